/*
 * Serializable contact entry whose accessor names differ from its fields. getName and getTelPhone
 * read contact_name and contact_phone, so bean tools see different property names than field-based
 * binding does.
 */
package com.dorrolia.social.bean;

import java.io.Serializable;

public class PhoneBean implements Serializable {
    private String contact_phone;

    private String contact_name;

    private String update_time;

    public String getName() {
        return contact_name;
    }

    public void setName(String name) {
        this.contact_name = name;
    }

    public String getTelPhone() {
        return contact_phone;
    }

    public void setTelPhone(String telPhone) {
        this.contact_phone = telPhone;
    }

    public PhoneBean() {
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Argument order is name, phone, update time, matching the accessors rather than the field
     * declaration order.
     */
    public PhoneBean(String name, String telPhone, String update_time) {
        this.contact_name = name;
        this.contact_phone = telPhone;
        this.update_time = update_time;
    }
}
