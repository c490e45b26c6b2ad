/*
 * Carries msg, retcode and a data object whose only field is a groupId String, null when the reply
 * omits it.
 */
package com.dorrolia.social.bean;

public class CreateGroupSuccessBean {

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

        private String groupId;

        public String getGroupId() {
            return groupId;
        }
    }
}
