/*
 * Collects a new user's profile: avatar, nickname, sex and a choice between tv_boss and tv_job,
 * then saves it to the server and logs in through TUILogin before opening MainActivity. Tapping
 * the header asks for album permission and opens a single-image picker. onActivityResult uploads
 * the chosen file, and onResponse routes the upload reply (1039) to set faceUrl and the save reply
 * (1172) to cache the profile and log in. The fields sex, userType and faceUrl hold the form state
 * across these callbacks, and after each change the confirm button image is recomputed from them.
 * After a successful login the clipboard is read for a pUid, which is sent to the server in a
 * separate request.
 */
package com.dorrolia.social.activity.login;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ClipBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.UploadSuccessBean;
import com.dorrolia.social.bean.event.TCVodPlayerFragmentEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.PictureSelectorGlideEngine;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.liteav.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.lvb.liveroom.MLVBLiveRoom;
import com.tencent.liteav.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements NetCallBack so that the postJson and postFile calls below, which pass this, deliver
 * their replies to onResponse tagged with their request code.
 */
public class PerfectInformationActivity extends BaseActivity implements NetCallBack{


    /**
     * These view fields are assigned by ButterKnife.bind in onCreate; they stay null before that
     * call and after the binding is unbound.
     */
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_women)
    TextView tvWomen;
    @BindView(R.id.iv_sure)
    ImageView ivSure;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_boss)
    TextView tvBoss;
    @BindView(R.id.tv_job)
    TextView tvJob;


    @Override
    protected int getContentView() {
        return R.layout.activity_perfect_information;
    }


    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();

        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing a first character while sex is 2 and faceUrl is set shows
                // icon_sure_info_yes, and deleting it back to empty shows icon_sure_info_no.
                // userType is not part of this check.
                if (s.length() > 0 && sex != 0 && !StringUtil.isEmpty(faceUrl)){
                    ivSure.setBackgroundResource(R.drawable.icon_sure_info_yes);
                } else {
                    ivSure.setBackgroundResource(R.drawable.icon_sure_info_no);
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    /**
     * 0 means no choice yet; tv_man sets 1 and tv_women sets 2, and this number is sent unchanged
     * as "sex" in the save request.
     */
    private int sex;

    /**
     * Stays empty until an upload reply carries a URL. Saving is refused while it is empty, and
     * after a successful save it is cached under "header".
     */
    private String faceUrl = "";


    @OnClick({R.id.iv_sure,R.id.rl_header,R.id.tv_man,R.id.tv_women,R.id.tv_right,R.id.tv_boss,
            R.id.tv_job,})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_sure:
                // The checks run in a fixed order (avatar, nickname, sex, then role), so only the
                // first missing item is reported, as a toast, and nothing is sent.
                if (StringUtil.isEmpty(faceUrl)){
                    toast("请上传头像");
                    return;
                }

                if (StringUtil.isEmpty(editName.getText().toString())){
                    toast("请输入昵称");
                    return;
                }

                if (sex == 0){
                    toast("请选择性别");
                    return;
                }
                if (userType == -1){
                    toast("请选择招人或者找工作");
                    return;
                }

                // The body carries nickname, sex (1 or 2), headerImg (the uploaded URL) and
                // userType (0 or 1). The reply comes back to onResponse under code 1172.
                HashMap map = new HashMap<>();
                map.put("nickname",editName.getText().toString());
                map.put("sex",sex);
                map.put("headerImg",faceUrl);
                map.put("userType",userType);
                postJson(map, "https://api.social.example/uc/v1/userinfo/set",1172,this);
                break;
            case R.id.rl_header:

                // Asks for permission under request code 7. When it is granted, permissionGrant
                // opens the picker.
                PermissionUtils.requestPermission(this,7,permissionGrant,"用于从相册选择并上传头像或个人主页背景图，需要使用相册权限。");

                break;
            case R.id.tv_right:
                // The stored value comes back as an Object and is turned into a String by
                // concatenation. The TUILogin login runs only when it is non-empty, and this path
                // skips the profile save.
                String tenXuSign = SharedPreferencesUtils.getParam(this,"userSign","") + "";
                if (!StringUtil.isEmpty(tenXuSign)) {
                    loginToTXServer();
                }

                break;
            case R.id.tv_man:
                // Each sex button highlights itself and greys the other, then recomputes the
                // confirm image from the other three fields. For example, with a name typed, an
                // avatar uploaded and userType 1, the yes image is shown.
                sex = 1;
                tvMan.setBackgroundResource(R.drawable.bg_008_25);
                tvMan.setTextColor(Color.parseColor("#ffffff"));
                tvWomen.setBackgroundResource(R.drawable.bg_eef4_25);
                tvWomen.setTextColor(Color.parseColor("#3C3043"));
                if (editName.length() > 0 && !StringUtil.isEmpty(faceUrl) && userType != -1){
                    ivSure.setBackgroundResource(R.drawable.icon_sure_info_yes);
                } else {
                    ivSure.setBackgroundResource(R.drawable.icon_sure_info_no);
                }
                break;
            case R.id.tv_women:
                sex = 2;
                tvMan.setBackgroundResource(R.drawable.bg_eef4_25);
                tvMan.setTextColor(Color.parseColor("#3C3043"));
                tvWomen.setBackgroundResource(R.drawable.bg_fd3_25);
                tvWomen.setTextColor(Color.parseColor("#ffffff"));
                if (editName.length() > 0 && !StringUtil.isEmpty(faceUrl)  && userType != -1){
                    ivSure.setBackgroundResource(R.drawable.icon_sure_info_yes);
                } else {
                    ivSure.setBackgroundResource(R.drawable.icon_sure_info_no);
                }
                break;
            case R.id.tv_boss:
                // tv_boss sets userType to 0 and tv_job sets it to 1. Each highlights itself,
                // greys the other and then recomputes the confirm image, which needs sex > 0 here.
                userType = 0;
                tvBoss.setBackgroundResource(R.drawable.blue_jian_bian_login_background);
                tvBoss.setTextColor(Color.parseColor("#ffffff"));
                tvJob.setBackgroundResource(R.drawable.bg_eef4_25);
                tvJob.setTextColor(Color.parseColor("#3C3043"));
                if (editName.length() > 0 && !StringUtil.isEmpty(faceUrl) && sex > 0){
                    ivSure.setBackgroundResource(R.drawable.icon_sure_info_yes);
                } else {
                    ivSure.setBackgroundResource(R.drawable.icon_sure_info_no);
                }
                break;
            case R.id.tv_job:
                userType = 1;
                tvBoss.setBackgroundResource(R.drawable.bg_eef4_25);
                tvBoss.setTextColor(Color.parseColor("#3C3043"));
                tvJob.setBackgroundResource(R.drawable.blue_jian_bian_login_background);
                tvJob.setTextColor(Color.parseColor("#ffffff"));
                if (editName.length() > 0 && !StringUtil.isEmpty(faceUrl) && sex > 0){
                    ivSure.setBackgroundResource(R.drawable.icon_sure_info_yes);
                } else {
                    ivSure.setBackgroundResource(R.drawable.icon_sure_info_no);
                }
                break;
        }
    }

    private void applyPermission() {
        PermissionUtils.requestPermission(this, 7,permissionGrant,"用于从相册选择并上传头像或个人主页背景图，需要使用相册权限。");

    }
    /**
     * Its grant callback opens a one-image picker under request code 188, the code that
     * onActivityResult checks. It is also passed to onRequestPermissionsResult.
     */
    PermissionUtils.PermissionGrant permissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            pickMedia(1, 188);
        }
    };

    /**
     * -1 means no role chosen, which blocks saving. It becomes 0 or 1 from the role buttons.
     */
    private int userType = -1;

    /**
     * Holds the picker's result. It is passed back into the picker as the preselection, and its
     * first entry is the file that gets uploaded.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private int themeId = R.style.picture_default_style;

    /**
     * Opens PictureSelector for images only, without the camera, with single selection that
     * returns right away, compression at quality 80, and a 3-column grid. The result arrives in
     * onActivityResult under requestCode.
     */
    private void pickMedia(int maxSelect, int requestCode) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .theme(themeId)
                .isWeChatStyle(false)
                .isWithVideoImage(false)
                .maxSelectNum(maxSelect)
                .minSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(3)
                .isReturnEmpty(false)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isOriginalImageControl(false)
                .selectionMode(1)
                .isSingleDirectReturn(true)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(false)
                .isZoomAnim(true)
                .compress(true)
                .compressQuality(80)
                .synOrAsy(true)
                .compressFocusAlpha(false)
                .hideBottomControls(false)
                .isGif(true)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .openClickSound(false)
                .selectionMedia(selectList)
                .videoMaxSecond(300)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .recordVideoSecond(300)
                .setMaxZoneImageSize(20)
                .forResult(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        // Only the 188 picker request is handled. A cancelled pick leaves selectList and faceUrl
        // as they were.
        if (requestCode == 188) {
            if (resultCode == RESULT_OK) {

                // The previous selection is replaced by the new result before its paths are
                // normalised.
                selectList = PictureSelector.obtainMultipleResult(result);
                for (LocalMedia media : selectList) {
                    // Entries without a compress path (such as GIFs) fall back to the real path.
                    if (StringUtil.isEmpty(media.getCompressPath())) {
                        media.setCompressPath(FileUtils.getRealPath(this,media.getPath()));
                        continue;
                    }

                    // A one-character compress path is not usable, fall back to the real path
                    if ("/".equals(media.getCompressPath()) || media.getCompressPath().length() == 1) {
                        media.setCompressPath(FileUtils.getRealPath(this,media.getPath()));
                    }

                }

                // Runs after every entry has a path to upload from. With a maximum of one
                // selection, only the first entry is sent.
                uploadCoverFile();

            }
        }
    }

    private void uploadCoverFile() {
        // Shows a progress dialog that onResponse hides when the 1039 reply arrives. The form map
        // is empty, so the file is the only payload.
        showProgressNoMiss("");

        File file = new File(selectList.get(0).getCompressPath());
        HashMap map = new HashMap<>();
        postFile(map,"https://api.social.example/uc/v1/qiniu/upload",1039,file,this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                              int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to PermissionUtils together with the same grant callback used
        // for the request.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults,permissionGrant);
    }

    @Override
    public void onResponse(boolean success, int requestCode, String data) throws Exception {

        // Replies are told apart by request code: 1039 is the avatar upload and 1172 the profile
        // save. The success flag is not read; the parsed retcode of 200 decides, and other codes
        // do nothing.
        if (requestCode == 1039) {
            // Hidden before parsing so the dialog closes on both the success branch and the
            // failure branch.
            hideProgressNoMiss();

            UploadSuccessBean bean = GsonUtil.getObject(data, UploadSuccessBean.class);
            if (bean.getRetcode() == 200) {

                if (bean.getData() != null) {
                    // Stores the URL returned by the server, not the local file path. This URL is
                    // displayed below and later sent as headerImg.
                    faceUrl = bean.getData().getUrl();

                    ImageLoadUtil.showImgWithDefaultHeader(ivHeader, faceUrl);

                    // Same rule as the name watcher, re-evaluated now that faceUrl may have
                    // changed.
                    if (editName.length() > 0 && sex != 0 && !StringUtil.isEmpty(faceUrl)){
                        ivSure.setBackgroundResource(R.drawable.icon_sure_info_yes);
                    } else {
                        ivSure.setBackgroundResource(R.drawable.icon_sure_info_no);
                    }

                }


            } else {//失败
                toast(bean.getMsg() + "");
            }
        } else if (requestCode == 1172) {

            SuccessBaseBean successBaseBean = GsonUtil.getObject(data, SuccessBaseBean.class);
            if (successBaseBean.getRetcode() == 200) {
                // On a 200 save, the nickname and avatar are cached under "nickName" and "header"
                // before the login. Without a stored signature no login runs and the screen stays
                // open.
                String tenXuSign = SharedPreferencesUtils.getParam(this,"userSign","") + "";

                SharedPreferencesUtils.setParam(this,"nickName",editName.getText().toString());

                SharedPreferencesUtils.setParam(this,"header",faceUrl);
                if (!StringUtil.isEmpty(tenXuSign)) {
                    loginToTXServer();
                }
            } else {
                toast(successBaseBean.getMessage() + "");
            }
        }

    }

    private void loginToTXServer() {

        // Logs in with the stored userId and userSign, each turned into a String and empty if
        // absent, together with a fixed app id.
        TUILogin.login(this, 1400542520, "" + SharedPreferencesUtils.getParam(this, "userId", ""), "" + SharedPreferencesUtils.getParam(this, "userSign", ""), new TUICallback() {
            @Override
            public void onError(final int errorCode, final String errorInfo) {
                // Failures are only logged, on the UI thread, and the user remains on this screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("onError:" , "登录失败, errCode = " + errorCode + ", errInfo = " + errorInfo);

                    }
                });

            }

            @Override
            public void onSuccess() {
                // Posts a refresh event to EventBus subscribers, checks the clipboard for a pUid,
                // then opens MainActivity and finishes, so Back does not return to this form.
                EventBus.getDefault().post(new TCVodPlayerFragmentEvent("refresh"));

                clipText();
                startActivity(new Intent(PerfectInformationActivity.this,MainActivity.class));
                finish();
            }
        });
    }



    /**
     * Reads the first item of the primary clip. If that item parses as a ClipBean with a non-null
     * pUid, the id is bound. A null parse result is skipped, and any exception is caught and
     * printed.
     */
    private void clipText() {
        ClipboardManager clipboard = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            if (clipboard == null && MyApplication.getContext() != null) {
                clipboard = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            }

            // Returns early when there is no clipboard, no primary clip or an empty clip, so
            // getItemAt(0) below always has an item to read.
            if (clipboard == null || !clipboard.hasPrimaryClip() || clipboard.getPrimaryClip() == null
                    || clipboard.getPrimaryClip().getItemCount() <= 0) return;

            ClipData clipData = clipboard.getPrimaryClip();
            ClipData.Item item = clipData.getItemAt(0);
            final ClipDescription clipDescription = clipboard.getPrimaryClipDescription();
            if (clipDescription == null) {

                LogUtil.d("ClipboardUtil", "clipDescription == null，不弹窗");
                return;

            }
            CharSequence label = clipDescription.getLabel();

            // Text copied by the app itself is ignored
            if (label != null && !StringUtil.isEmpty(label.toString())) {

                // Clips labelled "app_copy" are skipped, so text that this app itself put on the
                // clipboard is not treated as a pUid.
                if ("app_copy".equals(label.toString())) {
                    return;
                }
            }

            if (item == null) {
                return;
            }
            CharSequence contentStr = item.getText();
            if (contentStr != null) {

                ClipBean clipBean = GsonUtil.getObject(contentStr.toString(),ClipBean.class);

                if (clipBean != null && clipBean.getPUid() != null) {
                    bindPUid(clipBean.getPUid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the id under request code 1228; onResponse has no branch for that code.
     */
    private void bindPUid(String pUid) {
        HashMap map = new HashMap<>();
        map.put("pUid",pUid);
        postJson(map,"https://api.social.example/uc/v1/ivt/bind",1228,this);
    }

    /**
     * Builds LoginInfo from the cached userId, userSign, nickName and header. It destroys the
     * shared MLVBLiveRoom so the login uses a fresh instance, and on success opens
     * ChooseLabelActivity and finishes.
     */
    private void initTx(){
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.sdkAppID = 1400542520L;
        loginInfo.userID   = "" + SharedPreferencesUtils.getParam(this,"userId","");
        loginInfo.userSig  = "" + SharedPreferencesUtils.getParam(this,"userSign","");
        loginInfo.userName = "" + SharedPreferencesUtils.getParam(this,"nickName","");
        loginInfo.userAvatar = ""+ SharedPreferencesUtils.getParam(this,"header","");

        MLVBLiveRoom.destroySharedInstance();
        MLVBLiveRoom.sharedInstance(this).login(loginInfo, new IMLVBLiveRoomListener.LoginCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                LogUtil.e("onError", "onError: errorCode = " + errCode + " info = " + errInfo);
                showMessage("无法登录视频服务器，请尝试切换网络重试：");

            }

            @Override
            public void onSuccess() {
                LogUtil.e("onSuccess", "success to login tecent server, dispose retry...");

                startActivity(new Intent(PerfectInformationActivity.this,ChooseLabelActivity.class));
                finish();
            }
        });
    }

    /**
     * Shows PermissionUtils' settings dialog with the same album-permission purpose text used when
     * requesting.
     */
    protected void showMissingPermissionDialog() {
        PermissionUtils.showSettingsPurposeDialog(this,"用于从相册选择并上传头像或个人主页背景图，需要使用相册权限。");
    }

    // 启动应用的设置
    private void startAppSettings() {
        // Opens this app's system details page, addressed by a "package:" URI built from
        // getPackageName.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
