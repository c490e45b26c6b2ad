/*
 * Wraps one page of gift-history rows as a bare list, with no code or retcode field.
 */
package com.dorrolia.social.bean;

import java.util.List;

/**
 * One page of received gifts (GET_GIFT_HISTORY data); rows add the sender and video ids to
 * GiftHistoryBean's row.
 */
public class GiftHistoryPageBean {

    private List<ItemBean> list;

    public List<ItemBean> getList() {
        return list;
    }

    /**
     * Inherits the five row getters from GiftHistoryBean.DataBean.ListBean and adds uid and vodId,
     * both strings.
     */
    public static class ItemBean extends GiftHistoryBean.DataBean.ListBean {

        private String uid;
        private String vodId;

        public String getUid() {
            return uid;
        }

        public String getVodId() {
            return vodId;
        }
    }
}
