/*
 * Serializable holder of three public ints (nper, totalNper and time_num) and a public string
 * (money), each also reachable by getter and setter. No serialVersionUID is declared, so the JVM
 * derives one from the class shape, and changing the members alters it.
 */
package com.dorrolia.social.bean;

import java.io.Serializable;

public class DayDetailBean implements Serializable {
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getTime_num() {
        return time_num;
    }

    public void setTime_num(int time_num) {
        this.time_num = time_num;
    }

    public int nper;
    public String money;
    public int time_num;

    public int getNper() {
        return nper;
    }
    public int totalNper;

    public int getTotalNper() {
        return totalNper;
    }

    public void setTotalNper(int totalNper) {
        this.totalNper = totalNper;
    }

    public void setNper(int nper) {
        this.nper = nper;
    }
}
