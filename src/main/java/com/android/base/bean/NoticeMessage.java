/*
 * Read-only holder of eight private strings with getters, plus a public customType. Every value is
 * text, including money, person_num, time, height_range and sex_scope, so callers must parse
 * numbers or ranges themselves. No setters or constructors are defined, so unfilled fields stay
 * null.
 */
package com.android.base.bean;

public class NoticeMessage {

    public String customType;
    private String address;
    private String height_range;
    private String id;
    private String money;
    private String person_num;
    private String sex_scope;
    private String time;
    private String title;

    public String getAddress() {
        return address;
    }

    public String getHeight_range() {
        return height_range;
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getPerson_num() {
        return person_num;
    }

    public String getSex_scope() {
        return sex_scope;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
