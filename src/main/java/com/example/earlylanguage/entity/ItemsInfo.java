/*
 * Bean whose getters carry fastjson names, so the written JSON uses capitalised keys such as
 * AudioType and Text rather than the field names.
 */
package com.example.earlylanguage.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One word of a contrast pair in a phoneme contrast (音位对比) upload. Serialized by fastjson under
 * the server's key names.
 */
public class ItemsInfo {
    /**
     * The two type fields are ints, so an unset one still serializes as 0, while an unset string
     * is null and fastjson leaves it out by default.
     */
    private int audioType;
    private String characterUrl;
    private int imageType;
    private String imageUrl;
    private String text;

    /**
     * The key comes from the annotation on the getter, so renaming the field or the getter keeps
     * the key AudioType as long as the annotation stays.
     */
    @JSONField(name = "AudioType")
    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    @JSONField(name = "CharacterUrl")
    public String getCharacterUrl() {
        return characterUrl;
    }

    public void setCharacterUrl(String characterUrl) {
        this.characterUrl = characterUrl;
    }

    @JSONField(name = "ImageType")
    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    @JSONField(name = "ImageUrl")
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @JSONField(name = "Text")
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
