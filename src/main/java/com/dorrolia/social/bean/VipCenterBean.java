/*
 * Models a response of offers: an int code and entries, each with an id, a money string, an int
 * vip_type and a list of notes. Each note carries a name, an icon and a content text, and every
 * field is read-only.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class VipCenterBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<NoteBean> note;
        private String id;
        /**
         * money is a string here, not a number, so it must be parsed before any arithmetic.
         */
        private String money;
        private int vip_type;

        public List<NoteBean> getNote() {
            return note;
        }

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public int getVip_type() {
            return vip_type;
        }

        public static class NoteBean {

            private String content;
            private String icon;
            private String name;

            public String getContent() {
                return content;
            }

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }
        }
    }
}
