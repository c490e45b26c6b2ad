/*
 * Builds a shareable profile card for the user whose uid arrives in the intent, or for the
 * signed-in user if there is none, and offers to share it to WeChat or QQ. On start it fires three
 * requests, for photos, profile and services, and all replies come back to onResponse keyed by
 * request code. A service reply with an empty list triggers a fourth request for videos. The
 * service and video replies set which panel is shown (services, latest work or QR code) and store
 * that choice in type. The poster dialog and the share sheet read that state later, so what they
 * get depends on which replies have already arrived.
 */
package com.dorrolia.social.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.MyHeadImageAdapter;
import com.dorrolia.social.adapter.MyServeNewAdapter;
import com.dorrolia.social.bean.HeadImageBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.MyServeBean;
import com.dorrolia.social.bean.PersonVideoBean;
import com.dorrolia.social.bean.ScanCodeBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.Utils;
import com.dorrolia.social.util.ViewUtils;
import com.dorrolia.social.util.ZXingUtils;
import com.dorrolia.social.view.dialog.ShareFriendDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own NetCallBack, so every postJson in this class routes its reply to onResponse,
 * where the request code is the only way replies are told apart.
 */
public class ShareFriendActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.recyclerViewImg)
    RecyclerView recyclerViewImg;
    @BindView(R.id.ll_work)
    LinearLayout llWork;
    @BindView(R.id.iv_work)
    ImageView ivWork;
    @BindView(R.id.tv_work_info)
    TextView tvWorkInfo;
    @BindView(R.id.ll_server)
    LinearLayout llServer;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_code_info)
    TextView tvCodeInfo;

    /**
     * Drives recyclerViewImg. It is built over headList, so that list is refilled in place and
     * never reassigned.
     */
    private MyHeadImageAdapter headImageAdapter;
    private List<HeadImageBean.DataBean> headList = new ArrayList<>();
    /**
     * Reused on every photo tap: cleared and rebuilt from headList before being handed to the
     * image pager.
     */
    private ArrayList<String> imageList = new ArrayList<>();

    /**
     * uid is the profile being shown and userId is the signed-in user. The two are equal when no
     * uid extra is passed, and share links carry both.
     */
    private String uid;
    private String userId;
    private MyCenterBean myCenterBean;
    private MyServeBean myServeBean;
    private String nickName;
    private String header;
    private PersonVideoBean personVideoBean;

    /**
     * Created and registered with APP_ID in regToWx during init. Every WeChat send in this class
     * goes through it.
     */
    private IWXAPI iwxapi;
    private String APP_ID = "WX_APP_ID_PLACEHOLDER";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MyServeNewAdapter adapter;
    /**
     * Backing list for the services adapter, filled in place from the service reply.
     */
    private List<MyServeBean.DataBean> list = new ArrayList<>();
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_code01)
    ImageView ivCode01;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_header_bg)
    ImageView ivHeaderBg;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tags)
    TextView tvTags;
    @BindView(R.id.tv_sharedName)
    TextView tvSharedName;
    private String headerUrl = "";
    private BottomSheetDialog shareDialog;
    /**
     * Last offset reported by the bottom sheet's onSlide. The state callback reads it to decide
     * whether a settle should close the sheet.
     */
    private float slideOffset = 0f;
    /**
     * Sent as cflag with every QQ share. Nothing shown here changes it from 0.
     */
    private int mExtarFlag = 0;
    /**
     * Starts at 0 and is only changed by the service and video replies. It is passed to the poster
     * dialog.
     */
    private int type = 0;//0 二维码，1作品,2服务

    @Override
    protected void init() {
        // Pushes the title bar below the status bar and uses dark status and navigation icons to
        // suit the light background.
        ImmersionBar.with(this).
                titleBarMarginTop(R.id.rl_title).
                statusBarColor(R.color.active_bg).
                statusBarDarkFont(true).
                navigationBarDarkIcon(true).
                init();

        uid = getIntent().getStringExtra("uid");
        userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        // Falls back to the signed-in user when the caller passed no uid, so all requests below
        // have a uid to send.
        if (StringUtil.isEmpty(uid)) {
            uid = userId;
        }

        //添加服务
        adapter = new MyServeNewAdapter(R.layout.item_my_serve_new, list, true, this);
        recyclerView.setAdapter(adapter);

        headImageAdapter = new MyHeadImageAdapter(R.layout.item_image, headList);
        recyclerViewImg.setAdapter(headImageAdapter);
        //添加预览图
        headImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops repeated taps, so a double tap does not start the pager twice.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                imageList.clear();
                for (int i = 0; i < headList.size(); i++) {
                    imageList.add(headList.get(i).getViewUrl());
                }
                Intent intent = new Intent(ShareFriendActivity.this, ImageViewPagerUrlActivity.class);
                intent.putStringArrayListExtra("mImageUrls", imageList);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        });
        // The empty-string prefix turns whatever the preference lookup returns into a String.
        nickName = "" + SharedPreferencesUtils.getParam(this, "nickName", "");
        header = "" + SharedPreferencesUtils.getParam(this, "header", "");
        tvSharedName.setText("来自“" + nickName + "”的推荐");
        //设置二维码
        ScanCodeBean bean = new ScanCodeBean();
        bean.setType(2);
        bean.setUserId(userId);
        String json = GsonUtil.getJson(bean);
        //以头像为logo生成二维码
        Glide.with(this).asBitmap().load(header).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The logo is 64dp converted to pixels for this screen.
                int mLogoSize = ScreenUtil.dip2px(64);
                Bitmap bitmap = ZXingUtils.createQRCodeWithLogo(json, mLogoSize, resource);
                ivCode01.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                ivCode01.setImageBitmap(ZXingUtils.createQRCodeWithLogo(json, ScreenUtil.dip2px(64), null));
            }
        });

        // The three requests run in parallel with no set order of replies. The video request is
        // sent only later, from the service reply.
        getHeadImageData();
        getUserInfo();
        getDataList();

        //注册
        regToWx();

        // The file provider authority passed here lets the QQ client read files this app shares.
        mTencent = Tencent.createInstance(mAppid, ShareFriendActivity.this,
                "com.dorrolia.social.fileProvider");
    }

    /**
     * Request code 1187. Its reply fills the photo strip.
     */
    private void getHeadImageData() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        postJson(param, "https://api.social-app.example/uc/v1/serve/photo/list", 1187, this);
    }

    /**
     * Request code 1017. Its reply fills the name, avatar, intro and second QR code.
     */
    private void getUserInfo() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        postJson(param, "https://api.social-app.example/uc/v1/user/center/base/query", 1017, this);
    }

    /**
     * Request code 1188. Its reply decides whether the services panel is shown or the video list
     * is requested.
     */
    private void getDataList() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        postJson(param, "https://api.social-app.example/uc/v1/serve/prod/view/list", 1188, this);
    }

    /**
     * Request code 1068. Only the first page of 20 is asked for, and only the first item is shown.
     */
    private void getVideoList() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageNum", 1);
        param.put("pageSize", 20);
        param.put("uid", uid);
        postJson(param, "https://api.social-app.example/uc/v1/user/center/vod/page2", 1068, this);
    }


    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        // Each case parses its JSON and acts only when retcode is 200 and data is non-null.
        // Otherwise the views and type stay as they were.
        switch (requestCode) {
            case 1017:
                myCenterBean = GsonUtil.getObject(result, MyCenterBean.class);
                // A personal account (userInfo) is checked before a company account (userCompany).
                // If both are absent, nothing is shown for the profile.
                if (myCenterBean.getRetcode() == 200) {
                    if (myCenterBean.getData() != null) {
                        if (myCenterBean.getData().getUserInfo() != null) {
                            //个人
                            if (StringUtil.isEmpty(myCenterBean.getData().getFollowRemark())) {
                                tvName.setText(myCenterBean.getData().getUserInfo().getNickname());
                            } else {
                                tvName.setText(myCenterBean.getData().getFollowRemark());
                            }
                            headerUrl = myCenterBean.getData().getUserInfo().getHeaderImg();
                            ImageLoadUtil.showImgWithDefaultHeader(ivHeader, myCenterBean.getData().getUserInfo().getHeaderImg());

                            if (!StringUtil.isEmpty(myCenterBean.getData().getUserInfo().getIntroduce())) {
                                String introduce = myCenterBean.getData().getUserInfo().getIntroduce();
                                tvTags.setText(introduce);
                            }

                            // Unlike ivCode01, this 130-size QR code encodes the uid returned for
                            // the viewed profile and has no logo.
                            ScanCodeBean bean1 = new ScanCodeBean();
                            bean1.setType(2);
                            bean1.setUserId(myCenterBean.getData().getUserInfo().getUid());
                            Bitmap bitmap = ZXingUtils.createQRImage(GsonUtil.getJson(bean1), 130);
                            ivCode.setImageBitmap(bitmap);
                        } else if (myCenterBean.getData().getUserCompany() != null) {
                            //公司
                            if (StringUtil.isEmpty(myCenterBean.getData().getFollowRemark())) {
                                tvName.setText(myCenterBean.getData().getUserCompany().getNickname());
                            } else {
                                tvName.setText(myCenterBean.getData().getFollowRemark());
                            }
                            headerUrl = myCenterBean.getData().getUserCompany().getHeadImg();
                            ImageLoadUtil.showImgWithDefaultHeader(ivHeader, myCenterBean.getData().getUserCompany().getHeadImg());

                            if (!StringUtil.isEmpty(myCenterBean.getData().getUserCompany().getNote())) {
                                String note = myCenterBean.getData().getUserCompany().getNote();
                                tvTags.setText(note);
                            }

                            // Same layout as the personal branch, but it reads the company's
                            // headImg, note and uid instead.
                            ScanCodeBean bean1 = new ScanCodeBean();
                            bean1.setType(2);
                            bean1.setUserId(myCenterBean.getData().getUserCompany().getUid());
                            Bitmap bitmap = ZXingUtils.createQRImage(GsonUtil.getJson(bean1), 130);
                            ivCode.setImageBitmap(bitmap);
                        }
                    }

                }
                break;

            case 1188:
                myServeBean = GsonUtil.getObject(result, MyServeBean.class);
                if (myServeBean.getRetcode() == 200) {
                    if (myServeBean.getData() != null) {
                        if (myServeBean.getData().size() > 0) {
                            // A non-empty service list sets type to 2 and shows only the services
                            // panel. The video request is then skipped entirely.
                            type = 2;
                            tvTags.setVisibility(View.VISIBLE);
                            llCode.setVisibility(View.GONE);
                            llWork.setVisibility(View.GONE);
                            llServer.setVisibility(View.VISIBLE);
                            list.clear();
                            list.addAll(myServeBean.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty service list falls through to the video list. A null data
                            // or non-200 reply does neither, so type stays 0 and no panel is
                            // switched.
                            getVideoList();
                        }
                    }

                }
                break;
            case 1068:
                personVideoBean = GsonUtil.getObject(result, PersonVideoBean.class);
                if (personVideoBean.getRetcode() == 200) {
                    if (personVideoBean.getData() != null) {
                        // With at least one video, type becomes 1 and the first entry's thumbnail
                        // and title fill the work panel. The fixed tag text set here can later be
                        // replaced by the 1017 handler if that reply arrives afterwards.
                        if (personVideoBean.getData().getList().size() > 0) {
                            type = 1;
                            tvTags.setText("欢迎大家来看我的最新作品");
                            tvTags.setVisibility(View.VISIBLE);
                            llCode.setVisibility(View.GONE);
                            llWork.setVisibility(View.VISIBLE);
                            llServer.setVisibility(View.GONE);
                            ImageLoadUtil.showImgWithDefault8(ivWork,
                                    personVideoBean.getData().getList().get(0).getThumb());
                            tvWorkInfo.setText(personVideoBean.getData().getList().get(0).getTitle());
                        } else {
                            // With no videos either, the QR code panel is the fallback and the tag
                            // line is hidden.
                            type = 0;
                            tvTags.setVisibility(View.GONE);
                            llCode.setVisibility(View.VISIBLE);
                            llWork.setVisibility(View.GONE);
                            llServer.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 1187:
                HeadImageBean object = GsonUtil.getObject(result, HeadImageBean.class);
                if (object.getRetcode() == 200) {
                    if (object.getData() != null) {
                        // Refilled in place so headImageAdapter keeps its reference. The photo
                        // section is hidden when the list comes back empty.
                        headList.clear();
                        headList.addAll(object.getData());
                        headImageAdapter.notifyDataSetChanged();
                        if (headList.size() > 0) {
                            llPhoto.setVisibility(View.VISIBLE);
                        } else {
                            llPhoto.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_share_friend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views marked with BindView are bound after the base class's onCreate has returned.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.bt_share_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_share_friend:
                // The fast-click guard keeps repeated taps from stacking several share sheets.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                initShare();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new bottom sheet on every call and stores it in shareDialog, which the cancel
     * button and the slide callback both dismiss. The activity window is dimmed to alpha 0.5 while
     * the sheet is open, and the dismiss listener restores it to 1.
     */
    private void initShare() {
        View view = View.inflate(this, R.layout.dialog_share_app, null);
        LinearLayout llWx = view.findViewById(R.id.ll_wx);
        LinearLayout llWxCircle = view.findViewById(R.id.ll_wx_circle);
        LinearLayout llTallFriend = view.findViewById(R.id.ll_tall_friend);
        LinearLayout llHaiBao = view.findViewById(R.id.ll_hai_bao);

        // The poster option is shown only in this sheet. It opens a dialog built from the current
        // type and response beans.
        llHaiBao.setVisibility(View.VISIBLE);
        llHaiBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                showPosterDialog();
            }
        });

        //分享到QQ
        llTallFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // If QQ is missing, the user sees a message and nothing is sent.
                if (!StringUtil.isQQClientAvailable(ShareFriendActivity.this)) {
                    showMessage(" 请安装QQ");
                    return;
                }

                // Link share: req_type 1 with a title naming the stored nickname, a summary and a
                // target link. The image URL and app name are left empty.
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", "同城服务，优选畅赞！@" + SharedPreferencesUtils.getParam(ShareFriendActivity.this, "nickName", "") + "邀请您上畅赞一起赚钱，我在畅赞等你哟～");
                params.putString("summary", "#来自畅赞\n新360行同城服务优选畅赞！");
                // The link carries both ids: the sharer (userId) and the profile being shared
                // (uid).
                params.putString("targetUrl", "https://h5.social-app.example/service/share?uid=" + userId + "&serveUid=" + uid);
                params.putString("imageUrl", "");
                params.putString("appName", "");
                params.putInt("cflag", mExtarFlag);
                doShareToQQ(params);
            }
        });

        // 分享到微信好友
        llWx.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Returns silently when WeChat is not installed, with no message. shareType(1)
                // sends to a chat and shareType(2) sends to the timeline.
                if (!StringUtil.isWxInstall(ShareFriendActivity.this)) {
                    return;
                }
                shareType(1);
            }
        });
        //分享到微信朋友圈
        llWxCircle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (!StringUtil.isWxInstall(ShareFriendActivity.this)) {
                    return;
                }
                shareType(2);
            }
        });

        RelativeLayout rl_cancel = view.findViewById(R.id.rl_cancel);
        //关闭弹窗
        rl_cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // shareDialog is assigned below, before show(), so this button never sees a null
                // field.
                shareDialog.dismiss();
            }
        });

        shareDialog = new BottomSheetDialog(this, R.style.dialog);
        shareDialog.setContentView(view);
        //点击外部取消弹窗
        shareDialog.setCanceledOnTouchOutside(true);
        // Undoes the window dimming whenever the sheet closes, whether by cancel, an outside tap
        // or the slide rule below.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Window window = getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.alpha = 1f;
                window.setAttributes(wl);
            }
        });
        // The sheet's parent view only exists after setContentView above, so this lookup has to
        // come after it.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());

        // A 222dp peek height sets how much of the sheet shows when collapsed.
        mDialogBehavior.setPeekHeight((int) ViewUtils.dip2px(this, 222));
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A swipe that fully hides the sheet snaps it back to collapsed. Closing is left
                // to the settling check below.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {//下滑隐藏弹窗时，跳回
                    //下方弹窗固定
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    // When settling starts after a drag below the collapsed point, the last offset
                    // decides. For example, at -0.3 the sheet is dismissed, while at -0.2 it
                    // settles back.
                    if (slideOffset <= -0.28) {
                        shareDialog.dismiss();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Stored in the activity field because the state callback runs separately and
                // needs the latest value.
                ShareFriendActivity.this.slideOffset = slideOffset;
            }
        });
        // Reset on every open so an offset left from an earlier sheet cannot dismiss this one on
        // its first settle.
        slideOffset = 0f;
        //背景变暗
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 0.5f;
        window.setAttributes(wl);
        shareDialog.show();
    }


    //海报弹窗
    private void showPosterDialog() {
        // Gets whatever state exists at tap time. A bean can still be null if its reply has not
        // arrived, or stay null for good if the service list was non-empty, since the video
        // request is then never sent.
        ShareFriendDialog dialog = new ShareFriendDialog(this, R.style.ScreenThemeBlack,
                type, myCenterBean, myServeBean, personVideoBean, uid, userId);
        dialog.show();
        // The dialog renders the poster and passes back either a bitmap for WeChat or a local file
        // path for QQ.
        dialog.setOnChooseListener(new ShareFriendDialog.OnChooseListener() {
            @Override
            public void shareWx(Bitmap bp) {
                try {
                    WXImageObject imgObj = new WXImageObject(bp);

                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;

                    // The 120x120 thumbnail is taken before bp is recycled, because it must be
                    // made from live pixels.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bp, 120, 120, true);
                    // bp is recycled here after being wrapped in the image object. Only the
                    // thumbnail is used after this line.
                    bp.recycle();
                    msg.thumbData = bmpToByteArray(thumbBmp, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    // The chat-scene variant. shareWxCircle below is identical except that it uses
                    // the timeline scene.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    iwxapi.sendReq(req);

                } catch (final Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void shareWxCircle(Bitmap bp) {
                try {
                    WXImageObject imgObj = new WXImageObject(bp);

                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;

                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bp, 120, 120, true);
                    bp.recycle();
                    msg.thumbData = bmpToByteArray(thumbBmp, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    iwxapi.sendReq(req);

                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shareQQ(String localUrl) {
                // Image share: req_type 5 with only the poster's local path and no title or link.
                Bundle params = new Bundle();
                params.putString("imageLocalUrl", localUrl);
                params.putString("appName", "");
                params.putInt("req_type", 5);
                params.putInt("cflag", mExtarFlag);
                doShareToQQ(params);
            }
        });
    }

    /**
     * Sends a WeChat web-page card whose link and text match the QQ link share. The type argument
     * picks the scene: 1 means a chat, and any other value means the timeline.
     */
    private void shareType(int type) {
        // The thumbnail is the launcher icon scaled to 120x120, which is then compressed into
        // thumbData.
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 120, 120, true);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://h5.social-app.example/service/share?uid=" + userId + "&serveUid=" + uid;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "同城服务，优选畅赞！@" + SharedPreferencesUtils.getParam(this, "nickName", "") + "邀请您上畅赞一起赚钱，我在畅赞等你哟～";
        msg.description = "#来自畅赞\n新360行同城服务优选畅赞！";
        msg.thumbData = Utils.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if (type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        iwxapi.sendReq(req);
    }

    /**
     * Gives each WeChat request its own transaction id: the label followed by the current time in
     * milliseconds, or just the time when the label is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Compresses a bitmap to PNG bytes held in memory. With needRecycle set, the bitmap is
     * recycled afterwards, so callers must not touch it again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compression must come before the recycle below, because a recycled bitmap's pixels can
        // no longer be read.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //注册到微信
    private void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        //将应用的appid注册到微信
        iwxapi.registerApp(APP_ID);
    }


    /**
     * mTencent is static and is created with mAppid in init. doShareToQQ does nothing while it is
     * null.
     */
    public static Tencent mTencent;
    public static String mAppid = "QQ_APP_ID_PLACEHOLDER";
    //qq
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
            // Only warning -19 gets a message, which asks for file read permission. Other warning
            // codes pass silently.
            if (i == -19) {
                showMessage("请授权手Q访问分享的文件的读取权限!");
            }
        }
    };

    /**
     * All QQ shares, link or image, report their result through qqShareListener as a short
     * message.
     */
    private void doShareToQQ(final Bundle params) {
        if (null != mTencent) {
            mTencent.shareToQQ(ShareFriendActivity.this, params, qqShareListener);
        }
    }


}
