/*
 * Holds a song group with its id, name and songs. The no-argument constructor leaves the id at 0
 * and the name and list null.
 */
package com.draveria.android.model;

import java.util.List;

/**
 * A group of songs; id -1 is the user's favourites.
 */
public class SongsListModel {
    private int songGroupId;
    private String songGroupName;
    private List<SongsModel> songList;

    public SongsListModel() {
    }

    /**
     * Keeps the list it is given by reference, so later changes to that list show in this group.
     */
    public SongsListModel(int songGroupId, String songGroupName, List<SongsModel> songList) {
        this.songGroupId = songGroupId;
        this.songGroupName = songGroupName;
        this.songList = songList;
    }

    public int getSongGroupId() {
        return songGroupId;
    }

    public String getSongGroupName() {
        return songGroupName;
    }

    public List<SongsModel> getSongList() {
        return songList;
    }
}
