/*
 * Serves as a namespace only: the outer class and DataBean have no fields. ListBean holds one
 * gift-history row of createTime, headerImg, nickname, thumb and totalAmount.
 */
package com.dorrolia.social.bean;

public class GiftHistoryBean {

    public static class DataBean {

        /**
         * GiftHistoryPageBean.ItemBean extends this class, so any field added here also appears on
         * every page row.
         */
        public static class ListBean {

            private String createTime;
            private String headerImg;
            private String nickname;
            private String thumb;
            private String totalAmount;

            public String getCreateTime() {
                return createTime;
            }

            public String getHeaderImg() {
                return headerImg;
            }

            public String getNickname() {
                return nickname;
            }

            public String getThumb() {
                return thumb;
            }

            public String getTotalAmount() {
                return totalAmount;
            }
        }
    }
}
