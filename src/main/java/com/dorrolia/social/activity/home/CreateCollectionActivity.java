/*
 * Collects a collection name, an optional description and an optional cover image, then submits
 * them to the server. Tapping the cover opens a one-image gallery picker. The picker's result,
 * under code 199, is uploaded as a file under request code 1039, and the URL in that reply becomes
 * both the shown cover and the collectPic value. Publishing posts the name, description and that
 * URL under code 1040. The activity closes only when the reply's retcode is 200, and both replies
 * come back through onResponse, told apart by request code.
 */
package com.dorrolia.social.activity.home;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.CreateCollectionSuccessBean;
import com.dorrolia.social.bean.UploadSuccessBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.PictureSelectorGlideEngine;
import com.dorrolia.social.util.StringUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Form for a new video collection: cover (1039 upload), name and description, submitted as 1040.
 */
public class CreateCollectionActivity extends BaseActivity implements NetCallBack {
    private EditText editName;
    private EditText editContent;
    private ImageView ivFace;
    /**
     * Empty until a cover upload succeeds, so a collection published without a cover sends an
     * empty collectPic. Each later successful upload replaces it.
     */
    private String faceUrl = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_create_collection;
    }

    @Override
    protected void init() {
        editName = findViewById(R.id.edit_name);
        editContent = findViewById(R.id.edit_content);
        ivFace = findViewById(R.id.iv_face);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        ivFace.setOnClickListener(v -> PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .forResult(199));
        findViewById(R.id.tv_publish).setOnClickListener(v -> publish());
    }

    private void publish() {
        // The name is trimmed before the check, so a name of only spaces is rejected. The
        // description is sent untrimmed and may be empty.
        if (StringUtil.isEmpty(editName.getText().toString().trim())) {
            toast("请输入合集名称");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("collectName", editName.getText().toString().trim());
        map.put("collectDesc", editContent.getText().toString());
        map.put("collectPic", faceUrl);
        postJson(map, "https://api.social.example/uc/v1/vodcollect/add", 1040, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 199 && resultCode == RESULT_OK) {
            List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
            if (media != null && media.size() > 0) {
                // Shown before the upload and hidden only in the 1039 branch of onResponse.
                showProgressNoMiss("");
                // Only the first pick is used, which matches maxSelectNum(1). The picker path goes
                // through FileUtils.getRealPath before it becomes a File.
                File file = new File(FileUtils.getRealPath(this, media.get(0).getPath()));
                postFile(new HashMap<>(), "https://api.social.example/uc/v1/qiniu/upload", 1039, file, this);
            }
        }
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String data) throws Exception {
        if (requestCode == 1039) {
            hideProgressNoMiss();
            UploadSuccessBean bean = GsonUtil.getObject(data, UploadSuccessBean.class);
            // A 200 retcode with null data also lands in the else branch. There and in the toast
            // below, prefixing "" turns a null msg into the text "null" instead of failing.
            if (bean.getRetcode() == 200 && bean.getData() != null) {
                faceUrl = bean.getData().getUrl();
                ImageLoadUtil.showImgWithDefault8(ivFace, faceUrl);
            } else {
                toast("" + bean.getMsg());
            }
        } else if (requestCode == 1040) {
            CreateCollectionSuccessBean bean = GsonUtil.getObject(data, CreateCollectionSuccessBean.class);
            toast(bean.getRetcode() == 200 ? "新建合集成功" : "" + bean.getMsg());
            // On failure the form stays open with its input, so the user can publish again.
            if (bean.getRetcode() == 200) {
                finish();
            }
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {
    }
}
