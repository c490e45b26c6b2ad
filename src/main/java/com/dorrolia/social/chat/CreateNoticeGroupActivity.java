/*
 * Creates a group from an id passed in the starting intent, a group name and an uploaded cover
 * image. Tapping the face opens the picture selector with the camera allowed. onActivityResult
 * shows the chosen image and uploads it, and the upload reply in onResponse sets faceUrl. Confirm
 * requires faceUrl and a name, then posts id, name and FaceUrl. A reply with code 200 shows a
 * success toast and closes the screen; otherwise the server message is shown.
 */
package com.dorrolia.social.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.BaseBean;
import com.dorrolia.social.bean.UploadSuccessBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.PictureSelectorGlideEngine;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.view.CircleImageView;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateNoticeGroupActivity extends BaseActivity implements NetCallBack {


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_face)
    CircleImageView ivFace;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private List<LocalMedia> coverList = new ArrayList<>();
    private int themeId;
    private int chooseMode;
    /**
     * Stays empty until an upload reply with retcode 200 and data arrives, which blocks confirm
     * until then.
     */
    private String faceUrl = "";
    private String id = "";

    @Override
    protected void init() {
        // getStringExtra returns null when the intent carries no "id", replacing the empty
        // default.
        id = getIntent().getStringExtra("id");
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white)
                .statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        themeId = R.style.picture_default_style;
        chooseMode = PictureMimeType.ofImage();
        tvTitle.setText("发起群聊");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.iv_face, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_face:
                // Request code 199 is what onActivityResult matches.
                pickCoverMedia(1, 199);
                break;
            case R.id.tv_confirm:
                // Checks run in order: face image, then name; each failure shows a toast and
                // leaves without posting.
                if (StringUtil.isEmpty(faceUrl)) {
                    toast("请上传群头像");
                    break;
                } else if (StringUtil.isEmpty(editContent.getText().toString())) {
                    toast("输入群聊名称");
                    break;
                }
                createGroup();
                break;
        }
    }

    private void createGroup() {
        // Sent with post rather than postJson, under tag 1126 for onResponse.
        HashMap map = new HashMap<>();
        map.put("id", id);
        map.put("name", editContent.getText().toString());
        map.put("FaceUrl", faceUrl);
        post(map, "https://api.app.example/api/agent/addGroup", 1126, this);
    }


    /**
     * Same selector setup as a single-image cover pick, with the camera enabled and the current
     * coverList preselected.
     */
    private void pickCoverMedia(int max, int request) {
        PictureSelector.create(CreateNoticeGroupActivity.this)
                .openGallery(chooseMode)
                .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .theme(themeId)
                .isWeChatStyle(false)
                .isWithVideoImage(false)
                .maxSelectNum(max)
                .minSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(3)
                .isReturnEmpty(false)
                .setRequestedOrientation(-1)
                .isOriginalImageControl(false)
                .selectionMode(2)
                .isSingleDirectReturn(true)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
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
                .selectionMedia(coverList)
                .videoMaxSecond(5 * 60)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .recordVideoSecond(15)
                .setMaxZoneImageSize(20)
                .forResult(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 199 && resultCode == RESULT_OK) {
            // The new selection replaces coverList, so the next picker launch preselects it.
            coverList = PictureSelector.obtainMultipleResult(data);
            // Each item's compress path is set to the real path resolved from its original path,
            // which is the path the upload reads.
            for (LocalMedia media : coverList) {
                if (!StringUtil.isEmpty(media.getCompressPath()) && ("/".equals(media.getCompressPath()) || media.getCompressPath().length() == 1)) {
                    media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                } else {
                    media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                }
            }
            // Only the first item is shown and uploaded; an empty result changes nothing.
            if (coverList.size() > 0) {
                ImageLoadUtil.showImgWithDefaultHeader(ivFace, coverList.get(0).getCompressPath());
                uploadCoverFile();
            }
        }
    }

    private void uploadCoverFile() {
        // The progress dialog stays until case 1039 hides it.
        showProgressNoMiss("");
        // Assumes coverList is non-empty, which the caller's size check ensures.
        File file = new File(coverList.get(0).getCompressPath());
        postFile(new HashMap<>(), "https://api.app.example/uc/v1/qiniu/upload", 1039, file, this);
    }


    @Override
    public void onResponse(boolean result, int code, String message) throws Exception {
        switch (code) {
            case 1039:
                hideProgressNoMiss();
                UploadSuccessBean successBean = GsonUtil.getObject(message, UploadSuccessBean.class);
                // A non-200 upload keeps the previous faceUrl and shows the server message.
                if (successBean.getRetcode() == 200) {
                    if (successBean.getData() != null) {
                        faceUrl = successBean.getData().getUrl();
                    }
                } else {
                    toast("" + successBean.getMsg());
                }
                break;
            case 1126:
                BaseBean baseBean = GsonUtil.getObject(message, BaseBean.class);
                // This reply is judged by getCode, while the upload reply is judged by getRetcode.
                if (baseBean.getCode() == 200) {
                    toast("拉群成功");
                    finish();
                } else {
                    toast("" + baseBean.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void tokenTimeOut(int code) {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_create_notice_group;
    }
}
