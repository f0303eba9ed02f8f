/*
 * Carries four string values of one trained item. fastjson takes the key names from the @JSONField
 * annotations on the getters, so the JSON keys are ItemName, ReactTime, RightPercent and
 * DisplayName while the Java fields stay lowercase.
 */
package com.example.earlylanguage.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One item of TrainResultCollection in a word cognition (词语认知) upload. Serialized by fastjson
 * under the server's key names.
 */
public class YuyanJibenBean {
    private String itemName;
    /**
     * Stored as text, so the number format is whatever the caller puts in; nothing here parses it.
     */
    private String reactTime;
    private String rightPercent;
    private String displayName;

    @JSONField(name = "ItemName")
    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    @JSONField(name = "ReactTime")
    public String getReactTime() {
        return reactTime;
    }

    public void setReactTime(String reactTime) {
        this.reactTime = reactTime;
    }

    @JSONField(name = "RightPercent")
    public String getRightPercent() {
        return rightPercent;
    }

    public void setRightPercent(String rightPercent) {
        this.rightPercent = rightPercent;
    }

    @JSONField(name = "DisplayName")
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
