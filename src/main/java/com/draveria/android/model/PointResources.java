package com.draveria.android.model;

/**
 * A web point's resource: the background music its page plays.
 */
public class PointResources {
    private String musicBgm;

    public String getMusicBgm() {
        return musicBgm;
    }
}
