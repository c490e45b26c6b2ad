/*
 * Immutable pair of an int id and a name, fixed by the constructor, with no setters.
 */
package com.dorrolia.social.bean;

public class MineIconBean {

    private int id;
    private String name;

    public MineIconBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
