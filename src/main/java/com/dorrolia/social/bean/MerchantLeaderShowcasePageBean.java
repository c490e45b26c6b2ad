/*
 * Wraps a paged showcase-item response that uses the same alternative list and paging field names
 * as the promotion-order page, and turns each item into display strings. DataBean chooses the list
 * and decides whether to load another page. ItemBean takes title, cover and prices from the nested
 * deal first but income from its own field first, and formats money through
 * NumberUtil.moneyNoZero. Callers check isSuccess before reading data.
 */
package com.dorrolia.social.bean;

import android.text.TextUtils;

import com.dorrolia.social.logic.MerchantGroupBuyRules;
import com.dorrolia.social.util.NumberUtil;

import java.util.Collections;
import java.util.List;

/**
 * 公会长橱窗商品列表。
 * <p>
 * 所有字段访问收敛到这里，兼容多组后端字段名，
 * 页面层只调用 {@link ItemBean#getTitle()} 等展示方法。
 * </p>
 */
public class MerchantLeaderShowcasePageBean {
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
        private List<ItemBean> list;
        private List<ItemBean> records;
        private List<ItemBean> rows;
        private int pageNum;
        private int pageSize;
        private int pages;
        private Boolean hasNextPage;
        private Boolean isLastPage;

        /**
         * The first non-null of list, records and rows wins even if empty. When all three are
         * absent, an immutable empty list comes back.
         */
        public List<ItemBean> getList() {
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
         * An explicit hasNextPage wins, then the inverse of isLastPage. Example: hasNextPage null
         * and isLastPage true give false. Without either flag, pages above 0 are compared with the
         * current page, and last a full page is taken to mean more data.
         */
        public boolean hasNextPage(int requestPageNum, int requestPageSize) {
            if (hasNextPage != null) {
                return hasNextPage.booleanValue();
            }
            if (isLastPage != null) {
                return !isLastPage.booleanValue();
            }
            int currentPage = pageNum > 0 ? pageNum : requestPageNum;
            if (pages > 0) {
                return currentPage < pages;
            }
            // The server page size is used only when above 0. When both it and requestPageSize are
            // 0, any list, even an empty one, gives true.
            int currentPageSize = pageSize > 0 ? pageSize : requestPageSize;
            return getList().size() >= currentPageSize;
        }
    }

    /**
     * Every getter returns an empty string rather than null when nothing is found, except
     * getTitle, which falls back to 团购商品.
     */
    public static class ItemBean {
        private String id;
        private String showcaseId;
        private String itemId;
        private String dealId;
        private String title;
        private String cover;
        private String coverImg;
        private String price;
        private String originPrice;
        private String marketPrice;
        private String leaderEstimatedIncome;
        private String shareCode;
        private String share_code;
        private Integer status;
        private String statusName;
        private Integer displayStatus;
        private String displayStatusName;
        private String hiddenReason;
        private MerchantDealBean deal;

        public String getResolvedId() {
            // The chain ends at the deal id and then the share code, so an item with only a share
            // code is still keyed by it.
            return firstNotEmpty(id, showcaseId, itemId, getDealId(), getShareCode());
        }

        public String getDealId() {
            return firstNotEmpty(dealId, deal == null ? "" : deal.getResolvedDealId());
        }

        public String getShareCode() {
            // The snake_case share_code is a fallback only. setShareCode writes the camelCase
            // field, which then always wins.
            return firstNotEmpty(shareCode, share_code);
        }

        public void setShareCode(String shareCode) {
            this.shareCode = shareCode;
        }

        /**
         * Here the deal's title comes before the item's own title, the reverse of the order page.
         */
        public String getTitle() {
            return firstNotEmpty(
                    deal == null ? "" : deal.getDisplayTitle(),
                    title,
                    "团购商品"
            );
        }

        public String getCover() {
            return firstNotEmpty(
                    deal == null ? "" : deal.getCoverImg(),
                    coverImg,
                    cover
            );
        }

        /**
         * A missing price gives "" rather than "0", so the view can tell it apart from a zero
         * price.
         */
        public String getPrice() {
            String value = firstNotEmpty(
                    deal == null ? "" : deal.getPrice(),
                    price
            );
            return TextUtils.isEmpty(value) ? "" : NumberUtil.moneyNoZero(value);
        }

        public String getOriginPrice() {
            String value = firstNotEmpty(
                    deal == null ? "" : deal.getOriginPrice(),
                    originPrice,
                    marketPrice
            );
            return TextUtils.isEmpty(value) ? "" : NumberUtil.moneyNoZero(value);
        }

        public String getIncome() {
            // The item's own income comes before the deal's, the reverse of the order used for
            // title and price.
            String value = firstNotEmpty(
                    leaderEstimatedIncome,
                    deal == null ? "" : deal.getLeaderEstimatedIncome()
            );
            return TextUtils.isEmpty(value) ? "" : NumberUtil.moneyNoZero(value);
        }

        /**
         * A displayStatus other than 1 wins over status. Example: displayStatus 0 with no
         * hiddenReason and no displayStatusName gives 已隐藏. A null in either field counts as shown,
         * so both null give 展示中.
         */
        public String getStatusText() {
            if (displayStatus != null && displayStatus.intValue() != 1) {
                return firstNotEmpty(hiddenReason, displayStatusName, "已隐藏");
            }
            if (status != null && status.intValue() != 1) {
                return firstNotEmpty(statusName, "不可用");
            }
            return "展示中";
        }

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
