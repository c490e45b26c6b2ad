/*
 * Shows a share poster for a video (type 0) or an activity (any other type; the layout swap
 * happens only for 1), built from a VideoInfoBean. initView fills the avatar, nickname, title and
 * cover views from the bean and builds a share link from the bean id and the stored userId. Once
 * Glide delivers the avatar bitmap, it draws that link as a QR code. Each share or save button
 * renders ll_content into a bitmap. The WeChat buttons hand that bitmap to OnChooseListener, while
 * the QQ and save buttons write it as a PNG under CAMERA_DIR and request a media scan, and QQ then
 * passes the file path to the listener. setOnChooseListener must be called before any share button
 * is tapped, because the handlers call the listener directly.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.VideoInfoBean;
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
 * 分享海报
 */
public class PosterDialog extends Dialog {
    /**
     * Used to inflate the layout, read shared preferences, start Glide and send the media-scan
     * broadcast.
     */
    private Context context;
    private ImageView iv_close;
    private LinearLayout lay;
    private TextView tv_name;
    private TextView tv_spec;
    private TextView tv_title;
    /** 头像 */
    private ImageView iv_header;
    /** 内容 */
    private TextView tv_content;
    /** 封面 */
    private ImageView iv_image;
    /** 活动封面 */
    private ImageView iv_image_active;
    /** 二维码 */
    private ImageView iv_code;
    /** 背景 */
    private ImageView iv_bg;
    private TextView tv_sharedName;

    private View mMenuView;
    private LinearLayout ll_wx_circle, ll_wx, ll_qq, ll_save;
    /**视频0 活动1*/
    private int type;
    private LinearLayout ll_content;
    private OnChooseListener onChooseListener;
    /**
     * Assigned in initView before the Glide request starts, and later read by its callbacks to
     * encode the QR code; it starts empty, so it is never null.
     */
    private String url = "";
    /**
     * Computed once when the dialog is constructed, from the external storage root; both the QQ
     * and save handlers write their snapshots into this directory.
     */
    private final String CAMERA_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
    /**
     * Set only by the four-argument constructor, and dereferenced throughout initView, so it must
     * be non-null before the dialog is shown.
     */
    private VideoInfoBean item;

    /**
     * Leaves type at 0 and item null, so initView cannot fill the poster from a dialog built this
     * way.
     */
    public PosterDialog(@NonNull Context context) {
        super(context);
        this.context = context;

    }

    /**
     * Main constructor: type chooses video (0) or activity content, and bean supplies the avatar,
     * nickname, thumb, title and id.
     */
    public PosterDialog(Context context, int themeResId, int type, VideoInfoBean bean) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
        this.item = bean;
    }


    /**
     * Leaves both context and item null, and initView needs both.
     */
    protected PosterDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are built here rather than in a constructor, so they exist only once the dialog is
        // created.
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popwin_poster, null);
        setContentView(view);
        // A tap outside the poster dismisses it.
        setCanceledOnTouchOutside(true);

        lay = (LinearLayout) view.findViewById(R.id.lay);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_spec = (TextView) view.findViewById(R.id.tv_spec);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_header = (ImageView) view.findViewById(R.id.iv_header);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        iv_image = (ImageView) view.findViewById(R.id.iv_image);
        iv_image_active = (ImageView) view.findViewById(R.id.iv_image_active);
        iv_code = (ImageView) view.findViewById(R.id.iv_code);
        iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
        ll_wx_circle = (LinearLayout) view.findViewById(R.id.ll_wx_circle);
        ll_wx = (LinearLayout) view.findViewById(R.id.ll_wx);
        ll_qq = (LinearLayout) view.findViewById(R.id.ll_qq);
        ll_save = (LinearLayout) view.findViewById(R.id.ll_save);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        tv_sharedName = (TextView) view.findViewById(R.id.tv_sharedName);
        // The footer names the current user from the stored nickName preference, which defaults to
        // an empty string.
        tv_sharedName.setText("来自“" + SharedPreferencesUtils.getParam(context, "nickName", "") + "”的推荐");
        // Only type 1 hides the video cover and shows the activity cover with its own tagline;
        // other types keep the layout defaults.
        if (type == 1) {
            tv_spec.setText("我在畅赞发现一个好活动！");
            iv_image.setVisibility(View.GONE);
            iv_image_active.setVisibility(View.VISIBLE);
        }
        ImageLoadUtil.showImgWithDefaultHeader(iv_header, item.getHeaderImg());
        tv_name.setText(item.getNickname());
        // Both cover views load the same thumb with corner 4, so whichever one is visible is
        // already filled; the background gets a blurred copy of the same image.
        ImageLoadUtil.showImgWithCorner(iv_image, item.getThumb(), 4);
        ImageLoadUtil.showImgWithCorner(iv_image_active, item.getThumb(), 4);
        ImageLoadUtil.loadBlurImage(iv_bg, item.getThumb(), 16);
        tv_content.setText(item.getTitle());

        // Type 0 builds the video link keyed by vodId, and every other type builds the activity
        // link keyed by id. Both append type=share and the stored userId. For example, id 42 and
        // userId "7" give the query "vodId=42&type=share&uid=7".
        if (type == 0) {
            url = "https://h5.share.example/video/share?vodId=" + item.getId() + "&type=share&uid=" + (String) SharedPreferencesUtils.getParam(context, "userId", "");
        } else {
            url = "https://h5.share.example/activity/index?id=" + item.getId() + "&type=share&uid=" + (String) SharedPreferencesUtils.getParam(context, "userId", "");
        }
        LogUtil.e("PosterDialog", url);
        // The QR code is created only after the avatar bitmap arrives asynchronously, so iv_code
        // stays empty until one of the two callbacks runs.
        Glide.with(context).asBitmap().load(item.getHeaderImg()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                //生成带logo的二维码
                Bitmap bitmap = ZXingUtils.createQRCodeWithLogo(url, ScreenUtil.dip2px(64), resource);
                iv_code.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                //头像加载失败时使用空白logo生成二维码
                Bitmap logo = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                logo.eraseColor(Color.WHITE);
                iv_code.setImageBitmap(ZXingUtils.createQRCodeWithLogo(url, ScreenUtil.dip2px(64), logo));
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The handler returns early when WeChat is not installed or the tap repeats too quickly;
        // otherwise it snapshots the poster for the moments share.
        ll_wx_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信没有安装
                if (!StringUtil.isWxInstall(context)) {
                    return;
                }
                //双击
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Enabling and building the drawing cache renders ll_content, meaning the poster
                // without the buttons, into a bitmap; createBitmap makes the copy that is passed
                // on.
                ll_content.setDrawingCacheEnabled(true);
                ll_content.buildDrawingCache();
                Bitmap newBmp = Bitmap.createBitmap(ll_content.getDrawingCache());
                // Called without a null check, so the listener has to be registered first.
                onChooseListener.shareWxCircle(newBmp);
            }
        });
        // Same steps as the moments button, ending in shareWx instead.
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信没有安装
                if (!StringUtil.isWxInstall(context)) {
                    return;
                }
                //双击
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                ll_content.setDrawingCacheEnabled(true);
                ll_content.buildDrawingCache();
                Bitmap newBmp = Bitmap.createBitmap(ll_content.getDrawingCache());
                onChooseListener.shareWx(newBmp);
            }
        });
        // Unlike the WeChat buttons, this handler checks only for fast repeat taps before saving
        // and sharing.
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                ll_content.setDrawingCacheEnabled(true);
                ll_content.buildDrawingCache();
                Bitmap newBmp = Bitmap.createBitmap(ll_content.getDrawingCache());
                if (newBmp != null) {
                    try {
                        // The name is the current time in milliseconds followed by
                        // "view_screen.png", so taps in different milliseconds never overwrite
                        // each other.
                        String fileName = CAMERA_DIR + "/" + System.currentTimeMillis() + "view_screen.png";
                        File file = new File(fileName);
                        FileOutputStream fos = new FileOutputStream(file);
                        // PNG is lossless, so the quality value 100 does not change the output.
                        newBmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                        // The scan broadcast asks the media scanner to index the new file, so it
                        // shows up in the gallery.
                        Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(file);
                        i.setData(uri);
                        context.sendBroadcast(i);
                        // The listener gets the absolute file path, and only after the file has
                        // been written and the scan requested.
                        onChooseListener.shareQQ(fileName);
                    } catch (Exception e) {
                        ToastUtil.show("分享失败");
                    }
                }
            }
        });
        // Writes the same snapshot file as the QQ button, but reports the saved path in a toast
        // instead of calling the listener.
        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                ll_content.setDrawingCacheEnabled(true);
                ll_content.buildDrawingCache();
                Bitmap newBmp = Bitmap.createBitmap(ll_content.getDrawingCache());
                if (newBmp != null) {
                    try {
                        String fileName = CAMERA_DIR + "/" + System.currentTimeMillis() + "view_screen.png";
                        File file = new File(fileName);
                        FileOutputStream fos = new FileOutputStream(file);
                        newBmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                        ToastUtil.show("成功保存至相册(" + fileName + ")");
                        Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(file);
                        i.setData(uri);
                        context.sendBroadcast(i);
                    } catch (Exception e) {
                        ToastUtil.show("保存失败");
                    }
                }
            }
        });

        // The window is full width and centred, and it enters and leaves with the AnimBottom
        // style.
        Window window = this.getWindow();
        //设置显示动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.AnimBottom);//动画
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public interface OnChooseListener {
        public void shareWxCircle(Bitmap newBmp);

        public void shareWx(Bitmap newBmp);

        public void shareQQ(String path);
    }
}
