/*
 * A plain data holder for a request-style message. It carries a custom type, a contact name and
 * phone, an address, a requirement, a title and a time, all kept as strings with getters and
 * setters.
 */
package com.android.base.bean;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * null.
 */
public class GatherMessage {
    public String customType;
    public String linker;
    public String linkerPhone;
    public String callAddress;
    public String callRequirement;
    public String title;
    /**
     * Kept as a free-form string; nothing here checks or parses its format.
     */
    public String callTime;

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getLinker() {
        return linker;
    }

    public void setLinker(String linker) {
        this.linker = linker;
    }

    public String getLinkerPhone() {
        return linkerPhone;
    }

    public void setLinkerPhone(String linkerPhone) {
        this.linkerPhone = linkerPhone;
    }

    public String getCallAddress() {
        return callAddress;
    }

    public void setCallAddress(String callAddress) {
        this.callAddress = callAddress;
    }

    public String getCallRequirement() {
        return callRequirement;
    }

    public void setCallRequirement(String callRequirement) {
        this.callRequirement = callRequirement;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }
}
