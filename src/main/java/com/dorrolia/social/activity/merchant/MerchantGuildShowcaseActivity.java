/*
 * Shows a paged list of showcase group-buy deals in one of two modes chosen by intent extras: the
 * current user's own showcase, or a given leader's public showcase. init reads the mode, wires the
 * list and pull-to-refresh, and requests the first page. In private mode it also queries the
 * leader home to learn leaderUid, which sharing the whole showcase needs. Every network reply
 * arrives in onResponse and is dispatched by request code, updating the shared fields pageNum,
 * hasNextPage, pageLoading and leaderUid. Sharing a single deal first fetches a share code if the
 * item has none, then opens a bottom-sheet panel whose entries send a mini-program card or a
 * web-page message to WeChat, with links carrying the deal id, share code and the current user's
 * id as referrer.
 */
package com.dorrolia.social.activity.merchant;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.MerchantLeaderShowcaseAdapter;
import com.dorrolia.social.bean.MerchantLeaderHomeBean;
import com.dorrolia.social.bean.MerchantLeaderShareCodeBean;
import com.dorrolia.social.bean.MerchantLeaderShowcasePageBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.MerchantGroupBuyRules;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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

/**
 * 我的橱窗 / 公会橱窗统一页面。
 */
public class MerchantGuildShowcaseActivity extends BaseActivity implements NetCallBack, MerchantLeaderShowcaseAdapter.OnShowcaseActionListener {

    /**
     * Intent extra keys: a true publicMode selects the public leader showcase, and leaderUid names
     * the leader whose showcase is listed. Callers starting this activity must use these keys.
     */
    public static final String EXTRA_PUBLIC_MODE = "publicMode";
    public static final String EXTRA_LEADER_UID = "leaderUid";

    /**
     * Sent as pageSize with every page request and passed to hasNextPage to decide whether another
     * page exists.
     */
    private static final int PAGE_SIZE = 20;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvShowcase;
    private TextView tvEmpty;
    private TextView tvNavTitle;
    private TextView tvHeaderTitle;
    private TextView tvHeaderDesc;
    private TextView tvShareShowcase;
    private FrameLayout flPublicAvatar;

    private MerchantLeaderShowcaseAdapter adapter;
    /**
     * The adapter holds this same list, so handlePage changes it in place and then notifies the
     * adapter; it is never reassigned.
     */
    private final List<MerchantLeaderShowcasePageBean.ItemBean> items = new ArrayList<>();
    private IWXAPI wxShareApi;
    private BottomSheetDialog shareDialog;
    /**
     * Item the share panel acts on. Null means the whole showcase is shared, which switches the
     * title, description, thumbnail, path and URL builders to leader-level values.
     */
    private MerchantLeaderShowcasePageBean.ItemBean shareTargetItem;

    private boolean publicMode;
    private String leaderUid;
    /**
     * Next page to request, counting from 1. It is reset to 1 on refresh and after a removal, and
     * only handlePage advances it, when the server reports more pages.
     */
    private int pageNum = 1;
    private boolean hasNextPage;
    /**
     * Stops page requests from overlapping. requestPage sets it; the 1350/1353 branch of
     * onResponse or the missing-leader early return clears it.
     */
    private boolean pageLoading;
    private boolean shareCodeLoading;
    /**
     * Item waiting for a share code, plus the deal id captured when the query was sent; the 1336
     * reply uses the item only if that id still matches its dealId.
     */
    private MerchantLeaderShowcasePageBean.ItemBean pendingShareCodeItem;
    private String pendingShareCodeDealId;

    @Override
    protected int getContentView() {
        return R.layout.activity_merchant_guild_showcase;
    }

    @Override
    protected void init() {
        publicMode = getIntent().getBooleanExtra(EXTRA_PUBLIC_MODE, false);
        // In private mode this may be absent at first and is then filled in by the home query
        // reply.
        leaderUid = getIntent().getStringExtra(EXTRA_LEADER_UID);

        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        refreshLayout = findViewById(R.id.refreshLayout);
        rvShowcase = findViewById(R.id.rv_showcase);
        tvEmpty = findViewById(R.id.tv_empty);
        tvNavTitle = findViewById(R.id.tv_nav_title);
        tvHeaderTitle = findViewById(R.id.tv_header_title);
        tvHeaderDesc = findViewById(R.id.tv_header_desc);
        tvShareShowcase = findViewById(R.id.tv_share_showcase);
        flPublicAvatar = findViewById(R.id.fl_public_avatar);

        adapter = new MerchantLeaderShowcaseAdapter(R.layout.item_merchant_guild_showcase, items);
        adapter.setPublicMode(publicMode);
        adapter.setOnShowcaseActionListener(this);
        rvShowcase.setLayoutManager(new LinearLayoutManager(this));
        rvShowcase.setAdapter(adapter);
        // Row taps read from items directly, because the adapter shows the same list.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> openDeal(items.get(position)));

        // Pull-to-refresh restarts from page 1, so handlePage clears items before adding the fresh
        // page.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            requestPage(false);
        });
        // Load-more makes a request only when the last page reported more data; otherwise it marks
        // the footer as exhausted.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (hasNextPage) {
                requestPage(false);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });

        tvShareShowcase.setOnClickListener(v -> shareShowcase());
        registerShareSdk();
        renderModeHeader();
        // Public mode skips the home query because leaderUid comes from the intent. Private mode
        // sends the home and first-page requests together, since the private page request needs no
        // leaderUid.
        if (publicMode) {
            requestPage(true);
        } else {
            requestHome();
            requestPage(true);
        }
    }

    private void registerShareSdk() {
        // Registers the app with the WeChat SDK. shareToWechat calls this again if the API object
        // is still null.
        wxShareApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxShareApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void renderModeHeader() {
        tvNavTitle.setText(publicMode ? "公会橱窗" : "我的橱窗");
        tvHeaderTitle.setText(publicMode ? "公会橱窗" : "我的橱窗商品");
        tvHeaderDesc.setVisibility(publicMode ? View.VISIBLE : View.GONE);
        tvShareShowcase.setText(publicMode ? "分享" : "分享橱窗");
        flPublicAvatar.setVisibility(publicMode ? View.VISIBLE : View.GONE);
    }

    private void requestHome() {
        // The reply is handled by case 1348 in onResponse, which only stores leaderUid. A failure
        // is ignored, and shareShowcase then keeps refusing to share the whole showcase.
        postJson(new HashMap<>(), "https://api.showcase.example/uc/v1/merchant/leader/home/query", 1348, this);
    }

    /**
     * Posts the request for the current pageNum. showLoading shows a progress dialog only for the
     * first load, since refresh and load-more have their own indicators.
     */
    private void requestPage(boolean showLoading) {
        if (pageLoading) {
            return;
        }
        pageLoading = true;
        if (showLoading) {
            showProgress("");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        if (publicMode) {
            // Without a leader id the public query cannot be made, so the method undoes the
            // loading state and stops any refresh or load-more animation that triggered the call.
            if (TextUtils.isEmpty(leaderUid)) {
                pageLoading = false;
                hideProgress();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ToastUtil.show("缺少公会信息");
                return;
            }
            params.put("leaderUid", leaderUid);
            postJson(params, "https://api.showcase.example/uc/v1/merchant/leader/showcase/public/deal/page", 1353, this);
        } else {
            postJson(params, "https://api.showcase.example/uc/v1/merchant/leader/showcase/page", 1350, this);
        }
    }

    /**
     * Page 1 replaces the list and later pages append to it. Example: page 1 returns 20 items and
     * more pages exist, so items holds 20 and pageNum becomes 2; the next load-more appends page
     * 2.
     */
    private void handlePage(MerchantLeaderShowcasePageBean.DataBean data) {
        // A null data block counts as an empty page, and it also ends paging through the
        // hasNextPage check below.
        List<MerchantLeaderShowcasePageBean.ItemBean> pageItems = data == null ? new ArrayList<>() : data.getList();
        if (pageNum == 1) {
            items.clear();
        }
        items.addAll(pageItems);
        // The bean computes this from the page number and size used for this request, before
        // pageNum is advanced.
        hasNextPage = data != null && data.hasNextPage(pageNum, PAGE_SIZE);
        if (hasNextPage) {
            pageNum++;
        }
        adapter.notifyDataSetChanged();
        tvEmpty.setText("暂无橱窗商品");
        tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // After the last page the footer switches to no-more-data so load-more stops firing.
        if (!hasNextPage) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Items without a dealId are ignored. When the item has a share code, the extras mark the
     * visit as coming from a leader showcase with source 2, the same value used by the share-code
     * query and the share links.
     */
    private void openDeal(MerchantLeaderShowcasePageBean.ItemBean item) {
        if (item == null || TextUtils.isEmpty(item.getDealId())) {
            return;
        }
        Intent intent = new Intent(this, MerchantDealDetailActivity.class)
                .putExtra("dealId", item.getDealId());
        if (!TextUtils.isEmpty(item.getShareCode())) {
            intent.putExtra("shareCode", item.getShareCode());
            intent.putExtra("leaderSource", String.valueOf(2));
            intent.putExtra("fromLeaderShowcase", "1");
        }
        startActivity(intent);
    }

    private void shareShowcase() {
        // The whole-showcase links need leaderUid; in private mode it is known only after the home
        // query has answered.
        if (TextUtils.isEmpty(leaderUid)) {
            ToastUtil.show("公会信息加载中，请稍后");
            return;
        }
        // Clearing the target makes the panel and every message builder use leader-level values.
        shareTargetItem = null;
        showSharePanel();
    }

    @Override
    public void onShareProduct(MerchantLeaderShowcasePageBean.ItemBean item) {
        if (item == null || TextUtils.isEmpty(item.getDealId())) {
            ToastUtil.show("缺少团购信息");
            return;
        }
        if (TextUtils.isEmpty(item.getShareCode())) {
            if (shareCodeLoading) {
                ToastUtil.show("分享码生成中，请稍后");
                return;
            }
            // The item is remembered so that the reply can write the code back onto it.
            pendingShareCodeItem = item;
            pendingShareCodeDealId = item.getDealId();
            shareCodeLoading = true;
            HashMap<String, Object> params = new HashMap<>();
            params.put("dealId", item.getDealId());
            params.put("source", 2);
            showProgress("");
            postJson(params, "https://api.showcase.example/uc/v1/merchant/leader/share/code/query", 1336, this);
            return;
        }
        shareTargetItem = item;
        showSharePanel();
    }

    @Override
    public void onRemove(MerchantLeaderShowcasePageBean.ItemBean item) {
        if (item == null || TextUtils.isEmpty(item.getResolvedId())) {
            ToastUtil.show("缺少橱窗信息");
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("移除橱窗")
                .setMessage("确认把该团购移出橱窗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("移除", (dialog, which) -> removeItem(item))
                .show();
    }

    /**
     * Sends the resolved id under both id and showcaseId, along with the dealId. On success the
     * 1352 reply reloads the list from page 1.
     */
    private void removeItem(MerchantLeaderShowcasePageBean.ItemBean item) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", item.getResolvedId());
        params.put("showcaseId", item.getResolvedId());
        params.put("dealId", item.getDealId());
        showProgress("");
        postJson(params, "https://api.showcase.example/uc/v1/merchant/leader/showcase/remove", 1352, this);
    }

    /**
     * Builds the panel fresh each time, dismissing any previous one first. Only the WeChat chat
     * and timeline entries stay visible.
     */
    private void showSharePanel() {
        dismissShareDialog();
        View view = View.inflate(this, R.layout.dialog_share_app_server, null);
        LinearLayout wxShare = view.findViewById(R.id.ll_wx);
        LinearLayout wxCircleShare = view.findViewById(R.id.ll_wx_circle);
        LinearLayout talkShare = view.findViewById(R.id.ll_tall_friend);
        LinearLayout haibaoShare = view.findViewById(R.id.ll_hai_bao);
        LinearLayout llCopy = view.findViewById(R.id.ll_copy);
        View rlCancel = view.findViewById(R.id.rl_cancel);
        haibaoShare.setVisibility(View.GONE);
        talkShare.setVisibility(View.GONE);
        llCopy.setVisibility(View.GONE);
        wxShare.setOnClickListener(v -> shareToWechat(SendMessageToWX.Req.WXSceneSession));
        wxCircleShare.setOnClickListener(v -> shareToWechat(SendMessageToWX.Req.WXSceneTimeline));
        llCopy.setOnClickListener(v -> copyShareLink());
        rlCancel.setOnClickListener(v -> dismissShareDialog());

        shareDialog = new BottomSheetDialog(this, R.style.dialog);
        shareDialog.setContentView(view);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setOnDismissListener(dialog -> resetWindowAlpha());
        // Once shown, the sheet is forced to its expanded state so the whole panel is visible
        // without dragging.
        shareDialog.setOnShowListener(dialog -> {
            View bottomSheet = shareDialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        // The activity window is dimmed to half opacity here. The dismiss listener restores it, so
        // every path that closes the panel goes through dismiss.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;
        window.setAttributes(lp);
        shareDialog.show();
    }

    /**
     * Checks that WeChat is installed, then loads the deal cover as a bitmap. With no cover
     * (whole-showcase share) or a failed load, the launcher icon is used instead. The send happens
     * later, from the Glide callback.
     */
    private void shareToWechat(int flag) {
        if (wxShareApi == null) {
            registerShareSdk();
        }
        if (wxShareApi == null || !wxShareApi.isWXAppInstalled()) {
            ToastUtil.show("请安装微信");
            return;
        }
        String thumbUrl = shareThumbUrl();
        if (!TextUtils.isEmpty(thumbUrl)) {
            Glide.with(this).asBitmap().load(thumbUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    sendWechat(flag, resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    sendWechat(flag, defaultShareBitmap());
                }
            });
        } else {
            sendWechat(flag, defaultShareBitmap());
        }
    }

    /**
     * Chat sessions get a mini-program card, with the H5 URL as its webpageUrl; other scenes get a
     * plain web page. The card's thumbnail comes from compressedShareThumb, while the web page
     * uses a 120x120 scaled copy.
     */
    private void sendWechat(int flag, Bitmap shareBitmap) {
        if (flag == SendMessageToWX.Req.WXSceneSession) {
            WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
            miniProgramObject.webpageUrl = buildShareUrl();
            miniProgramObject.userName = "YOUR_MINI_PROGRAM_ORIGIN_ID";
            miniProgramObject.path = buildMiniProgramPath();
            miniProgramObject.miniprogramType = 0;
            WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
            msg.title = shareTitle();
            msg.description = shareDesc();
            msg.thumbData = compressedShareThumb(shareBitmap);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = Utils.buildTransaction("merchantGuildMini");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxShareApi.sendReq(req);
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = buildShareUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareTitle();
            msg.description = shareDesc();
            msg.thumbData = Utils.bmpToByteArray(Bitmap.createScaledBitmap(shareBitmap, 120, 120, true), true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = Utils.buildTransaction("merchantGuildWeb");
            req.message = msg;
            req.scene = flag;
            wxShareApi.sendReq(req);
        }
        // The panel closes once the request is handed to the SDK, whether or not the user finishes
        // sharing.
        dismissShareDialog();
    }

    /**
     * Gives the deal-detail path for a single item and the leader showcase path otherwise; both
     * end with the referrer parameter.
     */
    private String buildMiniProgramPath() {
        if (shareTargetItem != null) {
            String path = "packageUser/pages/product-detail/index?id=" + Uri.encode(shareTargetItem.getDealId());
            return appendShowcaseDealShareParams(path);
        }
        String path = "packageUser/pages/leader-showcase-public/index?leaderUid=" + Uri.encode(leaderUid);
        return appendReferrer(path);
    }

    /**
     * Builds an H5 launch link with the same choice of type. MerchantGroupBuyRules appends the
     * mini-program env version after the referrer.
     */
    private String buildShareUrl() {
        if (shareTargetItem != null) {
            String path = "https://h5.showcase.example/merchant/share/launch?type=deal&id=" + Uri.encode(shareTargetItem.getDealId());
            return MerchantGroupBuyRules.appendMiniProgramEnvVersion(appendShowcaseDealShareParams(path));
        }
        String path = "https://h5.showcase.example/merchant/share/launch?type=leader&leaderUid=" + Uri.encode(leaderUid);
        return MerchantGroupBuyRules.appendMiniProgramEnvVersion(appendReferrer(path));
    }

    /**
     * Dereferences shareTargetItem, so it is reached only from the non-null branches above. Share
     * code and leaderSource=2 are added only when a code exists.
     */
    private String appendShowcaseDealShareParams(String path) {
        if (!TextUtils.isEmpty(shareTargetItem.getShareCode())) {
            path += "&shareCode=" + Uri.encode(shareTargetItem.getShareCode())
                    + "&leaderSource=2";
        }
        return appendReferrer(path);
    }

    /**
     * Appends the logged-in user's id as referrerUid, using & when the path already has a query
     * and ? otherwise. Example: "...index?leaderUid=7" with userId 42 becomes
     * "...index?leaderUid=7&referrerUid=42".
     */
    private String appendReferrer(String path) {
        String userId = String.valueOf(SharedPreferencesUtils.getParam(this, "userId", ""));
        if (TextUtils.isEmpty(userId)) {
            return path;
        }
        return path + (path.contains("?") ? "&" : "?")
                + "referrerUid=" + Uri.encode(userId);
    }

    private String shareTitle() {
        return shareTargetItem == null ? "我的团购橱窗" : shareTargetItem.getTitle();
    }

    private String shareDesc() {
        return shareTargetItem == null ? "精选团购橱窗" : "扫码查看团购详情";
    }

    private String shareThumbUrl() {
        return shareTargetItem == null ? "" : shareTargetItem.getCover();
    }

    private Bitmap defaultShareBitmap() {
        return BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
    }

    /**
     * Scales the bitmap to 320x256 dp and JPEG-compresses it, lowering quality by 10 until the
     * output is at most 128 KiB. The qualities tried are 85, 75, 65, 55 and 45; the result at 45
     * is returned even if it is still over the limit.
     */
    private byte[] compressedShareThumb(Bitmap source) {
        Bitmap scaled = Bitmap.createScaledBitmap(source, dp(320), dp(256), true);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 85;
        do {
            output.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 10;
        } while (output.size() > 128 * 1024 && quality >= 45);
        return output.toByteArray();
    }

    /**
     * Copies the same H5 link used for WeChat web shares. The toast appears only when the
     * clipboard service exists, and the panel closes either way.
     */
    private void copyShareLink() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("merchant_guild_share", buildShareUrl()));
            ToastUtil.show("复制成功");
        }
        dismissShareDialog();
    }

    /**
     * Does nothing when no panel is showing. Otherwise dismissing fires the listener that restores
     * window opacity.
     */
    private void dismissShareDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    private void resetWindowAlpha() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.f;
        window.setAttributes(lp);
    }

    /**
     * Converts dp to pixels, rounded to nearest. Example: 320 at density 3 gives 960.
     */
    private int dp(int value) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }

    @Override
    public void tokenTimeOut(int requestCode) {
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1348:
                if (!isSuccess) {
                    return;
                }
                MerchantLeaderHomeBean leaderHomeBean = GsonUtil.getObject(result, MerchantLeaderHomeBean.class);
                // leaderUid is replaced only by a successful reply that carries data; otherwise
                // the previous value stays.
                if (leaderHomeBean != null && leaderHomeBean.isSuccess() && leaderHomeBean.getData() != null) {
                    leaderUid = leaderHomeBean.getData().getLeaderUid();
                }
                break;
            case 1350:
            case 1353:
                hideProgress();
                pageLoading = false;
                if (!isSuccess) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    ToastUtil.show("橱窗加载失败");
                    return;
                }
                MerchantLeaderShowcasePageBean pageBean = GsonUtil.getObject(result, MerchantLeaderShowcasePageBean.class);
                if (pageBean != null && pageBean.isSuccess()) {
                    handlePage(pageBean.getData());
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    ToastUtil.show(pageBean != null && !TextUtils.isEmpty(pageBean.getMsg()) ? pageBean.getMsg() : "橱窗加载失败");
                }
                break;
            case 1336:
                hideProgress();
                shareCodeLoading = false;
                if (!isSuccess) {
                    clearPendingShareCodeItem();
                    ToastUtil.show("分享码生成失败，请稍后再试");
                    return;
                }
                MerchantLeaderShareCodeBean shareCodeBean = GsonUtil.getObject(result, MerchantLeaderShareCodeBean.class);
                // The share is abandoned if any part is missing, or if the pending item's deal id
                // no longer matches the one captured at request time.
                if (shareCodeBean == null || !shareCodeBean.isSuccess() || shareCodeBean.getData() == null || TextUtils.isEmpty(shareCodeBean.getData().getShareCode()) || !isPendingShareCodeItemValid()) {
                    clearPendingShareCodeItem();
                    ToastUtil.show("分享码生成失败，请稍后再试");
                    return;
                }
                // Writing the code onto the item lets a later share of the same row skip the
                // query. The item then becomes the share target.
                pendingShareCodeItem.setShareCode(shareCodeBean.getData().getShareCode());
                shareTargetItem = pendingShareCodeItem;
                clearPendingShareCodeItem();
                showSharePanel();
                break;
            case 1352:
                hideProgress();
                if (!isSuccess) {
                    ToastUtil.show("移除失败");
                    return;
                }
                SuccessBaseBean successBaseBean = GsonUtil.getObject(result, SuccessBaseBean.class);
                if (successBaseBean != null && successBaseBean.isSuccess()) {
                    ToastUtil.show("已移除");
                    // Reloads from page 1 so that the removed deal drops out of the list.
                    pageNum = 1;
                    requestPage(false);
                } else {
                    ToastUtil.show(successBaseBean != null && !TextUtils.isEmpty(successBaseBean.getMsg()) ? successBaseBean.getMsg() : "移除失败");
                }
                break;
            default:
                break;
        }
    }

    /**
     * True only when an item is pending and its dealId equals the id captured when the query was
     * sent.
     */
    private boolean isPendingShareCodeItemValid() {
        return pendingShareCodeItem != null
                && !TextUtils.isEmpty(pendingShareCodeDealId)
                && pendingShareCodeDealId.equals(pendingShareCodeItem.getDealId());
    }

    private void clearPendingShareCodeItem() {
        pendingShareCodeItem = null;
        pendingShareCodeDealId = "";
    }

    @Override
    protected void onDestroy() {
        dismissShareDialog();
        super.onDestroy();
    }
}
