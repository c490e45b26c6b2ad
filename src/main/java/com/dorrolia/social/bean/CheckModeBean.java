/*
 * Carries a code and a data object whose single int modelCard reads 0 when the reply omits it.
 */
package com.dorrolia.social.bean;

public class CheckModeBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int modelCard;

        public int getModelCard() {
            return modelCard;
        }
    }
}
