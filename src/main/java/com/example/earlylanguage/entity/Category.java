/*
 * Plain holder for a word cognition sub-class: four strings set one by one, of which only the id
 * and name can be read back.
 */
package com.example.earlylanguage.entity;

/**
 * A sub-class of word cognition (a line of category.txt) and the class it belongs to.
 */
public class Category {
    private String subClassId;
    /**
     * ownedByClassId and subClassIndex have setters but no getters here, so nothing in this class
     * exposes them.
     */
    private String ownedByClassId;
    private String subClassName;
    private String subClassIndex;

    public String getSubClassId() {
        return subClassId;
    }

    public void setSubClassId(String subClassId) {
        this.subClassId = subClassId;
    }

    public void setOwnedByClassId(String ownedByClassId) {
        this.ownedByClassId = ownedByClassId;
    }

    public String getSubClassName() {
        return subClassName;
    }

    public void setSubClassName(String subClassName) {
        this.subClassName = subClassName;
    }

    public void setSubClassIndex(String subClassIndex) {
        this.subClassIndex = subClassIndex;
    }
}
