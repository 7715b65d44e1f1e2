/*
 * Carries two settings, a home advertising configuration string and a show count, copied through a
 * Parcel in that order; toString prints both.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Config implements Parcelable {

    public String homeAdvConfig;
    public int advShowCount;

    /**
     * Reads homeAdvConfig and then advShowCount, the order writeToParcel writes them; a string
     * written as null comes back null.
     */
    protected Config(Parcel in) {
        homeAdvConfig = in.readString();
        advShowCount = in.readInt();
    }

    public static final Creator<Config> CREATOR = new Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel in) {
            return new Config(in);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };

    /**
     * The string value is wrapped in single quotes, so a null value prints as 'null'.
     */
    @Override
    public String toString() {
        return "Config{" +
                "homeAdvConfig='" + homeAdvConfig + '\'' +
                ", advShowCount=" + advShowCount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(homeAdvConfig);
        dest.writeInt(advShowCount);
    }
}
