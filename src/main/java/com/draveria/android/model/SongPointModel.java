/*
 * Holds a song's point as a Parcelable, so it can be written inside its SongsModel's typed list
 * and rebuilt on the other side through CREATOR. The three ints are written and read in one fixed
 * order: pointId, songId, pointType.
 */
package com.draveria.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point of a song as the song list names it; it travels inside its SongsModel.
 */
public class SongPointModel implements Parcelable {
    private int pointId;
    private int songId;
    private int pointType;

    public SongPointModel() {
    }

    /**
     * Must read in writeToParcel's order. All three fields are ints, so a swap would not fail; it
     * would hand back wrong ids.
     */
    protected SongPointModel(Parcel in) {
        pointId = in.readInt();
        songId = in.readInt();
        pointType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pointId);
        dest.writeInt(songId);
        dest.writeInt(pointType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SongPointModel> CREATOR = new Creator<SongPointModel>() {
        @Override
        public SongPointModel createFromParcel(Parcel in) {
            return new SongPointModel(in);
        }

        @Override
        public SongPointModel[] newArray(int size) {
            return new SongPointModel[size];
        }
    };

    public int getPointId() {
        return pointId;
    }

    public int getSongId() {
        return songId;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }
}
