/*
 * Holds a label's name plus two extra strings, all set after construction through setters; only
 * lablename has a getter.
 */
package com.dorrolia.social.bean;

public class LabelBean {

    private String lablename;
    private String isbg;
    private String istied;

    public LabelBean() {
    }

    public String getLablename() {
        return lablename;
    }

    public void setLablename(String lablename) {
        this.lablename = lablename;
    }

    public void setIsbg(String isbg) {
        this.isbg = isbg;
    }

    public void setIstied(String istied) {
        this.istied = istied;
    }
}
