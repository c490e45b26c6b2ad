/*
 * Pairs a fixed name with a mutable selected flag; both come from the constructor, and only
 * selected can change afterwards, so a caller can toggle it in place.
 */
package com.dorrolia.social.bean;

public class NoticeFeeTypeBean {

    private String name;
    private boolean selected;

    public NoticeFeeTypeBean(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
