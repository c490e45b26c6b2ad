/*
 * Models a response envelope as nested mutable JavaBeans: the outer test object carries an int
 * retcode, a String msg and one DataBean payload. DataBean holds a user's counters, contact values
 * and flags, and links to three static nested beans: RelationBean for a follow link, UserVipBean
 * for a VIP record, and a nested UserCompanyBean for company data. Every class here only stores
 * and returns references and values through getter and setter pairs, with nothing computed,
 * validated or copied. The object graph is therefore built top-down by setters and read back by
 * getters.
 */
package com.dorrolia.social.bean;

public class test {

    /**
     * Both values are stored raw and never interpreted here; an unset retcode reads as 0 and an
     * unset msg as null.
     */
    private int retcode;
    private String msg;
    /**
     * setData stores the given reference, not a copy, so later changes made through that DataBean
     * show up via getData; null is accepted.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Being static, DataBean can be created with new test.DataBean() without an outer test
     * instance, so it can be filled first and attached with setData afterwards.
     */
    public static class DataBean {

        /**
         * The counts are ints set whole by their setters; no increment logic lives here, and
         * values above Integer.MAX_VALUE cannot be held.
         */
        private int vodCount;
        private int followCount;
        /**
         * userNo, mobile and uid are separate Strings with no format check; nothing here relates
         * userNo to uid.
         */
        private String userNo;
        private int fansCount;
        private int likeCount;
        private String mobile;
        /**
         * livingRoom and followRemark are typed Object, so any value or null can be stored;
         * readers must check the runtime type with instanceof before casting, or a
         * ClassCastException is thrown.
         */
        private Object livingRoom;
        /**
         * payAuthed, isCompany and isAnchor are ints, not booleans; the class does not define
         * which values mean yes, and an unset flag reads as 0.
         */
        private int payAuthed;
        private int isCompany;
        private int isAnchor;
        /**
         * companyLevel and isCompany are not tied to userCompany, so either can be set while
         * userCompany is still null.
         */
        private int companyLevel;
        private String uid;
        private Object followRemark;
        /**
         * relation and userVip start as null and stay so until their setters run; the getters
         * return the stored object itself, so callers should check for null.
         */
        private RelationBean relation;
        private UserVipBean userVip;
        /**
         * The type name here resolves to the nested DataBean.UserCompanyBean declared below, not
         * to com.dorrolia.social.bean.UserCompanyBean, because a member class shadows a same-package
         * class with the same simple name. An instance of the top-level class cannot be passed to
         * setUserCompany; the compiler rejects it. The nested type has no backImg or isAuthed, so
         * those values cannot be carried through this field.
         */
        private UserCompanyBean userCompany;

        public int getVodCount() {
            return vodCount;
        }

        /**
         * Accepts any int, including negatives; none of the count setters does a range check.
         */
        public void setVodCount(int vodCount) {
            this.vodCount = vodCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        /**
         * Returns the stored UserVipBean itself, so changing its fields through this reference
         * changes what the DataBean holds.
         */
        public UserVipBean getUserVip() {
            return userVip;
        }

        public void setUserVip(UserVipBean userVip) {
            this.userVip = userVip;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getPayAuthed() {
            return payAuthed;
        }

        public void setPayAuthed(int payAuthed) {
            this.payAuthed = payAuthed;
        }

        public Object getLivingRoom() {
            return livingRoom;
        }

        public void setLivingRoom(Object livingRoom) {
            this.livingRoom = livingRoom;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public int getIsCompany() {
            return isCompany;
        }

        public void setIsCompany(int isCompany) {
            this.isCompany = isCompany;
        }

        public int getCompanyLevel() {
            return companyLevel;
        }

        public void setCompanyLevel(int companyLevel) {
            this.companyLevel = companyLevel;
        }

        public RelationBean getRelation() {
            return relation;
        }

        public void setRelation(RelationBean relation) {
            this.relation = relation;
        }

        public int getIsAnchor() {
            return isAnchor;
        }

        public void setIsAnchor(int isAnchor) {
            this.isAnchor = isAnchor;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public Object getFollowRemark() {
            return followRemark;
        }

        /**
         * Takes any Object, so the stored type depends entirely on the caller.
         */
        public void setFollowRemark(Object followRemark) {
            this.followRemark = followRemark;
        }




        /**
         * The return type is the nested DataBean.UserCompanyBean, so a caller outside test holds
         * the result as test.DataBean.UserCompanyBean or imports that nested name.
         */
        public UserCompanyBean getUserCompany() {
            return userCompany;
        }

        public void setUserCompany(UserCompanyBean userCompany) {
            this.userCompany = userCompany;
        }

        /**
         * Static nested bean for one follow link: uid and followUid are two account ids kept as
         * Strings, and relationState is an int whose values are not defined here; nothing checks
         * that uid equals the enclosing DataBean's uid.
         */
        public static class RelationBean {

            private String uid;
            private String followUid;
            private int relationState;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getFollowUid() {
                return followUid;
            }

            public void setFollowUid(String followUid) {
                this.followUid = followUid;
            }

            public int getRelationState() {
                return relationState;
            }

            public void setRelationState(int relationState) {
                this.relationState = relationState;
            }
        }

        /**
         * Static nested VIP record whose dates are Strings and whose monthNum is a separate int,
         * so nothing derives vipExpireDate from monthNum and each must be set on its own.
         */
        public static class UserVipBean {

            private String vipExpireDate;
            private String createTime;
            private String uid;
            /**
             * Distinct from the vipType field of the nested company bean below; nothing keeps the
             * two equal.
             */
            private int vipType;
            private int monthNum;
            private String updateTime;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getVipType() {
                return vipType;
            }

            public void setVipType(int vipType) {
                this.vipType = vipType;
            }


            /**
             * Returns the expiry exactly as stored; no comparison with the current time happens
             * here, so deciding whether the VIP has lapsed is the caller's job.
             */
            public String getVipExpireDate() {
                return vipExpireDate;
            }

            public void setVipExpireDate(String vipExpireDate) {
                this.vipExpireDate = vipExpireDate;
            }

            public int getMonthNum() {
                return monthNum;
            }

            public void setMonthNum(int monthNum) {
                this.monthNum = monthNum;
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
        }
//认证属性

        public static class UserCompanyBean {

            /**
             * Neither this class nor the top-level UserCompanyBean extends the other, so moving
             * data between them means calling each getter and setter pair by hand or using a
             * copier that matches properties by name.
             */
            private String headImg;

            private String companyId;
            private String createTime;
            private String uid;
            private int type;
            private String nickname;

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

            /**
             * Reads name, which is declared further down; Java lets a method use any field of its
             * class regardless of declaration order.
             */
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Like status, statusOne and statusTow below, declared after its accessors; with no
             * initialisers present, this order changes nothing and the field starts as null.
             */
            private String name;




            private String companyCode; //公司代码

            /* 营业执照 */
            private String blisImg; // 公司营业执照图片路径
            private String principal;// 法定代表人
            private String principalCard; // 法定代表人身份证号码
            private String cardImg; // 法定代表人身份证图片路径
            /* 注册地 */
            private int regProvinceId; // 注册地省份
            /**
             * Province and city ids are independent ints; no check ensures the city belongs to the
             * province.
             */
            private int regCityId; // 注册地市
            private String regAddress; // 企业注册地址
            /* 经营地 */
            private int manageProvinceId; // 经营地省份
            private int manageCityId; // 经营地市
            private String manageAddress; // 企业经营地址
            /**
             * An unset industry id reads as 0, the same as an explicit 0.
             */
            private int industryId;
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
             * The comma-joined id list is stored and returned as one String; splitting and
             * trimming are left to the caller.
             */
            private String publicIcon;//公司公标 对应的不同服务图标id （多个id用英文半角逗号隔开）
            private String officialWebsite;//企业的官方网站地址
            private int vipType;//VIP类型
            private String updateTime;//更新日期
            private String note;//公司简介
            private String serviceTag;//公司服务标签（多个标签中间英文半角逗号隔开）
            /**
             * applyNote and remark hold free text with no length or content check.
             */
            private String applyNote;
            private String remark;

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

            /**
             * Reads status, declared further down; the same forward-use rule applies as for name.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getStatusOne() {
                return statusOne;
            }

            public void setStatusOne(int statusOne) {
                this.statusOne = statusOne;
            }

            public int getStatusTow() {
                return statusTow;
            }

            public void setStatusTow(int statusTow) {
                this.statusTow = statusTow;
            }

            /**
             * The three status ints are independent; setting one never updates the others, and
             * each starts at 0.
             */
            private int status; // 审核状态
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

            /**
             * Stores the number as given; no format or checksum check is made.
             */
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

            /**
             * Returns only this bean's own vipType, which may differ from the value held in
             * UserVipBean.
             */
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
             * Assigns without any check, like every setter here, so passing null clears a
             * previously stored remark.
             */
            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
