/*
 * Wraps a list of VipBuyItem rows with a status retcode; both are read-only.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class VipBuyListBean {

    private List<VipBuyItem> data;
    private int retcode;

    public List<VipBuyItem> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }
}
