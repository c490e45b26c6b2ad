/*
 * Holds a data wrapper, a return code, and a list of people entries. It has the same shape as
 * ActiveHotPeopleBean except that each entry carries pubCount in place of imgUrls and vodCount.
 * Either the wrapper or the list may be null.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class ActivePeopleBean {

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

            private String cityName;
            private String headerImg;
            private int isFans;
            private String nickname;
            /**
             * Held as a String; callers must parse it before doing any arithmetic on it.
             */
            private String pubCount;
            private int sex;
            private String uid;

            public String getCityName() {
                return cityName;
            }

            public String getHeaderImg() {
                return headerImg;
            }

            public int getIsFans() {
                return isFans;
            }

            /**
             * The only setter in this class, so isFans is the one value that can change after
             * filling.
             */
            public void setIsFans(int isFans) {
                this.isFans = isFans;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPubCount() {
                return pubCount;
            }

            public int getSex() {
                return sex;
            }

            public String getUid() {
                return uid;
            }
        }
    }
}
