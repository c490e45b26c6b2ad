/*
 * Holds two strings, dis and js, set through setters after the no-argument constructor; the class
 * has no getters.
 */
package com.dorrolia.social.bean;

public class MyShortDisBean {

    private String dis;
    private String js;

    public MyShortDisBean() {
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public void setJs(String js) {
        this.js = js;
    }
}
