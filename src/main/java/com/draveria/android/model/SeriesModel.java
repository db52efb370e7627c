package com.draveria.android.model;

import java.util.List;

/**
 * A series of lessons on the course tab; select marks the series the user picked.
 */
public class SeriesModel {
    private String seriesName;
    private List<CourseModel> courseLessons;
    private boolean select;

    public String getSeriesName() {
        return seriesName;
    }

    public List<CourseModel> getCourseLessons() {
        return courseLessons;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
