/*
 * One part of a lesson, filled from the server or built from an id and a bgm, and carried between
 * screens as a Parcelable. partStatus and lock have setters, so a list can mark parts done or
 * unlocked in place and then rebind them through PartListAdapter, which reads only the value 1 of
 * each.
 */
package com.draveria.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One part of a lesson; travels to PointListActivity as the "partModel" extra. partStatus 1 is
 * done, lock 1 is locked.
 */
public class PartModel implements Parcelable {
    private int partId;
    private String partTitle;
    private String partColor;
    private String partBgm;
    private int partStatus;
    private int lock;

    public PartModel() {
    }

    /**
     * The other fields stay null or 0, so such a part shows as unlocked and not done, with no
     * title.
     */
    public PartModel(int partId, String partBgm) {
        this.partId = partId;
        this.partBgm = partBgm;
    }

    /**
     * Reads one int, three strings and two ints in the order writeToParcel writes them; changing
     * one side alone misplaces every later field.
     */
    protected PartModel(Parcel in) {
        partId = in.readInt();
        partTitle = in.readString();
        partColor = in.readString();
        partBgm = in.readString();
        partStatus = in.readInt();
        lock = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(partId);
        dest.writeString(partTitle);
        dest.writeString(partColor);
        dest.writeString(partBgm);
        dest.writeInt(partStatus);
        dest.writeInt(lock);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a parcel.
     */
    public static final Creator<PartModel> CREATOR = new Creator<PartModel>() {
        @Override
        public PartModel createFromParcel(Parcel in) {
            return new PartModel(in);
        }

        @Override
        public PartModel[] newArray(int size) {
            return new PartModel[size];
        }
    };

    public int getPartId() {
        return partId;
    }

    public String getPartTitle() {
        return partTitle;
    }

    public String getPartColor() {
        return partColor;
    }

    public String getPartBgm() {
        return partBgm;
    }

    public int getPartStatus() {
        return partStatus;
    }

    /**
     * Only 1 counts as done for PartListAdapter; any other value shows the part as open.
     */
    public void setPartStatus(int partStatus) {
        this.partStatus = partStatus;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }
}
