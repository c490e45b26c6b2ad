/*
 * Builds a full-screen share panel from the popwin_share layout that sends one piece of content
 * (title, text, link, image) to social platforms through the Umeng ShareAction API, to the system
 * share chooser, or to the clipboard. Both constructors unpack the caller's content map into
 * string fields, wire the buttons to onClick, and register platform keys through initConfig.
 * onClick picks the target from the tapped button and the media from umImage and sharaImg, and
 * umShareListener handles the platform's outcome. Closing the panel goes through the overridden
 * dismiss, which resets the host window's alpha to 1 and casts mContext to Activity, so mContext
 * must be an Activity.
 */
package com.dorrolia.social.view.popupwindow;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrolia.social.R;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    private View mMainView = null;
    private Button btn_wx, btn_wx_circle, btn_more, btn_sina, btn_link, btn_qq, btn_qq_space;
    private LinearLayout ll_wx, ll_wx_circle, ll_wb;
    private Context mContext;
  private  TextView close;
    private final int type;
    private final String id;


    /**
     * Raw map supplied by the caller; it is only read in the constructors, where the content,
     * title, pic and url entries are copied into the string fields below.
     */
    Map mMap;
    private HashMap map;

    public final String DESCRIPTOR = "com.umeng.share";
    private UMImage mUMImgBitmap = null;
    private View mMenuView;
    /**
     * Image location taken from the pic entry and passed to UMImage as a string; when it is null
     * or empty, the SINA, WEIXIN and WEIXIN_CIRCLE paths use the launcher icon instead.
     */
    private String sharaImg;
    private final String TAG = "ShareActivity ";
    private final SHARE_MEDIA mTestMedia = SHARE_MEDIA.SINA;
    /**
     * Stays empty, and mShareTitle, sharaImg and shareTargetUrl stay null, when the map is null or
     * empty, and the share actions then run with those values.
     */
    private String mShareContent = "";
    private String shareTargetUrl;
    private String mShareTitle;

    /**
     * Set only by the five-argument constructor; when non-null, the SINA, WEIXIN and WEIXIN_CIRCLE
     * buttons share this image alone instead of a link card, while QQ and QZONE ignore it.
     */
    private UMImage umImage;

    /**
     * Callback handed to every ShareAction: a result, error or cancel each closes the panel, the
     * last two after a long toast, and onStart does nothing. Because onClick already dismisses
     * right after share() is called, a report that comes back later only runs dismiss again, which
     * resets the window alpha once more.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "分享失败啦", Toast.LENGTH_LONG).show();
            dismiss();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享取消了", Toast.LENGTH_LONG).show();
            dismiss();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * @param context      上下文
     * @param map          分享内容（content、title、pic、url）
     * @param type         所要分享的类型
     * @param id           所要分享的对象id
     */
    public SharePopupWindow(Context context, Map map,int type, String id) {
        super(context);
        mContext = context;
        mMap = map;
        this.type = type;
        this.id = id;

        // Skipped for a null or empty map; otherwise all four keys must be present with non-null
        // values, since toString is called on each lookup and a missing key throws a
        // NullPointerException.
        if(map!=null&&map.size()>0) {
            mShareContent = mMap.get("content").toString();
            mShareTitle = mMap.get("title").toString();
            sharaImg = mMap.get("pic").toString();
            shareTargetUrl = mMap.get("url").toString();
        }

        // 加载布局
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's XML layout params are not applied; the window
        // size comes from setWidth and setHeight below.
        mMenuView = inflater.inflate(R.layout.popwin_share, null);
        // 定义按钮
        btn_sina = (Button) mMenuView.findViewById(R.id.btn_sina);
        btn_wx = (Button) mMenuView.findViewById(R.id.btn_wx);
        btn_wx_circle = (Button) mMenuView.findViewById(R.id.btn_wx_circle);
        btn_qq = (Button) mMenuView.findViewById(R.id.btn_qq);
        btn_qq_space = (Button) mMenuView.findViewById(R.id.btn_qq_space);
        btn_link = (Button) mMenuView.findViewById(R.id.btn_link);
        btn_more = (Button) mMenuView.findViewById(R.id.btn_more);

        //定义layout
        ll_wx = (LinearLayout) mMenuView.findViewById(R.id.ll_wx);
        ll_wx_circle = (LinearLayout) mMenuView.findViewById(R.id.ll_wx_circle);
        ll_wb = (LinearLayout) mMenuView.findViewById(R.id.ll_wb);

        btn_wx_circle.setOnClickListener(this);
        btn_wx.setOnClickListener(this);
        btn_sina.setOnClickListener(this);
        btn_qq.setOnClickListener(this);
        btn_qq_space.setOnClickListener(this);
        btn_link.setOnClickListener(this);
        btn_more.setOnClickListener(this);

        //关闭按钮
        close = (TextView) mMenuView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btn_wx_circle.setOnClickListener(this);
        //判断微信是否安装，安装了进行显示
        if (StringUtil.isWxInstall(mContext)) {
            // The two WEIXIN rows are forced visible only when the install check passes; otherwise
            // they keep the visibility set in the layout.
            ll_wx.setVisibility(View.VISIBLE);
            ll_wx_circle.setVisibility(View.VISIBLE);
        }

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setOutsideTouchable(true);
        // Focusable lets the popup take input focus, so key events such as back reach it and close
        // it.
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.transparentNew));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Anything above the share panel is treated as backdrop: height is the top edge of
                // ll_bottom_share inside the full-screen root, and a finger lifted above it closes
                // the window. For example, with the panel top at 1400 px, a release at y 600
                // dismisses and a release at y 1500 does not. Returning true marks every event,
                // including down and move, as handled by the root view.
                int height = mMenuView.findViewById(R.id.ll_bottom_share).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        // Runs last on every construction, so the platform keys are registered before any button
        // can be tapped.
        initConfig();
    }

    /**
     * 专门用于本地图片分享的弹出框
     * @param context      上下文
     * @param map          分享内容（content、title、pic、url）
     * @param type         所要分享的类型
     * @param id           所要分享的对象id
     * @param umImage      要分享的图片
     */
    public SharePopupWindow(Context context, Map map,int type, String id,UMImage umImage) {
        // Same setup as the four-argument constructor, with umImage also stored; the two bodies
        // are duplicated line for line and must be changed together.
        super(context);
        mContext = context;
        mMap = map;
        this.type = type;
        this.id = id;
        this.umImage=umImage;

        if(map!=null&&map.size()>0) {
            mShareContent = mMap.get("content").toString();
            mShareTitle = mMap.get("title").toString();
            sharaImg = mMap.get("pic").toString();
            shareTargetUrl = mMap.get("url").toString();
        }

        // 加载布局
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popwin_share, null);
        // 定义按钮
        btn_sina = (Button) mMenuView.findViewById(R.id.btn_sina);
        btn_wx = (Button) mMenuView.findViewById(R.id.btn_wx);
        btn_wx_circle = (Button) mMenuView.findViewById(R.id.btn_wx_circle);
        btn_qq = (Button) mMenuView.findViewById(R.id.btn_qq);
        btn_qq_space = (Button) mMenuView.findViewById(R.id.btn_qq_space);
        btn_link = (Button) mMenuView.findViewById(R.id.btn_link);
        btn_more = (Button) mMenuView.findViewById(R.id.btn_more);

        //定义layout
        ll_wx = (LinearLayout) mMenuView.findViewById(R.id.ll_wx);
        ll_wx_circle = (LinearLayout) mMenuView.findViewById(R.id.ll_wx_circle);
        ll_wb = (LinearLayout) mMenuView.findViewById(R.id.ll_wb);

        btn_wx_circle.setOnClickListener(this);
        btn_wx.setOnClickListener(this);
        btn_sina.setOnClickListener(this);
        btn_qq.setOnClickListener(this);
        btn_qq_space.setOnClickListener(this);
        btn_link.setOnClickListener(this);
        btn_more.setOnClickListener(this);

        //关闭按钮
        close = (TextView) mMenuView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btn_wx_circle.setOnClickListener(this);
        //判断微信是否安装，安装了进行显示
        if (StringUtil.isWxInstall(mContext)) {
            ll_wx.setVisibility(View.VISIBLE);
            ll_wx_circle.setVisibility(View.VISIBLE);
        }

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.transparentNew));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.ll_bottom_share).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        initConfig();
    }


    //屏幕变亮
    private void makeWindowLight() {
        // Casts mContext to Activity, so a window built with any other Context makes dismiss throw
        // a ClassCastException. Setting alpha to 1 makes the host window fully opaque again,
        // undoing any lower alpha set on it.
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1f;
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        // The popup is removed first, then the host window is restored; one share can run this
        // twice, once from onClick and once from the listener, and setting alpha to 1 again
        // changes nothing.
        super.dismiss();
        makeWindowLight();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //更多
            case R.id.btn_more:
                // Hands only the link to the system chooser as plain text; title, content and
                // image are not sent.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareTargetUrl);
                mContext.startActivity(Intent.createChooser(intent, "分享"));
                dismiss();
                break;
            case R.id.btn_link:
                ((ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE)).setText(shareTargetUrl);
                dismiss();
                break;
            case R.id.btn_sina:
                // If the SINA app check fails, the method returns before dismiss, so the panel
                // stays open and only the toast is shown.
                if (!StringUtil.isWboInstall(mContext)) {
                    ToastUtil.show(" 请安装微博");
                    return;
                }

                // Media rule, shared by the WEIXIN and WEIXIN_CIRCLE cases: a supplied umImage
                // wins; otherwise a web card of url, title and content is sent with sharaImg as
                // its thumbnail, or with the launcher icon when sharaImg is null or empty.
                if (umImage == null) {
                    if (StringUtil.isNullOrEmpty(sharaImg)) {
                        new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.SINA)
                                .withMedia(new UMWeb(shareTargetUrl, mShareTitle, mShareContent, new UMImage(mContext, R.mipmap.ic_launcher)))
                                .setCallback(umShareListener)
                                .share();
                    } else {
                        new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.SINA)
                                .withMedia(new UMWeb(shareTargetUrl, mShareTitle, mShareContent, new UMImage(mContext, sharaImg)))
                                .setCallback(umShareListener)
                                .share();
                    }
                } else {
                    new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.SINA)
                            .withMedia(umImage)
                            .setCallback(umShareListener)
                            .share();
                }
                // Dismisses as soon as the share is issued, without waiting for the listener's
                // result.
                dismiss();

                break;
            case R.id.btn_qq:

                // Unlike the SINA and WEIXIN cases, QQ and QZONE always build a web card with
                // sharaImg, with no install check, no launcher-icon fallback and no use of
                // umImage.
                new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(new UMWeb(shareTargetUrl, mShareTitle, mShareContent, new UMImage(mContext, sharaImg)))
                        .setCallback(umShareListener)
                        .share();

                dismiss();
                break;
            case R.id.btn_qq_space:
                new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(new UMWeb(shareTargetUrl, mShareTitle, mShareContent, new UMImage(mContext, sharaImg)))
                        .setCallback(umShareListener)
                        .share();

                dismiss();
                break;
            case R.id.btn_wx:
                // A missing app returns silently here: no toast and no dismiss, unlike the SINA
                // case.
                if (!StringUtil.isWxInstall(mContext)) {
                    return;
                }

                if (umImage == null) {
                    if (StringUtil.isNullOrEmpty(sharaImg)) {
                        new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(new UMWeb(shareTargetUrl, mShareTitle, mShareContent, new UMImage(mContext, R.mipmap.ic_launcher)))
                                .setCallback(umShareListener)
                                .share();
                    } else {
                        new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(new UMWeb(shareTargetUrl, mShareTitle, mShareContent, new UMImage(mContext, sharaImg)))
                                .setCallback(umShareListener)
                                .share();
                    }
                } else {
                    new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(umImage)
                            .setCallback(umShareListener)
                            .share();
                }

                dismiss();
                break;
            case R.id.btn_wx_circle:
                if (!StringUtil.isWxInstall(mContext)) {
                    return;
                }

                if (umImage == null) {
                    if (StringUtil.isNullOrEmpty(sharaImg)) {
                        // Same media rule as the WEIXIN case, sent to WEIXIN_CIRCLE.
                        new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener)
                                .withMedia(new UMWeb(shareTargetUrl, mShareTitle, mShareContent, new UMImage(mContext, R.mipmap.ic_launcher)))
                                .share();
                    } else {
                        new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener)
                                .withMedia(new UMWeb(shareTargetUrl, mShareTitle, mShareContent, new UMImage(mContext, sharaImg)))
                                .share();
                    }
                } else {
                    new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .withMedia(umImage)
                            .share();
                }
                dismiss();
                break;
            // Any other view id routed to this listener just closes the panel.
            default:
                dismiss();
                break;
        }
    }

    /**
     * 初始化第三方支持
     */
    private void initConfig() {
        // Registers app credentials for the WEIXIN and QQ/QZONE platforms in PlatformConfig's
        // static settings each time a window is built; no keys for SINA are set here.
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        // QQ和Qzone appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

    }

}
