/*
 * A success flag and a DataBean holding a list of MerchantReviewBean entries. resolvedTotal is a
 * separate count field, independent of the size of the list.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class MerchantReviewPageBean {

    private DataBean data;
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataBean {

        private List<MerchantReviewBean> list;
        private int resolvedTotal;

        public List<MerchantReviewBean> getList() {
            return list;
        }

        public int getResolvedTotal() {
            return resolvedTotal;
        }
    }
}
