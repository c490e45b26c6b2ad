/*
 * Shows the signed-in user's receiving QR code and lets the user save it as an image. On start it
 * posts the user-center query with request code 1017. onResponse builds a type-3 ScanCodeBean from
 * the returned uid, serializes it into json and asks Glide for the avatar bitmap. Either Glide
 * callback then draws the QR code into ivCode, with the avatar as logo on success or with no logo
 * on failure. The save button snapshots llContent, which holds the code, writes it as a PNG under
 * DCIM/Camera and asks the media scanner to index it.
 */
package com.dorrolia.social.activity.mine.money;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.ScanCodeBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.ZXingUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class CollectionCodeActivity extends BaseActivity implements NetCallBack {


    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Empty until a 1017 response with user info arrives. It is assigned before the Glide load
     * starts, so both Glide callbacks read the serialized bean.
     */
    private String json = "";

    /**
     * The last parsed user-center response. onResponse replaces it on each 1017 reply.
     */
    private MyCenterBean myCenterBean;
    /**
     * Built once when the activity object is constructed, from the external storage root, for
     * example "<root>/DCIM/Camera". Saved snapshots are written directly into this folder.
     */
    private final String CAMERA_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";

    @Override
    protected void init() {
        // Pushes the rl_title bar below the status bar and tints the status bar with the app's
        // main green.
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.text_main_green).init();
        getUserInfo();
    }

    //获取用户信息
    private void getUserInfo() {
        HashMap map = new HashMap<>();
        // The uid comes from the "userId" preference. An empty string is sent when none is stored.
        map.put("uid", SharedPreferencesUtils.getParam(CollectionCodeActivity.this, "userId", ""));
        // The 1017 code routes the reply to the matching branch of onResponse, since this activity
        // is the callback.
        postJson(map, "https://api.service.example/uc/v1/user/center/base/query", 1017, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String response) throws Exception {
        if (requestCode == 1017) {
            myCenterBean = GsonUtil.getObject(response, MyCenterBean.class);
            // All three checks must pass before getUserInfo() is dereferenced. A non-200 retcode
            // or missing data leaves ivCode blank.
            if (myCenterBean.getRetcode() == 200 && myCenterBean.getData() != null && myCenterBean.getData().getUserInfo() != null) {
                ScanCodeBean scanCodeBean = new ScanCodeBean();
                scanCodeBean.setType(3);
                scanCodeBean.setUserId(myCenterBean.getData().getUserInfo().getUid());
                json = GsonUtil.getJson(scanCodeBean);
                // The code is drawn once the avatar bitmap arrives, or without a logo if it fails.
                Glide.with(CollectionCodeActivity.this).asBitmap().load(myCenterBean.getData().getUserInfo().getHeaderImg()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The avatar bitmap becomes the centre logo. The size argument is 64 dp
                        // converted to pixels for the current screen density.
                        Bitmap bit = ZXingUtils.createQRCodeWithLogo(json, ScreenUtil.dip2px(64),resource);
                        ivCode.setImageBitmap(bit);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Falls back to a QR code without a logo, so a missing or broken avatar
                        // URL still yields a scannable code.
                        ivCode.setImageBitmap(ZXingUtils.createQRCodeWithLogo(json, ScreenUtil.dip2px(64), null));
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // A repeated tap that isFastClick reports as too quick is dropped, so one press
                // writes one file.
                if (FastCilckOneUtil.isFastClick()) return;
                //先设置缓存为true
                llContent.setDrawingCacheEnabled(true);
                //构建缓存
                llContent.buildDrawingCache();
                //根据缓存创建bitmap
                Bitmap bitmap = Bitmap.createBitmap(llContent.getDrawingCache());
                if (bitmap != null) {
                    try {
                        // The name is the current epoch milliseconds followed by
                        // "view_screen.png", for example "<millis>view_screen.png". This keeps
                        // successive saves from overwriting one another.
                        String path = CAMERA_DIR + "/" + System.currentTimeMillis() + "view_screen.png";
                        File file = new File(path);
                        FileOutputStream fos = new FileOutputStream(file);
                        //把bitmap以图片的形式压缩输出到fos流中
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        // The stream is flushed and closed before the toast and the scan request,
                        // so the file is complete when the media scanner reads it.
                        fos.flush();
                        fos.close();
                        ToastUtil.show("成功保存至相册(" + path + ")");
                        //更新图库
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        sendBroadcast(intent);
                    } catch (Exception e) {
                    }
                }
                break;

            case R.id.ll_back:
                // Back simply closes the screen. No result is returned to the caller.
                finish();
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_collection_code;
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
