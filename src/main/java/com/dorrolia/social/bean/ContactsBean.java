/*
 * Models a contacts reply: a retcode and a list of contacts, each with a contact name, mobile,
 * nickname, header image, an isUser flag, a uid, a nested relation and a send flag. contactName,
 * send and the relation state have setters, so callers can update an entry in place.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class ContactsBean {

    private List<DataBean> data;
    private int retcode;

    public List<DataBean> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String contactName;
        private String headerImg;
        /**
         * An int flag that reads 0 when the reply omits it.
         */
        private int isUser;
        private String mobile;
        private String nickname;
        /**
         * Null when the reply left it out, so getRelation().getRelationState() needs a null check
         * first.
         */
        private RelationBean relation;
        private String uid;
        /**
         * Defaults to false and is changed through setSend, so it holds a per-entry mark that
         * callers keep on the bean itself.
         */
        private boolean send;

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getHeaderImg() {
            return headerImg;
        }

        public int getIsUser() {
            return isUser;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public RelationBean getRelation() {
            return relation;
        }

        public String getUid() {
            return uid;
        }

        public boolean isSend() {
            return send;
        }

        public void setSend(boolean send) {
            this.send = send;
        }

        public static class RelationBean {

            private int relationState;

            public int getRelationState() {
                return relationState;
            }

            public void setRelationState(int relationState) {
                this.relationState = relationState;
            }
        }
    }
}
