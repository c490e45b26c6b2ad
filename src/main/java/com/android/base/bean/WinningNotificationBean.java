/*
 * Four private strings, content, customType, prompt and url, each exposed only through a getter.
 * The class defines no constructor or setters.
 */
package com.android.base.bean;

public class WinningNotificationBean {

    private String content;
    private String customType;
    private String prompt;
    private String url;

    public String getContent() {
        return content;
    }

    public String getCustomType() {
        return customType;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getUrl() {
        return url;
    }
}
