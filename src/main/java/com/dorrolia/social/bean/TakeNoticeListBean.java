/*
 * Holds a return code, a message and a list of DataBean entries, each a mutable record of 40
 * fields with one getter and one setter per field. No method checks, converts or copies a value:
 * every getter returns the field as stored and every setter overwrites it. Most entry fields are
 * typed Object, so a caller must cast each one to whatever type was put there.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class TakeNoticeListBean {
  
  /**
   * Starts at 0 until setRetcode runs, so a caller cannot tell an unset code from a code of 0.
   */
  private int retcode;
  private String msg;
  /**
   * Stays null until setData is called, and getData then returns null rather than an empty list,
   * so callers must check for null before iterating.
   */
  private List<DataBean> data;
  
  public int getRetcode() {
    return retcode;
  }
  
  public void setRetcode(int retcode) {
    this.retcode = retcode;
  }
  
  public String getMsg() {
    return msg;
  }
  
  public void setMsg(String msg) {
    this.msg = msg;
  }
  
  /**
   * Returns the stored list reference itself, so changes a caller makes to the list show up in
   * this object.
   */
  public List<DataBean> getData() {
    return data;
  }
  
  /**
   * Keeps the caller's list reference, including null.
   */
  public void setData(List<DataBean> data) {
    this.data = data;
  }
  
  /**
   * One entry of the list. Until a setter runs, String and Object fields are null, the boolean is
   * false and the int fields are 0.
   */
  public static class DataBean {
    
    private String id;
    private String enterId;
    /**
     * The accessors are named isSelected and setSelected, so tools that derive property names from
     * accessors see a property called selected, not isSelected.
     */
    private boolean isSelected;
    /**
     * Fields typed Object accept any value. Reading one needs a cast or an instanceof check, and a
     * cast to the wrong type throws ClassCastException.
     */
    private Object firstCateId;
    private Object secondCateId;
    private Object type;
    private Object uid;
    private String title;
    private Object extraDesc;
    private Object faceUrl;
    private Object moneyType;
    private Object minMoney;
    private Object maxMoney;
    private Object startTime;
    private Object endTime;
    private Object provinceId;
    private Object cityId;
    private Object districtId;
    private Object address;
    private Object personNum;
    private Object sexScope;
    private Object ageRange;
    private Object heightRange;
    private Object requirement;
    private Object status;
    private Object releaseStatus;
    private Object expireTime;
    private Object createTime;
    private Object updateTime;
    private Object detail;
    private Object attaches;
    private Object firstCateName;
    private Object secondCateName;
    private Object nickname;
    private Object headerImg;
    private Object relation;
    /**
     * These two are plain ints, so an unset value reads as 0. Their accessors are getIsEnter and
     * setIsEnter, and getIsCollect and setIsCollect.
     */
    private int isEnter;
    private int isCollect;
    private Object userEnters;
    private Object totalEnterCount;
  
    public String getEnterId() {
      return enterId;
    }
  
    public void setEnterId(String enterId) {
      this.enterId = enterId;
    }
  
    /**
     * Reads false until setSelected(true) runs.
     */
    public boolean isSelected() {
      return isSelected;
    }
  
    /**
     * The parameter name differs from the field name, so the assignment needs no this prefix.
     */
    public void setSelected(boolean selected) {
      isSelected = selected;
    }
  
    /**
     * Null until setId runs. No default or fallback value is supplied.
     */
    public String getId() {
      return id;
    }
    
    public void setId(String id) {
      this.id = id;
    }
    
    public Object getFirstCateId() {
      return firstCateId;
    }
    
    public void setFirstCateId(Object firstCateId) {
      this.firstCateId = firstCateId;
    }
    
    public Object getSecondCateId() {
      return secondCateId;
    }
    
    public void setSecondCateId(Object secondCateId) {
      this.secondCateId = secondCateId;
    }
    
    public Object getType() {
      return type;
    }
    
    public void setType(Object type) {
      this.type = type;
    }
    
    public Object getUid() {
      return uid;
    }
    
    public void setUid(Object uid) {
      this.uid = uid;
    }
    
    /**
     * Title is one of only three String fields. The rest, other than the int and boolean flags,
     * are Object.
     */
    public String getTitle() {
      return title;
    }
    
    public void setTitle(String title) {
      this.title = title;
    }
    
    public Object getExtraDesc() {
      return extraDesc;
    }
    
    public void setExtraDesc(Object extraDesc) {
      this.extraDesc = extraDesc;
    }
    
    public Object getFaceUrl() {
      return faceUrl;
    }
    
    public void setFaceUrl(Object faceUrl) {
      this.faceUrl = faceUrl;
    }
    
    public Object getMoneyType() {
      return moneyType;
    }
    
    public void setMoneyType(Object moneyType) {
      this.moneyType = moneyType;
    }
    
    public Object getMinMoney() {
      return minMoney;
    }
    
    public void setMinMoney(Object minMoney) {
      this.minMoney = minMoney;
    }
    
    public Object getMaxMoney() {
      return maxMoney;
    }
    
    public void setMaxMoney(Object maxMoney) {
      this.maxMoney = maxMoney;
    }
    
    public Object getStartTime() {
      return startTime;
    }
    
    public void setStartTime(Object startTime) {
      this.startTime = startTime;
    }
    
    public Object getEndTime() {
      return endTime;
    }
    
    public void setEndTime(Object endTime) {
      this.endTime = endTime;
    }
    
    public Object getProvinceId() {
      return provinceId;
    }
    
    public void setProvinceId(Object provinceId) {
      this.provinceId = provinceId;
    }
    
    public Object getCityId() {
      return cityId;
    }
    
    public void setCityId(Object cityId) {
      this.cityId = cityId;
    }
    
    public Object getDistrictId() {
      return districtId;
    }
    
    public void setDistrictId(Object districtId) {
      this.districtId = districtId;
    }
    
    public Object getAddress() {
      return address;
    }
    
    public void setAddress(Object address) {
      this.address = address;
    }
    
    public Object getPersonNum() {
      return personNum;
    }
    
    public void setPersonNum(Object personNum) {
      this.personNum = personNum;
    }
    
    public Object getSexScope() {
      return sexScope;
    }
    
    public void setSexScope(Object sexScope) {
      this.sexScope = sexScope;
    }
    
    public Object getAgeRange() {
      return ageRange;
    }
    
    public void setAgeRange(Object ageRange) {
      this.ageRange = ageRange;
    }
    
    public Object getHeightRange() {
      return heightRange;
    }
    
    public void setHeightRange(Object heightRange) {
      this.heightRange = heightRange;
    }
    
    public Object getRequirement() {
      return requirement;
    }
    
    public void setRequirement(Object requirement) {
      this.requirement = requirement;
    }
    
    public Object getStatus() {
      return status;
    }
    
    public void setStatus(Object status) {
      this.status = status;
    }
    
    public Object getReleaseStatus() {
      return releaseStatus;
    }
    
    public void setReleaseStatus(Object releaseStatus) {
      this.releaseStatus = releaseStatus;
    }
    
    public Object getExpireTime() {
      return expireTime;
    }
    
    public void setExpireTime(Object expireTime) {
      this.expireTime = expireTime;
    }
    
    public Object getCreateTime() {
      return createTime;
    }
    
    public void setCreateTime(Object createTime) {
      this.createTime = createTime;
    }
    
    public Object getUpdateTime() {
      return updateTime;
    }
    
    public void setUpdateTime(Object updateTime) {
      this.updateTime = updateTime;
    }
    
    public Object getDetail() {
      return detail;
    }
    
    public void setDetail(Object detail) {
      this.detail = detail;
    }
    
    public Object getAttaches() {
      return attaches;
    }
    
    public void setAttaches(Object attaches) {
      this.attaches = attaches;
    }
    
    public Object getFirstCateName() {
      return firstCateName;
    }
    
    public void setFirstCateName(Object firstCateName) {
      this.firstCateName = firstCateName;
    }
    
    public Object getSecondCateName() {
      return secondCateName;
    }
    
    public void setSecondCateName(Object secondCateName) {
      this.secondCateName = secondCateName;
    }
    
    public Object getNickname() {
      return nickname;
    }
    
    public void setNickname(Object nickname) {
      this.nickname = nickname;
    }
    
    public Object getHeaderImg() {
      return headerImg;
    }
    
    public void setHeaderImg(Object headerImg) {
      this.headerImg = headerImg;
    }
    
    public Object getRelation() {
      return relation;
    }
    
    public void setRelation(Object relation) {
      this.relation = relation;
    }
    
    /**
     * Returns the raw int. No mapping to a boolean is done, so any value other than 0 or 1 passes
     * through unchanged.
     */
    public int getIsEnter() {
      return isEnter;
    }
    
    public void setIsEnter(int isEnter) {
      this.isEnter = isEnter;
    }
    
    public int getIsCollect() {
      return isCollect;
    }
    
    public void setIsCollect(int isCollect) {
      this.isCollect = isCollect;
    }
    
    /**
     * Typed Object, so the element type of any collection stored here is not fixed by this class
     * and must be cast by the reader.
     */
    public Object getUserEnters() {
      return userEnters;
    }
    
    public void setUserEnters(Object userEnters) {
      this.userEnters = userEnters;
    }
    
    /**
     * May hold an Integer, a Long, a String or null depending on what was set. Callers must cast
     * it and must not assume a numeric type.
     */
    public Object getTotalEnterCount() {
      return totalEnterCount;
    }
    
    public void setTotalEnterCount(Object totalEnterCount) {
      this.totalEnterCount = totalEnterCount;
    }
  }
}
