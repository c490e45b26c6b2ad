/*
 * Models a block-list reply: a code plus data holding a list of entries, each with an id, a
 * nickname, a header image and a shieldingUid. Every level can be null, so reading an entry needs
 * null checks on data and on the list first.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class BlackListBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String headerImg;
            private String id;
            private String nickname;
            private String shieldingUid;

            public String getHeaderImg() {
                return headerImg;
            }

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getShieldingUid() {
                return shieldingUid;
            }
        }
    }
}
