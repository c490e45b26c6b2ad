/*
 * Runs an Android screen that publishes a script entry, or edits one. It collects a title, an
 * introduction and an amount, and can attach a PDF, DOC or DOCX file, which it copies into the app
 * cache and uploads with the Qiniu UploadManager before posting the form. init requests an upload
 * token under request code 1163 and, when an "id" extra is present, loads the existing entry under
 * 1282 to prefill the fields. Every server reply arrives in onResponse and is dispatched by its
 * request code. qiNiuToken, file and filePath are shared across those callbacks, the picker result
 * and the submit path.
 */
package com.dorrolia.social.activity.home.micro;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.BaseBean;
import com.dorrolia.social.bean.MicroDetailBean;
import com.dorrolia.social.bean.UploadTokenBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetCallBack so that replies to get and postJson come back to onResponse tagged with
 * the integer code passed in each request.
 */
public class PublishMicroTwoActivity extends BaseActivity implements NetCallBack {

  @BindView(R.id.tv_title)
  TextView tvTitle;

  @BindView(R.id.edit_title)
  EditText editTitle;
  @BindView(R.id.edit_content)
  EditText editContent;
  @BindView(R.id.edit_ask)
  EditText editAsk;
  @BindView(R.id.iv_pdfAdd)
  ImageView ivPdfAdd;
  /**
   * Matched in onActivityResult to recognise the result of the document picker started from the
   * attach button.
   */
  private static final int REQUEST_CODE = 1;

  /**
   * Stays null until a 1163 response with code 200 and non-null data arrives, and is passed
   * unchanged to the upload call.
   */
  private String qiNiuToken;
  /**
   * Created on the first upload and reused for later uploads from this screen.
   */
  private UploadManager uploadManager;
  /**
   * Object key of the uploaded file, which is also reused to build filePath once the upload
   * succeeds.
   */
  private String keyname;
  /**
   * Cache copy of the picked document; when it is non-null, confirm uploads it before publishing.
   */
  private File file;
  /**
   * Remote file URL sent as fileUrl; it comes from the 1282 detail reply or from a successful
   * upload, and is null otherwise.
   */
  private String filePath;
  /**
   * True only when a non-empty "id" extra was supplied, which switches the screen into edit mode.
   */
  private boolean isEdit;
  private String id;

  @Override protected void init() {
    ImmersionBar.with(this)
        .titleBarMarginTop(R.id.rl_title)//解决状态栏和布局重叠问题
        .statusBarColor(R.color.white)     //状态栏颜色
        .statusBarDarkFont(true)//状态栏字体是深色
        .navigationBarDarkIcon(true)//导航栏图标是深色
        .init();
    tvTitle.setText("发布");
    // The token is requested up front so that it can arrive before the user submits.
    getQiniuToken();

    id = getIntent().getStringExtra("id");
    if (!StringUtil.isEmpty(id)){

      isEdit = true;
    }
    if (isEdit){
      getInfo();
    }


  }

  private void getInfo() {

    HashMap<String, Object> map = new HashMap<>();
    map.put("id", id);
    get(map, "https://api.app.example/uc/v1/movie/script/detail", 1282, this);



  }

  private void getQiniuToken() {

    HashMap<String, Object> param = new HashMap<>();
    postJson(param, "https://api.app.example/api/getUploadToken", 1163, this);
  }

  private void publish() {

    // category and storyType are sent as fixed values 1 and 0, price is sent as the raw text of
    // the amount field, and the reply returns under code 1279.
    HashMap<String ,Object>map = new HashMap<>();
    map.put("category",1);
    map.put("storyType",0);
    map.put("introduction",editContent.getText().toString());
    map.put("title",editTitle.getText().toString());
    map.put("price",editAsk.getText().toString());
    map.put("fileUrl",filePath);
    postJson(map, "https://api.app.example/uc/v1/movie/script/publish",1279,this);


  }

  @Override protected int getContentView() {
    return R.layout.activity_publish_micro_two;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  public void onResponse(boolean isSuccess, int what, String result)
      throws Exception {

    // The isSuccess flag is not read; each branch judges success from the parsed bean's code
    // instead.
    switch (what){
      case 1163:
        UploadTokenBean bean2 =
            GsonUtil.getObject(result, UploadTokenBean.class);
        if (bean2.getCode() == 200) {

          if (bean2.getData() != null) {

            // String concatenation turns a null token into the text "null" rather than leaving the
            // field null.
            qiNiuToken = "" + bean2.getData().getUploadToken();
          }

        }
        break;
      case 1279:

        BaseBean bean = GsonUtil.getObject(result, BaseBean.class);
        // Only a retcode of 200 closes the screen; any other value shows the server message and
        // keeps the form open.
        if (bean.getRetcode() == 200){
          showMessage("提交成功,等待系统审核!");
finish();
        } else {
          showMessage(bean.getMsg() + "");
        }
        break;
      case 1282:
        MicroDetailBean bean3 = GsonUtil.getObject(result, MicroDetailBean.class);
        if (bean3.getRetcode() == 200 && bean3.getData() != null) {

            editTitle.setText(bean3.getData().getTitle());
            editContent.setText(bean3.getData().getIntroduction());
            editAsk.setText(bean3.getData().getPrice() + "");

            filePath = bean3.getData().getFileUrl();
            // The preview icon is chosen by the URL suffix, so a URL ending in another extension
            // leaves the image unchanged.
            if (filePath != null && filePath.endsWith(".doc")) {
              ImageLoadUtil.showImgWithDefault8LocalDOC(ivPdfAdd,
                  filePath);
            }
            if (filePath != null && filePath.endsWith(".docx")) {
              ImageLoadUtil.showImgWithDefault8LocalDOCX(ivPdfAdd,
                  filePath);
            }
            if (filePath != null && filePath.endsWith(".pdf")) {
              ImageLoadUtil.showImgWithDefault8LocalPDF(ivPdfAdd,
                  filePath);
            }

        } else {
          ToastUtil.show(bean3.getMsg());
        }
        break;
    }
  }

  @OnClick(value = { R.id.iv_pdfAdd, R.id.ll_back,R.id.tv_confirm}) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_pdfAdd:

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {
            "application/pdf",  // PDF
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",  // DOCX
            "application/msword"  // DOC
        });
        startActivityForResult(intent, REQUEST_CODE);

        break;
      case R.id.ll_back:

        finish();
        break;
      case R.id.tv_confirm:

        // The fields are checked in order, and the first empty one shows its prompt and stops the
        // submit.
        if (StringUtil.isEmpty(editTitle.getText().toString())){
          ToastUtil.show("请输入标题");
          return;
        }
        if (StringUtil.isEmpty(editContent.getText().toString())){
          ToastUtil.show("请输入剧本简介");
          return;
        }
        if (StringUtil.isEmpty(editAsk.getText().toString())){
          ToastUtil.show("请输入预计投融金额");
          return;
        }
        // With a picked file, publish runs from the upload callback after filePath is set; without
        // one, it runs at once with the current filePath.
        if (file != null){
          upPicload();
        } else {
          publish();
        }
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
      if (data != null) {
        Uri uri = data.getData();
        if (uri != null) {
          String fileName = getFileName(uri);
          String mimeType = getContentResolver().getType(uri);

          if (fileName != null) {
            File cacheDir = getCacheDir();
            // getName strips any directory part of the display name, and the canonical parent
            // check accepts the candidate only when it sits directly in the cache directory; for
            // example, ".." resolves outside the cache directory and is rejected.
            File candidate = new File(cacheDir, new File(fileName).getName());
            try {
              if (cacheDir.getCanonicalFile().equals(candidate.getCanonicalFile().getParentFile())) {
                file = candidate;
                copyFileToCache(uri, file);
              } else {
                Log.e(TAG, "Invalid file name: " + fileName);
              }

            } catch (IOException e) {
              // Clearing file after a failed copy makes the next confirm publish without
              // uploading.
              file = null;
              Log.e(TAG, "Error copying file: " + e.getMessage());
            }
          }
          // The preview is chosen from the resolver's MIME type rather than the name's extension,
          // and it is shown even if the copy failed.
          if (mimeType != null) {

            if (mimeType.equals("application/pdf")) {

              ImageLoadUtil.showImgWithDefault8LocalPDF(ivPdfAdd, fileName);
            } else if (mimeType.equals("application/msword")) {


              ImageLoadUtil.showImgWithDefault8LocalDOC(ivPdfAdd, fileName);
            } else if (mimeType.equals(
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
              ImageLoadUtil.showImgWithDefault8LocalDOCX(ivPdfAdd, fileName);
            }
          }
        }
      }
    }
  }

  /**
   * Builds the object key from the stored userId, the current time in milliseconds and the file's
   * format, then uploads the cached file with qiNiuToken and publishes from the completion
   * callback.
   */
  private void upPicload() {

    final long startTime =
        System.currentTimeMillis();

    // 七牛的config，可以设置上传超时时间等参数
    Configuration config = new Configuration.Builder()

        .connectTimeout(30)  // 连接超时
        .responseTimeout(60) // 服务器响应超时
        .build();

    // 初始化uploadManager管理器，只创建一次
    if (uploadManager == null) {

      uploadManager = new UploadManager(config, 3);
    }

    keyname = "";
    writeLog("--------: " + file.getAbsolutePath());

    file.length();
    long length =
        new Date().getTime();

    // keyname was just reset to "", so this branch always runs; for userId 42, time T and a format
    // of "pdf", the key becomes "42/T.pdf".
    if (keyname.equals("")) {
      //默认为userId/
      keyname = SharedPreferencesUtils.getParam(this, "userId", "") + "/" + length + "." + FileUtils.getFileFormat(file.getName());
    }

    // The final null passes no extra upload options.
    uploadManager.put(file, keyname, qiNiuToken, new UpCompletionHandler() {

      @Override public void complete(String key, ResponseInfo respInfo,
          JSONObject jsonData) {
        long endTime = System.currentTimeMillis();
        if (respInfo.isOK()) {

          try {
            Log.e("zw", jsonData.toString() + respInfo.toString());
            writeLog("--------------------------------UPTime/ms: "
                + (endTime - startTime));
            // A missing "key" or "hash" field throws JSONException, which is handled as a failed
            // upload, and publish is skipped.
            String fileKey = jsonData.getString("key");
            String fileHash = jsonData.getString("hash");

            writeLog("File Key: " + fileKey);
            writeLog("File Hash: " + fileHash);

            writeLog("X-Reqid: " + respInfo.reqId);
            writeLog("X-Via: " + respInfo.xvia);

            writeLog("--------------------------------"
                + "\n" + "上传成功");

            writeLog(
                "--------------------------------" + "\n " + "https://files.app.example/"
                    + keyname);
            // filePath reuses the keyname built before the upload, not the key returned in the
            // response.
            filePath = "https://files.app.example/" + keyname;
            publish();

          } catch (JSONException e) {
            writeLog("\n" + "上传失败");
            if (jsonData != null) {

              writeLog(jsonData.toString());
            }
            writeLog(
                "--------------------------------" + "\n" + "上传失败");
            ToastUtil.show("上传失败");
          }
        } else {
          // On a failed upload, publish is not called, so nothing is submitted.
          writeLog(respInfo.toString());
          if (jsonData != null) {

            writeLog(jsonData.toString());
          }
          writeLog(
              "--------------------------------" + "\n" + "上传失败");
          ToastUtil.show("上传失败");
        }
      }
    },null);
  }

  private void writeLog(String s) {
    // 上传文件的调试日志
    LogUtil.e("ceshiUpload", s);
  }

  /**
   * Prefers the provider's DISPLAY_NAME for content URIs and otherwise falls back to the last path
   * segment; for example, "/docs/a.pdf" gives "a.pdf".
   */
  private String getFileName(Uri uri) {
    String result = null;
    if (uri.getScheme().equals("content")) {
      try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
        if (cursor != null && cursor.moveToFirst()) {
          result = cursor.getString(cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME));
        }
      } catch (Exception e) {
        Log.e(TAG, "Error getting file name: " + e.getMessage());
      }
    }
    if (result == null) {
      result = uri.getPath();
      int cut = result.lastIndexOf('/');
      if (cut != -1) {
        result = result.substring(cut + 1);
      }
    }
    return result;
  }

  /**
   * Copies the stream in 1024-byte chunks until read returns zero or less, and try-with-resources
   * closes both streams even when an IOException propagates.
   */
  private void copyFileToCache(Uri sourceUri, File destinationFile) throws IOException {
    try (InputStream inputStream = getContentResolver().openInputStream(sourceUri);
        OutputStream outputStream = new FileOutputStream(destinationFile)) {
      byte[] buffer = new byte[1024];
      int read;
      while ((read = inputStream.read(buffer)) > 0) {
        outputStream.write(buffer, 0, read);
      }
    }
  }

  /**
   * Required by NetCallBack; nothing happens here when a request's token times out.
   */
  @Override
  public void tokenTimeOut(int what) {

  }
}
