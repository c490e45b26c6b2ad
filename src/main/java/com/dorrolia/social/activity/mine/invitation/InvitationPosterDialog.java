/*
 * Shows an invitation poster dialog containing a QR code for the given url, the user's avatar as
 * the code's logo, a recommender line and avatar read from shared preferences, and four buttons.
 * onCreate builds the views before filling them, because initData writes into every view that
 * initView looks up. Each button first renders ll_content into a bitmap. The two WeChat buttons
 * hand that bitmap to the OnChooseListener. The QQ button saves it as a PNG in the camera folder
 * and hands over the file path, and the save button only writes the file and shows a toast.
 * setOnChooseListener has to be called before any share button is pressed, because the listener is
 * used without a check.
 */
package com.dorrolia.social.activity.mine.invitation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.ZXingUtils;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 邀请好友
 */
public class InvitationPosterDialog extends Dialog {


    /**
     * Text encoded into the QR code. The constructor argument replaces the empty default.
     */
    private String url = "";
    /**
     * Folder for saved posters, built once from the external storage root. Nothing here creates
     * the folder.
     */
    private final String CAMERA_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
    /**
     * Source of the header image used as the QR logo. Its getData() must be non-null by the time
     * onCreate runs.
     */
    private MyCenterBean myCenterBean;

    private OnChooseListener onChooseListener;

    private ImageView iv_close;
    private ImageView iv_code;
    private LinearLayout ll_wx_circle, ll_wx, ll_qq, ll_save;
    private LinearLayout ll_content;
    private ImageView iv_image, iv_bg;
    private ImageView iv_header;
    private TextView name;
    private final Context context;

    /**
     * themeResId is handed straight to Dialog. url and myCenterBean are stored here and only read
     * in onCreate.
     */
    public InvitationPosterDialog(Context context, String url, int themeResId, MyCenterBean myCenterBean) {
        super(context, themeResId);
        this.context = context;
        this.url = url;
        this.myCenterBean = myCenterBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        LogUtil.e("PosterDialog", url);

        String headerImg = null;
        // The personal user's header takes priority. The company head image is used only when
        // there is no user info, and headerImg stays null when both are absent.
        if (myCenterBean.getData().getUserInfo() != null) {
            headerImg = myCenterBean.getData().getUserInfo().getHeaderImg();
        } else if (myCenterBean.getData().getUserCompany() != null) {
            headerImg = myCenterBean.getData().getUserCompany().getHeadImg();
        }
        // iv_image and iv_bg both show the same bundled default image, and only iv_bg goes through
        // the blur loader.
        ImageLoadUtil.showImgWithDefaultOtherHeader(iv_image, R.mipmap.gourp);
        ImageLoadUtil.loadBlurImage(iv_bg, R.mipmap.gourp, 16);


        // The QR code is drawn once the header bitmap arrives, and that bitmap becomes its
        // logo; if there is no header or it fails to load, the default image is the logo.
        // The side is 68dp, for example 204 px at density 3.
        Glide.with(context).asBitmap()
                .load(headerImg)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Glide calls this on the main thread with the decoded header, so iv_code
                        // can be set directly here.
                        Bitmap bitmap = ZXingUtils.createQRCodeWithLogo(url, ScreenUtil.dip2px(68.0f), resource);
                        iv_code.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // The fallback logo is decoded synchronously on the main thread from the
                        // same default resource that iv_image shows.
                        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.gourp);
                        Bitmap bitmap = ZXingUtils.createQRCodeWithLogo(url, ScreenUtil.dip2px(68.0f), logo);
                        iv_code.setImageBitmap(bitmap);
                    }
                });

        // The nickname comes from the preference key nickName. For example, abc gives 来自“abc”的推荐,
        // and with no saved value the quotes are empty.
        name.setText("来自“" + (String) SharedPreferencesUtils.getParam(context, "nickName", "") + "”的推荐");
        // The avatar comes from the preference key header, not from myCenterBean. So this avatar
        // and the QR logo can come from different sources.
        ImageLoadUtil.showImgWithDefaultHeader(iv_header, (String) SharedPreferencesUtils.getParam(context, "header", ""));

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ll_wx_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens when StringUtil.isWxInstall reports false, or when
                // FastCilckOneUtil.isFastClick reports a click too soon after the last one.
                if (!StringUtil.isWxInstall(context)) return;
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Only ll_content is captured. buildDrawingCache renders it at its current size,
                // and getDrawingCache returns that render. The cache stays enabled afterwards and
                // is rebuilt on every press.
                LinearLayout view1 = ll_content;
                view1.setDrawingCacheEnabled(true);
                view1.buildDrawingCache();
                Bitmap drawingCache = view1.getDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(drawingCache);
                onChooseListener.shareWxCircle(bitmap);
            }
        });
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtil.isWxInstall(context)) return;
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                LinearLayout view1 = ll_content;
                view1.setDrawingCacheEnabled(true);
                view1.buildDrawingCache();
                Bitmap drawingCache = view1.getDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(drawingCache);
                onChooseListener.shareWx(bitmap);
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the WeChat buttons, this path has no install check. It hands the listener
                // a file instead of a bitmap, so the capture is written to disk first.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                LinearLayout view1 = ll_content;
                view1.setDrawingCacheEnabled(true);
                view1.buildDrawingCache();
                Bitmap drawingCache = view1.getDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(drawingCache);
                if (bitmap != null) {
                    try {
                        // 获取内置SD卡路径
                        String sdCardPath = CAMERA_DIR + "/" + System.currentTimeMillis() + "view_screen.png";
                        // 图片文件路径
                        File file = new File(sdCardPath);
                        // The file name is the current time in milliseconds followed by
                        // view_screen.png. For example, 12345 gives
                        // CAMERA_DIR/12345view_screen.png, so presses in different milliseconds
                        // never overwrite each other.
                        FileOutputStream os = new FileOutputStream(file);
                        // PNG is lossless, so the quality value 100 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                        os.flush();
                        os.close();
                        //通知系统相册刷新,否则系统相册不会展示
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        context.sendBroadcast(intent);
                        // The listener is reached only after the file is written and closed and
                        // the scan broadcast is sent. An exception at any earlier step skips this
                        // call.
                        onChooseListener.shareQQ(sdCardPath);
                    } catch (Exception e) {

                    }
                }
            }
        });
        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                LinearLayout view1 = ll_content;
                view1.setDrawingCacheEnabled(true);
                view1.buildDrawingCache();
                Bitmap drawingCache = view1.getDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(drawingCache);
                if (bitmap != null) {
                    try {
                        // 获取内置SD卡路径
                        String sdCardPath = CAMERA_DIR + "/" + System.currentTimeMillis() + "view_screen.png";
                        // 图片文件路径
                        File file = new File(sdCardPath);
                        FileOutputStream os = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                        os.flush();
                        os.close();
                        // The toast shows the full saved path. It appears only after writing and
                        // closing succeed, because any earlier exception jumps to the catch.
                        ToastUtil.show("成功保存至相册(" + sdCardPath + ")");
                        //通知系统相册刷新,否则系统相册不会展示
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        context.sendBroadcast(intent);
                    } catch (Exception e) {

                    }
                }
            }
        });


    }

    private void initView() {
        // The layout is inflated without a parent, so the root's own layout parameters are not
        // applied. The window width is set below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_share_invitation_poster, null);
        setContentView(view);
        // Touching outside the dialog also dismisses it, besides iv_close.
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
        iv_header = view.findViewById(R.id.iv_header);

        // This must run after setContentView. It stretches the window to full width, centers it,
        // and takes enter and exit animations from the AnimBottom style.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.AnimBottom);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    /**
     * Receives the captured poster. The two WeChat callbacks get a bitmap, and shareQQ gets the
     * path of a PNG that has already been saved.
     */
    public interface OnChooseListener {
        void shareWxCircle(Bitmap bitmap);

        void shareWx(Bitmap bitmap);

        void shareQQ(String fileUrl);
    }


}
