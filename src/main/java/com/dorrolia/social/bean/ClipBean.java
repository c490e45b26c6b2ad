/*
 * Holds two strings, ivtUid and pUid, with accessors. Under JavaBeans naming, getPUid maps to the
 * bean property PUid, not pUid.
 */
package com.dorrolia.social.bean;

public class ClipBean {
    private String ivtUid;
    private String pUid;

    public String getIvtUid() {
        return ivtUid;
    }

    public void setIvtUid(String ivtUid) {
        this.ivtUid = ivtUid;
    }

    public String getPUid() {
        return pUid;
    }

    public void setPUid(String pUid) {
        this.pUid = pUid;
    }
}
