/*
 * Serializable bean of nine strings filled through setters. itemId and className can be set but
 * not read back here, while each of the rest has a getter.
 */
package com.example.earlylanguage.entity;

import java.io.Serializable;

/**
 * A "matching" item of word cognition (词语认知), read from a "|"-separated line.
 */
public class Matching implements Serializable {
    /**
     * With no serialVersionUID declared, Java derives one from the class shape, so instances
     * serialized before a field is added or removed fail to deserialize after the change.
     */
    private String itemId;
    /**
     * itemIndex is a String; sorted as text, "10" comes before "2".
     */
    private String itemIndex;
    private String itemName;
    private String thisIsMatch;
    private String thisIsObject;
    /**
     * matchQuestion and matchAnswer are kept exactly as set, and an unset one reads null.
     */
    private String matchQuestion;
    private String matchAnswer;
    private String classId;
    private String className;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(String itemIndex) {
        this.itemIndex = itemIndex;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getThisIsMatch() {
        return thisIsMatch;
    }

    public void setThisIsMatch(String thisIsMatch) {
        this.thisIsMatch = thisIsMatch;
    }

    public String getThisIsObject() {
        return thisIsObject;
    }

    public void setThisIsObject(String thisIsObject) {
        this.thisIsObject = thisIsObject;
    }

    public String getMatchQuestion() {
        return matchQuestion;
    }

    public void setMatchQuestion(String matchQuestion) {
        this.matchQuestion = matchQuestion;
    }

    public String getMatchAnswer() {
        return matchAnswer;
    }

    public void setMatchAnswer(String matchAnswer) {
        this.matchAnswer = matchAnswer;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
