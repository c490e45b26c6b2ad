/*
 * Shows H5 pages in a WebView and connects them to native features through an object registered as
 * "android". Page script uses it to get the stored token and user id, pick and upload media,
 * download files, share, open native screens or map apps, and log out. The activity answers by
 * calling named page functions through evaluateJavascript. Server calls go through postJson with
 * this activity as the callback, and onResponse dispatches on the request code. Three fields track
 * the page: the start url, curUrl and currentH5Path. Together they drive the title bar, back
 * handling and the host check that gates the token, uid, logout and download calls.
 */
package com.dorrolia.social.activity.mine;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.merchant.MerchantDealDetailActivity;
import com.dorrolia.social.activity.mine.money.BondActivity;
import com.dorrolia.social.activity.mine.money.MyMoneyActivity;
import com.dorrolia.social.activity.notice.AdvertisingCitySelectionActivity;
import com.dorrolia.social.activity.service.AddServiceActivity;
import com.dorrolia.social.activity.service.ServiceDetailActivity;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ActiveJsonBean;
import com.dorrolia.social.bean.AddressBean;
import com.dorrolia.social.bean.ChooseMapBean;
import com.dorrolia.social.bean.DownloadUrlBean;
import com.dorrolia.social.bean.GoBackBean;
import com.dorrolia.social.bean.ImageJsonBean;
import com.dorrolia.social.bean.MainChangeEvent;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.TypeJsonBean;
import com.dorrolia.social.bean.UploadSuccessBean;
import com.dorrolia.social.bean.UploadTokenBean;
import com.dorrolia.social.bean.UrlShareBean;
import com.dorrolia.social.bean.VideoInfoBean;
import com.dorrolia.social.bean.VideoWebBean;
import com.dorrolia.social.bean.WebActiveJsonBean;
import com.dorrolia.social.bean.event.AddressSelectEvent;
import com.dorrolia.social.bean.event.WebEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.tcg.xiaoshipin.TCVideoRecordActivity;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.PhoneUtil;
import com.dorrolia.social.util.PictureSelectorGlideEngine;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.Utils;
import com.dorrolia.social.util.ViewUtils;
import com.dorrolia.social.view.HongBaoPosterDialog;
import com.dorrolia.social.view.dialog.ChooseMapDialog;
import com.dorrolia.social.view.dialog.PosterDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every postJson call here passes this activity as its NetCallBack, so all server replies arrive
 * in onResponse and are told apart only by the integer request code given at the call site.
 */
public class WebViewActivity extends BaseActivity implements NetCallBack {

    /**
     * One request code serves both the camera/gallery chooser from takePhoto and the plain image
     * chooser from openImageChooserActivity, so onActivityResult cannot tell which one produced a
     * result and relies on whether the returned Intent is null.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    private int type;
    /**
     * The start URL read from the intent in init; navigation inside the page never reassigns it,
     * so checks made against it (title rules, share mode, host comparison) always refer to the
     * first page loaded.
     */
    private String url;
    /**
     * Set only in onPageFinished to the URL of the last fully loaded page; it stays null until the
     * first page finishes, which is why isModelCardPage falls back to url.
     */
    private String curUrl;
    /**
     * Path reported by the page itself through the setTitle bridge; getCurrentH5Path prefers it
     * over the WebView URL because in-page routing can change the visible screen without a new
     * page load.
     */
    private String currentH5Path;
    private ValueCallback<Uri> uploadMessage;
    /**
     * Holds the WebView's file-chooser callback between onShowFileChooser and the activity result.
     * It is answered exactly once, with URIs or null, and then cleared, so the page can open a
     * chooser again.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Target file of the most recent camera capture; chooseAbove hands it back to the page when
     * the chooser returns without data, and updatePhotos broadcasts it to the media scanner.
     */
    private Uri imageUri;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_rules)
    TextView tvRules;
    @BindView(R.id.web_view)
    WebView webView;
    private BottomSheetDialog shareDialog;
    @BindView(R.id.fl_video)
    FrameLayout mLayout;// 视频全屏播放的容器
    private View mCustomView;// 加载视频的视图
    private WebChromeClient.CustomViewCallback mCustomViewCallback;//视频加载的回调接口
    /**
     * Value the page sent with getImageUrl; it is not used for picking but is echoed back
     * unchanged in the ImageJsonBean, so the page can match the returned URLs to its request.
     */
    private int selectedType = 0;
    /**
     * Shared between the picker and the upload chain: getImageUrl clears it, the picker result
     * fills it, and uploadFile walks it by count.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;
    /**
     * maxNum and typeFlag are stored when the page asks for media because the picker opens later,
     * from the permission callback, which has no access to the page's arguments.
     */
    private int maxNum;
    public static Tencent mTencent;
    public static String mAppid = "YOUR_QQ_APP_ID";
    /**
     * Collected result URLs in selection order; cleared before each new upload run and sent to the
     * page as a whole once count reaches the end of selectList.
     */
    private List<String> imageBeanList = new ArrayList<>();
    /**
     * Index of the next item in selectList to upload; each successful or skipped item advances it
     * by one, and uploadFile finishes when count equals the list size.
     */
    private int count;
    private int typeFlag;
    /**
     * Object key of the file currently being uploaded; it is read again in the completion callback
     * to build the public URL, so only one upload may be in flight at a time.
     */
    private String keyname;

    private long uploadFileLength;// 待上传的文件内容的大小
    /**
     * Guards downloadImg so only one image download task runs at a time; set before the task
     * starts and reset in its onPostExecute.
     */
    private boolean isDownlading;
    /**
     * Created lazily on the first upload and kept for the activity's lifetime, so later uploads
     * reuse the same configuration.
     */
    private UploadManager uploadManager;
    private PosterDialog posterDialog;
    private float slideOffset = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Receives WebEvent posts on the main thread. Type 1 passes a message string to the page's
     * onReceiveImageUrl. Type 1001 packs id, title and cover into JSON for the page's getVodId.
     * Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(WebEvent event) {
        int type = event.getType();
        if (type == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The message is placed inside a single-quoted JavaScript string literal
                    // without escaping, so a value containing a quote or backslash changes the
                    // script that runs.
                    webView.evaluateJavascript("javascript:onReceiveImageUrl('" + event.getMessage() + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtil.e("value", value + "");
                        }
                    });
                }
            });
        } else if (type == 1001) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoWebBean videoWebBean = new VideoWebBean();
                    videoWebBean.setId(event.getId());
                    videoWebBean.setTitle(event.getTitle());
                    videoWebBean.setCover(event.getCover());
                    // The Gson output is wrapped in single quotes, so the page receives the JSON
                    // as text it must parse itself; for example the id "5" with the title "t"
                    // arrives as a string like {"id":"5","title":"t",...}.
                    webView.evaluateJavascript("javascript:getVodId('" + GsonUtil.getJson(videoWebBean) + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtil.e("value", value + "");
                        }
                    });
                }
            });
        }
    }

    /**
     * Runs when PermissionUtils reports a grant. Code 7 comes from getImageUrl and opens the
     * picker with the stored typeFlag and maxNum. Code 4 opens the camera chooser. Any other code
     * does nothing.
     */
    PermissionUtils.PermissionGrant permissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 7:
                    pickMedia(typeFlag, maxNum, PictureConfig.CHOOSE_REQUEST);
                    break;
                case 4:
                    takePhoto();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Display name, company short name and avatar URL are filled by the user-center reply (code
     * 1017) and reused later as the nickname and header image on share posters; before that reply
     * they stay empty strings.
     */
    private String name = "";
    private String jc = "";
    private String imageUrl = "";

    /**
     * The platform result is passed on to PermissionUtils, which decides whether to call
     * permissionGrant; without this forwarding the picker and camera would never open after a
     * runtime prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, permissionGrant);
    }

    /**
     * Destination text set by the openMap bridge call and read when building the map-app intents
     * in daoHang.
     */
    private String address;

    /**
     * Posts the task and relation ids with request code 1239; onResponse has no case for that
     * code, so its reply reaches the default branch and is ignored.
     */
    private void getTaskDo(String taskId, String relationId) {
        HashMap map = new HashMap<>();
        map.put("taskId", taskId);
        map.put("relationId", relationId);
        postJson(map, "https://api.app.example/uc/v1/weal/task/do", 1239, this);
    }

    /**
     * Each case parses the raw result into its own bean and acts only when the status code is 200;
     * the token reply checks getCode while the others check getRetcode.
     */
    @Override
    public void onResponse(boolean success, int requestCode, String result) throws Exception {
        switch (requestCode) {
            // User-center reply after the share icon is tapped. Personal info wins over company
            // info, and the company branch is the only one that sets jc. The current title then
            // picks the share text; for example, the announcement-card title with name "A" gives
            // the title "A的通告". Unknown titles leave title and content empty.
            case 1017:
                MyCenterBean myCenterBean = GsonUtil.getObject(result, MyCenterBean.class);
                if (myCenterBean.getRetcode() == 200 && myCenterBean.getData() != null) {
                    if (myCenterBean.getData().getUserInfo() != null) {
                        name = myCenterBean.getData().getUserInfo().getNickname();
                        imageUrl = myCenterBean.getData().getUserInfo().getHeaderImg();
                    } else if (myCenterBean.getData().getUserCompany() != null) {
                        name = myCenterBean.getData().getUserCompany().getName();
                        jc = myCenterBean.getData().getUserCompany().getNickname();
                        imageUrl = myCenterBean.getData().getUserCompany().getHeadImg();
                    }
                    String string = tvTitle.getText().toString();
                    String title = "";
                    String content = "";
                    switch (string) {
                        case "名人档案":
                            title = name + "档案";
                            content = name + "邀请您来畅赞查看TA的档案" + name + "快来畅赞查看吧。";
                            break;
                        case "通告卡":
                            title = name + "的通告";
                            content = name + "邀请您一起来畅赞玩，快速了解" + name + "一起来畅赞体验不一样的感受。";
                            break;
                        case "名企档案":
                            title = name + "";
                            content = name + "邀请您一起来畅赞，更具体深入掌握" + jc + "企业文化资质。";
                            break;
                        case "企业名片":
                            title = name + "";
                            content = name + "邀请您一起来畅赞玩，详细了解" + name + "。";
                            break;
                    }
                    // Activity pages skip native sharing and call the page's shareActivity
                    // function, expected to come back through the activityShare or urlShare
                    // bridge; every other title shares url directly to a WeChat chat (scene 1)
                    // with the avatar as thumbnail.
                    if (tvTitle.getText().toString().equals("活动介绍") || this.url.contains("activity/cywz/index")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.evaluateJavascript("javascript:shareActivity('')", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        LogUtil.e("value", value + "");
                                    }
                                });
                            }
                        });
                    } else {
                        shareContent(title, content, url, 1, imageUrl);
                    }
                }
                break;
            // Upload-success reply: it adds the returned URL, advances count and calls uploadFile
            // again for the next item. A non-200 reply shows the message and stops the chain
            // without notifying the page.
            case 1022:
                hideProgressNoMiss();
                UploadSuccessBean bean = GsonUtil.getObject(result, UploadSuccessBean.class);
                if (bean.getRetcode() == 200) {
                    if (bean.getData() != null) {
                        count++;
                        String photoUrl = bean.getData().getUrl();

                        imageBeanList.add(photoUrl + "?imageslim");
                        uploadFile();
                    }
                } else {
                    toast(bean.getMsg() + "");
                }
                break;
            // Upload-token reply: the token starts the storage upload of selectList[count]. Only
            // the progress indicator is hidden here; the chain continues from the upload
            // completion handler.
            case 1163:
                hideProgressNoMiss();
                UploadTokenBean uploadTokenBean = GsonUtil.getObject(result, UploadTokenBean.class);
                if (uploadTokenBean.getCode() == 200) {
                    if (uploadTokenBean.getData() != null) {
                        upload(uploadTokenBean.getData().getUploadToken() + "");
                    }
                }
                break;
            // Verification check before recording: isAuthed 1 opens the video recorder in
            // intentType 1, and any other value shows the real-name prompt from showPop.
            case 1169:
                MyCenterBean myCenterBean1 = GsonUtil.getObject(result, MyCenterBean.class);
                if (myCenterBean1.getRetcode() == 200 && myCenterBean1.getData() != null) {
                    isAuthed = myCenterBean1.getData().getIsAuthed();
                    if (isAuthed == 1) {
                        startActivity(new Intent(WebViewActivity.this, TCVideoRecordActivity.class)
                                .putExtra("intentType", 1));
                    } else {
                        showPop();
                    }
                }
                break;
            default:
                break;
        }
    }

    private int isAuthed;

    /**
     * Builds the real-name verification prompt from a shared dialog layout. Confirm opens the
     * certification page in WebViewHistoryActivity and dismisses; cancel only dismisses.
     */
    private void showPop() {
        CustomDialog mDialog = new CustomDialog(WebViewActivity.this, R.style.customDialog, R.layout.medium_pop_with_title);
        mDialog.show();
        TextView cancel = mDialog.findViewById(R.id.cancel);
        TextView ok = mDialog.findViewById(R.id.ok);
        TextView msgTv = mDialog.findViewById(R.id.tv_content);
        TextView titleTv = mDialog.findViewById(R.id.tv_title);
        ok.setText("立即实名");
        cancel.setText("暂不");
        titleTv.setText("实名认证");
        msgTv.setText("根据国家政策法规，我们需要获取您的姓名和身份信息进行实名认证");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WebViewActivity.this, WebViewHistoryActivity.class).putExtra("url", "https://h5.app.example/user/certification/index"));
                mDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_web_view;
    }

    /**
     * Activity setup: system bar styling, EventBus and share SDK registration, title from the
     * intent, WebView settings, the JS bridge, conditional header buttons, then the first load and
     * the client callbacks.
     */
    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .init();
        // Subscribes refreshData; the matching unregister in onDestroy keeps the bus from holding
        // this activity after it is gone.
        EventBus.getDefault().register(this);
        // The WeChat API must be created and registered before any share path uses iwxapi, which
        // is only assigned here.
        regToWx();
        // The QQ instance is kept in a static field and recreated on every init; doShareToQQ skips
        // sharing while it is null.
        mTencent = Tencent.createInstance(mAppid, WebViewActivity.this, "com.dorrolia.social.fileProvider");
        // When the caller sets addActivity, the activity is recorded under the name
        // "WebViewActivity" so the application can close it later as a group.
        if (getIntent().getBooleanExtra("addActivity", false)) {
            MyApplication.addDestroyActivity(WebViewActivity.this, "WebViewActivity");
        }
        type = getIntent().getIntExtra("type", 0);
        if (StringUtil.isEmpty(getIntent().getStringExtra("title"))) {
            tvTitle.setText(getIntent().getStringExtra(""));
        } else {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }
        webView.setBackgroundColor(0); // 设置背景色

        webView.setVerticalScrollBarEnabled(false);//垂直不显示

        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setScrollContainer(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDisplayZoomControls(false);// 不显示缩放按钮
        webSettings.setBlockNetworkImage(false);// 显示网络图像
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources such as images,
            // which API 21 and later block by default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        // A marker is appended to the default user agent, so page script can tell it is running
        // inside the app.
        webSettings.setUserAgentString(webSettings.getUserAgentString().concat("changzanapp"));
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);//开启H5(APPCache)缓存功能
        webSettings.setDomStorageEnabled(true);
        // The AppCache settings are applied, but LOAD_NO_CACHE below makes normal loads go to the
        // network instead of the HTTP cache.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        // The bridge is added before loadUrl, so the first page can already call window.android;
        // all JsInterface methods are reachable under that name.
        webView.addJavascriptInterface(new JsInterface(WebViewActivity.this), "android");
        // The start URL is required; every contains check below and the loadUrl call read it
        // directly.
        url = getIntent().getStringExtra("url");

        //判断页面
        if (url.contains("wallet/invoice/list")) {
            // The invoice-history button only shows on the invoice list page; its target adds the
            // stored userId as the uid query parameter.
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WebViewActivity.this, WebViewHistoryActivity.class).putExtra("url", "https://h5.app.example/wallet/invoice/history?uid=" + SharedPreferencesUtils.getParam(WebViewActivity.this, "userId", "")));
            }
        });
        if (url.contains("invite/list")) {
            // The rules link only shows on the invite list page, and FastCilckOneUtil drops
            // repeated taps so the agreement page is not opened twice.
            tvRules.setVisibility(View.VISIBLE);
        } else {
            tvRules.setVisibility(View.GONE);
        }
        tvRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(WebViewActivity.this, H5Activity.class).putExtra("url", "https://h5.app.example/common/userAgreement?id=17"));
            }
        });

        webView.loadUrl(url);
        webView.setWebViewClient(new MyWebViewClient());
        // This client handles page-driven UI: runtime media and location prompts, title updates,
        // file choosing, full-screen video and JS dialogs.
        webView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Camera and microphone requests from the page need an explicit answer; choosing
                // allow grants every resource the page asked for, deny refuses all. The dialog
                // cannot be cancelled, so the request is always answered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    new AlertDialog.Builder(WebViewActivity.this)
                            .setMessage(request.getOrigin() + " 请求使用摄像头或麦克风，是否允许？")
                            .setPositiveButton("允许", (dialog, which) -> request.grant(request.getResources()))
                            .setNegativeButton("拒绝", (dialog, which) -> request.deny())
                            .setCancelable(false)
                            .show();
                }
            }

            // Each new page title triggers getWebTitle, which reads the title of the current
            // history entry rather than the value passed in here.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                //返回标题，用于原生展示
                getWebTitle();
                super.onReceivedTitle(view, title);
            }


            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The answer is not retained (third argument false), so the same origin is asked
                // again on its next location request.
                new AlertDialog.Builder(WebViewActivity.this)
                        .setMessage(origin + " 请求获取您的位置，是否允许？")
                        .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                        .setCancelable(false)
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // Returning true tells the WebView that the app will deliver the result through
            // filePathCallback; the callback is answered in onActivityResult via chooseAbove. Only
            // images can be chosen here, whatever the page's accept attribute says.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);

                // If a full-screen view is already showing, the new one is refused by telling its
                // callback it is hidden, so two custom views never share mLayout.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                    return;
                }



                // The video view goes into mLayout, which is brought over the WebView, and the
                // title bar is hidden to give the video the whole screen.
                mCustomView = view;
                mCustomView.setVisibility(View.VISIBLE);

                mCustomViewCallback = callback;
                mLayout.addView(mCustomView);
                mLayout.setVisibility(View.VISIBLE);
                mLayout.bringToFront();
                rlTitle.setVisibility(View.GONE);
            }

            //视频播放退出全屏会被调用的
            @Override
            public void onHideCustomView() {
                // Reverses onShowCustomView: the view is removed and cleared, the title bar comes
                // back, the WebView is told the custom view is gone, and the screen is forced back
                // to portrait. Exceptions from the callback are swallowed so the layout is still
                // restored.
                super.onHideCustomView();

                if (mCustomView == null) {
                    return;
                }

                mCustomView.setVisibility(View.GONE);
                mLayout.removeView(mCustomView);
                mCustomView = null;
                mLayout.setVisibility(View.GONE);
                rlTitle.setVisibility(View.VISIBLE);
                try {
                    mCustomViewCallback.onCustomViewHidden();
                } catch (Exception e) {

                }
                //恢复成竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // 拦截 javascript 中的 alert，不弹窗
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                // JS alert() calls are acknowledged at once with no dialog, so the page continues
                // as if the user pressed OK.
                result.confirm();
                return true;
            }


            // 拦截 javascript 中的 confirm，不弹窗
            @Override
            public boolean onJsConfirm(WebView view, final String url, final String message, final JsResult result) {
                // JS confirm() calls are cancelled at once with no dialog, so confirm() always
                // returns false in the page.
                result.cancel();
                return true;
            }
        });
    }


    /**
     * Two result sources: the WebView file chooser, which must always get an answer, and the
     * PictureSelector gallery, which starts the upload chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Without a pending callback there is nothing to answer, so a stray chooser result is
            // dropped.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // A cancelled chooser or missing data becomes null, which the single-URI callback path
            // passes straight to the page.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (uploadMessageAboveL != null) {
                chooseAbove(resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // A cancelled gallery pick leaves selectList as it is and starts no upload, so the
            // page gets no reply.
            if (resultCode == RESULT_OK) {
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                // Every branch gives the same result: the compress path is replaced with the
                // resolved real path of the original file, so the later upload reads that file and
                // not a compressed copy.
                for (LocalMedia media : selectList) {
                    if (!StringUtil.isEmpty(media.getCompressPath())) {
                        if ("/".equals(media.getCompressPath()) || media.getCompressPath().length() == 1) {
                            media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                        } else {
                            media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                        }
                    } else {
                        media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                    }
                }
                // Resetting count and imageBeanList before the first uploadFile call is needed
                // because both persist from any previous run.
                if (selectList.size() > 0) {
                    count = 0;
                    imageBeanList.clear();
                    uploadFile();
                }
            }

        }
    }

    /**
     * Prepares a timestamped JPEG target in the public Pictures directory and offers the gallery
     * picker, with the camera added as an extra choice. The hh pattern is 12-hour, so captures
     * twelve hours apart in the same second produce the same name.
     */
    private void takePhoto() {
        String IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_PICTURES + File.separator;
        String IMAGE_FILE_NAME = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA)) + ".jpg";
        // The camera writes to this URI and returns no data Intent, which is how chooseAbove tells
        // a capture from a gallery pick.
        imageUri = Uri.fromFile(new File(IMAGE_PATH + IMAGE_FILE_NAME));
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // The chooser's main intent is the gallery pick, and EXTRA_INITIAL_INTENTS adds the camera
        // entry; both results come back under FILE_CHOOSER_RESULT_CODE.
        Intent chooserIntent = Intent.createChooser(
                new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                new Parcelable[]{takePictureIntent});
        startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Opens any app that can return an openable image; used for page file inputs, with the single
     * chosen URI returned through chooseAbove.
     */
    private void openImageChooserActivity() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * @param title        分享标题
     * @param content      分享内容
     * @param url          网页链接
     * @param scene        1.wx 2,pyq
     * @param thumbimgpath 缩略图路径
     */
    private void shareContent(String title, String content, String url, int scene, String thumbimgpath) {
        // Loads the thumbnail with Glide, scales it to 120×120 to keep the message thumbnail
        // small, and sends a WeChat web-page message. Scene 1 goes to a chat; any other value goes
        // to Moments. Nothing is sent if the image never loads.
        Glide.with(WebViewActivity.this).asBitmap()
                .load(thumbimgpath)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bt, Transition<? super Bitmap> transition) {
                        Bitmap bitmap = Bitmap.createScaledBitmap(bt, 120, 120, true);
                        //这里就可以实现分享链接的功能了
                        WXWebpageObject webPage = new WXWebpageObject();

                        webPage.webpageUrl = url;
                        WXMediaMessage msg = new WXMediaMessage(webPage);
                        msg.title = title;
                        msg.description = content;
                        //这里就是把图片展示在分享面板上
                        msg.thumbData = Utils.bmpToByteArray(bitmap, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        if (scene == 1) {
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                        } else {
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        }
                        iwxapi.sendReq(req);
                    }

                });


    }

    /**
     * Builds the bottom-sheet share panel for a page-supplied UrlShareBean with poster, QQ, WeChat
     * chat and Moments entries. The activity window is dimmed to half opacity while the panel is
     * shown and restored to full opacity when it is dismissed.
     */
    private void initShare(UrlShareBean urlShareBean) {
        final View dialogView = View.inflate(this, R.layout.dialog_share_notice_web, null);
        LinearLayout llWX = dialogView.findViewById(R.id.ll_wx);
        LinearLayout llWxCircle = dialogView.findViewById(R.id.ll_wx_circle);
        LinearLayout llTallFriend = dialogView.findViewById(R.id.ll_tall_friend);
        LinearLayout llHaiBao = dialogView.findViewById(R.id.ll_hai_bao);
        llHaiBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                showHongbaoPosterDialog(urlShareBean);
            }
        });
        llTallFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // 判断手机设备是否安装了QQ
                if (!StringUtil.isQQClientAvailable(WebViewActivity.this)) {
                    showMessage(" 请安装QQ");
                    return;
                }
                Bundle params = new Bundle();
                // QQ receives a default link share whose target is the fixed H5 host plus the
                // bean's relative url; the empty-string prefixes turn null fields into the text
                // "null" rather than failing.
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, "" + urlShareBean.getTitle());
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "" + urlShareBean.getSubTitle());
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "https://h5.app.example/" + urlShareBean.getUrl());
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "" + urlShareBean.getPoster());
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, mExtarFlag);
                doShareToQQ(params);
            }
        });
        llWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (!StringUtil.isWxInstall(WebViewActivity.this)) {
                    return;
                }
                shareActiveType(1, urlShareBean);
            }
        });
        llWxCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                shareActiveType(2, urlShareBean);
            }
        });

        RelativeLayout btnCancel = dialogView.findViewById(R.id.rl_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        // 分享弹窗
        shareDialog = new BottomSheetDialog(this, R.style.dialog);
        // setContentView must come before the BottomSheetBehavior lookup below, because only then
        // does dialogView have the sheet container as its parent.
        shareDialog.setContentView(dialogView);
        //点击外部区域
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        // The peek height of 222 dp sets how much of the sheet is visible before the user drags it
        // up.
        View parent = (View) dialogView.getParent();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(parent);
        behavior.setPeekHeight(ViewUtils.dip2px(this, 222));
        slideOffset = 0f;
        // Dimming is applied to the activity window just before show; the dismiss listener above
        // is the only place it is undone.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        shareDialog.show();
    }

    /**
     * 微信平台分享
     * type : 1.微信 2.朋友圈
     */
    private void shareActiveType(final int type, final UrlShareBean urlShareBean) {

        // A share needs a poster image for the thumbnail; without one the tap does nothing. Type 1
        // sends to a WeChat chat and any other value to Moments, with the same fixed-host link as
        // the QQ entry.
        if (urlShareBean == null || StringUtil.isEmpty(urlShareBean.getPoster())) {
            return;
        }
        Glide.with(WebViewActivity.this).asBitmap()
                .load(urlShareBean.getPoster())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bt, Transition<? super Bitmap> transition) {
                        Bitmap bitmap = Bitmap.createScaledBitmap(bt, 120, 120, true);
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = "https://h5.app.example/" + urlShareBean.getUrl();
                        WXMediaMessage msgwx = new WXMediaMessage(webpage);
                        msgwx.title = "" + urlShareBean.getTitle();
                        msgwx.description = "" + urlShareBean.getSubTitle();
                        msgwx.thumbData = Utils.bmpToByteArray(bitmap, true);
                        SendMessageToWX.Req reqwx = new SendMessageToWX.Req();
                        reqwx.transaction = buildTransaction("webpage");
                        reqwx.message = msgwx;
                        if (type == 1) {
                            reqwx.scene = SendMessageToWX.Req.WXSceneSession;
                        } else {
                            reqwx.scene = SendMessageToWX.Req.WXSceneTimeline;
                        }
                        iwxapi.sendReq(reqwx);
                    }

                });
    }

    /////////////////////////////////////////////////////////////////////////分享到QQ

    IUiListener qqShareListener = new DefaultUiListener() {
        // Turns QQ SDK outcomes into short messages; warning code -19 is the only warning shown,
        // and its message asks the user to let QQ read the shared file.
        @Override
        public void onCancel() {
            showMessage("分享取消了");
        }

        @Override
        public void onComplete(Object response) {
            showMessage("分享成功");
        }

        @Override
        public void onError(UiError e) {
            showMessage(e.errorMessage + "");
        }

        @Override
        public void onWarning(int i) {
            if (i == -19) {
                showMessage("请授权手Q访问分享的文件的读取权限!");
            }
        }
    };

    /**
     * Shows a toast for failed or cancelled shares; success and start need no feedback.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            toast("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            toast("分享取消了");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
        }
    };

    /**
     * 分享到QQ好友
     */
    private void doShareToQQ(final Bundle params) {
        // Sharing is skipped while the static QQ instance is null, which can only happen before
        // init has run.
        if (null != mTencent) {

            mTencent.shareToQQ(WebViewActivity.this, params, qqShareListener);
        }
    }


    /**
     * Builds a poster from the cached nickname and avatar plus the activity id, then lets the
     * dialog report the rendered bitmap back to one of three share targets. A null bean still
     * opens the poster, without an id.
     */
    private void showPosterDialog(WebActiveJsonBean data) {
        VideoInfoBean vb = new VideoInfoBean();
        if (data != null) {
            vb.setHeaderImg(imageUrl);
            vb.setNickname(name);
            vb.setId(data.getId());
        }

        posterDialog = new PosterDialog(WebViewActivity.this, R.style.ScreenThemeBlack, 1, vb);
        posterDialog.show();
        posterDialog.setOnChooseListener(new PosterDialog.OnChooseListener() {
            // The full bitmap is attached as the image, and a 120×120 copy becomes the thumbnail.
            // The original is recycled after scaling, and bmpToByteArray recycles the copy, so
            // neither may be used after this point.
            @Override
            public void shareWx(Bitmap bp) {
                try {
                    WXImageObject imgObj = new WXImageObject(bp);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    //设置消息的缩略图
                    Bitmap bmp = Bitmap.createScaledBitmap(bp, 120, 120, true);
                    bp.recycle();
                    msg.thumbData = bmpToByteArray(bmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    // Scene 0 is a WeChat chat and scene 1 in shareWxCircle is Moments; the values
                    // equal the SDK's WXSceneSession and WXSceneTimeline constants used elsewhere.
                    req.scene = 0;
                    iwxapi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shareWxCircle(Bitmap bp) {
                try {
                    WXImageObject imgObj = new WXImageObject(bp);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    //设置消息的缩略图
                    Bitmap bmp = Bitmap.createScaledBitmap(bp, 120, 120, true);
                    bp.recycle();
                    msg.thumbData = bmpToByteArray(bmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = 1;
                    iwxapi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shareQQ(String url) {
                final Bundle params = new Bundle();
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, url);
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");

                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, mExtarFlag);
                doShareToQQ(params);
            }
        });
    }

    /**
     * 分享海报
     *
     * @param data
     */
    private void showHongbaoPosterDialog(UrlShareBean data) {
        // Same flow as showPosterDialog but for red-envelope posters from the share panel. The
        // poster id is the share bean's relative url, and the bean's poster and title go on the
        // card.
        VideoInfoBean vb = new VideoInfoBean();
        if (data != null) {
            vb.setHeaderImg(imageUrl);
            vb.setNickname(name);
            vb.setId(data.getUrl());
            vb.setThumb(data.getPoster());
            vb.setTitle(data.getTitle());
        }
        HongBaoPosterDialog posterDialog = new HongBaoPosterDialog(WebViewActivity.this, R.style.ScreenThemeBlack, vb);
        posterDialog.show();
        posterDialog.setOnChooseListener(new HongBaoPosterDialog.OnChooseListener() {
            @Override
            public void shareWx(Bitmap bp) {
                try {
                    WXImageObject imgObj = new WXImageObject(bp);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    //设置消息的缩略图
                    Bitmap bmp = Bitmap.createScaledBitmap(bp, 120, 120, true);
                    bp.recycle();
                    msg.thumbData = bmpToByteArray(bmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = 0;
                    iwxapi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shareWxCircle(Bitmap bp) {
                try {
                    WXImageObject imgObj = new WXImageObject(bp);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    //设置消息的缩略图
                    Bitmap bmp = Bitmap.createScaledBitmap(bp, 120, 120, true);
                    bp.recycle();
                    msg.thumbData = bmpToByteArray(bmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = 1;
                    iwxapi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shareQQ(String url) {
                final Bundle params = new Bundle();
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, url);
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");

                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, mExtarFlag);
                doShareToQQ(params);
            }
        });
    }


    /**
     * Teardown order matters: the bus is released first, and the WebView is detached from its
     * parent before it is stopped, cleared and destroyed, because a WebView still attached to a
     * window should not be destroyed.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }

        super.onDestroy();
    }

    /**
     * Left icon shares the back logic with the system back key. On the limited-time offer page the
     * right icon opens an agreement page; elsewhere it requires WeChat and starts the share flow
     * by fetching user info (reply code 1017).
     */
    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                handleWebViewBack();
                break;
            case R.id.iv_right:
                if (tvTitle.getText().toString().equals("限时福利")) {
                    startActivity(new Intent(WebViewActivity.this, WebViewHistoryActivity.class).putExtra("url", "https://h5.app.example/common/userAgreement?id=10"));
                } else {
                    if (!StringUtil.isWxInstall(WebViewActivity.this)) {
                        return;
                    }

                    getUserInfo();
                }
                break;
        }
    }

    // 获取用户信息
    private void getUserInfo() {
        // A uid parameter in the start URL wins, so the share uses the profile being viewed;
        // otherwise the signed-in user's stored id is sent.
        HashMap map = new HashMap<>();
        if (url.contains("uid")) {
            map.put("uid", StringUtil.getValueByName(url, "uid"));
        } else {
            map.put("uid", SharedPreferencesUtils.getParam(WebViewActivity.this, "userId", ""));
        }
        postJson(map, "https://api.app.example/uc/v1/user/center/base/query", 1017, this);
    }

    /**
     * System back, the key handler, the left icon and the page's goBack bridge all go through
     * handleWebViewBack, so back behaviour is the same everywhere.
     */
    @Override
    public void onBackPressed() {
        handleWebViewBack();
    }

    /**
     * 处理WebView的返回逻辑
     */
    private void handleWebViewBack() {
        // Some pages close the activity outright; otherwise the WebView history is walked back
        // first, and the activity only finishes when there is nothing left to go back to.
        if (shouldFinishWebViewOnBack()) {
            finish();
            return;
        }
        if (webView.canGoBack()) {
            onWebViewGoBack();
        } else {
            finish();
        }
    }

    /**
     * The withdrawal title, two start-URL patterns, or a merchant root page all mean back should
     * leave the screen instead of stepping through page history.
     */
    private boolean shouldFinishWebViewOnBack() {
        String title = tvTitle == null ? "" : tvTitle.getText().toString();
        if ("收入提现".equals(title)) {
            return true;
        }
        if (!StringUtil.isEmpty(url) && (url.contains("enterprise/certification/result")
                || url.contains("e9.fmkefu.com/cs/redirect"))) {
            return true;
        }
        return isMerchantRootPage();
    }

    /**
     * These five merchant tabs are treated as top-level screens; backing out of any of them closes
     * the activity rather than switching between tabs in history.
     */
    private boolean isMerchantRootPage() {
        String h5Path = getCurrentH5Path();
        return "/merchant/deals".equals(h5Path)
                || "/merchant/stores".equals(h5Path)
                || "/merchant/orders".equals(h5Path)
                || "/merchant/audit".equals(h5Path)
                || "/merchant/profile".equals(h5Path);
    }

    /**
     * The first non-empty path wins, in this order: the page-reported path, the live WebView URL,
     * then the last finished URL; all three are normalized first.
     */
    private String getCurrentH5Path() {
        String path = normalizeH5Path(currentH5Path);
        if (!StringUtil.isEmpty(path)) {
            return path;
        }
        path = normalizeH5Path(webView == null ? "" : webView.getUrl());
        if (!StringUtil.isEmpty(path)) {
            return path;
        }
        return normalizeH5Path(curUrl);
    }

    private String normalizeH5Path(String pageUrl) {
        if (StringUtil.isEmpty(pageUrl)) {
            return "";
        }
        if (pageUrl.startsWith("/")) {
            int index = pageUrl.indexOf("?");
            return index >= 0 ? pageUrl.substring(0, index) : pageUrl;
        }
        Uri uri = Uri.parse(pageUrl);
        String path = uri.getPath();
        if (!StringUtil.isEmpty(path)) {
            return path;
        }
        String fragment = uri.getFragment();
        if (!StringUtil.isEmpty(fragment) && fragment.startsWith("/")) {
            int index = fragment.indexOf("?");
            return index >= 0 ? fragment.substring(0, index) : fragment;
        }
        return "";
    }

    /**
     * Back is consumed here and returns true, so the default key handling does not run its own
     * back action after handleWebViewBack.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleWebViewBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The title is read straight after goBack, and onReceivedTitle refreshes it again once the
     * previous page reports its title.
     */
    private void onWebViewGoBack() {
        webView.goBack();
        getWebTitle();
    }

    /**
     * The current back/forward entry supplies the title; on the customer-chat start URL a fixed
     * title replaces whatever the page reports. An empty history does nothing.
     */
    private void getWebTitle() {
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        WebHistoryItem historyItem = webBackForwardList.getCurrentItem();
        if (historyItem != null) {//当前列表索引不为空
            String title = url.contains("https://www.huolieyun.com/hlym/chat/") ? "畅赞客服" : historyItem.getTitle();
            updateWebTitle(title);
        }

    }

    /**
     * Empty titles are ignored so the intent-supplied title stays. The share icon only shows for
     * the four profile/card titles, the activity-intro title, or the cywz activity start URL,
     * matching the cases in the 1017 reply.
     */
    private void updateWebTitle(String title) {
        if (StringUtil.isEmpty(title)) {
            return;
        }
        tvTitle.setText(title);
        if (title.equals("名人档案") || title.equals("通告卡") || title.equals("名企档案") || title.equals("企业名片")
                || title.equals("活动介绍") || !StringUtil.isEmpty(url) && url.contains("activity/cywz/index")) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
    }

    /**
     * Only logs navigation; every decision is left to the default WebViewClient, so links load
     * inside this WebView.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            LogUtil.e("shouldOverrideUrlLoading", s);
            return super.shouldOverrideUrlLoading(webView, s);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            LogUtil.e("onPageStarted", s);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            LogUtil.e("shouldOverrideUrlLoading", webResourceRequest.getUrl() + "");

            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            LogUtil.e("onPageFinished", s);
            // curUrl is updated before the page is notified, so isModelCardPage sees the finished
            // page; the page's openInApp function is then called with an empty string.
            curUrl = s;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String url = "";
                    WebViewActivity.this.webView.evaluateJavascript("javascript:openInApp('" + url + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                            LogUtil.e("value", value + "");
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds a unique transaction id from the type prefix and the current epoch milliseconds, for
     * example "webpage" followed by the millis; a null type gives the millis alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Encodes the bitmap as PNG (a lossless format, so the quality value has no effect) and
     * optionally recycles it. Callers pass true, so the bitmap cannot be used afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private IWXAPI iwxapi;
    private String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Creates the WeChat API with signature checking enabled and registers the app id; iwxapi is
     * null until this runs.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        iwxapi = WXAPIFactory.createWXAPI(WebViewActivity.this, APP_ID, true);
        // 将该app注册到微信
        iwxapi.registerApp(APP_ID);
    }

    /**
     * Type 1 picks images, 2 videos and 3 both; other values keep the image default. Selection is
     * multiple, capped by length for images and one for videos, with compression at quality 80 for
     * files of 100 KB or more. Passing selectList preselects its items, and getImageUrl clears it
     * first.
     */
    private void pickMedia(int type, int length, int requestCode) {
        int sMimeType = PictureMimeType.ofImage();
        switch (type) {
            case 1:
                sMimeType = PictureMimeType.ofImage();
                break;
            case 2:
                sMimeType = PictureMimeType.ofVideo();
                break;
            case 3:
                sMimeType = PictureMimeType.ofAll();
                break;
            default:
                break;
        }
        PictureSelector.create(this)
                .openGallery(sMimeType)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .theme(themeId)//主题样式设置
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .isWithVideoImage(false)// 图片和视频是否可以同选
                .maxSelectNum(length)// 最大图片选择数量  int
                .minSelectNum(1)// 最小选择数量  int
                .maxVideoSelectNum(1) // 视频最大选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向
                .isOriginalImageControl(false)// 是否显示原图控制按钮
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩 true or false
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .compressFocusAlpha(false)// 是否开启压缩后保留透明通道
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .videoMaxSecond(60 * 10)// 显示多少秒以内的视频or音频也可适用
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于多少Kb不压缩
                .recordVideoSecond(60 * 10)// 视频秒数录制
                .setMaxZoneImageSize(20)
                .forResult(requestCode);
    }

    /**
     * Picks the rationale text shown with the gallery permission prompt: a model-card specific
     * wording on that page, a general upload wording elsewhere.
     */
    private String getH5UploadPermissionPurpose() {
        return isModelCardPage()
                ? "用于从相册选择并上传通告卡照片、视频或形象资料，需要使用相册权限。"
                : "用于从相册选择并上传图片、视频或文件资料，需要使用相册权限。";
    }

    /**
     * Uses the last finished page when known, else the start URL, and falls back to the title for
     * the announcement-card screen whose URL lacks "modelcard".
     */
    private boolean isModelCardPage() {
        String pageUrl = curUrl == null ? url : curUrl;
        if (!StringUtil.isEmpty(pageUrl) && pageUrl.contains("modelcard")) {
            return true;
        }
        return tvTitle != null && "通告卡".equals(tvTitle.getText().toString());
    }

    /**
     * Asks for the camera with a stated purpose; a grant opens takePhoto, and a refusal goes to
     * showMissingPermissionDialog, which points the user to settings.
     */
    private void applyPermissionsLive() {
        PermissionUtils.requestPermissionsWithPurpose(this,
                "用于拍摄并上传认证资料、形象资料或服务资料，需要使用相机权限。",
                () -> takePhoto(), this::showMissingPermissionDialog,
                new String[]{"android.permission.CAMERA"});
    }

    protected void showMissingPermissionDialog() {
        PermissionUtils.showSettingsPurposeDialog(this,
                "用于拍摄并上传认证资料、形象资料或服务资料，需要使用相机权限。");
    }

    /**
     * True only when the live page has the same scheme and host as the start URL. For example, a
     * start page and a current page on the same HTTPS host give true, while HTTP against HTTPS, or
     * a different host, give false. A missing URL on either side gives false.
     */
    private boolean isSameHostAsStartUrl() {
        String pageUrl = webView == null ? null : webView.getUrl();
        if (StringUtil.isEmpty(pageUrl) || StringUtil.isEmpty(url)) {
            return false;
        }
        Uri start = Uri.parse(url);
        Uri page = Uri.parse(pageUrl);
        return start.getHost() != null && start.getHost().equals(page.getHost())
                && start.getScheme() != null && start.getScheme().equals(page.getScheme());
    }

    /**
     * Opens this app's system details screen, where the user can grant permissions refused
     * earlier.
     */
    private void startAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        // H5 设置标题与当前页面路径
        @JavascriptInterface
        public void setTitle(final String data) {
            // Accepts either JSON like {"title":"T","path":"/merchant/deals"} or a plain title. A
            // missing path keeps the previous currentH5Path, and non-JSON input is used whole as
            // the title.
            LogUtil.e("setTitle", data + "");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String title = jsonObject.optString("title");
                        currentH5Path = jsonObject.optString("path", currentH5Path);
                        updateWebTitle(title);
                    } catch (Exception e) {
                        updateWebTitle(data);
                    }
                }
            });
        }

        /**
         * The token is read from preferences on the bridge thread, but it is only sent back to
         * onReceiveToken after the host check on the main thread passes; otherwise the page gets
         * no reply.
         */
        @JavascriptInterface
        public void getToken(String data) {
            LogUtil.e("test", "----有参" + data);
            String token = (String) SharedPreferencesUtils.getParam(mContext, "onceToken", "");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isSameHostAsStartUrl()) {
                        return;
                    }
                    webView.evaluateJavascript("javascript:onReceiveToken('" + token + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtil.e("value", value + "");
                        }
                    });
                }
            });
        }

        /**
         * Like getToken but for the stored user id, sent to onReceiveUid only when the page is
         * still on the start host.
         */
        @JavascriptInterface
        public void getUid(String data) {
            String userId = (String) SharedPreferencesUtils.getParam(mContext, "userId", "");
            LogUtil.e("userId", userId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isSameHostAsStartUrl()) {
                        return;
                    }
                    webView.evaluateJavascript("javascript:onReceiveUid('" + userId + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtil.e("value", value + "");
                        }
                    });
                }
            });
        }

        /**
         * Stores the destination from the page's JSON (latitude, plus longitude read from the lnt
         * field) and opens the map-app chooser; a null bean stops the call at the first getter.
         */
        @JavascriptInterface
        public void openMap(final String data) {
            LogUtil.e("openMap", data + "");
            AddressBean addressBean = GsonUtil.getObject(data, AddressBean.class);
            address = addressBean.getAddress();
            lat = addressBean.getLat();
            lon = addressBean.getLnt();
            daoHang();
        }

        /**
         * Reads a phone number from the JSON tel field; missing or empty input returns quietly,
         * otherwise the dial screen opens on the main thread.
         */
        @JavascriptInterface
        public void callPhone(String data) {
            String phone = "";
            LogUtil.e("callPhone", data + "");
            AddressBean addressBean = GsonUtil.getObject(data, AddressBean.class);
            if (addressBean != null) {
                phone = addressBean.getTel();
            }
            if (StringUtil.isEmpty(phone)) {
                return;
            }
            String finalPhone = phone;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.callPhoneStartActivity(WebViewActivity.this, finalPhone);
                }
            });
        }

        /**
         * Only a page on the start host can log the user out. All preferences are cleared, the
         * chat SDK is shut down, and LoginActivity starts in a new task that replaces the back
         * stack.
         */
        @JavascriptInterface
        public void loginOut(String data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isSameHostAsStartUrl()) {
                        return;
                    }
                    SharedPreferencesUtils.clear(mContext);
                    TUIKit.unInit();
                    Intent intent = new Intent(mContext, LoginActivity.class).putExtra("type", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                }
            });
        }

        /**
         * Stores the page's media type, maximum count and selectedType, clears the previous
         * selection, then asks for gallery permission with request code 7; the picker opens from
         * permissionGrant once access is granted.
         */
        @JavascriptInterface
        public void getImageUrl(String data) {
            LogUtil.e("data", data + "");
            TypeJsonBean typeJsonBean = GsonUtil.getObject(data, TypeJsonBean.class);
            selectedType = typeJsonBean.getSelectedType();
            selectList.clear();
            typeFlag = typeJsonBean.getType();
            maxNum = typeJsonBean.getNum();
            PermissionUtils.requestPermission(WebViewActivity.this,
                    7, permissionGrant, getH5UploadPermissionPurpose());
        }

        @JavascriptInterface
        public void downloadImageUrl(String data) {
            LogUtil.e("data", data);

            String imgUrl = GsonUtil.fromJson(data, String.class);
            // The comparison only chooses which log line is written; the download below runs
            // either way, subject to the host check.
            if ("http://img.app.example/uploadtest/20211130/LrQZTUnlCbKyKy87.JPEG".equals(imgUrl)) {
                LogUtil.e("downloadImageUrl", "true");
            } else {
                LogUtil.e("downloadImageUrl", "false");

                LogUtil.e("data", imgUrl);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSameHostAsStartUrl()) {
                        downloadImg(imgUrl);
                    }
                }
            });
        }

        /**
         * Builds a file name in the app's private Downloads directory from the current millis and
         * the text after the URL's last dot. For example ".../doc.pdf" becomes "<millis>.pdf"; a
         * URL with no dot uses the whole URL as the extension text.
         */
        @JavascriptInterface
        public void downloadFile(String data) {
            LogUtil.e("downloadFile", data + "");
            DownloadUrlBean downloadUrlBean = GsonUtil.getObject(data, DownloadUrlBean.class);
            if (downloadUrlBean != null && !StringUtil.isEmpty(downloadUrlBean.getUrl())) {
                String[] split = downloadUrlBean.getUrl().split("\\.");
                String filename = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + System.currentTimeMillis() + "." + split[split.length - 1];
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSameHostAsStartUrl()) {
                            new DownloadTask().execute(downloadUrlBean.getUrl(), filename);
                        }
                    }
                });
            }
        }

        /**
         * Parses the page's activity data and opens the poster dialog on the main thread; the
         * poster uses name and imageUrl cached from the last user-center reply.
         */
        @JavascriptInterface
        public void activityShare(String data) {
            LogUtil.e("activityShare", data + "");
            WebActiveJsonBean item = GsonUtil.getObject(data, WebActiveJsonBean.class);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPosterDialog(item);
                }
            });

        }

        /**
         * Type 1 closes the activity; any other type uses the normal back logic, so merchant root
         * pages and page history are handled the same as the back key.
         */
        @JavascriptInterface
        public void goBack(String data) {
            GoBackBean goBackBean = GsonUtil.fromJson(data, GoBackBean.class);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (goBackBean.getType() == 1) {
                        finish();
                    } else {
                        handleWebViewBack();
                    }
                }
            });

        }

        // H5 分享
        @JavascriptInterface
        public void urlShare(final String data) {
            // Parsing and the share panel both run on the main thread because initShare inflates
            // views and changes window attributes.
            LogUtil.e("urlShare", data + "");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UrlShareBean urlShareBean = GsonUtil.getObject(data, UrlShareBean.class);
                    ((WebViewActivity) mContext).initShare(urlShareBean);
                }
            });
        }

        // 选择地点
        @JavascriptInterface
        public void selectAddress(final String data) {
            // Both selectAddress and load post the raw JSON as an AddressSelectEvent with type
            // "0"; subscribers elsewhere decide what to do with it.
            LogUtil.d("selectAddress", data + "");
            ((WebViewActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    EventBus.getDefault().post(new AddressSelectEvent("0", data));
                }
            });
        }

        @JavascriptInterface
        public void load(final String data) {
            LogUtil.d("selectAddress", data + "");
            ((WebViewActivity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    EventBus.getDefault().post(new AddressSelectEvent("0", data));
                }
            });
        }

        /**
         * Maps a string type from the page to a native screen; unknown types do nothing. Unlike
         * most bridge calls, it starts activities straight from the bridge thread.
         */
        @JavascriptInterface
        public void gotoActivity(String data) {
            LogUtil.e("gotoActivity", data + "");
            ActiveJsonBean actionUrl = GsonUtil.getObject(data, ActiveJsonBean.class);
            switch (actionUrl.getType()) {
                case "1":
                    mContext.startActivity(new Intent(mContext, SelectedModeCardActivity.class));
                    break;
                case "2":
                    mContext.startActivity(new Intent(mContext, SelectedImageListActivity.class));
                    break;
                case "3":
                    mContext.startActivity(new Intent(mContext, VideoDetailActivity.class).putExtra("id", actionUrl.getId()));
                    break;
                case "4":
                    mContext.startActivity(new Intent(mContext, MyMoneyActivity.class));
                    break;
                case "6":
                    mContext.startActivity(new Intent(mContext, SelectedImageListEnterpriseActivity.class));
                    break;
                // Type "7" closes this screen, and type "16" opens PersonActivity and also closes
                // this screen when isClosed is 1.
                case "7":
                    ((WebViewActivity) mContext).finish();
                    break;
                case "8":
                    mContext.startActivity(new Intent(mContext, TCVideoRecordActivity.class).putExtra("intentType", 1));
                    break;
                case "10":
                    mContext.startActivity(new Intent(mContext, MainActivity.class));
                    EventBus.getDefault().post(new MainChangeEvent("0"));
                    break;

                case "12":
                    mContext.startActivity(new Intent(mContext, ShareAppActivity.class));
                    break;
                case "13":
                    mContext.startActivity(new Intent(mContext, AdvertisingCitySelectionActivity.class));
                    break;
                case "14":
                    mContext.startActivity(new Intent(mContext, EnterpriseVipActivity.class));
                    break;
                case "15":
                    //保证金
                    mContext.startActivity(new Intent(mContext, BondActivity.class));
                    break;
                case "16":
                    ((WebViewActivity) mContext).startActivity(new Intent(mContext, PersonActivity.class));
                    if(actionUrl.getIsClosed()==1){
                        ((WebViewActivity) mContext).finish();
                    }
                    break;
                case "17":
                    mContext.startActivity(new Intent(mContext, AddServiceActivity.class).putExtra("id", actionUrl.getId()));
                    break;
                case "18":
                    mContext.startActivity(new Intent(mContext, AddServiceActivity.class));
                    break;
                case "19":
                    mContext.startActivity(new Intent(mContext, ServiceDetailActivity.class)
                            .putExtra("prodId", actionUrl.getId())
                            .putExtra("uid", (String) SharedPreferencesUtils.getParam(mContext, "userId", "")));
                    break;
                case "21":
                    //VIP专享
                    mContext.startActivity(new Intent(mContext, VipBuyActivity.class));
                    break;
                case "22":
                    //个人中心
                    mContext.startActivity(new Intent(mContext, PersonActivity.class).putExtra("id", actionUrl.getUid()));
                    break;
                case "23":
                    //视频录制
                    mContext.startActivity(new Intent(mContext, TCVideoRecordActivity.class));
                    break;
                // Alipay types need the Alipay app. The page's URL is passed as the qrcode
                // parameter of an alipays scheme link handled by the installed app.
                case "24":
                    if (!StringUtil.checkAliPayInstalled(mContext)) {
                        ToastUtil.show(" 请安装支付宝");
                        return;
                    }
                    String alipayqr = "alipays://platformapi/startapp?saId=10000007&qrcode=" + actionUrl.getUrl();
                    Intent intent4 = new Intent();
                    intent4.setAction("android.intent.action.VIEW");
                    Uri content_url4 = Uri.parse(alipayqr);
                    intent4.setData(content_url4);
                    ((WebViewActivity) mContext).startActivity(intent4);
                    break;
                // Group-buy details take dealId, falling back to id; the value goes into both
                // extras so the detail screen finds it under either key.
                case "25":
                    //商家团购详情
                    String dealId = StringUtil.isEmpty(actionUrl.getDealId()) ? actionUrl.getId() : actionUrl.getDealId();
                    if (StringUtil.isEmpty(dealId)) {
                        ToastUtil.show("团购商品不存在");
                        return;
                    }
                    mContext.startActivity(new Intent(mContext, MerchantDealDetailActivity.class)
                            .putExtra("dealId", dealId)
                            .putExtra("id", dealId)
                            .putExtra("shareCode", actionUrl.getShareCode())
                            .putExtra("leaderSource", actionUrl.getLeaderSource()));
                    break;
            }
        }
    }

    /**
     * Streams a URL to a local path on a background thread in 10 KB chunks with 15-second
     * timeouts. Failures are swallowed, so onPostExecute still runs and reports the path.
     */
    private class DownloadTask extends AsyncTask<String, Void, Void> {
        private String url;
        private String destPath;

        @Override
        protected void onPreExecute() {
            LogUtil.e("DownloadTask", "开始下载");
        }

        @Override
        protected Void doInBackground(String... params) {
            LogUtil.e("DownloadTask", params[0] + params[1]);
            url = params[0];
            destPath = params[1];
            HttpURLConnection connection = null;
            OutputStream output = null;
            try {
                connection = (HttpURLConnection) new URL(params[0]).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                InputStream input = connection.getInputStream();
                output = new FileOutputStream(params[1]);
                byte[] buffer = new byte[1024 * 10];
                int bytesRead;
                while ((bytesRead = input.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
                // The input stream is closed only on the success path, while the finally block
                // disconnects the connection and closes the output on every path.
                input.close();
            } catch (IOException e) {
                // 下载失败时静默结束
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                    }
                }
            }
            return null;
        }

        /**
         * Reports the destination path and asks the media scanner to index it, so the file can
         * appear in gallery or file apps.
         */
        @Override
        protected void onPostExecute(Void result) {
            LogUtil.e("onPostExecute", "完成下载" + destPath);
            showMessage("下载完成" + destPath);
            // 下载完成后刷新媒体库
            MediaScannerConnection.scanFile(WebViewActivity.this, new String[]{destPath}, null, null);
        }
    }

    /**
     * A second request while a download is running is ignored, not queued.
     */
    private void downloadImg(String imgUrl) {
        if (!isDownlading) {
            isDownlading = true;
            new DownloadImgTask(0).execute(imgUrl);
        }
    }

    /**
     * Downloads an image at original size through Glide, skipping both caches, then copies it
     * under a new name into FileUtils.getDir("") and broadcasts a media scan. Glide's get()
     * blocks, which is why this runs in doInBackground.
     */
    class DownloadImgTask extends AsyncTask<String, Integer, Void> {

        private int mPosition;

        public DownloadImgTask(int position) {
            mPosition = position;
        }

        @Override
        protected Void doInBackground(String... params) {
            String imgUrl = params[0];
            try {
                Object obj = Glide.with(WebViewActivity.this)
                        .load(imgUrl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//不使用缓存，直接下载大图
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
                File file = (File) obj;
                String s = file.getAbsolutePath();
                // The new name is the current millis plus the extension found from the downloaded
                // file, which keeps repeated saves from overwriting each other.
                String targetName = System.currentTimeMillis() + FileUtils.getImageFileExt(s);
                File targetFile = new File(FileUtils.getDir(""), targetName);
                FileUtils.copy(file, targetFile);

                Intent scanBackIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanBackIntent.setData(Uri.fromFile(new File(targetFile.getPath())));
                sendBroadcast(scanBackIntent);
            } catch (Exception ex) {
                LogUtil.e("WebActivity", ex.getMessage());
            }
            return null;
        }

        /**
         * Clears the single-download guard and shows the saved message; because errors are caught
         * in doInBackground, this runs on failure as well.
         */
        @Override
        protected void onPostExecute(Void result) {
            isDownlading = false;
            ToastUtils.s(WebViewActivity.this, "保存成功");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }

    private List<ChooseMapBean> mapBeanList = new ArrayList<>();
    /**
     * Destination set by openMap; the coordinates are used in each app's URL, and Baidu first
     * converts them with Utils.gcj02tobd09lng.
     */
    private Double lat, lon;

    /**
     * Lists only the installed map apps among Baidu, Amap and Tencent, detected by package name,
     * and shows a chooser; with none installed, a toast asks the user to install one. The list is
     * rebuilt on every call, so its order matches the dialog's positions.
     */
    private void daoHang() {
        mapBeanList.clear();
        if (Utils.isAvilible(this, "com.baidu.BaiduMap")) {//传入指定应用包名
            mapBeanList.add(new ChooseMapBean("百度地图"));
        }

        if (Utils.isAvilible(this, "com.autonavi.minimap")) {//传入指定应用包名
            mapBeanList.add(new ChooseMapBean("高德地图"));

        }
        if (Utils.isAvilible(this, "com.tencent.map")) {//传入指定应用包名
            mapBeanList.add(new ChooseMapBean("腾讯地图"));

        }
        if (mapBeanList.size() > 0) {
            final ChooseMapDialog dialog = new ChooseMapDialog(this, R.style.ScreenTheme, mapBeanList);
            dialog.show();
            dialog.setOnChooseListener(new ChooseMapDialog.OnChooseListener() {
                @Override
                public void takeItem(int position) {
                    switch (mapBeanList.get(position).getName()) {
                        case "百度地图":

                            // The converted coordinates come back as one comma-separated string;
                            // the URL places its second part first and its first part second after
                            // latlng:.
                            String bdCoord = Utils.gcj02tobd09lng(lat, lon);

                            Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + bdCoord.split(",")[1] + "," + bdCoord.split(",")[0] + "|name:" + address + "&mode=driving");
                            Intent baiduIntent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(baiduIntent);
                            break;
                        case "高德地图":
                            try {
                                // Amap receives the raw coordinates and the address as the POI
                                // name; a malformed URI string is logged and nothing opens.
                                Intent gaodeIntent = Intent.getIntent("androidamap://navi?sourceApplication=" + "" + "&poiname=" + address + "&lat=" + lat + "&lon=" + lon + "&dev=0");
                                startActivity(gaodeIntent);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "腾讯地图":
                            // Tencent Maps is asked for a walking route to the address and
                            // coordinates; an intent with only a URI lets the system pick the app
                            // that handles the qqmap scheme.
                            Uri uri2 = Uri.parse("qqmap://map/routeplan?type=walk&to=" + address + "&tocoord=" + String.valueOf(lat) + "," + String.valueOf(lon) + "&referer=" + "呼唤");
                            Intent intent = new Intent();
                            intent.setData(uri2);
                            startActivity(intent);
                            break;
                    }
                }
            });
        } else {
            ToastUtil.show("请安装地图");
        }
    }

    private int mExtarFlag = 0;

    /**
     * Answers the pending WebView file chooser: on success a null Intent means the camera wrote to
     * imageUri, otherwise the single returned URI is used. On cancel it returns null. The callback
     * is always cleared afterwards so the page can ask again.
     */
    private void chooseAbove(int resultCode, Intent data) {

        Log.e("FileChooser", "返回调用方法--chooseAbove");
        if (RESULT_OK == resultCode) {
            updatePhotos();
            Uri[] results = null;

            if (data == null) {
                // 拍照返回
                Log.e("FileChooser", "自定义结果：" + imageUri.toString());
                results = new Uri[]{imageUri};
            } else {
                Uri dataUri = data.getData();
                if (dataUri != null) {
                    results = new Uri[]{dataUri};
                    for (int i = 0; i < 1; i++) {
                        Log.e("FileChooser", "系统返回URI：" + results[i].toString());
                    }
                }
            }
            // results can still be null here when the chooser returned an Intent without data; the
            // page then receives no file, the same as a cancel.
            uploadMessageAboveL.onReceiveValue(results);
        } else {
            uploadMessageAboveL.onReceiveValue(null);
        }
        uploadMessageAboveL = null;
    }

    /**
     * Broadcasts a media scan for the camera target so a new capture can show up in the gallery;
     * it runs on every successful chooser result, including gallery picks.
     */
    private void updatePhotos() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }

    /**
     * Builds the URI array from a multi-select ClipData, then lets a single data string replace it
     * when present. For example, two clip items and no data string give two URIs, while any data
     * string gives exactly one.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Drives the upload chain one item at a time. Once count passes the last index (for example
     * count 3 with 3 items, since 3+1 > 3), the collected URLs and selectedType are sent to the
     * page as JSON. Otherwise it requests an upload token, and the reply continues the chain.
     */
    private void uploadFile() {
        if (count + 1 > selectList.size()) {
            ImageJsonBean imageJsonBean = new ImageJsonBean();
            imageJsonBean.setUrl(imageBeanList);
            imageJsonBean.setSelectedType(selectedType);
            String json = GsonUtil.getJson(imageJsonBean);
            LogUtil.e("ImageJsonBean", json);
            hideProgressNoMiss();
            doAction(json);
            return;
        }

        // 已经存在http图片不上传返回
        if (selectList.get(count).getCompressPath().contains("http")) {
            // Items whose path already contains "http" are remote, so their URL is reused directly
            // and the chain moves to the next item without a token request.
            String imgUrl = selectList.get(count).getCompressPath();
            count++;
            imageBeanList.add(imgUrl + "?imageslim");
            uploadFile();
            return;
        }
        // The progress indicator stays up through the token request and is hidden by the code-1163
        // reply or at the end of the chain.
        showProgressNoMiss("");
        File file = new File(selectList.get(count).getCompressPath());
        postJson(new HashMap<>(), "https://api.app.example/api/getUploadToken", 1163, this);
    }

    /**
     * Passes the result JSON to the page's onReceiveImageUrl inside a single-quoted string
     * literal, so the page must parse the text; it is posted to the main thread because the upload
     * callback may arrive elsewhere.
     */
    private void doAction(final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("javascript:onReceiveImageUrl('" + data + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LogUtil.e("value", value + "");
                    }
                });
            }
        });
    }

    /**
     * Landscape switches the window to fullscreen and portrait switches it back, which follows the
     * full-screen video rotation set by the WebView.
     */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case android.content.res.Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case android.content.res.Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    /**
     * Uploads selectList[count] to Qiniu storage with the given token. On success the public URL
     * is added, count advances and uploadFile continues; on failure only log lines are written, so
     * the chain stops and the page gets no reply.
     */
    private void upload(String uploadToken) {
        final long start = System.currentTimeMillis();
        Configuration config = new Configuration.Builder()
                .connectTimeout(30) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .build();
        // 重用uploadManager。一般地，只需要创建一个uploadManager对象
        if (uploadManager == null) {
            // The UploadManager and its timeout configuration are fixed when the first upload
            // creates it; a later call builds a new Configuration that is never applied.
            uploadManager = new UploadManager(config, 3);
        }
        // The key is cleared and rebuilt for every file, so the emptiness check below always
        // passes. For user id 42, upload time 1000 ms and a jpg file, the key would be
        // "42/1000.jpg".
        keyname = "";
        File file = new File(selectList.get(count).getCompressPath());
        uploadFileLength = file.length();
        long time = new Date().getTime();
        if (keyname.equals("")) {
            keyname = SharedPreferencesUtils.getParam(WebViewActivity.this, "userId", "") + "/"
                    + time + "." + FileUtils.getFileFormat(file.getName());
        }


        // The completion handler reads keyname and count when it runs, which stays correct only
        // because the next upload starts from inside this handler.
        uploadManager.put(file, keyname, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // On success, res must contain key and hash; if either is missing, the
                // JSONException path logs a failure and the item is not counted.
                if (info.isOK()) {
                    try {
                        Log.e("zw", res.toString() + info.toString());
                        writeLog("--------------------------------UPTime/ms: " + (System.currentTimeMillis() - start));
                        String fileKey = res.getString("key");
                        String fileHash = res.getString("hash");
                        writeLog("File Key: " + fileKey);
                        writeLog("File Hash: " + fileHash);
                        writeLog("X-Reqid: " + info.reqId);
                        writeLog("X-Via: " + info.xvia);
                        writeLog("--------------------------------\n上传成功");
                        writeLog("--------------------------------\n " + "https://file.app.example/" + keyname);
                        // The public URL is built from the fixed file host and the local keyname
                        // rather than the returned key, so both must agree.
                        count++;
                        String photoUrl = "https://file.app.example/" + keyname;

                        imageBeanList.add(photoUrl + "?imageslim");
                        uploadFile();
                    } catch (JSONException e) {
                        writeLog("\n上传失败");
                        if (res != null) {
                            writeLog(res.toString());
                        }
                        writeLog("--------------------------------\n上传失败");
                    }
                } else {
                    // The storage response and any body are logged; count stays put, and nothing
                    // resumes the chain.
                    writeLog(info.toString());
                    if (res != null) {
                        writeLog(res.toString());
                    }
                    writeLog("--------------------------------\n上传失败");
                }

            }
        }, null);

    }

    /**
     * Every upload trace goes to the error log under one tag, so a single filter shows the whole
     * upload history.
     */
    private void writeLog(String msg) {
        LogUtil.e("WebviewActivity", msg);
    }

}
