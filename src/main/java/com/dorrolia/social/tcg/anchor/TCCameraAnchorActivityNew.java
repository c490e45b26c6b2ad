/*
 * Runs the anchor's pre-broadcast setup screen and the live screen that follows it. initView
 * builds the preview form, starts the local camera preview with default beauty values, and sends
 * requests for categories, topics and an upload token. Each reply comes back through onResponse,
 * matched by request code: it fills the pickers, stores the token, or, once a room is created,
 * stores roomId and calls startLive, which hides the form and calls startPublish. Cover images go
 * from a picker dialog to the camera or gallery, then to onActivityResult and an upload whose URL
 * becomes the room's "thumb". Co-anchor callbacks keep mPusherList and the TCVideoViewMgr views in
 * step, using mLiveRoom from the base class.
 */
package com.dorrolia.social.tcg.anchor;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Glide;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.TopicRecyclerAdapter;
import com.dorrolia.social.bean.GetRoomBean;
import com.dorrolia.social.bean.PushUrlBean;
import com.dorrolia.social.bean.TopicBean;
import com.dorrolia.social.bean.UploadTokenBean;
import com.dorrolia.social.bean.VideoTypeBean;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.tcg.TCUserMgr;
import com.dorrolia.social.tcg.common.report.TCELKReportMgr;
import com.dorrolia.social.tcg.common.upload.TCUploadHelper;
import com.dorrolia.social.tcg.common.utils.TCUtils;
import com.dorrolia.social.tcg.common.widget.TCUserAvatarListAdapter;
import com.dorrolia.social.tcg.common.widget.video.TCVideoView;
import com.dorrolia.social.tcg.common.widget.video.TCVideoViewMgr;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.liteav.audiosettingkit.AudioEffectPanel;
import com.tencent.liteav.demo.beauty.BeautyParams;
import com.tencent.liteav.demo.beauty.view.BeautyPanel;
import com.tencent.liteav.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Implements NetCallBack so it can be passed to every postJson call and receive replies in
 * onResponse. Implements TCUploadHelper.OnUploadListener so the cropped-cover upload reports back
 * through onUploadResult.
 */
public class TCCameraAnchorActivityNew extends TCBaseAnchorActivity implements NetCallBack, TCUploadHelper.OnUploadListener {

    private static final String TAG = TCCameraAnchorActivityNew.class.getSimpleName();
    /**
     * These are the request codes for startActivityForResult. onActivityResult switches on the
     * same three values, so they must stay distinct.
     */
    private static final int CAPTURE_IMAGE_CAMERA = 100;      //调用系统照相机
    private static final int IMAGE_STORE = 200; //图片存储
    private static final int CROP_CHOOSE = 10;      //选择一张图片并裁剪

    /**
     * Set to true before each cover upload starts. It is cleared by uploadToQiNiu as soon as the
     * put is queued, and by onUploadResult.
     */
    private boolean mUploadingCover = false;
    /**
     * Starts from checkPublishPermission during initView and becomes true when request code 2
     * comes back with every result granted. While it is false, getPicFrom refuses to open the
     * camera or gallery.
     */
    private boolean mPermission = false;

    private View mLayoutPreview;
    private EditText mEtLiveTitle;
    private ImageView mIvCover;
    private View mCoverHint;
    private TextView mTvLocation;
    private TextView mTvTopic;
    private TextView mTvCategory;
    private SwitchCompat mSwitchLocation;
    private SwitchCompat mSwitchPassword;
    private LinearLayout mLlSwitchCamera;
    private LinearLayout mLlProps;
    private TextView mBtnStartLive;
    /**
     * Set to true by startLive. onBackPressed then asks for confirmation instead of finishing at
     * once.
     */
    private boolean mIsLiving = false;
    private ImageView mRecordBall;
    private ObjectAnimator mObjAnim;
    /**
     * Target file for the camera capture, built by createCoverUri. It is null when the external
     * files directory is missing or storage permission is not yet granted.
     */
    private Uri mSourceFileUri;
    private Uri mCropFileUri;
    private Dialog mPicChsDialog;
    private TCUploadHelper mUploadHelper;

    private RecyclerView mUserAvatarList;
    private TCUserAvatarListAdapter mAvatarListAdapter;
    /**
     * Co-anchors currently on screen, matched case-insensitively by userID. onAnchorEnter adds an
     * entry only when no match exists, and onDoAnchorExit removes the first match.
     */
    private List<AnchorInfo> mPusherList;
    private TextView mMemberCount;
    private TextView mBroadcastTime;
    private ImageView mHeadIcon;
    private BeautyPanel mBeautyControl;
    private TCVideoViewMgr mPlayerVideoViewList;
    private AudioEffectPanel mPanelAudioControl;


    /**
     * Holds a Builder rather than a dialog. It stays null until the category reply arrives, and
     * each show() builds a fresh dialog.
     */
    private AlertDialog.Builder topicDialog = null;//话题选择
    /**
     * Stays null until the topic reply has been handled; the topic click handler shows a loading
     * toast in that case.
     */
    private BottomSheetDialog topicSelectdialog;//话题选择
    /**
     * An empty id means no topic is chosen, and both create requests then leave out topicId and
     * topicName.
     */
    private String topicId = "";
    private String topicName = "";

    private AlertDialog.Builder typeDialog = null;//分类选择
    /**
     * Sent as liveCateId even while it is still the empty string, that is, when no category has
     * been picked.
     */
    private String typeId = "";
    private String typeName = "";
    private String cityName = "";
    private UploadManager uploadManager;
    /**
     * Null until the request-code-1163 reply succeeds. uploadToQiNiu passes whatever value it
     * holds at that moment.
     */
    private String qiNiuToken;
    private ImageView mBtnBack;
    private final String fileDomain = "https://file.app.example/";
    private String roomId;
    /**
     * Stays empty until a Qiniu upload succeeds, and is sent as "thumb" as it stands. A room
     * created before an upload finishes therefore gets an empty thumb.
     */
    private String mCoverUrl = "";
    private TXCloudVideoView mTXCloudVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCELKReportMgr.getInstance().reportELK("camera_push", TCUserMgr.getInstance().getUserId(), 0, "摄像头推流", null);

        mPusherList = new ArrayList<>();
        mUploadHelper = new TCUploadHelper(this, this);
        // mBeautyControl is assigned only in initView, so this branch runs only if initView has
        // already run by this point.
        if (mBeautyControl != null) {
            mBeautyControl.setBeautyManager(mLiveRoom.getBeautyManager());
        }

    }

    @Override
    protected void initView() {
        // The layout is set first so that the findViewById calls below, and any made in
        // super.initView, resolve against it.
        setContentView(R.layout.activity_camera_anchor_new);
        super.initView();
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).init();
        // 初始化预览控件
        mTXCloudVideoView = findViewById(R.id.anchor_video_view);
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);

        // 初始化预览界面
        mLayoutPreview = findViewById(R.id.layout_preview);
        mEtLiveTitle = findViewById(R.id.et_live_title);
        mIvCover = findViewById(R.id.iv_live_cover);
        mCoverHint = findViewById(R.id.ll_cover_hint);
        mTvLocation = findViewById(R.id.tv_location);
        mTvTopic = findViewById(R.id.tv_topic);
        mTvCategory = findViewById(R.id.tv_category);
        mSwitchLocation = findViewById(R.id.switch_location);
        mLlSwitchCamera = findViewById(R.id.ll_switch_camera);
        mLlProps = findViewById(R.id.ll_props);
        mBtnStartLive = findViewById(R.id.btn_start_live);
        // May show a storage-permission request right away. Its result gates the cover picker
        // through mPermission.
        mPermission = checkPublishPermission();
        // The photo dialog must exist before setupClickListeners wires the cover-select view to
        // show it.
        initPhotoDialog();
        initCoverPreview();
        mBtnBack = findViewById(R.id.iv_preview_back);

        //头像列表
        mUserAvatarList = findViewById(R.id.anchor_rv_avatar);
        if (null != mUserAvatarList) {
            mAvatarListAdapter = new TCUserAvatarListAdapter(this, TCUserMgr.getInstance().getUserId());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            // With stackFromEnd on this horizontal list, avatars pack toward the end edge rather
            // than the start.
            linearLayoutManager.setStackFromEnd(true);
            mUserAvatarList.setLayoutManager(linearLayoutManager);
            mUserAvatarList.setAdapter(mAvatarListAdapter);
        }

        //直播时长
        mBroadcastTime = findViewById(R.id.anchor_tv_broadcasting_time);
        if (null != mBroadcastTime) {
            mBroadcastTime.setText(String.format(Locale.US, "%s", "00:00:00"));
        }

        //直播小球
        mRecordBall = findViewById(R.id.anchor_iv_record_ball);

        //直播头像
        mHeadIcon = findViewById(R.id.anchor_iv_head_icon);
        if (null != mHeadIcon) {
            showHeadIcon(mHeadIcon, TCUserMgr.getInstance().getAvatar());
        }

        //直播间人数
        mMemberCount = findViewById(R.id.anchor_tv_member_counts);
        if (null != mMemberCount) {
            mMemberCount.setText("0");
        }


        //初始化音效控制
        mPanelAudioControl = findViewById(R.id.anchor_audio_control);
        if (null != mPanelAudioControl) {
            // Needs mLiveRoom to be set before initView runs, because its audio effect manager is
            // read here.
            mPanelAudioControl.setAudioEffectManager(mLiveRoom.getAudioEffectManager());
            mPanelAudioControl.setBackgroundColor(getResources().getColor(R.color.white));
        }

        //初始化美颜控制
        mBeautyControl = (BeautyPanel) findViewById(R.id.beauty_panel);

        // onKickUser first tears down the local state for a matching co-anchor (case-insensitive
        // userID), then asks the room to kick that user. The kick request is sent even when no
        // local entry matches; a null userID does nothing.
        mPlayerVideoViewList = new TCVideoViewMgr(this, new TCVideoView.OnRoomViewListener() {
            @Override
            public void onKickUser(String userID) {
                if (userID != null) {
                    for (AnchorInfo pusher : mPusherList) {
                        if (userID.equalsIgnoreCase(pusher.userID)) {
                            onAnchorExit(pusher);
                            break;
                        }
                    }
                    mLiveRoom.kickoutJoinAnchor(userID);
                }
            }


        });
        // Every view field used by the listeners is assigned above this line. The three requests
        // that follow complete asynchronously in onResponse under codes 1016, 1014 and 1163.
        setupClickListeners();
        startCameraPreview();
        getLiveCategoryList();
        getTopicList();
        getQiNiuToken();
    }


    // 获取七牛云token
    private void getQiNiuToken(){
        // Empty request body. onResponse matches code 1163 to read data.uploadToken into
        // qiNiuToken.
        Map<String, Object> map = new HashMap<>();
        postJson(map, "https://api.app.example/api/getUploadToken", 1163, this);
    }

    // 用七牛云token上传
    private void uploadToQiNiu(String filePath){
        // The UploadManager is created lazily on the first upload with connect and response
        // timeouts of 30 and 60, then reused for later uploads.
        if (uploadManager == null) {
            Configuration config = new Configuration
                    .Builder()
                    .connectTimeout(30)
                    .responseTimeout(60)
                    .build();
            uploadManager = new UploadManager(config);
        }
        File file = new File(filePath);
        long ts = System.currentTimeMillis();
        // The key is the userId stored in preferences, a slash, the current time in milliseconds,
        // a dot, and whatever FileUtils.getFileFormat returns for the file name. The timestamp
        // keeps repeated uploads from the same user from colliding.
        String key = SharedPreferencesUtils.getParam(this, "userId", "") + "/" + ts + "." + FileUtils.getFileFormat(file.getName());
        // The completion callback runs later. On success mCoverUrl becomes fileDomain + key +
        // "?imageslim"; unlike onUploadResult, this path neither hides the cover hint nor stores
        // the cover in TCUserMgr.
        uploadManager.put(file, key, qiNiuToken, (key1, info, response) -> {
            if (info.isOK()) {
                mCoverUrl = fileDomain + key + "?imageslim";
                // Glide.with rejects a destroyed activity, and the upload can finish after the
                // screen has closed.
                if (mIvCover != null && !isDestroyed()) {
                    Glide.with(TCCameraAnchorActivityNew.this).load(mCoverUrl).into(mIvCover);
                }
            } else {
                LogUtil.e(TAG, "七牛上传失败: " + info.error + ", statusCode: " + info.statusCode);
                Toast.makeText(TCCameraAnchorActivityNew.this, "封面上传失败", Toast.LENGTH_SHORT).show();
            }
        }, null);
        // This runs straight after the put is queued, before the upload callback has fired.
        mUploadingCover = false;
    }

    private void setupClickListeners() {
        // 通用的点击监听器
        mLlSwitchCamera.setOnClickListener(v -> {
            if (mLiveRoom != null) {
                mLiveRoom.switchCamera();
            }
        });
        if (mBtnBack != null) {
            mBtnBack.setOnClickListener(v -> onBackPressed());
        }

        // 预览界面的点击监听
        mTvLocation.setOnClickListener(v -> {
        });

        mLlProps.setOnClickListener(v -> {
            Toast.makeText(TCCameraAnchorActivityNew.this, "道具功能开发中", Toast.LENGTH_SHORT).show();
        });

        // 封面选择
        View coverSelectView = findViewById(R.id.ll_cover_select);
        if (coverSelectView != null) {
            coverSelectView.setOnClickListener(v -> {
                if (mPicChsDialog != null) {
                    mPicChsDialog.show();
                }
            });
        }

        // 话题选择
        findViewById(R.id.ll_topic).setOnClickListener(v -> {
            if (topicSelectdialog != null) {
                topicSelectdialog.show();
            } else {
                Toast.makeText(TCCameraAnchorActivityNew.this,"话题加载中，请稍后",Toast.LENGTH_SHORT).show();
            }
        });

        // 分类选择
        findViewById(R.id.ll_category).setOnClickListener(v -> {
            // Tapping before the category reply arrives does nothing.
            if (typeDialog != null) {
                typeDialog.show();
            }
        });

        // 开始直播
        mBtnStartLive.setOnClickListener(v -> {
            // A title that is blank after trimming stops here. Otherwise a single createAndPlay
            // request both creates the room and returns the push URL, handled under code 1312.
            String title = mEtLiveTitle.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                Toast.makeText(TCCameraAnchorActivityNew.this, "请输入直播标题", Toast.LENGTH_SHORT).show();
                return;
            }
            createRoomAndPlay(title);
        });
    }

    // 摄像头预览
    private void startCameraPreview() {
        mTXCloudVideoView.setVisibility(View.VISIBLE);//显示摄像头
        // Binds the camera to mTXCloudVideoView; the boolean passed is true.
        mLiveRoom.startLocalPreview(true, mTXCloudVideoView);//开启预览

        //初始化美颜
        BeautyParams mBeautyParams = new BeautyParams();
        mLiveRoom.getBeautyManager().setBeautyStyle(mBeautyParams.mBeautyStyle);//设置美颜风格
        mLiveRoom.getBeautyManager().setBeautyLevel(mBeautyParams.mBeautyLevel);//设置磨皮等级
        mLiveRoom.getBeautyManager().setWhitenessLevel(mBeautyParams.mWhiteLevel); //设置美白等级
        mLiveRoom.getBeautyManager().setRuddyLevel(mBeautyParams.mRuddyLevel); //设置红润等级
        mLiveRoom.getBeautyManager().setFaceSlimLevel(mBeautyParams.mFaceSlimLevel); //设置瘦脸等级
        mLiveRoom.getBeautyManager().setEyeScaleLevel(mBeautyParams.mBigEyeLevel); //设置大眼等级
    }

    // 初始化封面预览
    private void initCoverPreview() {
        if (mIvCover == null) return;

        // 尝试加载用户上次设置的封面
        String coverPicUrl = TCUserMgr.getInstance().getCoverPic();
        if (!TextUtils.isEmpty(coverPicUrl)) {
            Glide.with(this).load(coverPicUrl).into(mIvCover);
            if (mCoverHint != null) {
                mCoverHint.setVisibility(View.GONE);
            }
        }
    }

    private void initPhotoDialog() {
        mPicChsDialog = new Dialog(this, R.style.floag_dialog);
        mPicChsDialog.setContentView(R.layout.dialog_pic_choose);
        WindowManager windowManager = getWindowManager();
        Window window = mPicChsDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM); // 显示在底部
        // Makes the bottom-anchored picker span the full display width.
        lp.width = windowManager.getDefaultDisplay().getWidth(); // 设置宽度
        window.setAttributes(lp);

        TextView chosCameraBtn = (TextView) mPicChsDialog.findViewById(R.id.chos_camera);
        TextView picLibBtn = (TextView) mPicChsDialog.findViewById(R.id.pic_lib);
        TextView cancleBtn = (TextView) mPicChsDialog.findViewById(R.id.anchor_btn_cancel);


        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The camera and gallery buttons dismiss the dialog after calling getPicFrom;
                // cancel only dismisses it.
                switch (v.getId()) {
                    case R.id.chos_camera:
                        getPicFrom(CAPTURE_IMAGE_CAMERA);
                        mPicChsDialog.dismiss();
                        break;
                    case R.id.pic_lib:
                        getPicFrom(IMAGE_STORE);
                        mPicChsDialog.dismiss();
                        break;
                    case R.id.anchor_btn_cancel:
                        mPicChsDialog.dismiss();
                        break;
                }
            }
        };
        chosCameraBtn.setOnClickListener(listener);
        picLibBtn.setOnClickListener(listener);
        cancleBtn.setOnClickListener(listener);
    }

    private void getPicFrom(int type) {
        if (!mPermission) {
            Toast.makeText(this, getString(R.string.tip_no_permission), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (type) {
            case CAPTURE_IMAGE_CAMERA:
                // The capture file is prepared first. If camera permission is missing, a request
                // is shown and the capture then depends on onRequestPermissionsResult, whose
                // code-3 branch calls takePhoto on a grant.
                mSourceFileUri = createCoverUri("");
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.requestPermissionsWithPurpose(this,
                            "用于拍摄并上传认证资料、形象资料或服务资料，需要使用相机权限。",
                            null, new String[]{Manifest.permission.CAMERA});
                } else {
                    takePhoto();
                }
                break;
            case IMAGE_STORE:
                // For the gallery, onActivityResult reads the picked image from the returned
                // Intent's data, not from this URI.
                mSourceFileUri = createCoverUri("_select");
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, IMAGE_STORE);
                break;
        }
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera app writes the full image to mSourceFileUri.
        // onActivityResult then uploads from that path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mSourceFileUri);
        startActivityForResult(intent, CAPTURE_IMAGE_CAMERA);
    }

    /**
     * Asks the system crop activity to write the result to a fresh "_crop" file. Completion
     * returns as CROP_CHOOSE and is uploaded through mUploadHelper, with the result reported in
     * onUploadResult.
     */
    public void cropPhoto(Uri uri) {
        mCropFileUri = createCoverUri("_crop");
        //调用系统裁剪
        Intent intent = new Intent("com.android.camera.action.CROP");
        //判断版本,7.0及以上需要进行处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(uri.getPath());
            uri = FileProvider.getUriForFile(this, "com.tencent.qcloud.xiaozhibo.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // An aspect of 750:550 reduces to 15:11, and the output is fixed at 750 × 550 pixels.
        intent.putExtra("aspectX", 750);
        intent.putExtra("aspectY", 550);
        intent.putExtra("outputX", 750);
        intent.putExtra("outputY", 550);
        intent.putExtra("scale", true);
        // Because return-data is false, the crop is written to EXTRA_OUTPUT instead of coming back
        // as a bitmap inside the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropFileUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_CHOOSE);
    }

    /**
     * Builds userId + appendix + ".jpg" inside an "xiaozhibo" folder under the app's external
     * files directory. For example, userId "42" with "_crop" gives ".../xiaozhibo/42_crop.jpg".
     * The fixed names mean each new capture overwrites the previous file of the same kind.
     */
    private Uri createCoverUri(String appendix) {
        String fileName = TCUserMgr.getInstance().getUserId() + appendix + ".jpg";

        File outputImage;
        File externalStorageDirectory = getExternalFilesDir(null);
        // Returns null with no permission prompt when external storage is unavailable.
        if (externalStorageDirectory == null) return null;
        String sharePath = externalStorageDirectory + "/xiaozhibo";
        outputImage = new File(sharePath, fileName);
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermissionsWithPurpose(this,
                    "用于保存海报、二维码、图片或视频到本地，需要使用存储或相册保存权限。",
                    null, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            // Returns null after asking for permission; callers then launch with a null output URI
            // or skip the upload.
            return null;
        } else {
            try {
                //文件夹不存在，则创建它
                File filePath = new File(sharePath);
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }
                // Any old file is deleted first so the next capture or crop does not meet a stale
                // image.
                if (outputImage.exists()) {
                    outputImage.delete();
                }
            } catch (Exception e) {
                // Even after this toast, the method still falls through and returns the URI.
                Toast.makeText(this, "生成封面失败", Toast.LENGTH_SHORT).show();
            }
        }
        return Uri.fromFile(outputImage);
    }

    private boolean checkPublishPermission() {
        // Runtime permissions exist only from Android M on; below that the method returns true
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (permissions.size() != 0) {
                PermissionUtils.requestPermissionsWithPurpose(this,
                        "用于保存海报、二维码、图片或视频到本地，需要使用存储或相册保存权限。",
                        null, permissions.toArray(new String[0]));
                // Returns false while the request is still showing. mPermission is updated later,
                // in onRequestPermissionsResult.
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the state from the previous upload stays
        // unchanged.
        if (resultCode != TCBaseAnchorActivity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CAPTURE_IMAGE_CAMERA: //调用系统相机返回
                if (mSourceFileUri != null) {
                    mUploadingCover = true;
                    uploadToQiNiu(mSourceFileUri.getPath());
                }
                break;
            case IMAGE_STORE:   //调用相册返回
                // TCUtils.getPath turns the returned content URI into a file path. An empty result
                // skips the upload without any message.
                String filePath = TCUtils.getPath(this, data.getData());
                if (!TextUtils.isEmpty(filePath)) {
                    mUploadingCover = true;
                    uploadToQiNiu(filePath);
                }
                break;
            case CROP_CHOOSE:
                // The crop upload goes through TCUploadHelper instead of Qiniu, so mCoverUrl is
                // not set on this path.
                mUploadingCover = true;
                if (mUploadHelper != null && mCropFileUri != null) {
                    mUploadHelper.uploadPic(mCropFileUri.getPath());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onUploadResult(int retCode, String retMsg) {
        // A retCode of 0 means success, and retMsg is then used as the image URL. It is saved as
        // the user's cover and shown, but it is not copied into mCoverUrl.
        if (retCode == 0) {
            TCUserMgr.getInstance().setCoverPic(retMsg, null);
            if (mIvCover != null) {
                Glide.with(this).load(retMsg).into(mIvCover);
            }
            if (mCoverHint != null) {
                mCoverHint.setVisibility(View.GONE);
            }
            Toast.makeText(this, "上传封面成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "上传封面失败，错误码 " + retCode, Toast.LENGTH_SHORT).show();
        }
        mUploadingCover = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Any denied result returns with mPermission left unchanged. An empty grantResults
            // array lets the loop finish, so mPermission becomes true.
            case 2: {
                // 存储权限
                for (int ret : grantResults) {
                    if (ret != PackageManager.PERMISSION_GRANTED) return;
                }
                mPermission = true;
                break;
            }
            case 3: {
                // 相机权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                }
                break;
            }
        }
    }

    /**
     * Two-step creation: the code-1063 reply stores roomId and calls getPushUrl, and the code-1064
     * reply then calls startLive. The request body is the same one createRoomAndPlay builds.
     */
    private void createLiveRoom(String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", title);
        map.put("thumb", mCoverUrl);
        // The location switch is sent as 1 when checked and 0 otherwise.
        map.put("showLocation", mSwitchLocation.isChecked() ? 1 : 0);//是否展示位置
        map.put("liveCateId", typeId); //分类id
        if (!TextUtils.isEmpty(topicId)) {
            map.put("topicId", topicId);//话题id
            map.put("topicName", topicName);//话题name
        }
        map.put("isVod", 0); //0直播  1点播
        postJson(map, "https://api.app.example/uc/v1/live/create", 1063, this);
    }

    /**
     * One-step creation: the code-1312 reply carries both roomId and pushUrl.
     */
    private void createRoomAndPlay(String title){
        Map<String, Object> map = new HashMap<>();
        map.put("name", title);
        map.put("thumb", mCoverUrl);
        map.put("showLocation", mSwitchLocation.isChecked() ? 1 : 0);//是否展示位置
        map.put("liveCateId", typeId); //分类id
        if (!TextUtils.isEmpty(topicId)) {
            map.put("topicId", topicId);//话题id
            map.put("topicName", topicName);//话题name
        }
        map.put("isVod", 0); //0直播  1点播
        postJson(map, "https://api.app.example/uc/v1/live/createAndPlay", 1312, this);
    }

    private void getPushUrl() {
        HashMap map = new HashMap();
        map.put("roomId", roomId);
        postJson(map, "https://api.app.example/uc/v1/live/open", 1064, this);
    }

    private void startLive(String pushUrl) {
        // roomId must already be set by the 1063 or 1312 reply, because it is passed to
        // startPublish together with the URL.
        mIsLiving = true;
        // 隐藏预览界面，显示直播控制界面
        mLayoutPreview.setVisibility(View.GONE);

        // 显示直播控制界面
        View anchorControlLayer = findViewById(R.id.anchor_rl_controllLayer);
        if (anchorControlLayer != null) {
            anchorControlLayer.setVisibility(View.VISIBLE);
        }
        startPublish(roomId, pushUrl);
    }

    @Override
    protected void onCreateRoomSuccess() {
        super.onCreateRoomSuccess();
        // Runs after the base class's own handling of a created room.
        startRecordAnimation();
    }


    private void startRecordAnimation() {
        if (mRecordBall != null) {
            // Fades the ball from fully visible to transparent and back over each 1000 ms cycle. A
            // repeat count of -1 is ValueAnimator.INFINITE, so it runs until cancelled in
            // onDestroy.
            mObjAnim = ObjectAnimator.ofFloat(mRecordBall, "alpha", 1f, 0f, 1f);
            mObjAnim.setDuration(1000);
            mObjAnim.setRepeatCount(-1);
            mObjAnim.start();
        }
    }

    private void stopRecordAnimation() {
        if (mObjAnim != null) {
            mObjAnim.cancel();
        }
    }

    private void showHeadIcon(ImageView view, String headPic) {
        TCUtils.showPicWithUrl(this, view, headPic, R.drawable.face);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRecordAnimation();

        if (mPlayerVideoViewList != null) {
            // Releases every co-anchor view. The field is then nulled, and onDoAnchorExit checks
            // for that before using it.
            mPlayerVideoViewList.recycleVideoView();
            mPlayerVideoViewList = null;
        }

        if (mPanelAudioControl != null) {
            mPanelAudioControl.unInit();
            mPanelAudioControl = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (mIsLiving) {
            // While live, leaving goes through the base class's exit dialog instead of finishing
            // immediately.
            showExitInfoDialog("当前正在直播，是否退出直播？", false);
        } else {
            finish();
        }
    }

    @Override
    public void onAnchorEnter(final AnchorInfo pusherInfo) {
        // Without a userID there is nothing to key the view or list entry on.
        if (pusherInfo == null || pusherInfo.userID == null) {
            return;
        }

        //查看 videoView 链表有没有直接用没有用的
        final TCVideoView videoView = mPlayerVideoViewList.applyVideoView(pusherInfo.userID);
        if (videoView == null) {
            return;
        }

        //赋值上相关的关键信息 userid
        if (mPusherList != null) {
            // Matching ignores case, so an anchor who enters again is not added twice.
            boolean haveFind = false;
            for (AnchorInfo pusher : mPusherList) {
                if (pusherInfo.userID.equalsIgnoreCase(pusher.userID)) {
                    haveFind = true;
                    break;
                }
            }
            if (!haveFind) {
                mPusherList.add(pusherInfo);
            }
        }

        // The loading state stays until onBegin. onError also runs onDoAnchorExit, so the list
        // entry and view are released whenever playback fails.
        videoView.startLoading();
        mLiveRoom.startRemoteView(pusherInfo, videoView.videoView, new IMLVBLiveRoomListener.PlayCallback() {
            @Override
            public void onBegin() {
                videoView.stopLoading(true);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                videoView.stopLoading(false);
                onDoAnchorExit(pusherInfo);
            }

            @Override
            public void onEvent(int i, Bundle bundle) {

            }

        });
    }

    @Override
    public void onAnchorExit(AnchorInfo pusherInfo) {
        onDoAnchorExit(pusherInfo);
    }

    /**
     * Removes only the first matching entry, stops the remote stream, then recycles the view by
     * userID. pusherInfo.userID is dereferenced, so it must not be null.
     */
    private void onDoAnchorExit(AnchorInfo pusherInfo) {
        if (mPusherList != null) {
            for (Iterator<AnchorInfo> iterator = mPusherList.iterator(); iterator.hasNext(); ) {
                AnchorInfo pusher = iterator.next();
                if (pusherInfo.userID.equalsIgnoreCase(pusher.userID)) {
                    iterator.remove();
                    break;
                }
            }
        }

        mLiveRoom.stopRemoteView(pusherInfo);
        if (mPlayerVideoViewList != null) {
            mPlayerVideoViewList.recycleVideoView(pusherInfo.userID);
        }
    }

    @Override
    public void onRequestJoinAnchor(final AnchorInfo pusherInfo, String reason) {
        // Accepting replies with an empty reason. Rejecting sends a refusal message that the
        // requester receives.
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle("提示")
                .setMessage(pusherInfo.userName + "向您发起连麦请求")
                .setPositiveButton("接受", (dialog, which) -> {
                    mLiveRoom.responseJoinAnchor(pusherInfo.userID, true, "");
                    dialog.dismiss();
                }).setNegativeButton("拒绝", (dialog, which) -> {
            mLiveRoom.responseJoinAnchor(pusherInfo.userID, false, "主播拒绝了您的连麦请求");
            dialog.dismiss();
        }).show();
    }

    @Override
    public void onResponse(boolean isSuccess, int reqCode, String json) throws Exception {
        // Replies are routed by the request code given to postJson. Each branch decides on the
        // parsed body's status (200) rather than on isSuccess.
        switch (reqCode) {
            case 1014:
                TopicBean topicBean = GsonUtil.getObject(json, TopicBean.class);
                // On success the bottom sheet is rebuilt from the returned topics; any failure
                // shows a toast.
                if (Objects.nonNull(topicBean) && Objects.equals(200, topicBean.getRetcode()) && Objects.nonNull(topicBean.getData())) {
                    setTopicSelectContent(topicBean.getData());
                } else {
                    Toast.makeText(this, "获取话题列表失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1016:
                VideoTypeBean videoTypeBean = GsonUtil.getObject(json, VideoTypeBean.class);
                if (Objects.nonNull(videoTypeBean) && Objects.equals(200, videoTypeBean.getRetcode()) && Objects.nonNull(videoTypeBean.getData())) {
                    setTopicTypeSelectContent(videoTypeBean.getData());
                } else {
                    Toast.makeText(this, "获取话题分类失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1064:
                PushUrlBean pushUrlBean1 = GsonUtil.getObject(json, PushUrlBean.class);
                // Code 1064 is the second step after createLiveRoom.
                if (pushUrlBean1 != null && pushUrlBean1.getRetcode() == 200 && pushUrlBean1.getData() != null) {
                    startLive(pushUrlBean1.getData().getPushUrl());
                } else {
                    Toast.makeText(this, pushUrlBean1 != null ? pushUrlBean1.getMsg() : "获取推流地址失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1063:
                GetRoomBean getRoomBean = GsonUtil.getObject(json, GetRoomBean.class);
                if (getRoomBean != null && getRoomBean.getRetcode() == 200 && getRoomBean.getData() != null) {
                    // roomId must be stored before getPushUrl, because that request sends it.
                    roomId = getRoomBean.getData().getRoomId();
                    getPushUrl();
                } else {
                    Toast.makeText(this, getRoomBean != null ? getRoomBean.getMsg() : "创建直播间失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1312:
                PushUrlBean pushUrlBean = GsonUtil.getObject(json, PushUrlBean.class);
                if (pushUrlBean != null && pushUrlBean.getRetcode() == 200 && pushUrlBean.getData() != null) {
                    // roomId comes from the same reply as the push URL, which startLive then uses
                    // with startPublish.
                    roomId = pushUrlBean.getData().getRoomId();
                    startLive(pushUrlBean.getData().getPushUrl());
                } else {
                    Toast.makeText(this, pushUrlBean != null ? pushUrlBean.getMsg() : "获取推流地址失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1163:// 获取七牛上传图片token
                UploadTokenBean uploadTokenBean = GsonUtil.getObject(json, UploadTokenBean.class);
                // This reply checks getCode instead of getRetcode. On failure qiNiuToken is left
                // as it was, with no message.
                if (Objects.nonNull(uploadTokenBean) && Objects.equals(200, uploadTokenBean.getCode()) && Objects.nonNull(uploadTokenBean.getData())) {
                    qiNiuToken = uploadTokenBean.getData().getUploadToken();
                }
                break;
            default: {
                break;
            }
        }
    }

    private void setTopicTypeSelectContent(List<VideoTypeBean.DataBean> data) {
        // items is built in the same order as data, so the index `which` from the dialog maps
        // straight back to the entry chosen.
        String[] items = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            items[i] = data.get(i).getCateName();
        }
        typeDialog = new AlertDialog.Builder(this).setTitle("选择分类").setItems(items, (dialog, which) -> {
            typeId = data.get(which).getId();
            typeName = data.get(which).getCateName();
            if (mTvCategory != null) {
                mTvCategory.setText(typeName);
            }
        });
    }

    private void setTopicSelectContent(final List<TopicBean.DataBean> list) {
        // A new sheet is built on every topic reply. Picking a topic stores its id and name, shows
        // the name, and closes the sheet.
        topicSelectdialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_live_topic_select, null, false);

        RecyclerView recyclerView = view.findViewById(R.id.topicOptions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TopicRecyclerAdapter adapter = new TopicRecyclerAdapter(list, (option, position) -> {
            topicId = option.getTopicId();
            topicName = option.getTopicName();
            if (mTvTopic != null) {
                mTvTopic.setText(topicName);
            }
            topicSelectdialog.dismiss();
        });
        recyclerView.setAdapter(adapter);

        topicSelectdialog.setContentView(view);

        View ivSheetClose = view.findViewById(R.id.iv_sheet_close);
        if (ivSheetClose != null) {
            ivSheetClose.setOnClickListener(v -> topicSelectdialog.dismiss());
        }

        View tvEmpty = view.findViewById(R.id.tv_empty);
        if (tvEmpty != null) {
            // The empty-state view is shown when the list is empty and hidden otherwise.
            tvEmpty.setVisibility(CollectionUtils.isEmpty(list) ? View.VISIBLE : View.GONE);
        }

    }

    private void getTopicList() {
        HashMap map = new HashMap();
        // An empty topicName is sent as the filter, and the reply is handled under code 1014.
        map.put("topicName", "");
        postJson(map, "https://api.app.example/uc/v1/vodtopic/hots/query", 1014, this);
    }

    private void getLiveCategoryList() {
        HashMap map = new HashMap();
        // An empty liveCateName is sent as the filter, and the reply is handled under code 1016.
        map.put("liveCateName", "");
        postJson(map, "https://api.app.example/uc/v1/vodcate/queryall", 1016, this);
    }


}
