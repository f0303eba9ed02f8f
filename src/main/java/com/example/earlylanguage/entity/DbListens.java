/*
 * Holds one phoneme contrast pair's text, its answer and a recording path, all set through
 * setters. accountId and pinyin can be set but not read back here.
 */
package com.example.earlylanguage.entity;

/**
 * One word pair of phoneme contrast (音位对比) with the user's answer or recording.
 */
public class DbListens {
    private String accountId;
    private String hanzi;
    private String pinyin;
    /**
     * resultsType is an int, so an instance whose type was never set reads 0 rather than null.
     */
    private int resultsType;
    private String result;
    private String path;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getHanzi() {
        return hanzi;
    }

    public void setHanzi(String hanzi) {
        this.hanzi = hanzi;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getResultsType() {
        return resultsType;
    }

    public void setResultsType(int resultsType) {
        this.resultsType = resultsType;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
