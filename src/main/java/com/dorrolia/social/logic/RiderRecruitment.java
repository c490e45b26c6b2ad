/*
 * Validates rider-recruitment signup input (coordinate strings and mainland mobile numbers),
 * defines the status codes a submission can carry, and maps each status to user-facing title and
 * message text. Every method is static and keeps no state. A caller validates input before
 * submitting, then passes the returned status string to isKnownStatus or isProcessing and to the
 * text builders. maskPhone produces a shortened number for display.
 */
package com.dorrolia.social.logic;

import android.text.TextUtils;

public final class RiderRecruitment {
    public static final String CONSENT_TEXT = "我已阅读并同意将姓名、手机号及当前岗位报名信息提供给支付宝就业，用于本次骑手岗位报名邀请。";
    public static final String CONSENT_VERSION = "referral-consent-v1";
    public static final String EXTRA_LATITUDE = "riderRecruitLatitude";
    public static final String EXTRA_LONGITUDE = "riderRecruitLongitude";
    public static final String PREF_LOCATION_LATITUDE = "lat";
    public static final String PREF_LOCATION_LONGITUDE = "lng";
    public static final String STATUS_ACCEPTED = "ACCEPTED";
    public static final String STATUS_REJECTED = "REJECTED";
    public static final String STATUS_RETRYABLE_FAILED = "RETRYABLE_FAILED";
    public static final String STATUS_SUBMITTING = "SUBMITTING";
    public static final String STATUS_TECHNICAL_FAILED = "TECHNICAL_FAILED";
    public static final String STATUS_UNKNOWN = "UNKNOWN";

    private RiderRecruitment() {
    }

    /**
     * Longitude comes first and is checked against ±180, and latitude is checked against ±90. For
     * example, ("121.47", "31.23") passes, but swapping the arguments fails because 121.47 exceeds
     * 90.
     */
    public static boolean isValidLocation(String longitude, String latitude) {
        return isCoordinateInRange(longitude, -180.0d, 180.0d) && isCoordinateInRange(latitude, -90.0d, 90.0d);
    }

    public static boolean isValidMainlandMobile(String phone) {
        // The number must be exactly eleven digits, start with 1 and have 3–9 as its second digit.
        // "13812345678" matches, while "12812345678", embedded spaces or a "+86" prefix do not.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    private static boolean isCoordinateInRange(String value, double min, double max) {
        if (value == null || value.trim().isEmpty()) {
            return false;
        }
        try {
            // The value is trimmed before parsing. "NaN" and "Infinity" parse without an
            // exception, so the explicit checks below reject them.
            double parsed = Double.parseDouble(value.trim());
            return !Double.isNaN(parsed)
                    && !Double.isInfinite(parsed)
                    && parsed >= min
                    && parsed <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isKnownStatus(String status) {
        return STATUS_SUBMITTING.equals(status)
                || STATUS_ACCEPTED.equals(status)
                || STATUS_REJECTED.equals(status)
                || STATUS_RETRYABLE_FAILED.equals(status)
                || STATUS_UNKNOWN.equals(status)
                || STATUS_TECHNICAL_FAILED.equals(status);
    }

    /**
     * SUBMITTING, RETRYABLE_FAILED and UNKNOWN count as still in progress. The other three
     * statuses, null and unrecognized values return false.
     */
    public static boolean isProcessing(String status) {
        return STATUS_SUBMITTING.equals(status)
                || STATUS_RETRYABLE_FAILED.equals(status)
                || STATUS_UNKNOWN.equals(status);
    }

    /**
     * Null or unrecognized statuses fall through to the generic "updating" title.
     */
    public static String statusTitle(String status) {
        if (STATUS_ACCEPTED.equals(status)) return "报名意向已受理";
        if (STATUS_REJECTED.equals(status)) return "支付宝未受理";
        if (STATUS_TECHNICAL_FAILED.equals(status)) return "服务暂时不可用";
        if (STATUS_UNKNOWN.equals(status)) return "报名结果确认中";
        if (STATUS_SUBMITTING.equals(status) || STATUS_RETRYABLE_FAILED.equals(status)) return "报名正在处理中";
        return "报名状态更新中";
    }

    public static String statusMessage(String status, String serverMessage) {
        return statusMessage(status, serverMessage, false);
    }

    /**
     * Precedence is a non-empty server message, then the reused-existing flag, then per-status
     * text. SUBMITTING, RETRYABLE_FAILED, null and unrecognized statuses get the generic refresh
     * hint.
     */
    public static String statusMessage(String status, String serverMessage, boolean reusedExisting) {
        if (!TextUtils.isEmpty(serverMessage)) return serverMessage;
        if (reusedExisting) return "已存在该岗位报名记录，本次未重复提交";
        if (STATUS_ACCEPTED.equals(status)) return "请留意支付宝短信，并根据短信指引完成正式岗位投递";
        if (STATUS_REJECTED.equals(status)) return "请检查姓名和手机号后再尝试报名";
        if (STATUS_TECHNICAL_FAILED.equals(status)) return "推荐官服务暂时不可用，请稍后查看";
        if (STATUS_UNKNOWN.equals(status)) return "请留意支付宝短信，不要重复提交报名";
        return "请稍后刷新报名详情";
    }

    public static String maskPhone(String phone) {
        // Values shorter than seven characters are returned unmasked, and null becomes an empty
        // string. For example, "13812345678" becomes "138****5678".
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
