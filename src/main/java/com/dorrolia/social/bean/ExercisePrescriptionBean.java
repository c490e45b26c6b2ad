/*
 * Holds a name, an int status and four strings (zq, hz, time and leave) that start with preset
 * defaults: "30", "3", "2" and a fixed label. Field initializers run before any constructor body.
 * The first three constructors set only status and name, so those defaults survive. The
 * six-argument constructor overwrites all four, and passing null there replaces a default with
 * null.
 */
package com.dorrolia.social.bean;

public class ExercisePrescriptionBean {
    private String zq="30";
    private String hz="3";
    private String time="2";
    private String leave="高级100%";
    private String name;
    /**
     * Reads 0, with name null, when the no-argument constructor is used and no setter follows.
     */
    private int status;
    //状态

    public ExercisePrescriptionBean() {
    }

    public ExercisePrescriptionBean(int status) {
        this.status = status;
    }

    public ExercisePrescriptionBean(int status, String name) {
        this.status = status;
        this.name = name;
    }

    public ExercisePrescriptionBean(int status, String name, String zq, String hz, String time, String leave) {
        this.status = status;
        this.name = name;
        this.zq = zq;
        this.hz = hz;
        this.time = time;
        this.leave = leave;
    }

    public String getZq() {
        return zq;
    }

    public void setZq(String zq) {
        this.zq = zq;
    }

    public String getHz() {
        return hz;
    }

    public void setHz(String hz) {
        this.hz = hz;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLeave() {
        return leave;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
