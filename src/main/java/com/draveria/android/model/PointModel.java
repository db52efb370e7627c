package com.draveria.android.model;

import java.util.List;

/**
 * One point (step) of a part. pointType 3 is a video, 4 a practice, others a web lesson; songFlag 1
 * marks the whole-song practice; pointStatus 1 is done; hasFree 0 needs membership.
 */
public class PointModel {
    private int pointId;
    private String pointTitle;
    private int pointType;
    private int pointStatus;
    private int gemstone;
    private int hasFree;
    private int lock;
    private int songFlag;
    private List<PointResources> resources;

    public int getPointId() {
        return pointId;
    }

    public String getPointTitle() {
        return pointTitle;
    }

    public int getPointType() {
        return pointType;
    }

    public int getPointStatus() {
        return pointStatus;
    }

    public void setPointStatus(int pointStatus) {
        this.pointStatus = pointStatus;
    }

    public int getGemstone() {
        return gemstone;
    }

    public int getHasFree() {
        return hasFree;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getSongFlag() {
        return songFlag;
    }

    public List<PointResources> getResources() {
        return resources;
    }
}
