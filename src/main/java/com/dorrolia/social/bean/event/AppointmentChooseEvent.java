/*
 * Bundles three filter strings (ordering, sex and toll status) into one value object. The only
 * constructor takes all three, so each instance starts with every value supplied, and setters can
 * change them afterwards.
 */
package com.dorrolia.social.bean.event;

public class AppointmentChooseEvent {
    private String orderby;
    private String sex;
    private String tollStatus;

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTollStatus() {
        return tollStatus;
    }

    public void setTollStatus(String tollStatus) {
        this.tollStatus = tollStatus;
    }

    public AppointmentChooseEvent(String orderby, String sex, String tollStatus) {
        this.orderby = orderby;
        this.sex = sex;
        this.tollStatus = tollStatus;
    }
}
