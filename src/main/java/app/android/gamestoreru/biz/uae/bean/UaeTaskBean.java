/*
 * Carries one task's id, state and tag strings, and can pass them across process or component
 * boundaries as a Parcelable.
 */
package app.android.gamestoreru.biz.uae.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UaeTaskBean implements Parcelable {

    private int taskId;
    private int taskState;
    //tag数据
    private String[] taskTags;

    public int getTaskId() {
        return taskId;
    }

    public int getTaskState() {
        return taskState;
    }

    public String[] getTaskTags() {
        return taskTags;
    }

    /**
     * Rebuilds beans through the protected Parcel constructor; newArray only allocates an empty
     * typed array.
     */
    public static final Creator<UaeTaskBean> CREATOR = new Creator<UaeTaskBean>() {
        @Override
        public UaeTaskBean createFromParcel(Parcel parcel) {
            return new UaeTaskBean(parcel);
        }

        @Override
        public UaeTaskBean[] newArray(int i) {
            return new UaeTaskBean[i];
        }
    };

    public UaeTaskBean() {

    }

    /**
     * The reads must follow the same order as writeToParcel (id, state, tags), or the fields would
     * take each other's values.
     */
    protected UaeTaskBean(Parcel in) {
        taskId = in.readInt();
        taskState = in.readInt();
        taskTags = in.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(taskId);
        parcel.writeInt(taskState);
        parcel.writeStringArray(taskTags);
    }
}
