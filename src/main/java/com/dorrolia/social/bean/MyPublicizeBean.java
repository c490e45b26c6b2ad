/*
 * Immutable record of five strings, set once through the constructor and read through getters;
 * there are no setters.
 */
package com.dorrolia.social.bean;

public class MyPublicizeBean {

    private String desc;
    private String img;
    private String money;
    private String name;
    private String total;

    /**
     * The parameter order (img, name, desc, money, total) differs from the field order, so
     * positional callers must follow this signature.
     */
    public MyPublicizeBean(String img, String name, String desc, String money, String total) {
        this.img = img;
        this.name = name;
        this.desc = desc;
        this.money = money;
        this.total = total;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getTotal() {
        return total;
    }
}
