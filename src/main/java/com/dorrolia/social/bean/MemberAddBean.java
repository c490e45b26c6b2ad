/*
 * Wraps a single member account string. The field name keeps its leading capital, and the
 * accessors follow it as getMember_Account and setMember_Account.
 */
package com.dorrolia.social.bean;

public class MemberAddBean {

    /**
     * Member_Account : String
     */

    private String Member_Account;

    public String getMember_Account() {
        return Member_Account;
    }

    public void setMember_Account(String Member_Account) {
        this.Member_Account = Member_Account;
    }

    public MemberAddBean() {
    }

    public MemberAddBean(String Member_Account) {
        this.Member_Account = Member_Account;
    }
}
