package com.draveria.android.model;

/**
 * The home screen's promotion banner: shown when show is 1 until showTime (Unix seconds).
 */
public class HomeGuideModel {
    private int show;
    private String activityAppUrl;
    private long showTime;

    public int getShow() {
        return show;
    }

    public String getActivityAppUrl() {
        return activityAppUrl;
    }

    public long getShowTime() {
        return showTime;
    }
}
