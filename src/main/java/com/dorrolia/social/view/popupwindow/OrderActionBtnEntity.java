/*
 * A plain holder of an action label and an int type; getName supplies the text of a menu row in
 * ActionMorePopWindow.
 */
package com.dorrolia.social.view.popupwindow;

public class OrderActionBtnEntity {

    private String name;
    private int type;

    public OrderActionBtnEntity(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }
}
