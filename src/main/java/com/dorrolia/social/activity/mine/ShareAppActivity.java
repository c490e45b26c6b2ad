/*
 * Shows a swipeable set of invite cards loaded from the server and shares the invite link of the
 * card on screen to WeChat chat, WeChat timeline or QQ. init registers the WeChat API, creates the
 * QQ instance, attaches the pager to the shared cards list and posts request 1308. onResponse then
 * fills that list in place. Tapping a card or the confirm button opens a bottom sheet of share
 * targets. Each target builds its link from the pager's current page at tap time and then
 * dismisses that sheet.
 */
package com.dorrolia.social.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.invitation.InvitationCenterActivity;
import com.dorrolia.social.adapter.ShareAppViewPagerAdapter;
import com.dorrolia.social.bean.BaseEntity;
import com.dorrolia.social.bean.ShareAppBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.Config;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Invite friends: swipe through share cards (each with the user's invite QR code) and share the
 * current card's invite link to WeChat or QQ.
 */
public class ShareAppActivity extends BaseActivity implements NetCallBack, View.OnClickListener {

    /**
     * The adapter is given this exact list instance. onResponse must therefore clear and refill it
     * rather than assign a new list, or the pager would keep the old one.
     */
    private List<ShareAppBean.DataBean> cards = new ArrayList<>();
    private ShareAppViewPagerAdapter pagerAdapter;
    private ViewPager vp;
    /**
     * A new sheet is built on every showShareDialog call, and the share handlers dismiss whichever
     * one was opened last.
     */
    private BottomSheetDialog shareDialog;
    private IWXAPI iwxapi;
    private Tencent mTencent;

    @Override
    protected int getContentView() {
        return R.layout.activity_share_app;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.color_01)
                .statusBarDarkFont(false).navigationBarDarkIcon(false).init();
        ((TextView) findViewById(R.id.tv_title)).setText("邀请好友");
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        // shareWx sends through this instance, so the app must be registered with the WeChat app
        // id before any share button can be used.
        iwxapi = WXAPIFactory.createWXAPI(this, Config.WX_APP_ID, true);
        iwxapi.registerApp(Config.WX_APP_ID);
        // The third argument is the file-provider authority string passed to the QQ SDK.
        mTencent = Tencent.createInstance(Config.QQ_APP_ID, this, "com.dorrolia.social.fileProvider");
        vp = findViewById(R.id.vp);
        // The list is still empty here, so the pager shows nothing until request 1308 returns.
        pagerAdapter = new ShareAppViewPagerAdapter(cards, this);
        pagerAdapter.setIOnItemClick(new ShareAppViewPagerAdapter.IOnItemClick() {
            @Override
            public void onItemClick(int position) {
                // position is ignored because currentUrl reads the page from vp itself.
                showShareDialog();
            }
        });
        vp.setAdapter(pagerAdapter);
        HashMap<String, Object> map = new HashMap<>();
        // An empty string is sent as uid when no userId is stored.
        map.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        postJson(map, "https://api.example/api/user/share", 1308, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, InvitationCenterActivity.class));
                break;
            case R.id.tv_confirm:
                // A tap that isFastClick flags is dropped, so rapid taps do not stack several
                // sheets.
                if (!FastCilckOneUtil.isFastClick()) {
                    showShareDialog();
                }
                break;
        }
    }

    /** Same link as the QR code on the card being shown. */
    private String currentUrl() {
        // vp.getCurrentItem is 0 even while no cards exist, so the isEmpty check prevents an index
        // error. Example: with three cards and the third page showing, type is
        // cards.get(2).getId(). Before the response arrives, type falls back to "1".
        String type = cards.isEmpty() ? "1" : cards.get(vp.getCurrentItem()).getId();
        return "https://h5.invite-host.example/invite/index?uid=" + SharedPreferencesUtils.getParam(this, "userId", "") + "&type=" + type;
    }

    private String shareTitle() {
        // nickName comes from preferences and is empty when nothing is stored.
        return "同城服务，优选乐邻！@" + SharedPreferencesUtils.getParam(this, "nickName", "") + "邀请您上乐邻一起赚钱，我在乐邻等你哟～";
    }

    private void showShareDialog() {
        View view = View.inflate(this, R.layout.dialog_share_app, null);
        // Only the WeChat, timeline, QQ and cancel entries of the shared dialog layout stay
        // visible.
        view.findViewById(R.id.ll_hai_bao).setVisibility(View.GONE);
        view.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWx(SendMessageToWX.Req.WXSceneSession);
            }
        });
        view.findViewById(R.id.ll_wx_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWx(SendMessageToWX.Req.WXSceneTimeline);
            }
        });
        view.findViewById(R.id.ll_tall_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQ();
            }
        });
        view.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareDialog is assigned further down, but this click can only happen after
                // show(), so the field already refers to this sheet.
                shareDialog.dismiss();
            }
        });
        shareDialog = new BottomSheetDialog(this, R.style.dialog);
        shareDialog.setContentView(view);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    private void shareWx(int scene) {
        // Returns without any message when WeChat is missing, unlike shareQQ, which tells the
        // user.
        if (FastCilckOneUtil.isFastClick() || !StringUtil.isWxInstall(this)) {
            return;
        }
        // The cast needs the launcher drawable to be a BitmapDrawable. It is scaled to 120 by 120
        // pixels before becoming thumbData.
        Bitmap bp = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap(), 120, 120, true);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = currentUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle();
        msg.description = "#来自乐邻\n新360行同城服务优选乐邻！";
        msg.thumbData = Utils.bmpToByteArray(bp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current millis gives each request its own transaction string.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        iwxapi.sendReq(req);
        // The sheet closes as soon as the request is handed to WeChat; no result is awaited here.
        shareDialog.dismiss();
    }

    private void shareQQ() {
        if (FastCilckOneUtil.isFastClick()) {
            return;
        }
        if (!StringUtil.isQQClientAvailable(this)) {
            // A missing QQ client is reported to the user, and nothing is sent.
            showMessage(" 请安装QQ");
            return;
        }
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "#来自乐邻\n新360行同城服务优选乐邻！");
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, currentUrl());
        // The listener reports the outcome as messages. The sheet is dismissed right after the
        // call below, not when a callback fires.
        mTencent.shareToQQ(this, params, new DefaultUiListener() {
            @Override
            public void onComplete(Object response) {
                showMessage("分享成功");
            }

            @Override
            public void onError(UiError e) {
                showMessage("" + e.errorMessage);
            }

            @Override
            public void onCancel() {
                showMessage("分享取消了");
            }
        });
        shareDialog.dismiss();
    }

    @Override
    public void onResponse(boolean success, int requestCode, String result) throws Exception {
        // Only request 1308 is handled. The success flag is never read; retcode alone decides.
        if (requestCode == 1308) {
            BaseEntity<List<ShareAppBean.DataBean>> bean = GsonUtil.fromJson(result,
                    new TypeToken<BaseEntity<List<ShareAppBean.DataBean>>>() {
                    }.getType());
            // Non-200 codes or null data leave the current cards untouched and show the server's
            // msg instead.
            if (bean.getRetcode() == 200 && bean.getData() != null) {
                cards.clear();
                cards.addAll(bean.getData());
                pagerAdapter.notifyDataSetChanged();
            } else {
                toast("" + bean.getMsg());
            }
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
