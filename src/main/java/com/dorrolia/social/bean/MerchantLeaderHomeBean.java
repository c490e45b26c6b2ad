/*
 * Models the merchant leader home response, whose payload may name one value in several ways.
 * Success is delegated to MerchantGroupBuyRules.isApiSuccess with both status codes. DataBean
 * keeps each alias as its own field, and each getter returns the first non-empty one in a fixed
 * order. Identity getters consult the nested profile next, and counters end with a "0" default.
 */
package com.dorrolia.social.bean;

import android.text.TextUtils;

import com.dorrolia.social.logic.MerchantGroupBuyRules;

public class MerchantLeaderHomeBean {

    private int retcode;
    private int code;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return MerchantGroupBuyRules.isApiSuccess(retcode, code);
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Three aliases for the nested profile; getProfile returns the first non-null one and may
         * return null, which each profile-based getter checks.
         */
        private MerchantLeaderProfileBean.DataBean profile;
        private MerchantLeaderProfileBean.DataBean leaderProfile;
        private MerchantLeaderProfileBean.DataBean merchantLeaderProfile;
        private String leaderUid;
        private String name;
        private String nickname;
        private String nickName;
        private String phone;
        private String mobile;
        private String mobilePhone;
        private String avatar;
        private String avatarUrl;
        private String headerImg;

        private String visitPv;
        private String visitPV;
        private String pv;
        private String visitCount;
        private String visitUv;
        private String visitUV;
        private String uv;
        private String visitorCount;
        private String orderCount;
        private String promotionOrderCount;
        private String monthPromotionOrderCount;
        private String monthOrderCount;
        private String estimatedCommission;
        private String pendingCommission;
        private String settledCommission;
        private String frozenCommission;
        private String failedCommission;

        public MerchantLeaderProfileBean.DataBean getProfile() {
            if (profile != null) {
                return profile;
            }
            if (leaderProfile != null) {
                return leaderProfile;
            }
            return merchantLeaderProfile;
        }

        /**
         * An explicit leaderUid wins; otherwise the profile's resolved uid is used, or "" when
         * there is no profile.
         */
        public String getLeaderUid() {
            if (!TextUtils.isEmpty(leaderUid)) {
                return leaderUid;
            }
            MerchantLeaderProfileBean.DataBean profileBean = getProfile();
            return profileBean == null ? "" : profileBean.getResolvedUid();
        }

        /**
         * Never empty: falls back through three name aliases and the profile name to a fixed
         * placeholder label.
         */
        public String getName() {
            MerchantLeaderProfileBean.DataBean profileBean = getProfile();
            return firstNotEmpty(name, nickname, nickName, profileBean == null ? "" : profileBean.getResolvedName(), "公会");
        }

        /**
         * Unlike the name, phone and avatar have no default and return "" when no alias or profile
         * value exists.
         */
        public String getPhone() {
            MerchantLeaderProfileBean.DataBean profileBean = getProfile();
            return firstNotEmpty(phone, mobile, mobilePhone, profileBean == null ? "" : profileBean.getResolvedPhone());
        }

        public String getAvatar() {
            MerchantLeaderProfileBean.DataBean profileBean = getProfile();
            return firstNotEmpty(avatar, avatarUrl, headerImg, profileBean == null ? "" : profileBean.getResolvedAvatar());
        }

        /**
         * Counters stay strings and default to "0"; e.g. with visitPv empty, visitPV null and pv
         * "12", the result is "12" because visitPV is checked before pv.
         */
        public String getVisitPv() {
            return firstNotEmpty(visitPv, visitPV, pv, visitCount, "0");
        }

        public String getVisitUv() {
            return firstNotEmpty(visitUv, visitUV, uv, visitorCount, "0");
        }

        public String getPromotionOrderCount() {
            return firstNotEmpty(promotionOrderCount, orderCount, "0");
        }

        public String getMonthPromotionOrderCount() {
            return firstNotEmpty(monthPromotionOrderCount, monthOrderCount, "0");
        }

        public String getEstimatedCommission() {
            return firstNotEmpty(estimatedCommission, "0");
        }

        public String getPendingCommission() {
            return firstNotEmpty(pendingCommission, "0");
        }

        public String getSettledCommission() {
            return firstNotEmpty(settledCommission, "0");
        }

        public String getFrozenCommission() {
            return firstNotEmpty(frozenCommission, "0");
        }

        public String getFailedCommission() {
            return firstNotEmpty(failedCommission, "0");
        }

        /**
         * Null and "" are treated alike through TextUtils.isEmpty, and "" is returned when every
         * value is empty.
         */
        private String firstNotEmpty(String... values) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
            return "";
        }
    }
}
