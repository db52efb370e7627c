package com.draveria.android.model;

import java.util.List;

/**
 * A series of songs: its groups.
 */
public class SeriesSongsListModel {
    private List<SongsListModel> songList;

    public List<SongsListModel> getSongList() {
        return songList;
    }
}
