/*
 * Lets a user review a group-buy order with a one-to-five star rating, text, optional tags fetched
 * from the server, up to six uploaded images and an anonymous switch, then posts the review. init
 * reads the order, deal and store ids from the intent, builds the star row, requests tags and
 * draws the image grid. Picked images go into pendingUploadFiles and are uploaded one at a time:
 * each upload reply adds a URL to imageUrls and starts the next upload. The isUploading flag
 * blocks new picks and submission until the queue empties or a step fails. All replies arrive
 * through onResponse, which routes them by request code (1338 tags, 1022 upload, 1346 submit), and
 * isSubmitting stops a second submit until the first one gets a reply.
 */
package com.dorrolia.social.activity.merchant;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.service.BannerPreviewActivity;
import com.dorrolia.social.bean.MerchantReviewTagBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.UploadSuccessBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.common.net.OkHttpUtil;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.PictureSelectorGlideEngine;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.widget.banner.VideoMultyItem;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements NetCallBack so that the tag, upload and submit requests, which are all started with
 * this as the callback, report back into onResponse.
 */
public class MerchantGroupOrderReviewActivity extends BaseActivity implements NetCallBack {

    /**
     * Intent extra keys read in init; only the order id is required, and submitReview refuses to
     * send without it, while the deal and store ids only choose how tags are requested.
     */
    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_DEAL_ID = "dealId";
    public static final String EXTRA_STORE_ID = "storeId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SHOP_NAME = "shopName";
    public static final String EXTRA_COVER = "cover";

    /**
     * Caps both how many images the picker may return and how many URLs imageUrls may hold; with 4
     * already uploaded the picker allows 2 more.
     */
    private static final int MAX_IMAGE_COUNT = 6;

    private ImageView ivCover;
    private TextView tvTitle;
    private TextView tvShop;
    private LinearLayout llStars;
    private EditText etContent;
    private LinearLayout llTags;
    private LinearLayout llImages;
    private Switch swAnonymous;
    private TextView tvSubmit;

    /**
     * Holds the five star views in display order, so the view at position i is lit when i < star.
     */
    private final List<TextView> starViews = new ArrayList<>();
    /**
     * A LinkedHashSet keeps each tag id once and in the order the user picked them, which is the
     * order sent as tagIds.
     */
    private final Set<String> selectedTagIds = new LinkedHashSet<>();
    /**
     * Server URLs of images already uploaded; they drive the preview grid and the imgs parameter
     * of the review.
     */
    private final List<String> imageUrls = new ArrayList<>();
    /**
     * Local files still waiting to upload, consumed from the front; any failure clears the list so
     * the remaining files are dropped.
     */
    private final List<File> pendingUploadFiles = new ArrayList<>();

    private String orderId;
    private String dealId;
    private String storeId;
    /**
     * Starts at 5, so all stars are lit and a full rating is sent if the user never taps a star.
     */
    private int star = 5;
    /**
     * True from the first upload until the queue drains or fails; it blocks chooseImages and
     * submitReview and greys the submit button.
     */
    private boolean isUploading;
    /**
     * True while the review request is in flight; it is cleared on every submit reply so the user
     * can retry after a failure.
     */
    private boolean isSubmitting;

    @Override
    protected int getContentView() {
        return R.layout.activity_merchant_group_order_review;
    }

    @Override
    protected void init() {
        // May be null when the caller omits it; this is only checked when the user submits.
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        dealId = getIntent().getStringExtra(EXTRA_DEAL_ID);
        storeId = getIntent().getStringExtra(EXTRA_STORE_ID);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String shopName = getIntent().getStringExtra(EXTRA_SHOP_NAME);
        String cover = getIntent().getStringExtra(EXTRA_COVER);

        ivCover = findViewById(R.id.iv_cover);
        tvTitle = findViewById(R.id.tv_title);
        tvShop = findViewById(R.id.tv_shop);
        llStars = findViewById(R.id.ll_stars);
        etContent = findViewById(R.id.et_content);
        llTags = findViewById(R.id.ll_tags);
        llImages = findViewById(R.id.ll_images);
        swAnonymous = findViewById(R.id.sw_anonymous);
        tvSubmit = findViewById(R.id.tv_submit);

        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ImageLoadUtil.showImgWithDefault8(ivCover, cover);
        tvTitle.setText(TextUtils.isEmpty(title) ? "团购商品" : title);
        tvShop.setText(TextUtils.isEmpty(shopName) ? "适用门店" : shopName);

        // Stars are drawn first, then the tag request goes out without waiting for a reply, and
        // the image grid starts with just the add tile because imageUrls is empty.
        renderStars();
        requestTags();
        updateImageTile();
        tvSubmit.setOnClickListener(v -> submitReview());
    }

    /**
     * Prefers the deal id over the store id when both are present; with neither, the tag area is
     * hidden and no request is made.
     */
    private void requestTags() {
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(dealId)) {
            params.put("dealId", dealId);
        } else if (!TextUtils.isEmpty(storeId)) {
            params.put("storeId", storeId);
        } else {
            llTags.setVisibility(View.GONE);
            return;
        }
        // The reply comes back to onResponse under code 1338 and is passed to renderTags.
        postJson(params, "https://api.app.example/uc/v1/merchant/review/tag/list", 1338, this);
    }

    /**
     * Rebuilds the five stars as bold text glyphs; tapping one sets star to its 1-based position
     * and recolours the row.
     */
    private void renderStars() {
        llStars.removeAllViews();
        starViews.clear();
        for (int i = 1; i <= 5; i++) {
            // The loop variable changes on each pass, so a final copy is captured by the click
            // lambda.
            final int index = i;
            TextView starView = new TextView(this);
            starView.setText("\u2605");
            starView.setTextSize(30);
            starView.setGravity(Gravity.CENTER);
            starView.setIncludeFontPadding(false);
            starView.setTypeface(Typeface.DEFAULT_BOLD);
            starView.setOnClickListener(v -> {
                star = index;
                updateStars();
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    MerchantGroupBuyUi.dp(this, 34),
                    MerchantGroupBuyUi.dp(this, 42));
            // Only the first four stars get a right margin, so no gap trails the last one.
            if (i < 5) {
                params.rightMargin = MerchantGroupBuyUi.dp(this, 2);
            }
            llStars.addView(starView, params);
            starViews.add(starView);
        }
        updateStars();
    }

    /**
     * With star = 3, positions 0 to 2 are orange and positions 3 and 4 are grey.
     */
    private void updateStars() {
        for (int i = 0; i < starViews.size(); i++) {
            starViews.get(i).setTextColor(Color.parseColor(i < star ? "#FF8A00" : "#D8D8D8"));
        }
    }

    /**
     * Lays tags out in wrapping horizontal rows. The row width is estimated from name length
     * because the new views have not been measured yet.
     */
    private void renderTags(List<MerchantReviewTagBean.DataBean> tags) {
        llTags.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            llTags.setVisibility(View.GONE);
            return;
        }
        // The width available to a row is the screen width minus 48dp.
        int maxWidth = getResources().getDisplayMetrics().widthPixels
                - MerchantGroupBuyUi.dp(this, 48);
        int gap = MerchantGroupBuyUi.dp(this, 8);
        LinearLayout row = null;
        int rowWidth = 0;

        for (MerchantReviewTagBean.DataBean tag : tags) {
            // Tags without a resolved id are skipped, because selection is tracked by id.
            if (tag == null || TextUtils.isEmpty(tag.getResolvedTagId())) {
                continue;
            }

            String tagName = tag.getDisplayName();
            // Rough width estimate used to wrap tags onto new rows
            int estimatedWidth = MerchantGroupBuyUi.dp(this,
                    30 + Math.min(tagName.length(), 8) * 13);
            // A new row starts for the first tag or when this tag would push past maxWidth. A tag
            // wider than maxWidth on its own still lands alone on a fresh row.
            if (row == null || rowWidth + estimatedWidth > maxWidth) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only rows after the first get a top margin, so the block starts flush.
                if (llTags.getChildCount() > 0) {
                    rowParams.topMargin = MerchantGroupBuyUi.dp(this, 8);
                }
                llTags.addView(row, rowParams);
                rowWidth = 0;
            }
            addTag(row, tagName, tag.getResolvedTagId());
            // The added gap matches the 8dp right margin that addTag gives each tag.
            rowWidth += estimatedWidth + gap;
        }
        // The area stays hidden when every tag was skipped and no row was added.
        llTags.setVisibility(llTags.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Adds one pill-shaped tag that starts in the unselected style; each tap toggles its id in
     * selectedTagIds and restyles it to the new state.
     */
    private void addTag(LinearLayout row, String name, String tagId) {
        TextView tagView = new TextView(this);
        tagView.setText(name);
        tagView.setTextSize(12);
        tagView.setGravity(Gravity.CENTER);
        tagView.setIncludeFontPadding(false);
        tagView.setPadding(MerchantGroupBuyUi.dp(this, 12), 0,
                MerchantGroupBuyUi.dp(this, 12), 0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                MerchantGroupBuyUi.dp(this, 28));
        params.rightMargin = MerchantGroupBuyUi.dp(this, 8);
        row.addView(tagView, params);
        updateTagStyle(tagView, false);
        tagView.setOnClickListener(v -> {
            // The style is set from the state before the toggle, inverted, so the view and the set
            // stay in step.
            boolean selected = selectedTagIds.contains(tagId);
            if (selected) {
                selectedTagIds.remove(tagId);
            } else {
                selectedTagIds.add(tagId);
            }
            updateTagStyle(tagView, !selected);
        });
    }

    private void updateTagStyle(TextView tagView, boolean selected) {
        tagView.setTextColor(Color.parseColor(selected ? "#FF6A2E" : "#666666"));
        tagView.setBackgroundResource(selected
                ? R.drawable.bg_group_order_tag_active
                : R.drawable.bg_group_order_tag);
    }

    /**
     * Does nothing while an upload or submit is running, and otherwise offers only the slots left
     * under the six-image cap.
     */
    private void chooseImages() {
        if (isUploading || isSubmitting) {
            return;
        }
        int remainCount = MAX_IMAGE_COUNT - imageUrls.size();
        if (remainCount <= 0) {
            ToastUtil.show("最多上传6张图片");
            return;
        }
        // Opens a multi-select image gallery with camera and compression (quality 80) enabled,
        // limited to remainCount picks. The result arrives in onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isWeChatStyle(false)
                .isWithVideoImage(false)
                .maxSelectNum(remainCount)
                .minSelectNum(1)
                .imageSpanCount(3)
                .isReturnEmpty(false)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isOriginalImageControl(false)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .compressQuality(80)
                .synOrAsy(true)
                .compressFocusAlpha(false)
                .isGif(true)
                .openClickSound(false)
                .minimumCompressSize(100)
                .setMaxZoneImageSize(20)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, or cancelled picks, are ignored.
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        // The queue is cleared before refilling so that leftovers from an earlier failed session
        // are not uploaded again.
        pendingUploadFiles.clear();
        if (selectList != null) {
            for (LocalMedia media : selectList) {
                File file = mediaFile(media);
                // Entries that give no path or whose file no longer exists are dropped silently;
                // only an empty result raises the read-failure toast.
                if (file != null && file.exists()) {
                    pendingUploadFiles.add(file);
                }
            }
        }
        if (pendingUploadFiles.isEmpty()) {
            ToastUtil.show("图片读取失败");
            return;
        }
        // If there is no network before the first upload, the whole selection is discarded and the
        // grid and button are redrawn unchanged.
        if (!hasNetworkForUpload()) {
            pendingUploadFiles.clear();
            updateImageTile();
            updateSubmitUi();
            return;
        }
        // The flag is set and the button greyed before the first upload, so taps on submit or the
        // add tile during the upload are rejected.
        isUploading = true;
        updateSubmitUi();
        showProgress("上传中");
        uploadNextImage();
    }

    /**
     * Uses the compressed path when the picker produced one, or else the original path. A path
     * that is just "/" or one character long is resolved again from the original through
     * FileUtils.getRealPath. Returns null when no path remains.
     */
    private File mediaFile(LocalMedia media) {
        if (media == null) {
            return null;
        }
        String path = TextUtils.isEmpty(media.getCompressPath())
                ? media.getPath()
                : media.getCompressPath();
        if (!TextUtils.isEmpty(path) && ("/".equals(path) || path.length() == 1)) {
            path = FileUtils.getRealPath(this, media.getPath());
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path);
    }

    /**
     * Sends one queued file per call; handleUploadResponse calls this again after each success,
     * and an empty queue ends the upload session, clearing the flag and redrawing the grid with
     * every new URL.
     */
    private void uploadNextImage() {
        if (pendingUploadFiles.isEmpty()) {
            isUploading = false;
            hideProgress();
            updateImageTile();
            updateSubmitUi();
            return;
        }
        // The network is checked again before each file. If it is lost, the rest of the queue is
        // discarded but URLs already uploaded stay in imageUrls.
        if (!hasNetworkForUpload()) {
            pendingUploadFiles.clear();
            isUploading = false;
            hideProgress();
            updateImageTile();
            updateSubmitUi();
            return;
        }
        // Taking from the front uploads files in selection order, so the previews appear in the
        // order they were picked.
        File file = pendingUploadFiles.remove(0);
        postFile(new HashMap<>(), "https://api.app.example/uc/v1/qiniu/upload", 1022, file, this);
    }

    /**
     * Shows an "open network" toast when offline, so every caller only has to clean up its own
     * state.
     */
    private boolean hasNetworkForUpload() {
        if (OkHttpUtil.isNetworkAvailable(getApplicationContext())) {
            return true;
        }
        ToastUtil.show("请打开网络连接");
        return false;
    }

    /**
     * Rebuilds the grid with previews first, then an add tile while fewer than six images exist.
     * With 5 images the first row gets 4 previews and the second gets 1 preview plus the add tile;
     * with 6 there are rows of 4 and 2 and no add tile.
     */
    private void updateImageTile() {
        llImages.removeAllViews();
        LinearLayout row = null;
        int index = 0;
        for (int i = 0; i < imageUrls.size(); i++) {
            row = ensureImageRow(row, index++);
            addImagePreview(row, imageUrls.get(i), i);
        }
        if (imageUrls.size() < MAX_IMAGE_COUNT) {
            row = ensureImageRow(row, index);
            addAddImageTile(row);
        }
    }

    /**
     * Starts a new row for the first cell and for every cell whose index is a multiple of 4, which
     * gives four cells per row; rows after the first get a 10dp top margin.
     */
    private LinearLayout ensureImageRow(LinearLayout row, int index) {
        if (row == null || index % 4 == 0) {
            row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (llImages.getChildCount() > 0) {
                params.topMargin = MerchantGroupBuyUi.dp(this, 10);
            }
            llImages.addView(row, params);
        }
        return row;
    }

    /**
     * The index is captured when the cell is built. It stays valid because every delete rebuilds
     * the whole grid.
     */
    private void addImagePreview(LinearLayout row, String imageUrl, int index) {
        FrameLayout imageLayout = new FrameLayout(this);
        imageLayout.setBackgroundResource(R.drawable.bg_group_order_image_add);
        imageLayout.setContentDescription("预览图片");

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoadUtil.showImgWithDefault8(imageView, imageUrl);
        imageLayout.addView(imageView,
                new FrameLayout.LayoutParams(
                        MerchantGroupBuyUi.dp(this, 74),
                        MerchantGroupBuyUi.dp(this, 74)));

        TextView deleteView = new TextView(this);
        deleteView.setText("×");
        deleteView.setTextColor(Color.WHITE);
        deleteView.setTextSize(14);
        deleteView.setGravity(Gravity.CENTER);
        deleteView.setIncludeFontPadding(false);
        deleteView.setBackgroundResource(R.drawable.bg_group_order_image_delete);
        deleteView.setContentDescription("删除图片");
        int deleteSize = MerchantGroupBuyUi.dp(this, 28);
        imageLayout.addView(deleteView,
                new FrameLayout.LayoutParams(
                        deleteSize,
                        deleteSize,
                        Gravity.RIGHT | Gravity.TOP));

        // Tapping the image opens the full-screen preview at this position, while tapping the
        // corner × removes it.
        imageLayout.setOnClickListener(v -> openImagePreview(index));
        deleteView.setOnClickListener(v -> {
            // The bounds check guards against an index from a grid that is already stale.
            if (index >= 0 && index < imageUrls.size()) {
                imageUrls.remove(index);
                updateImageTile();
            }
        });
        row.addView(imageLayout, imageCellParams());
    }

    /**
     * The label adds a count once images exist, for example "3/6" after three uploads.
     */
    private void addAddImageTile(LinearLayout row) {
        TextView addImageView = new TextView(this);
        addImageView.setText(imageUrls.isEmpty()
                ? "+\n上传"
                : "+\n上传\n" + imageUrls.size() + "/" + MAX_IMAGE_COUNT);
        addImageView.setTextColor(Color.parseColor("#9A9A9A"));
        addImageView.setTextSize(13);
        addImageView.setGravity(Gravity.CENTER);
        addImageView.setBackgroundResource(R.drawable.bg_group_order_image_add);
        addImageView.setIncludeFontPadding(false);
        addImageView.setContentDescription("上传图片");
        addImageView.setOnClickListener(v -> chooseImages());
        row.addView(addImageView, imageCellParams());
    }

    private LinearLayout.LayoutParams imageCellParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                MerchantGroupBuyUi.dp(this, 74),
                MerchantGroupBuyUi.dp(this, 74));
        params.rightMargin = MerchantGroupBuyUi.dp(this, 10);
        return params;
    }

    /**
     * Builds preview items from the non-empty URLs and clamps the start position into range, so
     * index 5 with 4 items opens at 3.
     */
    private void openImagePreview(int index) {
        if (imageUrls.isEmpty()) {
            return;
        }
        List<VideoMultyItem> previewItems = new ArrayList<>();
        for (String imageUrl : imageUrls) {
            if (TextUtils.isEmpty(imageUrl)) {
                continue;
            }
            previewItems.add(new VideoMultyItem(imageUrl, 2, imageUrl));
        }
        if (previewItems.isEmpty()) {
            return;
        }

        Intent intent = new Intent(this, BannerPreviewActivity.class);
        // The cast works because previewItems was created as an ArrayList.
        intent.putExtra("extra_banner_items", (ArrayList<VideoMultyItem>) previewItems);
        intent.putExtra("extra_banner_position",
                Math.max(0, Math.min(index, previewItems.size() - 1)));
        startActivity(intent);
    }

    /**
     * Refuses to submit while a submit is pending, while images are still uploading, or without an
     * order id, showing a toast for the last two cases.
     */
    private void submitReview() {
        if (isSubmitting) {
            return;
        }
        if (isUploading) {
            ToastUtil.show("图片上传中，请稍后");
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.show("缺少订单信息");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("star", star);
        // The text is trimmed, and a null editor text is sent as an empty string.
        params.put("content", etContent.getText() == null ? "" : etContent.getText().toString().trim());
        // The image URLs are sent as one comma-separated string, which is empty when no images
        // were added.
        params.put("imgs", TextUtils.join(",", imageUrls));
        params.put("anonymous", swAnonymous.isChecked() ? 1 : 0);
        // A copy of the set is sent as a list, so later toggles cannot change the request body.
        params.put("tagIds", new ArrayList<>(selectedTagIds));
        if (!TextUtils.isEmpty(storeId)) {
            params.put("storeId", storeId);
        }
        // The flag is set before the request so that repeated taps return at the first guard.
        isSubmitting = true;
        updateSubmitUi();
        showProgress("");
        postJson(params, "https://api.app.example/uc/v1/merchant/review/create", 1346, this);
    }

    /**
     * The label reflects only the submit state, but the disabled background shows during both
     * uploading and submitting.
     */
    private void updateSubmitUi() {
        tvSubmit.setText(isSubmitting ? "提交中..." : "提交评价");
        tvSubmit.setBackgroundResource(isSubmitting || isUploading
                ? R.drawable.bg_group_order_primary_button_disabled
                : R.drawable.bg_group_order_primary_button);
    }

    @Override
    public void onResponse(boolean success, int what, String response) throws Exception {
        // Upload replies are handled first and separately, because the upload flow manages its own
        // progress dialog and flags.
        if (what == 1022) {
            handleUploadResponse(success, response);
            return;
        }
        // Only the submit request showed a progress dialog, so only its reply hides one.
        if (what == 1346) {
            hideProgress();
        }
        // On failure, a submit re-enables the button for another try; a failed tag request only
        // shows the toast and leaves the tag area as it was.
        if (!success) {
            if (what == 1346) {
                isSubmitting = false;
                updateSubmitUi();
            }
            ToastUtil.show("请求失败，请稍后再试");
            return;
        }
        if (what == 1338) {
            MerchantReviewTagBean tagBean = GsonUtil.getObject(response, MerchantReviewTagBean.class);
            // A reply that fails to parse is treated like an empty list, which hides the tag area.
            renderTags(tagBean == null ? null : tagBean.getData());
            return;
        }
        if (what == 1346) {
            SuccessBaseBean baseBean = GsonUtil.getObject(response, SuccessBaseBean.class);
            // The flag is reset before the result is checked, so both a server rejection and a
            // success leave the button usable. On success the activity returns RESULT_OK and
            // closes.
            isSubmitting = false;
            updateSubmitUi();
            if (baseBean == null || !baseBean.isSuccess()) {
                ToastUtil.show(baseBean == null ? "评价失败" : baseBean.getMsg());
                return;
            }
            ToastUtil.show("感谢评价");
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Any failure here, whether transport or content, drops the rest of the queue but keeps the
     * URLs already uploaded, then ends the session.
     */
    private void handleUploadResponse(boolean success, String response) throws Exception {
        if (!success) {
            pendingUploadFiles.clear();
            isUploading = false;
            hideProgress();
            updateImageTile();
            updateSubmitUi();
            ToastUtil.show("图片上传失败");
            return;
        }
        UploadSuccessBean uploadSuccessBean = GsonUtil.getObject(response, UploadSuccessBean.class);
        // A reply counts as a success only when it parses, carries retcode 200 and has a non-empty
        // URL in its data.
        if (uploadSuccessBean == null || uploadSuccessBean.getRetcode() != 200
                || uploadSuccessBean.getData() == null
                || TextUtils.isEmpty(uploadSuccessBean.getData().getUrl())) {
            pendingUploadFiles.clear();
            isUploading = false;
            hideProgress();
            updateImageTile();
            updateSubmitUi();
            ToastUtil.show(uploadSuccessBean == null ? "图片上传失败" : uploadSuccessBean.getMsg());
            return;
        }
        imageUrls.add(uploadSuccessBean.getData().getUrl());
        // Clearing the queue at the cap means the next call ends the session, so imageUrls never
        // grows past six even if the picker returned more.
        if (imageUrls.size() >= MAX_IMAGE_COUNT) {
            pendingUploadFiles.clear();
        }
        uploadNextImage();
    }

    @Override
    public void tokenTimeOut(int action) {
    }
}
