/*
 * Holds one account's company-certification record as a mutable JavaBean: private fields, each
 * with a public getter and setter, and only the implicit no-argument constructor. Nothing is
 * computed or validated. Every getter returns the field exactly as last set, so an unset String
 * reads as null and an unset int reads as 0. Values arrive only through the setters, so a caller
 * can fill the fields in any order and read them back later; no field depends on another.
 */
package com.dorrolia.social.bean;

//认证属性
public class UserCompanyBean {

    /**
     * Kept as a plain String with no format check; getBackImg returns exactly the value last
     * passed to setBackImg, including null or an empty string.
     */
    private String backImg;
    private String headImg;

    /**
     * companyId and uid are separate Strings, and the class never checks that they belong
     * together, so a mismatched pair is stored as given.
     */
    private String companyId;
    /**
     * Times are stored as Strings, not date types, so nothing here parses them or checks that
     * createTime comes before updateTime; their format is whatever the caller supplies.
     */
    private String createTime;
    private String uid;
    /**
     * type, isAuthed and status are ints whose allowed values this class does not define; an unset
     * one reads as 0, the same as an explicit 0.
     */
    private int type;
    private String nickname;
    private String name;
    /**
     * Under JavaBeans naming, getIsAuthed and setIsAuthed expose a property called isAuthed, so
     * the property name matches this field.
     */
    private int isAuthed;
    /**
     * status, statusOne and statusTow are three independent ints; setting one never changes the
     * others, so any rule linking them has to be kept by the caller.
     */
    private int status; // 审核状态

    private String companyCode; //公司代码

    /* 营业执照 */
    private String blisImg; // 公司营业执照图片路径
    private String principal;// 法定代表人
    /**
     * Kept as a String, so every character of the number is kept as entered; the bean performs no
     * validation or masking.
     */
    private String principalCard; // 法定代表人身份证号码
    private String cardImg; // 法定代表人身份证图片路径
    /* 注册地 */
    private int regProvinceId; // 注册地省份
    /**
     * Province and city ids are separate ints with no check that the city belongs to the province;
     * an unset id reads as 0.
     */
    private int regCityId; // 注册地市
    private String regAddress; // 企业注册地址
    /* 经营地 */
    private int manageProvinceId; // 经营地省份
    private int manageCityId; // 经营地市
    private String manageAddress; // 企业经营地址
    private int industryId; // 企业行业id

    /* 经营资料 */
    private String operatingName; // 企业姓名
    private String operatingCard; // 证件号码
    private String operatingMobile; // 手机号码
    private String operatingEmail; // 邮箱
    private String applyForm; // 授权申请表
    private String phone;//企业电话联系方式
    private String myselfVideo;//企业品牌视频
    private String openingHours;//营业时间
    /**
     * The comma-joined list stays one String: for example, setting "3,7" returns "3,7". Splitting,
     * trimming and dropping empty entries are left to the caller.
     */
    private String publicIcon;//公司公标 对应的不同服务图标id （多个id用英文半角逗号隔开）
    private String officialWebsite;//企业的官方网站地址
    /**
     * A field with the same name sits on the VIP record nested in test; the two are distinct and
     * nothing here keeps them equal.
     */
    private int vipType;//VIP类型
    private String updateTime;//更新日期
    private String note;//公司简介
    /**
     * Stored as one String like publicIcon; tags are never split or de-duplicated here.
     */
    private String serviceTag;//公司服务标签（多个标签中间英文半角逗号隔开）
    private String applyNote;//再次提交拒绝原因
    private String remark;

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }

    public int getIsAuthed() {
        return isAuthed;
    }

    public void setIsAuthed(int isAuthed) {
        this.isAuthed = isAuthed;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getBlisImg() {
        return blisImg;
    }

    public void setBlisImg(String blisImg) {
        this.blisImg = blisImg;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getPrincipalCard() {
        return principalCard;
    }

    public void setPrincipalCard(String principalCard) {
        this.principalCard = principalCard;
    }

    public String getCardImg() {
        return cardImg;
    }

    public void setCardImg(String cardImg) {
        this.cardImg = cardImg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads statusOne, which is declared further down; Java lets any method use any field of its
     * class regardless of declaration order.
     */
    public int getStatusOne() {
        return statusOne;
    }

    public void setStatusOne(int statusOne) {
        this.statusOne = statusOne;
    }

    /**
     * JavaBeans introspection derives the property name statusTow from this getter, so anything
     * that maps properties by name must use that exact spelling.
     */
    public int getStatusTow() {
        return statusTow;
    }

    public void setStatusTow(int statusTow) {
        this.statusTow = statusTow;
    }

    /**
     * Declared after their accessors; because neither field has an initialiser, moving them
     * changes nothing, and both start at 0.
     */
    private int statusOne; // 第一步认证状态
    private int statusTow; // 第二步认证状态


    public int getRegProvinceId() {
        return regProvinceId;
    }

    public void setRegProvinceId(int regProvinceId) {
        this.regProvinceId = regProvinceId;
    }

    public int getRegCityId() {
        return regCityId;
    }

    public void setRegCityId(int regCityId) {
        this.regCityId = regCityId;
    }

    public String getRegAddress() {
        return regAddress;
    }

    public void setRegAddress(String regAddress) {
        this.regAddress = regAddress;
    }

    public int getManageProvinceId() {
        return manageProvinceId;
    }

    public void setManageProvinceId(int manageProvinceId) {
        this.manageProvinceId = manageProvinceId;
    }

    public int getManageCityId() {
        return manageCityId;
    }

    public void setManageCityId(int manageCityId) {
        this.manageCityId = manageCityId;
    }

    public String getManageAddress() {
        return manageAddress;
    }

    public void setManageAddress(String manageAddress) {
        this.manageAddress = manageAddress;
    }

    public int getIndustryId() {
        return industryId;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public String getOperatingName() {
        return operatingName;
    }

    public void setOperatingName(String operatingName) {
        this.operatingName = operatingName;
    }

    public String getOperatingCard() {
        return operatingCard;
    }

    public void setOperatingCard(String operatingCard) {
        this.operatingCard = operatingCard;
    }

    public String getOperatingMobile() {
        return operatingMobile;
    }

    public void setOperatingMobile(String operatingMobile) {
        this.operatingMobile = operatingMobile;
    }

    public String getOperatingEmail() {
        return operatingEmail;
    }

    public void setOperatingEmail(String operatingEmail) {
        this.operatingEmail = operatingEmail;
    }

    public String getApplyForm() {
        return applyForm;
    }

    public void setApplyForm(String applyForm) {
        this.applyForm = applyForm;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMyselfVideo() {
        return myselfVideo;
    }

    public void setMyselfVideo(String myselfVideo) {
        this.myselfVideo = myselfVideo;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    public String getPublicIcon() {
        return publicIcon;
    }

    public void setPublicIcon(String publicIcon) {
        this.publicIcon = publicIcon;
    }

    public String getOfficialWebsite() {
        return officialWebsite;
    }

    public void setOfficialWebsite(String officialWebsite) {
        this.officialWebsite = officialWebsite;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getServiceTag() {
        return serviceTag;
    }

    public void setServiceTag(String serviceTag) {
        this.serviceTag = serviceTag;
    }

    public String getApplyNote() {
        return applyNote;
    }

    public void setApplyNote(String applyNote) {
        this.applyNote = applyNote;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Like every setter in this class, assigns without any check, so passing null clears the
     * stored value.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
