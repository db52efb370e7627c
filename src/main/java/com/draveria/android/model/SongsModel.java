/*
 * Holds one song as a Parcelable, together with its points. writeToParcel writes the scalar fields
 * and then the SongPointModel list. The Parcel constructor, reached through CREATOR, rebuilds them
 * in that same order, so fields and order must match on both sides, including the list written
 * last.
 */
package com.draveria.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One song; travels to SongPointListActivity as the "pointModel" extra. hasFree 0 needs
 * membership, hasFavorite 1 is in the user's favourites.
 */
public class SongsModel implements Parcelable {
    private int songId;
    private String songName;
    private String songBgm;
    private String songGroupName;
    private int hasFree;
    private int hasFavorite;
    private List<SongPointModel> songPoints;

    public SongsModel() {
    }

    protected SongsModel(Parcel in) {
        songId = in.readInt();
        songName = in.readString();
        songBgm = in.readString();
        songGroupName = in.readString();
        hasFree = in.readInt();
        hasFavorite = in.readInt();
        // Rebuilds the list with SongPointModel's CREATOR. For a null list, writeTypedList writes
        // a marker that makes this read return null, so a song without points stays null rather
        // than empty.
        songPoints = in.createTypedArrayList(SongPointModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(songId);
        dest.writeString(songName);
        dest.writeString(songBgm);
        dest.writeString(songGroupName);
        dest.writeInt(hasFree);
        dest.writeInt(hasFavorite);
        dest.writeTypedList(songPoints);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SongsModel> CREATOR = new Creator<SongsModel>() {
        @Override
        public SongsModel createFromParcel(Parcel in) {
            return new SongsModel(in);
        }

        @Override
        public SongsModel[] newArray(int size) {
            return new SongsModel[size];
        }
    };

    public int getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public String getSongBgm() {
        return songBgm;
    }

    public String getSongGroupName() {
        return songGroupName;
    }

    public void setSongGroupName(String songGroupName) {
        this.songGroupName = songGroupName;
    }

    public int getHasFree() {
        return hasFree;
    }

    public int getHasFavorite() {
        return hasFavorite;
    }

    /**
     * Changes only this object. A SongsModel rebuilt from a Parcel is a separate object, so
     * setting the flag on one copy leaves the other unchanged.
     */
    public void setHasFavorite(int hasFavorite) {
        this.hasFavorite = hasFavorite;
    }

    public List<SongPointModel> getSongPoints() {
        return songPoints;
    }
}
