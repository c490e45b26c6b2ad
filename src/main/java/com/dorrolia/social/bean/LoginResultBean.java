/*
 * Login response: an int status code and a message wrapping a DataBean with token, uid, mobile,
 * user sign, bind ticket and a nested UserInfoBean with nickname and header image. The
 * bindRequired flag and bindTicket sit side by side in the same DataBean, so both can be read from
 * one object. Everything is read-only through getters.
 */
package com.dorrolia.social.bean;

public class LoginResultBean {

    private DataBean data;
    private String msg;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String bindTicket;
        private String mobile;
        private String token;
        private String uid;
        private UserInfoBean userInfo;
        private String userSign;
        /**
         * Primitive boolean, so it reads false whenever it was never assigned.
         */
        private boolean bindRequired;

        public String getBindTicket() {
            return bindTicket;
        }

        public String getMobile() {
            return mobile;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public String getUserSign() {
            return userSign;
        }

        public boolean isBindRequired() {
            return bindRequired;
        }

        public static class UserInfoBean {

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
}
