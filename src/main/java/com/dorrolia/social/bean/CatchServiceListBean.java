/*
 * Models a service list reply: a retcode and a data object holding a list of entries. Each entry
 * carries its id, the publisher's uid, nickname and header image, a title, a start time, a minimum
 * money amount, address and order status labels, a coordinate pair and an int type. Fields are
 * private with getters only, so the whole tree is filled by reflection.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class CatchServiceListBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String addressLabel;
            private String headerImg;
            private String id;
            /**
             * lat and lng are doubles that default to 0.0, so an entry whose reply left them out
             * lands at 0,0 instead of failing.
             */
            private double lat;
            private double lng;
            /**
             * Kept as a String, so ordering by price needs parsing; as text "10" sorts before "9".
             */
            private String minMoney;
            private String nickName;
            private String orderStatusLabel;
            private String publishUid;
            private String serveNoticeId;
            private String startTime;
            private String title;
            /**
             * Reads 0 when the reply omits it; what each value means is decided by the code that
             * reads it.
             */
            private int type;

            public String getAddressLabel() {
                return addressLabel;
            }

            public String getHeaderImg() {
                return headerImg;
            }

            public String getId() {
                return id;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }

            public String getMinMoney() {
                return minMoney;
            }

            public String getNickName() {
                return nickName;
            }

            public String getOrderStatusLabel() {
                return orderStatusLabel;
            }

            public String getPublishUid() {
                return publishUid;
            }

            public String getServeNoticeId() {
                return serveNoticeId;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }
        }
    }
}
