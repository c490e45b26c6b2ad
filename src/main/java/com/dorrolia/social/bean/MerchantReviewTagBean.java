/*
 * Unlike most wrappers here, data is a list directly. Each DataBean is one tag with a display
 * name, a resolved tag id and a count, and the count is kept as a String.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class MerchantReviewTagBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String count;
        private String displayName;
        private String resolvedTagId;

        public String getCount() {
            return count;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getResolvedTagId() {
            return resolvedTagId;
        }
    }
}
