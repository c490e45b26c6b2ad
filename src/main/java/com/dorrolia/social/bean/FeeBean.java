/*
 * Holds one integer list, vod_price, storing and returning the caller's list reference without
 * copying.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class FeeBean {


    private List<Integer> vod_price;

    public List<Integer> getVod_price() {
        return vod_price;
    }

    public void setVod_price(List<Integer> vod_price) {
        this.vod_price = vod_price;
    }
}
