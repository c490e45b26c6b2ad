/*
 * Models a response envelope whose data is a list of collection records instead of one object.
 * Each DataBean carries the same 23 fields as ShortDetailBean.DataBean, but is a separate class.
 * Every member is a plain getter and setter pair with no defaults, validation or derived values.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class ShortVodCollectBean {

    /**
     * Returned raw, and callers must interpret it themselves.
     */
    private int retcode;
    private String msg;
    private String timestamp;
    /**
     * May be null when the response omits it, and no empty-list fallback is applied.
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

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the stored list object itself, so changes made by a caller show up in this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One element of the data list; fields that are absent stay null or 0.
     */
    public static class DataBean {

        private String collectId;
        private String collectName;
        private String collectDesc;
        private String collectPic;
        /**
         * The int flags such as isSys, isDeleted, isLike and isBuy have no value meanings defined
         * here.
         */
        private int isSys;
        private String uid;
        private int status;
        private String createTime;
        private String updateTime;
        private int collectType;
        private String beianNum;
        /**
         * Reads as 0 when unset, the same as an explicit zero.
         */
        private int totalCount;
        private int startPayNum;
        /**
         * A double, so money arithmetic carries binary floating-point rounding; 0.1 + 0.2 yields
         * 0.30000000000000004.
         */
        private double singlePrice;
        private int shareRate;
        /**
         * Kept as raw text with no parsing.
         */
        private String couponInfo;
        private int isDeleted;
        private int checkStatus;
        private int isSaleCopyright;
        /**
         * Stored independently of singlePrice, and this class derives neither value from the
         * other.
         */
        private double price;
        private int isFirstPublish;
        private int isLike;
        /**
         * Last of the fields mirrored from ShortDetailBean.DataBean, so changes here need a
         * matching edit there.
         */
        private int isBuy;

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

        public String getCollectDesc() {
            return collectDesc;
        }

        public void setCollectDesc(String collectDesc) {
            this.collectDesc = collectDesc;
        }

        public String getCollectPic() {
            return collectPic;
        }

        public void setCollectPic(String collectPic) {
            this.collectPic = collectPic;
        }

        public int getIsSys() {
            return isSys;
        }

        public void setIsSys(int isSys) {
            this.isSys = isSys;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public int getCollectType() {
            return collectType;
        }

        public void setCollectType(int collectType) {
            this.collectType = collectType;
        }

        public String getBeianNum() {
            return beianNum;
        }

        public void setBeianNum(String beianNum) {
            this.beianNum = beianNum;
        }

        /**
         * Returns the stored count with no range check.
         */
        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getStartPayNum() {
            return startPayNum;
        }

        public void setStartPayNum(int startPayNum) {
            this.startPayNum = startPayNum;
        }

        public double getSinglePrice() {
            return singlePrice;
        }

        public void setSinglePrice(double singlePrice) {
            this.singlePrice = singlePrice;
        }

        public int getShareRate() {
            return shareRate;
        }

        public void setShareRate(int shareRate) {
            this.shareRate = shareRate;
        }

        public String getCouponInfo() {
            return couponInfo;
        }

        public void setCouponInfo(String couponInfo) {
            this.couponInfo = couponInfo;
        }

        public int getIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public int getIsSaleCopyright() {
            return isSaleCopyright;
        }

        public void setIsSaleCopyright(int isSaleCopyright) {
            this.isSaleCopyright = isSaleCopyright;
        }

        /**
         * Returns the double as stored, with no rounding or formatting.
         */
        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getIsFirstPublish() {
            return isFirstPublish;
        }

        public void setIsFirstPublish(int isFirstPublish) {
            this.isFirstPublish = isFirstPublish;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        /**
         * Returns the raw int flag, 0 when unset.
         */
        public int getIsBuy() {
            return isBuy;
        }

        /**
         * Accepts any int without validation.
         */
        public void setIsBuy(int isBuy) {
            this.isBuy = isBuy;
        }
    }
}
