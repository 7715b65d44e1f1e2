/*
 * Parcelable value that holds an icon URL, title, content text, a position and an id. The Parcel
 * constructor reads the three strings and then the two ints in the same sequence that
 * writeToParcel writes them, so the two must be changed together.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Agility implements Parcelable {
    public String iconUrl;
    public String title;
    public String content;
    public int position;
    public int id;

    /**
     * The constructor is protected, so code outside the package and its subclasses gets instances
     * through CREATOR.
     */
    protected Agility(Parcel in) {
        iconUrl = in.readString();
        title = in.readString();
        content = in.readString();
        position = in.readInt();
        id = in.readInt();
    }

    public static final Parcelable.Creator<Agility> CREATOR = new Parcelable.Creator<Agility>() {
        @Override
        public Agility createFromParcel(Parcel in) {
            return new Agility(in);
        }

        @Override
        public Agility[] newArray(int size) {
            return new Agility[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconUrl);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(position);
        dest.writeInt(id);
    }
}
