/*
 * Serializable bean of eleven strings filled through setters. itemId, sameClassQuestion,
 * belongToQuestion, findBelongToAnswer and className can be set but have no getter in this class.
 */
package com.example.earlylanguage.entity;

import java.io.Serializable;

/**
 * A "classification" item of word cognition (词语认知), read from a "|"-separated line.
 */
public class Classification implements Serializable {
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
    private String description;
    private String sameClassQuestion;
    private String belongToAnswer;
    private String belongToQuestion;
    private String findBelongToAnswer;
    private String findBelongToQuestion;
    /**
     * classId has a getter while className can only be set, so code outside this class can read
     * the id alone.
     */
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSameClassQuestion(String sameClassQuestion) {
        this.sameClassQuestion = sameClassQuestion;
    }

    /**
     * Answers and questions are stored as given; no field is checked or trimmed, and an unset one
     * reads null.
     */
    public String getBelongToAnswer() {
        return belongToAnswer;
    }

    public void setBelongToAnswer(String belongToAnswer) {
        this.belongToAnswer = belongToAnswer;
    }

    public void setBelongToQuestion(String belongToQuestion) {
        this.belongToQuestion = belongToQuestion;
    }

    public void setFindBelongToAnswer(String findBelongToAnswer) {
        this.findBelongToAnswer = findBelongToAnswer;
    }

    public String getFindBelongToQuestion() {
        return findBelongToQuestion;
    }

    public void setFindBelongToQuestion(String findBelongToQuestion) {
        this.findBelongToQuestion = findBelongToQuestion;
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
