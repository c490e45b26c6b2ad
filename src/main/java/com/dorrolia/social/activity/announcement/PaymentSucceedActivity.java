/*
 * After a payment succeeds, this screen shows a closable refund banner and lets the user share a
 * package link to QQ, WeChat chats or WeChat Moments. init must run first: it creates the Tencent
 * instance and registers the WeChat API that the share handlers later use. Tapping the first image
 * calls initShare, which builds the share URL from the stored user id and
 * AdvertisingCitySelectionActivity.goodsId, dims the activity window and shows a bottom sheet.
 * Each share button sends the same URL; dismissing the sheet restores the window's opacity.
 */
package com.dorrolia.social.activity.announcement;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.notice.AdvertisingCitySelectionActivity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.FastCilckOneUtil;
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

/**
 * Every button except the first image and the close icon only closes the screen or has no click
 * action.
 */
public class PaymentSucceedActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivLeft;
    private Button btnBack;
    private LinearLayout llReturnMoney;
    private Button btnInvite;
    private LinearLayout llFirst;
    private ImageView ivFirst;
    private TextView tvFirst;
    private LinearLayout llSecond;
    private ImageView ivSecond;
    private TextView tvSecond;
    private ImageView ivClose;
    /**
     * Static and replaced on each init, so the QQ handle is shared across instances of this
     * activity.
     */
    public static Tencent mTencent;
    private BottomSheetDialog shareDialog;
    private String mAppid = "YOUR_QQ_APP_ID";
    /**
     * Last slide offset reported by the bottom sheet; the settling check reads it to decide
     * whether to dismiss.
     */
    private float slideOffset = 0;
    private IWXAPI iwxapi;
    private String APP_ID = "YOUR_WX_APP_ID";
    /**
     * Passed unchanged as the QQ extra int in every QQ share bundle.
     */
    private int mExtarFlag = 0x00;

    @Override
    protected int getContentView() {
        return R.layout.activity_payment_succeed;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        // The third argument is the file provider authority that the QQ SDK uses for shared files.
        mTencent = Tencent.createInstance(mAppid, this, "com.dorrolia.social.fileProvider");
        ivLeft = findViewById(R.id.iv_left);
        ivLeft.setOnClickListener(this);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        llReturnMoney = findViewById(R.id.ll_return_money);
        btnInvite = findViewById(R.id.btn_invite);
        llFirst = findViewById(R.id.ll_first);
        ivFirst = findViewById(R.id.iv_first);
        ivFirst.setOnClickListener(this);
        tvFirst = findViewById(R.id.tv_first);
        llSecond = findViewById(R.id.ll_second);
        ivSecond = findViewById(R.id.iv_second);
        tvSecond = findViewById(R.id.tv_second);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        regToWx();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
            // The back arrow and the back button both just finish the screen.
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_first:
                initShare();
                break;
            case R.id.iv_close:
                // The banner and its close icon are hidden together, and nothing shows them again
                // while this screen is open.
                llReturnMoney.setVisibility(View.GONE);
                ivClose.setVisibility(View.GONE);
                break;
        }
    }

    private void regToWx() {
        // 通过WXAPIFactory工厂获取IWXApI的示例
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // 将应用的appId注册到微信
        iwxapi.registerApp(APP_ID);
    }

    private void initShare() {
        LogUtil.d("hello", String.format("%sshare/9.9?uid=%s&type=1&marketId=%s", "https://h5.service.example/", SharedPreferencesUtils.getParam(this, "userId", ""), AdvertisingCitySelectionActivity.goodsId));
        String webUrl = String.format("%sshare/9.9?uid=%s&type=1&marketId=%s", "https://h5.service.example/", SharedPreferencesUtils.getParam(this, "userId", ""), AdvertisingCitySelectionActivity.goodsId);
        View view = View.inflate(this, R.layout.dialog_share_app, null);
        LinearLayout wxLayout = view.findViewById(R.id.ll_wx);
        LinearLayout wxCircleLayout = view.findViewById(R.id.ll_wx_circle);
        LinearLayout shareQq = view.findViewById(R.id.ll_tall_friend);

        // QQ分享
        shareQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // When no QQ client is found, a message is shown and no share request is built.
                if (!StringUtil.isQQClientAvailable(PaymentSucceedActivity.this)) {
                    showMessage(" 请安装QQ");
                    return;
                }
                Bundle params = new Bundle();
                // Default-type QQ share: title, summary and image come from string resources, the
                // target is webUrl and the app name is empty.
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, PaymentSucceedActivity.this.getString(R.string.notice_package_share_title));
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, PaymentSucceedActivity.this.getString(R.string.notice_package_share_text));
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, webUrl);
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, PaymentSucceedActivity.this.getString(R.string.notice_package_share_img));
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, mExtarFlag);
                doShareToQQ(params);
                MobclickAgent.onEvent(PaymentSucceedActivity.this, "noticeBagShare", "qq");
            }
        });

        // 微信好友--分享
        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Sharing to a WeChat chat stops when the install check fails. The Moments button
                // has no such check before shareActiveType.
                if (!StringUtil.isWxInstall(PaymentSucceedActivity.this)) {
                    return;
                }
                shareActiveType(1, webUrl);
                MobclickAgent.onEvent(PaymentSucceedActivity.this, "noticeBagShare", "wx");
            }
        });

        // 朋友圈--分享
        wxCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                shareActiveType(2, webUrl);
                MobclickAgent.onEvent(PaymentSucceedActivity.this, "noticeBagShare", "wxFriends");
            }
        });

        RelativeLayout cancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing also fires the dismiss listener below, which restores the window
                // alpha.
                shareDialog.dismiss();
            }
        });
        // A new dialog is built on every call and replaces the old one in shareDialog, which the
        // cancel and settling handlers dismiss.
        shareDialog = new BottomSheetDialog(this, R.style.dialog);
        // The content must be set before the behavior lookup below, because the behavior is taken
        // from the parent that the dialog wraps the view in.
        shareDialog.setContentView(view);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Undoes the 0.5 dim applied before show, however the sheet was closed.
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.alpha = 1.0f;
                dialogWindow.setAttributes(lp);
            }
        });
        // 设置Content可见的高度
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // The collapsed sheet shows 222 dp of content, converted to pixels for this device.
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(this, 222));
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A hidden sheet is pulled back to collapsed. A sheet that settles after being
                // dragged down to an offset of -0.28 or lower is dismissed. Example: -0.3
                // dismisses, -0.2 settles back.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    if (slideOffset <= -0.28) {
                        shareDialog.dismiss();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                PaymentSucceedActivity.this.slideOffset = slideOffset;
            }
        });

        // Reset so an offset left over from an earlier sheet cannot cause an immediate dismiss.
        slideOffset = 0;
        //获取当前Activity所在的窗体
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Makes the whole activity window half transparent while the sheet is shown.
        lp.alpha = 0.5f;
        dialogWindow.setAttributes(lp);
        shareDialog.show();
    }

    /**
     * QQ分享
     */
    private void doShareToQQ(final Bundle params) {
        // If no QQ handle exists, the share is skipped with no message.
        if (mTencent != null) {
            mTencent.shareToQQ(this, params, qqShareListener);
        }
    }

    /**
     * Each QQ share result is reported to the user as a message.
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
            showMessage(e.errorMessage + "");
        }

        @Override
        public void onWarning(int code) {
            // Only warning code -19 shows a message; other warning codes are ignored.
            if (code == -19) {
                showMessage("请授权手Q访问分享的文件的读取权限!");
            }
        }
    };

    /**
     * 微信分享
     */
    private void shareActiveType(final int type, String url) {
        // Loads the share image asynchronously; the WeChat request is built and sent only from
        // onResourceReady, once the bitmap exists.
        Glide.with(this).asBitmap().load(getString(R.string.notice_package_share_img)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The thumbnail is scaled to 120×120 with filtering before it is turned into
                // bytes.
                Bitmap bitmap = Bitmap.createScaledBitmap(resource, 120, 120, true);
                // 微信分享
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = PaymentSucceedActivity.this.getString(R.string.notice_package_share_title);
                msg.description = PaymentSucceedActivity.this.getString(R.string.notice_package_share_text);
                msg.thumbData = Utils.bmpToByteArray(bitmap, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // Type 1 sends to a chat session; any other value sends to Moments.
                if (type == 1) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {   //分享到朋友圈
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                iwxapi.sendReq(req);
            }
        });
    }

    /**
     * 微信分享构建一个唯一的标识
     */
    private String buildTransaction(final String type) {
        // Makes a transaction id from the type followed by the current milliseconds, such as
        // webpage12345; a null type gives only the milliseconds.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
