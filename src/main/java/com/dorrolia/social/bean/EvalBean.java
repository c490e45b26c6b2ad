/*
 * Carries only an int retcode, which stays 0 when never assigned.
 */
package com.dorrolia.social.bean;

public class EvalBean {

    private int retcode;

    public int getRetcode() {
        return retcode;
    }
}
