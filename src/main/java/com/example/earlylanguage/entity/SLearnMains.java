/*
 * Serializable bean for one sentence item. All nine strings have both a getter and a setter, none
 * is checked, and any field that is not set reads null.
 */
package com.example.earlylanguage.entity;

import java.io.Serializable;

/**
 * One sentence item (a line of the sentence files): the two things, the question and the answers.
 */
public class SLearnMains implements Serializable {
    /**
     * With no serialVersionUID declared, Java derives one from the class shape, so instances
     * serialized before a field is added or removed fail to deserialize after the change.
     */
    private String itemID;
    /**
     * itemIndex is a String; sorted as text, "10" comes before "2".
     */
    private String itemIndex;
    private String itemName;
    /**
     * ownedByClassID is the only link held here from an item to its class; it is a plain string
     * with no lookup behind it.
     */
    private String ownedByClassID;
    private String question;
    private String thing1;
    private String thing2;
    private String whichOne1;
    private String whichOne2;

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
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

    public String getOwnedByClassID() {
        return ownedByClassID;
    }

    public void setOwnedByClassID(String ownedByClassID) {
        this.ownedByClassID = ownedByClassID;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getThing1() {
        return thing1;
    }

    public void setThing1(String thing1) {
        this.thing1 = thing1;
    }

    public String getThing2() {
        return thing2;
    }

    public void setThing2(String thing2) {
        this.thing2 = thing2;
    }

    public String getWhichOne1() {
        return whichOne1;
    }

    public void setWhichOne1(String whichOne1) {
        this.whichOne1 = whichOne1;
    }

    public String getWhichOne2() {
        return whichOne2;
    }

    public void setWhichOne2(String whichOne2) {
        this.whichOne2 = whichOne2;
    }
}
