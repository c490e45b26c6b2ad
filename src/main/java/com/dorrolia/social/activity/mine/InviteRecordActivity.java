/*
 * Shows up to two invited friends, loaded from a market query endpoint, as avatar and nickname
 * slots, and lets the user share an invite link to QQ, a WeChat chat or WeChat Moments. init
 * registers the QQ instance, binds the views, posts the query and registers the WeChat API; the
 * reply arrives in onResponse, which fills the slots. Tapping either avatar opens a bottom-sheet
 * share dialog whose entries hand the same link to doShareToQQ or shareActiveType. The sheet
 * callbacks share slideOffset, and the activity window is dimmed to half alpha while the dialog is
 * shown and restored when it is dismissed.
 */
package com.dorrolia.social.activity.mine;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.notice.AdvertisingCitySelectionActivity;
import com.dorrolia.social.bean.InviteRecordBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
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

import java.util.HashMap;
import java.util.List;

/**
 * @功能 邀请记录
 */
public class InviteRecordActivity extends BaseActivity implements View.OnClickListener, NetCallBack {

    private Button btnInvite;
    /**
     * First and second friend slots, filled from the first and second entries of the query reply.
     */
    private LinearLayout llFirst;
    private ImageView ivFirst;
    private TextView tvFirst;
    private LinearLayout llSecond;
    private ImageView ivSecond;
    private TextView tvSecond;
    private LinearLayout llReturnMoney;
    /**
     * Replaced by a new dialog on each initShare call; the cancel button and sheet callback always
     * dismiss the latest one.
     */
    private BottomSheetDialog shareDialog;
    /***** Begin QQ 相关内容 *****/
    //QQ提供的唯一识别码
    private String mAppid = "YOUR_QQ_APP_ID";
    //主要用于QQ分享后回调时使用
    public static Tencent mTencent;
    /***** Begin 微信相关内容 ****/
    private IWXAPI iwxapi;
    /**
     * Last offset reported by onSlide, read by onStateChanged to decide whether a released drag
     * should close the dialog.
     */
    private float slideOffset = 0;
    /**
     * Used both to create the WeChat API object and to register with it.
     */
    private String APP_ID = "YOUR_WECHAT_APP_ID";
    //QQ分享时附加的参数
    private int mExtarFlag = 0x00;


    @Override
    protected int getContentView() {
        return R.layout.activity_invite_record;
    }

    @Override
    protected void init() {
        // Pushes the title bar below the status bar and uses dark status-bar text and navigation
        // icons on the white background.
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        //注册QQ
        mTencent = Tencent.createInstance(mAppid, this, "com.dorrolia.social.fileProvider");
        findViewById(R.id.iv_left).setOnClickListener(this);
        llReturnMoney = (LinearLayout) findViewById(R.id.ll_return_money);
        btnInvite = (Button) findViewById(R.id.btn_invite);
        llFirst = (LinearLayout) findViewById(R.id.ll_first);
        ivFirst = (ImageView) findViewById(R.id.iv_first);
        tvFirst = (TextView) findViewById(R.id.tv_first);
        llSecond = (LinearLayout) findViewById(R.id.ll_second);
        ivSecond = (ImageView) findViewById(R.id.iv_second);
        tvSecond = (TextView) findViewById(R.id.tv_second);
        ivFirst.setOnClickListener(this);
        ivSecond.setOnClickListener(this);
        // iwxapi is set only in regToWx, which runs here, before any WeChat share can start, since
        // shares begin from a later avatar tap.
        getPurchaseHistory();
        regToWx();
    }

    /**
     * Token expiry for this screen's request is ignored.
     */
    @Override
    public void tokenTimeOut(int requestCode) {

    }

    /**
     * 获取推广好友
     */
    private void getPurchaseHistory() {
        HashMap param = new HashMap<>();
        param.put("type", 1);
        // Request code 1181 goes with the post, but onResponse checks neither it nor the result
        // flag, so every callback is parsed as this query's reply.
        postJson(param, "https://api.invite.example/uc/v1/market/bought/query", 1181, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_first:
            // Both avatars open the same share sheet.
            case R.id.iv_second:
                initShare();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(boolean result, int requestCode, String msg) throws Exception {
        InviteRecordBean inviteRecordBean = GsonUtil.getObject(msg, InviteRecordBean.class);
        List<InviteRecordBean.DataDTO> list = inviteRecordBean.getData();
        // One entry fills the first slot and two fill both; an empty list or more than two entries
        // leaves the views as the layout set them.
        if (list.size()==1){
            llSecond.setVisibility(View.VISIBLE);
            ImageLoadUtil.showImgWithHeader(ivFirst, list.get(0).getHeaderImg());
            tvFirst.setText(list.get(0).getNickname());
        }else if (list.size()==2){
            llSecond.setVisibility(View.VISIBLE);
            ImageLoadUtil.showImgWithHeader(ivFirst, list.get(0).getHeaderImg());
            tvFirst.setText(list.get(0).getNickname());
            ImageLoadUtil.showImgWithHeader(ivSecond, list.get(1).getHeaderImg());
            tvSecond.setText(list.get(1).getNickname());
        }

    }
    /***** Begin 微信相关内容 ****/

    private void regToWx() {
        // 通过WXAPIFactory工厂获取IWXApI的示例
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // 将应用的appId注册到微信
        iwxapi.registerApp(APP_ID);
    }

    /**
     * 分享
     */
    private void initShare() {
        //分享Url 分享参数拼接
        LogUtil.d("hello", String.format("%sshare/9.9?uid=%s&type=1&marketId=%s", "https://h5.invite.example/", SharedPreferencesUtils.getParam(this, "userId", ""), AdvertisingCitySelectionActivity.goodsId));
        String webUrl = String.format("%sshare/9.9?uid=%s&type=1&marketId=%s", "https://h5.invite.example/", SharedPreferencesUtils.getParam(this, "userId", ""), AdvertisingCitySelectionActivity.goodsId);
        View shareView = View.inflate(this, R.layout.dialog_share_app, null);
        LinearLayout llWx = shareView.findViewById(R.id.ll_wx);
        LinearLayout llWxCircle = shareView.findViewById(R.id.ll_wx_circle);
        /**QQ分享*/
        LinearLayout llTallFriend = shareView.findViewById(R.id.ll_tall_friend);
        llTallFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when FastCilckOneUtil.isFastClick() reports true, so a double tap
                // does not start two shares.
                if (FastCilckOneUtil.isFastClick()) return;
                if (!StringUtil.isQQClientAvailable(InviteRecordActivity.this)) {
                    showMessage(" 请安装QQ");
                    return;
                }
                /*****Begin 如果用户取消，share不会被执行，不会有回调*****/
                final Bundle params = new Bundle();
                // The default share type carries the title, summary, target link and image URL set
                // below.
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, getString(R.string.notice_package_share_title));
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, getString(R.string.notice_package_share_text));
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, webUrl);
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, getString(R.string.notice_package_share_img));
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");
                // mExtarFlag is zero, so no extra share flags are sent.
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, mExtarFlag);
                doShareToQQ(params);
                // Logged right after the share call, whatever the share's outcome.
                MobclickAgent.onEvent(InviteRecordActivity.this, "noticeBagShare", "qq");
            }
        });
        llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) return;

                // Returns without any message when the check fails, unlike the QQ entry.
                if (!StringUtil.isWxInstall(InviteRecordActivity.this)) {
                    return;
                }
                shareActiveType(1, webUrl);
                MobclickAgent.onEvent(InviteRecordActivity.this, "noticeBagShare", "wx");
            }
        });
        llWxCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) return;
                // Type 2 selects the Moments scene in shareActiveType.
                shareActiveType(2, webUrl);
                MobclickAgent.onEvent(InviteRecordActivity.this, "noticeBagShare", "wxFriends");
            }
        });
        RelativeLayout rlCancel = shareView.findViewById(R.id.rl_cancel);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog = new BottomSheetDialog(this, R.style.dialog);
        shareDialog.setContentView(shareView);
        // An outside tap dismisses the sheet, which also runs the dismiss listener below.
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Sets window alpha back to 1, undoing the 0.5 dim set before show; it runs for
                // each dismissal path: cancel button, outside tap, back press or drag.
                Window window = getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
            }
        });
        //初始化底部弹窗行为控制类
        View bottomSheet = (View) shareView.getParent();
        // shareView has a parent only after setContentView, so this lookup must follow it.
        final BottomSheetBehavior<View> mDialogBehavior = BottomSheetBehavior.from(bottomSheet);
        // Collapsed height of 222 dp, converted to pixels for this screen.
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(this, 222));
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A hidden state is turned back into collapsed; closing happens through the settle
                // check instead. Offsets run from 0 at collapsed to -1 at hidden, so a release at
                // -0.3 (at or below -0.28) dismisses, while one at -0.2 settles back.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    //示当前状态为隐藏状态时， 强制变换为折叠状态
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING && slideOffset <= -0.28) {
                    //松手后正在回弹，且已向下拖出足够距离时，强制dismiss弹框
                    shareDialog.dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The parameter shadows the field, hence the qualified write.
                InviteRecordActivity.this.slideOffset = slideOffset;
            }
        });
        // Reset before showing, so an offset left by an earlier dialog cannot close this one when
        // it first settles.
        slideOffset = 0;
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Dims the activity behind the sheet until the dismiss listener restores it.
        wl.alpha = 0.5f;
        getWindow().setAttributes(wl);
        shareDialog.show();
    }

    /**
     * QQ分享
     *
     * @param params 分享参数
     */
    private void doShareToQQ(final Bundle params) {
        // mTencent is static and set in init; a null instance means no share and no callback.
        if (mTencent != null) {
            // Results come back through qqShareListener.
            mTencent.shareToQQ(this, params, qqShareListener);
        }
    }

    /**
     * 微信分享
     */
    private void shareActiveType(int i, final String url) {
        // Loads the share image resource as a URL in the background; the WeChat request is built
        // and sent only once the bitmap is ready, so no request is sent from here if it never
        // loads.
        Glide.with(this)
                .asBitmap()
                .load(getString(R.string.notice_package_share_img))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bt, @Nullable Transition<? super Bitmap> transition) {
                        // Scaled to a 120×120 thumbnail before being turned into the message's
                        // thumbnail bytes.
                        Bitmap bitmap = Bitmap.createScaledBitmap(bt, 120, 120, true);
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = url;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = getString(R.string.notice_package_share_title);
                        msg.description = getString(R.string.notice_package_share_text);
                        msg.thumbData = Utils.bmpToByteArray(bitmap, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        // Only 1 selects a chat; any other value shares to Moments.
                        if (i == 1) {
                            req.scene = SendMessageToWX.Req.WXSceneSession;// 分享到微信好友

                        } else {
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;// 分享到微信朋友圈
                        }
                        // iwxapi must already be set by regToWx.
                        iwxapi.sendReq(req);
                    }
                });

    }

    /**
     * 生成分享请求的transaction
     *
     * @param type 前缀
     * @return 前缀加当前时间戳
     */
    private String buildTransaction(final String type) {
        // Prefix plus milliseconds: "webpage" and 12345 give "webpage12345"; a null prefix gives
        // just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /***** BegIN QQ分享回调相关 *****/
    IUiListener qqShareListener = new DefaultUiListener() {
        @Override
        public void onCancel() {
            // Shown when the user backs out of QQ after the share screen opened.
            showMessage("分享取消了");
        }

        @Override
        public void onComplete(Object response) {
            showMessage("分享成功");
        }

        @Override
        public void onError(UiError e) {
            // Concatenation turns a null error message into the text "null".
            showMessage("" + e.errorMessage);
        }

        /**
         * 提示用户授权手Q访问分享的文件的读取权限
         *
         * @param i 警告码
         */
        @Override
        public void onWarning(int i) {
            // Only warning code -19 shows the permission prompt; other warnings are ignored.
            if (i == -19) {
                showMessage("请授权手Q访问分享的文件的读取权限!");
            }
        }
    };
}
