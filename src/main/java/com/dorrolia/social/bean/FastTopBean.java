/*
 * Carries a list of top entries, each holding minMoney, nickName and title as strings, together
 * with msg and retcode. Money stays text here, so sorting by amount needs parsing, since string
 * order puts "10" before "9".
 */
package com.dorrolia.social.bean;

import java.util.List;

public class FastTopBean {

    private List<DataBean> data;
    private String msg;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String minMoney;
        private String nickName;
        private String title;

        public String getMinMoney() {
            return minMoney;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTitle() {
            return title;
        }
    }
}
