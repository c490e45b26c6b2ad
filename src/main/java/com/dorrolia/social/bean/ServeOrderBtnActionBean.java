/*
 * Carries an action code, its label and an int background flag through plain getter and setter
 * pairs. Nothing is validated or defaulted, so the label may be null and both ints start at 0.
 */
package com.dorrolia.social.bean;

public class ServeOrderBtnActionBean {
    private int btnActionCode;
    private String btnActionText;
    private int isPrimaryBg;

    public int getBtnActionCode() {
        return btnActionCode;
    }

    public void setBtnActionCode(int btnActionCode) {
        this.btnActionCode = btnActionCode;
    }

    public String getBtnActionText() {
        return btnActionText;
    }

    public void setBtnActionText(String btnActionText) {
        this.btnActionText = btnActionText;
    }

    public int getIsPrimaryBg() {
        return isPrimaryBg;
    }

    public void setIsPrimaryBg(int isPrimaryBg) {
        this.isPrimaryBg = isPrimaryBg;
    }
}
