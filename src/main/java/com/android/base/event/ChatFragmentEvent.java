/*
 * Mutable event payload with many optional fields. The constructors fill only message, plus either
 * a map or a json and desc pair. Everything else is set through setters before the event is handed
 * on. json and map can only be given at construction and read back afterwards, while pushCode has
 * a setter but no getter. Unset strings stay null, type stays 0 and group stays false, so
 * receivers must treat every field except the ones their constructor filled as possibly absent.
 */
package com.android.base.event;

import java.util.HashMap;

public class ChatFragmentEvent {

    private String address;
    private String amount;
    private String desc;
    private String header;
    private String id;
    private String json;
    private String lat;
    private String lon;
    /**
     * The caller's map itself is held, because the constructor assigns the reference. Changes the
     * sender makes after posting therefore show up in getMap.
     */
    private HashMap<String, Object> map;
    private String message;
    private String name;
    private String transferId;
    /**
     * Defaults to 0 when setType is never called, so 0 is what a receiver sees for an untyped
     * event.
     */
    private int type;
    private String uid;
    private String url;
    private boolean group;
    private String pushCode;

    public ChatFragmentEvent() {
    }

    /**
     * Only message is set; all other fields keep their defaults.
     */
    public ChatFragmentEvent(String message) {
        this.message = message;
    }

    /**
     * Pairs a message with a loose key-value payload. There is no setter for map, so this
     * constructor is the only way to supply one.
     */
    public ChatFragmentEvent(HashMap<String, Object> map, String message) {
        this.map = map;
        this.message = message;
    }

    /**
     * The only way to supply json, which has a getter but no setter.
     */
    public ChatFragmentEvent(String message, String json, String desc) {
        this.message = message;
        this.json = json;
        this.desc = desc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJson() {
        return json;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public HashMap<String, Object> getMap() {
        return map;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTransferId() {
        return transferId;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    /**
     * Write-only in this class: no getter reads pushCode back.
     */
    public void setPushCode(String pushCode) {
        this.pushCode = pushCode;
    }
}
