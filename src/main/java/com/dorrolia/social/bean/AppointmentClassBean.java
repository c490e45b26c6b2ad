/*
 * Mutable holder for two text labels, name and name01, and three flags, ischeck, isyuyue and
 * outTime, each read and written through its own getter and setter. Three constructors fill
 * different subsets of these fields. Any field a constructor skips keeps the Java default (null
 * for a label, false for a flag) until a setter changes it.
 */
package com.dorrolia.social.bean;

public class AppointmentClassBean {
    private String name;
    private String name01;
    private boolean ischeck;
//是否可以预约

    private boolean isyuyue;

    private boolean outTime;

    public boolean isOutTime() {
        return outTime;
    }

    public void setOutTime(boolean outTime) {
        this.outTime = outTime;
    }

    public boolean isIsyuyue() {
        return isyuyue;
    }

    public void setIsyuyue(boolean isyuyue) {
        this.isyuyue = isyuyue;
    }

    public String getName() {
        return name;
    }

    public String getName01() {
        return name01;
    }

    public void setName01(String name01) {
        this.name01 = name01;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public AppointmentClassBean(String name, boolean ischeck) {
        this.name = name;
        this.ischeck = ischeck;
    }

    /**
     * Unlike the other two constructors, this one sets outTime, taken from out_time, while name01
     * stays null.
     */
    public AppointmentClassBean(String name, boolean ischeck,boolean isyuyue,boolean out_time) {
        this.name = name;
        this.ischeck = ischeck;
        this.isyuyue=isyuyue;
        this.outTime=out_time;
    }

    public AppointmentClassBean(String name, String name01, boolean ischeck, boolean isyuyue) {
        this.name = name;
        this.name01 = name01;
        this.ischeck = ischeck;
        this.isyuyue = isyuyue;
    }
}
