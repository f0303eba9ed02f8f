/*
 * Bean for one sentence-training task: seven strings and a StudyWord reference, each with a getter
 * and a setter and no checks on any value. Unlike SLearnMains, it is not Serializable.
 */
package com.example.earlylanguage.entity;

/**
 * One sentence-training task of a prescription: project, level, work time, accuracy and content.
 */
public class SLearns {
    private String time;
    private String type;
    /**
     * The accuracy field is spelled accury, and its getter and setter follow that spelling, so the
     * bean property is named accury.
     */
    private String accury;
    private String workTime;
    private String project;
    private String content;
    private String level;
    /**
     * setStudyWord stores the object passed in rather than a copy, so later changes to that object
     * show through getStudyWord.
     */
    private StudyWord studyWord;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccury() {
        return accury;
    }

    public void setAccury(String accury) {
        this.accury = accury;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public StudyWord getStudyWord() {
        return studyWord;
    }

    public void setStudyWord(StudyWord studyWord) {
        this.studyWord = studyWord;
    }
}
