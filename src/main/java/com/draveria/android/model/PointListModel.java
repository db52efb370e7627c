package com.draveria.android.model;

import java.util.List;

/**
 * The points of one part, with the gems earned in it.
 */
public class PointListModel {
    private int gemstone;
    private List<PointModel> coursePoints;

    public int getGemstone() {
        return gemstone;
    }

    public List<PointModel> getCoursePoints() {
        return coursePoints;
    }
}
