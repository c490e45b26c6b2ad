/*
 * Stateless checks for an activity-entry response. isValidResponse requires retcode 200, a
 * positive server timestamp, all required data fields, an HTTPS jump URL, and a GMT+8 start/end
 * window that contains the server timestamp. getRemainingMillis reuses that check, withCzId
 * rewrites the jump URL's query, and the day-key helpers support once-per-day popup suppression.
 * Each call builds its own SimpleDateFormat, so no formatter instance is shared between calls.
 */
package com.dorrolia.social.logic;

import com.dorrolia.social.bean.ActivityEntryBean;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * ActivityEntryRules 维护活动入口的纯逻辑判断。
 *
 * <p>主要职责:
 * <ul>
 *     <li>校验接口主体字段,防止空地址、非 HTTPS 地址或非法活动时间展示入口。</li>
 *     <li>按 GMT+8 计算服务端和本地时间比较,避免设备时区影响活动窗口。</li>
 *     <li>提供免打扰按天判断所需的日期 key。</li>
 * </ul>
 */
public final class ActivityEntryRules {

    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY_KEY_PATTERN = "yyyyMMdd";
    private static final TimeZone GMT_8 = TimeZone.getTimeZone("GMT+08:00");

    private ActivityEntryRules() {
    }

    /**
     * 判断入口响应是否满足全部展示条件。
     */
    public static boolean isValidResponse(ActivityEntryBean response) {
        // The server timestamp is compared with epoch milliseconds from parseGmt8Time, so it must
        // be in milliseconds for the window check to hold.
        if (response == null || response.getRetcode() != 200 || response.getTimestamp() <= 0L) {
            return false;
        }
        ActivityEntryBean.DataBean data = response.getData();
        if (!hasRequiredFields(data) || !isHttpsUrl(data.getJumpUrl())) {
            return false;
        }
        long startTime = parseGmt8Time(data.getStartTime());
        long endTime = parseGmt8Time(data.getEndTime());
        // The window is half-open: the start is inclusive and the end exclusive. With a start of
        // 10:00:00 and an end of 12:00:00, a timestamp of exactly 12:00:00 fails, while 10:00:00
        // passes. A parse failure gives -1, which fails startTime > 0.
        return startTime > 0 && endTime > startTime &&
                response.getTimestamp() >= startTime && endTime > response.getTimestamp();
    }

    /**
     * 判断当前入口图片地址是否可用于远程加载。
     */
    public static boolean isValidImageUrl(String value) {
        return isHttpsUrl(value);
    }

    /**
     * 判断地址是否为非空 HTTPS 地址。
     */
    public static boolean isHttpsUrl(String value) {
        if (isEmpty(value)) {
            return false;
        }
        try {
            URI uri = new URI(value);
            return "https".equalsIgnoreCase(uri.getScheme()) &&
                    !isEmpty(uri.getHost()) &&
                    uri.getUserInfo() == null;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * 将当前用户 czId 追加到跳转地址 Query 中;如 URL 已有 czId 则统一替换。
     */
    public static String withCzId(String jumpUrl, String czId) {
        // Returns null for a non-HTTPS URL, a blank czId, or any exception while rebuilding.
        if (!isHttpsUrl(jumpUrl) || isEmpty(czId)) {
            return null;
        }
        try {
            // The trimmed czId is form-encoded, then "+" is changed to "%20", so " a b " becomes
            // "a%20b".
            String encodedCzId = URLEncoder.encode(czId.trim(), "UTF-8").replace("+", "%20");
            String nativeFragment = "";
            // The fragment is cut off first, so a '?' inside it is not taken as the query start;
            // it is appended again unchanged at the end.
            int fragmentIndex = jumpUrl.indexOf('#');
            if (fragmentIndex >= 0) {
                nativeFragment = jumpUrl.substring(fragmentIndex);
                jumpUrl = jumpUrl.substring(0, fragmentIndex);
            }
            int queryIndex = jumpUrl.indexOf('?');
            String pathAndAuthority = queryIndex >= 0 ? jumpUrl.substring(0, queryIndex) : jumpUrl;
            String query = queryIndex >= 0 ? jumpUrl.substring(queryIndex + 1) : "";
            StringBuilder rebuiltQuery = new StringBuilder();
            boolean czIdAppended = false;
            if (!query.isEmpty()) {
                // The -1 limit keeps empty pairs, so "a=1&&b=2" is rebuilt as "a=1&&b=2".
                for (String pair : query.split("&", -1)) {
                    String name = pair;
                    int equalsIndex = pair.indexOf('=');
                    if (equalsIndex >= 0) {
                        name = pair.substring(0, equalsIndex);
                    }
                    // Names are URL-decoded and compared ignoring case. The first matching pair is
                    // replaced in place and later ones are dropped, so "CzId=x&b=1&czid=y" with
                    // czId "u7" becomes "czid=u7&b=1". A bad percent escape throws and ends in
                    // null.
                    if ("czid".equalsIgnoreCase(URLDecoder.decode(name, "UTF-8"))) {
                        if (!czIdAppended) {
                            appendQueryPart(rebuiltQuery, "czid=" + encodedCzId);
                            czIdAppended = true;
                        }
                        continue;
                    }
                    appendQueryPart(rebuiltQuery, pair);
                }
            }
            if (!czIdAppended) {
                appendQueryPart(rebuiltQuery, "czid=" + encodedCzId);
            }
            return pathAndAuthority + "?" + rebuiltQuery + nativeFragment;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * 计算活动结束前的剩余毫秒数,参数无效时返回 0。
     */
    public static long getRemainingMillis(ActivityEntryBean response) {
        if (!isValidResponse(response)) {
            return 0L;
        }
        // Any response that passes the check has an end after the timestamp, so the result is
        // positive; invalid input gives 0.
        return Math.max(0L, parseGmt8Time(response.getData().getEndTime()) - response.getTimestamp());
    }

    /**
     * 判断当天是否已经展示过弹窗。
     */
    public static boolean isPopupSuppressedForDay(String lastPopupDay, String currentDay) {
        // A blank stored or current day never suppresses, so the popup may show until a day key
        // has been saved.
        return !isEmpty(lastPopupDay) && !isEmpty(currentDay) && lastPopupDay.equals(currentDay);
    }

    /**
     * 将 UTC 毫秒时间转换为 GMT+8 的 yyyyMMdd 日期 key。
     */
    public static String getGmt8DayKey(long timestampMillis) {
        // Because of the GMT+8 zone, an instant at 16:30 UTC falls on the next day's key, 00:30
        // local time. Locale.CHINA fixes the digit formatting.
        SimpleDateFormat format = new SimpleDateFormat(DAY_KEY_PATTERN, Locale.CHINA);
        format.setTimeZone(GMT_8);
        return format.format(new Date(timestampMillis));
    }

    /**
     * 按 GMT+8 解析活动时间,解析失败返回 -1。
     */
    public static long parseGmt8Time(String value) {
        if (isEmpty(value)) {
            return -1L;
        }
        SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN, Locale.CHINA);
        // Non-lenient parsing rejects out-of-range fields such as month 13. The position check
        // below rejects any trailing characters after the seconds.
        format.setLenient(false);
        format.setTimeZone(GMT_8);
        ParsePosition position = new ParsePosition(0);
        java.util.Date date = format.parse(value, position);
        if (date == null || position.getIndex() != value.length()) {
            return -1L;
        }
        return date.getTime();
    }

    /**
     * Every listed string must be non-blank and allowGuestJump must be present; if any is missing,
     * isValidResponse rejects the whole response.
     */
    private static boolean hasRequiredFields(ActivityEntryBean.DataBean data) {
        return data != null &&
                !isEmpty(data.getAdvId()) &&
                !isEmpty(data.getTitle()) &&
                !isEmpty(data.getPopupImageUrl()) &&
                !isEmpty(data.getFloatingImageUrl()) &&
                !isEmpty(data.getJumpUrl()) &&
                data.getAllowGuestJump() != null &&
                !isEmpty(data.getStartTime()) &&
                !isEmpty(data.getEndTime());
    }

    private static void appendQueryPart(StringBuilder builder, String part) {
        if (builder.length() > 0) {
            builder.append('&');
        }
        builder.append(part);
    }

    /**
     * Whitespace-only strings count as empty.
     */
    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
