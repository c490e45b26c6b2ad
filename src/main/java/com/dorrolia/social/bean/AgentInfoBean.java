/*
 * Uses code and message for its status fields rather than retcode and msg, and its nested fields
 * use underscore names. The getters expose the fields as they are named, and there are no setters.
 */
package com.dorrolia.social.bean;

public class AgentInfoBean {

    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {

        private String agent_id;
        private String agent_name;
        private String badge;
        private String user_name;

        public String getAgent_id() {
            return agent_id;
        }

        public String getAgent_name() {
            return agent_name;
        }

        public String getBadge() {
            return badge;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
