/*
 * Holds one phoneme acquisition character with its pinyin, judgement text and recording path.
 * pinyin can be set but has no getter in this class.
 */
package com.example.earlylanguage.entity;

/**
 * One character of phoneme acquisition (音位习得) with its judgement and recording.
 */
public class GyResults {
    private String hanzi;
    private String pinyin;
    /**
     * result and path stay null until their setters are called.
     */
    private String result;
    private String path;

    public String getHanzi() {
        return hanzi;
    }

    public void setHanzi(String hanzi) {
        this.hanzi = hanzi;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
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
