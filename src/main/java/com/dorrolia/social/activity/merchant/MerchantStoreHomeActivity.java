/*
 * Shows one merchant store page: its image carousel, rating, business hours, address, deals and a
 * preview of its reviews, with favourite, navigation, dialling and WeChat sharing. init binds
 * views and listeners, then requestStoreDetail posts the store query. Every network reply comes
 * back through onResponse, which dispatches on the request code. A successful detail reply goes to
 * renderStore, which fills the page and then starts the review-tag and review-page requests. The
 * field store stays null until that reply parses, so most click handlers return early or fall back
 * until then.
 */
package com.dorrolia.social.activity.merchant;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.adapter.MerchantDealAdapter;
import com.dorrolia.social.adapter.MerchantImagePagerAdapter;
import com.dorrolia.social.adapter.MerchantReviewAdapter;
import com.dorrolia.social.bean.MerchantDealBean;
import com.dorrolia.social.bean.MerchantReviewBean;
import com.dorrolia.social.bean.MerchantReviewPageBean;
import com.dorrolia.social.bean.MerchantReviewTagBean;
import com.dorrolia.social.bean.MerchantStoreBean;
import com.dorrolia.social.bean.MerchantStoreDetailBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.MerchantGroupBuyRules;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.Utils;
import com.dorrolia.social.util.ViewUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MerchantStoreHomeActivity extends BaseActivity implements NetCallBack {

    /**
     * Intent extra keys. At least one of the two must be non-empty, or requestStoreDetail shows a
     * toast and closes the page.
     */
    public static final String EXTRA_STORE_ID = "storeId";
    public static final String EXTRA_MERCHANT_UID = "merchantUid";

    /**
     * Request codes passed to postJson and matched again in onResponse; each must stay distinct so
     * replies are routed to the right parser.
     */
    private static final int REQ_STORE_DETAIL = 1332;
    private static final int REQ_FAVORITE_ADD = 1333;
    private static final int REQ_FAVORITE_CANCEL = 1334;
    private static final int REQ_REVIEW_TAGS = 1338;
    private static final int REQ_REVIEW_PAGE = 1339;

    private ViewPager viewPager;
    private TextView tvImageCount;
    private TextView tvPageTitle;
    private TextView tvStoreInfo;
    private View ratingTagEntry;
    private TextView tvRatingTag;
    private View businessHoursRow;
    private TextView tvBusinessHours;
    private View storeTags;
    private TextView tvStoreTagCategory;
    private TextView tvAddress;
    private TextView tvDistance;
    private ImageView ivFavorite;
    private TextView tvFavoriteText;
    private TextView tvTabDeal;
    private TextView tvTabReview;
    private View tabDealIndicator;
    private View tabReviewIndicator;
    private TextView tvEmpty;
    private TextView tvReviewFilterAll;
    private TextView tvReviewFilterPhoto;
    private TextView tvReviewFilterLatest;
    private LinearLayout llReviewTags;
    private TextView tvReviewTotal;
    private View reviewDivider;
    private RecyclerView rvDeals;
    private RecyclerView rvReviews;
    private NestedScrollView scrollView;
    /**
     * Scroll target for the deal tab; it is bound to the deal RecyclerView itself rather than a
     * wrapper.
     */
    private View dealSection;
    private View reviewSection;

    private MerchantImagePagerAdapter imagePagerAdapter;
    private MerchantDealAdapter dealAdapter;
    private MerchantReviewAdapter reviewAdapter;
    /**
     * Backing lists shared by reference with the pager and list adapters. They are mutated in
     * place and then followed by a notify or setImages call; they are never replaced.
     */
    private final List<String> mediaList = new ArrayList<>();
    private final List<MerchantDealBean> deals = new ArrayList<>();
    private final List<MerchantReviewBean> reviews = new ArrayList<>();

    /**
     * Start as the intent extras and are overwritten with the server's resolved ids in
     * renderStore, so later review, tag, share and all-reviews requests use the resolved ids.
     */
    private String storeId;
    private String merchantUid;
    private MerchantStoreBean store;
    /**
     * Review total shown in the rating line and the filter labels. It is seeded from the detail
     * reply and refreshed only by "all" review-page replies.
     */
    private int reviewCount;
    /**
     * One of "all", "photo" or "latest". It is sent with each review-page request and picks the
     * highlighted filter chip.
     */
    private String reviewFilter = "all";
    private BottomSheetDialog shareDialog;
    private IWXAPI wxShareApi;
    /**
     * Last bottom-sheet slide offset, read when the sheet starts settling to decide whether to
     * dismiss.
     */
    private float shareSlideOffset;

    @Override
    protected int getContentView() {
        return R.layout.activity_merchant_store_home;
    }

    @Override
    protected void init() {
        // Ids are read before any view work because requestStoreDetail, at the end of init,
        // depends on them.
        storeId = getIntent().getStringExtra(EXTRA_STORE_ID);
        merchantUid = getIntent().getStringExtra(EXTRA_MERCHANT_UID);

        viewPager = findViewById(R.id.view_pager);
        tvImageCount = findViewById(R.id.tv_image_count);
        tvPageTitle = findViewById(R.id.tv_page_title);
        tvStoreInfo = findViewById(R.id.tv_store_info);
        ratingTagEntry = findViewById(R.id.ll_rating_tag);
        tvRatingTag = findViewById(R.id.tv_rating_tag);
        businessHoursRow = findViewById(R.id.ll_business_hours);
        tvBusinessHours = findViewById(R.id.tv_business_hours);
        storeTags = findViewById(R.id.ll_store_tags);
        tvStoreTagCategory = findViewById(R.id.tv_store_tag_category);
        tvAddress = findViewById(R.id.tv_address);
        tvDistance = findViewById(R.id.tv_distance);
        ivFavorite = findViewById(R.id.iv_favorite);
        tvFavoriteText = findViewById(R.id.tv_favorite_text);
        tvTabDeal = findViewById(R.id.tv_tab_deal);
        tvTabReview = findViewById(R.id.tv_tab_review);
        tabDealIndicator = findViewById(R.id.view_tab_deal_indicator);
        tabReviewIndicator = findViewById(R.id.view_tab_review_indicator);
        tvEmpty = findViewById(R.id.tv_empty);
        tvReviewFilterAll = findViewById(R.id.tv_review_filter_all);
        tvReviewFilterPhoto = findViewById(R.id.tv_review_filter_photo);
        tvReviewFilterLatest = findViewById(R.id.tv_review_filter_latest);
        llReviewTags = findViewById(R.id.ll_review_tags);
        tvReviewTotal = findViewById(R.id.tv_review_total);
        reviewDivider = findViewById(R.id.view_review_divider);
        rvDeals = findViewById(R.id.rv_deals);
        rvReviews = findViewById(R.id.rv_reviews);
        scrollView = findViewById(R.id.scroll_view);
        // The deal RecyclerView serves as the deal section's scroll target.
        dealSection = findViewById(R.id.rv_deals);
        reviewSection = findViewById(R.id.ll_review_section);

        imagePagerAdapter = new MerchantImagePagerAdapter();
        viewPager.setAdapter(imagePagerAdapter);
        // Keeps the "n/total" counter in step with the carousel page the user swipes to.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateImageCount(position);
            }
        });

        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_nav_home).setOnClickListener(v -> openHome());
        findViewById(R.id.ll_fav).setOnClickListener(v -> toggleFavorite());
        findViewById(R.id.ll_share).setOnClickListener(v -> shareStore());
        findViewById(R.id.ll_address_container).setOnClickListener(v -> openNavigation());
        findViewById(R.id.tv_nav).setOnClickListener(v -> openNavigation());
        findViewById(R.id.ll_phone_card).setOnClickListener(v -> callStore());
        findViewById(R.id.tv_phone).setOnClickListener(v -> callStore());
        ratingTagEntry.setOnClickListener(v -> openAllReviews());
        findViewById(R.id.ll_all_reviews).setOnClickListener(v -> openAllReviews());
        tvReviewFilterAll.setOnClickListener(v -> selectReviewFilter("all"));
        tvReviewFilterPhoto.setOnClickListener(v -> selectReviewFilter("photo"));
        tvReviewFilterLatest.setOnClickListener(v -> selectReviewFilter("latest"));
        tvTabDeal.setOnClickListener(v -> showDeals());
        tvTabReview.setOnClickListener(v -> showReviews());
        // Registers the WeChat API eagerly; shareToWechat registers again lazily if this left it
        // null.
        registerShareSdk();

        rvDeals.setLayoutManager(new LinearLayoutManager(this));
        dealAdapter = new MerchantDealAdapter(R.layout.item_merchant_deal, deals);
        rvDeals.setAdapter(dealAdapter);
        // Position indexes the same deals list the adapter renders, so the tapped row maps to its
        // bean; the detail page receives the bean's resolved deal id.
        dealAdapter.setOnItemClickListener((adapter, view, position) -> {
            MerchantDealBean deal = deals.get(position);
            startActivity(new Intent(this, MerchantDealDetailActivity.class)
                    .putExtra("dealId", deal.getResolvedDealId()));
        });

        rvReviews.setLayoutManager(new LinearLayoutManager(this));
        reviewAdapter = new MerchantReviewAdapter(R.layout.item_merchant_review, reviews);
        rvReviews.setAdapter(reviewAdapter);

        // Issued last so every adapter and view is bound before a reply can call renderStore.
        requestStoreDetail();
    }

    private void requestStoreDetail() {
        // With neither id there is nothing to query, so the page closes instead of sending an
        // empty request.
        if (TextUtils.isEmpty(storeId) && TextUtils.isEmpty(merchantUid)) {
            ToastUtil.show("门店信息有误");
            finish();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Each id is sent only when present, so the server sees one or both keys but never an
        // empty value.
        if (!TextUtils.isEmpty(storeId)) {
            params.put("storeId", storeId);
        }
        if (!TextUtils.isEmpty(merchantUid)) {
            params.put("merchantUid", merchantUid);
        }
        // Coordinates come from stored preferences with an empty default and are sent as-is.
        params.put("lat", SharedPreferencesUtils.getParam(this, "lat", ""));
        params.put("lng", SharedPreferencesUtils.getParam(this, "lnt", ""));
        // The matching hideProgress runs at the top of onResponse for every reply, success or
        // failure.
        showProgress("");
        postJson(params, "https://api.merchant-app.example/uc/v1/merchant/store/detail/query", REQ_STORE_DETAIL, this);
    }

    private void registerShareSdk() {
        wxShareApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxShareApi.registerApp("YOUR_WX_APP_ID");
    }

    private void requestReviews() {
        // Built by MerchantGroupBuyRules from the current ids and reviewFilter. The returned map
        // is copied into a HashMap because postJson takes that type.
        Map<String, Object> paramsMap = MerchantGroupBuyRules.buildReviewPageParams("", storeId, merchantUid, 1, 2, 2, reviewFilter, "");
        postJson(new HashMap<>(paramsMap), "https://api.merchant-app.example/uc/v1/merchant/review/page", REQ_REVIEW_PAGE, this);
    }

    private void requestReviewTags() {
        HashMap<String, Object> params = new HashMap<>();
        // Unlike the detail query, only one id is sent: storeId when present, otherwise
        // merchantUid.
        if (!TextUtils.isEmpty(storeId)) {
            params.put("storeId", storeId);
        } else if (!TextUtils.isEmpty(merchantUid)) {
            params.put("merchantUid", merchantUid);
        }
        postJson(params, "https://api.merchant-app.example/uc/v1/merchant/review/tag/list", REQ_REVIEW_TAGS, this);
    }

    private void toggleFavorite() {
        if (store == null) {
            return;
        }
        // Logged-out users are sent to login; the favourite state is left unchanged.
        if (!SharedPreferencesUtils.isLogin(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("storeId", store.getResolvedStoreId());
        // Endpoint and request code both follow the current state. For example, a store already
        // favourited posts to cancel with REQ_FAVORITE_CANCEL. The local flag changes only after
        // onResponse sees success.
        postJson(params,
                store.isFavoriteStore() ? "https://api.merchant-app.example/uc/v1/merchant/store/favorite/cancel"
                        : "https://api.merchant-app.example/uc/v1/merchant/store/favorite/add",
                store.isFavoriteStore() ? REQ_FAVORITE_CANCEL : REQ_FAVORITE_ADD,
                this);
    }

    private void openNavigation() {
        if (store == null || TextUtils.isEmpty(store.getAddress())) {
            ToastUtil.show("暂无门店地址");
            return;
        }
        // A geo URI with 0,0 coordinates and a q parameter asks a map app to search by the encoded
        // address text.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(store.getAddress()))));
    }

    private void callStore() {
        // A null store is treated like a missing phone so both cases reach the same toast.
        String phone = store == null ? "" : store.getDisplayPhone();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("暂无商家电话");
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    private void shareStore() {
        // Sharing needs store data for the title, description and thumbnail, so nothing opens
        // before the detail reply.
        if (store == null) {
            return;
        }
        showSharePanel();
    }

    private void showSharePanel() {
        // Closes any panel still open so a second tap never stacks two dialogs.
        dismissShareDialog();

        View dialogView = View.inflate(this, R.layout.dialog_share_app_server, null);
        LinearLayout wxMiniProgram = dialogView.findViewById(R.id.ll_wx);
        LinearLayout wxSession = dialogView.findViewById(R.id.ll_wx_circle);
        LinearLayout tallFriend = dialogView.findViewById(R.id.ll_tall_friend);
        LinearLayout haiBao = dialogView.findViewById(R.id.ll_hai_bao);
        LinearLayout copy = dialogView.findViewById(R.id.ll_copy);
        RelativeLayout cancel = dialogView.findViewById(R.id.rl_cancel);

        // The shared share layout is reused with only the two WeChat entries left visible. The
        // first entry maps to the chat scene, which sendWechatShare turns into a mini-program
        // card; the second maps to the timeline scene.
        tallFriend.setVisibility(View.GONE);
        haiBao.setVisibility(View.GONE);
        copy.setVisibility(View.GONE);
        wxMiniProgram.setOnClickListener(v -> shareToWechat(SendMessageToWX.Req.WXSceneSession));
        wxSession.setOnClickListener(v -> shareToWechat(SendMessageToWX.Req.WXSceneTimeline));
        cancel.setOnClickListener(v -> dismissShareDialog());

        shareDialog = new BottomSheetDialog(this, R.style.dialog);
        shareDialog.setContentView(dialogView);
        shareDialog.setCanceledOnTouchOutside(true);
        // Undoes the window dimming applied below, whichever way the dialog closes.
        shareDialog.setOnDismissListener(dialog -> {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = 1.0f;
            window.setAttributes(layoutParams);
        });
        // The behaviour is looked up on the container that setContentView wrapped around
        // dialogView, so this must run after setContentView.
        BottomSheetBehavior<View> mDialogBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(this, 222.0));
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A fully hidden sheet is snapped back to collapsed. The panel is closed only
                // through the settling check below or dismissShareDialog.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING && shareSlideOffset <= -0.28f) {
                    dismissShareDialog();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                shareSlideOffset = slideOffset;
            }
        });
        // Reset so an offset left over from a previous panel cannot trigger an immediate dismiss.
        shareSlideOffset = 0f;
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Dims the activity window behind the sheet to half opacity; the dismiss listener restores
        // it to 1.0.
        layoutParams.alpha = 0.5f;
        window.setAttributes(layoutParams);
        shareDialog.show();
    }

    private void shareToWechat(int scene) {
        if (wxShareApi == null) {
            registerShareSdk();
        }
        // The retry above can still leave the API null, so both that and a missing WeChat app end
        // in the same install prompt.
        if (wxShareApi == null || !wxShareApi.isWXAppInstalled()) {
            ToastUtil.show("请安装微信");
            return;
        }
        String thumbUrl = shareThumbUrl();
        // With no cover or carousel image, the launcher icon is used so a share is still sent.
        if (TextUtils.isEmpty(thumbUrl)) {
            sendWechatShare(scene, defaultShareBitmap());
            return;
        }
        // The image loads asynchronously, and both outcomes send the share. A failed load falls
        // back to the launcher icon instead of dropping the share.
        Glide.with(this)
                .asBitmap()
                .load(thumbUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        sendWechatShare(scene, resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        sendWechatShare(scene, defaultShareBitmap());
                    }
                });
    }

    private void sendWechatShare(int scene, Bitmap sourceBitmap) {
        // The chat scene gets a mini-program card; any other scene, here the timeline, gets a
        // plain webpage link.
        if (scene == SendMessageToWX.Req.WXSceneSession) {
            sendWechatMiniProgram(sourceBitmap);
        } else {
            sendWechatWebpage(scene, sourceBitmap);
        }
    }

    private void sendWechatMiniProgram(Bitmap sourceBitmap) {
        if (sourceBitmap == null || wxShareApi == null) {
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // webpageUrl is the H5 link carried with the card; path is the page opened inside the mini
        // program. Both carry the same store, merchant and referrer parameters.
        miniProgramObj.webpageUrl = buildShareUrl();
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        miniProgramObj.path = buildMiniProgramPath();
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_RELEASE;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareTitle();
        msg.description = shareDescription();
        // The card thumbnail is a larger image that is recompressed to fit a size budget; see
        // compressedShareThumb.
        msg.thumbData = compressedShareThumb(sourceBitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = Utils.buildTransaction("merchantStoreMini");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxShareApi.sendReq(req);
        dismissShareDialog();
    }

    private void sendWechatWebpage(int scene, Bitmap sourceBitmap) {
        if (sourceBitmap == null || wxShareApi == null) {
            return;
        }
        // Webpage shares use a fixed 120×120 thumbnail instead of the size-capped JPEG used for
        // cards.
        Bitmap thumb = Bitmap.createScaledBitmap(sourceBitmap, 120, 120, true);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = buildShareUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle();
        msg.description = shareDescription();
        msg.thumbData = Utils.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = Utils.buildTransaction("merchantStore");
        req.message = msg;
        req.scene = scene;
        wxShareApi.sendReq(req);
        dismissShareDialog();
    }

    /**
     * For example, id s1, merchantUid m9 and a logged-in userId u3 give
     * ".../launch?type=store&id=s1&merchantUid=m9&referrerUid=u3", which
     * MerchantGroupBuyRules.appendMiniProgramEnvVersion then extends.
     */
    private String buildShareUrl() {
        return MerchantGroupBuyRules.appendMiniProgramEnvVersion(
                appendStoreShareParams("https://h5.merchant-app.example/merchant/share/launch"
                + "?type=store"
                + "&id=" + Uri.encode(resolvedStoreId())));
    }

    /**
     * With the same ids this yields
     * "packageUser/pages/shop-detail/index?id=s1&merchantUid=m9&referrerUid=u3".
     */
    private String buildMiniProgramPath() {
        return appendStoreShareParams("packageUser/pages/shop-detail/index"
                + "?id=" + Uri.encode(resolvedStoreId()));
    }

    /**
     * Appends with "&", so the given path must already hold a query; both callers start one with
     * type or id.
     */
    private String appendStoreShareParams(String path) {
        String result = path;
        if (!TextUtils.isEmpty(merchantUid)) {
            result += "&merchantUid=" + Uri.encode(merchantUid);
        }
        return appendReferrer(result);
    }

    /**
     * The separator depends on whether a query exists yet, and the referrer is omitted when no
     * user id is stored.
     */
    private String appendReferrer(String path) {
        String uid = String.valueOf(SharedPreferencesUtils.getParam(this, "userId", ""));
        if (TextUtils.isEmpty(uid)) {
            return path;
        }
        return path + (path.contains("?") ? "&" : "?") + "referrerUid=" + Uri.encode(uid);
    }

    /**
     * Before the detail reply this is the intent storeId. After it, the store's resolved id comes
     * first, with the intent id as the fallback.
     */
    private String resolvedStoreId() {
        return store == null
                ? firstNotEmpty(this.storeId, "")
                : firstNotEmpty(store.getResolvedStoreId(), this.storeId);
    }

    private String shareTitle() {
        return store == null
                ? "门店详情"
                : store.getDisplayName();
    }

    private String shareDescription() {
        if (store == null) {
            return "乐享门店，精选本地生活服务";
        }
        // Description order: category with the fixed prefix, else the store address, else the
        // default slogan.
        String categoryName = firstNotEmpty(store.getCategoryName(), "");
        if (!TextUtils.isEmpty(categoryName)) {
            return "乐享门店 · " + categoryName;
        }
        return firstNotEmpty(store.getAddress(), "乐享门店，精选本地生活服务");
    }

    private String shareThumbUrl() {
        if (store == null) {
            return "";
        }
        // The cover image is preferred; otherwise the first carousel image; otherwise "", which
        // makes shareToWechat use the launcher icon.
        String coverImg = firstNotEmpty(store.getDisplayCoverImg(), "");
        if (!TextUtils.isEmpty(coverImg)) {
            return coverImg;
        }
        return mediaList.isEmpty() ? "" : mediaList.get(0);
    }

    private Bitmap defaultShareBitmap() {
        return BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
    }

    private byte[] compressedShareThumb(Bitmap sourceBitmap) {
        // Scaled to 320×256 dp in pixels, so the byte size grows with screen density. That is why
        // the quality loop below may be needed.
        Bitmap thumb = Bitmap.createScaledBitmap(sourceBitmap,
                MerchantGroupBuyUi.dp(this, 320),
                MerchantGroupBuyUi.dp(this, 256),
                true);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Tries quality 85, 75, 65, 55 and 45 in turn. Quality is lowered after each compress, so
        // the loop stops once the output is at most 128 KB, or after the pass at 45 whatever its
        // size. That is at most five passes.
        int quality = 85;
        // Lower the JPEG quality until the thumbnail fits in 128 KB or quality gets too low
        do {
            output.reset();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 10;
        } while (output.size() > 128 * 1024 && quality >= 45);
        byte[] bytes = output.toByteArray();
        // createScaledBitmap can return the source itself when no scaling is needed. Recycling it
        // then would free the caller's bitmap, which may belong to Glide.
        if (thumb != sourceBitmap) {
            thumb.recycle();
        }
        return bytes;
    }

    private void dismissShareDialog() {
        // Safe to call when no panel exists or it is already closed, so any path can call it
        // freely.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    private void openHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and closes the
        // activities above it, including this page.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void openAllReviews() {
        Intent intent = new Intent(this, MerchantReviewListActivity.class);
        // Forwards whichever ids are present. After renderStore these are the server-resolved
        // values.
        if (!TextUtils.isEmpty(storeId)) {
            intent.putExtra("storeId", storeId);
        }
        if (!TextUtils.isEmpty(merchantUid)) {
            intent.putExtra("merchantUid", merchantUid);
        }
        startActivity(intent);
    }

    private void renderStore(MerchantStoreDetailBean.DataBean data) {
        // A success reply without a store still shows a toast and stops. The field stays null, so
        // the other handlers keep treating the page as unloaded.
        store = data.getStore();
        if (store == null) {
            ToastUtil.show("门店信息为空");
            return;
        }
        // The server's ids replace the intent ids before the review requests at the end of this
        // method read them.
        storeId = store.getResolvedStoreId();
        merchantUid = store.getMerchantUid();
        tvPageTitle.setText(store.getDisplayName());
        renderStoreTags();

        mediaList.clear();
        mediaList.addAll(store.getDisplayImages());
        imagePagerAdapter.setImages(mediaList);
        // Resets the counter to "1/n" for the new image set; for example, four images show "1/4".
        // The counter is hidden when there are none.
        updateImageCount(0);
        tvImageCount.setVisibility(mediaList.isEmpty() ? View.GONE : View.VISIBLE);

        // reviewCount must be set before buildRatingText and updateReviewFilterUi, which both read
        // the field.
        reviewCount = resolveReviewCount(data);
        tvRatingTag.setText(buildRatingText(data));
        // A fresh store always starts on the "all" filter, which is also the filter requestReviews
        // sends below.
        reviewFilter = "all";
        updateReviewFilterUi();
        String businessHours = store.getDisplayBusinessHoursText();
        businessHoursRow.setVisibility(TextUtils.isEmpty(businessHours) ? View.GONE : View.VISIBLE);
        tvBusinessHours.setText(businessHours);
        tvAddress.setText(firstNotEmpty(store.getAddress(), ""));
        String distance = store.getDisplayDistanceText();
        tvDistance.setText(store.getDisplayDistanceText());
        tvDistance.setVisibility(TextUtils.isEmpty(distance) ? View.GONE : View.VISIBLE);

        // Builds a multi-line summary, skipping empty lines through appendLine. Score falls back
        // to rating, then "--". The hours line appears only when one of the two hour fields has
        // text. The trim drops the trailing newline.
        StringBuilder info = new StringBuilder();
        appendLine(info, store.getDisplayName());
        appendLine(info, MerchantGroupBuyUi.firstNotEmpty(store.getCategoryName(), ""));
        appendLine(info, "评分：" + MerchantGroupBuyUi.firstNotEmpty(store.getScore(), MerchantGroupBuyUi.firstNotEmpty(store.getRating(), "--")));
        appendLine(info, "地址：" + MerchantGroupBuyUi.firstNotEmpty(store.getAddress(), "--"));
        String businessTime = MerchantGroupBuyUi.firstNotEmpty(store.getBusinessHours(), store.getBusinessTime());
        if (!TextUtils.isEmpty(businessTime)) {
            appendLine(info, "营业时间：" + businessTime);
        }
        tvStoreInfo.setText(info.toString().trim());
        updateFavoriteButton();

        // Detail data seeds the deal list and a first review preview. The review-page reply then
        // replaces the reviews, and the tag reply fills the tag rows.
        deals.clear();
        List<MerchantDealBean> dealList = data.getDeals();
        if (dealList != null) {
            deals.addAll(dealList);
        }
        dealAdapter.notifyDataSetChanged();

        reviews.clear();
        if (data.getReviewList() != null) {
            reviews.addAll(data.getReviewList());
        }
        renderReviewPreview();
        requestReviewTags();
        requestReviews();

        // The deal tab is highlighted on load, with no scrolling.
        selectDealTab();
    }

    private void updateImageCount(int position) {
        // Position is zero-based, so page 2 of 5 reads "3/5"; an empty list reads "0/0".
        tvImageCount.setText(mediaList.isEmpty() ? "0/0" : (position + 1) + "/" + mediaList.size());
    }

    private String buildRatingText(MerchantStoreDetailBean.DataBean data) {
        // With no reviews the score is not shown, even if one exists.
        if (reviewCount <= 0) {
            return "暂无评价";
        }
        // Score source order: the store's score, then its rating, then the review summary's score.
        // For example, "4.66" with 12 reviews gives "4.7分 · 12条评价"; an unusable score leaves just
        // "12条评价".
        String score = store == null ? "" : firstNotEmpty(store.getScore(), store.getRating());
        if (data.getReviewSummary() != null) {
            score = firstNotEmpty(score, data.getReviewSummary().getScore());
        }
        score = formatScore(score);
        String countText = reviewCount + "条评价";
        return TextUtils.isEmpty(score) ? countText : score + "分 · " + countText;
    }

    private int resolveReviewCount(MerchantStoreDetailBean.DataBean data) {
        // The store's own count comes first, and the review summary is consulted only as a
        // fallback.
        String text = store == null ? "" : store.getReviewCount();
        if (data.getReviewSummary() != null) {
            text = firstNotEmpty(text, data.getReviewSummary().getReviewCount());
        }
        return parseCount(text);
    }

    private int parseCount(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            // Parsed as a double and truncated, so "12.0" gives 12 and "12.9" gives 12. Empty or
            // non-numeric text gives 0.
            return (int) Double.parseDouble(text.trim());
        } catch (Exception ignored) {
            return 0;
        }
    }

    private String formatScore(String score) {
        // Percentages, zero, negatives and unparseable text all give "", which hides the score.
        // Other values get one decimal place, so "4" becomes "4.0". Locale.US keeps a dot as the
        // decimal separator whatever the device locale.
        if (TextUtils.isEmpty(score) || score.contains("%")) {
            return "";
        }
        try {
            double value = Double.parseDouble(score.trim());
            return value <= 0 ? "" : String.format(Locale.US, "%.1f", value);
        } catch (Exception ignored) {
            return "";
        }
    }

    private void showDeals() {
        selectDealTab();
        smoothScrollToSection(dealSection);
    }

    private void showReviews() {
        selectReviewTab();
        smoothScrollToSection(reviewSection);
    }

    private void selectReviewFilter(String filter) {
        // Changing the filter updates the chips at once and then fetches a new page, which
        // replaces the review list when it arrives.
        reviewFilter = filter;
        updateReviewFilterUi();
        requestReviews();
    }

    private void selectDealTab() {
        // The two tab methods mirror each other: the active tab gets dark bold text and a visible
        // indicator, and the other gets grey normal text and an INVISIBLE indicator. INVISIBLE
        // keeps its space so the layout does not shift.
        tvTabDeal.setTextColor(0xFF121827);
        tvTabDeal.setTypeface(null, android.graphics.Typeface.BOLD);
        tvTabReview.setTextColor(0xFF6F7788);
        tvTabReview.setTypeface(null, android.graphics.Typeface.NORMAL);
        tabDealIndicator.setVisibility(View.VISIBLE);
        tabReviewIndicator.setVisibility(View.INVISIBLE);
    }

    private void selectReviewTab() {
        tvTabDeal.setTextColor(0xFF6F7788);
        tvTabDeal.setTypeface(null, android.graphics.Typeface.NORMAL);
        tvTabReview.setTextColor(0xFF121827);
        tvTabReview.setTypeface(null, android.graphics.Typeface.BOLD);
        tabDealIndicator.setVisibility(View.INVISIBLE);
        tabReviewIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Called after every change to reviews. The list and the empty text swap visibility, so
     * exactly one of them shows.
     */
    private void renderReviewPreview() {
        reviewAdapter.notifyDataSetChanged();
        rvReviews.setVisibility(reviews.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(reviews.isEmpty() ? View.VISIBLE : View.GONE);
        reviewDivider.setVisibility(View.VISIBLE);
        tvReviewTotal.setVisibility(View.VISIBLE);
        updateReviewFilterUi();
    }

    private void updateReviewFilterUi() {
        // Only the "all" label carries reviewCount, and the total line repeats the same number.
        tvReviewFilterAll.setText("全部(" + reviewCount + ")");
        tvReviewFilterPhoto.setText("晒图(0)");
        tvReviewFilterLatest.setText("最新");
        updateReviewFilterStyle(tvReviewFilterAll, "all".equals(reviewFilter));
        updateReviewFilterStyle(tvReviewFilterPhoto, "photo".equals(reviewFilter));
        updateReviewFilterStyle(tvReviewFilterLatest, "latest".equals(reviewFilter));
        tvReviewTotal.setText("全部 " + reviewCount + " 条评价");
    }

    private void updateReviewFilterStyle(TextView textView, boolean selected) {
        textView.setTextColor(selected ? 0xFFFF4D14 : 0xFF5A5A5A);
        textView.setTypeface(null, selected ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        textView.setBackgroundResource(selected
                ? R.drawable.bg_merchant_store_review_tab_active
                : R.drawable.bg_merchant_store_review_tab_normal);
    }

    private void renderStoreTags() {
        String categoryName = store == null ? "" : store.getCategoryName();
        tvStoreTagCategory.setText(categoryName);
        tvStoreTagCategory.setVisibility(TextUtils.isEmpty(categoryName) ? View.GONE : View.VISIBLE);
        storeTags.setVisibility(TextUtils.isEmpty(categoryName) ? View.GONE : View.VISIBLE);
    }

    private void renderReviewTags(List<MerchantReviewTagBean.DataBean> tags) {
        // Old rows are removed first, so a repeated reply rebuilds the tags instead of appending
        // to them.
        llReviewTags.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            llReviewTags.setVisibility(View.GONE);
            return;
        }
        // Rows are packed against the screen width less 28 dp, using an estimated width per tag
        // rather than a measured one.
        int maxWidth = getResources().getDisplayMetrics().widthPixels - MerchantGroupBuyUi.dp(this, 28);
        LinearLayout currentRow = null;
        int currentWidth = 0;
        for (MerchantReviewTagBean.DataBean tag : tags) {
            if (tag == null) {
                continue;
            }
            String label = tag.getDisplayName() + " " + tag.getCount();
            // The estimate is 24 dp plus 12 dp per character, capped at 8 characters. A
            // 5-character label counts as 84 dp, and any label of 8 or more counts as 120 dp.
            int tagWidth = MerchantGroupBuyUi.dp(this, 24 + Math.min(label.length(), 8) * 12);
            // A new row starts for the first tag and whenever the next estimate would pass
            // maxWidth. Each row after the first gets an 8 dp top gap.
            if (currentRow == null || currentWidth + tagWidth > maxWidth) {
                currentRow = new LinearLayout(this);
                currentRow.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                if (llReviewTags.getChildCount() > 0) {
                    rowParams.topMargin = MerchantGroupBuyUi.dp(this, 8);
                }
                llReviewTags.addView(currentRow, rowParams);
                currentWidth = 0;
            }
            TextView tagView = new TextView(this);
            tagView.setText(label);
            tagView.setTextSize(11f);
            tagView.setGravity(Gravity.CENTER);
            tagView.setIncludeFontPadding(false);
            tagView.setTextColor(Color.parseColor("#FF6A2E"));
            tagView.setBackgroundResource(R.drawable.bg_merchant_review_tag);
            tagView.setPadding(MerchantGroupBuyUi.dp(this, 12), 0,
                    MerchantGroupBuyUi.dp(this, 12), 0);
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    MerchantGroupBuyUi.dp(this, 28));
            tagParams.rightMargin = MerchantGroupBuyUi.dp(this, 8);
            currentRow.addView(tagView, tagParams);
            tagView.setOnClickListener(v -> openAllReviews());
            // The 8 dp added matches the right margin given to each tag.
            currentWidth += tagWidth + MerchantGroupBuyUi.dp(this, 8);
        }
        // Checked again because every tag may have been null, leaving no rows.
        llReviewTags.setVisibility(llReviewTags.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    private void updateFavoriteButton() {
        // With no store loaded the button shows the not-favourited state.
        boolean favorite = store != null && store.isFavoriteStore();
        tvFavoriteText.setText(favorite ? "已收藏" : "收藏");
        ivFavorite.setImageResource(favorite
                ? R.drawable.merchant_detail_icon_collect_active
                : R.drawable.merchant_detail_icon_bottom_collect);
    }

    private void smoothScrollToSection(View targetView) {
        if (scrollView == null || targetView == null) {
            return;
        }
        // Posted so the scroll runs after pending layout and getTop is current. The section is
        // scrolled to 8 dp below the top, clamped at 0.
        scrollView.post(() -> scrollView.smoothScrollTo(
                0,
                Math.max(0, targetView.getTop() - MerchantGroupBuyUi.dp(this, 8))));
    }

    private void appendLine(StringBuilder builder, String line) {
        if (!TextUtils.isEmpty(line)) {
            builder.append(line).append("\n");
        }
    }

    private String firstNotEmpty(String first, String second) {
        return MerchantGroupBuyUi.firstNotEmpty(first, second);
    }

    @Override
    public void onResponse(boolean status, int requestCode, String result) throws Exception {
        hideProgress();
        // Every failed request, including background tag and review fetches, shows the same
        // generic toast and leaves the page as it was.
        if (!status) {
            ToastUtil.show("请求失败，请稍后再试");
            return;
        }
        switch (requestCode) {
            case REQ_STORE_DETAIL:
                MerchantStoreDetailBean detailBean = GsonUtil.getObject(
                        result, MerchantStoreDetailBean.class);
                // Only a parsed, successful reply with data is rendered; otherwise the server's
                // message is shown, or a fixed text when parsing gave null.
                if (detailBean != null && detailBean.isSuccess() && detailBean.getData() != null) {
                    renderStore(detailBean.getData());
                } else {
                    ToastUtil.show(detailBean == null ? "门店信息获取失败" : detailBean.getMsg());
                }
                break;
            case REQ_FAVORITE_ADD:
            case REQ_FAVORITE_CANCEL:
                SuccessBaseBean baseBean = GsonUtil.getObject(result, SuccessBaseBean.class);
                if (baseBean != null && baseBean.isSuccess() && store != null) {
                    // The request code says which way the state moved. Both favourite flags are
                    // set so either getter reads the new value.
                    boolean favorite = requestCode == REQ_FAVORITE_ADD;
                    store.setFavorite(favorite);
                    store.setIsFavorite(favorite);
                    updateFavoriteButton();
                }
                break;
            case REQ_REVIEW_TAGS:
                MerchantReviewTagBean tagBean = GsonUtil.getObject(result, MerchantReviewTagBean.class);
                // A null bean is passed on as null, so renderReviewTags clears and hides the tag
                // area.
                renderReviewTags(tagBean == null ? null : tagBean.getData());
                break;
            case REQ_REVIEW_PAGE:
                MerchantReviewPageBean reviewPageBean = GsonUtil.getObject(result, MerchantReviewPageBean.class);
                // Cleared before the checks, so an unusable reply shows the empty state instead of
                // the previous filter's reviews.
                reviews.clear();
                if (reviewPageBean != null && reviewPageBean.isSuccess() && reviewPageBean.getData() != null) {
                    // Only the unfiltered total updates reviewCount, so switching to "photo" or
                    // "latest" keeps the "all" count in the labels.
                    if ("all".equals(reviewFilter)) {
                        reviewCount = reviewPageBean.getData().getResolvedTotal();
                    }
                    if (reviewPageBean.getData().getList() != null) {
                        reviews.addAll(reviewPageBean.getData().getList());
                    }
                }
                renderReviewPreview();
                break;
            default:
                break;
        }
    }

    @Override
    public void tokenTimeOut(int code) {
    }
}
