/*
 * Carries public content and customType strings, plus a private id that has a getter but no
 * setter.
 */
package com.android.base.bean;

public class ApplyMessage {

    public String content;
    public String customType;
    private String id;

    public String getId() {
        return id;
    }
}
