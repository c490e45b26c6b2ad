/*
 * Shows the invite screen and shares an invite link through WeChat or QQ. init loads the
 * background image from dictionary entry 100102, styles the status bar, registers the WeChat API
 * and creates the QQ instance. Clicks arrive through onViewClicked: back closes the screen, invite
 * opens a bottom-sheet share dialog, and the right-hand button opens the invite-record page in a
 * WebView. While the dialog is open the activity window is dimmed to half alpha, and the dismiss
 * listener restores it. mWxApi and mTencent are assigned only in init, so sharing depends on init
 * having run first.
 */
package com.dorrolia.social.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.DictionaryData;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.GlobalConfigLogic;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.Utils;
import com.dorrolia.social.util.ViewUtils;
import com.dorrolia.social.view.BarrageView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;

/**
 * 邀请赚钱
 */
public class ShareAndMakeMoneyActivity extends BaseActivity implements NetCallBack {
    /**
     * Fallback background, used when entry 100102 is absent or its image string is empty.
     */
    private static final String DEFAULT_IMG = "https://files.example/serve/bg_share_money.png";
    @BindView(R.id.danmu)
    BarrageView danmu;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    /**
     * Sent as "cflag" in the QQ share bundle; nothing in this class changes it from 0.
     */
    private int mExtarFlag = 0;
    private BottomSheetDialog shareDialog;
    /**
     * Latest offset reported by onSlide, read by onStateChanged to decide whether to dismiss;
     * reset to 0 each time a dialog is built.
     */
    private float slideOffset = 0;
    /**
     * Static, so every instance shares it; each init replaces mTencent with a new instance.
     */
    public static String mAppid="YOUR_QQ_APP_ID";
    public static Tencent mTencent;

    @Override
    protected void init() {
        // May return null, which the check below treats the same as an empty image.
        DictionaryData data = GlobalConfigLogic.getDictionaryData(getApplicationContext(), 100102);
        String url = DEFAULT_IMG;
        if(data != null && !TextUtils.isEmpty(data.getImg())){
            url = data.getImg();
        }
        ImageLoadUtil.show99NoticePackage(ivBg, url);

        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.transparent).statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        regToWx();
        // The third argument is the file-provider authority handed to the QQ SDK.
        mTencent=Tencent.createInstance(mAppid, this,"com.dorrolia.social.fileProvider");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the generated ShareAndMakeMoneyActivity_ViewBinding, which looks up views from the
        // window's decor view and wires the three click handlers.
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_share_and_make_money;
    }


    @OnClick({R.id.ll_back, R.id.tv_invite, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_invite://邀请好友
                initShare();
                break;
            case R.id.tv_right://邀请记录
                // The stored userId defaults to an empty string, so a user with no saved id gets a
                // URL ending in "uid=".
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("url", "https://h5.example/invite/list?uid=" + SharedPreferencesUtils.getParam
                                (ShareAndMakeMoneyActivity.this, "userId", "")));
                break;
        }
    }

    /**
     * Builds a new dialog on every invite click and overwrites shareDialog, which the cancel
     * button and the sheet callback then dismiss.
     */
    private void initShare() {
        View shareView = View.inflate(this, R.layout.dialog_share_app, null);
        LinearLayout wx = shareView.findViewById(R.id.ll_wx);//微信
        LinearLayout wxCircle = shareView.findViewById(R.id.ll_wx_circle);//微信朋友圈
        LinearLayout qqCircle = shareView.findViewById(R.id.ll_tall_friend);//qq
        LinearLayout llHaiBao = shareView.findViewById(R.id.ll_hai_bao);//发送海报
        llHaiBao.setVisibility(View.GONE);
        llHaiBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
            }
        });
        qqCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Without a QQ client the user gets a prompt and no share request is sent.
                if (!StringUtil.isQQClientAvailable(ShareAndMakeMoneyActivity.this)) {
                    showMessage(" 请安装QQ");
                    return;
                }
                Bundle params = new Bundle();
                // Keys read by the QQ share SDK; targetUrl is the same uid-based invite link that
                // shareType sends to WeChat.
                params.putInt("req_type", 1);
                params.putString("title", "同城服务，优选乐聚！@"+ SharedPreferencesUtils.getParam
                        (ShareAndMakeMoneyActivity.this, "nickName", "")+"邀请您上乐聚一起赚钱，我在乐聚等你哟～");
                params.putString("summary", "#来自乐聚\n新360行同城服务优选乐聚！");
                params.putString("targetUrl", "https://h5.example/service/invite?uid="+SharedPreferencesUtils.getParam
                        (ShareAndMakeMoneyActivity.this, "userId", ""));
                params.putString("imageUrl", "");
                params.putString("appName", "");
                params.putInt("cflag", mExtarFlag);
                doShareToQQ(params);
            }
        });
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Returns without sharing when WeChat is reported as not installed.
                if (!StringUtil.isWxInstall(ShareAndMakeMoneyActivity.this)) {
                    return;
                }
                // 1 selects the chat-session scene; any other value sends to the timeline.
                shareType(1);
            }
        });
        wxCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (!StringUtil.isWxInstall(ShareAndMakeMoneyActivity.this)) {
                    return;
                }
                shareType(2);
            }
        });
        RelativeLayout rlCancel = shareView.findViewById(R.id.rl_cancel);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing fires the dismiss listener below, which undims the window.
                shareDialog.dismiss();
            }
        });
        shareDialog = new BottomSheetDialog(this, R.style.dialog);
        shareDialog.setContentView(shareView);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal path (cancel button, outside touch, swipe), so the 0.5
                // alpha set in initShare is always undone.
                Window window = getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.alpha = 1f;
                window.setAttributes(attributes);
            }
        });
        // The sheet container only becomes shareView's parent after setContentView, so this lookup
        // must come after that call.
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) shareView.getParent());
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(ShareAndMakeMoneyActivity.this, 222));
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {
                //如果是隐藏状态改为折叠状态
                if (i == BottomSheetBehavior.STATE_HIDDEN) {
                    // Keeps a swipe from hiding the sheet while the dialog stays open; it snaps
                    // back to the 222dp peek height instead.
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (i == BottomSheetBehavior.STATE_SETTLING && slideOffset <= -0.28) {
                    shareDialog.dismiss();
                }
            }

            @Override
            public void onSlide(View view, float v) {
                slideOffset = v;
            }
        });
        // Clears the offset left by a previous dialog so a stale value cannot trigger an immediate
        // dismiss.
        slideOffset = 0;
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Dims the whole activity behind the sheet; the dismiss listener sets alpha back to 1.
        attributes.alpha = 0.5f;
        window.setAttributes(attributes);
        shareDialog.show();
    }

    private IWXAPI mWxApi;
    private String APP_ID = "YOUR_WX_APP_ID";

    private void shareType(int shareType) {
        // Scales the launcher icon to a 120x120 thumbnail; the cast requires that drawable to be a
        // BitmapDrawable.
        Bitmap msgThumb = Bitmap.createScaledBitmap(
                ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap(), 120, 120, true);
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = "https://h5.example/service/invite?uid=" + SharedPreferencesUtils.getParam
                (ShareAndMakeMoneyActivity.this, "userId", "");
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = "同城服务，优选乐聚！@" +
                SharedPreferencesUtils.getParam(ShareAndMakeMoneyActivity.this, "nickName", "") +
                "邀请您上乐聚一起赚钱，我在乐聚等你哟～";
        msg.description = "#来自乐聚\n新360行同城服务优选乐聚！";

        msg.thumbData = Utils.bmpToByteArray(msgThumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives an id of "webpage" followed by the current millisecond time, so that responses can
        // be matched to requests.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if (shareType == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // mWxApi comes from regToWx in init; this throws if init has not run.
        mWxApi.sendReq(req);
    }

    /**
     * 构造一个唯一的标识,用于区分不同的请求
     */
    private String buildTransaction(final String type) {
        // Concatenation binds tighter than the ternary, so a non-null type yields type plus
        // millis, and null yields millis alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect; compressing before recycle
        // ensures the pixels are read before they are freed.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the bytes were already copied by
            // toByteArray.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void regToWx() {
        mWxApi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // Registration must come before sendReq in shareType for requests to reach WeChat.
        mWxApi.registerApp(APP_ID);
    }

    private void doShareToQQ(final Bundle params) {
        // mTencent is static and is set in init; when it is null the share is skipped silently.
        if (null != mTencent) {
            mTencent.shareToQQ(this, params, qqShareListener);
        }
    }

    /**
     * Reports each QQ share outcome to the user through showMessage.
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
            // Prefixing "" turns a null errorMessage into the text "null" rather than passing
            // null.
            showMessage("" + e.errorMessage);
        }

        @Override
        public void onWarning(int i) {
            // Only warning code -19 produces a message (a request to grant QQ read access to the
            // shared file); other codes are ignored.
            if (i == -19) {
                showMessage("请授权手Q访问分享的文件的读取权限!");
            }
        }
    };

    /**
     * Both NetCallBack methods are empty, and nothing in this class issues a network request.
     */
    @Override
    public void tokenTimeOut(int what) {

    }

    @Override
    public void onResponse(boolean requestSuccess, int what, String responseString) throws Exception {

    }
}
