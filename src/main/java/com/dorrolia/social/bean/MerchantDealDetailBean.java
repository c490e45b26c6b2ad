/*
 * Holds a deal detail response: a status pair (retcode and code), a message, and a DataBean
 * payload that Gson fills from JSON. DataBean keeps most list-like fields as raw JsonElement
 * values and parses them each time a getter is called. Each such value may be an array, an object
 * wrapping an array under a known key, or a string holding JSON. When the top-level payload lacks
 * a list or detail blocks, getters fall back to the matching raw field of the selected deal. Parse
 * failures become empty lists or null rather than exceptions, and string getters on the nested
 * beans trim and never return null.
 */
package com.dorrolia.social.bean;

import com.dorrolia.social.logic.MerchantGroupBuyRules;
import com.dorrolia.social.util.GsonUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MerchantDealDetailBean {
    /**
     * Gson needs a full generic Type to build typed lists, because erasure removes the element
     * type from List.class; each token is built once and reused by the parse helpers.
     */
    private static final Type DEAL_LIST_TYPE = new TypeToken<List<MerchantDealBean>>() {}.getType();
    private static final Type STORE_LIST_TYPE = new TypeToken<List<MerchantStoreBean>>() {}.getType();
    private static final Type DETAIL_GROUP_LIST_TYPE = new TypeToken<List<DetailGroupBean>>() {}.getType();
    private static final Type PURCHASE_NOTICE_LIST_TYPE = new TypeToken<List<PurchaseNoticeItemBean>>() {}.getType();
    /**
     * retcode and code are both passed to the success rule; neither is read alone here.
     */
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
     * Success depends on the rule in MerchantGroupBuyRules applied to both codes, so a response
     * may carry a message and still count as success or failure.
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

    /**
     * Never returns null: a missing array, a null result or a Gson failure all become an empty
     * immutable list, so callers can test isEmpty() directly.
     */
    private static List<MerchantDealBean> parseDealList(JsonElement value) {
        // The key list is also the search order at nested levels; for {"data":{"list":[...]}} the
        // "data" key leads into the inner object, where "list" yields the array.
        JsonArray array = findArray(value, "deals", "dealList", "list", "records", "rows", "data");
        if (array == null) {
            return Collections.emptyList();
        }
        try {
            // An element Gson cannot map to MerchantDealBean throws, and the whole list is
            // discarded rather than partly returned.
            List<MerchantDealBean> result = GsonUtil.getGson().fromJson(array, DEAL_LIST_TYPE);
            return result == null ? Collections.emptyList() : result;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    private static List<MerchantStoreBean> parseStoreList(JsonElement value) {
        // Uses the same lookup and failure rules as parseDealList, with "stores" and "storeList"
        // tried before the generic wrapper keys.
        JsonArray array = findArray(value, "stores", "storeList", "list", "records", "rows", "data");
        if (array == null) {
            return Collections.emptyList();
        }
        try {
            List<MerchantStoreBean> result = GsonUtil.getGson().fromJson(array, STORE_LIST_TYPE);
            return result == null ? Collections.emptyList() : result;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    private static List<PurchaseNoticeItemBean> parsePurchaseNoticeItems(JsonElement value) {
        // Both camelCase and snake_case keys are tried first, so a wrapper object using either
        // spelling still yields the array.
        JsonArray array = findArray(value, "purchaseNoticeItems", "purchase_notice_items", "list", "records", "rows", "data");
        if (array == null) {
            return Collections.emptyList();
        }
        try {
            List<PurchaseNoticeItemBean> result = GsonUtil.getGson().fromJson(array, PURCHASE_NOTICE_LIST_TYPE);
            return result == null ? Collections.emptyList() : result;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    private static List<DetailGroupBean> parseDetailGroups(JsonElement value) {
        // The result feeds getDetailGroups, which treats an empty list as a signal to fall back to
        // the deal.
        JsonArray array = findArray(value, "detailGroups", "detail_groups", "list", "records", "rows", "data");
        if (array == null) {
            return Collections.emptyList();
        }
        try {
            List<DetailGroupBean> result = GsonUtil.getGson().fromJson(array, DETAIL_GROUP_LIST_TYPE);
            return result == null ? Collections.emptyList() : result;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    /**
     * Recursive search: arrays return as they are, objects are searched by key in order, and
     * strings that look like JSON are parsed and searched again. Example: "[{\"id\":1}]" as a
     * string primitive parses to a one-element array. Numbers, booleans and plain text give null.
     */
    private static JsonArray findArray(JsonElement value, String... keys) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (value.isJsonArray()) {
            return value.getAsJsonArray();
        }
        if (value.isJsonPrimitive()) {
            // Trimming first means a string padded with leading spaces before "[" is still
            // recognised as JSON.
            String raw = safeText(value.getAsString());
            if (isEmpty(raw)) {
                return null;
            }
            // Only a leading brace or bracket triggers parsing, so ordinary text is never handed
            // to the parser.
            if (raw.startsWith("{") || raw.startsWith("[")) {
                try {
                    return findArray(new JsonParser().parse(raw), keys);
                } catch (Exception ignored) {
                    // Malformed JSON text is treated like a missing array rather than propagating
                    // the parse error.
                    return null;
                }
            }
            return null;
        }
        if (!value.isJsonObject()) {
            return null;
        }
        JsonObject object = value.getAsJsonObject();
        // A key that is present but leads to no array does not stop the search; the next key is
        // tried.
        for (String key : keys) {
            if (object.has(key)) {
                // The same key list is passed down, so nesting depth is limited only by the input;
                // {"list":{"rows":[...]}} resolves through two levels.
                JsonArray array = findArray(object.get(key), keys);
                if (array != null) {
                    return array;
                }
            }
        }
        return null;
    }

    /**
     * Builds blocks from the object elements of the array, dropping other elements and blocks
     * without content. The index given to each block is the count kept so far: for [object without
     * id, "x", object without id] the ids are detail_block_0 and detail_block_1 when both objects
     * have content.
     */
    private static List<DetailBlockBean> parseDetailBlockList(JsonArray array, String fallbackText) {
        List<DetailBlockBean> result = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                if (element == null || !element.isJsonObject()) {
                    continue;
                }
                DetailBlockBean block = parseDetailBlock(element.getAsJsonObject(), result.size());
                if (block != null && block.hasContent()) {
                    result.add(block);
                }
            }
        }
        // The fallback paragraph is added only when no parsed block survived, so a non-empty
        // blocks array always takes precedence over the plain text.
        if (result.isEmpty() && !isEmpty(fallbackText)) {
            result.add(DetailBlockBean.paragraph(fallbackText));
        }
        return result;
    }

    /**
     * Always returns a new block with id and type defaulted. The text is stripped of HTML, and
     * child entries come from "items" or "children". An exact, case-sensitive "list" type turns
     * the children into plain strings. Any other type, including the default "paragraph", turns
     * them into structured items.
     */
    private static DetailBlockBean parseDetailBlock(JsonObject object, int index) {
        DetailBlockBean block = new DetailBlockBean();
        block.id = firstNotEmpty(jsonString(object, "id"), "detail_block_" + index);
        block.type = firstNotEmpty(jsonString(object, "type"), "paragraph");
        block.title = jsonString(object, "title", "name");
        block.text = stripHtmlText(jsonString(object, "text", "content", "value"));
        block.sort = jsonInt(object, "sort");
        JsonArray items = jsonArray(object, "items", "children");
        if ("list".equals(block.type)) {
            block.listItems = parseDetailBlockTextItems(items);
        } else {
            block.items = parseDetailBlockItems(items);
        }
        return block;
    }

    /**
     * Object children contribute their first non-blank text, title, name or value; primitives
     * contribute their trimmed string; nulls and blank results are dropped.
     */
    private static List<String> parseDetailBlockTextItems(JsonArray array) {
        List<String> result = new ArrayList<>();
        for (JsonElement element : array == null ? new JsonArray() : array) {
            String text;
            if (element != null && element.isJsonObject()) {
                text = jsonString(element.getAsJsonObject(), "text", "title", "name", "value");
            } else if (element != null && !element.isJsonNull()) {
                text = safeText(element.getAsString());
            } else {
                text = "";
            }
            if (!isEmpty(text)) {
                result.add(text);
            }
        }
        return result;
    }

    /**
     * Each field takes the first non-blank alias. Aliases overlap, so one "title" key can fill
     * both name and label. An item is kept only if at least one text field is non-blank; a sort
     * value alone does not keep it.
     */
    private static List<DetailBlockItemBean> parseDetailBlockItems(JsonArray array) {
        List<DetailBlockItemBean> result = new ArrayList<>();
        for (JsonElement element : array == null ? new JsonArray() : array) {
            if (element == null || !element.isJsonObject()) {
                continue;
            }
            JsonObject object = element.getAsJsonObject();
            DetailBlockItemBean item = new DetailBlockItemBean();
            item.name = jsonString(object, "name", "title", "itemName");
            item.label = jsonString(object, "label", "title", "name");
            item.value = jsonString(object, "value", "content", "text", "desc");
            item.quantity = jsonString(object, "quantity", "quantityText", "count");
            item.price = jsonString(object, "price", "priceText", "displayPrice");
            item.tag = jsonString(object, "tag", "tagText", "recommendText");
            item.desc = jsonString(object, "desc", "detailText", "description", "remark");
            item.sort = jsonInt(object, "sort");
            if (!isEmpty(item.name) || !isEmpty(item.label) || !isEmpty(item.value)
                    || !isEmpty(item.quantity) || !isEmpty(item.price)
                    || !isEmpty(item.tag) || !isEmpty(item.desc)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Searches one object by key in order, passing the same keys down to findArray; returns null
     * when none of the keys leads to an array or the object is null.
     */
    private static JsonArray jsonArray(JsonObject object, String... keys) {
        for (String key : keys) {
            if (object != null && object.has(key)) {
                JsonArray array = findArray(object.get(key), keys);
                if (array != null) {
                    return array;
                }
            }
        }
        return null;
    }

    /**
     * Missing, null or unreadable values all give 0; a numeric JSON value or a numeric string such
     * as "7" reads as an int.
     */
    private static int jsonInt(JsonObject object, String key) {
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
     * Returns the first value that is present, not JSON null and non-blank after trimming, or ""
     * when none is; values that cannot be read as a string throw and are skipped.
     */
    private static String jsonString(JsonObject object, String... keys) {
        for (String key : keys) {
            if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
                continue;
            }
            try {
                String value = safeText(object.get(key).getAsString());
                if (!isEmpty(value)) {
                    return value;
                }
            } catch (Exception ignored) {
                // Keep scanning fallback keys.
            }
        }
        return "";
    }

    /**
     * Both branches trim; when value and fallback are both blank the result is "".
     */
    private static String firstNotEmpty(String value, String fallback) {
        return isEmpty(value) ? safeText(fallback) : safeText(value);
    }

    /**
     * Line breaks are turned into newlines before other tags are stripped, because the generic tag
     * pattern would otherwise drop them. Entities are decoded only after tag stripping, so a
     * decoded "&lt;b&gt;" stays as text instead of being removed as a tag.
     */
    private static String stripHtmlText(String value) {
        // Example: "<p>A&amp;B</p><br>C" becomes "<p>A&amp;B\n\nC" after the break rules,
        // "A&amp;B\n\nC" after tag stripping, and "A&B\n\nC" after decoding.
        return safeText(value)
                .replaceAll("(?i)<br\\s*/?>", "\n")
                .replaceAll("(?i)</p>", "\n")
                .replaceAll("<[^>]+>", "")
                .replace("&nbsp;", " ")
                .replace("&amp;", "&")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .trim();
    }

    /**
     * Whitespace-only text counts as empty, matching the trimmed values safeText produces.
     */
    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Maps null to "" and trims, so callers can compare and concatenate without null checks.
     */
    private static String safeText(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Item of a detail group, filled by Gson through DETAIL_GROUP_LIST_TYPE; string getters trim
     * and turn null into "".
     */
    public static class DetailItemBean {
        private String name;
        private String value;
        private String quantity;
        private String price;
        private String tag;
        private String desc;
        private int sort;

        public String getName() {
            return safeText(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return safeText(value);
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getQuantity() {
            return safeText(quantity);
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getPrice() {
            return safeText(price);
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTag() {
            return safeText(tag);
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getDesc() {
            return safeText(desc);
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * A group whose JSON has no items array leaves getItems() returning null, unlike the block
     * types, which default to empty lists.
     */
    public static class DetailGroupBean {
        private String title;
        private int sort;
        private List<DetailItemBean> items;

        public String getTitle() {
            return safeText(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public List<DetailItemBean> getItems() {
            return items;
        }

        public void setItems(List<DetailItemBean> items) {
            this.items = items;
        }
    }

    /**
     * The alternate names let Gson fill title and content from differently named keys, such as
     * "label" or "desc", without a custom adapter.
     */
    public static class PurchaseNoticeItemBean {
        @SerializedName(value = "title", alternate = {"label", "name"})
        private String title;
        @SerializedName(value = "content", alternate = {"text", "desc", "description", "value"})
        private String content;
        private int sort;

        public String getTitle() {
            return safeText(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return safeText(content);
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }

    /**
     * Has no setters; it is filled only by parseDetailBlockItems, which writes the private fields
     * directly from within the outer class.
     */
    public static class DetailBlockItemBean {
        private String name;
        private String label;
        private String value;
        private String quantity;
        private String price;
        private String tag;
        private String desc;
        private int sort;

        public String getName() {
            return safeText(name);
        }

        public String getLabel() {
            return safeText(label);
        }

        public String getValue() {
            return safeText(value);
        }

        public String getQuantity() {
            return safeText(quantity);
        }

        public String getPrice() {
            return safeText(price);
        }

        public String getTag() {
            return safeText(tag);
        }

        public String getDesc() {
            return safeText(desc);
        }

        public int getSort() {
            return sort;
        }
    }

    /**
     * Built either by parseDetailBlock or by paragraph; both lists start empty, and the getters
     * still guard against null so hasContent cannot throw.
     */
    public static class DetailBlockBean {
        private String id;
        private String type;
        private String title;
        private String text;
        private int sort;
        private List<DetailBlockItemBean> items = new ArrayList<>();
        private List<String> listItems = new ArrayList<>();

        public String getId() {
            return safeText(id);
        }

        public String getType() {
            return safeText(type);
        }

        public String getTitle() {
            return safeText(title);
        }

        public String getText() {
            return safeText(text);
        }

        public int getSort() {
            return sort;
        }

        public List<DetailBlockItemBean> getItems() {
            return items == null ? Collections.emptyList() : items;
        }

        public List<String> getListItems() {
            return listItems == null ? Collections.emptyList() : listItems;
        }

        public boolean hasContent() {
            // Id, type and sort never count as content, so a block with only a generated id and
            // default type is dropped by parseDetailBlockList.
            return !isEmpty(getText()) || !isEmpty(getTitle()) || !getListItems().isEmpty() || !getItems().isEmpty();
        }

        /**
         * The block gets no id, so getId() returns "" for fallback paragraphs, unlike parsed
         * blocks, which receive detail_block_N.
         */
        public static DetailBlockBean paragraph(String text) {
            DetailBlockBean block = new DetailBlockBean();
            block.type = "paragraph";
            block.text = stripHtmlText(text);
            return block;
        }
    }

    /**
     * Content, html and text are kept from the source object only to build a fallback paragraph;
     * callers read the blocks list and the title.
     */
    public static class DetailBlocksBean {
        private String title;
        private String content;
        private String html;
        private String text;
        private List<DetailBlockBean> blocks = new ArrayList<>();

        public String getTitle() {
            return safeText(title);
        }

        public List<DetailBlockBean> getBlocks() {
            return blocks == null ? Collections.emptyList() : blocks;
        }

        /**
         * Reports true only when at least one block has content; an object whose blocks and
         * fallback texts are all blank yields false.
         */
        public boolean hasContent() {
            for (DetailBlockBean block : getBlocks()) {
                if (block != null && block.hasContent()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns null for null, blank text or a non-container value. JSON-looking text is parsed
         * and handled again. Other text becomes one paragraph. An array becomes blocks with no
         * fallback. An object yields blocks from its "blocks" key, falling back to its text
         * fields.
         */
        public static DetailBlocksBean fromValue(JsonElement value) {
            if (value == null || value.isJsonNull()) {
                return null;
            }
            if (value.isJsonPrimitive()) {
                String text = safeText(value.getAsString());
                if (isEmpty(text)) {
                    return null;
                }
                if (text.startsWith("{") || text.startsWith("[")) {
                    try {
                        // If parsing fails, control drops through to the single-paragraph path, so
                        // the raw text is still shown after HTML stripping.
                        return fromValue(new JsonParser().parse(text));
                    } catch (Exception ignored) {
                        // Treat non-JSON detail text as one paragraph.
                    }
                }
                DetailBlocksBean result = new DetailBlocksBean();
                result.blocks.add(DetailBlockBean.paragraph(text));
                return result;
            }
            if (value.isJsonArray()) {
                DetailBlocksBean result = new DetailBlocksBean();
                result.blocks = parseDetailBlockList(value.getAsJsonArray(), "");
                return result;
            }
            if (!value.isJsonObject()) {
                return null;
            }
            JsonObject object = value.getAsJsonObject();
            DetailBlocksBean result = new DetailBlocksBean();
            result.title = jsonString(object, "title");
            result.content = jsonString(object, "content");
            result.html = jsonString(object, "html");
            result.text = jsonString(object, "text");
            // Fallback priority is text, then content, then html: with text blank and content
            // "Hello", one paragraph "Hello" is added when "blocks" gives nothing usable.
            result.blocks = parseDetailBlockList(jsonArray(object, "blocks"), firstNotEmpty(result.text, firstNotEmpty(result.content, result.html)));
            return result;
        }
    }

    /**
     * Payload of the response. Raw JsonElement fields are reparsed on every getter call, with no
     * caching. Setters for those fields serialize lists back into JSON trees, so reads always go
     * through the same parsing path.
     */
    public static class DataBean {
        private MerchantDealBean deal;
        @SerializedName("deals")
        private JsonElement deals;
        private JsonElement stores;
        @SerializedName(value = "detailBlocks", alternate = {"detail_blocks"})
        private JsonElement detailBlocks;
        @SerializedName(value = "detailGroups", alternate = {"detail_groups"})
        private JsonElement detailGroups;
        /**
         * Left untyped, so Gson maps whatever shape arrives; it is exposed only raw.
         */
        @SerializedName(value = "detailImgs", alternate = {"detail_imgs"})
        private Object detailImgs;
        @SerializedName(value = "purchaseNoticeItems", alternate = {"purchase_notice_items"})
        private JsonElement purchaseNoticeItems;
        private String serviceIntro;
        private String purchaseNotice;
        private Boolean favorite;
        private MerchantStoreBean store;
        private ReviewSummaryBean reviewSummary;
        @SerializedName(value = "reviewTags", alternate = {"review_tags", "tagList", "tags"})
        private List<MerchantReviewTagBean.DataBean> reviewTags;
        private List<MerchantReviewBean> reviewList;
        /**
         * Because "dealList" is an alternate here, a payload carrying "dealList" fills otherDeals
         * rather than the deals element that getDeal searches.
         */
        @SerializedName(value = "otherDeals", alternate = {"sameStoreDeals", "same_store_deals", "storeDeals", "dealList"})
        private List<MerchantDealBean> otherDeals;
        /**
         * Consulted by getStores only when the stores field yields no list.
         */
        private JsonElement storeList;

        public MerchantDealBean getDeal() {
            return getDeal("");
        }

        /**
         * An explicit deal object wins outright and the target id is then ignored. Otherwise the
         * parsed deals are searched for a matching resolved id, and the first deal is returned
         * when nothing matches or the id is blank. With deals [A, B] and target B's id, B is
         * returned; with an unknown id, A.
         */
        public MerchantDealBean getDeal(String targetDealId) {
            MerchantDealBean result = deal;
            if (result != null) {
                return result;
            }
            List<MerchantDealBean> parsedDeals = parseDealList(deals);
            if (parsedDeals.isEmpty()) {
                return null;
            }
            if (!isEmpty(targetDealId)) {
                for (MerchantDealBean item : parsedDeals) {
                    if (item != null && targetDealId.equals(item.getResolvedDealId())) {
                        return item;
                    }
                }
            }
            return parsedDeals.get(0);
        }

        public MerchantDealBean getDealRaw() {
            return deal;
        }

        public void setDeal(MerchantDealBean deal) {
            this.deal = deal;
        }

        public List<MerchantStoreBean> getStores() {
            // Order of preference is stores, then storeList, then the single store wrapped in a
            // new one-element list; the result is rebuilt on each call.
            List<MerchantStoreBean> result = parseStoreList(stores);
            if (result.isEmpty()) {
                result = parseStoreList(storeList);
            }
            if (!result.isEmpty()) {
                return result;
            }
            if (store != null) {
                List<MerchantStoreBean> fallback = new ArrayList<>();
                fallback.add(store);
                return fallback;
            }
            return Collections.emptyList();
        }

        public void setStores(List<MerchantStoreBean> stores) {
            // A null list serializes to JSON null, which the getter treats as absent and then
            // falls back to storeList or store.
            this.stores = GsonUtil.getGson().toJsonTree(stores);
        }

        public MerchantStoreBean getStore() {
            return store;
        }

        public void setStore(MerchantStoreBean store) {
            this.store = store;
        }

        public Object getDetailImgsRaw() {
            return detailImgs;
        }

        public void setDetailImgs(Object detailImgs) {
            this.detailImgs = detailImgs;
        }

        public String getServiceIntro() {
            return serviceIntro;
        }

        public void setServiceIntro(String serviceIntro) {
            this.serviceIntro = serviceIntro;
        }

        public String getPurchaseNotice() {
            return purchaseNotice;
        }

        public void setPurchaseNotice(String purchaseNotice) {
            this.purchaseNotice = purchaseNotice;
        }

        public List<PurchaseNoticeItemBean> getPurchaseNoticeItems() {
            return getPurchaseNoticeItems("");
        }

        public List<PurchaseNoticeItemBean> getPurchaseNoticeItems(String targetDealId) {
            // Top-level items win; only when they parse to nothing are the selected deal's raw
            // items used, with the same tolerant lookup.
            List<PurchaseNoticeItemBean> result = parsePurchaseNoticeItems(purchaseNoticeItems);
            if (!result.isEmpty()) {
                return result;
            }
            MerchantDealBean currentDeal = getDeal(targetDealId);
            if (currentDeal == null) {
                return Collections.emptyList();
            }
            return parsePurchaseNoticeItems(currentDeal.getPurchaseNoticeItemsRaw());
        }

        public void setPurchaseNoticeItems(List<PurchaseNoticeItemBean> purchaseNoticeItems) {
            this.purchaseNoticeItems = GsonUtil.getGson().toJsonTree(purchaseNoticeItems);
        }

        public DetailBlocksBean getDetailBlocks() {
            return getDetailBlocks("");
        }

        public DetailBlocksBean getDetailBlocks(String targetDealId) {
            // A top-level value that parses but has no content does not count; the deal's raw
            // blocks are tried instead, and the result may be null or contentless.
            DetailBlocksBean result = DetailBlocksBean.fromValue(detailBlocks);
            if (result != null && result.hasContent()) {
                return result;
            }
            MerchantDealBean currentDeal = getDeal(targetDealId);
            return currentDeal == null ? null : DetailBlocksBean.fromValue(currentDeal.getDetailBlocksRaw());
        }

        public List<DetailGroupBean> getDetailGroups() {
            return getDetailGroups("");
        }

        public List<DetailGroupBean> getDetailGroups(String targetDealId) {
            // Top-level groups win when they yield at least one entry; otherwise the deal chosen
            // by getDeal(targetDealId) supplies them.
            List<DetailGroupBean> result = parseDetailGroups(detailGroups);
            if (!result.isEmpty()) {
                return result;
            }
            MerchantDealBean currentDeal = getDeal(targetDealId);
            if (currentDeal == null) {
                return Collections.emptyList();
            }
            return parseDetailGroups(currentDeal.getDetailGroupsRaw());
        }

        public void setDetailGroups(List<DetailGroupBean> detailGroups) {
            this.detailGroups = GsonUtil.getGson().toJsonTree(detailGroups);
        }

        public Boolean getFavorite() {
            return favorite;
        }

        public void setFavorite(Boolean favorite) {
            this.favorite = favorite;
        }

        public ReviewSummaryBean getReviewSummary() {
            return reviewSummary;
        }

        public void setReviewSummary(ReviewSummaryBean reviewSummary) {
            this.reviewSummary = reviewSummary;
        }

        public List<MerchantReviewTagBean.DataBean> getReviewTags() {
            return reviewTags;
        }

        public void setReviewTags(List<MerchantReviewTagBean.DataBean> reviewTags) {
            this.reviewTags = reviewTags;
        }

        public List<MerchantReviewBean> getReviewList() {
            return reviewList;
        }

        public void setReviewList(List<MerchantReviewBean> reviewList) {
            this.reviewList = reviewList;
        }

        public List<MerchantDealBean> getOtherDeals() {
            // A non-null list, even an empty one, wins; the fallback reads only the explicit deal
            // field and never the deals list that getDeal parses.
            if (otherDeals != null) {
                return otherDeals;
            }
            return deal == null ? null : deal.getOtherDeals();
        }

        public void setOtherDeals(List<MerchantDealBean> otherDeals) {
            this.otherDeals = otherDeals;
        }
    }

    /**
     * Score and counts stay strings as received; the alternate names accept other key spellings
     * such as avgStar, count or total.
     */
    public static class ReviewSummaryBean {
        @SerializedName(value = "score", alternate = {"avgStar", "avg_star"})
        private String score;
        private String goodRate;
        @SerializedName(value = "reviewCount", alternate = {"count", "total"})
        private String reviewCount;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getGoodRate() {
            return goodRate;
        }

        public void setGoodRate(String goodRate) {
            this.goodRate = goodRate;
        }

        public String getReviewCount() {
            return reviewCount;
        }

        public void setReviewCount(String reviewCount) {
            this.reviewCount = reviewCount;
        }
    }
}
