/*
 * Holds renewal_money as a string and now_day and crt_time as longs, with getters and setters. The
 * longs read 0 and the string null until set; HomeStatusBean's OrderBean keeps a list of these.
 */
package com.dorrolia.social.bean;

public class DelayDetailBean {

    private String renewal_money;
    private long now_day;
    private long crt_time;

    public String getRenewal_money() {
        return renewal_money;
    }

    public void setRenewal_money(String renewal_money) {
        this.renewal_money = renewal_money;
    }

    public long getNow_day() {
        return now_day;
    }

    public void setNow_day(long now_day) {
        this.now_day = now_day;
    }

    public long getCrt_time() {
        return crt_time;
    }

    public void setCrt_time(long crt_time) {
        this.crt_time = crt_time;
    }
}
