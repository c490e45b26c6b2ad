/*
 * Wraps interaction records as data → list with an int code; each record has content, time, sender
 * profile, thumb, type, uid and vodId. Both data and list are null when absent, so check each
 * level before iterating.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class InteractBean {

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

            private String content;
            /**
             * create_time uses a snake-case name, unlike the camelCase fields beside it. It is
             * text, so ordering by time needs parsing unless the format happens to sort lexically.
             */
            private String create_time;
            private String headerImg;
            private String id;
            private String nickname;
            private String thumb;
            /**
             * type is the only int here and defaults to 0 when absent.
             */
            private int type;
            private String uid;
            private String vodId;

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getHeaderImg() {
                return headerImg;
            }

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getThumb() {
                return thumb;
            }

            public int getType() {
                return type;
            }

            public String getUid() {
                return uid;
            }

            public String getVodId() {
                return vodId;
            }
        }
    }
}
