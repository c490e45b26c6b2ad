/*
 * Carries one order's summary in data, beside a msg text and a retcode. The summary keeps address,
 * distance, money and start time as display strings rather than numbers, and serveTagsList as a
 * list of strings; only type is numeric. With no setters, values come only from reflective
 * filling, and missing entries stay null, or 0 for type.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class FastOrderDetailBean {

    private DataBean data;
    private String msg;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String addressLabel;
        private String detailAddress;
        private String distance;
        private String extraDesc;
        private String id;
        private String minMoney;
        /**
         * This is null rather than empty when the reply omits tags, so check it before iterating.
         */
        private List<String> serveTagsList;
        private String startTimeLabel;
        private String title;
        /**
         * type is an int, so an absent value reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        private int type;
        private String uid;
        private String nickName;

        public String getAddressLabel() {
            return addressLabel;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getDistance() {
            return distance;
        }

        public String getExtraDesc() {
            return extraDesc;
        }

        public String getId() {
            return id;
        }

        public String getMinMoney() {
            return minMoney;
        }

        public List<String> getServeTagsList() {
            return serveTagsList;
        }

        public String getStartTimeLabel() {
            return startTimeLabel;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
