/*
 * Result with a retcode and a DataBean giving drawStatus as an int and createTime, expendTime and
 * intro as strings.
 */
package com.dorrolia.social.bean;

public class TransferDetailBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private int drawStatus;
        /**
         * Both times are plain strings; no format is parsed or checked here, so ordering or
         * comparing them needs parsing by the caller.
         */
        private String createTime;
        private String expendTime;
        private String intro;

        public int getDrawStatus() {
            return drawStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getExpendTime() {
            return expendTime;
        }

        public String getIntro() {
            return intro;
        }
    }
}
