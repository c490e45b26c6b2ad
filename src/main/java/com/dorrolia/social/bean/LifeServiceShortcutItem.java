/*
 * Describes one shortcut entry by title, service code, icon, template type, two int modes, an
 * integration status, an H5 address and an enabled flag. Only the title is set at construction;
 * everything else is filled through setters, with no checks between fields.
 */
package com.dorrolia.social.bean;

public class LifeServiceShortcutItem {
    private String title;
    private String serviceCode;
    private String iconUrl;
    private String templateType;
    private int fulfillMode;
    private int payOwner;
    /**
     * Starts at 1 instead of the int default 0, so an item whose status is never set still reports
     * 1.
     */
    private int integrationStatus = 1;
    private String h5Url;
    /**
     * Starts true, so a new shortcut counts as enabled until setEnabled(false) is called.
     */
    private boolean enabled = true;

    /**
     * The only constructor, so every instance begins with a title; the other strings start null,
     * and fulfillMode and payOwner start at 0.
     */
    public LifeServiceShortcutItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public int getFulfillMode() {
        return fulfillMode;
    }

    public void setFulfillMode(int fulfillMode) {
        this.fulfillMode = fulfillMode;
    }

    public int getPayOwner() {
        return payOwner;
    }

    public void setPayOwner(int payOwner) {
        this.payOwner = payOwner;
    }

    public int getIntegrationStatus() {
        return integrationStatus;
    }

    public void setIntegrationStatus(int integrationStatus) {
        this.integrationStatus = integrationStatus;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
