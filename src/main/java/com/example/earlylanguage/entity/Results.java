package com.example.earlylanguage.entity;

import java.io.Serializable;

/**
 * One trained item's result: its name, the time taken (1/100 s) and the accuracy "right/total".
 */
public class Results implements Serializable {
    private String itemName;
    private String time;
    private String accuracy;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }
}
