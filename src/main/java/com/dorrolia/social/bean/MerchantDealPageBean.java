/*
 * Turns a loosely shaped JSON page of merchant deals into a bean, accepting several envelope
 * layouts. fromJson reads the status fields from the root, then passes the "data" member (or the
 * root when there is none) to DataBean.fromJsonElement, which reads paging numbers and searches
 * for the deal array. DataBean getters resolve aliases in a fixed order and fall back to a nested
 * DataBean, so callers see one list and one page number whatever layout arrived. Bad or missing
 * values become 0, "" or an empty list; fromJson returns null for blank, non-object or unparseable
 * input.
 */
package com.dorrolia.social.bean;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class MerchantDealPageBean {

    private static final Gson GSON = new Gson();
    /**
     * The anonymous TypeToken captures List<MerchantDealBean>, so Gson builds MerchantDealBean
     * elements instead of untyped maps.
     */
    private static final Type DEAL_LIST_TYPE = new TypeToken<List<MerchantDealBean>>() {
    }.getType();

    /**
     * Responses may carry either status field; getRetcode uses code only when retcode is 0.
     */
    private int retcode;
    private int code;
    private String msg;
    private DataBean data;

    public int getRetcode() {
        return retcode == 0 ? code : retcode;
    }

    /**
     * True when the resolved code is 200, 1 or 0 (so a response with neither field counts),
     * otherwise only when deals were parsed; e.g. retcode 0 and code 500 resolve to 500 and
     * succeed only if getList() is non-empty.
     */
    public boolean isSuccess() {
        int ret = getRetcode();
        if (ret == 200 || ret == 1 || ret == 0) {
            return true;
        }
        return data != null && !data.getList().isEmpty();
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
     * A page that is returned always has non-null data, because DataBean.fromJsonElement always
     * returns a bean.
     */
    public static MerchantDealPageBean fromJson(String json) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            JsonElement root = new JsonParser().parse(json);
            if (root == null || !root.isJsonObject()) {
                return null;
            }
            JsonObject obj = root.getAsJsonObject();
            MerchantDealPageBean page = new MerchantDealPageBean();
            page.setRetcode(intValue(obj, "retcode"));
            page.setCode(intValue(obj, "code"));
            page.setMsg(stringValue(obj, "msg"));
            // Without a "data" wrapper the page fields sit on the root object.
            JsonElement data = obj.has("data") ? obj.get("data") : root;
            page.setData(DataBean.fromJsonElement(data));
            return page;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Missing, null or non-numeric values read as 0; "200" as a string still reads as 200, while
     * "ok" makes getAsInt throw and yields 0.
     */
    private static int intValue(JsonObject obj, String key) {
        if (obj == null || !obj.has(key) || obj.get(key).isJsonNull()) {
            return 0;
        }
        try {
            return obj.get(key).getAsInt();
        } catch (Exception ignored) {
            return 0;
        }
    }

    private static String stringValue(JsonObject obj, String key) {
        if (obj == null || !obj.has(key) || obj.get(key).isJsonNull()) {
            return "";
        }
        try {
            return obj.get(key).getAsString();
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Any non-array, including the null that findListArray gives when nothing matches, yields an
     * empty list; a binding error also yields an empty list, dropping every deal on the page.
     */
    private static List<MerchantDealBean> parseDealList(JsonElement element) {
        if (element == null || element.isJsonNull() || !element.isJsonArray()) {
            return Collections.emptyList();
        }
        try {
            List<MerchantDealBean> list = GSON.fromJson(element, DEAL_LIST_TYPE);
            return list;
        } catch (Exception ignored) {
            return Collections.emptyList();
        }
    }

    /**
     * Depth-first search: a bare array is returned as is, and an object is checked for "records",
     * then "rows", then "list" before descending into "data"; e.g. {"data":{"rows":[...]}} finds
     * rows one level down.
     */
    private static JsonArray findListArray(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonArray()) {
            return element.getAsJsonArray();
        }
        if (!element.isJsonObject()) {
            return null;
        }
        JsonObject obj = element.getAsJsonObject();
        String[] keys = {"records", "rows", "list"};
        for (String key : keys) {
            if (obj.has(key) && obj.get(key).isJsonArray()) {
                return obj.getAsJsonArray(key);
            }
        }
        if (obj.has("data")) {
            return findListArray(obj.get("data"));
        }
        return null;
    }

    public static class DataBean {

        /**
         * fromJsonElement fills only list; records and rows are read by getList only when set
         * through their setters.
         */
        private List<MerchantDealBean> list;
        private List<MerchantDealBean> records;
        private List<MerchantDealBean> rows;
        private DataBean data;
        private int pageNum;
        private int current;
        private int page;
        private int pages;

        /**
         * Never returns null: null or primitive input gives an empty bean, an array becomes the
         * list, and an object supplies page fields, a list found by findListArray and, when "data"
         * is an object, a recursively parsed nested bean.
         */
        static DataBean fromJsonElement(JsonElement element) {
            DataBean bean = new DataBean();
            if (element == null || element.isJsonNull()) {
                return bean;
            }
            if (element.isJsonArray()) {
                bean.setList(parseDealList(element));
                return bean;
            }
            if (!element.isJsonObject()) {
                return bean;
            }
            JsonObject obj = element.getAsJsonObject();
            bean.setPageNum(intValue(obj, "pageNum"));
            bean.setCurrent(intValue(obj, "current"));
            bean.setPage(intValue(obj, "page"));
            bean.setPages(intValue(obj, "pages"));
            bean.setList(parseDealList(findListArray(element)));
            if (obj.has("data") && obj.get("data").isJsonObject()) {
                bean.setData(fromJsonElement(obj.get("data")));
            }
            return bean;
        }

        /**
         * The result is never null, so callers such as isSuccess can call isEmpty() directly.
         */
        public List<MerchantDealBean> getList() {
            if (list != null && !list.isEmpty()) {
                return list;
            }
            if (records != null && !records.isEmpty()) {
                return records;
            }
            if (rows != null && !rows.isEmpty()) {
                return rows;
            }
            if (data != null) {
                return data.getList();
            }
            return Collections.emptyList();
        }

        public void setList(List<MerchantDealBean> list) {
            this.list = list;
        }

        public List<MerchantDealBean> getRecords() {
            return records;
        }

        public void setRecords(List<MerchantDealBean> records) {
            this.records = records;
        }

        public List<MerchantDealBean> getRows() {
            return rows;
        }

        public void setRows(List<MerchantDealBean> rows) {
            this.rows = rows;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Takes the first positive of pageNum, current and page, then the nested bean, else 0;
         * e.g. {"current":3,"page":1} gives 3.
         */
        public int getPageNum() {
            if (pageNum > 0) {
                return pageNum;
            }
            if (current > 0) {
                return current;
            }
            if (page > 0) {
                return page;
            }
            if (data != null) {
                return data.getPageNum();
            }
            return 0;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPages() {
            if (pages > 0) {
                return pages;
            }
            if (data != null) {
                return data.getPages();
            }
            return 0;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        /**
         * With both numbers known it compares them (page 3 of 5 gives true, 5 of 5 false). The
         * caller's page counter stands in for a missing current page, and with no total it assumes
         * more whenever this page returned deals.
         */
        public boolean hasMoreAfterPage(int fallbackCurrentPage) {
            int currentPage = getPageNum();
            int totalPages = getPages();
            if (currentPage > 0 && totalPages > 0) {
                return currentPage < totalPages;
            }
            if (fallbackCurrentPage > 0 && totalPages > 0) {
                return fallbackCurrentPage < totalPages;
            }
            return !getList().isEmpty();
        }
    }
}
