/*
 * Reads a paginated merchant store list from responses whose envelope and page layout vary.
 * fromJson parses the raw text by hand: lenient helpers pull retcode, code and msg, and the "data"
 * member, or the root itself when it is absent, goes to DataBean.fromJsonElement. DataBean keeps
 * page counters under several names plus a store list found under records, rows or list, and it
 * recurses into a nested "data" object. Its getters then fall through these alternatives in a
 * fixed order. Malformed input makes fromJson return null rather than throw.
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

public class MerchantStorePageBean {
    private static final Gson GSON = new Gson();
    private static final Type STORE_LIST_TYPE = new TypeToken<List<MerchantStoreBean>>() {
    }.getType();

    private int retcode;
    private int code;
    private String msg;
    private DataBean data;

    public int getRetcode() {
        // Falls back to code when retcode is 0, so {"code":200} reads as 200. When both are absent
        // the result is 0.
        return retcode == 0 ? code : retcode;
    }

    /**
     * Treats 200, 1 and 0 as success, so an envelope with neither status field counts as
     * successful. Any non-empty store list also counts as success whatever the status.
     */
    public boolean isSuccess() {
        int retcode = getRetcode();
        // DataBean.getList never returns null in this class because its chain ends in an empty
        // list, so no null check is needed.
        return retcode == 200 || retcode == 1 || retcode == 0
                || (data != null && !data.getList().isEmpty());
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
     * Returns null for null or blank text, for a non-object root, and for any exception while
     * parsing. Callers must handle null as well as an unsuccessful bean.
     */
    public static MerchantStorePageBean fromJson(String rawJson) {
        if (rawJson == null || rawJson.trim().length() == 0) {
            return null;
        }

        try {
            JsonElement root = new JsonParser().parse(rawJson);
            if (root == null || !root.isJsonObject()) {
                return null;
            }

            JsonObject rootObject = root.getAsJsonObject();
            MerchantStorePageBean bean = new MerchantStorePageBean();
            bean.setRetcode(intValue(rootObject, "retcode"));
            bean.setCode(intValue(rootObject, "code"));
            bean.setMsg(stringValue(rootObject, "msg"));
            // With no "data" key the root is read as the page, so a flat
            // {"retcode":200,"records":[...]} still yields stores.
            bean.setData(DataBean.fromJsonElement(rootObject.has("data") ? rootObject.get("data") : root));
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A missing, null or unconvertible value becomes 0. A numeric string such as "3" is parsed to
     * 3, while an object or array throws and also gives 0.
     */
    private static int intValue(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return 0;
        }

        try {
            return object.get(key).getAsInt();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A missing or null value gives "". A number comes back as its text, and an object or array
     * gives "".
     */
    private static String stringValue(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return "";
        }

        try {
            return object.get(key).getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Holds page info that servers name differently. Each alias keeps its own field, and the
     * getters choose among them.
     */
    public static class DataBean {
        private int pageNum;
        private int current;
        private int page;
        private int pages;
        private List<MerchantStoreBean> list;
        private List<MerchantStoreBean> records;
        private List<MerchantStoreBean> rows;
        private DataBean data;

        /**
         * Never returns null. A bare array fills only the list, and a primitive yields an empty
         * bean.
         */
        static DataBean fromJsonElement(JsonElement element) {
            DataBean dataBean = new DataBean();
            if (element == null || element.isJsonNull()) {
                return dataBean;
            }

            if (element.isJsonArray()) {
                dataBean.setList(parseStoreList(element));
                return dataBean;
            }

            if (!element.isJsonObject()) {
                return dataBean;
            }

            JsonObject dataObject = element.getAsJsonObject();
            dataBean.setPageNum(intValue(dataObject, "pageNum"));
            dataBean.setCurrent(intValue(dataObject, "current"));
            dataBean.setPage(intValue(dataObject, "page"));
            dataBean.setPages(intValue(dataObject, "pages"));
            // Only list is filled here. records and rows stay null unless set through their
            // setters or by reflective binding.
            dataBean.setList(parseStoreList(findListArray(element)));

            // A nested object is parsed recursively so that its counters are reachable through the
            // getters' fallback. An array under "data" was already picked up by findListArray.
            if (dataObject.has("data") && dataObject.get("data").isJsonObject()) {
                dataBean.setData(fromJsonElement(dataObject.get("data")));
            }
            return dataBean;
        }

        /**
         * Order: list, records, rows, then the nested data. An empty list counts as absent, so a
         * non-empty records beats an empty list.
         */
        public List<MerchantStoreBean> getList() {
            if (list != null && !list.isEmpty()) {
                return list;
            }
            if (records != null && !records.isEmpty()) {
                return records;
            }
            if (rows != null && !rows.isEmpty()) {
                return rows;
            }

            return data == null ? Collections.<MerchantStoreBean>emptyList() : data.getList();
        }

        public void setList(List<MerchantStoreBean> list) {
            this.list = list;
        }

        public List<MerchantStoreBean> getRecords() {
            return records;
        }

        public void setRecords(List<MerchantStoreBean> records) {
            this.records = records;
        }

        public List<MerchantStoreBean> getRows() {
            return rows;
        }

        public void setRows(List<MerchantStoreBean> rows) {
            this.rows = rows;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Zero or negative values count as unset. For example, {"pageNum":0,"current":3} gives 3,
         * and with no positive value anywhere it returns 0.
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
            return data == null ? 0 : data.getPageNum();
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

        /**
         * A non-positive pages value defers to the nested data, ending at 0.
         */
        public int getPages() {
            if (pages > 0) {
                return pages;
            }
            return data == null ? 0 : data.getPages();
        }

        public void setPages(int pages) {
            this.pages = pages;
        }
    }

    /**
     * A binding failure on any single element discards the whole page and returns an empty list.
     */
    private static List<MerchantStoreBean> parseStoreList(JsonElement element) {
        if (element == null || element.isJsonNull() || !element.isJsonArray()) {
            return Collections.emptyList();
        }

        try {
            return GSON.fromJson(element, STORE_LIST_TYPE);
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    // Returns the element itself if it is an array, else the first array under a known key, descending into "data".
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

        JsonObject object = element.getAsJsonObject();
        // This search order differs from getList, but the array it finds is always stored as list.
        String[] keys = {"records", "rows", "list"};
        for (String key : keys) {
            if (object.has(key) && object.get(key).isJsonArray()) {
                return object.getAsJsonArray(key);
            }
        }

        if (object.has("data")) {
            return findListArray(object.get("data"));
        }

        return null;
    }
}
