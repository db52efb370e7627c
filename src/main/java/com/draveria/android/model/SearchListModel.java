package com.draveria.android.model;

import java.util.List;

/**
 * One series in a song search answer: its matching groups, each with one page of songs.
 */
public class SearchListModel {
    private List<SongGroup> songGroupList;

    public List<SongGroup> getSongGroupList() {
        return songGroupList;
    }

    public static class SongGroup {
        private String songGroupName;
        private SongPage songPage;

        public String getSongGroupName() {
            return songGroupName;
        }

        public SongPage getSongPage() {
            return songPage;
        }
    }

    public static class SongPage {
        private List<SongsModel> records;

        public List<SongsModel> getRecords() {
            return records;
        }
    }
}
