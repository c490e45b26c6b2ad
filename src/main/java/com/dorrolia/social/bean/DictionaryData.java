/*
 * Holds one record of an int id, an image string and a note, read through getters.
 */
package com.dorrolia.social.bean;

public class DictionaryData {

    private int id;
    private String img;
    private String note;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getNote() {
        return note;
    }
}
