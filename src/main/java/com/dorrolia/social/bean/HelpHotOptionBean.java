/*
 * Replaces the parent's read-only selected flag with its own picked field.
 */
package com.dorrolia.social.bean;

/**
 * A help-hot amount whose highlight the help-hot screen can change.
 */
public class HelpHotOptionBean extends HelpHotBean.DataBean {

    /**
     * transient keeps picked out of Java serialization. Because isSelected returns picked, the
     * parent's selected value is never seen through this type.
     */
    private transient boolean picked;

    @Override
    public boolean isSelected() {
        return picked;
    }

    public void setSelected(boolean selected) {
        this.picked = selected;
    }
}
