/*
 * Holds a merchant store detail response: the status codes, a message and a data payload whose
 * store, deals and reviews can arrive in several shapes. DataBean extends MerchantStoreBean, so
 * store fields can sit directly in data or in a nested "store" object, and getStore reconciles the
 * two. Deals are kept untyped and re-parsed through Gson on every getDeals call, with the dealPage
 * list as fallback. Success is decided by MerchantGroupBuyRules.isApiSuccess from both status
 * fields.
 */
package com.dorrolia.social.bean;

import com.dorrolia.social.logic.MerchantGroupBuyRules;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class MerchantStoreDetailBean {
    private static final Gson GSON = new Gson();
    /**
     * A TypeToken is needed because erasure leaves no List<MerchantDealBean> class literal for
     * Gson to bind to.
     */
    private static final Type DEAL_LIST_TYPE = new TypeToken<List<MerchantDealBean>>() {
    }.getType();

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

    /**
     * Both retcode and code are passed, so the success rule can accept a status from either field.
     */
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

    public static class DataBean extends MerchantStoreBean {
        private MerchantStoreBean store;
        /**
         * Typed as Object so that a bare array, an object wrapping a list, or a nested data object
         * can all be held; parseDealList reads its shape later.
         */
        private Object deals;
        private MerchantDealPageBean.DataBean dealPage;
        private MerchantDealDetailBean.ReviewSummaryBean reviewSummary;
        private List<MerchantReviewBean> reviewList;

        /**
         * With no nested store, data itself is the store. Otherwise the outer favorite state is
         * pushed onto the nested store, which changes that object. A non-null getIsFavorite()
         * overwrites it, but a plain false isFavorite() never clears a nested true.
         */
        public MerchantStoreBean getStore() {
            if (store == null) {
                return this;
            }
            if (getIsFavorite() != null) {
                store.setIsFavorite(getIsFavorite());
            } else if (isFavorite()) {
                store.setFavorite(true);
            }
            return store;
        }

        public void setStore(MerchantStoreBean store) {
            this.store = store;
        }

        /**
         * The parsed list wins when non-empty. An empty or unreadable deals value falls back to
         * dealPage, so the result can be null when dealPage is absent.
         */
        public List<MerchantDealBean> getDeals() {
            List<MerchantDealBean> dealList = parseDealList(deals);
            if (!dealList.isEmpty()) {
                return dealList;
            }
            return dealPage == null ? null : dealPage.getList();
        }

        public void setDeals(Object deals) {
            this.deals = deals;
        }

        public MerchantDealPageBean.DataBean getDealPage() {
            return dealPage;
        }

        public void setDealPage(MerchantDealPageBean.DataBean dealPage) {
            this.dealPage = dealPage;
        }

        public MerchantDealDetailBean.ReviewSummaryBean getReviewSummary() {
            return reviewSummary;
        }

        public void setReviewSummary(MerchantDealDetailBean.ReviewSummaryBean reviewSummary) {
            this.reviewSummary = reviewSummary;
        }

        public List<MerchantReviewBean> getReviewList() {
            return reviewList;
        }

        public void setReviewList(List<MerchantReviewBean> reviewList) {
            this.reviewList = reviewList;
        }
    }

    /**
     * Turns the untyped value back into a JSON tree so that whatever shape Gson produced can be
     * searched for an array. Any binding error gives an empty list, which makes getDeals fall
     * back.
     */
    private static List<MerchantDealBean> parseDealList(Object deals) {
        if (deals == null) {
            return Collections.emptyList();
        }

        try {
            JsonElement element = GSON.toJsonTree(deals);
            JsonArray dealArray = findDealArray(element);

            return dealArray == null ? Collections.emptyList() : GSON.fromJson(dealArray, DEAL_LIST_TYPE);
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    // Returns the element itself if it is an array, else the first array under a known key, descending into "data".
    private static JsonArray findDealArray(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }

        if (element.isJsonArray()) {
            return element.getAsJsonArray();
        }

        if (!element.isJsonObject()) {
            return null;
        }

        JsonObject jsonObject = element.getAsJsonObject();
        // The first key holding an array wins, so {"records":[a],"list":[b]} yields [b]. A key
        // whose value is not an array is skipped.
        String[] keys = {"list", "records", "rows"};
        for (String key : keys) {
            if (jsonObject.has(key) && jsonObject.get(key).isJsonArray()) {
                return jsonObject.getAsJsonArray(key);
            }
        }

        // Only reached when none of the keys holds an array, so {"data":{"rows":[...]}} resolves
        // one level down.
        if (jsonObject.has("data")) {
            return findDealArray(jsonObject.get("data"));
        }

        return null;
    }
}
