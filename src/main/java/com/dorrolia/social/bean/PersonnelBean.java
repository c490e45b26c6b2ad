/*
 * Holds a return code and a list of people reduced to a nickname and a header image reference; no
 * id is carried, so entries cannot be matched to users from this data alone.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class PersonnelBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String headerImg;
        private String nickname;

        public String getHeaderImg() {
            return headerImg;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
