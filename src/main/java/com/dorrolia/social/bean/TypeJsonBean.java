/*
 * Three read-only ints, num, selectedType and type, each 0 unless filled from outside.
 */
package com.dorrolia.social.bean;

public class TypeJsonBean {

    private int num;
    private int selectedType;
    private int type;

    public int getNum() {
        return num;
    }

    public int getSelectedType() {
        return selectedType;
    }

    public int getType() {
        return type;
    }
}
