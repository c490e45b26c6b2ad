/*
 * Shows the invite records returned by a purchase-history query and lets the user follow or
 * unfollow each listed user, open their profile, or share an invite link. init wires the back and
 * invite buttons, sends the query (type 2), then initData registers the WeChat and QQ SDKs and
 * builds the adapter over the shared list field. The reply arrives in onResponse under request
 * code 1181, which appends to that same list and refreshes the adapter. The invite button opens a
 * bottom-sheet dialog whose QQ, WeChat chat and WeChat timeline entries all share one web URL,
 * built from the stored userId and marketId.
 */
package com.dorrolia.social.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.InviteRecordAdapter;
import com.dorrolia.social.bean.InviteRecordBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.Utils;
import com.dorrolia.social.util.ViewUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteRecordVipActivity extends BaseActivity implements View.OnClickListener, NetCallBack {

    private RecyclerView rvList;
    /**
     * Handed to InviteRecordAdapter as the same instance, so onResponse appends to it in place,
     * and the positions given to click callbacks index straight into it.
     */
    private List<InviteRecordBean.DataDTO> list = new ArrayList<>();
    private InviteRecordAdapter adapter;
    private String id;

    private BottomSheetDialog shareDialog;
    /**
     * Last offset reported by onSlide, read when the sheet starts settling to decide whether the
     * user dragged far enough down to close it.
     */
    private float slideOffset = 0;
    private LinearLayout llInvite;//我要邀请
    /**
     * Set by regToWx during initData; shareActiveType sends through it, so WeChat sharing depends
     * on initData having run.
     */
    private IWXAPI iwxapi;

    private String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Passed as SHARE_TO_QQ_EXT_INT with every QQ share; nothing in this class changes it from 0.
     */
    private int mExtarFlag = 0x00;
    private String mAppid = "YOUR_QQ_APP_ID";
    /**
     * Static, so every instance that runs initData replaces it; doShareToQQ checks it for null
     * before sharing.
     */
    public static Tencent mTencent;

    @Override
    protected int getContentView() {
        return R.layout.activity_invite_record_vip;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        findViewById(R.id.iv_left).setOnClickListener(this);
        llInvite = (LinearLayout) findViewById(R.id.ll_invite);
        llInvite.setOnClickListener(this);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        // The reply to this query is handled under code 1181 in onResponse.
        getPurchaseHistory();
        initData();
    }

    private void initData() {
        regToWx();
        // The third argument is the FileProvider authority given to the QQ SDK.
        mTencent = Tencent.createInstance(mAppid, this,
                "com.dorrolia.social.fileProvider");

        adapter = new InviteRecordAdapter(list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);

        // Only the follow button and the avatar of a row react here; position indexes list
        // directly.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_attention:
                        // Taps for which isFastClick returns true are dropped, so rapid taps do
                        // not send repeated follow requests.
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        Map<String, Object> followMaps = new HashMap<>();
                        // isFans 0 means not yet followed: the add endpoint is called under code
                        // 1030 and the row flips to 1; any other value calls remove under code
                        // 1040 and flips to 0. The flag and row change at once without waiting for
                        // the reply, and onResponse has no branch for either code.
                        if (list.get(position).getIsFans() == 0) {
                            //foll
                            followMaps.put("followUid", list.get(position).getUid());
                            postJson(followMaps, "https://api.social-app.example/uc/v1/userinfo/fans/add", 1030, InviteRecordVipActivity.this);
                            list.get(position).setIsFans(1);
                            adapter.notifyItemChanged(position);
                        } else {
                            //unFoll
                            followMaps.put("followUid", list.get(position).getUid());
                            postJson(followMaps, "https://api.social-app.example/uc/v1/userinfo/fans/remove", 1040, InviteRecordVipActivity.this);
                            list.get(position).setIsFans(0);
                            adapter.notifyItemChanged(position);
                        }
                        break;
                    case R.id.iv_header:
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        MobclickAgent.onEvent(InviteRecordVipActivity.this, "hotActor");
                        // Opens the profile of the tapped row, passing its uid as the id extra.
                        startActivity(new Intent(InviteRecordVipActivity.this, PersonActivity.class).putExtra("id", list.get(position).getUid()));
                        break;
                }
            }
        });
    }

    /**
     * 邀请码购买记录
     */
    private void getPurchaseHistory() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("type", 2);
        postJson(maps, "https://api.social-app.example/uc/v1/market/bought/query", 1181, InviteRecordVipActivity.this);
    }

    @Override
    public void onClick(View view) {
        // Any view other than the back arrow is taken as the invite button, the only other view
        // given this listener.
        if (view.getId() == R.id.iv_left) {
            finish();
        } else {//邀请
            initShare();
        }
    }

    @Override
    public void onResponse(boolean isSuccess, int code, String response) throws Exception {
        LogUtil.d("hello", response);
        switch (code) {
            case 1181:
                InviteRecordBean inviteRecordBean = GsonUtil.getObject(response, InviteRecordBean.class);
                // Returned records are appended after whatever list already holds.
                list.addAll(inviteRecordBean.getData());
                adapter.notifyDataSetChanged();
                // The invite entry is hidden only when more than one record is present: two
                // records give GONE, while zero or one give VISIBLE.
                if (list.size() > 1) {
                    llInvite.setVisibility(View.GONE);
                } else {
                    llInvite.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * A token timeout is ignored on this screen.
     */
    @Override
    public void tokenTimeOut(int code) {

    }

    /**
     * Creates the WeChat API with signature checking on and registers the app id with it.
     */
    private void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        //将应用的appId注册到微信
        iwxapi.registerApp(APP_ID);

    }

    //弹窗分享
    private void initShare() {
        String webUrl = String.format("%sshare/199?uid=%s&type=2&marketId=%s", "https://h5.social-app.example/",
                SharedPreferencesUtils.getParam(this, "userId", ""),
                SharedPreferencesUtils.getParam(this, "marketId", ""));

        // Inflated without a parent; it only gains one once setContentView places it in the
        // dialog.
        View view = View.inflate(this, R.layout.dialog_share_app, null);
        LinearLayout llWx = view.findViewById(R.id.ll_wx);
        LinearLayout llWxCircle = view.findViewById(R.id.ll_wx_circle);

        LinearLayout llTall = view.findViewById(R.id.ll_tall_friend);//qq好友;
        llTall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // A missing QQ client shows a prompt, whereas the WeChat chat entry returns
                // silently when WeChat is missing and the timeline entry checks nothing.
                if (!StringUtil.isQQClientAvailable(InviteRecordVipActivity.this)) {
                    showMessage(" 请安装QQ");
                    return;
                }

                // A default-type QQ share carries a title, summary, target link and image URL.
                final Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, getString(R.string.vip_share_title));
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, getString(R.string.vip_share_text));
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, webUrl);
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, getString(R.string.vip_share_img));
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, mExtarFlag);
                doShareToQQ(params);

                MobclickAgent.onEvent(InviteRecordVipActivity.this, "vipShare","qq");
            }
        });

        llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (!StringUtil.isWxInstall(InviteRecordVipActivity.this)) {
                    return;
                }
                shareActiveType(1, webUrl);

                MobclickAgent.onEvent(InviteRecordVipActivity.this, "vipShare","wx");
            }
        });
        llWxCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                shareActiveType(2, webUrl);

                MobclickAgent.onEvent(InviteRecordVipActivity.this, "vipShare","wxFriends");
            }
        });
        RelativeLayout rlCancel = view.findViewById(R.id.rl_cancel);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog = new BottomSheetDialog(this, R.style.dialog);
        shareDialog.setContentView(view);
        shareDialog.setCanceledOnTouchOutside(true);
        // Restores full window opacity on every dismissal, undoing the dimming applied just before
        // show.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                window.setAttributes(lp);
            }
        });

        // view.getParent is the sheet container only after setContentView, so this lookup must
        // come after it.
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // The collapsed sheet shows 222 dp of content.
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(this, 222));
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A hidden sheet is forced back to collapsed, so a swipe never leaves an open but
                // invisible dialog; instead the dialog is dismissed when settling begins after a
                // drag below -0.28. A release at -0.3 dismisses, while one at -0.2 snaps back.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == 2) {//BottomSheetBehavior.STATE_SETTLING
                    if (slideOffset <= -0.28) {
                        shareDialog.dismiss();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                InviteRecordVipActivity.this.slideOffset = slideOffset;
            }
        });
        // The field outlives each dialog, so it is reset so an old drag cannot trigger a dismiss.
        slideOffset = 0;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the activity window to half opacity while the sheet is open.
        lp.alpha = 0.5f;
        window.setAttributes(lp);
        shareDialog.show();
    }

    /**
     * The outcome is reported through qqShareListener; nothing is shared if mTencent is null.
     */
    private void doShareToQQ(final Bundle params) {
        if (mTencent != null) {
            mTencent.shareToQQ(this, params, qqShareListener);
        }
    }

    /**
     * Turns each QQ share outcome into a short message to the user.
     */
    IUiListener qqShareListener = new DefaultUiListener() {
        @Override
        public void onCancel() {
            showMessage("分享取消了");
        }

        @Override
        public void onComplete(Object response) {
            showMessage("分享成功");
        }

        @Override
        public void onError(UiError e) {
            showMessage("" + e.errorMessage);
        }

        @Override
        public void onWarning(int i) {
            // Only warning code -19 produces a message, asking the user to let QQ read the shared
            // file; other warnings are silent.
            if (i == -19) {
                showMessage("请授权手Q访问分享的文件的读取权限!");
            }
        }
    };

    //用于区分，分享的目标
    private void shareActiveType(int type, String url) {

        // Sharing to WeChat happens only once the share image has loaded, since no load-failure
        // callback is overridden.
        Glide.with(this).asBitmap().load(getString(R.string.vip_share_img)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bt, @Nullable Transition<? super Bitmap> transition) {
                Bitmap bp = bt;
                // The image is scaled to 120 by 120 pixels to keep the thumbnail bytes small.
                Bitmap thump = Bitmap.createScaledBitmap(bp, 120, 120, true);
                //初始化一个 WXWebpageObject 对象
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;

                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = getString(R.string.vip_share_title);
                msg.description = getString(R.string.vip_share_text);
                msg.thumbData = Utils.bmpToByteArray(thump, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;

                // Type 1 targets a WeChat chat; any other value, such as the 2 used by the
                // timeline entry, targets the timeline.
                if (type == 1) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                iwxapi.sendReq(req);

            }
        });
    }

    /**
     * Makes a per-request id from the type and the current time: "webpage" at 12345 ms gives
     * "webpage12345", and null gives just "12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
