/*
 * Holds five strings about one item (name, content, noun words, id and kind), each with a matching
 * getter and setter and no other logic. Every field is a String, so Java serialization can write
 * the whole object.
 */
package com.example.earlylanguage.entity;

import java.io.Serializable;

public class Tansuo implements Serializable{
    /**
     * The fields have package access, so other classes in the entity package can read or change
     * them without the accessors.
     */
    String Itemname;
    String Itemconten;
    String LearnNounWords;
    String learnitemid;
    String learnitemkind;

    public String getItemname() {
        return Itemname;
    }

    public void setItemname(String itemname) {
        Itemname = itemname;
    }

    public String getItemconten() {
        return Itemconten;
    }

    public void setItemconten(String itemconten) {
        Itemconten = itemconten;
    }

    public String getLearnNounWords() {
        return LearnNounWords;
    }

    public void setLearnNounWords(String learnNounWords) {
        LearnNounWords = learnNounWords;
    }

    public String getLearnitemid() {
        return learnitemid;
    }

    public void setLearnitemid(String learnitemid) {
        this.learnitemid = learnitemid;
    }

    public String getLearnitemkind() {
        return learnitemkind;
    }

    public void setLearnitemkind(String learnitemkind) {
        this.learnitemkind = learnitemkind;
    }


}
