/*
 * Wraps one name set at construction, with no setter to change it later.
 */
package com.dorrolia.social.bean;

public class ChooseMapBean {

    private String name;

    public ChooseMapBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
