/*
 * Pairs an int selection type with a list of URL strings, with no logic beyond the getters,
 * setters and two constructors.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class ImageJsonBean {
    private int selectedType;
    private List<String> url;

    public int getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    /**
     * Stores the given list reference itself, so later changes to the caller's list show through
     * getUrl.
     */
    public ImageJsonBean(int selectedType, List<String> url) {
        this.selectedType = selectedType;
        this.url = url;
    }

    /**
     * Leaves selectedType at 0 and url null until the setters run.
     */
    public ImageJsonBean() {
    }
}
