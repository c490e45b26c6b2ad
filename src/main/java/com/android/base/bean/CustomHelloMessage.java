/*
 * A plain data holder for a greeting card message. It stores a business ID, a company name, a
 * custom type and card ID, name and avatar strings, all public and each with a getter and setter.
 */
package com.android.base.bean;

public class CustomHelloMessage {
    public String businessID;
    /**
     * Unlike the other fields, this name starts with a capital letter; the accessors map it to
     * getCompanyName and setCompanyName.
     */
    public String CompanyName;
    public String customType;
    public String cardId;
    public String cardName;
    public String cardAvatar;

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        // No this. prefix is needed because the parameter companyName differs in case from the
        // field CompanyName, so the two names do not shadow each other.
        CompanyName = companyName;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }


    public CustomHelloMessage() {
    }

    /**
     * Only the type and card fields are filled; businessID and CompanyName stay null until set.
     */
    public CustomHelloMessage(String customType, String cardId, String cardName, String cardAvatar) {
        this.customType = customType;
        this.cardId = cardId;
        this.cardName = cardName;
        this.cardAvatar = cardAvatar;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardAvatar() {
        return cardAvatar;
    }

    public void setCardAvatar(String cardAvatar) {
        this.cardAvatar = cardAvatar;
    }
}
