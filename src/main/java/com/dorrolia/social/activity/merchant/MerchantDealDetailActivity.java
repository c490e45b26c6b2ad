/*
 * Shows one group-buy deal fetched by id, with a square image carousel, price, store card,
 * reviews, detail blocks and purchase notices, and handles buying, favoriting, sharing to WeChat
 * or QQ, and adding the deal to a leader showcase. init binds the views and listeners and sends
 * the detail request. Each request passes this activity as its callback, so every reply arrives in
 * onResponse, which routes it by request code. The detail reply feeds renderDetail, which fills
 * each section and then starts follow-up requests for the review preview, the store's other deals
 * and the leader profile. Leader state is shared across calls: effectiveLeader stays null until
 * the profile reply, ownShareCode stays empty until the share-code reply, and pending flags hold a
 * share or showcase tap made while those were loading. The share code and leader source that came
 * with the intent are kept for the order, and for reshares when the viewer has no code of their
 * own.
 */
package com.dorrolia.social.activity.merchant;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.dorrolia.social.activity.service.BannerPreviewActivity;
import com.dorrolia.social.adapter.MerchantDealAdapter;
import com.dorrolia.social.adapter.MerchantImagePagerAdapter;
import com.dorrolia.social.adapter.MerchantReviewAdapter;
import com.dorrolia.social.bean.MerchantDealBean;
import com.dorrolia.social.bean.MerchantDealDetailBean;
import com.dorrolia.social.bean.MerchantLeaderProfileBean;
import com.dorrolia.social.bean.MerchantLeaderShareCodeBean;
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
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.Utils;
import com.dorrolia.social.util.ViewUtils;
import com.dorrolia.social.widget.banner.VideoMultyItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MerchantDealDetailActivity extends BaseActivity implements NetCallBack {
    /**
     * Intent key for the deal id. init also accepts a plain "id" extra, and this same key is used
     * when opening another deal, the confirm page and the review list.
     */
    public static final String EXTRA_DEAL_ID = "dealId";
    /**
     * App id handed to Tencent.createInstance in registerShareSdk.
     */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * The Handler is created on the thread that constructs the activity, so the carousel runnable
     * runs on the main looper and can touch the ViewPager directly.
     */
    private final Handler carouselHandler = new Handler();
    private final Runnable carouselRunnable = new Runnable() {
        @Override
        public void run() {
            // Moves one page forward and reschedules itself every 3.5 seconds. The modulo wraps
            // the last page back to the first, so 3 images play in the order 0, 1, 2, 0. With one
            // image or none the runnable stops rescheduling, and the loop stays stopped until
            // renderDetail posts it again.
            if (mediaList.size() > 1) {
                int nextPosition = (viewPager.getCurrentItem() + 1) % mediaList.size();
                viewPager.setCurrentItem(nextPosition, true);
                carouselHandler.postDelayed(this, 3500);
            }
        }
    };
    /**
     * Carousel image URLs in display order, cover first. The pager adapter, the image counter and
     * the preview all index into this list, so it must be refilled before setImages and
     * updateImageCount are called.
     */
    private final List<String> mediaList = new ArrayList<>();
    /**
     * Backing list shared with reviewAdapter. It is cleared and refilled in place, never replaced,
     * so the adapter keeps its reference; each refill must be followed by notifyDataSetChanged.
     */
    private final List<MerchantReviewBean> reviews = new ArrayList<>();
    /**
     * Backing list for the horizontal other-deals row, always without the current deal. The item
     * click handler looks up the tapped deal in it by adapter position.
     */
    private final List<MerchantDealBean> otherDeals = new ArrayList<>();
    /**
     * Items the buy-notice dialog shows, copied from the last renderBuyNoticeRows. It is empty
     * before the detail has loaded, and the dialog then falls back to the visible top rows.
     */
    private final List<PurchaseNoticeUiItem> buyNoticeDialogItems = new ArrayList<>();
    private ViewPager viewPager;
    private TextView tvStoreCount;
    private TextView tvDiscount;
    private TextView tvImageCount;
    private TextView tvOriginPrice;
    private TextView tvPrice;
    private TextView tvTitle;
    private TextView tvBuy;
    private TextView tvFavorite;
    private TextView tvReviewSummary;
    private TextView tvNoticeText;
    private TextView tvGuaranteeText;
    private TextView tvTags;
    private LinearLayout llReviewTags;
    private View noticeRow;
    private View guaranteeRow;
    private View reviewSummaryEntry;
    private View reviewDivider;
    private TextView tvReviewAll;
    private TextView tvReviewPhoto;
    private TextView tvReviewLatest;
    private TextView tvReviewEmpty;
    private TextView tvReviewTotal;
    private TextView tvTabIntro;
    private TextView tvTabReview;
    private TextView tvOtherDealsCount;
    private LinearLayout llIntroImages;
    private LinearLayout llDetailGroups;
    private LinearLayout llBuyNoticeExtraRows;
    private TextView tvIntroEmpty;
    private TextView tvBuyNoticeText;
    private TextView tvBuyGuaranteeText;
    private TextView tvLeaderIncome;
    private TextView tvLeaderShowcase;
    private View reviewAllIndicator;
    private View reviewPhotoIndicator;
    private View reviewLatestIndicator;
    private View tabIntroIndicator;
    private View tabReviewIndicator;
    private View leaderCard;
    private View favoriteEntry;
    private View shareEntry;
    private View storeEntry;
    private View reviewCard;
    private RecyclerView rvReviews;
    private RecyclerView rvOtherDeals;
    private View otherDealsSection;
    private View buyNoticeSection;
    private View buyNoticeRow;
    private View buyGuaranteeRow;
    private ScrollView scrollContent;
    private View introCard;
    private MerchantReviewAdapter reviewAdapter;
    private MerchantDealAdapter otherDealAdapter;
    private MerchantImagePagerAdapter imagePagerAdapter;
    private View storeCard;
    private ImageView ivStoreCover;
    private TextView tvStorePrice;
    private TextView tvStoreAddress;
    private TextView tvStoreMeta;
    private TextView tvStoreName;
    private TextView tvStoreScore;
    private TextView tvStoreEmpty;
    private View storeCoverFrame;
    private ImageView tvStorePhone;
    private ImageView ivFavorite;
    private BottomSheetDialog shareDialog;
    private BottomSheetDialog buyNoticeDialog;
    private IWXAPI wxShareApi;
    private Tencent qqShareApi;
    private String dealId;
    private MerchantDealBean deal;
    /**
     * Stores from the last detail reply; renderDetail never leaves it null. Only the first entry
     * drives the store card, the store page link, the call button and the store id sent for other
     * deals.
     */
    private List<MerchantStoreBean> stores = new ArrayList<>();
    /**
     * Current review preview filter: "all", "photo" or "latest". It controls which tab is
     * highlighted and is passed to the review page request.
     */
    private String reviewFilter = "all";
    /**
     * Review count shown in the filter tab and in the total label. buildReviewText sets it, and it
     * stays "0" until the detail reply arrives.
     */
    private String reviewCountText = "0";
    /**
     * Share code issued to the signed-in leader for this deal by the share-code request. When it
     * is non-empty it takes precedence over any incoming code in share links, though never in the
     * order.
     */
    private String ownShareCode;
    /**
     * shareCodeForOrder and leaderSourceForOrder start as the code and source from the launching
     * intent. They are sent with the order and reused for reshares by viewers without a code of
     * their own. renderDetail clears both when the deal has no leader promotion.
     */
    private String shareCodeForOrder;
    private String leaderSourceForOrder;
    /**
     * Code from the launching intent. Only init reads it, to decide whether to report the visit.
     */
    private String incomingShareCode;
    private String incomingLeaderSource;
    private boolean incomingFromLeaderShowcase;
    /**
     * Tri-state leader flag. null means the profile has not been checked, or the user is signed
     * out. TRUE and FALSE come from the profile reply. renderDetail sets FALSE when the deal has
     * no leader promotion, so that no profile is fetched.
     */
    private Boolean effectiveLeader;
    /**
     * In-flight guards for the profile and share-code requests. They block duplicate posts while a
     * reply is pending, and onResponse clears them in both its success and failure branches.
     */
    private boolean leaderProfileLoading;
    private boolean leaderShareCodeLoading;
    /**
     * Set when the user asked to share before the leader state or their own code was known.
     * Whichever reply settles that state opens the share panel once and clears the flag.
     */
    private boolean pendingShareAfterCode;
    /**
     * Guard for the store request that fetches other deals. It is cleared on reply or failure so
     * that a later render can try again.
     */
    private boolean otherDealsLoading;
    /**
     * True while the showcase add request is out. updateLeaderShowcaseButton reads it to disable
     * and dim the button.
     */
    private boolean showcaseSubmitting;
    /**
     * Holds a showcase tap made before the leader profile answered. The profile reply then either
     * submits it or refuses it with a toast.
     */
    private boolean pendingAddToShowcase;
    /**
     * Last slide offset reported by the share sheet. It is read when the sheet starts settling, to
     * decide whether the drag went far enough to close it.
     */
    private float shareSlideOffset;
    /**
     * Callback passed to shareToQQ. Every outcome only shows a toast, and warnings with any code
     * other than -19 are ignored.
     */
    private final IUiListener qqShareListener = new DefaultUiListener() {
        @Override
        public void onComplete(Object response) {
            ToastUtil.show("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.show(uiError == null ? "分享失败" : uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            ToastUtil.show("分享取消了");
        }

        @Override
        public void onWarning(int errCode) {
            if (errCode == -19) {
                ToastUtil.show("请授权手Q访问分享的文件的读取权限!");
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_merchant_deal_detail;
    }

    @Override
    protected void init() {
        // Accepts the id under either extra key, preferring "dealId". If both are empty,
        // requestDetail shows a toast and closes the page.
        dealId = firstNotEmpty(getIntent().getStringExtra(EXTRA_DEAL_ID), getIntent().getStringExtra("id"));
        incomingShareCode = getIntent().getStringExtra("shareCode");
        // The source is normalised to a number and stored as its string form. Arriving from a
        // leader showcase overrides it with source 2, whatever the intent said.
        incomingLeaderSource = String.valueOf(MerchantGroupBuyRules.normalizeLeaderSource(getIntent().getStringExtra("leaderSource")));
        incomingFromLeaderShowcase = "1".equals(getIntent().getStringExtra("fromLeaderShowcase"));
        if (incomingFromLeaderShowcase) {
            incomingLeaderSource = String.valueOf(2);
        }
        // Until the viewer obtains a code of their own, the code and source that brought them here
        // are what the order and any reshare carry.
        shareCodeForOrder = incomingShareCode;
        leaderSourceForOrder = incomingLeaderSource;

        viewPager = findViewById(R.id.view_pager);
        View mediaFrame = findViewById(R.id.fl_media);
        ViewGroup.LayoutParams mediaParams = mediaFrame.getLayoutParams();
        // Setting the height to the screen width in pixels makes the media frame square, for
        // example 1080 by 1080 on a screen 1080 pixels wide.
        mediaParams.height = getResources().getDisplayMetrics().widthPixels;
        mediaFrame.setLayoutParams(mediaParams);
        tvImageCount = findViewById(R.id.tv_image_count);
        tvPrice = findViewById(R.id.tv_price);
        tvDiscount = findViewById(R.id.tv_discount);
        tvOriginPrice = findViewById(R.id.tv_origin_price);
        // The strike-through marks the original price. The anti-alias flag is added back because
        // setFlags replaces the whole flag set.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvTitle = findViewById(R.id.tv_title);
        tvTags = findViewById(R.id.tv_tags);
        reviewSummaryEntry = findViewById(R.id.ll_review_summary);
        tvReviewSummary = findViewById(R.id.tv_review_summary);
        noticeRow = findViewById(R.id.ll_notice_row);
        tvNoticeText = findViewById(R.id.tv_notice_text);
        guaranteeRow = findViewById(R.id.ll_guarantee_row);
        tvGuaranteeText = findViewById(R.id.tv_guarantee_text);
        storeCard = findViewById(R.id.ll_store_card);
        storeCoverFrame = findViewById(R.id.fl_store_cover);
        ivStoreCover = findViewById(R.id.iv_store_cover);
        tvStoreEmpty = findViewById(R.id.tv_store_empty);
        tvStoreCount = findViewById(R.id.tv_store_count);
        tvStoreName = findViewById(R.id.tv_store_name);
        tvStoreScore = findViewById(R.id.tv_store_score);
        tvStorePrice = findViewById(R.id.tv_store_price);
        tvStoreMeta = findViewById(R.id.tv_store_meta);
        tvStoreAddress = findViewById(R.id.tv_store_address);
        tvStorePhone = findViewById(R.id.tv_store_phone);
        llReviewTags = findViewById(R.id.ll_review_tags);
        otherDealsSection = findViewById(R.id.ll_other_deals_section);
        tvOtherDealsCount = findViewById(R.id.tv_other_deals_count);
        rvOtherDeals = findViewById(R.id.rv_other_deals);
        tabIntroIndicator = findViewById(R.id.view_tab_intro_indicator);
        tabReviewIndicator = findViewById(R.id.view_tab_review_indicator);
        tvTabIntro = findViewById(R.id.tv_tab_intro);
        tvTabReview = findViewById(R.id.tv_tab_review);
        llIntroImages = findViewById(R.id.ll_intro_images);
        llDetailGroups = findViewById(R.id.ll_detail_groups);
        tvIntroEmpty = findViewById(R.id.tv_intro_empty);
        buyNoticeSection = findViewById(R.id.ll_buy_notice_section);
        buyNoticeRow = findViewById(R.id.ll_buy_notice_row);
        tvBuyNoticeText = findViewById(R.id.tv_buy_notice_text);
        buyGuaranteeRow = findViewById(R.id.ll_buy_guarantee_row);
        tvBuyGuaranteeText = findViewById(R.id.tv_buy_guarantee_text);
        llBuyNoticeExtraRows = findViewById(R.id.ll_buy_notice_extra_rows);
        favoriteEntry = findViewById(R.id.ll_favorite_entry);
        shareEntry = findViewById(R.id.ll_share_entry);
        storeEntry = findViewById(R.id.ll_store_entry);
        ivFavorite = findViewById(R.id.iv_favorite);
        tvFavorite = findViewById(R.id.tv_favorite);
        tvBuy = findViewById(R.id.tv_buy);
        leaderCard = findViewById(R.id.ll_leader_card);
        tvLeaderIncome = findViewById(R.id.tv_leader_income);
        tvLeaderShowcase = findViewById(R.id.tv_leader_showcase);
        tvReviewAll = findViewById(R.id.tv_review_all);
        tvReviewPhoto = findViewById(R.id.tv_review_photo);
        tvReviewLatest = findViewById(R.id.tv_review_latest);
        tvReviewEmpty = findViewById(R.id.tv_review_empty);
        tvReviewTotal = findViewById(R.id.tv_review_total);
        reviewDivider = findViewById(R.id.view_review_divider);
        reviewAllIndicator = findViewById(R.id.view_review_all_indicator);
        reviewPhotoIndicator = findViewById(R.id.view_review_photo_indicator);
        reviewLatestIndicator = findViewById(R.id.view_review_latest_indicator);
        rvReviews = findViewById(R.id.rv_reviews);
        scrollContent = findViewById(R.id.scroll_content);
        introCard = findViewById(R.id.ll_intro_card);
        reviewCard = findViewById(R.id.ll_review_card);

        imagePagerAdapter = new MerchantImagePagerAdapter();
        viewPager.setAdapter(imagePagerAdapter);
        // Tapping a carousel page opens the full-screen preview over the same mediaList, starting
        // at the tapped position.
        imagePagerAdapter.setOnImageClickListener(position -> openImagePreview(mediaList, position));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the "n/total" counter in step with both swipes and the carousel's
                // auto-advance.
                updateImageCount(position);
            }
        });

        reviewAdapter = new MerchantReviewAdapter(R.layout.item_merchant_review, reviews);
        rvReviews.setLayoutManager(new LinearLayoutManager(this));
        rvReviews.setAdapter(reviewAdapter);
        otherDealAdapter = new MerchantDealAdapter(R.layout.item_merchant_detail_other_deal, otherDeals);
        rvOtherDeals.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvOtherDeals.setAdapter(otherDealAdapter);
        // Opens a new detail page for the tapped deal instead of reloading this one, so pressing
        // back returns here.
        otherDealAdapter.setOnItemClickListener((adapter, view, position) -> {
            MerchantDealBean item = otherDeals.get(position);
            startActivity(new Intent(this, MerchantDealDetailActivity.class).putExtra(EXTRA_DEAL_ID, item.getResolvedDealId()));
        });
        // Both the other-deals count and the store entries lead to the first store's home page.
        findViewById(R.id.ll_other_deals_count_entry).setOnClickListener(view -> openFirstStore());

        findViewById(R.id.tv_back).setOnClickListener(view -> finish());
        findViewById(R.id.iv_nav_home).setOnClickListener(view -> openHome());
        favoriteEntry.setOnClickListener(view -> toggleFavorite());
        shareEntry.setOnClickListener(view -> shareDeal());
        storeEntry.setOnClickListener(view -> openFirstStore());
        storeCard.setOnClickListener(view -> openFirstStore());
        tvStorePhone.setOnClickListener(view -> callFirstStore());
        tvBuy.setOnClickListener(view -> openConfirm());
        reviewSummaryEntry.setOnClickListener(view -> openAllReviews());
        tvReviewSummary.setOnClickListener(view -> openAllReviews());
        noticeRow.setOnClickListener(view -> showBuyNoticeDialog());
        guaranteeRow.setOnClickListener(view -> showBuyNoticeDialog());
        findViewById(R.id.ll_all_reviews).setOnClickListener(view -> openAllReviews());
        tvTabIntro.setOnClickListener(view -> scrollToIntro());
        tvTabReview.setOnClickListener(view -> scrollToReviews());
        findViewById(R.id.tv_leader_share).setOnClickListener(view -> shareDeal());
        tvLeaderShowcase.setOnClickListener(view -> addToShowcase());
        tvReviewAll.setOnClickListener(view -> selectReviewFilter("all"));
        tvReviewPhoto.setOnClickListener(view -> selectReviewFilter("photo"));
        tvReviewLatest.setOnClickListener(view -> selectReviewFilter("latest"));

        // These run before any data exists. The favorite button shows the unfavorited state, the
        // intro tab is highlighted, and both share SDKs are ready before the first share tap.
        updateFavoriteButton();
        selectDetailTab(true);
        registerShareSdk();
        requestDetail();
        // A visit is reported only when the page was opened through a share link. Failures of this
        // report are never shown to the user.
        if (!TextUtils.isEmpty(incomingShareCode)) {
            reportLeaderVisit(incomingShareCode);
        }
    }

    /**
     * Creates both SDK clients. The share methods call this again if a client is still null when
     * the user picks a target.
     */
    private void registerShareSdk() {
        wxShareApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxShareApi.registerApp("YOUR_WX_APP_ID");
        qqShareApi = Tencent.createInstance(QQ_APP_ID, this, "com.dorrolia.social.fileProvider");
    }

    /**
     * Sends the deal id with the location stored in preferences. The reply comes back to
     * onResponse under request code 1328 and is rendered by renderDetail.
     */
    private void requestDetail() {
        if (TextUtils.isEmpty(dealId)) {
            ToastUtil.show("团购信息有误");
            finish();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("dealId", dealId);
        params.put("lat", SharedPreferencesUtils.getParam(this, "lat", ""));
        params.put("lng", SharedPreferencesUtils.getParam(this, "lnt", ""));
        postJson(params, "https://api.service.example/uc/v1/merchant/deal/detail/query", 1328, this);
    }

    private void requestLeaderProfileIfNeeded() {
        requestLeaderProfileIfNeeded(false);
    }

    /**
     * Decides whether the leader profile is needed before sharing. If the deal has no promotion,
     * the user is signed out or is a known non-leader, the panel opens at once when thenShare is
     * set. A known leader first fetches their own code if it is missing. Only an unknown state
     * posts the profile request, and a call made while it is loading just records the share in
     * pendingShareAfterCode.
     */
    private void requestLeaderProfileIfNeeded(boolean thenShare) {
        if (deal == null || !deal.isLeaderPromotionEnabled() || !SharedPreferencesUtils.isLogin(this)) {
            if (thenShare) {
                shareResolvedDeal();
            }
            return;
        }
        if (Boolean.TRUE.equals(effectiveLeader)) {
            if (TextUtils.isEmpty(ownShareCode)) {
                requestLeaderShareCode(thenShare);
            } else if (thenShare) {
                shareResolvedDeal();
            }
            return;
        }
        if (Boolean.FALSE.equals(effectiveLeader)) {
            if (thenShare) {
                shareResolvedDeal();
            }
            return;
        }
        // OR-ing keeps an earlier share request alive when a later call passes false, for example
        // when renderDetail's background call comes after a share tap.
        pendingShareAfterCode = pendingShareAfterCode || thenShare;
        if (leaderProfileLoading) {
            return;
        }
        leaderProfileLoading = true;
        postJson(new HashMap<>(), "https://api.service.example/uc/v1/merchant/leader/profile/query", 1335, this);
    }

    private void requestLeaderShareCode() {
        requestLeaderShareCode(false);
    }

    /**
     * Fetches the user's own share code for this deal with source 1. The code is cached in
     * ownShareCode, so once it exists later calls share directly without a request. A call made
     * while the request is loading only records the share.
     */
    private void requestLeaderShareCode(boolean thenShare) {
        if (TextUtils.isEmpty(dealId)) {
            if (thenShare) {
                shareResolvedDeal();
            }
            return;
        }
        pendingShareAfterCode = pendingShareAfterCode || thenShare;
        if (!TextUtils.isEmpty(ownShareCode)) {
            if (thenShare) {
                pendingShareAfterCode = false;
                shareResolvedDeal();
            }
            return;
        }
        if (leaderShareCodeLoading) {
            return;
        }
        leaderShareCodeLoading = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("dealId", dealId);
        params.put("source", 1);
        postJson(params, "https://api.service.example/uc/v1/merchant/leader/share/code/query", 1336, this);
    }

    /**
     * Reports that this viewer opened the deal through someone's share code, sending the
     * normalised incoming source.
     */
    private void reportLeaderVisit(String shareCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("shareCode", shareCode);
        params.put("dealId", dealId);
        params.put("source", MerchantGroupBuyRules.normalizeLeaderSource(incomingLeaderSource));
        postJson(params, "https://api.service.example/uc/v1/merchant/leader/visit/report", 1337, this);
    }

    /**
     * Signed-out users are sent to login. The current favorite flag picks both the endpoint and
     * the request code. The flag flips only after a successful reply (1330 sets it, 1331 clears
     * it), so a failed call leaves the button unchanged.
     */
    private void toggleFavorite() {
        if (deal == null) {
            return;
        }
        if (!SharedPreferencesUtils.isLogin(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("dealId", deal.getResolvedDealId());
        postJson(params, deal.isFavoriteDeal() ? "https://api.service.example/uc/v1/merchant/deal/favorite/cancel"
                        : "https://api.service.example/uc/v1/merchant/deal/favorite/add",
                deal.isFavoriteDeal() ? 1331 : 1330, this);
    }

    /**
     * For a signed-in user on a promoted deal, sharing waits until the link can carry the right
     * code. An unknown leader state fetches the profile, a leader without a code fetches the code,
     * and in both cases the reply opens the panel. Everyone else shares at once, with whatever
     * incoming code resolvedShareCodeForShare allows.
     */
    private void shareDeal() {
        if (deal == null) {
            return;
        }
        if (deal.isLeaderPromotionEnabled() && SharedPreferencesUtils.isLogin(this)) {
            if (effectiveLeader == null) {
                ToastUtil.show("分享码生成中，请稍后");
                requestLeaderProfileIfNeeded(true);
                return;
            }
            if (Boolean.TRUE.equals(effectiveLeader) && TextUtils.isEmpty(ownShareCode)) {
                ToastUtil.show("分享码生成中，请稍后");
                requestLeaderShareCode(true);
                return;
            }
        }
        shareResolvedDeal();
    }

    private void shareResolvedDeal() {
        if (deal == null) {
            return;
        }
        showSharePanel();
    }

    /**
     * The checks run in this order: deal loaded, user signed in, no submit or wait already in
     * progress, deal id present, deal promotable, not already added, then leader status. An
     * unknown leader state hands the submit to the profile reply through pendingAddToShowcase.
     * Only a confirmed leader reaches submitAddToShowcase.
     */
    private void addToShowcase() {
        if (deal == null) {
            return;
        }
        if (!SharedPreferencesUtils.isLogin(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (showcaseSubmitting || pendingAddToShowcase) {
            return;
        }
        if (TextUtils.isEmpty(deal.getResolvedDealId())) {
            ToastUtil.show("缺少团购信息");
            return;
        }
        if (!deal.canLeaderPromote()) {
            ToastUtil.show("该团购暂不可推广");
            return;
        }
        if (deal.isShowcaseAdded()) {
            ToastUtil.show("已加入橱窗");
            return;
        }
        if (effectiveLeader == null) {
            pendingAddToShowcase = true;
            ToastUtil.show("公会信息加载中");
            requestLeaderProfileIfNeeded();
            return;
        }
        if (!Boolean.TRUE.equals(effectiveLeader)) {
            ToastUtil.show("成为公会后可加入橱窗");
            return;
        }
        submitAddToShowcase();
    }

    /**
     * The submit is marked before posting, so the button is disabled at once. The 1351 reply,
     * success or failure, clears the flag and hides the progress.
     */
    private void submitAddToShowcase() {
        if (deal == null) {
            return;
        }
        showcaseSubmitting = true;
        updateLeaderShowcaseButton();
        HashMap<String, Object> params = new HashMap<>();
        params.put("dealId", deal.getResolvedDealId());
        showProgress("");
        postJson(params, "https://api.service.example/uc/v1/merchant/leader/showcase/add", 1351, this);
    }

    /**
     * Builds a fresh sheet each time, after closing any previous one. The QQ, poster and copy
     * entries are hidden, so only the two WeChat targets are offered, though listeners are still
     * set on all of them. The activity window is dimmed to half alpha while the sheet shows, and
     * the dismiss listener restores it.
     */
    private void showSharePanel() {
        dismissShareDialog();
        View dialogView = View.inflate(this, R.layout.dialog_share_app_server, null);
        final LinearLayout llWx = dialogView.findViewById(R.id.ll_wx);
        LinearLayout llWxCircle = dialogView.findViewById(R.id.ll_wx_circle);
        LinearLayout llTallFriend = dialogView.findViewById(R.id.ll_tall_friend);
        LinearLayout llHaiBao = dialogView.findViewById(R.id.ll_hai_bao);
        LinearLayout llCopy = dialogView.findViewById(R.id.ll_copy);
        RelativeLayout rlCancel = dialogView.findViewById(R.id.rl_cancel);

        llTallFriend.setVisibility(View.GONE);
        llHaiBao.setVisibility(View.GONE);
        llCopy.setVisibility(View.GONE);

        llWxCircle.setOnClickListener(view -> shareToWechat(SendMessageToWX.Req.WXSceneTimeline));
        llWx.setOnClickListener(view -> shareToWechat(SendMessageToWX.Req.WXSceneSession));
        llTallFriend.setOnClickListener(view -> shareToQQ());
        llCopy.setOnClickListener(view -> copyShareLink());
        rlCancel.setOnClickListener(view -> dismissShareDialog());

        shareDialog = new BottomSheetDialog(this, R.style.dialog);
        shareDialog.setContentView(dialogView);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                window.setAttributes(lp);
            }
        });
        // The sheet starts at a 222dp peek. A drag to hidden is turned back into collapsed, so
        // closing always goes through dismissShareDialog and its dim reset. A release that begins
        // settling after a drag below offset -0.28 dismisses the sheet.
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(this, 222));
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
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
        // Reset so that an offset left over from a previous sheet cannot close this one early.
        shareSlideOffset = 0f;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;
        window.setAttributes(lp);
        shareDialog.show();
    }

    /**
     * Loads the cover as a bitmap before sending, because the WeChat message carries thumbnail
     * bytes. With no URL, or if loading fails, the launcher icon is used instead, so a share is
     * still sent.
     */
    private void shareToWechat(int wxScene) {
        if (wxShareApi == null) {
            registerShareSdk();
        }
        if (wxShareApi == null || !wxShareApi.isWXAppInstalled()) {
            ToastUtil.show("请安装微信");
            return;
        }

        String thumbUrl = shareThumbUrl();
        if (!TextUtils.isEmpty(thumbUrl)) {
            Glide.with(this)
                    .asBitmap()
                    .load(thumbUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            sendWechatShare(wxScene, bitmap);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            sendWechatShare(wxScene, defaultShareBitmap());
                        }
                    });
        } else {
            sendWechatShare(wxScene, defaultShareBitmap());
        }
    }

    /**
     * Chat shares go out as a mini-program card. Any other scene, such as Moments, gets a plain
     * web page link.
     */
    private void sendWechatShare(int wxScene, Bitmap bitmap) {
        if (wxScene == SendMessageToWX.Req.WXSceneSession) {
            sendWechatMiniProgram(bitmap);
        } else {
            sendWechatWebpage(wxScene, bitmap);
        }
    }

    /**
     * The card carries both the web fallback URL and the in-app path, each with the same share
     * code and referrer parameters. Its thumbnail is the larger JPEG from compressedShareThumb.
     */
    private void sendWechatMiniProgram(Bitmap bitmap) {
        if (bitmap == null || wxShareApi == null) {
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = buildShareUrl();
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        miniProgramObj.path = buildMiniProgramPath();
        miniProgramObj.miniprogramType = 0;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareTitle();
        msg.description = shareDescription();
        msg.thumbData = compressedShareThumb(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = Utils.buildTransaction("merchantDealMini");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxShareApi.sendReq(req);
        dismissShareDialog();
    }

    private void sendWechatWebpage(int wxScene, Bitmap bitmap) {
        if (bitmap == null || wxShareApi == null) {
            return;
        }
        // Web page shares use a fixed 120 by 120 pixel thumbnail instead of the compressed card
        // image.
        bitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, true);

        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = buildShareUrl();

        WXMediaMessage msg = new WXMediaMessage(webpageObj);
        msg.title = shareTitle();
        msg.description = shareDescription();
        msg.thumbData = Utils.bmpToByteArray(bitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = Utils.buildTransaction("merchantDeal");
        req.message = msg;
        req.scene = wxScene;
        wxShareApi.sendReq(req);
        dismissShareDialog();
    }

    /**
     * Builds a default QQ share with the same title, summary and link as the WeChat share. The
     * image goes as a URL rather than as bytes.
     */
    private void shareToQQ() {
        if (qqShareApi == null) {
            registerShareSdk();
        }
        if (qqShareApi == null || !qqShareApi.isQQInstalled(this)) {
            ToastUtil.show("请安装QQ");
            return;
        }

        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareDescription());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, buildShareUrl());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareThumbUrl());
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0);
        doShareToQQ(params);
        dismissShareDialog();
    }

    /**
     * Copies the full share link, including the share code and referrer. The panel closes even
     * when the clipboard service is missing.
     */
    private void copyShareLink() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("merchant_deal_share", buildShareUrl()));
            ToastUtil.show("复制成功");
        }
        dismissShareDialog();
    }

    /**
     * The SDK reports the outcome to qqShareListener.
     */
    private void doShareToQQ(final Bundle params) {
        if (qqShareApi != null) {
            qqShareApi.shareToQQ(this, params, qqShareListener);
        }
    }

    /**
     * Requires a loaded deal. For example, deal 42, own code AB and user 7 give
     * ".../launch?type=deal&id=42&shareCode=AB&leaderSource=1&referrerUid=7". The result is then
     * passed through MerchantGroupBuyRules.appendMiniProgramEnvVersion.
     */
    private String buildShareUrl() {
        String url = "https://h5.service.example/merchant/share/launch?type=deal&id=" + Uri.encode(deal.getResolvedDealId());
        url = appendDealShareParams(url);
        return MerchantGroupBuyRules.appendMiniProgramEnvVersion(url);
    }

    private String buildMiniProgramPath() {
        String path = "packageUser/pages/product-detail/index?id=" + Uri.encode(deal.getResolvedDealId());
        return appendDealShareParams(path);
    }

    /**
     * The share code is added only for promoted deals with a resolved code, and the source is
     * normalised to a number. The referrer is added in every case.
     */
    private String appendDealShareParams(String path) {
        String shareCode = resolvedShareCodeForShare();
        String leaderSource = resolvedLeaderSourceForShare();
        if (deal.isLeaderPromotionEnabled() && !TextUtils.isEmpty(shareCode)) {
            int source = MerchantGroupBuyRules.normalizeLeaderSource(leaderSource);
            path += "&shareCode=" + Uri.encode(shareCode) + "&leaderSource=" + source;
        }
        return appendReferrer(path);
    }

    /**
     * Tags the link with the signed-in user's id when one is stored. The separator depends on
     * whether the path already has a query; both callers pass paths that do.
     */
    private String appendReferrer(String path) {
        String referrerUid = String.valueOf(SharedPreferencesUtils.getParam(this, "userId", ""));
        if (TextUtils.isEmpty(referrerUid)) {
            return path;
        }
        String separator = path.contains("?") ? "&" : "?";
        return path + separator + "referrerUid=" + Uri.encode(referrerUid);
    }

    private String shareTitle() {
        return deal == null || TextUtils.isEmpty(deal.getDisplayTitle()) ? "团购服务" : deal.getDisplayTitle();
    }

    /**
     * Without a loaded deal a generic slogan is used; otherwise the slogan ends with the formatted
     * deal price.
     */
    private String shareDescription() {
        return deal == null ? "乐享团购，精选本地生活服务" : "乐享团购，折后 ¥" + MerchantGroupBuyUi.money(deal.getPrice());
    }

    /**
     * Prefers the deal cover, then the first carousel image. An empty result makes the WeChat
     * share fall back to the launcher icon.
     */
    private String shareThumbUrl() {
        if (deal == null) {
            return "";
        }
        String cover = firstNotEmpty(deal.getCoverImg(), "");
        if (!TextUtils.isEmpty(cover)) {
            return cover;
        }
        return mediaList.isEmpty() ? "" : mediaList.get(0);
    }

    private Bitmap defaultShareBitmap() {
        return BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
    }

    /**
     * Scales to 320 by 256 dp and encodes as JPEG, lowering quality by 10 from 85 until the bytes
     * fit in 128 KB. At most five tries are made (85, 75, 65, 55, 45), and the last result is kept
     * even if it is still too large.
     */
    private byte[] compressedShareThumb(Bitmap bitmap) {
        int targetWidth = dp(320);
        int targetHeight = dp(256);
        Bitmap shareBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 85;
        do {
            output.reset();
            shareBitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 10;
        } while (output.size() > 128 * 1024 && quality >= 45);
        byte[] result = output.toByteArray();
        // createScaledBitmap can return the source bitmap itself when no scaling is needed. Only a
        // separate copy is recycled, so the caller's bitmap stays usable.
        if (shareBitmap != bitmap) {
            shareBitmap.recycle();
        }
        return result;
    }

    private void dismissShareDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * Works on a copy, so the fallback rows never end up in buyNoticeDialogItems. The other sheets
     * are closed first so that only one bottom sheet shows. After show, the sheet is forced to
     * expanded so it opens at its full computed height.
     */
    private void showBuyNoticeDialog() {
        List<PurchaseNoticeUiItem> items = new ArrayList<>(buyNoticeDialogItems);
        if (items.isEmpty()) {
            addVisibleNoticeRowForDialog(items, "须知", noticeRow, tvNoticeText);
            addVisibleNoticeRowForDialog(items, "保障", guaranteeRow, tvGuaranteeText);
        }
        if (items.isEmpty()) {
            ToastUtil.show("暂无购买须知");
            return;
        }
        dismissShareDialog();
        dismissBuyNoticeDialog();

        View dialogView = createBuyNoticeDialogView(items);
        buyNoticeDialog = new BottomSheetDialog(this, R.style.dialog);
        buyNoticeDialog.setContentView(dialogView);
        buyNoticeDialog.setCanceledOnTouchOutside(true);
        BottomSheetBehavior dialogBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        int dialogHeight = calculateBuyNoticeDialogHeight(items);
        dialogBehavior.setPeekHeight(dialogHeight);
        buyNoticeDialog.show();
        dialogBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void dismissBuyNoticeDialog() {
        if (buyNoticeDialog != null && buyNoticeDialog.isShowing()) {
            buyNoticeDialog.dismiss();
        }
    }

    /**
     * Reads the text back from the top rows. This path is reached only when the detail has
     * produced no buy-notice items.
     */
    private void addVisibleNoticeRowForDialog(List<PurchaseNoticeUiItem> items, String title, View row, TextView textView) {
        if (row.getVisibility() != View.VISIBLE || TextUtils.isEmpty(textView.getText())) {
            return;
        }
        addBuyNoticeItemIfNeeded(items, title, textView.getText().toString());
    }

    /**
     * Builds the sheet in code: a white panel with rounded top corners, a fixed 52dp title bar
     * with a close button and a bottom divider, then a scroll area sized by
     * calculateBuyNoticeDialogScrollHeight. calculateBuyNoticeDialogHeight uses the same title and
     * padding constants, so a change to one must be made in both.
     */
    private View createBuyNoticeDialogView(List<PurchaseNoticeUiItem> items) {
        int sidePadding = dp(32);
        int titleHeight = dp(52);
        int bottomPadding = dp(14);
        int scrollHeight = calculateBuyNoticeDialogScrollHeight(items);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(sidePadding, 0, sidePadding, bottomPadding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float radius = dp(12);
        // Radii come in x,y pairs clockwise from the top-left corner, so the first four values
        // round only the top corners.
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        root.setBackground(background);

        RelativeLayout titleRow = new RelativeLayout(this);
        LinearLayout.LayoutParams titleRowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                titleHeight);
        root.addView(titleRow, titleRowParams);

        TextView title = new TextView(this);
        title.setText("购买须知");
        title.setTextColor(0xFF111827);
        title.setTextSize(17);
        title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        title.setGravity(Gravity.CENTER);
        title.setIncludeFontPadding(false);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        titleRow.addView(title, titleParams);

        TextView close = new TextView(this);
        close.setText("×");
        close.setTextColor(0xFF8B95A1);
        close.setTextSize(26);
        close.setGravity(Gravity.CENTER);
        close.setIncludeFontPadding(false);
        close.setOnClickListener(view -> dismissBuyNoticeDialog());
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(dp(48), dp(48));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleRow.addView(close, closeParams);

        View divider = new View(this);
        divider.setBackgroundColor(0xFFF3F4F6);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(1));
        dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleRow.addView(divider, dividerParams);

        NestedScrollView scrollView = new NestedScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setNestedScrollingEnabled(true);
        scrollView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        // 滑动内容时阻止外层底部弹窗拦截手势
        scrollView.setOnTouchListener((view, event) -> {
            ViewParent parent = view.getParent();
            if (parent == null) {
                return false;
            }
            // Returning false leaves the event unconsumed, so the scroll view still scrolls it.
            // The disallow request is released on up or cancel, so the sheet can be dragged again.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                parent.requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                scrollHeight);
        root.addView(scrollView, scrollParams);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.addView(content, contentParams);

        for (int i = 0; i < items.size(); i++) {
            View row = createBuyNoticeDialogRow(items.get(i), i == items.size() - 1);
            content.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Posted so it runs after layout, and the list always opens at its first item.
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_UP));
        return root;
    }

    /**
     * The last row has no divider, so the list does not end with a line.
     */
    private View createBuyNoticeDialogRow(PurchaseNoticeUiItem item, boolean isLast) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, dp(14), 0, dp(14));

        TextView title = new TextView(this);
        title.setText(item.title);
        title.setTextColor(0xFF111827);
        title.setTextSize(15);
        title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        title.setIncludeFontPadding(false);
        row.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView text = new TextView(this);
        text.setText(item.text);
        text.setTextColor(0xFF4B5563);
        text.setTextSize(14);
        text.setIncludeFontPadding(true);
        text.setLineSpacing(dp(2), 1.0f);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(8);
        row.addView(text, textParams);

        if (!isLast) {
            View divider = new View(this);
            divider.setBackgroundColor(0xFFF4F4F4);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dp(1));
            dividerParams.topMargin = dp(14);
            row.addView(divider, dividerParams);
        }
        return row;
    }

    /**
     * Used as the peek height, so the sheet's peek shows the whole panel without an extra drag.
     */
    private int calculateBuyNoticeDialogHeight(List<PurchaseNoticeUiItem> items) {
        int titleHeight = dp(52);
        int bottomPadding = dp(14);
        int scrollHeight = calculateBuyNoticeDialogScrollHeight(items);
        return titleHeight + scrollHeight + bottomPadding;
    }

    /**
     * Allows 76dp per item and caps the area at 72 percent of the screen minus the title and
     * padding, but never below 120dp. Example at density 3 on a 2000px screen: the cap is max(360,
     * 1440 − 156 − 42) = 1242, three items need 684, so the area is 684px and the whole sheet is
     * 882px. Text taller than this estimate scrolls inside the area.
     */
    private int calculateBuyNoticeDialogScrollHeight(List<PurchaseNoticeUiItem> items) {
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int maxHeight = (int) (screenHeight * 0.72f);
        int titleHeight = dp(52);
        int bottomPadding = dp(14);
        int scrollMaxHeight = Math.max(dp(120), maxHeight - titleHeight - bottomPadding);
        int contentHeight = Math.max(dp(76), items.size() * dp(76));
        return Math.min(contentHeight, scrollMaxHeight);
    }

    /**
     * The user's own code comes first. Otherwise the incoming code is passed on when the viewer
     * arrived from a showcase or is not a confirmed leader. A confirmed leader still waiting for
     * their own code gets an empty result, unless they came from a showcase.
     */
    private String resolvedShareCodeForShare() {
        if (deal == null || !deal.isLeaderPromotionEnabled()) {
            return "";
        }
        if (!TextUtils.isEmpty(ownShareCode)) {
            return ownShareCode;
        }
        if (incomingFromLeaderShowcase && !TextUtils.isEmpty(shareCodeForOrder)) {
            return shareCodeForOrder;
        }
        if (!Boolean.TRUE.equals(effectiveLeader) && !TextUtils.isEmpty(shareCodeForOrder)) {
            return shareCodeForOrder;
        }
        return "";
    }

    /**
     * Follows the same branches as the share code. An own code is source 1, and a reused code
     * keeps the incoming source.
     */
    private String resolvedLeaderSourceForShare() {
        if (!TextUtils.isEmpty(ownShareCode)) {
            return String.valueOf(1);
        }
        if (incomingFromLeaderShowcase && !TextUtils.isEmpty(shareCodeForOrder)) {
            return leaderSourceForOrder;
        }
        if (!Boolean.TRUE.equals(effectiveLeader) && !TextUtils.isEmpty(shareCodeForOrder)) {
            return leaderSourceForOrder;
        }
        return "";
    }

    /**
     * The order carries only the incoming code, never the user's own, and only for promoted deals.
     * The source is sent only together with a code.
     */
    private String resolvedShareCodeForOrder() {
        if (deal == null || !deal.isLeaderPromotionEnabled()) {
            return "";
        }
        return shareCodeForOrder;
    }

    private String resolvedLeaderSourceForOrder() {
        return TextUtils.isEmpty(resolvedShareCodeForOrder()) ? "" : leaderSourceForOrder;
    }

    /**
     * Opens the first store's home page, passing both its id and its merchant uid.
     */
    private void openFirstStore() {
        if (stores == null || stores.isEmpty()) {
            ToastUtil.show("暂无适用门店");
            return;
        }
        MerchantStoreBean store = stores.get(0);
        startActivity(new Intent(this, MerchantStoreHomeActivity.class)
                .putExtra("storeId", store.getResolvedStoreId())
                .putExtra("merchantUid", store.getMerchantUid()));
    }

    private void callFirstStore() {
        if (stores == null || stores.isEmpty()) {
            ToastUtil.show("暂无门店电话");
            return;
        }
        String phone = stores.get(0).getDisplayPhone();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("暂无门店电话");
            return;
        }
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Signed-out users go to login. Others go to the confirm page with the resolved deal id, plus
     * the incoming code and source when the deal is promoted.
     */
    private void openConfirm() {
        if (deal == null) {
            return;
        }
        if (!SharedPreferencesUtils.isLogin(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Intent intent = new Intent(this, MerchantDealConfirmActivity.class)
                .putExtra(EXTRA_DEAL_ID, deal.getResolvedDealId());
        String finalShareCode = resolvedShareCodeForOrder();
        String finalLeaderSource = resolvedLeaderSourceForOrder();
        if (deal.isLeaderPromotionEnabled() && !TextUtils.isEmpty(finalShareCode)) {
            intent.putExtra("shareCode", finalShareCode);
            intent.putExtra("leaderSource", finalLeaderSource);
        }
        startActivity(intent);
    }

    private void openAllReviews() {
        if (TextUtils.isEmpty(dealId)) {
            return;
        }
        startActivity(new Intent(this, MerchantReviewListActivity.class)
                .putExtra(EXTRA_DEAL_ID, dealId));
    }

    /**
     * The filter is applied to the tabs first, so they update before the reply replaces the
     * preview list.
     */
    private void selectReviewFilter(String filter) {
        reviewFilter = filter;
        updateReviewFilterUi();
        requestReviewPreview();
    }

    /**
     * Requests a page of reviews for the current filter. The 1339 reply replaces the preview list,
     * and a reply that cannot be used leaves the list empty.
     */
    private void requestReviewPreview() {
        if (TextUtils.isEmpty(dealId)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>(MerchantGroupBuyRules.buildReviewPageParams(dealId, "", "", 1, 2, 2, reviewFilter, ""));
        postJson(params, "https://api.service.example/uc/v1/merchant/review/page", 1339, this);
    }

    /**
     * Replaces all page state from one detail reply, so it also serves a reload. It picks the deal
     * matching dealId, merges the favorite and detail-image fields from the outer data, adopts the
     * resolved id and resets leader state as needed. It then renders each section and finally
     * sends the review, store-deal and leader-profile requests, which depend on the fields set
     * above.
     */
    private void renderDetail(MerchantDealDetailBean.DataBean data) {
        deal = data.getDeal(dealId);
        if (deal == null) {
            ToastUtil.show("团购信息为空");
            return;
        }
        // The outer favorite flag, when present, overrides both favorite fields on the deal.
        if (data.getFavorite() != null) {
            deal.setFavorite(data.getFavorite());
            deal.setIsFavorite(data.getFavorite());
        }
        // The outer raw image list is used only when the deal carries no detail images.
        if (deal.getDetailImgs().isEmpty() && data.getDetailImgsRaw() != null) {
            deal.setDetailImgs(data.getDetailImgsRaw());
        }
        // Later requests and comparisons use the id the server resolved, not the raw intent value.
        dealId = deal.getResolvedDealId();
        // A deal without promotion drops the incoming and own codes and marks the user as a
        // non-leader, so every share and order path skips codes and requests. A signed-out user
        // loses only the own-code and pending state; the incoming code stays for the order.
        if (!deal.isLeaderPromotionEnabled()) {
            shareCodeForOrder = "";
            leaderSourceForOrder = "";
            ownShareCode = "";
            effectiveLeader = Boolean.FALSE;
            leaderProfileLoading = false;
            leaderShareCodeLoading = false;
            pendingShareAfterCode = false;
            pendingAddToShowcase = false;
            showcaseSubmitting = false;
        } else if (!SharedPreferencesUtils.isLogin(this)) {
            ownShareCode = "";
            effectiveLeader = null;
            pendingAddToShowcase = false;
            showcaseSubmitting = false;
        }
        stores = data.getStores() == null ? new ArrayList<>() : data.getStores();

        mediaList.clear();
        // LinkedHashSet keeps first-seen order and drops repeats. For example, cover A with
        // carousel [A, B] gives [A, B] and a counter of 1/2.
        Set<String> orderedMedia = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(deal.getCoverImg())) {
            orderedMedia.add(deal.getCoverImg());
        }
        if (deal.getCarouselImgs() != null) {
            orderedMedia.addAll(deal.getCarouselImgs());
        }
        mediaList.addAll(orderedMedia);
        imagePagerAdapter.setImages(mediaList);
        updateImageCount(0);
        // Removing any earlier post first keeps a single carousel loop when the detail is rendered
        // again.
        carouselHandler.removeCallbacks(carouselRunnable);
        if (mediaList.size() > 1) {
            carouselHandler.postDelayed(carouselRunnable, 3500);
        }

        tvPrice.setText(formatDetailPrice(MerchantGroupBuyUi.money(deal.getPrice())));
        String waterfallDiscount = deal.getWaterfallDiscountText();
        tvDiscount.setVisibility(TextUtils.isEmpty(waterfallDiscount) ? View.GONE : View.VISIBLE);
        tvDiscount.setText(waterfallDiscount);
        String originalPrice = deal.getWaterfallOriginalPriceText();
        tvOriginPrice.setVisibility(TextUtils.isEmpty(originalPrice) ? View.GONE : View.VISIBLE);
        tvOriginPrice.setText(originalPrice);
        tvTitle.setText(deal.getDisplayTitle());
        tvTags.setVisibility(deal.isHomeServiceEnabled() ? View.VISIBLE : View.GONE);
        // buildReviewText also sets reviewCountText, so it must run before updateReviewFilterUi.
        tvReviewSummary.setText(buildReviewText(data));
        updateReviewFilterUi();
        renderNoticeRows(data);
        renderReviewTags(data.getReviewTags());
        renderFirstStore();
        // Other deals from the detail reply are shown first. The store request that follows runs
        // only when they left the list empty.
        renderOtherDeals(data.getOtherDeals());
        requestStoreOtherDealsIfNeeded();
        renderIntroDetailBlocks(data);
        renderIntroImages(deal.getDetailImgs());
        renderBuyNoticeRows(data);
        updateFavoriteButton();
        tvBuy.setText(formatBuyText(MerchantGroupBuyUi.money(deal.getPrice())));
        // The leader card shows only when the deal supplies an income text.
        String leaderIncome = deal.getWaterfallLeaderIncomeText();
        boolean showLeaderIncome = !TextUtils.isEmpty(leaderIncome);
        leaderCard.setVisibility(showLeaderIncome ? View.VISIBLE : View.GONE);
        tvLeaderIncome.setText(showLeaderIncome ? leaderIncome : "");
        updateLeaderShowcaseButton();

        // The reviews embedded in the detail show at once and are then replaced by the filtered
        // preview page.
        reviews.clear();
        if (data.getReviewList() != null) {
            reviews.addAll(data.getReviewList());
        }
        reviewAdapter.notifyDataSetChanged();
        renderReviewPreviewState();
        requestReviewPreview();
        requestLeaderProfileIfNeeded();
    }

    private void updateImageCount(int position) {
        // For example, position 0 of 3 images shows "1/3".
        tvImageCount.setText(mediaList.isEmpty() ? "0/0" : (position + 1) + "/" + mediaList.size());
    }

    /**
     * Builds "¥" followed by the amount, all bold. The currency sign and the digits after the
     * decimal point get an 18dp size, while the integer part keeps the view's own size; for
     * "¥39.90" these are "¥" and "90". A missing amount shows "--".
     */
    private CharSequence formatDetailPrice(String money) {
        String safeMoney = TextUtils.isEmpty(money) ? "--" : money;
        String raw = "¥" + safeMoney;
        SpannableString spannable = new SpannableString(raw);
        spannable.setSpan(new AbsoluteSizeSpan(18, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, raw.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int dotIndex = safeMoney.indexOf(".");
        if (dotIndex >= 0) {
            spannable.setSpan(new AbsoluteSizeSpan(18, true), dotIndex + 1, raw.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Two lines. The 4-character label (indices 0–3) is 14dp bold; the newline sits at index 4,
     * and the price line from index 5 is 9dp bold.
     */
    private CharSequence formatBuyText(String money) {
        String safeMoney = TextUtils.isEmpty(money) ? "--" : money;
        String raw = "立即抢购\n" + ("折后 ¥" + safeMoney);
        SpannableString spannable = new SpannableString(raw);
        spannable.setSpan(new AbsoluteSizeSpan(14, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(9, true), 5, raw.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 5, raw.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * The label shows whether the deal is already added. The button is disabled while submitting
     * or once added, and only the submitting state dims it.
     */
    private void updateLeaderShowcaseButton() {
        if (tvLeaderShowcase == null || deal == null) {
            return;
        }
        boolean added = deal.isShowcaseAdded();
        tvLeaderShowcase.setText(added ? "已加入" : "加入橱窗");
        tvLeaderShowcase.setEnabled(!showcaseSubmitting && !added);
        tvLeaderShowcase.setAlpha(showcaseSubmitting ? 0.6f : 1.0f);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP returns to an existing main screen and closes the activities above
     * it, instead of stacking a new one.
     */
    private void openHome() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void scrollToIntro() {
        selectDetailTab(true);
        smoothScrollToSection(introCard);
    }

    private void scrollToReviews() {
        selectDetailTab(false);
        smoothScrollToSection(reviewCard);
    }

    /**
     * Only the colors and underline indicators change here; scrolling is done separately by
     * smoothScrollToSection.
     */
    private void selectDetailTab(boolean intro) {
        tvTabIntro.setTextColor(intro ? 0xFF121827 : 0xFF777777);
        tvTabReview.setTextColor(intro ? 0xFF777777 : 0xFF121827);
        tabIntroIndicator.setVisibility(intro ? View.VISIBLE : View.INVISIBLE);
        tabReviewIndicator.setVisibility(intro ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Posted so the section's top is measured after layout. It scrolls to 8dp above the section,
     * clamped at the top of the content.
     */
    private void smoothScrollToSection(View target) {
        if (scrollContent == null || target == null) {
            return;
        }
        scrollContent.post(new Runnable() {
            @Override
            public void run() {
                int offset = target.getTop() - dp(8);
                scrollContent.smoothScrollTo(0, Math.max(0, offset));
            }
        });
    }

    /**
     * Single entry point for every request this page sends, routed by request code. On failure,
     * each in-flight guard is cleared and any deferred share or showcase action is settled.
     * Visit-report failures stay silent, and other unlisted failures show a generic toast.
     */
    @Override
    public void onResponse(boolean success, int requestCode, String result) throws Exception {
        if (!success) {
            // A failed profile lookup still lets a pending share go out, without an own code, but
            // it cancels a pending showcase add.
            if (requestCode == 1335) {
                leaderProfileLoading = false;
                if (pendingAddToShowcase) {
                    pendingAddToShowcase = false;
                    ToastUtil.show("公会信息加载失败，请稍后再试");
                }
                if (pendingShareAfterCode) {
                    pendingShareAfterCode = false;
                    shareResolvedDeal();
                }
                return;
            }
            // A share-code failure goes through the same fallback as a successful reply that
            // carries no code.
            if (requestCode == 1336) {
                leaderShareCodeLoading = false;
                handleLeaderShareCodeFailure();
                return;
            }
            // Clearing the guard lets a later render retry the store request.
            if (requestCode == 1332) {
                otherDealsLoading = false;
                return;
            }
            if (requestCode == 1351) {
                hideProgress();
                showcaseSubmitting = false;
                updateLeaderShowcaseButton();
                ToastUtil.show("加入橱窗失败，请稍后再试");
                return;
            }
            // Visit-report failures are ignored, since the user never asked for that request.
            if (requestCode != 1337) {
                ToastUtil.show("请求失败，请稍后再试");
            }
            return;
        }
        if (requestCode == 1328) {
            // If parsing fails or the reply is unsuccessful, the server message or a default is
            // shown and the page keeps its empty state.
            MerchantDealDetailBean bean = GsonUtil.getObject(result, MerchantDealDetailBean.class);
            if (bean != null && bean.isSuccess() && bean.getData() != null) {
                renderDetail(bean.getData());
            } else {
                ToastUtil.show(bean == null ? "团购详情获取失败" : bean.getMsg());
            }
        } else if (requestCode == 1339) {
            MerchantReviewPageBean pageBean = GsonUtil.getObject(result, MerchantReviewPageBean.class);
            // Cleared before parsing, so a bad reply leaves an empty preview rather than reviews
            // from the previous filter.
            reviews.clear();
            if (pageBean != null && pageBean.isSuccess() && pageBean.getData() != null && pageBean.getData().getList() != null) {
                reviews.addAll(pageBean.getData().getList());
            }
            reviewAdapter.notifyDataSetChanged();
            renderReviewPreviewState();
        } else if (requestCode == 1330 || requestCode == 1331) {
            SuccessBaseBean bean = GsonUtil.getObject(result, SuccessBaseBean.class);
            if (bean != null && bean.isSuccess() && deal != null) {
                // Request code 1330 was the add call and 1331 the cancel call, so the code alone
                // gives the new favorite state.
                deal.setFavorite(requestCode == 1330);
                deal.setIsFavorite(requestCode == 1330);
                updateFavoriteButton();
            }
        } else if (requestCode == 1332) {
            otherDealsLoading = false;
            MerchantStoreDetailBean storeBean = GsonUtil.getObject(result, MerchantStoreDetailBean.class);
            if (storeBean != null && storeBean.isSuccess() && storeBean.getData() != null) {
                renderStoreOtherDeals(storeBean.getData().getDeals());
            }
        } else if (requestCode == 1335) {
            // Leader status is checked against the stored user id. For a leader, a pending
            // showcase add is submitted and the share code is fetched straight away, carrying any
            // pending share. For a non-leader, a pending add is refused, and a pending share goes
            // out without an own code.
            leaderProfileLoading = false;
            MerchantLeaderProfileBean bean = GsonUtil.getObject(result, MerchantLeaderProfileBean.class);
            String currentUserId = String.valueOf(SharedPreferencesUtils.getParam(this, "userId", ""));
            boolean leader = bean != null && bean.isSuccess() && bean.getData() != null
                    && bean.getData().isEffectiveLeader(currentUserId);
            if (leader) {
                effectiveLeader = true;
                if (pendingAddToShowcase) {
                    pendingAddToShowcase = false;
                    submitAddToShowcase();
                }
                // Fetching the code even with no pending share usually has it ready before the
                // user taps share.
                requestLeaderShareCode(pendingShareAfterCode);
            } else {
                effectiveLeader = false;
                if (pendingAddToShowcase) {
                    pendingAddToShowcase = false;
                    ToastUtil.show("成为公会后可加入橱窗");
                }
                if (pendingShareAfterCode) {
                    pendingShareAfterCode = false;
                    shareResolvedDeal();
                }
            }
        } else if (requestCode == 1336) {
            leaderShareCodeLoading = false;
            MerchantLeaderShareCodeBean bean = GsonUtil.getObject(result, MerchantLeaderShareCodeBean.class);
            // An empty code counts as failure, so ownShareCode is never set to an empty value
            // here.
            if (bean != null && bean.isSuccess() && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getShareCode())) {
                ownShareCode = bean.getData().getShareCode();
                if (pendingShareAfterCode) {
                    pendingShareAfterCode = false;
                    shareResolvedDeal();
                }
            } else {
                handleLeaderShareCodeFailure();
            }
        } else if (requestCode == 1351) {
            hideProgress();
            showcaseSubmitting = false;
            SuccessBaseBean bean = GsonUtil.getObject(result, SuccessBaseBean.class);
            // A missing or unsuccessful body re-enables the button and shows the server message
            // when there is one.
            if (bean == null || !bean.isSuccess()) {
                updateLeaderShowcaseButton();
                String msg = bean != null && !TextUtils.isEmpty(bean.getMsg()) ? bean.getMsg() : "加入橱窗失败";
                ToastUtil.show(msg);
                return;
            }
            if (deal != null) {
                deal.setShowcaseAdded(true);
            }
            updateLeaderShowcaseButton();
            ToastUtil.show("已加入橱窗");
        }
    }

    /**
     * Matters only when a share is waiting. A confirmed leader without their own code may share
     * only if they arrived from a showcase with an incoming code; otherwise sharing is refused
     * with a toast. A non-leader or an unknown state shares anyway.
     */
    private void handleLeaderShareCodeFailure() {
        if (!pendingShareAfterCode) {
            return;
        }
        pendingShareAfterCode = false;
        if (Boolean.TRUE.equals(effectiveLeader)) {
            if (incomingFromLeaderShowcase && !TextUtils.isEmpty(shareCodeForOrder)) {
                shareResolvedDeal();
            } else {
                ToastUtil.show("暂不能分享，请稍后再试");
            }
            return;
        }
        shareResolvedDeal();
    }

    /**
     * Stops the carousel loop and closes both sheets before the window goes away.
     */
    @Override
    protected void onDestroy() {
        carouselHandler.removeCallbacks(carouselRunnable);
        dismissShareDialog();
        dismissBuyNoticeDialog();
        super.onDestroy();
    }

    private String firstNotEmpty(String first, String second) {
        return MerchantGroupBuyUi.firstNotEmpty(first, second);
    }

    /**
     * The count comes from the deal, then from the review summary; the score comes from the
     * summary, then from the deal's good rate. Example: count "12.0" and score "4.66" give "4.7分 ·
     * 12条评价". A zero count gives the no-score text, and a missing score leaves only the count
     * part.
     */
    private String buildReviewText(MerchantDealDetailBean.DataBean data) {
        String reviewCount = deal == null ? "" : deal.getReviewCount();
        if (data.getReviewSummary() != null) {
            reviewCount = firstNotEmpty(reviewCount, data.getReviewSummary().getReviewCount());
        }
        reviewCount = normalizeReviewCount(reviewCount);
        reviewCountText = reviewCount;
        if (isZeroReviewCount(reviewCount)) {
            return "暂无评分";
        }

        String score = data.getReviewSummary() == null ? "" : data.getReviewSummary().getScore();
        score = formatReviewScore(firstNotEmpty(score, deal == null ? "" : deal.getGoodRate()));
        String suffix = reviewCount + "条评价";
        return TextUtils.isEmpty(score) ? suffix : score + "分 · " + suffix;
    }

    /**
     * Blank input becomes "0", and a trailing ".0" is cut, so "12.0" becomes "12".
     */
    private String normalizeReviewCount(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        String safeCount = count.trim();
        if (safeCount.endsWith(".0")) {
            safeCount = safeCount.substring(0, safeCount.length() - 2);
        }
        return safeCount;
    }

    private boolean isZeroReviewCount(String count) {
        return TextUtils.isEmpty(count) || "0".equals(count) || "0.0".equals(count);
    }

    /**
     * Percentages such as "98%", non-numeric text and values of 0 or less all give an empty score.
     * Other values are rounded to one decimal with a US locale, so the separator is always a dot.
     */
    private String formatReviewScore(String score) {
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

    /**
     * The top rows use the summary rules: the notice has several fallbacks, and the guarantee
     * counts missing refund fields as supported.
     */
    private void renderNoticeRows(MerchantDealDetailBean.DataBean data) {
        bindNoticeRow(noticeRow, tvNoticeText, buildNoticeText(data));
        bindNoticeRow(guaranteeRow, tvGuaranteeText, buildTopGuaranteeText());
    }

    /**
     * Stores the items for the dialog and shows the fixed "须知" and "保障" rows without a prefix. The
     * remaining titles become extra rows, and the whole section is hidden when none of these has
     * content.
     */
    private void renderBuyNoticeRows(MerchantDealDetailBean.DataBean data) {
        List<PurchaseNoticeUiItem> buyNoticeItems = buildBuyNoticeItems(data);
        buyNoticeDialogItems.clear();
        buyNoticeDialogItems.addAll(buyNoticeItems);
        bindNoticeRow(buyNoticeRow, tvBuyNoticeText, findBuyNoticeText(buyNoticeItems, "须知"), false);
        bindNoticeRow(buyGuaranteeRow, tvBuyGuaranteeText, findBuyNoticeText(buyNoticeItems, "保障"), false);
        renderBuyNoticeExtraRows(buyNoticeItems);
        boolean hasBuyNotice = buyNoticeRow.getVisibility() == View.VISIBLE
                || buyGuaranteeRow.getVisibility() == View.VISIBLE
                || llBuyNoticeExtraRows.getChildCount() > 0;
        buyNoticeSection.setVisibility(hasBuyNotice ? View.VISIBLE : View.GONE);
    }

    private void bindNoticeRow(View row, TextView textView, String text) {
        bindNoticeRow(row, textView, text, true);
    }

    /**
     * An empty text hides the row and also clears the old text, so a reload cannot leave stale
     * content behind.
     */
    private void bindNoticeRow(View row, TextView textView, String text, boolean prefixed) {
        boolean visible = !TextUtils.isEmpty(text);
        row.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            textView.setText(prefixed ? formatNoticeDisplayText(text) : text);
        } else {
            textView.setText("");
        }
    }

    /**
     * Returns the text unchanged; prefixed rows pass through here.
     */
    private String formatNoticeDisplayText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text;
    }

    /**
     * Tries the outer notice, then the deal notice, then the validity text, ending at a fixed
     * default.
     */
    private String buildNoticeText(MerchantDealDetailBean.DataBean data) {
        String notice = data.getPurchaseNotice();
        notice = firstNotEmpty(notice, deal == null ? "" : deal.getPurchaseNotice());
        notice = firstNotEmpty(notice, deal == null ? "" : deal.getValidityDesc());
        return firstNotEmpty(notice, "需预约");
    }

    /**
     * Summary rule: a missing refund field counts as supported, and only an explicit "0" hides it.
     * Example: anytime refund missing and auto refund "0" give "随时退".
     */
    private String buildTopGuaranteeText() {
        if (deal == null) {
            return "";
        }
        List<String> values = new ArrayList<>();
        if (refundEnabledForSummary(deal.getAnytimeRefund())) {
            values.add("随时退");
        }
        if (refundEnabledForSummary(deal.getExpiredAutoRefund())) {
            values.add("过期自动退");
        }
        return TextUtils.join(" · ", values);
    }

    /**
     * Strict rule for the buy-notice section: a flag must be present and not "0". The same example
     * gives an empty result here, so no "保障" item is added.
     */
    private String buildGuaranteeText() {
        if (deal == null) {
            return "";
        }
        List<String> values = new ArrayList<>();
        if (refundEnabled(deal.getAnytimeRefund())) {
            values.add("随时退");
        }
        if (refundEnabled(deal.getExpiredAutoRefund())) {
            values.add("过期自动退");
        }
        return TextUtils.join(" · ", values);
    }

    private boolean refundEnabled(String value) {
        return !TextUtils.isEmpty(value) && !"0".equals(value.trim());
    }

    private boolean refundEnabledForSummary(String value) {
        // 后台字段缺失时按支持展示
        return TextUtils.isEmpty(value) || !"0".equals(value.trim());
    }

    /**
     * The fixed "须知" and "保障" come first, then the server items in sort order. Because the first
     * item with a given title wins, a server item titled "须知" or "保障" is dropped when the fixed
     * one already exists.
     */
    private List<PurchaseNoticeUiItem> buildBuyNoticeItems(MerchantDealDetailBean.DataBean data) {
        List<PurchaseNoticeUiItem> items = new ArrayList<>();
        String notice = data.getPurchaseNotice();
        notice = firstNotEmpty(notice, deal == null ? "" : deal.getPurchaseNotice());
        String guarantee = buildGuaranteeText();

        addBuyNoticeItemIfNeeded(items, "须知", notice);
        addBuyNoticeItemIfNeeded(items, "保障", guarantee);

        for (MerchantDealDetailBean.PurchaseNoticeItemBean noticeItem : sortedPurchaseNoticeItems(data.getPurchaseNoticeItems(dealId))) {
            if (noticeItem == null) {
                continue;
            }
            addBuyNoticeItemIfNeeded(items, noticeItem.getTitle(), noticeItem.getContent());
        }
        return items;
    }

    /**
     * Skips pairs with a blank title or text, and any title already in the list.
     */
    private void addBuyNoticeItemIfNeeded(List<PurchaseNoticeUiItem> items, String title, String text) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
            return;
        }
        if (hasBuyNoticeTitle(items, title)) {
            return;
        }
        items.add(new PurchaseNoticeUiItem(title, text));
    }

    private boolean hasBuyNoticeTitle(List<PurchaseNoticeUiItem> items, String title) {
        for (PurchaseNoticeUiItem item : items) {
            if (item != null && title.equals(item.title)) {
                return true;
            }
        }
        return false;
    }

    private String findBuyNoticeText(List<PurchaseNoticeUiItem> items, String title) {
        for (PurchaseNoticeUiItem item : items) {
            if (item != null && title.equals(item.title)) {
                return item.text;
            }
        }
        return "";
    }

    /**
     * Rebuilt on each render. The fixed titles are skipped because they already have their own
     * rows.
     */
    private void renderBuyNoticeExtraRows(List<PurchaseNoticeUiItem> items) {
        llBuyNoticeExtraRows.removeAllViews();
        if (items == null || items.isEmpty()) {
            return;
        }
        for (PurchaseNoticeUiItem item : items) {
            if (item == null) {
                continue;
            }
            String title = item.title;
            String text = item.text;
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
                continue;
            }
            if ("须知".equals(title) || "保障".equals(title)) {
                continue;
            }
            addBuyNoticeExtraRow(title, text);
        }
    }

    /**
     * Sorts a copy, so the server list itself keeps its order.
     */
    private List<MerchantDealDetailBean.PurchaseNoticeItemBean> sortedPurchaseNoticeItems(List<MerchantDealDetailBean.PurchaseNoticeItemBean> source) {
        List<MerchantDealDetailBean.PurchaseNoticeItemBean> result = new ArrayList<>(source);
        Collections.sort(result, new Comparator<MerchantDealDetailBean.PurchaseNoticeItemBean>() {
            @Override
            public int compare(MerchantDealDetailBean.PurchaseNoticeItemBean o1, MerchantDealDetailBean.PurchaseNoticeItemBean o2) {
                // Ascending by sort, with unset or non-positive values last. Collections.sort is
                // stable, so equal values keep the server's order. Example: sorts 3, 0, 1 come out
                // as 1, 3, 0.
                return detailSortValue(o1 == null ? 0 : o1.getSort()) - detailSortValue(o2 == null ? 0 : o2.getSort());
            }
        });
        return result;
    }

    /**
     * Each extra row is a title, a text and a trailing divider, stacked in llBuyNoticeExtraRows
     * with a 13dp gap.
     */
    private void addBuyNoticeExtraRow(String title, String text) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = dp(13);
        llBuyNoticeExtraRows.addView(row, rowParams);

        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextColor(0xFF121827);
        titleView.setTextSize(13);
        titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        titleView.setIncludeFontPadding(false);
        row.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(0xFF6F7788);
        textView.setTextSize(13);
        textView.setIncludeFontPadding(true);
        textView.setLineSpacing(dp(1), 1.0f);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(8);
        row.addView(textView, textParams);

        View divider = new View(this);
        divider.setBackgroundColor(0xFFF0F0F0);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dp(1));
        dividerParams.topMargin = dp(13);
        row.addView(divider, dividerParams);
    }

    /**
     * Structured blocks take precedence. The older grouped layout is used only when the blocks
     * render nothing.
     */
    private void renderIntroDetailBlocks(MerchantDealDetailBean.DataBean data) {
        MerchantDealDetailBean.DetailBlocksBean detailBlocks = data.getDetailBlocks(dealId);
        if (renderDetailBlocks(detailBlocks)) {
            return;
        }
        List<MerchantDealDetailBean.DetailGroupBean> groups = data.getDetailGroups(dealId);
        renderDetailGroups(groups);
    }

    /**
     * Returns whether at least one block produced a view. The title is added before that is known;
     * if nothing renders, the container is hidden and the group fallback clears it again.
     */
    private boolean renderDetailBlocks(MerchantDealDetailBean.DetailBlocksBean detailBlocks) {
        llDetailGroups.removeAllViews();
        if (detailBlocks == null || !detailBlocks.hasContent()) {
            llDetailGroups.setVisibility(View.GONE);
            return false;
        }

        if (!TextUtils.isEmpty(detailBlocks.getTitle())) {
            addDetailGroupsTitle(detailBlocks.getTitle());
        }
        boolean hasContent = false;
        for (MerchantDealDetailBean.DetailBlockBean block : detailBlocks.getBlocks()) {
            if (block == null || !block.hasContent()) {
                continue;
            }
            addDetailBlock(block);
            hasContent = true;
        }
        llDetailGroups.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        return hasContent;
    }

    /**
     * Known types get their own layout. An unknown or missing type falls back to a 14sp paragraph
     * that wraps.
     */
    private void addDetailBlock(MerchantDealDetailBean.DetailBlockBean block) {
        String type = block.getType();
        if ("packageMenu".equals(type)) {
            addDetailBlockPackageMenu(block);
            return;
        }
        if ("serviceInfo".equals(type)) {
            addDetailBlockServiceInfo(block);
            return;
        }
        if ("heading".equals(type)) {
            addDetailTextBlock(block.getText(), 16, 0xFF121827, true, true);
            return;
        }
        if ("quote".equals(type)) {
            addDetailQuoteBlock(block.getText());
            return;
        }
        if ("list".equals(type)) {
            addDetailListBlock(block.getListItems());
            return;
        }
        addDetailTextBlock(block.getText(), 14, 0xFF333333, false, true);
    }

    /**
     * Menu items are copied into DetailItemBean so they reuse the group row layout. Label and
     * value are not copied, so the right column shows only quantity and price.
     */
    private void addDetailBlockPackageMenu(MerchantDealDetailBean.DetailBlockBean block) {
        if (!TextUtils.isEmpty(block.getTitle())) {
            TextView title = new TextView(this);
            title.setText(block.getTitle());
            title.setTextColor(0xFF121827);
            title.setTextSize(15);
            title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            title.setIncludeFontPadding(false);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = dp(16);
            llDetailGroups.addView(title, titleParams);
        }
        for (MerchantDealDetailBean.DetailBlockItemBean item : sortedDetailBlockItems(block.getItems())) {
            MerchantDealDetailBean.DetailItemBean detailItem = new MerchantDealDetailBean.DetailItemBean();
            detailItem.setName(item.getName());
            detailItem.setTag(item.getTag());
            detailItem.setQuantity(item.getQuantity());
            detailItem.setPrice(item.getPrice());
            detailItem.setDesc(item.getDesc());
            detailItem.setSort(item.getSort());
            if (isEmptyDetailItem(detailItem)) {
                continue;
            }
            addDetailItemRow(detailItem);
        }
    }

    /**
     * Draws a bordered card of label/value rows. The 76dp label column keeps the values aligned,
     * and rows with neither a label nor a value are skipped.
     */
    private void addDetailBlockServiceInfo(MerchantDealDetailBean.DetailBlockBean block) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(11), dp(11), dp(11), dp(11));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(dp(1), 0xFFF1F1F1);
        background.setCornerRadius(dp(6));
        card.setBackground(background);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cardParams.topMargin = dp(16);
        llDetailGroups.addView(card, cardParams);

        if (!TextUtils.isEmpty(block.getTitle())) {
            TextView title = new TextView(this);
            title.setText(block.getTitle());
            title.setTextColor(0xFF1F2329);
            title.setTextSize(15);
            title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            title.setIncludeFontPadding(false);
            card.addView(title, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        for (MerchantDealDetailBean.DetailBlockItemBean item : sortedDetailBlockItems(block.getItems())) {
            if (TextUtils.isEmpty(item.getLabel()) && TextUtils.isEmpty(item.getValue())) {
                continue;
            }
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.TOP);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = dp(8);
            card.addView(row, rowParams);

            TextView label = new TextView(this);
            label.setText(item.getLabel());
            label.setTextColor(0xFF8F959E);
            label.setTextSize(13);
            label.setIncludeFontPadding(false);
            row.addView(label, new LinearLayout.LayoutParams(
                    dp(76),
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView value = new TextView(this);
            value.setText(item.getValue());
            value.setTextColor(0xFF555B63);
            value.setTextSize(13);
            value.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            value.setIncludeFontPadding(false);
            value.setLineSpacing(dp(2), 1.0f);
            row.addView(value, new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1));
        }
    }

    /**
     * Blank text adds nothing. allowWrap false would force a single line, but every caller passes
     * true.
     */
    private void addDetailTextBlock(String text, int textSize, int textColor, boolean bold, boolean allowWrap) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        textView.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        textView.setIncludeFontPadding(false);
        textView.setLineSpacing(dp(2), 1.0f);
        textView.setSingleLine(!allowWrap);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(12);
        llDetailGroups.addView(textView, params);
    }

    /**
     * Quote text sits on a light grey rounded background with inner padding.
     */
    private void addDetailQuoteBlock(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(0xFF555B63);
        textView.setTextSize(13);
        textView.setPadding(dp(10), dp(8), dp(10), dp(8));
        textView.setLineSpacing(dp(2), 1.0f);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF7F8FA);
        background.setCornerRadius(dp(4));
        textView.setBackground(background);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(12);
        llDetailGroups.addView(textView, params);
    }

    /**
     * Each non-blank entry becomes its own bulleted line, 8dp apart.
     */
    private void addDetailListBlock(List<String> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (String item : items) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            TextView textView = new TextView(this);
            textView.setText("• " + item);
            textView.setTextColor(0xFF333333);
            textView.setTextSize(14);
            textView.setIncludeFontPadding(false);
            textView.setLineSpacing(dp(2), 1.0f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = dp(8);
            llDetailGroups.addView(textView, params);
        }
    }

    /**
     * Fallback layout under a fixed title. Groups with no items are skipped, and the section is
     * hidden when no group yields a visible row.
     */
    private void renderDetailGroups(List<MerchantDealDetailBean.DetailGroupBean> groups) {
        llDetailGroups.removeAllViews();
        if (groups == null || groups.isEmpty()) {
            llDetailGroups.setVisibility(View.GONE);
            return;
        }

        addDetailGroupsTitle("团购详情");
        boolean hasContent = false;
        for (MerchantDealDetailBean.DetailGroupBean group : sortedDetailGroups(groups)) {
            if (group == null || group.getItems() == null || group.getItems().isEmpty()) {
                continue;
            }
            // addDetailGroup is called before the OR, so every group is rendered even after
            // hasContent is already true.
            hasContent = addDetailGroup(group) || hasContent;
        }
        llDetailGroups.setVisibility(hasContent ? View.VISIBLE : View.GONE);
    }

    private void addDetailGroupsTitle(String title) {
        TextView textView = new TextView(this);
        textView.setText(title);
        textView.setTextColor(0xFF121827);
        textView.setTextSize(17);
        textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        textView.setIncludeFontPadding(false);
        llDetailGroups.addView(textView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns whether the group rendered any item. Its title is added even when it ends up
     * rendering none.
     */
    private boolean addDetailGroup(MerchantDealDetailBean.DetailGroupBean group) {
        String groupTitle = group.getTitle();
        if (!TextUtils.isEmpty(groupTitle)) {
            TextView title = new TextView(this);
            title.setText(groupTitle);
            title.setTextColor(0xFF121827);
            title.setTextSize(15);
            title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            title.setIncludeFontPadding(false);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = dp(16);
            llDetailGroups.addView(title, titleParams);
        }

        boolean hasItem = false;
        for (MerchantDealDetailBean.DetailItemBean item : sortedDetailItems(group.getItems())) {
            if (item == null || isEmptyDetailItem(item)) {
                continue;
            }
            hasItem = true;
            addDetailItemRow(item);
        }
        return hasItem;
    }

    /**
     * An item is empty only when its name, tag, description, meta text and price text are all
     * blank.
     */
    private boolean isEmptyDetailItem(MerchantDealDetailBean.DetailItemBean item) {
        return TextUtils.isEmpty(item.getName())
                && TextUtils.isEmpty(item.getTag())
                && TextUtils.isEmpty(item.getDesc())
                && TextUtils.isEmpty(buildDetailItemMeta(item))
                && TextUtils.isEmpty(formatDetailItemPrice(item.getPrice()));
    }

    /**
     * Row layout: a weighted left column with a dot, the name, an optional tag and an indented
     * description, and a single-line right column with meta and price.
     */
    private void addDetailItemRow(MerchantDealDetailBean.DetailItemBean item) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.TOP);
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = dp(8);
        llDetailGroups.addView(row, rowParams);

        LinearLayout leftColumn = new LinearLayout(this);
        leftColumn.setOrientation(LinearLayout.VERTICAL);
        row.addView(leftColumn, new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1));

        LinearLayout nameRow = new LinearLayout(this);
        nameRow.setGravity(Gravity.CENTER_VERTICAL);
        nameRow.setOrientation(LinearLayout.HORIZONTAL);
        leftColumn.addView(nameRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView dot = new TextView(this);
        dot.setText("•");
        dot.setTextColor(0xFFD9D9D9);
        dot.setTextSize(15);
        dot.setGravity(Gravity.CENTER);
        nameRow.addView(dot, new LinearLayout.LayoutParams(
                dp(18),
                dp(22)));

        TextView name = new TextView(this);
        name.setText(item.getName());
        name.setTextColor(0xFF222222);
        name.setTextSize(14);
        name.setIncludeFontPadding(false);
        nameRow.addView(name, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (!TextUtils.isEmpty(item.getTag())) {
            TextView tag = new TextView(this);
            tag.setText(item.getTag());
            tag.setTextColor(0xFFFF5A3C);
            tag.setTextSize(10);
            tag.setGravity(Gravity.CENTER);
            tag.setIncludeFontPadding(false);
            tag.setBackgroundResource(R.drawable.bg_merchant_detail_tag);
            tag.setPadding(dp(4), 0, dp(4), 0);
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    dp(16));
            tagParams.leftMargin = dp(6);
            nameRow.addView(tag, tagParams);
        }

        if (!TextUtils.isEmpty(item.getDesc())) {
            TextView desc = new TextView(this);
            desc.setText(item.getDesc());
            desc.setTextColor(0xFF8A8F99);
            desc.setTextSize(12);
            desc.setIncludeFontPadding(false);
            LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 18dp indent matches the dot column width, so the description lines up under the
            // name.
            descParams.leftMargin = dp(18);
            descParams.topMargin = dp(4);
            leftColumn.addView(desc, descParams);
        }

        String rightText = buildDetailItemRightText(buildDetailItemMeta(item), formatDetailItemPrice(item.getPrice()));
        if (!TextUtils.isEmpty(rightText)) {
            TextView meta = new TextView(this);
            meta.setText(rightText);
            meta.setTextColor(0xFF1F2937);
            meta.setTextSize(13);
            meta.setGravity(Gravity.RIGHT);
            meta.setSingleLine(true);
            meta.setIncludeFontPadding(false);
            LinearLayout.LayoutParams metaParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            metaParams.leftMargin = dp(8);
            row.addView(meta, metaParams);
        }
    }

    private List<MerchantDealDetailBean.DetailGroupBean> sortedDetailGroups(List<MerchantDealDetailBean.DetailGroupBean> source) {
        List<MerchantDealDetailBean.DetailGroupBean> result = new ArrayList<>(source);
        Collections.sort(result, new Comparator<MerchantDealDetailBean.DetailGroupBean>() {
            @Override
            public int compare(MerchantDealDetailBean.DetailGroupBean o1, MerchantDealDetailBean.DetailGroupBean o2) {
                return detailSortValue(o1 == null ? 0 : o1.getSort()) - detailSortValue(o2 == null ? 0 : o2.getSort());
            }
        });
        return result;
    }

    private List<MerchantDealDetailBean.DetailItemBean> sortedDetailItems(List<MerchantDealDetailBean.DetailItemBean> source) {
        List<MerchantDealDetailBean.DetailItemBean> result = new ArrayList<>(source);
        Collections.sort(result, new Comparator<MerchantDealDetailBean.DetailItemBean>() {
            @Override
            public int compare(MerchantDealDetailBean.DetailItemBean o1, MerchantDealDetailBean.DetailItemBean o2) {
                return detailSortValue(o1 == null ? 0 : o1.getSort()) - detailSortValue(o2 == null ? 0 : o2.getSort());
            }
        });
        return result;
    }

    private List<MerchantDealDetailBean.DetailBlockItemBean> sortedDetailBlockItems(List<MerchantDealDetailBean.DetailBlockItemBean> source) {
        List<MerchantDealDetailBean.DetailBlockItemBean> result = new ArrayList<>(source);
        Collections.sort(result, new Comparator<MerchantDealDetailBean.DetailBlockItemBean>() {
            @Override
            public int compare(MerchantDealDetailBean.DetailBlockItemBean o1, MerchantDealDetailBean.DetailBlockItemBean o2) {
                return detailSortValue(o1 == null ? 0 : o1.getSort()) - detailSortValue(o2 == null ? 0 : o2.getSort());
            }
        });
        return result;
    }

    /**
     * Joins value and quantity with a space; for example, value "大份" and quantity "2" give "大份
     * x2".
     */
    private String buildDetailItemMeta(MerchantDealDetailBean.DetailItemBean item) {
        List<String> parts = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getValue())) {
            parts.add(item.getValue());
        }
        String quantity = formatDetailItemQuantity(item.getQuantity());
        if (!TextUtils.isEmpty(quantity)) {
            parts.add(quantity);
        }
        return TextUtils.join(" ", parts);
    }

    /**
     * Plain numbers get an "x" prefix ("2" becomes "x2", "1.5" becomes "x1.5"). Anything else,
     * such as "2份", is shown as given.
     */
    private String formatDetailItemQuantity(String quantity) {
        if (TextUtils.isEmpty(quantity)) {
            return "";
        }
        String value = quantity.trim();
        return value.matches("\\d+(\\.\\d+)?") ? "x" + value : value;
    }

    /**
     * Plain numbers get a yuan sign ("39" becomes "¥39"). Values that already carry the half- or
     * full-width sign, or non-numeric text such as "39元", are kept as they are.
     */
    private String formatDetailItemPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        String value = price.trim();
        if (value.startsWith("¥") || value.startsWith("￥") || !value.matches("\\d+(\\.\\d+)?")) {
            return value;
        }
        return "¥" + value;
    }

    /**
     * When both parts are present they are joined by two spaces, as in "x2  ¥39"; otherwise
     * whichever part is non-empty is returned.
     */
    private String buildDetailItemRightText(String metaText, String priceText) {
        if (TextUtils.isEmpty(metaText) || TextUtils.isEmpty(priceText)) {
            return firstNotEmpty(metaText, priceText);
        }
        return metaText + "  " + priceText;
    }

    /**
     * URLs are trimmed and blank ones dropped before any view is added, so preview positions match
     * the views. The intro empty text is always hidden.
     */
    private void renderIntroImages(List<String> images) {
        llIntroImages.removeAllViews();
        tvIntroEmpty.setVisibility(View.GONE);
        if (images == null || images.isEmpty()) {
            llIntroImages.setVisibility(View.GONE);
            return;
        }

        ArrayList<String> previewImages = new ArrayList<>();
        for (String imageUrl : images) {
            String safeUrl = validImageUrl(imageUrl);
            if (!TextUtils.isEmpty(safeUrl)) {
                previewImages.add(safeUrl);
            }
        }
        if (previewImages.isEmpty()) {
            llIntroImages.setVisibility(View.GONE);
            return;
        }
        llIntroImages.setVisibility(View.VISIBLE);
        for (int position = 0; position < previewImages.size(); position++) {
            addIntroImage(previewImages.get(position), previewImages, position);
        }
    }

    /**
     * Each view gets its size once the bitmap arrives: height equals content width × bitmap height
     * / bitmap width. For example, a 984px content width and a 750×1500 image give 1968px. Width
     * and height are floored at 1, so there is no division by zero and no zero-height view.
     */
    private void addIntroImage(String imageUrl, ArrayList<String> previewImages, int position) {
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(getIntroImageHorizontalPadding(), 0, getIntroImageHorizontalPadding(), 0);
        imageView.setOnClickListener(view -> openImagePreview(previewImages, position));
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only images after the first get the 8dp top gap.
        if (llIntroImages.getChildCount() > 0) {
            imageParams.topMargin = dp(8);
        }
        llIntroImages.addView(imageView, imageParams);

        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        int contentWidth = getIntroImageContentWidth();
                        int bitmapWidth = Math.max(bitmap.getWidth(), 1);
                        int bitmapHeight = Math.max(bitmap.getHeight(), 1);
                        int scaledHeight = Math.max(1, contentWidth * bitmapHeight / bitmapWidth);
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = scaledHeight;
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageBitmap(bitmap);
                    }
                });
    }

    /**
     * Before layout the container width is 0, so the screen width is used instead.
     */
    private int getIntroImageContentWidth() {
        int containerWidth = llIntroImages.getWidth();
        if (containerWidth <= 0) {
            containerWidth = getResources().getDisplayMetrics().widthPixels;
        }
        return Math.max(1, containerWidth - getIntroImageHorizontalPadding() * 2);
    }

    private int getIntroImageHorizontalPadding() {
        return getResources().getDimensionPixelSize(R.dimen.dp_16);
    }

    /**
     * Skips blank URLs and clamps the start position into range; for example, position 5 with 3
     * items opens at 2.
     */
    private void openImagePreview(List<String> images, int position) {
        if (images == null || images.isEmpty()) {
            return;
        }
        ArrayList<VideoMultyItem> previewItems = new ArrayList<>();
        for (String imageUrl : images) {
            if (TextUtils.isEmpty(imageUrl)) {
                continue;
            }
            previewItems.add(new VideoMultyItem(imageUrl, 2, imageUrl));
        }
        if (previewItems.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, BannerPreviewActivity.class);
        intent.putExtra("extra_banner_items", previewItems);
        intent.putExtra("extra_banner_position", Math.max(0, Math.min(position, previewItems.size() - 1)));
        startActivity(intent);
    }

    /**
     * Only trims; blank input returns an empty string.
     */
    private String validImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String safeUrl = url.trim();
        return safeUrl;
    }

    /**
     * Each tag becomes a chip showing its name and count. The row is hidden when there are no
     * tags.
     */
    private void renderReviewTags(List<MerchantReviewTagBean.DataBean> tags) {
        llReviewTags.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            llReviewTags.setVisibility(View.GONE);
            return;
        }
        llReviewTags.setVisibility(View.VISIBLE);
        for (MerchantReviewTagBean.DataBean tag : tags) {
            TextView textView = new TextView(this);
            textView.setText(tag.getDisplayName() + " " + tag.getCount());
            textView.setTextColor(0xFFFF6A2E);
            textView.setTextSize(11);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.bg_merchant_review_tag);
            textView.setPadding(dp(12), 0, dp(12), 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(28));
            params.rightMargin = dp(8);
            llReviewTags.addView(textView, params);
        }
    }

    /**
     * The photo tab count is fixed text. The all tab and the total label use reviewCountText.
     */
    private void updateReviewFilterUi() {
        tvReviewAll.setText("全部 (" + reviewCountText + ")");
        tvReviewPhoto.setText("晒图 (0)");
        tvReviewLatest.setText("最新");
        tvReviewAll.setTextColor("all".equals(reviewFilter) ? 0xFF121827 : 0xFF6F7788);
        tvReviewPhoto.setTextColor("photo".equals(reviewFilter) ? 0xFF121827 : 0xFF6F7788);
        tvReviewLatest.setTextColor("latest".equals(reviewFilter) ? 0xFF121827 : 0xFF6F7788);
        reviewAllIndicator.setVisibility("all".equals(reviewFilter) ? View.VISIBLE : View.INVISIBLE);
        reviewPhotoIndicator.setVisibility("photo".equals(reviewFilter) ? View.VISIBLE : View.INVISIBLE);
        reviewLatestIndicator.setVisibility("latest".equals(reviewFilter) ? View.VISIBLE : View.INVISIBLE);
        tvReviewTotal.setText("全部 " + reviewCountText + " 条评价");
    }

    /**
     * The divider and total label stay visible even with no reviews; only the list and the empty
     * text swap.
     */
    private void renderReviewPreviewState() {
        boolean hasReviews = !reviews.isEmpty();
        rvReviews.setVisibility(hasReviews ? View.VISIBLE : View.GONE);
        tvReviewEmpty.setVisibility(hasReviews ? View.GONE : View.VISIBLE);
        reviewDivider.setVisibility(View.VISIBLE);
        tvReviewTotal.setVisibility(View.VISIBLE);
        updateReviewFilterUi();
    }

    /**
     * Skipped while a request is loading or when other deals are already shown. It needs a store
     * id or a merchant uid, and sends whichever are present.
     */
    private void requestStoreOtherDealsIfNeeded() {
        if (otherDealsLoading || !otherDeals.isEmpty() || deal == null) {
            return;
        }
        String storeId = firstStoreId();
        String merchantUid = deal.getMerchantUid();
        if (TextUtils.isEmpty(storeId) && TextUtils.isEmpty(merchantUid)) {
            return;
        }

        otherDealsLoading = true;
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(storeId)) {
            params.put("storeId", storeId);
        }
        if (!TextUtils.isEmpty(merchantUid)) {
            params.put("merchantUid", merchantUid);
        }
        params.put("lat", SharedPreferencesUtils.getParam(this, "lat", ""));
        params.put("lng", SharedPreferencesUtils.getParam(this, "lnt", ""));
        postJson(params, "https://api.service.example/uc/v1/merchant/store/detail/query", 1332, this);
    }

    /**
     * Returns the first store's resolved id, or else the deal's own store id.
     */
    private String firstStoreId() {
        if (stores != null && !stores.isEmpty() && stores.get(0) != null) {
            String storeId = stores.get(0).getResolvedStoreId();
            if (!TextUtils.isEmpty(storeId)) {
                return storeId;
            }
        }
        return deal == null ? "" : deal.getStoreId();
    }

    /**
     * An empty store reply keeps whatever the detail showed. The count uses the store's full list
     * size, so 4 store deals including this one show 3 cards under "全部 4 个团购".
     */
    private void renderStoreOtherDeals(List<MerchantDealBean> storeDeals) {
        if (storeDeals == null || storeDeals.isEmpty()) {
            return;
        }
        renderOtherDeals(storeDeals, storeDeals.size());
    }

    private void renderOtherDeals(List<MerchantDealBean> source) {
        renderOtherDeals(source, source == null ? 0 : source.size());
    }

    /**
     * Drops nulls and the current deal. The label shows the larger of the given total and the
     * number shown.
     */
    private void renderOtherDeals(List<MerchantDealBean> source, int totalCount) {
        otherDeals.clear();
        if (source != null) {
            for (MerchantDealBean item : source) {
                if (item == null) {
                    continue;
                }
                if (TextUtils.equals(item.getResolvedDealId(), deal == null ? "" : deal.getResolvedDealId())) {
                    continue;
                }
                otherDeals.add(item);
            }
        }
        otherDealsSection.setVisibility(otherDeals.isEmpty() ? View.GONE : View.VISIBLE);
        tvOtherDealsCount.setText("全部 " + Math.max(totalCount, otherDeals.size()) + " 个团购");
        otherDealAdapter.notifyDataSetChanged();
    }

    /**
     * The empty state resets every text and hides the cover and phone, so a reload without stores
     * clears old values.
     */
    private void renderFirstStore() {
        if (stores == null || stores.isEmpty()) {
            tvStoreCount.setText("暂无适用门店");
            tvStoreName.setText("暂无门店");
            tvStoreScore.setText("暂无评分");
            tvStorePrice.setText("");
            tvStoreMeta.setText("距离 暂无距离");
            tvStoreAddress.setText("");
            storeCoverFrame.setVisibility(View.GONE);
            ivStoreCover.setVisibility(View.GONE);
            tvStoreEmpty.setVisibility(View.GONE);
            tvStorePhone.setVisibility(View.GONE);
            return;
        }

        MerchantStoreBean store = stores.get(0);
        tvStoreCount.setText(stores.size() + "家门店通用");
        tvStoreName.setText(store.getDisplayName());
        tvStoreScore.setText(formatStoreScoreText(store));
        String storePriceText = formatStorePriceText(store);
        tvStorePrice.setVisibility(TextUtils.isEmpty(storePriceText) ? View.GONE : View.VISIBLE);
        tvStorePrice.setText(storePriceText);
        tvStoreMeta.setText(formatStoreMetaText(store));
        tvStoreAddress.setText(firstNotEmpty(store.getAddress(), ""));

        String coverImg = validImageUrl(store.getDisplayCoverImg());
        boolean hasCover = !TextUtils.isEmpty(coverImg);
        storeCoverFrame.setVisibility(View.VISIBLE);
        ivStoreCover.setVisibility(hasCover ? View.VISIBLE : View.GONE);
        tvStoreEmpty.setVisibility(hasCover ? View.GONE : View.VISIBLE);
        if (hasCover) {
            ImageLoadUtil.showImgWithDefault8(ivStoreCover, coverImg);
        }
        tvStorePhone.setVisibility(TextUtils.isEmpty(store.getDisplayPhone()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Uses score, then rating. A missing or zero value shows the no-score text; otherwise the text
     * is five fixed stars plus the formatted value.
     */
    private String formatStoreScoreText(MerchantStoreBean store) {
        String score = firstNotEmpty(store.getScore(), store.getRating());
        if (TextUtils.isEmpty(score) || "0".equals(score) || "0.0".equals(score)) {
            return "暂无评分";
        }
        return "★★★★★ " + MerchantGroupBuyUi.money(score);
    }

    private String formatStorePriceText(MerchantStoreBean store) {
        String avgPrice = store.getAvgPrice();
        if (TextUtils.isEmpty(avgPrice)) {
            return "";
        }
        return "¥" + MerchantGroupBuyUi.money(avgPrice) + "/人";
    }

    /**
     * Rewrites a leading "距您" as "距离 ", so "距您1.2km" becomes "距离 1.2km". Parts are joined by two
     * spaces, and the text falls back to a no-distance label when both are missing.
     */
    private String formatStoreMetaText(MerchantStoreBean store) {
        List<String> parts = new ArrayList<>();
        String distance = store.getDisplayDistanceText();
        if (!TextUtils.isEmpty(distance)) {
            if (distance.startsWith("距您")) {
                distance = "距离 " + distance.substring(2).trim();
            }
            parts.add(distance);
        }
        String businessText = store.getDisplayBusinessText();
        if (!TextUtils.isEmpty(businessText)) {
            parts.add(businessText);
        }
        return parts.isEmpty() ? "距离 暂无距离" : TextUtils.join("  ", parts);
    }

    /**
     * Without a loaded deal the button shows the unfavorited state.
     */
    private void updateFavoriteButton() {
        boolean isFavorite = deal != null && deal.isFavoriteDeal();
        tvFavorite.setText(isFavorite ? "已收藏" : "收藏");
        ivFavorite.setImageResource(isFavorite
                ? R.drawable.merchant_detail_icon_collect_active
                : R.drawable.merchant_detail_icon_bottom_collect);
    }

    /**
     * Rounds to the nearest pixel; for example, 14dp at density 2.625 is 36.75 + 0.5, which
     * truncates to 37.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // 未设置排序的项排在最后
    private int detailSortValue(int sort) {
        // For example, sort 0 or -1 maps to Integer.MAX_VALUE, and sort 2 stays 2.
        return sort <= 0 ? Integer.MAX_VALUE : sort;
    }

    /**
     * Title and text pair. The title also serves as the key for removing duplicates and for
     * finding the fixed rows.
     */
    private static class PurchaseNoticeUiItem {
        final String title;
        final String text;

        PurchaseNoticeUiItem(String title, String text) {
            this.title = title;
            this.text = text;
        }
    }

    /**
     * Token timeouts get no handling here; the page keeps its current state.
     */
    @Override
    public void tokenTimeOut(int requestCode) {
    }
}
