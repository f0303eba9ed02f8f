/*
 * Serializable bean of ten strings filled through setters. itemId and className have no getter
 * here, while every other field can be read back.
 */
package com.example.earlylanguage.entity;

import java.io.Serializable;

/**
 * A "function" item of word cognition (词语认知), read from a "|"-separated line.
 */
public class Functions implements Serializable {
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
    /**
     * pleaseFind, thisIs, findFunction and findObject are kept exactly as set; nothing here trims
     * or checks them, so an unset one reads null.
     */
    private String pleaseFind;
    private String thisIs;
    private String description;
    private String findFunction;
    private String findObject;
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

    public String getPleaseFind() {
        return pleaseFind;
    }

    public void setPleaseFind(String pleaseFind) {
        this.pleaseFind = pleaseFind;
    }

    public String getThisIs() {
        return thisIs;
    }

    public void setThisIs(String thisIs) {
        this.thisIs = thisIs;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFindFunction() {
        return findFunction;
    }

    public void setFindFunction(String findFunction) {
        this.findFunction = findFunction;
    }

    public String getFindObject() {
        return findObject;
    }

    public void setFindObject(String findObject) {
        this.findObject = findObject;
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
