/*
 * Wraps a paged promotion-order response whose list and paging values may arrive under several
 * different field names, and turns each order into ready-to-show values. The outer bean carries
 * the result codes and message. DataBean picks which list to use and decides whether another page
 * exists. OrderBean resolves each shown value in a set order: its own flat fields first, then the
 * nested order bean, then the nested deal bean, and for some values a fixed Chinese default last.
 * Callers check isSuccess before reading data, which stays null when the response has none.
 */
package com.dorrolia.social.bean;

import android.text.TextUtils;

import com.dorrolia.social.logic.MerchantGroupBuyRules;
import com.dorrolia.social.util.NumberUtil;

import java.util.Collections;
import java.util.List;

/**
 * 公会长推广订单列表。
 * <p>
 * 兼容多组后端字段名，页面只消费 {@link OrderBean#getTitle()} 等展示方法。
 * </p>
 */
public class MerchantLeaderOrderPageBean {
    private int retcode;
    private int code;
    private String msg;
    private DataBean data;

    /**
     * Both result fields go to the shared rule in MerchantGroupBuyRules, the same check the
     * profile and showcase beans use.
     */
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
        private List<OrderBean> list;
        private List<OrderBean> records;
        private List<OrderBean> rows;
        private int pageNum;
        private int pageSize;
        private int pages;
        private Boolean hasNextPage;
        private Boolean isLastPage;

        /**
         * The first non-null list wins even when it is empty, so an empty list hides a filled
         * records or rows. When all three are absent an immutable empty list is returned, so
         * callers must not add to it.
         */
        public List<OrderBean> getList() {
            if (list != null) {
                return list;
            }
            if (records != null) {
                return records;
            }
            if (rows != null) {
                return rows;
            }
            return Collections.emptyList();
        }

        /**
         * Checks run from explicit flags down to guesses: hasNextPage if sent, then the inverse of
         * isLastPage, then page counting, and last a full-page test. Example: with no flags,
         * pageNum 0, pages 3 and requestPageNum 2, the current page becomes 2, and 2 < 3 gives
         * true.
         */
        public boolean hasNextPage(int requestPageNum, int requestPageSize) {
            if (hasNextPage != null) {
                return hasNextPage.booleanValue();
            }
            if (isLastPage != null) {
                return !isLastPage.booleanValue();
            }
            // A server page number of 0 or less counts as absent, so the page the caller asked for
            // is used instead.
            int currentPage = pageNum > 0 ? pageNum : requestPageNum;
            if (pages > 0) {
                return currentPage < pages;
            }
            // With no page count, a page that came back full means more may follow. With pageSize
            // 20, 20 rows gives true and 19 gives false.
            int currentPageSize = pageSize > 0 ? pageSize : requestPageSize;
            return getList().size() >= currentPageSize;
        }
    }

    /**
     * Getters built on firstNotEmpty never return null, because a missing nested order or deal is
     * passed in as an empty string and the scan ends in "".
     */
    public static class OrderBean {
        private String id;
        private String orderId;
        private String leaderOrderId;
        private String orderNo;
        private String title;
        private String dealTitle;
        private String dealId;
        private String cover;
        private String coverImg;
        private String dealCoverImg;
        private String amount;
        private String realAmount;
        private String payAmount;
        private String estimatedCommission;
        private String pendingCommission;
        private String settledCommission;
        private String totalCommission;
        private Integer status;
        private String statusName;
        private Integer totalTimes;
        private Integer usedTimes;
        private Integer remainingTimes;
        private Integer refundedTimes;
        private Integer refundingTimes;
        private Integer source;
        private String sourceName;
        private String buyerName;
        private String buyerNickname;
        private String num;
        private String quantity;
        private String createTime;
        private String payTime;
        private MerchantOrderBean order;
        private MerchantDealBean deal;

        /**
         * Key for the row: leaderOrderId, then id, then the resolved order number. An order with
         * none of these gives an empty string.
         */
        public String getResolvedId() {
            return firstNotEmpty(leaderOrderId, id, getOrderNo());
        }

        public String getOrderNo() {
            return firstNotEmpty(orderNo, order == null ? "" : order.getOrderNo());
        }

        public String getDealId() {
            return firstNotEmpty(
                    dealId,
                    order == null ? "" : order.getResolvedDealId(),
                    deal == null ? "" : deal.getResolvedDealId()
            );
        }

        /**
         * Flat titles beat the nested order's and deal's titles. The fixed label 团购商品 comes last,
         * so the title is never empty.
         */
        public String getTitle() {
            return firstNotEmpty(
                    dealTitle,
                    title,
                    order == null ? "" : order.getDisplayTitle(),
                    deal == null ? "" : deal.getDisplayTitle(),
                    "团购商品"
            );
        }

        public String getCover() {
            return firstNotEmpty(
                    dealCoverImg,
                    coverImg,
                    cover,
                    order == null ? "" : order.getDisplayCover(),
                    deal == null ? "" : deal.getCoverImg()
            );
        }

        public String getSourceName() {
            if (!TextUtils.isEmpty(sourceName)) {
                return sourceName;
            }
            // Without a server name, only source 2 maps to 橱窗. Null and every other value,
            // including 1, map to 单商品分享.
            return source != null && source.intValue() == 2 ? "橱窗" : "单商品分享";
        }

        public String getBuyerName() {
            return firstNotEmpty(buyerNickname, buyerName, "买家");
        }

        public int getQuantity() {
            // quantity beats num. An empty, non-numeric or decimal value such as "2.0" makes
            // parseInt throw, so the result falls back to 1.
            return parseInt(firstNotEmpty(quantity, num), 1);
        }

        public String getPayAmount() {
            // Uses the first present of payAmount, realAmount and amount. When all are empty,
            // money returns "0" without calling NumberUtil.
            return money(firstNotEmpty(payAmount, realAmount, amount));
        }

        public String getEstimatedCommission() {
            return money(estimatedCommission);
        }

        public String getPendingCommission() {
            return money(pendingCommission);
        }

        public String getSettledCommission() {
            return money(settledCommission);
        }

        /**
         * A value longer than 16 characters is cut to its first 16, year through minute, for
         * example a 19-character value with seconds loses ":ss". Replacing T with a space keeps
         * the length, so the cut index stays right. If both times are missing, the result is
         * empty.
         */
        public String getPayTime() {
            String time = firstNotEmpty(payTime, createTime);
            if (time.length() > 16) {
                return time.replace("T", " ").substring(0, 16);
            }
            return time.replace("T", " ");
        }

        /**
         * A non-empty statusName from the server wins. Otherwise codes 1 to 6 map to fixed labels,
         * and 0 (also used for null) or any other code gives 推广订单.
         */
        public String getStatusText() {
            if (!TextUtils.isEmpty(statusName)) {
                return statusName;
            }
            switch (getStatusValue()) {
                case 1: return "待核销";
                case 2: return "已失效";
                case 3: return "待结算";
                case 4: return "已结算";
                case 5: return "结算失败";
                case 6: return "已冻结";
                default: return "推广订单";
            }
        }

        public int getStatusValue() {
            return status == null ? 0 : status.intValue();
        }

        /**
         * A null remainingTimes still shows the commission; only an explicit 0 hides it.
         */
        public boolean showEstimatedCommission() {
            // 剩余次数为 0 时不再显示预估佣金
            return remainingTimes == null || remainingTimes.intValue() != 0;
        }

        /**
         * If remaining, refunded and refunding counts are all null, the short form is used: used 3
         * and total 5 give "已核销 3/5 次", used alone gives "已核销 3 次", and no used count gives "".
         * Otherwise the long form always starts with the used count (0 when null). It adds
         * refunded and refunding only when positive, and remaining whenever present. Example: used
         * 2, refunded 1, remaining 0 give "已核销 2 次，已退款 1 次，剩余 0 次".
         */
        public String getVerifyText() {
            if (remainingTimes == null && refundedTimes == null && refundingTimes == null) {
                if (usedTimes != null && totalTimes != null) {
                    return "已核销 " + usedTimes + "/" + totalTimes + " 次";
                }
                return usedTimes == null ? "" : "已核销 " + usedTimes + " 次";
            }
            StringBuilder builder = new StringBuilder();
            builder.append("已核销 ").append(countText(usedTimes)).append(" 次");
            if (refundedTimes != null && refundedTimes.intValue() > 0) {
                builder.append("，已退款 ").append(refundedTimes).append(" 次");
            }
            if (refundingTimes != null && refundingTimes.intValue() > 0) {
                builder.append("，退款中 ").append(refundingTimes).append(" 次");
            }
            if (remainingTimes != null) {
                builder.append("，剩余 ").append(remainingTimes).append(" 次");
            }
            return builder.toString();
        }

        /**
         * An empty value shows as "0". Any other value is formatted by NumberUtil.moneyNoZero.
         */
        private String money(String value) {
            return TextUtils.isEmpty(value) ? "0" : NumberUtil.moneyNoZero(value);
        }

        /**
         * Catches any exception, so text that overflows int falls back the same way as text that
         * is not a number.
         */
        private int parseInt(String value, int fallback) {
            try {
                return TextUtils.isEmpty(value) ? fallback : Integer.parseInt(value);
            } catch (Exception e) {
                return fallback;
            }
        }

        private String countText(Integer value) {
            return value == null ? "0" : String.valueOf(value);
        }

        /**
         * TextUtils.isEmpty treats only null and "" as empty, so a value of spaces is returned as
         * it stands.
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
