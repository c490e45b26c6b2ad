package com.dorrolia.social.bean;

public class ActiveDetailImageBean {

    private String attacheUrl;

    public String getAttacheUrl() {
        return attacheUrl;
    }
}
