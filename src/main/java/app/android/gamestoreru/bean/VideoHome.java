/*
 * Container pairing one VideoList with a list of VideoModule groups.
 */
package app.android.gamestoreru.bean;

import java.util.List;

public class VideoHome {

    public VideoList list;

    public List<VideoModule> modules;
}
