/*
 * Shows a poster made of an image, a blurred background, a QR code and the user's nickname and
 * header, with rows to share or save a snapshot of it. onCreate runs initView first to bind the
 * views and size the window, and then initData, which needs those views. initData builds the
 * invite link from the stored userId and postion, fills in the views, and adds the QR code
 * asynchronously through Glide. Every share or save row snapshots ll_content from its drawing
 * cache. The shareWx rows pass that bitmap to the listener, while the QQ and save rows write a PNG
 * under CAMERA_DIR and ask the media scanner to index it.
 */
package com.dorrolia.social.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

public class PersonagePosterDialog extends Dialog {

    private final Context context;
    private ImageView iv_code,iv_close,iv_image,iv_bg,iv_header;
    private LinearLayout ll_wx_circle,ll_wx,ll_qq,ll_save, ll_content;
    private OnChooseListener onChooseListener;
    private String url = "";
    /**
     * This is the folder where the QQ and save rows write PNGs named by the current time in
     * milliseconds followed by view_screen.png.
     */
    private final String CAMERA_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/DCIM/Camera";
    private TextView name;
    private MyCenterBean myCenterBean;
    /**
     * Appended as the type query parameter of the invite link.
     */
    private int postion;
    private String pic;
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }


    /**
     * shareWxCircle and shareWx receive the in-memory snapshot, while shareQQ receives only the
     * path of a PNG that has already been written to disk.
     */
    public interface OnChooseListener{
        void shareWxCircle(Bitmap bitmap);
        void shareWx(Bitmap bitmap);
        void shareQQ(String path);
    }


    /**
     * flag is passed to Dialog as the theme resource, and pic feeds both the main image and the
     * blurred background.
     */
    public PersonagePosterDialog(final Context context, String pic, int postion, int flag, MyCenterBean myCenterBean) {
        super(context, flag);
        this.context = context;
        this.pic = pic;
        this.postion = postion;
        this.myCenterBean = myCenterBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // The link is set before the Glide request starts, so both callbacks encode the finished
        // url.
        url = "https://h5.invite.example/invite/index?uid=" + SharedPreferencesUtils.getParam(context,"userId","") + "&type=" + postion;
        LogUtil.e("PosterDialog", url);

        String headerImg = null;
        // The personal user's header is preferred, then the company's head image, and otherwise
        // Glide receives null and goes down the onLoadFailed branch.
        if(myCenterBean.getData().getUserInfo() != null){
            headerImg = myCenterBean.getData().getUserInfo().getHeaderImg();
        }else if(myCenterBean.getData().getUserCompany() != null){
            headerImg = myCenterBean.getData().getUserCompany().getHeadImg();
        }else {
            headerImg = null;
        }

        ImageLoadUtil.showImgWithDefaultOtherHeader(iv_image, pic);
        ImageLoadUtil.loadBlurImage(iv_bg, pic, 16);

        // The QR code is drawn only inside onResourceReady, with the header as its logo, at 68dp
        // converted to pixels. If the header cannot be loaded, onLoadFailed draws it with a blank
        // logo instead.
        Glide.with(context)
                .asBitmap()
                .load(headerImg)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Bitmap bitmap = ZXingUtils.createQRCodeWithLogo(url, ScreenUtil.dip2px(68.0F),resource);
                        iv_code.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Bitmap logo = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                        Bitmap bitmap = ZXingUtils.createQRCodeWithLogo(url, ScreenUtil.dip2px(68.0F), logo);
                        iv_code.setImageBitmap(bitmap);
                    }
                });
        // The nickname and header shown here come from SharedPreferences, not from myCenterBean,
        // which only supplies the QR logo.
        name.setText("来自“"+ SharedPreferencesUtils.getParam(context,"nickName","")+"”的推荐");
        ImageLoadUtil.showImgWithDefaultHeader(iv_header, SharedPreferencesUtils.getParam(context,"header",""));

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ll_wx_circle.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongThread")
            @Override
            public void onClick(View v) {
                // Returns without sharing when StringUtil.isWxInstall reports false; this check
                // runs before the fast-click guard.
                if (!StringUtil.isWxInstall(context)) {
                    return;
                }

                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                // The snapshot captures ll_content as currently drawn, so it includes the QR code
                // only if Glide has already delivered it.
                ll_content.setDrawingCacheEnabled(true);
                ll_content.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(ll_content.getDrawingCache());

                onChooseListener.shareWxCircle(bitmap);
            }
        });

        ll_wx.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongThread")
            @Override
            public void onClick(View v) {
                if (!StringUtil.isWxInstall(context)) {
                    return;
                }

                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                ll_content.setDrawingCacheEnabled(true);
                ll_content.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(ll_content.getDrawingCache());

                onChooseListener.shareWx(bitmap);
            }
        });

        // Unlike the Wx rows there is no install check, and the snapshot goes to disk first
        // because shareQQ takes a file path.
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongThread")
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                ll_content.setDrawingCacheEnabled(true);
                ll_content.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(ll_content.getDrawingCache());
                if (bitmap != null) {
                    try {
                        // 图片文件路径
                        String filePath = CAMERA_DIR + "/"
                                + System.currentTimeMillis() + "view_screen.png";

                        File file = new File(filePath);
                        FileOutputStream os = new FileOutputStream(file);
                        // Bitmap.compress ignores the quality value 100 for lossless PNG.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                        os.flush();
                        os.close();

                        // The scan broadcast makes the new file visible to gallery apps. An
                        // exception during the write skips both the broadcast and shareQQ, and it
                        // is caught without any message.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        context.sendBroadcast(intent);

                        onChooseListener.shareQQ(filePath);
                    } catch (Exception e) {
                    }
                }


            }
        });

        // Follows the same snapshot and write steps as the QQ row, but shows the saved path in a
        // toast and calls no listener method.
        ll_save.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongThread")
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                ll_content.setDrawingCacheEnabled(true);
                ll_content.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(ll_content.getDrawingCache());
                if (bitmap != null) {
                    try {
                        // 图片文件路径
                        String filePath = CAMERA_DIR + "/"
                                + System.currentTimeMillis() + "view_screen.png";

                        File file = new File(filePath);
                        FileOutputStream os = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                        os.flush();
                        os.close();

                        // The toast appears before the scan broadcast, and a failed write jumps to
                        // the catch without showing anything.
                        ToastUtil.show("成功保存至相册(" + filePath + ")");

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

    /**
     * Must run before initData, which sets images, text and click handlers on the views bound
     * here.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.popwin_share_poster, null);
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
        iv_header = view.findViewById(R.id.iv_header);

        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full width with centered gravity and the AnimBottom animation, and outside touches
        // cancel the dialog.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.AnimBottom);
    }
}
