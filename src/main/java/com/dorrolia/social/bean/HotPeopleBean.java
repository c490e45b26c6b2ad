/*
 * Empty class whose only declaration is an explicit no-argument constructor.
 */
package com.dorrolia.social.bean;

public class HotPeopleBean {

    public HotPeopleBean() {
    }
}
