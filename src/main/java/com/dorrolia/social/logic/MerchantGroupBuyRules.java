/*
 * Holds the client-side rules for group-buy orders: which order tabs exist, which actions an order
 * allows given its order and refund statuses, how each status pair is labelled, and how request
 * parameter maps are built. The builders clamp quantities, default paging values and throw
 * IllegalArgumentException for missing required ids before any map is returned. Voucher helpers
 * build a verification link with percent-encoded query values and group voucher codes in blocks of
 * four. All members are static and keep no state.
 */
package com.dorrolia.social.logic;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MerchantGroupBuyRules {

    public static final int MIN_QUANTITY = 1;
    public static final int MAX_QUANTITY = 99;

    public static final int LEADER_SOURCE_SHARE = 1;
    public static final int LEADER_SOURCE_SHOWCASE = 2;

    public static final int PLATFORM_ALIPAY = 1;
    public static final int PLATFORM_WECHAT = 2;
    public static final int PLATFORM_BALANCE = 7;

    public static final String ROUTE_ORDER_LIST = "/czMain/merchantGroupOrderListPage";
    public static final String ROUTE_DEAL_MANAGE = "/czMain/merchantDealManagePage";
    public static final String ROUTE_DEAL_PUBLISH = "/czMain/merchantDealPublishPage";
    public static final String ROUTE_AUDIT_CENTER = "/czMain/merchantAuditCenterPage";
    public static final String ROUTE_STORE_MANAGE = "/czMain/merchantStoreManagePage";
    public static final String ROUTE_VERIFY_RECORDS = "/czMain/merchantVerifyRecordsPage";
    public static final String ROUTE_PROFILE = "/czMain/merchantProfilePage";
    public static final String ROUTE_GUILD_CENTER = "/czMain/guildCenterPage";
    public static final String ROUTE_GUILD_APPLY = "/czMain/guildApplyPage";

    public static final String REFUND_REASON = "用户申请退款";

    private static final String VERIFY_H5_PATH = "/mini/verify/index";

    private MerchantGroupBuyRules() {
    }

    /**
     * One order-list tab; orderStatus is null only for the "all" tab built in visibleOrderTabs.
     */
    public static final class OrderTab {
        public final String key;
        public final String title;
        public final Integer orderStatus;

        public OrderTab(String key, String title, Integer orderStatus) {
            this.key = key;
            this.title = title;
            this.orderStatus = orderStatus;
        }
    }

    /**
     * retcode is checked first and code only when retcode is 0; either accepts 1 or 200, and both
     * being 0 counts as success. E.g. retcode 0 with code 500 fails, while retcode 200 with code
     * 500 succeeds.
     */
    public static boolean isApiSuccess(int retcode, int code) {
        if (retcode != 0) {
            return retcode == 1 || retcode == 200;
        }
        if (code != 0) {
            return code == 1 || code == 200;
        }
        return true;
    }

    /**
     * Builds a new list on each call; the status values 0 to 5 match the order-status cases in
     * orderStatusText.
     */
    public static List<OrderTab> visibleOrderTabs() {
        List<OrderTab> tabs = new ArrayList<>();
        tabs.add(new OrderTab("all", "全部", null));
        tabs.add(new OrderTab("unpaid", "待支付", 0));
        tabs.add(new OrderTab("pending", "待使用", 1));
        tabs.add(new OrderTab("partial", "部分核销", 2));
        tabs.add(new OrderTab("completed", "已完成", 3));
        tabs.add(new OrderTab("refunded", "已退款", 4));
        tabs.add(new OrderTab("closed", "已关闭", 5));
        return tabs;
    }

    /**
     * Clamps to 1..99, e.g. 0 becomes 1 and 150 becomes 99.
     */
    public static int normalizeQuantity(int quantity) {
        if (quantity < MIN_QUANTITY) return MIN_QUANTITY;
        if (quantity > MAX_QUANTITY) return MAX_QUANTITY;
        return quantity;
    }

    /**
     * Only "2", "showcase" or "store" (trimmed, any case) map to showcase; blank or any other text
     * maps to share.
     */
    public static int normalizeLeaderSource(String leaderSource) {
        if (isEmpty(leaderSource)) {
            return LEADER_SOURCE_SHARE;
        }
        String value = leaderSource.trim();
        if ("2".equals(value)
                || "showcase".equalsIgnoreCase(value)
                || "store".equalsIgnoreCase(value)) {
            return LEADER_SOURCE_SHOWCASE;
        }
        return LEADER_SOURCE_SHARE;
    }

    /**
     * Maps the pay dialog's choice index to the platform id later passed to buildPayParams: 0 to
     * balance (7), 1 to WeChat (2), 2 to Alipay (1); any other index throws.
     */
    public static int platformIdForDialogType(int payType) {
        switch (payType) {
            case 0:
                return PLATFORM_BALANCE;
            case 1:
                return PLATFORM_WECHAT;
            case 2:
                return PLATFORM_ALIPAY;
            default:
                throw new IllegalArgumentException("unsupported pay dialog type: " + payType);
        }
    }

    /**
     * Payment is allowed only for order status 0 with refund status 0.
     */
    public static boolean canPay(int orderStatus, int refundStatus) {
        return refundStatus == 0 && orderStatus == 0;
    }

    /**
     * Voucher display and refund share one rule: order status 1 or 2 and a refund status other
     * than 1, 2 or 3, so refund status 4 does not block them.
     */
    public static boolean canShowVoucher(int orderStatus, int refundStatus) {
        return !isRefundActionCovering(refundStatus)
                && (orderStatus == 1 || orderStatus == 2);
    }

    public static boolean canRefund(int orderStatus, int refundStatus) {
        return !isRefundActionCovering(refundStatus)
                && (orderStatus == 1 || orderStatus == 2);
    }

    /**
     * Refund status 3 is let through, so order 3, refund 3, not reviewed gives true, while refund
     * 1 or 2 gives false.
     */
    public static boolean canReview(int orderStatus, int refundStatus, boolean reviewed) {
        return (!isRefundActionCovering(refundStatus) || refundStatus == 3)
                && orderStatus == 3
                && !reviewed;
    }

    // Refund in progress, accepted or succeeded.
    private static boolean isRefundActionCovering(int refundStatus) {
        return refundStatus == 1 || refundStatus == 2 || refundStatus == 3;
    }

    public static String orderStatusText(int orderStatus, int refundStatus) {
        // Refund status takes precedence over order status; any refund value other than 1 to 4
        // falls through to the order-status text.
        switch (refundStatus) {
            case 1:
                return "退款中";
            case 2:
                return "已受理";
            case 3:
                return orderStatus == 3 ? "已完成 / 部分退款" : "退款成功";
            case 4:
                return "退款失败";
            default:
                break;
        }

        switch (orderStatus) {
            case 0:
                return "待支付";
            case 1:
                return "待使用";
            case 2:
                return "部分核销";
            case 3:
                return "已完成";
            case 4:
                return "已退款";
            case 5:
                return "已关闭";
            default:
                return "未知状态";
        }
    }

    public static Map<String, Object> buildCreateOrderParams(
            String dealId,
            int quantity,
            boolean homeServiceEnabled,
            String addressId,
            String shareCode,
            String leaderSource) {
        // Throws before building anything if the deal id is blank.
        if (isEmpty(dealId)) {
            throw new IllegalArgumentException("dealId required");
        }
        // LinkedHashMap keeps insertion order, so parameters iterate in the order they are added.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("dealId", dealId);
        params.put("quantity", normalizeQuantity(quantity));
        // Home-service deals must carry a non-blank address id; for other deals addressId is
        // ignored.
        if (homeServiceEnabled) {
            if (isEmpty(addressId)) {
                throw new IllegalArgumentException("addressId required for home service deal");
            }
            params.put("addressId", addressId);
        }
        // leaderSource is sent only alongside a non-blank shareCode.
        if (!isEmpty(shareCode)) {
            params.put("shareCode", shareCode);
            params.put("leaderSource", normalizeLeaderSource(leaderSource));
        }
        return params;
    }

    public static Map<String, Object> buildPayParams(String orderNo, int platformId, String payPasswd) {
        if (isEmpty(orderNo)) {
            throw new IllegalArgumentException("orderNo required");
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("orderNo", orderNo);
        params.put("platformId", platformId);
        // The pay password is added only for balance payments and only when non-blank.
        if (platformId == PLATFORM_BALANCE && !isEmpty(payPasswd)) {
            params.put("payPasswd", payPasswd);
        }
        return params;
    }

    public static Map<String, Object> buildReviewPageParams(
            String dealId,
            String storeId,
            String merchantUid,
            int pageNum,
            int pageSize,
            int defaultPageSize,
            String filter,
            String tagId) {
        Map<String, Object> params = new LinkedHashMap<>();
        // A non-positive page number becomes 1 and a non-positive page size becomes
        // defaultPageSize.
        params.put("pageNum", pageNum > 0 ? pageNum : 1);
        params.put("pageSize", pageSize > 0 ? pageSize : defaultPageSize);
        // Only one scope key is sent, chosen in the order dealId, storeId, merchantUid; none is
        // sent when all are blank.
        if (!isEmpty(dealId)) {
            params.put("dealId", dealId);
        } else if (!isEmpty(storeId)) {
            params.put("storeId", storeId);
        } else if (!isEmpty(merchantUid)) {
            params.put("merchantUid", merchantUid);
        }
        // Only the exact filter "photo" adds hasImg=1.
        if ("photo".equals(filter)) {
            params.put("hasImg", 1);
        }
        if (!isEmpty(tagId)) {
            params.put("tagId", tagId);
        }
        return params;
    }

    public static String miniProgramEnvVersion() {
        return "release";
    }

    public static String appendMiniProgramEnvVersion(String url) {
        if (isEmpty(url)) {
            return "";
        }
        // Appends with "&" when the URL already has a query and starts one with "?" otherwise,
        // e.g. "a?x=1" becomes "a?x=1&weappEnvVersion=release".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "weappEnvVersion=" + miniProgramEnvVersion();
    }

    public static String resolveVoucherDisplayCode(String scanToken, String voucherCode) {
        if (isEmpty(voucherCode)) {
            return "";
        }
        return voucherCode;
    }

    /**
     * Returns empty only when both values are blank; otherwise the link carries verify=1 plus
     * whichever of scanToken and voucherCode is non-blank.
     */
    public static String resolveVoucherQrCode(String scanToken, String voucherCode) {
        String token = trim(scanToken);
        String code = trim(voucherCode);
        if (isEmpty(token) && isEmpty(code)) {
            return "";
        }
        // Trailing slashes are stripped from the base so appending VERIFY_H5_PATH yields a single
        // slash.
        StringBuilder url = new StringBuilder(normalizeH5BaseUrl("https://h5.example/"));
        url.append(VERIFY_H5_PATH);
        url.append("?verify=1");
        if (!isEmpty(token)) {
            url.append("&scanToken=");
            url.append(encodeQueryValue(token));
        }
        if (!isEmpty(code)) {
            url.append("&voucherCode=");
            url.append(encodeQueryValue(code));
        }
        return url.toString();
    }

    public static String formatVoucherCode(String code) {
        if (isEmpty(code)) {
            return "";
        }
        // Whitespace is removed first, then a space goes before every fourth character, e.g. "12
        // 34567890" becomes "1234 5678 90".
        String compact = code.replaceAll("\\s+", "");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < compact.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(compact.charAt(i));
        }
        return builder.toString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }

    private static String normalizeH5BaseUrl(String value) {
        String baseUrl = trim(value);
        // Removes every trailing slash, not just the last one.
        while (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        return baseUrl;
    }

    private static String encodeQueryValue(String value) {
        try {
            // URLEncoder writes spaces as "+", which are rewritten to "%20", e.g. "a b" becomes
            // "a%20b".
            return URLEncoder.encode(trim(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException ignored) {
            return trim(value);
        }
    }
}
