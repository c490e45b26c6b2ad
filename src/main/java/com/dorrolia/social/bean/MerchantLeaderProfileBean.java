/*
 * Wraps a leader profile response whose profile may sit directly in data or be nested under
 * profile, leaderProfile or merchantLeaderProfile. DataBean is used both for the outer object and
 * for the nested one. getResolvedProfile picks the first nested field that is set, or the bean
 * itself, and the resolved getters forward to that choice, so callers get the same values in
 * either layout. The status checks accept a positive answer from the nested profile and otherwise
 * fall back to the outer bean's own fields.
 */
package com.dorrolia.social.bean;

import android.text.TextUtils;

import com.dorrolia.social.logic.MerchantGroupBuyRules;

public class MerchantLeaderProfileBean {

    private int retcode;
    private int code;
    private String msg;
    private DataBean data;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return MerchantGroupBuyRules.isApiSuccess(retcode, code);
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
     * The self-typed fields let one class describe both the outer object and the profile inside
     * it. If a nested profile is itself nested, the resolved getters follow each level in turn.
     */
    public static class DataBean {
        private DataBean profile;
        private DataBean leaderProfile;
        private DataBean merchantLeaderProfile;
        private String uid;
        private String userId;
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
        private Integer status;
        private String statusName;
        private Boolean effective;
        private Integer auditStatus;
        private Boolean valid;
        private Boolean leader;
        private String source;

        /**
         * Preference order is profile, leaderProfile, merchantLeaderProfile. Returning this means
         * nothing is nested, which is why every caller compares against this before recursing.
         */
        public DataBean getResolvedProfile() {
            if (profile != null) {
                return profile;
            }
            if (leaderProfile != null) {
                return leaderProfile;
            }
            if (merchantLeaderProfile != null) {
                return merchantLeaderProfile;
            }
            return this;
        }

        /**
         * A profile with no uid is accepted as the current user's. A profile with a uid rejects an
         * empty requestUid, and otherwise needs an exact, case-sensitive match.
         */
        public boolean isCurrentUserProfile(String requestUid) {
            String ownerUid = getResolvedUid();
            if (TextUtils.isEmpty(ownerUid)) {
                return true;
            }
            if (TextUtils.isEmpty(requestUid)) {
                return false;
            }
            return ownerUid.equals(requestUid);
        }

        /**
         * True if the nested profile says so, or if this bean has effective true or status 2.
         * Example: outer effective false with a nested status 2 gives true.
         */
        public boolean isEffectiveLeader(String requestUid) {
            DataBean resolved = getResolvedProfile();
            if (resolved != this && resolved.isEffectiveLeader(requestUid)) {
                return true;
            }
            return Boolean.TRUE.equals(effective)
                    || getStatus() == 2;
        }

        /**
         * The server name is trimmed before the compare, so " 待审核 " also counts, while a null name
         * compares as "".
         */
        public boolean isPendingReview() {
            DataBean resolved = getResolvedProfile();
            if (resolved != this && resolved.isPendingReview()) {
                return true;
            }
            return "待审核".equals((statusName == null ? "" : statusName).trim());
        }

        /**
         * Recursion stops at a bean with nothing nested. Its uid is uid, then userId, then
         * leaderUid, or "" when all are empty.
         */
        public String getResolvedUid() {
            DataBean resolved = getResolvedProfile();
            if (resolved != this) {
                return resolved.getResolvedUid();
            }
            return firstNotEmpty(uid, userId, leaderUid);
        }

        public String getResolvedName() {
            DataBean resolved = getResolvedProfile();
            if (resolved != this) {
                return resolved.getResolvedName();
            }
            // The fixed 公会 fallback means the resolved name is never empty.
            return firstNotEmpty(name, nickname, nickName, "公会");
        }

        public String getResolvedPhone() {
            DataBean resolved = getResolvedProfile();
            if (resolved != this) {
                return resolved.getResolvedPhone();
            }
            return firstNotEmpty(phone, mobile, mobilePhone);
        }

        public String getResolvedAvatar() {
            DataBean resolved = getResolvedProfile();
            if (resolved != this) {
                return resolved.getResolvedAvatar();
            }
            return firstNotEmpty(avatar, avatarUrl, headerImg);
        }

        /**
         * Unlike getStatus, this follows the resolved profile, so the two differ when the status
         * sits only in a nested profile.
         */
        public int getStatusValue() {
            DataBean resolved = getResolvedProfile();
            if (resolved != this) {
                return resolved.getStatusValue();
            }
            return status == null ? 0 : status.intValue();
        }

        private String firstNotEmpty(String... values) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
            return "";
        }

        public int getStatus() {
            return status == null ? 0 : status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public Boolean getEffective() {
            return effective;
        }

        public void setEffective(Boolean effective) {
            this.effective = effective;
        }

        /**
         * Setting a profile sends every resolved getter to it, and this bean's own uid, name,
         * phone and avatar are no longer read.
         */
        public void setProfile(DataBean profile) {
            this.profile = profile;
        }

        public int getAuditStatus() {
            return auditStatus == null ? 0 : auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        /**
         * A null valid reads as false, the same as an explicit false.
         */
        public boolean isValid() {
            return Boolean.TRUE.equals(valid);
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        public boolean isLeader() {
            return Boolean.TRUE.equals(leader);
        }

        public void setLeader(boolean leader) {
            this.leader = leader;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        /**
         * Returns the resolved uid chain, not the leaderUid field, which is only its third
         * fallback.
         */
        public String getLeaderUid() {
            return getResolvedUid();
        }
    }
}
