/*
 * Carries two public strings, content and customType, which callers read and write directly
 * because the class has no accessors.
 */
package com.android.base.bean;

public class AgreeMessage {

    public String content;
    public String customType;
}
