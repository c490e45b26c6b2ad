/*
 * Holds amount, title and transferId as strings behind getters with no setters, beside a public
 * customType field.
 */
package com.android.base.bean;

public class CustomTransferMessage {

    public String customType;
    private String amount;
    private String title;
    private String transferId;

    public String getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }

    public String getTransferId() {
        return transferId;
    }
}
