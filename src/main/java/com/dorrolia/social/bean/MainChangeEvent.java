/*
 * Carries a change notice built from one of three constructors. They set an index alone, a type
 * alone, or a type with a name and apk URI. Unset fields stay 0 or null, and setters can change
 * any field afterwards.
 */
package com.dorrolia.social.bean;

public class MainChangeEvent {
    private int index;
    private String type;
    private String urlName;
    private String apkUri;

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public String getApkUri() {
        return apkUri;
    }

    public void setApkUri(String apkUri) {
        this.apkUri = apkUri;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MainChangeEvent(String type) {
        this.type=type;
    }

    /**
     * Leaves type, urlName and apkUri null.
     */
    public MainChangeEvent(int index) {
        this.index=index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public MainChangeEvent(String type, String urlName, String apkUri) {
        this.type=type;
        this.urlName=urlName;
        this.apkUri=apkUri;
    }
}
