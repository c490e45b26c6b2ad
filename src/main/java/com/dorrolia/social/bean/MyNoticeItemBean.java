/*
 * Holds an int code and a DataBean with a list of ListBean entries, each a flat record of strings
 * and ints for one notice: place, start and end time, age and height ranges, money bounds, person
 * count and ids. All values are exposed only through getters and none is assigned here, so unset
 * strings read null and unset ints read 0. Callers descend getData, getList, then each entry.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class MyNoticeItemBean {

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

            private String address;
            /**
             * ageRange and heightRange are each a single plain string; nothing here parses or
             * checks them.
             */
            private String ageRange;
            private String endTime;
            private String faceUrl;
            private String heightRange;
            /**
             * minMoney and maxMoney are strings, not numbers, so comparing or summing them needs
             * parsing first, and this class does not enforce that the minimum is below the
             * maximum.
             */
            private String maxMoney;
            private String minMoney;
            /**
             * moneyType is an int while moneyUnit is a string; nothing in this class ties their
             * values together.
             */
            private int moneyType;
            private String moneyUnit;
            private String nickname;
            private String noticeId;
            /**
             * noticeStatus, offerStatus and status are three separate ints that default to 0; the
             * class checks no range on any of them.
             */
            private int noticeStatus;
            private int offerStatus;
            private String personNum;
            private String publishUid;
            private String sexScope;
            private String startTime;
            private int status;
            private String title;

            public String getAddress() {
                return address;
            }

            public String getAgeRange() {
                return ageRange;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getFaceUrl() {
                return faceUrl;
            }

            public String getHeightRange() {
                return heightRange;
            }

            public String getMaxMoney() {
                return maxMoney;
            }

            public String getMinMoney() {
                return minMoney;
            }

            public int getMoneyType() {
                return moneyType;
            }

            public String getMoneyUnit() {
                return moneyUnit;
            }

            public String getNickname() {
                return nickname;
            }

            public String getNoticeId() {
                return noticeId;
            }

            public int getNoticeStatus() {
                return noticeStatus;
            }

            public int getOfferStatus() {
                return offerStatus;
            }

            public String getPersonNum() {
                return personNum;
            }

            public String getPublishUid() {
                return publishUid;
            }

            public String getSexScope() {
                return sexScope;
            }

            public String getStartTime() {
                return startTime;
            }

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
