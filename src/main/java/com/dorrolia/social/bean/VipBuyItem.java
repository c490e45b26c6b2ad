/*
 * One purchase row: a nickname, avatar image, vip type name and buyMins, all kept as strings and
 * exposed through getters only.
 */
package com.dorrolia.social.bean;

public class VipBuyItem {

    private String buyMins;
    private String headerImg;
    private String nickname;
    private String vipTypeName;

    public String getBuyMins() {
        return buyMins;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getVipTypeName() {
        return vipTypeName;
    }
}
