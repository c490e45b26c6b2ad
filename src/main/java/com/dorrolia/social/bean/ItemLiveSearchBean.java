/*
 * Wraps live search results as data → list with a retcode; each entry has headerImg, name,
 * nickname, roomId, secretPwd and thumb, all strings. data and list stay null when absent, so
 * check both before iterating.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class ItemLiveSearchBean {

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

            private String headerImg;
            private String name;
            private String nickname;
            private String roomId;
            /**
             * secretPwd is a plain string with a getter only, and is null when absent.
             */
            private String secretPwd;
            private String thumb;

            public String getHeaderImg() {
                return headerImg;
            }

            public String getName() {
                return name;
            }

            public String getNickname() {
                return nickname;
            }

            public String getRoomId() {
                return roomId;
            }

            public String getSecretPwd() {
                return secretPwd;
            }

            public String getThumb() {
                return thumb;
            }
        }
    }
}
