package com.draveria.android.model;

import java.util.List;

/**
 * The parts of one lesson, with the gems earned in it out of its total.
 */
public class PartListModel {
    private String lessonSpareTitle;
    private int gemstone;
    private int totalGemstone;
    private List<PartModel> courseParts;

    public String getLessonSpareTitle() {
        return lessonSpareTitle;
    }

    public int getGemstone() {
        return gemstone;
    }

    public int getTotalGemstone() {
        return totalGemstone;
    }

    public List<PartModel> getCourseParts() {
        return courseParts;
    }
}
