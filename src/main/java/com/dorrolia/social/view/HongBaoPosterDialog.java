/*
 * Shows a share poster for an optional VideoInfoBean: a configured or default image, sharp and
 * blurred, a QR code for a link built from the item's id, and a line with the stored nickname.
 * Views are built in onCreate, so everything below runs only once the dialog is first shown. Two
 * buttons capture ll_content as a bitmap and hand it to the OnChooseListener. The other two write
 * that capture as a PNG under CAMERA_DIR and request a media scan, one of them also passing the
 * file path to the listener. Below API 30 the write waits until storage permissions are granted.
 */
package com.dorrolia.social.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.DictionaryData;
import com.dorrolia.social.bean.VideoInfoBean;
import com.dorrolia.social.logic.GlobalConfigLogic;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.ZXingUtils;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.io.File;
import java.io.FileOutputStream;

public class HongBaoPosterDialog extends Dialog {
    /**
     * Assigned only by the first two constructors; used for inflating, preferences, Glide,
     * broadcasts and the permission request.
     */
    private Context context;
    private LinearLayout ll_content, ll_wx_circle, ll_wx, ll_save, ll_qq;
    private TextView tv_content, name;

    /**
     * Stays empty unless an item was passed in; the QR code encodes whatever this holds when the
     * avatar load finishes.
     */
    private String url = "";
    /**
     * Resolved once at construction from the external storage root; every saved poster goes into
     * its DCIM/Camera subfolder.
     */
    private final String CAMERA_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
    private ImageView iv_close, iv_code, iv_image, iv_bg;

    /**
     * Fallback poster image, used when the dictionary entry is missing or has an empty image.
     */
    private static final String DEFAULT_IMG = "https://file.example/bag_share.png";

    private OnChooseListener onChooseListener;
    private VideoInfoBean item;

    /**
     * Must be set before any share button is tapped, because the handlers call the listener
     * directly.
     */
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public HongBaoPosterDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * initView builds the share link from item.getId(); without an item the link stays empty.
     */
    public HongBaoPosterDialog(@NonNull Context context, @StyleRes int themeResId,
                               VideoInfoBean item) {
        super(context, themeResId);
        this.context = context;
        this.item = item;
    }

    /**
     * Passes the cancel settings to Dialog and assigns neither context nor item.
     */
    protected HongBaoPosterDialog(@NonNull Context context, boolean cancelable,
                                  @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Building the views here rather than in a constructor means they exist only after show()
     * triggers onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * init view
     */
    private void initView() {
        // Inflated with a null parent, so the root's layout params are not applied; the window
        // size is set at the end of this method instead.
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_poster_hongbao, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        iv_close = view.findViewById(R.id.iv_close);
        iv_code = view.findViewById(R.id.iv_code);
        ll_wx_circle = view.findViewById(R.id.ll_wx_circle);
        ll_wx = view.findViewById(R.id.ll_wx);
        ll_qq = view.findViewById(R.id.ll_qq);

        ll_save = view.findViewById(R.id.ll_save);
        ll_content = view.findViewById(R.id.ll_content);
        iv_image = view.findViewById(R.id.iv_image);
        iv_bg = view.findViewById(R.id.iv_bg);
        name = view.findViewById(R.id.name);

        // Appends the id to a fixed base, so an item with id 42 yields a link ending in "/42".
        if (item != null) url = "https://h5.example/" + item.getId();

        String img = "";
        // Takes the poster image from this config entry when it has a non-empty image, otherwise
        // from DEFAULT_IMG.
        DictionaryData dictionaryData =
                GlobalConfigLogic.getDictionaryData(getContext(), 100104);
        if (dictionaryData != null && !TextUtils.isEmpty(dictionaryData.getImg())) {
            img = dictionaryData.getImg();
        } else {
            img = DEFAULT_IMG;
        }
        // The same image fills iv_image directly and iv_bg through the blur loader, with 16 passed
        // to it.
        ImageLoadUtil.showImgWithDefaultOtherHeader(iv_image, img);
        ImageLoadUtil.loadBlurImage(iv_bg, img, 16);

        // The QR code is drawn with the avatar bitmap from the "header" preference as its logo.
        // If the load fails, it is drawn without a logo.
        Glide.with(context).asBitmap().load(SharedPreferencesUtils.getParam(context, "header",
                "")).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {
                // Runs asynchronously after the avatar bitmap arrives, so iv_code stays blank
                // until one of the two callbacks fires; the code is ScreenUtil.dip2px(64) pixels
                // wide.
                Bitmap qrCodeWithLogo = ZXingUtils.createQRCodeWithLogo(url, ScreenUtil.dip2px(64),
                        resource);
                iv_code.setImageBitmap(qrCodeWithLogo);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                iv_code.setImageBitmap(ZXingUtils.createQRCodeWithLogo(url, ScreenUtil.dip2px(64), null));
            }
        });

        // Wraps the stored nickname in the recommendation text; with no stored nickname the quotes
        // are empty.
        name.setText("来自“" + SharedPreferencesUtils.getParam(context, "nickName", "") + "”的推荐");


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HongBaoPosterDialog.this.dismiss();
            }
        });
        ll_wx_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when StringUtil.isWxInstall reports false, then drops taps that
                // FastCilckOneUtil treats as too quick.
                if (!StringUtil.isWxInstall(context)) return;
                if (FastCilckOneUtil.isFastClick()) return;
                // Enabling and building the drawing cache before createBitmap makes
                // getDrawingCache return what ll_content currently draws, not null.
                LinearLayout view1 = ll_content;
                view1.setDrawingCacheEnabled(true);
                view1.buildDrawingCache();
                Bitmap bmp = Bitmap.createBitmap(view1.getDrawingCache());
                onChooseListener.shareWxCircle(bmp);
            }
        });
        // Same capture as the handler above, but the bitmap goes to shareWx instead of
        // shareWxCircle.
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!StringUtil.isWxInstall(context)) return;
                if (FastCilckOneUtil.isFastClick()) return;
                LinearLayout view12 = ll_content;
                view12.setDrawingCacheEnabled(true);
                view12.buildDrawingCache();
                Bitmap bmp2 = Bitmap.createBitmap(view12.getDrawingCache());
                onChooseListener.shareWx(bmp2);
            }
        });
        // Unlike the two handlers above, this one has no install check, only the fast-click guard.
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) return;
                // From API 30 the file is written at once, without a runtime permission request;
                // below it the write runs only inside the granted callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    LinearLayout view1 = ll_content;
                    view1.setDrawingCacheEnabled(true);
                    view1.buildDrawingCache();
                    Bitmap bmp = Bitmap.createBitmap(view1.getDrawingCache());
                    if (null != bmp) {
                        try {
                            // Prefixing the millisecond clock keeps names distinct between saves,
                            // e.g. a time of 1234 gives "1234view_screen.png".
                            String fileName = CAMERA_DIR + "/" + System.currentTimeMillis() + "view_screen.png";
                            File file = new File(fileName);
                            FileOutputStream out = new FileOutputStream(file);
                            // PNG is lossless, so the quality argument of 100 has no effect on the
                            // output.
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.flush();
                            out.close();

                            // Asks the media scanner to index the new file so gallery apps can
                            // list it.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(file);
                            intent.setData(uri);
                            context.sendBroadcast(intent);
                            // Reached only after the file is written and closed; any exception
                            // earlier skips this call, so the listener hears nothing.
                            onChooseListener.shareQQ(fileName);
                        } catch (Exception e) {

                        }
                    }

                } else {
                    // The cast requires the dialog's context to be a FragmentActivity; if
                    // permission is denied, a short toast is shown and nothing is written.
                    PermissionUtils.requestPermissionsWithPurpose((FragmentActivity) context,
                            "用于保存海报、二维码、图片或视频到本地，需要使用存储或相册保存权限。",
                            () -> {
                                LinearLayout view1 = ll_content;
                                view1.setDrawingCacheEnabled(true);
                                view1.buildDrawingCache();
                                Bitmap bmp = Bitmap.createBitmap(view1.getDrawingCache());
                                if (null != bmp) {
                                    try {
                                        String fileName = CAMERA_DIR + "/" + System.currentTimeMillis() +
                                                "view_screen.png";
                                        File file = new File(fileName);
                                        FileOutputStream out = new FileOutputStream(file);
                                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                                        out.flush();
                                        out.close();

                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        Uri uri = Uri.fromFile(file);
                                        intent.setData(uri);
                                        context.sendBroadcast(intent);
                                        onChooseListener.shareQQ(fileName);
                                    } catch (Exception e) {

                                    }
                                }
                            },
                            () -> ToastUtil.show("缺少权限"),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}
                    );
                }

            }
        });
        // Follows the same capture-and-write path as ll_qq but calls no listener; it shows a toast
        // with the file path once the stream is closed.
        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) return;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    LinearLayout view = ll_content;
                    view.setDrawingCacheEnabled(true);
                    view.buildDrawingCache();
                    Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());
                    if (null != bmp) {
                        try {
                            String fileName = CAMERA_DIR + "/" + System.currentTimeMillis() + "view_screen" +
                                    ".png";
                            File file = new File(fileName);
                            FileOutputStream out = new FileOutputStream(file);
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.flush();
                            out.close();
                            // The toast is shown before the scan broadcast, so the path is
                            // reported even if the gallery has not indexed the file yet.
                            ToastUtil.show("成功保存至相册(" + fileName + ")");
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(file);
                            intent.setData(uri);
                            context.sendBroadcast(intent);
                        } catch (Exception e) {

                        }

                    }
                } else {
                    // Same permission request as in ll_qq; the granted callback repeats the
                    // capture, write, toast and scan.
                    PermissionUtils.requestPermissionsWithPurpose((FragmentActivity) context,
                            "用于保存海报、二维码、图片或视频到本地，需要使用存储或相册保存权限。",
                            () -> {
                                LinearLayout view = ll_content;
                                view.setDrawingCacheEnabled(true);
                                view.buildDrawingCache();
                                Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());
                                if (null != bmp) {
                                    try {
                                        String fileName = CAMERA_DIR + "/" + System.currentTimeMillis() + "view_screen" +
                                                ".png";
                                        File file = new File(fileName);
                                        FileOutputStream out = new FileOutputStream(file);
                                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                                        out.flush();
                                        out.close();
                                        ToastUtil.show("成功保存至相册(" + fileName + ")");
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        Uri uri = Uri.fromFile(file);
                                        intent.setData(uri);
                                        context.sendBroadcast(intent);
                                    } catch (Exception e) {

                                    }

                                }
                            },
                            () -> ToastUtil.show("缺少权限"),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}
                    );
                }
            }
        });
        // Applied after setContentView so the window spans the full screen width, centred, with
        // the AnimBottom window animation.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.AnimBottom);
    }

    /**
     * Receives results from the share buttons: a captured bitmap for the first two methods, and
     * for shareQQ the path of the PNG just written.
     */
    public interface OnChooseListener {
        void shareWxCircle(Bitmap bitmap);

        void shareWx(Bitmap bitmap);

        void shareQQ(String path);
    }

}
