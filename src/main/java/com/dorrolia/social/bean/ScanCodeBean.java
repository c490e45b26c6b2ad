/*
 * Record read from a scanned code: an agent id, a user id and name, and an integer type. Only type
 * and userId have setters, so agentId and userName stay as first filled.
 */
package com.dorrolia.social.bean;

public class ScanCodeBean {

    private String agentId;
    private int type;
    private String userId;
    private String userName;

    public ScanCodeBean() {
    }

    public String getAgentId() {
        return agentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }
}
