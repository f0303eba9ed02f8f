package com.example.earlylanguage.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * The Content of a phoneme acquisition (音位习得) upload: the phoneme, one result per character and
 * the characters. toString() gives that JSON, e.g.
 * {"Phoneme":"b","ResultList":[{"AssessResult":"正确","RecordFilePath":"..."}],"TextList":["爸"]}.
 */
public class PATrainingText {
    private String phoneme;
    private ArrayList<PAResult> resultList;
    private ArrayList<String> textList;

    @JSONField(name = "Phoneme", ordinal = 1)
    public String getPhoneme() {
        return phoneme;
    }

    public void setPhoneme(String phoneme) {
        this.phoneme = phoneme;
    }

    @JSONField(name = "ResultList", ordinal = 2)
    public ArrayList<PAResult> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<PAResult> resultList) {
        this.resultList = resultList;
    }

    @JSONField(name = "TextList", ordinal = 3)
    public ArrayList<String> getTextList() {
        return textList;
    }

    public void setTextList(ArrayList<String> textList) {
        this.textList = textList;
    }

    /**
     * The upload JSON. Null values are left out, as fastjson does by default.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
