/*
 * Carries one video of a point across an Intent as a Parcelable. writeToParcel writes the four
 * fields, and the Parcel constructor, reached through CREATOR, reads them back. Both sides must
 * keep the same order, two ints then two strings, or the receiver gets shifted values.
 */
package com.draveria.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of a point; PlayerActivity gets a list of them as the "videoList" extra.
 */
public class ResourceModel implements Parcelable {
    private int pointId;
    private int videoId;
    private String videoName;
    private String videoPath;

    public ResourceModel() {
    }

    /**
     * Reads in the same order writeToParcel writes. Swapping videoId and pointId here, or adding a
     * field on one side only, would silently mix up the values.
     */
    protected ResourceModel(Parcel in) {
        pointId = in.readInt();
        videoId = in.readInt();
        videoName = in.readString();
        videoPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pointId);
        dest.writeInt(videoId);
        dest.writeString(videoName);
        dest.writeString(videoPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResourceModel> CREATOR = new Creator<ResourceModel>() {
        @Override
        public ResourceModel createFromParcel(Parcel in) {
            return new ResourceModel(in);
        }

        @Override
        public ResourceModel[] newArray(int size) {
            return new ResourceModel[size];
        }
    };

    public int getPointId() {
        return pointId;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
