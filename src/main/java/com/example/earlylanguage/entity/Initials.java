package com.example.earlylanguage.entity;

import android.support.annotation.NonNull;

/**
 * One row of the message, prescription or history lists. Lists of it are shown newest first: the
 * natural order is by time, descending.
 */
public class Initials implements Comparable<Initials> {
    private String time;
    private String createTime;
    private String content;
    private String state;
    private String type;
    private String teacherName;
    private String accountId;
    private String prescriptionID;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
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

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPrescriptionID() {
        return prescriptionID;
    }

    public void setPrescriptionID(String prescriptionID) {
        this.prescriptionID = prescriptionID;
    }

    /**
     * Newest first: a later time sorts before an earlier one, and an entry without a time sorts
     * last.
     */
    @Override
    public int compareTo(@NonNull Initials other) {
        return compareTimes(time, other.time);
    }

    /**
     * Compares two "yyyy-MM-dd HH:mm:ss" times (a "T" in place of the space is read the same),
     * later first and null last.
     */
    static int compareTimes(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return b.replace('T', ' ').compareTo(a.replace('T', ' '));
    }
}
