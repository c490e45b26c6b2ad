/*
 * Fetches the category list and up to 100 stores on open, and lets the merchant pick one category
 * and several stores through dialogs. It uploads a picked cover image, then posts the form either
 * as a draft or for review. Every network answer returns to onResponse and is routed by request
 * code. Category data is kept as two parallel lists, and stores as beans whose resolved ids fill
 * selectedStoreIds. The cover URL, the draft's dealId and the submitting flag are shared between
 * handlers, so a later save reuses the last uploaded cover and updates the same draft.
 */
package com.dorrolia.social.activity.merchant;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.MerchantStoreBean;
import com.dorrolia.social.bean.MerchantStorePageBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.UploadSuccessBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.PictureSelectorGlideEngine;
import com.dorrolia.social.util.ToastUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Merchant form to publish a group-buy deal: title, category, stores, cover, prices, stock,
 * validity and notes. It can be saved as a draft or submitted for review.
 */
public class MerchantDealPublishActivity extends BaseActivity implements NetCallBack {

    /**
     * Request codes that onResponse switches on, so each must differ from the others, including
     * the upload code.
     */
    private static final int REQ_CATEGORIES = 1395;
    private static final int REQ_STORES = 1396;
    private static final int REQ_UPLOAD = 1022;
    private static final int REQ_DRAFT = 1397;
    private static final int REQ_SAVE = 1398;

    /**
     * Parallel to categoryNames: row i in the dialog maps to categoryIds.get(i). parseCategories
     * adds to both together, so their lengths stay equal.
     */
    private final List<String> categoryIds = new ArrayList<>();
    private final List<String> categoryNames = new ArrayList<>();
    /**
     * Holds only the first page of stores, at most 100.
     */
    private final List<MerchantStoreBean> stores = new ArrayList<>();
    /**
     * Resolved store ids confirmed in the dialog, in store-list order.
     */
    private final List<String> selectedStoreIds = new ArrayList<>();
    /**
     * Empty until a category is picked. A draft may be sent with it empty, but a review submission
     * may not.
     */
    private String categoryId = "";
    /**
     * Set only by a successful upload, so a failed later upload keeps the previous cover.
     */
    private String coverUrl = "";
    /**
     * Empty for a new deal. Once a draft save returns an id, every later save sends it.
     */
    private String dealId = "";
    /**
     * Blocks duplicate saves until a save answer or tokenTimeOut clears it.
     */
    private boolean submitting;

    private EditText etTitle;
    private TextView tvCategory;
    private TextView tvStore;
    private ImageView ivCover;
    private EditText etPrice;
    private EditText etOriginPrice;
    private EditText etStock;
    private EditText etValidDays;
    private EditText etDescription;
    private EditText etNotice;

    @Override
    protected int getContentView() {
        return R.layout.activity_merchant_deal_publish;
    }

    @Override
    protected void init() {
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText("发布团购");
        etTitle = findViewById(R.id.et_title);
        tvCategory = findViewById(R.id.tv_category);
        tvStore = findViewById(R.id.tv_store);
        ivCover = findViewById(R.id.iv_cover);
        etPrice = findViewById(R.id.et_price);
        etOriginPrice = findViewById(R.id.et_origin_price);
        etStock = findViewById(R.id.et_stock);
        etValidDays = findViewById(R.id.et_valid_days);
        etDescription = findViewById(R.id.et_description);
        etNotice = findViewById(R.id.et_notice);
        tvCategory.setOnClickListener(v -> chooseCategory());
        tvStore.setOnClickListener(v -> chooseStores());
        ivCover.setOnClickListener(v -> pickCover());
        findViewById(R.id.btn_save_draft).setOnClickListener(v -> save(true));
        findViewById(R.id.btn_publish).setOnClickListener(v -> save(false));
        // The two list requests are sent together and may answer in either order; each fills only
        // its own fields.
        postJson(new HashMap<>(), "https://api.service.example/uc/v1/merchant/deal/cate/list", REQ_CATEGORIES, this);
        Map<String, Object> storeParams = new HashMap<>();
        storeParams.put("pageNum", 1);
        storeParams.put("pageSize", 100);
        postJson(storeParams, "https://api.service.example/uc/v1/merchant/seller/store/page", REQ_STORES, this);
    }

    private void chooseCategory() {
        // Empty when categories have not arrived yet, failed, or held no usable entries.
        if (categoryNames.isEmpty()) {
            ToastUtil.show("暂无可选分类");
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("选择分类")
                .setItems(categoryNames.toArray(new String[0]), (dialog, which) -> {
                    // which is the tapped row index, valid for both parallel lists.
                    categoryId = categoryIds.get(which);
                    tvCategory.setText(categoryNames.get(which));
                })
                .show();
    }

    private void chooseStores() {
        if (stores.isEmpty()) {
            ToastUtil.show("暂无门店，请先完成门店入驻");
            return;
        }
        String[] names = new String[stores.size()];
        // Checked state starts from the current selection, so reopening the dialog shows earlier
        // choices.
        boolean[] checked = new boolean[stores.size()];
        for (int i = 0; i < stores.size(); i++) {
            names[i] = stores.get(i).getDisplayName();
            checked[i] = selectedStoreIds.contains(stores.get(i).getResolvedStoreId());
        }
        new AlertDialog.Builder(this)
                .setTitle("适用门店")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Rebuilt from scratch, so unchecking removes a store. For example, stores A,
                    // B, C with A and C checked give [A, C] and the label "已选2家门店".
                    selectedStoreIds.clear();
                    for (int i = 0; i < stores.size(); i++) {
                        if (checked[i]) {
                            selectedStoreIds.add(stores.get(i).getResolvedStoreId());
                        }
                    }
                    // Confirming with nothing checked clears the label.
                    tvStore.setText(selectedStoreIds.isEmpty() ? "" : "已选" + selectedStoreIds.size() + "家门店");
                })
                .show();
    }

    private void pickCover() {
        // Single image with the camera allowed and compression on. The result returns in
        // onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .compress(true)
                .compressQuality(80)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList == null || selectList.isEmpty()) {
            return;
        }
        LocalMedia media = selectList.get(0);
        // Prefers the compressed file when compression produced one, otherwise the original path.
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        // A path of one character or less, or a content URI, is resolved again from the original
        // path through FileUtils.
        if (!TextUtils.isEmpty(path) && (path.length() <= 1 || path.startsWith("content://"))) {
            path = FileUtils.getRealPath(this, media.getPath());
        }
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        // Nothing is uploaded unless the path names an existing file.
        if (file == null || !file.exists()) {
            ToastUtil.show("图片读取失败");
            return;
        }
        showProgress("上传中");
        // The answer arrives as REQ_UPLOAD, and the cover is shown only once the server returns
        // its URL.
        postFile(new HashMap<>(), "https://api.app.example/uc/v1/qiniu/upload", REQ_UPLOAD, file, this);
    }

    private void save(boolean draft) {
        if (submitting) {
            return;
        }
        // The title is the only field a draft requires.
        String title = etTitle.getText().toString().trim();
        String price = etPrice.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show("请填写团购标题");
            return;
        }
        if (!draft) {
            // Checks run in order and only the first failure is shown. For example, with no
            // category and no store, only the category message appears.
            String missing = TextUtils.isEmpty(categoryId) ? "请选择分类"
                    : selectedStoreIds.isEmpty() ? "请选择适用门店"
                    : TextUtils.isEmpty(coverUrl) ? "请上传封面图"
                    : !isPositive(price) ? "请填写正确的团购价"
                    : !isPositive(etStock.getText().toString().trim()) ? "请填写库存"
                    : !isPositive(etValidDays.getText().toString().trim()) ? "请填写有效天数" : "";
            if (!TextUtils.isEmpty(missing)) {
                ToastUtil.show(missing);
                return;
            }
        }
        Map<String, Object> params = new HashMap<>();
        // dealId is sent only after a draft save has returned one, so that draft is updated
        // instead of a new one being added.
        if (!TextUtils.isEmpty(dealId)) {
            params.put("dealId", dealId);
        }
        params.put("title", title);
        params.put("cateId", categoryId);
        // Copied into a new list, so later changes to the selection do not alter this map.
        params.put("storeIds", new ArrayList<>(selectedStoreIds));
        params.put("coverImg", coverUrl);
        // Price, stock and days are sent as raw trimmed text; isPositive only gates a review
        // submission.
        params.put("price", price);
        params.put("originPrice", etOriginPrice.getText().toString().trim());
        params.put("stock", etStock.getText().toString().trim());
        params.put("validDays", etValidDays.getText().toString().trim());
        params.put("description", etDescription.getText().toString().trim());
        params.put("useNotice", etNotice.getText().toString().trim());
        submitting = true;
        showProgress("");
        postJson(params, draft ? "https://api.service.example/uc/v1/merchant/seller/deal/draft/save"
                : "https://api.service.example/uc/v1/merchant/seller/deal/save", draft ? REQ_DRAFT : REQ_SAVE, this);
    }

    /**
     * True only for text that Double.parseDouble accepts with a value above zero. For example,
     * "9.9" gives true, while "0", "-5", "" and "abc" give false.
     */
    private boolean isPositive(String value) {
        try {
            return Double.parseDouble(value) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onResponse(boolean success, int requestCode, String json) throws Exception {
        // Runs for every answer, including the list loads that never showed a progress dialog.
        hideProgress();
        switch (requestCode) {
            case REQ_CATEGORIES:
                if (success) {
                    parseCategories(json);
                }
                break;
            case REQ_STORES:
                // A failed load still clears stores, which leaves the store picker empty.
                MerchantStorePageBean page = success ? MerchantStorePageBean.fromJson(json) : null;
                stores.clear();
                if (page != null && page.getData() != null) {
                    stores.addAll(page.getData().getList());
                }
                // With exactly one store, that store is selected automatically and its name is
                // shown.
                if (stores.size() == 1) {
                    selectedStoreIds.add(stores.get(0).getResolvedStoreId());
                    tvStore.setText(stores.get(0).getDisplayName());
                }
                break;
            case REQ_UPLOAD:
                UploadSuccessBean upload = success ? GsonUtil.getObject(json, UploadSuccessBean.class) : null;
                // A cover counts as uploaded only with retcode 200 and a non-empty URL.
                if (upload == null || upload.getRetcode() != 200 || upload.getData() == null
                        || TextUtils.isEmpty(upload.getData().getUrl())) {
                    ToastUtil.show("图片上传失败");
                    return;
                }
                coverUrl = upload.getData().getUrl();
                ImageLoadUtil.showImgWithDefault8(ivCover, coverUrl);
                break;
            case REQ_DRAFT:
            case REQ_SAVE:
                // Cleared before checking the result, so the form can be saved again after any
                // outcome.
                submitting = false;
                SuccessBaseBean result = success ? GsonUtil.getObject(json, SuccessBaseBean.class) : null;
                if (result == null || result.getRetcode() != 200) {
                    ToastUtil.show(result == null || TextUtils.isEmpty(result.getMsg()) ? "提交失败，请稍后再试" : result.getMsg());
                    return;
                }
                // A draft keeps the screen open for more edits; a review submission closes it.
                if (requestCode == REQ_DRAFT) {
                    rememberDealId(json);
                    ToastUtil.show("草稿已保存");
                } else {
                    ToastUtil.show("已提交审核");
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /** A saved draft's id makes the next save update it instead of adding another draft. */
    private void rememberDealId(String json) {
        try {
            // Accepts data either as an object holding dealId or as a bare value. Any other shape
            // leaves dealId unchanged.
            JsonObject root = new JsonParser().parse(json).getAsJsonObject();
            JsonElement data = root.get("data");
            if (data != null && data.isJsonObject() && data.getAsJsonObject().has("dealId")) {
                dealId = data.getAsJsonObject().get("dealId").getAsString();
            } else if (data != null && data.isJsonPrimitive()) {
                dealId = data.getAsString();
            }
        } catch (Exception ignored) {
            // Without an id the next save is sent as a new draft.
        }
    }

    private void parseCategories(String json) {
        // Cleared first, so a reloaded list replaces the old entries instead of adding to them.
        categoryIds.clear();
        categoryNames.clear();
        try {
            JsonElement data = new JsonParser().parse(json).getAsJsonObject().get("data");
            // Uses data directly when it is an array, or data.list when data is an object. Any
            // other shape becomes an empty array.
            JsonArray array = data != null && data.isJsonArray() ? data.getAsJsonArray()
                    : data != null && data.isJsonObject() && data.getAsJsonObject().has("list")
                    ? data.getAsJsonObject().getAsJsonArray("list") : new JsonArray();
            for (JsonElement element : array) {
                if (element == null || !element.isJsonObject()) {
                    continue;
                }
                JsonObject item = element.getAsJsonObject();
                // Ids and names are read as strings even when sent as numbers, and missing or null
                // fields become empty.
                String id = item.has("id") && !item.get("id").isJsonNull() ? item.get("id").getAsString() : "";
                String name = item.has("cateName") && !item.get("cateName").isJsonNull() ? item.get("cateName").getAsString() : "";
                // An entry missing either value is skipped, so the indexes in both lists stay
                // aligned.
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                    categoryIds.add(id);
                    categoryNames.add(name);
                }
            }
        } catch (Exception ignored) {
            // An unreadable list leaves the category picker empty.
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {
        hideProgress();
        // A token timeout also releases the save guard, so both save buttons work again.
        submitting = false;
    }
}
