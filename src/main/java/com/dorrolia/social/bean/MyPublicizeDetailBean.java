/*
 * Six text values set together through the single all-argument constructor and changeable
 * afterwards through setters. No no-argument constructor is declared, so code that creates it must
 * supply all six.
 */
package com.dorrolia.social.bean;

public class MyPublicizeDetailBean {
    private String name;
    private String cznum;
    private String chareg;
    private String total;
    private String money;
    private String kol;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCznum() {
        return cznum;
    }

    public void setCznum(String cznum) {
        this.cznum = cznum;
    }

    public String getChareg() {
        return chareg;
    }

    public void setChareg(String chareg) {
        this.chareg = chareg;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getKol() {
        return kol;
    }

    public void setKol(String kol) {
        this.kol = kol;
    }

    /**
     * Arguments are stored as given, with no null checks or trimming, in the order name, cznum,
     * chareg, total, money, kol.
     */
    public MyPublicizeDetailBean(String name, String cznum, String chareg, String total, String money, String kol) {
        this.name = name;
        this.cznum = cznum;
        this.chareg = chareg;
        this.total = total;
        this.money = money;
        this.kol = kol;
    }
}
