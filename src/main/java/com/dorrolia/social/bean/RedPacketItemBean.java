/*
 * One draw from a red packet: amount and time as strings, a nickname, an image reference and an
 * integer isGood; all fields are read-only.
 */
package com.dorrolia.social.bean;

public class RedPacketItemBean {

    private String amount;
    private String createTime;
    private String imgUrl;
    private int isGood;
    private String nickName;

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsGood() {
        return isGood;
    }

    public String getNickName() {
        return nickName;
    }
}
