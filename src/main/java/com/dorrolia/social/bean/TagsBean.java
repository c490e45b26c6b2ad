/*
 * Mutable holder of a name, a list of tag strings and a selected flag, with a setter for each.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class TagsBean {

    private String name;
    private List<String> tags;
    private boolean selected;

    public TagsBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through getTags.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
