package com.example.earlylanguage.entity;

/**
 * One picture of word communication (词语沟通): its name and image URL.
 */
public class Communication {
    private String name;
    private String imgUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
