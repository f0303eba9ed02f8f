/*
 * Holds the state of one scene object as plain fields, each read and written through its own
 * getter and setter, with no checks or conversion. Two coordinate pairs are kept apart: left/top
 * for the object and frameleft/frametop for its frame, both plain ints that the class itself never
 * scales or offsets.
 */
package com.example.earlylanguage.entity;

import android.graphics.Bitmap;

/**
 * One object placed on a word exploration (词语探索) scene: its loaded image, position, frame and
 * the words and questions that go with it. VolleyHttpclient fills it and posts it to DelveActivity.
 */
public class Tansuozuobiao {
    /**
     * Stays null until setBitmap is called; nothing here loads or decodes the image.
     */
    private Bitmap bitmap;
    private int left;
    private int top;
    private String name;
    private String learnitemid;
    private String learnNounWords;
    private String itemkind;
    /**
     * Kept as given; nothing in this class fetches or checks it.
     */
    private String clickpicurl;
    private String description;
    /**
     * Text only, so an empty or null question is stored and returned as is.
     */
    private String question;
    /**
     * Kept apart from left, so the frame and the object can sit at different points of the scene.
     */
    private int frameleft;
    private int frametop;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLearnitemid() {
        return learnitemid;
    }

    public void setLearnitemid(String learnitemid) {
        this.learnitemid = learnitemid;
    }

    public String getLearnNounWords() {
        return learnNounWords;
    }

    public void setLearnNounWords(String learnNounWords) {
        this.learnNounWords = learnNounWords;
    }

    /**
     * "Target" or "Addons".
     */
    public String getItemkind() {
        return itemkind;
    }

    public void setItemkind(String itemkind) {
        this.itemkind = itemkind;
    }

    public String getClickpicurl() {
        return clickpicurl;
    }

    public void setClickpicurl(String clickpicurl) {
        this.clickpicurl = clickpicurl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getFrameleft() {
        return frameleft;
    }

    public void setFrameleft(int frameleft) {
        this.frameleft = frameleft;
    }

    public int getFrametop() {
        return frametop;
    }

    public void setFrametop(int frametop) {
        this.frametop = frametop;
    }
}
