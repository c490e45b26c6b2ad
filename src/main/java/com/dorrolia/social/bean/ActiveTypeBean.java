/*
 * Holds one category name and id, plus a selected flag. The class is Serializable, so it can be
 * passed in an Intent or a Bundle. Unlike most of the other beans, every field here has a setter.
 */
package com.dorrolia.social.bean;

import java.io.Serializable;

public class ActiveTypeBean implements Serializable {

    private String cateName;
    private String id;
    /**
     * Defaults to false; it is local state that the setter changes, and it is written to and read
     * from a Serialized copy together with the other fields.
     */
    private boolean selected;

    public ActiveTypeBean() {
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
