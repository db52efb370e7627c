package com.draveria.android.model;

import java.util.List;

/**
 * One point of a song as GetSongsPointApi lists it; id is the point id, songFlag 1 marks the
 * whole-song practice.
 */
public class SongsPointListModel {
    private int id;
    private String pointTitle;
    private int pointType;
    private String songName;
    private int gemstone;
    private int songFlag;
    private int lock;
    private List<PointResources> resources;

    public int getId() {
        return id;
    }

    public String getPointTitle() {
        return pointTitle;
    }

    public int getPointType() {
        return pointType;
    }

    public String getSongName() {
        return songName;
    }

    public int getGemstone() {
        return gemstone;
    }

    public int getSongFlag() {
        return songFlag;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public List<PointResources> getResources() {
        return resources;
    }
}
