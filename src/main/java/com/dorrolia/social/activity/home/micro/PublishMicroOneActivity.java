/*
 * Fills in a script entry of category 0 and sends it for review, either as a new entry or, with an
 * "id" extra, as an edit of an existing one. Opening the screen fetches a Qiniu upload token
 * (1163) and, in edit mode, the stored entry (1282), which prefills the fields and filePath. A
 * picked document is copied into the cache and kept in file until confirm. Confirm uploads that
 * file first when one is present, turning it into filePath, and then publishes (1279). Only a 200
 * retcode on publish closes the screen.
 */
package com.dorrolia.social.activity.home.micro;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.BaseBean;
import com.dorrolia.social.bean.MicroDetailBean;
import com.dorrolia.social.bean.UploadTokenBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Publishes (or, with an "id" extra, edits) a micro-drama entry of category 0: title, synopsis,
 * price and a PDF/Word script uploaded to Qiniu. Codes: 1163 token, 1279 publish, 1282 detail.
 */
public class PublishMicroOneActivity extends BaseActivity implements NetCallBack {
    private static final int REQUEST_CODE = 1;
    private EditText editTitle;
    private EditText editContent;
    private EditText editAsk;
    private ImageView ivPdfAdd;
    /**
     * Set only by a successful 1163 reply. upload reads whatever value it holds when confirm runs.
     */
    private String qiNiuToken;
    /**
     * Non-empty means edit mode: it triggers the detail fetch and is sent back with the publish
     * request.
     */
    private String id;
    /**
     * A picked local copy still waiting to be uploaded. It becomes null once uploaded, so a
     * retried publish does not upload again.
     */
    private File file;
    /**
     * Remote URL of the script, taken from the stored entry or from the last upload; this is what
     * publish sends.
     */
    private String filePath;

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_micro_two;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("发布");
        editTitle = findViewById(R.id.edit_title);
        editContent = findViewById(R.id.edit_content);
        editAsk = findViewById(R.id.edit_ask);
        ivPdfAdd = findViewById(R.id.iv_pdfAdd);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        ivPdfAdd.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "application/msword",
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document"}), REQUEST_CODE));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
        postJson(new HashMap<>(), "https://api.social.example/api/getUploadToken", 1163, this);
        id = getIntent().getStringExtra("id");
        if (!StringUtil.isEmpty(id)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("id", id);
            get(map, "https://api.social.example/uc/v1/movie/script/detail", 1282, this);
        }
    }

    private void confirm() {
        // Checks run in order, and the first failure is the only toast. A newly picked file wins
        // over a stored filePath, so in edit mode picking a file replaces the script.
        if (StringUtil.isEmpty(editTitle.getText().toString())) {
            toast("请输入标题");
        } else if (StringUtil.isEmpty(editContent.getText().toString())) {
            toast("请输入剧本简介");
        } else if (StringUtil.isEmpty(editAsk.getText().toString())) {
            toast("请输入价格");
        } else if (file != null) {
            upload();
        } else if (StringUtil.isEmpty(filePath)) {
            toast("请上传剧本");
        } else {
            publish();
        }
    }

    private void publish() {
        HashMap<String, Object> map = new HashMap<>();
        if (!StringUtil.isEmpty(id)) {
            map.put("id", id);
        }
        map.put("category", 0);
        map.put("storyType", 0);
        map.put("title", editTitle.getText().toString());
        map.put("introduction", editContent.getText().toString());
        // Price goes out as the raw text of the field, not as a number.
        map.put("price", editAsk.getText().toString());
        map.put("fileUrl", filePath);
        postJson(map, "https://api.social.example/uc/v1/movie/script/publish", 1279, this);
    }

    private void upload() {
        showProgressNoMiss("");
        // The key is the stored userId, a slash and the cache file name: userId 42 and 123.pdf
        // give "42/123.pdf". The published URL is built from the same key.
        String key = SharedPreferencesUtils.getParam(this, "userId", "") + "/" + file.getName();
        new UploadManager(new Configuration.Builder().connectTimeout(30).responseTimeout(60).build(), 3)
                .put(file, key, qiNiuToken, (k, info, response) -> {
                    // Progress is hidden on both outcomes. On failure file stays set, so the next
                    // confirm tries the upload again.
                    hideProgressNoMiss();
                    if (info.isOK()) {
                        filePath = "https://files.app.example/" + key;
                        file = null;
                        publish();
                    } else {
                        toast("上传失败");
                    }
                }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String mimeType = getContentResolver().getType(uri);
        // If the resolver gives no type, or the type has no known extension, the copy gets a .pdf
        // suffix.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        // The millisecond timestamp gives each pick its own cache file name.
        File target = new File(getCacheDir(), System.currentTimeMillis() + "." + (extension == null ? "pdf" : extension));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            // Assigned only after the whole copy succeeds, so a failed read keeps the previous
            // selection.
            file = target;
            showPreview(target.getName());
        } catch (Exception e) {
            toast("读取文件失败");
        }
    }

    private void showPreview(String name) {
        // Picks a preview by suffix; any other suffix leaves the add icon unchanged. It also
        // receives the remote URL from the detail reply, where the same suffix test applies.
        if (name.endsWith(".pdf")) {
            ImageLoadUtil.showImgWithDefault8LocalPDF(ivPdfAdd, name);
        } else if (name.endsWith(".docx")) {
            ImageLoadUtil.showImgWithDefault8LocalDOCX(ivPdfAdd, name);
        } else if (name.endsWith(".doc")) {
            ImageLoadUtil.showImgWithDefault8LocalDOC(ivPdfAdd, name);
        }
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1163:
                UploadTokenBean token = GsonUtil.getObject(result, UploadTokenBean.class);
                // The token reply is checked on getCode, while the other replies use getRetcode.
                if (token.getCode() == 200 && token.getData() != null) {
                    qiNiuToken = token.getData().getUploadToken();
                }
                break;
            case 1279:
                BaseBean bean = GsonUtil.getObject(result, BaseBean.class);
                toast(bean.getRetcode() == 200 ? "提交成功,等待系统审核!" : bean.getMsg() + "");
                if (bean.getRetcode() == 200) {
                    finish();
                }
                break;
            case 1282:
                MicroDetailBean detail = GsonUtil.getObject(result, MicroDetailBean.class);
                if (detail.getRetcode() == 200 && detail.getData() != null) {
                    editTitle.setText(detail.getData().getTitle());
                    editContent.setText(detail.getData().getIntroduction());
                    // Appending "" turns the price into text, whatever type the bean holds.
                    editAsk.setText(detail.getData().getPrice() + "");
                    filePath = detail.getData().getFileUrl();
                    if (filePath != null) {
                        showPreview(filePath);
                    }
                } else {
                    toast("" + detail.getMsg());
                }
                break;
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {
    }
}
