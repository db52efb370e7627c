/*
 * Holds the user's profile fields, with getters only, except experienceLevel, which also has a
 * setter. Nothing here ties the counts together: finishedLessons is not checked against
 * totalLessons, nor finishedSongs against totalSongs. A caller that shows a ratio must handle a
 * total of 0 itself.
 */
package com.draveria.android.model;

/**
 * The logged-in user's profile, membership and progress, as GetUserInfoApi answers it.
 */
public class UserDataModel {
    private String userName;
    private String headIcon;
    private int age;
    private int memberFlag;
    private String membershipTitle;
    private int totalLessons;
    private int finishedLessons;
    private int totalSongs;
    private int finishedSongs;
    private String lastPointTitle;
    private String lastPointCover;
    private int lastPartId;
    private String lastPartBgm;
    private int experience;
    private int experienceLevel;
    private int practiceDay;
    private int totalGemstone;

    public String getUserName() {
        return userName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public int getAge() {
        return age;
    }

    public int getMemberFlag() {
        return memberFlag;
    }

    public String getMembershipTitle() {
        return membershipTitle;
    }

    public int getTotalLessons() {
        return totalLessons;
    }

    public int getFinishedLessons() {
        return finishedLessons;
    }

    public int getTotalSongs() {
        return totalSongs;
    }

    public int getFinishedSongs() {
        return finishedSongs;
    }

    public String getLastPointTitle() {
        return lastPointTitle;
    }

    public String getLastPointCover() {
        return lastPointCover;
    }

    public int getLastPartId() {
        return lastPartId;
    }

    public String getLastPartBgm() {
        return lastPartBgm;
    }

    public int getExperience() {
        return experience;
    }

    public int getExperienceLevel() {
        return experienceLevel;
    }

    /**
     * This is the only setter, so experienceLevel is the one field a caller can change afterwards.
     * Every other field keeps the value it was filled with.
     */
    public void setExperienceLevel(int experienceLevel) {
        this.experienceLevel = experienceLevel;
    }

    public int getPracticeDay() {
        return practiceDay;
    }

    public int getTotalGemstone() {
        return totalGemstone;
    }
}
