/*
 * Carries one id, set after construction; the class has no getter for it.
 */
package com.dorrolia.social.bean;

public class DeleteImageBean {

    private String id;

    public DeleteImageBean() {
    }

    public void setId(String id) {
        this.id = id;
    }
}
