/*
 * One lesson, filled from the server's answer and carried between screens as a Parcelable. It has
 * no setters, so only the parcel constructor and the deserializer fill its fields.
 */
package com.draveria.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One lesson of a series; travels to the part list as the "data" extra.
 */
public class CourseModel implements Parcelable {
    private int lessonId;
    private String lessonTitle;
    private String lessonTips;
    private int lock;

    public CourseModel() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: int, string, string, int.
     * Changing one side alone shifts every field that comes after the change.
     */
    protected CourseModel(Parcel in) {
        lessonId = in.readInt();
        lessonTitle = in.readString();
        lessonTips = in.readString();
        lock = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(lessonId);
        dest.writeString(lessonTitle);
        dest.writeString(lessonTips);
        dest.writeInt(lock);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a parcel.
     */
    public static final Creator<CourseModel> CREATOR = new Creator<CourseModel>() {
        @Override
        public CourseModel createFromParcel(Parcel in) {
            return new CourseModel(in);
        }

        @Override
        public CourseModel[] newArray(int size) {
            return new CourseModel[size];
        }
    };

    public int getLessonId() {
        return lessonId;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public String getLessonTips() {
        return lessonTips;
    }

    public int getLock() {
        return lock;
    }
}
