package com.example.earlylanguage.entity;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * One prescription (homework) of the word, phrase, sentence and essay trainings. Lists of it are
 * shown newest first: the natural order is by time, descending.
 */
public class StudyWord implements Comparable<StudyWord>, Serializable {
    private String time;
    private String createTime;
    private String type;
    private String teacherName;
    private String tittle;
    private String content;
    private String accountId;
    private String ID;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Newest first: a later time sorts before an earlier one, and an entry without a time sorts
     * last.
     */
    @Override
    public int compareTo(@NonNull StudyWord other) {
        return Initials.compareTimes(time, other.time);
    }
}
