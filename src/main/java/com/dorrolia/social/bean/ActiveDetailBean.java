/*
 * Holds the full detail of one activity under a data wrapper with a return code. The detail
 * carries ordered image attachments, a list of entrants, and a nested relation object. Compared
 * with ActiveBean, several fields use different types here: money values are ints and personNum is
 * a String. No field has a setter, so the collect and enter flags cannot be changed locally on
 * this object. Any nested object or list may be null when it was not filled.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class ActiveDetailBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private String address;
        private String ageRange;
        private String areaLimit;
        /**
         * Each attachment carries a sortNum, but nothing here sorts the list, so it is returned in
         * the order it was filled.
         */
        private List<ActiveDetailImageBean> attaches;
        private String cityId;
        private String detail;
        private String districtId;
        private String endTime;
        private String expireTime;
        private String extraDesc;
        private String faceUrl;
        private String festivalId;
        private String festivalName;
        private String firstCateId;
        private String heightRange;
        private String limitCities;
        /**
         * Unlike ActiveBean, both money bounds are ints here, so any fractional part cannot be
         * held.
         */
        private int maxMoney;
        private int minMoney;
        private int moneyType;
        private String moneyUnit;
        /**
         * A String here, whereas ActiveBean holds personNum as an int.
         */
        private String personNum;
        private String provinceId;
        private String requirement;
        private String secondCateId;
        private String secondCateName;
        /**
         * Like the other int flags below, this reads 0 when the value was absent, so callers
         * cannot tell a missing value from a real 0.
         */
        private int sexScope;
        private String startTime;
        private String title;
        private int status;
        private int vip;
        private int isEnter;
        private int isCollect;
        /**
         * May be null when it was not filled, so callers must check it before calling
         * getRelationState.
         */
        private RelationBean relation;
        /**
         * Returned as held, with no defensive copy; the list may be null or empty.
         */
        private List<HeaderBean> userEnters;
        private String views;
        private String uid;
        private String nickname;
        private String headerImg;

        public String getAddress() {
            return address;
        }

        public String getAgeRange() {
            return ageRange;
        }

        public String getAreaLimit() {
            return areaLimit;
        }

        public List<ActiveDetailImageBean> getAttaches() {
            return attaches;
        }

        public String getCityId() {
            return cityId;
        }

        public String getDetail() {
            return detail;
        }

        public String getDistrictId() {
            return districtId;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getExtraDesc() {
            return extraDesc;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getFestivalId() {
            return festivalId;
        }

        public String getFestivalName() {
            return festivalName;
        }

        public String getFirstCateId() {
            return firstCateId;
        }

        public String getHeightRange() {
            return heightRange;
        }

        public String getLimitCities() {
            return limitCities;
        }

        public int getMaxMoney() {
            return maxMoney;
        }

        public int getMinMoney() {
            return minMoney;
        }

        public int getMoneyType() {
            return moneyType;
        }

        public String getMoneyUnit() {
            return moneyUnit;
        }

        public String getPersonNum() {
            return personNum;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public String getRequirement() {
            return requirement;
        }

        public String getSecondCateId() {
            return secondCateId;
        }

        public String getSecondCateName() {
            return secondCateName;
        }

        public int getSexScope() {
            return sexScope;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public int getVip() {
            return vip;
        }

        public int getIsEnter() {
            return isEnter;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public RelationBean getRelation() {
            return relation;
        }

        public List<HeaderBean> getUserEnters() {
            return userEnters;
        }

        public String getViews() {
            return views;
        }

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeaderImg() {
            return headerImg;
        }

        /**
         * Wraps a single int; relationState defaults to 0 when absent.
         */
        public static class RelationBean {

            private int relationState;

            public int getRelationState() {
                return relationState;
            }
        }
    }
}
