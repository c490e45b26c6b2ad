/*
 * Shows the signed-in user's invitation QR code and lets them share the invitation link. On init
 * it asks the server for the user's profile and the list of invitation groups. The NetCallBack
 * responses come back through onResponse, keyed by request code. updateQrAndTitle draws a QR code
 * for the group at currentIndex, with the user's avatar as its logo, and stores the link in url.
 * The arrows, the title dialog and the add dialog move through or change that group list. The
 * share sheet and the poster dialog read the same url and send it through the WeChat and QQ SDKs.
 */
package com.dorrolia.social.activity.mine.invitation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.ShareAppViewPagerAdapter;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.ShareAppBean;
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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.connect.share.QQShare;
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

//邀请新版
public class ShareAppNewActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.title)
    TextView tvCodeTitle;
    @BindView(R.id.tv_add_code)
    TextView tvAddCode;

    /**
     * Profile parsed from the request-code 1017 response and handed to the poster dialog; it stays
     * null until that response has been handled.
     */
    private MyCenterBean myCenterBean;
    /**
     * Current invitation link, written only by updateQrAndTitle and read later by the QR
     * callbacks, the WeChat and QQ share handlers and the poster dialog.
     */
    public String url;
    /**
     * Last offset reported by the share sheet's onSlide. onStateChanged reads it to decide whether
     * a release should close the sheet.
     */
    private float slideOffset = 0f;
    /**
     * Holds the most recently built share sheet, so the cancel row and the swipe-to-close logic
     * dismiss that instance.
     */
    private BottomSheetDialog shareDialog;
    /**
     * Never changed in this class, so every QQ share sends 0 as the extra-int flag.
     */
    private int mExtarFlag = 0;

    public static String mAppid = "YOUR_QQ_APP_ID";
    /**
     * Static QQ SDK handle, replaced by each init call; doShareToQQ does nothing while it is null.
     */
    public static Tencent mTencent;

    private List<ShareAppBean.DataBean> viewPagerList = new ArrayList<>();
    private ShareAppViewPagerAdapter pagerAdapter;
    /**
     * Invitation groups from the last successful list response; an empty list makes
     * updateQrAndTitle fall back to the ungrouped link.
     */
    private List<ShareAppGroupBean.DataBean> groupList = new ArrayList<>();
    /**
     * Index into groupList of the group whose QR code is shown; the arrow handlers keep it inside
     * 0..size-1 by wrapping around.
     */
    private int currentIndex = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_share_app_new;
    }

    @Override
    protected void init() {
        // Keeps the title bar below the status bar and sets the status bar color with light icons.
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.color_01).statusBarDarkFont(false).navigationBarDarkIcon(false).init();


        // Both requests are asynchronous, so the QR code is first drawn only when the group list
        // response arrives in onResponse.
        getUserInfo();

        regToWx();
        // The third argument is the FileProvider authority the QQ SDK uses when it shares local
        // files.
        mTencent = Tencent.createInstance(mAppid, this, "com.dorrolia.social.fileProvider");

        getUserShare();


        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, SharedPreferencesUtils.getParam(this, "header", ""));
        tvAddCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddCodeDialog();
            }
        });
        // Builds the recommendation line by wrapping the stored nickname in quotes between a fixed
        // prefix and suffix; a missing nickname leaves empty quotes.
        name.setText("来自“" + SharedPreferencesUtils.getParam(this, "nickName", "") + "”的推荐");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity's layout after the
        // base onCreate has run.
        ButterKnife.bind(this);

    }

    /**
     * 获取我的个人信息
     */
    private void getUserInfo() {
        HashMap map = new HashMap<>();
        map.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));

        // The request code 1017 routes the reply to the matching case in onResponse.
        postJson(map, "https://api.example/uc/v1/user/center/base/query", 1017, this);
    }

    private void getUserShare() {
        HashMap map = new HashMap<>();
        map.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));

        // Loads the invitation groups for the stored user id; reply code 1305 replaces groupList.
        postJson(map, "https://api.example/uc/v1/invitation/group/list", 1305, this);
    }

    private void getUploadGroup(String groupId, String title) {
        HashMap map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("title", title);

        // Sends a group's new title to the server. The screen has already applied the title
        // locally, and onResponse has no case for code 1306.
        postJson(map, "https://api.example/uc/v1/invitation/group/update", 1306, this);
    }

    private void getaddGroup(String title) {
        HashMap map = new HashMap<>();
        map.put("title", title);

        // Creates a group with the given title; the 1307 reply triggers a fresh list load.
        postJson(map, "https://api.example/uc/v1/invitation/group/create", 1307, this);
    }


    @Override
    public void tokenTimeOut(int code) {

    }

    @Override
    public void onResponse(boolean success, int code, String json) throws Exception {
        switch (code) {
            case 1017:
                // Stored without a return-code check, so the poster gets whatever this reply
                // parsed into.
                myCenterBean = GsonUtil.getObject(json, MyCenterBean.class);

                break;
            case 1305:
                ShareAppGroupBean groupBean = GsonUtil.getObject(json, ShareAppGroupBean.class);
                // Only a 200 return code replaces the list; any other code keeps the previous
                // groups and the QR code already on screen.
                if (groupBean.getRetcode() == 200) {
                    groupList.clear();
                    groupList.addAll(groupBean.getData());

                    // Every reload jumps back to the first group, including the reload that
                    // follows creating a group.
                    currentIndex = 0;
                    updateQrAndTitle();
                }
                break;
            // After a group is created, the whole list is reloaded rather than appending the new
            // group locally.
            case 1307:
                //  新建分组成功，刷新列表
                getUserShare();
                break;
        }
    }


    @OnClick({R.id.ll_back, R.id.tv_right, R.id.tv_confirm, R.id.iv_left, R.id.iv_right, R.id.title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                if (groupList == null || groupList.isEmpty()) {
                    return;
                }
                // Wraps to the last group, e.g. with three groups, left from index 0 gives 2 and
                // right from index 2 gives 0.
                currentIndex--;
                if (currentIndex < 0) {
                    currentIndex = groupList.size() - 1;
                }
                updateQrAndTitle();
                break;
            case R.id.iv_right:
                if (groupList == null || groupList.isEmpty()) {
                    return;
                }
                currentIndex++;
                if (currentIndex >= groupList.size()) {
                    currentIndex = 0;
                }
                updateQrAndTitle();
                break;

            case R.id.title:
                showEditTitleDialog();
                break;

            case R.id.ll_back:
                //返回
                finish();
                break;
            case R.id.tv_right:
                //跳转到邀请中心
                startActivity(new Intent(this, InvitationCenterActivity.class));
                break;
            case R.id.tv_confirm:
                // Drops repeated taps that come too close together, so only one share sheet opens
                // per burst.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                initShare();
                break;
        }
    }

    /**
     * Rebuilds url and the QR image from groupList and currentIndex; both branches load the stored
     * avatar as the logo and draw the code at 75dp.
     */
    private void updateQrAndTitle() {
        // Without groups the link carries only the uid and type=1 parameters, and the title label
        // is hidden.
        if (groupList == null || groupList.isEmpty()) {
            //  无分组用默认的
            url = "https://h5.example/invite/index?uid=" + SharedPreferencesUtils.getParam(this, "userId", "") + "&type=1";
            tvCodeTitle.setVisibility(View.GONE);
            // Loads the avatar as a Bitmap so ZXingUtils can embed it in the centre of the QR
            // code.
            Glide.with(this)
                    .asBitmap()//修改Bitmap类型
                    .load(SharedPreferencesUtils.getParam(this, "header", ""))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // url is read when the avatar finishes loading, not when the load
                            // starts, so after quick group switches every pending load encodes the
                            // latest url. If the avatar load fails, the code is drawn without a
                            // logo.
                            Bitmap bitmap = ZXingUtils.createQRCodeWithLogo(url, ScreenUtil.dip2px(75), resource);
                            ivCode.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            ivCode.setImageBitmap(ZXingUtils.createQRCodeWithLogo(url, ScreenUtil.dip2px(75), null));
                        }
                    });

            return;
        }

        // With groups, the link adds the group's id as group_id and the title label shows that
        // group's title.
        ShareAppGroupBean.DataBean dataBean = groupList.get(currentIndex);
        // A null entry leaves the previous url and QR image in place.
        if (dataBean == null) {
            return;
        }

        url = "https://h5.example/invite/index?uid=" + SharedPreferencesUtils.getParam(this, "userId", "") + "&type=1&group_id=" + dataBean.getGroupId();
        tvCodeTitle.setVisibility(View.VISIBLE);
        tvCodeTitle.setText(dataBean.getTitle());

        Glide.with(this)
                .asBitmap()//修改Bitmap类型
                .load(SharedPreferencesUtils.getParam(this, "header", ""))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Bitmap bitmap = ZXingUtils.createQRCodeWithLogo(url, ScreenUtil.dip2px(75), resource);
                        ivCode.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        ivCode.setImageBitmap(ZXingUtils.createQRCodeWithLogo(url, ScreenUtil.dip2px(75), null));
                    }
                });

    }

    /**
     * Edits the title of the group on screen; it does nothing when there are no groups.
     */
    private void showEditTitleDialog() {
        if (groupList == null || groupList.isEmpty()) {
            return;
        }
        ShareAppGroupBean.DataBean dataBean = groupList.get(currentIndex);
        if (dataBean == null) {
            return;
        }

        Dialog dialog = new Dialog(ShareAppNewActivity.this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_qrcode_title);
        TextView tvDialogTitle = dialog.findViewById(R.id.tv_dialog_title);
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        EditText etQrName = dialog.findViewById(R.id.et_qr_name);
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);

        tvDialogTitle.setText("二维码名称");
        etQrName.setText(dataBean.getTitle());
        etQrName.setSelection(etQrName.getText().length());

        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
        });

        tvConfirm.setOnClickListener(v -> {
            String title = etQrName.getText().toString().trim();
            if (StringUtil.isEmpty(title)) {
                showMessage("请输入二维码名称");
                return;
            }
            // Changes the title in place on the list entry, so switching away and back shows the
            // new title without a reload.
            dataBean.setTitle(title);
            tvCodeTitle.setText(title);
            getUploadGroup(dataBean.getGroupId(), title);
            dialog.dismiss();

        });

        dialog.setCanceledOnTouchOutside(true);
        // Widens the dialog window to the full screen width once the content is set and before it
        // is shown.
        Window w = dialog.getWindow();
        if (w != null) {
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            w.setAttributes(lp);
        }
        dialog.show();
    }

    /**
     * Reuses the title-dialog layout with new texts, so a new group can be named and created.
     */
    private void showAddCodeDialog() {
        Dialog dialog = new Dialog(ShareAppNewActivity.this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_qrcode_title);
        TextView tvDialogTitle = dialog.findViewById(R.id.tv_dialog_title);
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        EditText etQrName = dialog.findViewById(R.id.et_qr_name);
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);

        tvDialogTitle.setText("生成新二维码");
        etQrName.setText("");
        etQrName.setHint("请输入二维码名称");
        tvConfirm.setText("确认生成");

        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
        });

        tvConfirm.setOnClickListener(v -> {
            String title = etQrName.getText().toString().trim();
            if (StringUtil.isEmpty(title)) {
                showMessage("请输入二维码名称");
                return;
            }
            // The dialog closes at once; the QR code moves to the first group only after the
            // create reply triggers the list reload.
            getaddGroup(title);
            dialog.dismiss();

        });

        dialog.setCanceledOnTouchOutside(true);
        Window w = dialog.getWindow();
        if (w != null) {
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            w.setAttributes(lp);
        }
        dialog.show();

    }

    /**
     * Builds a new bottom-sheet share dialog on every call, wires the WeChat, Moments, QQ and
     * poster rows to the current url, and dims the activity while the sheet is open.
     */
    private void initShare() {
        View view = View.inflate(this, R.layout.dialog_share_app, null);
        LinearLayout llWx = view.findViewById(R.id.ll_wx);
        LinearLayout llWxCircle = view.findViewById(R.id.ll_wx_circle);
        LinearLayout llTallFriend = view.findViewById(R.id.ll_tall_friend);
        LinearLayout llHaiBao = view.findViewById(R.id.ll_hai_bao);

        // The poster row is forced visible and opens a poster dialog for the current url.
        llHaiBao.setVisibility(View.VISIBLE);
        llHaiBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                showPosterDialog(url);
            }
        });

        llTallFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                // Without the QQ client it shows a prompt and sends nothing; otherwise it shares a
                // link card with fixed text, the current url and an empty image URL.
                if (!StringUtil.isQQClientAvailable(ShareAppNewActivity.this)) {
                    showMessage(" 请安装QQ");
                    return;
                }
                Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE,
                        "同城服务，优选乐邻！@" + SharedPreferencesUtils.getParam(ShareAppNewActivity.this, "nickName", "") +
                                "邀请您上乐邻一起赚钱，我在乐邻等你哟～");
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "#来自乐邻\n新360行同城服务优选乐邻！");
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "");
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, mExtarFlag);
                doShareToQQ(params);
            }
        });

        llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                // Returns without sending when WeChat is not installed; any message shown comes
                // from inside StringUtil.
                if (!StringUtil.isWxInstall(ShareAppNewActivity.this)) {
                    return;
                }

                shareType(1);
            }
        });

        llWxCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                if (!StringUtil.isWxInstall(ShareAppNewActivity.this)) {
                    return;
                }
                shareType(2);
            }
        });

        RelativeLayout rlCancel = view.findViewById(R.id.rl_cancel);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field, so it always closes the dialog most recently stored in
                // shareDialog.
                shareDialog.dismiss();
            }
        });


        // A new BottomSheetDialog replaces the field on each call, so the older listeners act on
        // the newest sheet.
        shareDialog = new BottomSheetDialog(this, R.style.dialog);
        shareDialog.setContentView(view);
        shareDialog.setCanceledOnTouchOutside(true);
        // Restores full opacity to the activity window however the sheet is closed, undoing the
        // 0.5 dim set before show.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Window w = getWindow();
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.alpha = 1.0f;
                w.setAttributes(lp);
            }
        });
        // The bottom-sheet behavior sits on the container that BottomSheetDialog wraps around the
        // content view, so it is taken from the parent.
        View view1 = (View) view.getParent();
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from(view1);
        // The sheet first opens collapsed at 222dp tall.
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(this, 222));
        // BottomSheetBehavior reports negative slide offsets while the sheet is pulled below its
        // collapsed height. A release that settles at -0.28 or lower closes the dialog, e.g. -0.4
        // closes while -0.1 springs back. A full hide is turned back into collapsed, so the
        // dialog's own dismiss stays the only way to close it.
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                //滑动时状态改变
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    //隐藏时再次强制为折叠
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    //松手回弹时
                    if (slideOffset <= -0.28) {
                        shareDialog.dismiss();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                //滑动时的偏移量
                ShareAppNewActivity.this.slideOffset = slideOffset;
            }
        });
        // Clears the offset left by an earlier sheet, so a stale value cannot close the new one on
        // its first settle.
        slideOffset = 0f;
        Window w = ShareAppNewActivity.this.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Dims the activity behind the sheet; the dismiss listener undoes this.
        lp.alpha = 0.5f;
        w.setAttributes(lp);
        shareDialog.show();
    }


    /**
     * 显示邀请海报
     *
     * @param url 二维码链接
     */
    private void showPosterDialog(String url) {
        // The poster dialog gets the current url and profile. It hands back a Bitmap for WeChat
        // sharing or a local file path for QQ sharing.
        InvitationPosterDialog posterDialog = new InvitationPosterDialog(this, url, R.style.ScreenThemeBlack, myCenterBean);
        posterDialog.show();
        posterDialog.setOnChooseListener(new InvitationPosterDialog.OnChooseListener() {

            @Override
            public void shareWx(Bitmap bp) {
                try {
                    WXImageObject wxImageObject = new WXImageObject(bp);
                    WXMediaMessage wxMediaMessage = new WXMediaMessage();
                    wxMediaMessage.mediaObject = wxImageObject;
                    // Builds a 120x120 thumbnail from the poster, then recycles the poster;
                    // bmpToByteArray recycles the thumbnail after encoding it.
                    Bitmap bp2 = Bitmap.createScaledBitmap(bp, 120, 120, true);
                    bp.recycle();
                    wxMediaMessage.thumbData=bmpToByteArray(bp2, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = wxMediaMessage;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    // Any exception while building or sending is printed and the share is dropped.
                    iwxapi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shareWxCircle(Bitmap bp) {
                try {
                    WXImageObject wxImageObject = new WXImageObject(bp);
                    WXMediaMessage wxMediaMessage = new WXMediaMessage();
                    wxMediaMessage.mediaObject = wxImageObject;
                    Bitmap bp2 = Bitmap.createScaledBitmap(bp, 120, 120, true);
                    bp.recycle();
                    wxMediaMessage.thumbData=bmpToByteArray(bp2, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = wxMediaMessage;
                    // Same as the friend-share path except the scene is Moments (the WeChat
                    // timeline).
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    iwxapi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shareQQ(String path) {
                Bundle params = new Bundle();
                // QQ image shares point at the local file path the poster dialog produced.
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, path);
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, mExtarFlag);
                doShareToQQ(params);
            }
        });
    }


    /**
     * Shares url to WeChat as a webpage card with fixed text and a 120x120 launcher-icon
     * thumbnail; type 1 sends to a chat and any other value to the timeline.
     */
    private void shareType(int type) {

        Bitmap bp = Bitmap.createScaledBitmap(((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap(), 120, 120, true);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "同城服务，优选乐邻！@" + SharedPreferencesUtils.getParam(ShareAppNewActivity.this, "nickName", "") +
                "邀请您上乐邻一起赚钱，我在乐邻等你哟～";
        msg.description = "#来自乐邻\n新360行同城服务优选乐邻！";
        msg.thumbData = Utils.bmpToByteArray(bp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // 1 分享给微信好友，其他分享到朋友圈
        if (type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        iwxapi.sendReq(req);
    }


    /**
     * Makes a tag from the type plus the current millisecond time, e.g. "webpage" at 12345 gives
     * "webpage12345"; a null type gives only the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Encodes a Bitmap as PNG bytes and can recycle it afterwards; the poster handlers use this
     * one, while shareType calls Utils.bmpToByteArray.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100 here.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        // Safe after recycling because the encoded bytes are already in the stream.
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the catch only covers the checked
            // signature.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * WeChat API handle, created in regToWx during init and used by every WeChat share.
     */
    private IWXAPI iwxapi;
    private String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Creates the handle with signature checking on and registers the app id with WeChat before
     * any share uses iwxapi.
     */
    private void regToWx() {
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        iwxapi.registerApp(APP_ID);
    }


    /**
     * Turns QQ share results into toasts for cancel, error, success and one warning code.
     */
    IUiListener qqShareListener = new DefaultUiListener() {
        @Override
        public void onCancel() {
            showMessage("分享取消了");
        }

        @Override
        public void onError(UiError e) {
            // String concatenation shows the text "null" when the SDK gives no error message.
            showMessage("" + e.errorMessage);
        }

        @Override
        public void onComplete(Object response) {
            showMessage("分享成功");
        }

        @Override
        public void onWarning(int code) {
            // Only warning code -19 produces a message; all others are ignored.
            if (code == -19) {
                showMessage("请授权手Q访问分享的文件的读取权限!");
            }
        }
    };


    /**
     * Silently skips the share when the QQ handle has not been created yet.
     */
    private void doShareToQQ(final Bundle params) {
        if (null != mTencent) {
            mTencent.shareToQQ(ShareAppNewActivity.this, params, qqShareListener);
        }
    }
}
