/*
 * Builds a share card dialog in one of three modes (a personal card with a QR code, a person's
 * first work, or up to two services) and lets the user capture that card as an image to share or
 * save. The constructor only stores its arguments. onCreate then calls initView, which inflates
 * the layout and binds every view field, and then initData, which fills those views and attaches
 * the click handlers. initData must therefore run after initView. Captured cards go to an
 * OnChooseListener: the shareWxCircle and shareWx callbacks receive a bitmap, and shareQQ receives
 * the path of a PNG written under CAMERA_DIR. A Glide callback fills in a second QR code that
 * encodes the share URL.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.MyServeBean;
import com.dorrolia.social.bean.PersonVideoBean;
import com.dorrolia.social.bean.ScanCodeBean;
import com.dorrolia.social.bean.VideoInfoBean;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.ZXingUtils;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * initData dereferences myCenterBean.getData() unconditionally, so myCenterBean and its data must
 * be non-null. Type 1 also needs personVideoBean with a non-empty list, and type 2 needs a
 * non-null myServeBean.
 */
public class ShareFriendDialog extends Dialog {

    private ImageView iv_close;
    private LinearLayout ll_wx_circle;
    private LinearLayout ll_wx;
    private LinearLayout ll_qq;
    private LinearLayout ll_save;
    /**
     * The shareWxCircle, shareWx and shareQQ click paths call this without a null check, so it
     * must be set before the user taps them. The save path does not use it.
     */
    private OnChooseListener onChooseListener;
    private LinearLayout ll_content;
    private ImageView iv_bg;
    private ImageView iv_gxbg;
    private ImageView iv_code;
    private ImageView iv_header;
    private TextView tv_name;
    private TextView tv_tags;
    private LinearLayout ll_code;
    private LinearLayout ll_work;
    private LinearLayout ll_server;
    private LinearLayout ll_server01;
    private LinearLayout ll_server02;
    private TextView tv_sharedName;
    private TextView tv_work_info;
    private TextView tv_code_info;
    private ImageView iv_work;

    private ImageView iv_header01;
    private TextView tv_server_name01;
    private ImageView iv_header02;
    private TextView tv_server_name02;
    private TextView tv_price01;
    private TextView tv_name01;
    private TextView tv_priceUnit01;
    private RatingBar ratingBar01;
    private TextView tv_goodPJ01;
    private TextView tv_content01;
    private TextView tv_price02;
    private TextView tv_name02;
    private TextView tv_priceUnit02;
    private RatingBar ratingBar02;
    private TextView tv_goodPJ02;
    private TextView tv_content02;
    /**
     * Used to inflate the layout, for Glide, for the preference reads and for the media-scan
     * broadcast.
     */
    private final Context context;
    /**
     * Selects the section to show: 0 is the card, 1 is the work and 2 is the services. The switch
     * has no default branch, so any other value leaves the three sections as the layout inflates
     * them.
     */
    private int type;
    private MyCenterBean myCenterBean;
    private MyServeBean myServeBean;
    private PersonVideoBean personVideoBean;
    /**
     * Empty until initData builds it. The Glide callbacks read it later, so they always see the
     * built value.
     */
    private String url = "";
    /**
     * Sent in the share URL as the serveUid query parameter.
     */
    private String uid;

    /**
     * The card image is produced by the dialog, and the listener decides where it goes.
     */
    public interface OnChooseListener {
        void shareWxCircle(Bitmap bitmap);

        void shareWx(Bitmap bitmap);

        /**
         * Receives the absolute path of a PNG that has already been written and handed to the
         * media scanner.
         */
        void shareQQ(String imagePath);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    /**
     * Sent as the uid query parameter of the share URL.
     */
    private String userId;
    /**
     * Evaluated once when the dialog is constructed. The QQ and save paths both write here, and
     * this code does not create the directory. If it is missing, the FileOutputStream constructor
     * throws, the empty catch absorbs it, and nothing is shared or saved.
     */
    private final String CAMERA_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
    /**
     * Shows the QR code of the share URL, with the sharer's header image as its logo when that
     * image loads.
     */
    private ImageView iv_code01;

    /**
     * @param type 0 个人名片 1 个人作品 2 服务
     */
    public ShareFriendDialog(Context context, int themeResId, int type,
                             MyCenterBean myCenterBean, MyServeBean myServeBean, PersonVideoBean personVideoBean,
                             String uid, String userId) {
        // themeResId goes straight to Dialog. No views exist until onCreate runs.
        super(context, themeResId);
        this.context = context;
        this.myCenterBean = myCenterBean;
        this.myServeBean = myServeBean;
        this.personVideoBean = personVideoBean;
        this.uid = uid;
        this.userId = userId;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first, because initData writes to the view fields that initView
        // assigns.
        initView();
        initData();
    }

    /**
     * Fills the card from the beans and the saved preferences, starts the asynchronous logo QR
     * load, and attaches the close, share and save handlers.
     */
    private void initData() {
        // Built by string concatenation, so a null userId or uid appears in the URL as the text
        // "null".
        url = "https://h5.share.example/service/share?uid=" + userId + "&serveUid=" + uid;
        // Personal user info takes priority over company info. If both are null, the name, header,
        // introduction and first QR code keep their layout defaults.
        if (myCenterBean.getData().getUserInfo() != null) {
            // A non-empty follow remark replaces the nickname as the displayed name.
            if (StringUtil.isEmpty(myCenterBean.getData().getFollowRemark())) {
                tv_name.setText(myCenterBean.getData().getUserInfo().getNickname());
            } else {
                tv_name.setText(myCenterBean.getData().getFollowRemark());
            }
            ImageLoadUtil.showImgWithDefaultHeader(iv_header, myCenterBean.getData().getUserInfo().getHeaderImg());
            // The introduction is written only when non-empty. Mode 0 later hides tv_tags, and
            // mode 1 overwrites its text.
            if (!StringUtil.isEmpty(myCenterBean.getData().getUserInfo().getIntroduce())) {
                String introduce = myCenterBean.getData().getUserInfo().getIntroduce();
                tv_tags.setText(introduce);
            }

            // The card QR payload is a ScanCodeBean with type 2 and the profile uid, serialized to
            // JSON by GsonUtil. The value 130 is passed to createQRImage as its size.
            ScanCodeBean codeBean = new ScanCodeBean();
            codeBean.setType(2);
            codeBean.setUserId(myCenterBean.getData().getUserInfo().getUid());
            Bitmap im = ZXingUtils.createQRImage(GsonUtil.getJson(codeBean), 130);
            iv_code.setImageBitmap(im);
        } else if (myCenterBean.getData().getUserCompany() != null) {
            if (StringUtil.isEmpty(myCenterBean.getData().getFollowRemark())) {
                tv_name.setText(myCenterBean.getData().getUserCompany().getNickname());
            } else {
                tv_name.setText(myCenterBean.getData().getFollowRemark());
            }
            ImageLoadUtil.showImgWithDefaultHeader(iv_header, myCenterBean.getData().getUserCompany().getHeadImg());
            if (!StringUtil.isEmpty(myCenterBean.getData().getUserCompany().getNote())) {
                String introduce = myCenterBean.getData().getUserCompany().getNote();
                tv_tags.setText(introduce);
            }
            ScanCodeBean codeBean = new ScanCodeBean();
            codeBean.setType(2);
            codeBean.setUserId(myCenterBean.getData().getUserCompany().getUid());
            Bitmap im = ZXingUtils.createQRImage(GsonUtil.getJson(codeBean), 130);
            iv_code.setImageBitmap(im);
        }

        // Each of the three handled cases makes exactly one of ll_code, ll_work and ll_server
        // visible.
        switch (type) {
            case 0://名片
                tv_tags.setVisibility(View.GONE);
                ll_code.setVisibility(View.VISIBLE);
                ll_work.setVisibility(View.GONE);
                ll_server.setVisibility(View.GONE);
                break;
            case 1://作品
                // In mode 1 the introduction is replaced by a fixed line inviting viewers to see
                // the latest work.
                tv_tags.setText("欢迎大家来看我的最新作品");
                tv_tags.setVisibility(View.VISIBLE);
                ll_code.setVisibility(View.GONE);
                ll_work.setVisibility(View.VISIBLE);
                ll_server.setVisibility(View.GONE);
                // Only the first list item is shown, so get(0) needs a non-empty list.
                ImageLoadUtil.showImgWithDefault8(iv_work, personVideoBean.getData().getList().get(0).getThumb());
                tv_work_info.setText(personVideoBean.getData().getList().get(0).getTitle());
                break;
            case 2://服务
                // With an empty service list none of these visibility changes run, and the
                // sections stay as inflated.
                if (myServeBean.getData().size() > 0) {
                    this.type = 2;
                    tv_tags.setVisibility(View.VISIBLE);
                    ll_code.setVisibility(View.GONE);
                    ll_work.setVisibility(View.GONE);
                    ll_server.setVisibility(View.VISIBLE);
                    // The title is shown when non-null, even if empty. Only a null title falls
                    // back to the service name.
                    if (myServeBean.getData().get(0).getServeTitle() != null) {
                        tv_name01.setText(myServeBean.getData().get(0).getServeTitle());
                    } else {
                        tv_name01.setText(myServeBean.getData().get(0).getServeName());
                    }
                    tv_server_name01.setText(myServeBean.getData().get(0).getServeName());
                    tv_content01.setText(myServeBean.getData().get(0).getServeDesc());
                    tv_content01.setMaxLines(2);
                    tv_content01.setEllipsize(TextUtils.TruncateAt.END);
                    // A priceUnit of 1 adds a per-hour suffix, 2 per-day and 3 per-use. Any other
                    // value leaves both the price and the unit text unset.
                    switch (myServeBean.getData().get(0).getPriceUnit()) {
                        case 1:
                            tv_price01.setText(NumberUtil.moneyNoZero(myServeBean.getData().get(0).getPrice()) + "");
                            tv_priceUnit01.setText("/小时");
                            break;
                        case 2:
                            tv_price01.setText(NumberUtil.moneyNoZero(myServeBean.getData().get(0).getPrice()) + "");
                            tv_priceUnit01.setText("/天");
                            break;
                        case 3:
                            tv_price01.setText(NumberUtil.moneyNoZero(myServeBean.getData().get(0).getPrice()) + "");
                            tv_priceUnit01.setText("/次");
                            break;
                    }
                    // A stored score is a fraction that is scaled to a percent. For example, "0.5"
                    // gives 0.5 * 100 = 50.0, and moneyNoZero formats that before display. str may
                    // keep up to two decimals, such as "95.5".
                    if (myServeBean.getData().get(0).getProdScore() != null) {
                        // Float.parseFloat throws NumberFormatException for a non-numeric score,
                        // and nothing here catches it.
                        String str = NumberUtil.moneyNoZero(Float.parseFloat(myServeBean
                                .getData().get(0).getProdScore()) * 100 + "");
                        tv_goodPJ01.setText("好评" + str + "%");
                        // Each star band is 20 points wide, so the stars equal floor(percent / 20)
                        // + 1, capped at 5. For example, "35" gives 2 stars, "80" gives 5, "100"
                        // gives 5 and "0" gives 1.
                        if (Float.parseFloat(str) < 20) {
                            ratingBar01.setRating(1);
                        }
                        if (Float.parseFloat(str) >= 20 && Float.parseFloat(str) < 40) {
                            ratingBar01.setRating(2);
                        }
                        if (Float.parseFloat(str) >= 40 && Float.parseFloat(str) < 60) {
                            ratingBar01.setRating(3);
                        }
                        if (Float.parseFloat(str) >= 60 && Float.parseFloat(str) < 80) {
                            ratingBar01.setRating(4);
                        }
                        if (Float.parseFloat(str) >= 80) {
                            ratingBar01.setRating(5);
                        }

                    } else {
                        // A missing score is displayed as a perfect five stars and 100%.
                        ratingBar01.setRating(5);
                        tv_goodPJ01.setText("好评100%");
                    }
                    // The first photo's viewUrl is used when the photo list is non-null and
                    // non-empty. Otherwise the service's headerImg is shown.
                    if (myServeBean.getData().get(0).getUserPhotoMap() != null) {
                        if (myServeBean.getData().get(0).getUserPhotoMap().getPhoto() != null
                                && !myServeBean.getData().get(0).getUserPhotoMap().getPhoto().isEmpty()) {
                            ImageLoadUtil.showImgWithDefault8(iv_header01, myServeBean.getData().get(0).getUserPhotoMap().getPhoto().get(0).getViewUrl());
                        } else {
                            ImageLoadUtil.showImgWithDefault8(iv_header01, myServeBean.getData().get(0).getHeaderImg());
                        }
                    } else {
                        ImageLoadUtil.showImgWithDefault8(iv_header01, myServeBean.getData().get(0).getHeaderImg());
                    }

                    // A second service is shown only when there are at least two. Any further
                    // entries are ignored.
                    if (myServeBean.getData().size() > 1) {
                        ll_server02.setVisibility(View.VISIBLE);
                        if (myServeBean.getData().get(1).getServeTitle() != null) {
                            tv_name02.setText(myServeBean.getData().get(1).getServeTitle());
                        } else {
                            tv_name02.setText(myServeBean.getData().get(1).getServeName());
                        }

                        tv_server_name02.setText(myServeBean.getData().get(1).getServeName());
                        tv_content02.setText(myServeBean.getData().get(1).getServeDesc());
                        tv_content02.setMaxLines(2);
                        tv_content02.setEllipsize(TextUtils.TruncateAt.END);
                        switch (myServeBean.getData().get(1).getPriceUnit()) {
                            case 1:
                                tv_price02.setText(NumberUtil.moneyNoZero(myServeBean.getData().get(1).getPrice()) + "");
                                tv_priceUnit02.setText("/小时");
                                break;
                            case 2:
                                tv_price02.setText(NumberUtil.moneyNoZero(myServeBean.getData().get(1).getPrice()) + "");
                                tv_priceUnit02.setText("/天");
                                break;
                            case 3:
                                tv_price02.setText(NumberUtil.moneyNoZero(myServeBean.getData().get(1).getPrice()) + "");
                                tv_priceUnit02.setText("/次");
                                break;
                        }
                        // Same band mapping as the first service: for example, "59.5" lands in the
                        // 40 to 60 band and gets 3 stars.
                        if (myServeBean.getData().get(1).getProdScore() != null) {
                            String str = NumberUtil.moneyNoZero(Float.parseFloat(myServeBean
                                    .getData().get(1).getProdScore()) * 100 + "");
                            tv_goodPJ02.setText("好评" + str + "%");
                            if (Float.parseFloat(str) < 20) {
                                ratingBar02.setRating(1);
                            }
                            if (Float.parseFloat(str) >= 20 && Float.parseFloat(str) < 40) {
                                ratingBar02.setRating(2);
                            }
                            if (Float.parseFloat(str) >= 40 && Float.parseFloat(str) < 60) {
                                ratingBar02.setRating(3);
                            }
                            if (Float.parseFloat(str) >= 60 && Float.parseFloat(str) < 80) {
                                ratingBar02.setRating(4);
                            }
                            if (Float.parseFloat(str) >= 80) {
                                ratingBar02.setRating(5);
                            }

                        } else {
                            ratingBar02.setRating(5);
                            tv_goodPJ02.setText("好评100%");
                        }
                        if (myServeBean.getData().get(1).getUserPhotoMap() != null) {
                            if (myServeBean.getData().get(1).getUserPhotoMap().getPhoto() != null) {
                                ImageLoadUtil.showImgWithDefault8(iv_header02, myServeBean.getData().get(1).getUserPhotoMap().getPhoto().get(0).getViewUrl());
                            } else {
                                ImageLoadUtil.showImgWithDefault8(iv_header02, myServeBean.getData().get(1).getHeaderImg());
                            }
                        } else {
                            ImageLoadUtil.showImgWithDefault8(iv_header02, myServeBean.getData().get(1).getHeaderImg());
                        }
                    } else {
                        ll_server02.setVisibility(View.GONE);
                    }
                }
                break;
        }
        // The sharer's nickname and header come from saved preferences, not from the beans. The
        // recommendation line and QR logo therefore show the current user, while the card shows
        // the profile in myCenterBean.
        String nickName = SharedPreferencesUtils.getParam(context, "nickName", "") + "";
        String header = SharedPreferencesUtils.getParam(context, "header", "") + "";

        // The load is asynchronous. iv_code01 gets its logo QR code once the header image has
        // loaded, or a QR code without a logo if the load fails.
        Glide.with(context)         //配置上下文
                .asBitmap()
                .load(header)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The target size is 64 dp converted to pixels, and the loaded header
                        // bitmap becomes the logo in the centre.
                        Bitmap im = ZXingUtils.createQRCodeWithLogo(url, ScreenUtil.dip2px(64), resource);
                        iv_code01.setImageBitmap(im);

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failed or empty header load still yields a scannable QR code, because
                        // null is passed as the logo.
                        iv_code01.setImageBitmap(ZXingUtils.createQRCodeWithLogo(url, ScreenUtil.dip2px(64), null));
                    }
                });
        // Reads as a recommendation from the quoted nickname.
        tv_sharedName.setText("来自“" + nickName + "”的推荐");
        // Closing only dismisses the dialog. No listener is told.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Shares the card through the listener's shareWxCircle callback.
        ll_wx_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns silently when StringUtil.isWxInstall reports false, without calling the
                // listener.
                if (!StringUtil.isWxInstall(context)) {
                    return;
                }
                // When FastCilckOneUtil.isFastClick() reports true the tap is ignored, so a burst
                // of taps does not produce several shares.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                // The whole ll_content card, including whichever section initData made visible, is
                // rendered through the view drawing cache. The listener then receives a bitmap
                // made from the cache by Bitmap.createBitmap.
                LinearLayout view1 = ll_content;
                view1.setDrawingCacheEnabled(true);
                view1.buildDrawingCache();
                Bitmap bitmap = view1.getDrawingCache();
                Bitmap c_bmp = Bitmap.createBitmap(bitmap);
                onChooseListener.shareWxCircle(c_bmp);
            }
        });
        // Same capture as the previous handler, but delivered through shareWx.
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtil.isWxInstall(context)) {
                    return;
                }
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                LinearLayout view1 = ll_content;
                view1.setDrawingCacheEnabled(true);
                view1.buildDrawingCache();
                Bitmap bitmap = view1.getDrawingCache();
                Bitmap c_bmp = Bitmap.createBitmap(bitmap);
                onChooseListener.shareWx(c_bmp);
            }
        });
        // Unlike the two handlers above, there is no StringUtil.isWxInstall check here. The card
        // is written to a file first, because shareQQ takes a path instead of a bitmap.
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                LinearLayout view1 = ll_content;
                view1.setDrawingCacheEnabled(true);
                view1.buildDrawingCache();
                Bitmap bitmap = view1.getDrawingCache();

                Bitmap mBitmap = Bitmap.createBitmap(bitmap);

                // The write, scan and shareQQ call all sit inside one try block. Any exception
                // skips the remaining steps without a message.
                if (mBitmap != null) {
                    try {
                        // The name is the current millisecond count followed directly by
                        // "view_screen.png", for example CAMERA_DIR + "/12345view_screen.png". Two
                        // captures in the same millisecond would therefore target the same file.
                        String s = CAMERA_DIR + "/" + System.currentTimeMillis() + "view_screen.png";
                        File file = new File(s);// 目标文件
                        FileOutputStream output = new FileOutputStream(file);
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                        output.flush();
                        output.close();

                        // The media-scan broadcast makes the new file appear in the gallery. It is
                        // sent only after the stream is closed, so the scanner sees a complete
                        // file.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        context.sendBroadcast(intent);
                        //分享到QQ
                        onChooseListener.shareQQ(s);
                    } catch (Exception e) {
                    }
                }
            }
        });
        // Writes the same capture to the same kind of file as the QQ path, but shows a toast
        // instead of calling the listener.
        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                LinearLayout view1 = ll_content;
                view1.setDrawingCacheEnabled(true);
                view1.buildDrawingCache();
                Bitmap bitmap = view1.getDrawingCache();

                Bitmap mBitmap = Bitmap.createBitmap(bitmap);
                if (mBitmap != null) {
                    try {
                        String s = CAMERA_DIR + "/" + System.currentTimeMillis() + "view_screen.png";
                        File file = new File(s);// 目标文件
                        FileOutputStream output = new FileOutputStream(file);
                        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                        output.flush();
                        output.close();
                        // The toast shows the full saved path. It appears before the scan
                        // broadcast, so on a write failure no toast is shown.
                        ToastUtil.show("成功保存至相册(" + s + ")");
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
     * Inflates the share layout as the dialog content and stores every view that initData later
     * fills or wires. It also sets the window size, position and animation.
     */
    private void initView() {

        View view = LayoutInflater.from(context).inflate(R.layout.popwin_share_friend, null);

        setContentView(view);
        // Tapping outside the card cancels the dialog.
        setCanceledOnTouchOutside(true);
        iv_close = view.findViewById(R.id.iv_close);
        ll_wx_circle = view.findViewById(R.id.ll_wx_circle);
        ll_wx = view.findViewById(R.id.ll_wx);
        ll_qq = view.findViewById(R.id.ll_qq);
        ll_save = view.findViewById(R.id.ll_save);
        ll_content = view.findViewById(R.id.ll_content);
        iv_bg = view.findViewById(R.id.iv_bg);
        iv_gxbg = view.findViewById(R.id.iv_gxbg);
        iv_code = view.findViewById(R.id.iv_code);
        iv_header = view.findViewById(R.id.iv_header);
        tv_name = view.findViewById(R.id.tv_name);
        tv_tags = view.findViewById(R.id.tv_tags);
        ll_code = view.findViewById(R.id.ll_code);
        tv_code_info = view.findViewById(R.id.tv_code_info);
        ll_work = view.findViewById(R.id.ll_work);
        iv_work = view.findViewById(R.id.iv_work);
        tv_work_info = view.findViewById(R.id.tv_work_info);

        ll_server = view.findViewById(R.id.ll_server);
        ll_server01 = view.findViewById(R.id.ll_server01);
        ll_server02 = view.findViewById(R.id.ll_server02);
        iv_header01 = view.findViewById(R.id.iv_header01);
        tv_name01 = view.findViewById(R.id.tv_name01);
        tv_price01 = view.findViewById(R.id.tv_price01);
        tv_priceUnit01 = view.findViewById(R.id.tv_priceUnit01);
        ratingBar01 = view.findViewById(R.id.ratingBar01);
        tv_goodPJ01 = view.findViewById(R.id.tv_goodPJ01);
        tv_content01 = view.findViewById(R.id.tv_content01);
        tv_server_name01 = view.findViewById(R.id.tv_server_name01);
        iv_header02 = view.findViewById(R.id.iv_header02);
        tv_name02 = view.findViewById(R.id.tv_name02);
        tv_price02 = view.findViewById(R.id.tv_price02);
        tv_priceUnit02 = view.findViewById(R.id.tv_priceUnit02);
        ratingBar02 = view.findViewById(R.id.ratingBar02);
        tv_goodPJ02 = view.findViewById(R.id.tv_goodPJ02);
        tv_content02 = view.findViewById(R.id.tv_content02);
        tv_server_name02 = view.findViewById(R.id.tv_server_name02);

        tv_sharedName = view.findViewById(R.id.tv_sharedName);

        iv_code01 = view.findViewById(R.id.iv_code01);
        // getWindow is read after setContentView, so these attributes apply to the window that
        // hosts the inflated layout.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参值
        // The window spans the full screen width and is vertically centred, and it uses the
        // AnimBottom style for its enter and exit animations.
        p.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);

    }
}
