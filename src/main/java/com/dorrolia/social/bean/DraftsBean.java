/*
 * One saved video draft: the publish form's values, the video and cover paths, and three boolean
 * UI flags stored alongside them. It is Serializable so a whole draft can travel as an Intent
 * extra, and it is also stored in SharedPreferences as part of a JSON list, where values are
 * matched by field name. There are only getters and setters, and none of them checks a value.
 */
package com.dorrolia.social.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including the UI flags and mRObjectsList.
 */
public class DraftsBean implements Serializable {

    private String adCode;
    private String address;
    /**
     * DraftActivity sends a draft with an empty belongNum to the video editor and any other value
     * to the episode form.
     */
    private String belongNum;
    private String collectId;
    private String collectName;
    private String coverUrl;
    private int isAddHot;
    private int isCharge;
    /**
     * lat and lng default to 0.0 when never set, which is indistinguishable from a real coordinate
     * of zero.
     */
    private double lat;
    private double lng;
    private String musicId;
    private String musicName;
    private String musicPath;
    /**
     * Kept as text, in the form it was entered or received; nothing here parses it.
     */
    private String price;
    private String title;
    private String typeId;
    private String videoPath;
    /**
     * Serializing the bean serializes this list as well, so a non-empty list needs serializable
     * elements; a null list is written as null.
     */
    private List<RObject> mRObjectsList;
    /**
     * Toggled by DraftActivity in selection mode; because it is not transient, it is also written
     * to the stored JSON and to Intent extras.
     */
    private boolean selected;
    private boolean able;
    private boolean isSee;

    /**
     * Beans are built empty and filled through setters; an explicit no-argument constructor keeps
     * that possible for both callers and reflective creation.
     */
    public DraftsBean() {
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBelongNum() {
        return belongNum;
    }

    public void setBelongNum(String belongNum) {
        this.belongNum = belongNum;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getCollectName() {
        return collectName;
    }

    public void setCollectName(String collectName) {
        this.collectName = collectName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getIsAddHot() {
        return isAddHot;
    }

    public void setIsAddHot(int isAddHot) {
        this.isAddHot = isAddHot;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(int isCharge) {
        this.isCharge = isCharge;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * The getter keeps the field's m prefix; JSON mapping by field uses the key mRObjectsList no
     * matter what this method is called.
     */
    public List<RObject> getmRObjectsList() {
        return mRObjectsList;
    }

    public void setmRObjectsList(List<RObject> mRObjectsList) {
        this.mRObjectsList = mRObjectsList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAble() {
        return able;
    }

    public void setAble(boolean able) {
        this.able = able;
    }

    public boolean isSee() {
        return isSee;
    }

    public void setIsSee(boolean isSee) {
        this.isSee = isSee;
    }
}
