/*
 * Holds a return code and a list of users, each with an id, a uid, a nickname and a header image
 * reference. The id and uid are separate strings, and nothing here ties one to the other.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class OrderGrabberListBean {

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
        private String id;
        private String nickName;
        private String uid;

        public String getHeaderImg() {
            return headerImg;
        }

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUid() {
            return uid;
        }
    }
}
