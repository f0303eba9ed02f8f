package com.example.earlylanguage.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The judgement and uploaded recording of one character in a phoneme acquisition (音位习得) upload.
 * Serialized by fastjson under the server's key names.
 */
public class PAResult {
    private String assessResult;
    private String recordFilePath;

    @JSONField(name = "AssessResult")
    public String getAssessResult() {
        return assessResult;
    }

    public void setAssessResult(String assessResult) {
        this.assessResult = assessResult;
    }

    @JSONField(name = "RecordFilePath")
    public String getRecordFilePath() {
        return recordFilePath;
    }

    public void setRecordFilePath(String recordFilePath) {
        this.recordFilePath = recordFilePath;
    }
}
