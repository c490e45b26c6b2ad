/*
 * Holds the reply to a step before uploading: a return code, a message and a payload with a sign
 * string and a nested vod object carrying only an id.
 */
package com.dorrolia.social.bean;

public class PreUploadBean {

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

        private VodBean vod;
        private String sign;

        public VodBean getVod() {
            return vod;
        }

        public String getSign() {
            return sign;
        }

        /**
         * data.getVod() stays null unless filled, so guard it before calling getId().
         */
        public static class VodBean {

            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
