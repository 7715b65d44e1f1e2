/*
 * Titled, identified group of videos with an icon URL; not Parcelable.
 */
package app.android.gamestoreru.bean;

import java.util.List;

public class VideoList {

    public List<Video> videos;

    public String iconUrl;

    public String title;

    public int id;

}
