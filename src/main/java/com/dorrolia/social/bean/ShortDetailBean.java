/*
 * Models a response envelope made of a return code, a message, a timestamp and one DataBean that
 * describes a single collection. Every member is a plain getter and setter pair with no defaults
 * or computation. Strings and data therefore read as null when unset, ints as 0 and doubles as
 * 0.0.
 */
package com.dorrolia.social.bean;

public class ShortDetailBean {

    /**
     * No success helper exists in this class, so callers compare the raw code themselves, unlike
     * ReferralJobPageBean.isSuccess.
     */
    private int retcode;
    private String msg;
    /**
     * Stays null when the response has no data object, so callers must check it before reading
     * nested fields.
     */
    private DataBean data;
    /**
     * Kept as raw text and never parsed into a time value here.
     */
    private String timestamp;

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

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Its 23 fields match ShortVodCollectBean.DataBean name for name. The two are separate
     * classes, so a field added to one does not appear in the other.
     */
    public static class DataBean {

        private String collectId;
        private String collectName;
        private String collectDesc;
        private String collectPic;
        /**
         * This field and the other is-prefixed flags are ints, not booleans, and this class gives
         * no meaning to any particular value.
         */
        private int isSys;
        private String uid;
        private int status;
        private String createTime;
        private String updateTime;
        private int collectType;
        private String beianNum;
        /**
         * An unset count reads as 0, which cannot be told apart from a real count of zero.
         */
        private int totalCount;
        private int startPayNum;
        /**
         * Money held as a double follows binary floating point, so sums can drift; 0.1 + 0.2, for
         * example, gives 0.30000000000000004.
         */
        private double singlePrice;
        private int shareRate;
        /**
         * Stored as unparsed text, so any structure inside it must be read by the caller.
         */
        private String couponInfo;
        private int isDeleted;
        private int checkStatus;
        private int isSaleCopyright;
        /**
         * Nothing here relates price to singlePrice or totalCount; each is stored independently.
         */
        private double price;
        private int isFirstPublish;
        private int isLike;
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
         * Returns the stored int directly, with no range check in either direction.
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
         * Like the other flag getters, it returns the int as stored, and 0 when no value was set.
         */
        public int getIsBuy() {
            return isBuy;
        }

        /**
         * Accepts any int, so values outside whatever set callers expect are stored without
         * complaint.
         */
        public void setIsBuy(int isBuy) {
            this.isBuy = isBuy;
        }
    }
}
