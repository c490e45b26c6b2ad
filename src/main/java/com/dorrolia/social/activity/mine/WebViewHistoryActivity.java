/*
 * Hosts a web page in a WebView and exposes a bridge object named "android" that lets the page's
 * JavaScript fetch the stored token and user id, log out, pick and upload media, save an image,
 * dial a number, step back or open native screens. Replies go back to the page by evaluating
 * JavaScript functions such as onReceiveToken, onReceiveUid and onReceiveImageUrl on the UI
 * thread. Media picking goes through PictureSelector with request code 188: onActivityResult
 * resets the upload state, then uploadFile and onResponse call each other once per item until the
 * collected URLs are sent to the page as JSON. File inputs in the page go through
 * onShowFileChooser and FILE_CHOOSER_RESULT_CODE and are answered in chooseAbove. The EventBus
 * registration made in init is removed in onDestroy.
 */
package com.dorrolia.social.activity.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.merchant.MerchantDealDetailActivity;
import com.dorrolia.social.activity.mine.money.MyMoneyActivity;
import com.dorrolia.social.bean.ActiveJsonBean;
import com.dorrolia.social.bean.AddressBean;
import com.dorrolia.social.bean.ImageJsonBean;
import com.dorrolia.social.bean.TypeJsonBean;
import com.dorrolia.social.bean.UploadSuccessBean;
import com.dorrolia.social.bean.event.WebEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.ActivityManager;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.PhoneUtil;
import com.dorrolia.social.util.PictureSelectorGlideEngine;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements NetCallBack so that the postFile call in uploadFile reports back to onResponse on
 * this same instance, keyed by request code 1022.
 */
public class WebViewHistoryActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Start URL from the intent extra; getToken compares the current page's host against it, and
     * the right icon shares it.
     */
    private String url;
    /**
     * True while a DownloadImgTask runs, so downloadImg ignores further requests until
     * onPostExecute clears it; at most one download runs at a time.
     */
    private boolean isDownlading;
    // 单个Uri的文件选择回调
    private ValueCallback<Uri> uploadMessage;
    // onShowFileChooser 传入的文件选择回调
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code used by the file chooser paths, which lets onActivityResult tell chooser
     * results apart from the media picker's code 188.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Capture target written by takePhoto; chooseAbove returns it when a successful result carries
     * no intent, and updatePhotos asks the media scanner to index it.
     */
    private Uri imageUri;
    /**
     * Current media selection: it is passed to the picker as the preselection, replaced by the
     * picker's result in onActivityResult, and indexed by count while uploading.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;
    private int type;
    private String curUrl;
    /**
     * Uploaded or already remote URLs, in the same order as selectList, that uploadFile sends to
     * the page once every item is handled.
     */
    private List<String> imageBeanList = new ArrayList<>();
    /**
     * Index of the next selectList entry to handle; it is reset to 0 before each batch and
     * advanced once per finished item.
     */
    private int count;
    /**
     * Value taken from the page's getImageUrl request and returned unchanged in the ImageJsonBean
     * reply, so the page can match the reply to its request.
     */
    private int selectedType;
    /**
     * 分享回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }


        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            toast("分享失败啦");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            toast("分享取消了");
        }
    };

    /**
     * EventBus calls this on the posting thread by default, so the script call is moved to the UI
     * thread; only events of type 1 are forwarded, with the message placed between single quotes
     * as the string argument of onReceiveImageUrl.
     */
    @Subscribe
    // 把事件消息回传给h5
    public void refreshData(final WebEvent event) {
        if (event.getType() == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript("javascript:onReceiveImageUrl" + "('" + event.getMessage() + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtil.e("value", value + "");
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void init() {
        // Pushes the title bar below the status bar and paints the status bar white.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .init();
        // Paired with the unregister at the start of onDestroy; without it EventBus would keep a
        // reference to this finished activity.
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("type", 0);
        if (StringUtil.isEmpty(getIntent().getStringExtra("title"))) {
            tvTitle.setText(getIntent().getStringExtra(""));
        } else {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }
        // Color 0 is fully transparent, so the layout behind shows through until the page draws.
        webView.setBackgroundColor(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollContainer(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDisplayZoomControls(false);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 解决https 无法http请求的情况
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        String userAgent = webSettings.getUserAgentString();
        // A fixed suffix is appended to the default user agent, which lets the server tell
        // requests from this WebView apart.
        webSettings.setUserAgentString(userAgent.concat("changzanapp"));// 设置User-Agent
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Every load goes to the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page scripts reach the bridge as window.android, and only methods annotated with
        // @JavascriptInterface can be called.
        webView.addJavascriptInterface(new JsInterface(this),
                "android");
        url = getIntent().getStringExtra("url");
        // The intent must carry a url extra, because contains() is called on it; the share icon
        // shows only for archive and model-card pages.
        if (url.contains("user/archives") || url.contains("user/modelcard")) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
        webView.loadUrl(url);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                // 获取title
                getWebTitle();
                super.onReceivedTitle(webView, s);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }


        });
    }

    private void takePhoto() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File vFile = new File(Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_PICTURES
                + File.separator + "IMG_"
                + DateFormat.format("yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA)) + ".jpg");
        imageUri = Uri.fromFile(vFile);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
        chooserIntent
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});

        startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE);
    }
    private void openImageChooserActivity() {
        // Lets any app that can return an openable image answer; the result comes back under
        // FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    private void getWebTitle() {
        // copyBackForwardList returns a snapshot, and its current item is null before anything has
        // loaded, hence the null check.
        WebHistoryItem item = webView.copyBackForwardList().getCurrentItem();
        if (item != null) {
            String webTitle = item.getTitle();
            tvTitle.setText(webTitle);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first, and only falls through to the default handling,
        // which closes the activity, when no history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            onWebViewGoBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void onWebViewGoBack() {
        // The title is refreshed here and again by onReceivedTitle once the earlier page reports
        // its title.
        webView.goBack();
        getWebTitle();
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The WebView is detached from its parent and loading and JavaScript are stopped before
        // destroy, so no page work continues on a view that is being torn down.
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

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onResponse(boolean success, int requestCode, String response) throws Exception {
        // Only request 1022, the upload started in uploadFile, is handled; a 200 retcode with data
        // stores the URL, advances count and starts the next item, while any other retcode shows
        // the server message and ends the chain, so the page gets no reply for that batch.
        if (requestCode == 1022) {
            // Closes the spinner that uploadFile showed before posting this file.
            hideProgressNoMiss();
            UploadSuccessBean uploadSuccessBean = GsonUtil.getObject(response, UploadSuccessBean.class);
            if (uploadSuccessBean.getRetcode() == 200) {
                if (uploadSuccessBean.getData() != null) {
                    count++;
                    String url = uploadSuccessBean.getData().getUrl();
                    imageBeanList.add(url);
                    uploadFile();
                }
            } else {
                toast("" + uploadSuccessBean.getMsg());
            }
        }
    }

    @OnClick({R.id.iv_left, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                if (webView.canGoBack()) {
                    // On the page with this exact title, the left arrow closes the activity even
                    // if web history remains.
                    if ("收入提现".equals(tvTitle.getText().toString())) {
                        finish();
                    } else {
                        onWebViewGoBack();
                    }

                } else {
                    finish();
                }
                break;
            case R.id.iv_right:
                // Sharing silently does nothing when StringUtil.isWxInstall returns false.
                if (!StringUtil.isWxInstall(this)) {
                    return;
                }
                // Shares the start url as text, with &type=share appended, through the listener
                // above.
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(url + "&type=share")
                        .setCallback(umShareListener)
                        .share();
                break;
        }
    }

    /**
     * The WebView calls these methods on a background thread rather than the UI thread, so every
     * step that touches webView is posted with runOnUiThread.
     */
    private class JsInterface {
        private Context mContext;

        public JsInterface(Context mContext) {
            this.mContext = mContext;
        }

        // h5请求token
        @JavascriptInterface
        public void getToken(String data) {
            LogUtil.e("test", "----有参" + data);
            // Read on the bridge thread and captured by the Runnable below.
            String token = (String) SharedPreferencesUtils.getParam(mContext, "onceToken", "");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // webView.getUrl must be read on the UI thread, so the check happens inside
                    // the Runnable; the token is sent only when the current page has the same host
                    // as the start url. String.valueOf turns a null URL into the text "null",
                    // whose parsed host is null, so nothing is sent.
                    String pageHost = Uri.parse(String.valueOf(webView.getUrl())).getHost();
                    if (pageHost == null || !pageHost.equals(Uri.parse(url).getHost())) return;
                    webView.evaluateJavascript("javascript:onReceiveToken" + "('" + token + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtil.e("value", value + "");
                        }
                    });
                }
            });
        }

        // h5请求uid
        @JavascriptInterface
        public void getUid(String data) {
            // The stored id, or getParam's default when none is saved, is placed between quotes as
            // the argument of onReceiveUid.
            String userId = (String) SharedPreferencesUtils.getParam(mContext, "userId", "");
            LogUtil.e("userId", userId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript("javascript:onReceiveUid" + "('" + userId + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtil.e("value", value + "");
                        }
                    });
                }
            });
        }

        // 退出登录
        @JavascriptInterface
        public void loginOut(String data) {
            // Steps in order: stored preferences are cleared, the chat kit is shut down,
            // ActivityManager's exit is called, and then the login screen opens with type 1.
            SharedPreferencesUtils.clear(WebViewHistoryActivity.this);
            // 关闭im
            TUIKit.unInit();
            ActivityManager.getInstance().exit();
            startActivity(new Intent(WebViewHistoryActivity.this, LoginActivity.class).putExtra("type", 1));
        }

        // 选择图片
        @JavascriptInterface
        public void getImageUrl(String data) {
            LogUtil.e("data", data + "");
            // The JSON gives the media kind (1 images, 2 videos, 3 both, per pickMedia), the
            // maximum count, and a selectedType that is echoed in the reply; clearing selectList
            // opens the picker with nothing preselected, and the result comes back to
            // onActivityResult under code 188.
            TypeJsonBean typeJsonBean = GsonUtil.getObject(data, TypeJsonBean.class);
            selectedType = typeJsonBean.getSelectedType();
            selectList.clear();
            pickMedia(typeJsonBean.getType(), typeJsonBean.getNum(), 188);
        }

        // 下载图片
        @JavascriptInterface
        public void downloadImageUrl(String data) {
            LogUtil.e("data", data);
            // The payload is a JSON string literal, so the page sends the image URL in quotes and
            // GsonUtil unwraps it before downloadImg runs.
            String object = GsonUtil.fromJson(data, String.class);
            String url = "http://img.app.example/uploadtest/20211130/LrQZTUnlCbKyKy87.JPEG";
            if (url.equals(object)) {
                LogUtil.e("downloadImageUrl", "true");
            } else {
                LogUtil.e("downloadImageUrl", "false");
                LogUtil.e("data", object);
            }
            downloadImg(object);
        }

        // 拨打电话
        @JavascriptInterface
        public void callPhone(String data) {
            LogUtil.e("callPhone", "" + data);
            String phone = "";
            // The number comes from the tel field of an AddressBean; a null bean or an empty
            // number ends the call without dialing, and dialing itself is moved to the UI thread.
            AddressBean addressBean = GsonUtil.getObject(data, AddressBean.class);
            if (addressBean != null) {
                phone = addressBean.getTel();
            }
            if (StringUtil.isEmpty(phone)) return;
            String finalPhone = phone;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.callPhoneStartActivity(WebViewHistoryActivity.this, finalPhone);
                }
            });
        }

        // 返回箭头
        @JavascriptInterface
        public void goBack(String data) {
            // Same rule as the hardware back key: go back in web history if possible, otherwise
            // close the activity.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView.canGoBack()) {

                        onWebViewGoBack();
                    } else {
                        finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void gotoActivity(String data) {
            LogUtil.e("gotoActivity", "" + data);
            // The type field picks the screen: 1 and 2 open selection lists, 3 a video detail with
            // the id, 4 the money screen, 25 a deal detail; any other value opens nothing.
            ActiveJsonBean activeJsonBean = GsonUtil.getObject(data, ActiveJsonBean.class);
            String type = activeJsonBean.getType();
            switch (type) {
                case "1":
                    startActivity(new Intent(WebViewHistoryActivity.this, SelectedModeCardActivity.class));
                    break;
                case "2":
                    startActivity(new Intent(WebViewHistoryActivity.this, SelectedImageListActivity.class));
                    break;
                case "3":
                    startActivity(new Intent(WebViewHistoryActivity.this, VideoDetailActivity.class).putExtra("id", activeJsonBean.getId()));
                    break;
                case "4":
                    startActivity(new Intent(WebViewHistoryActivity.this, MyMoneyActivity.class));
                    break;
                case "25":
                    // For type 25 the deal id falls back to id when dealId is empty, and nothing
                    // opens if both are empty; for example dealId empty and id 42 opens the deal
                    // with both the dealId and id extras set to 42.
                    String dealId = "";
                    if (StringUtil.isEmpty(activeJsonBean.getDealId())) {
                        dealId = activeJsonBean.getId();
                    } else {
                        dealId = activeJsonBean.getDealId();
                    }

                    if (StringUtil.isEmpty(dealId)) return;
                    startActivity(new Intent(WebViewHistoryActivity.this, MerchantDealDetailActivity.class)
                            .putExtra("dealId", dealId)
                            .putExtra("id", dealId)
                            .putExtra("shareCode", activeJsonBean.getShareCode())
                            .putExtra("leaderSource", activeJsonBean.getLeaderSource()));
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * type 1 picks images, 2 videos and 3 both; any other value keeps the image-only default set
     * before the switch.
     */
    private void pickMedia(int type, int num, int requestCode) {
        int model = PictureMimeType.ofImage();
        switch (type) {
            case 1:
                model = PictureMimeType.ofImage();
                break;
            case 2:
                model = PictureMimeType.ofVideo();
                break;
            case 3:
                model = PictureMimeType.ofAll();
                break;
        }
        // The picker returns to onActivityResult under requestCode, which callers set to 188 to
        // match the check there.
        PictureSelector.create(this)
                .openGallery(model)
                .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(themeId)// 主题样式设置 具体参考 values/styles
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .isWithVideoImage(false)// 图片和视频是否可以同选,只在ofAll模式下有效
                .maxSelectNum(num)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(3)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 屏幕方向
                .isOriginalImageControl(false)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .compressFocusAlpha(false)// 压缩时是否保留透明通道
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .videoMaxSecond(10 * 60)//显示多少秒以内的视频or音频
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .recordVideoSecond(10 * 60)//录制视频秒数 默认60s
                .setMaxZoneImageSize(20)//最大区域内图片选择数，0无限制
                .forResult(requestCode);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 188 is the media picker opened by getImageUrl; apart from FILE_CHOOSER_RESULT_CODE,
        // every other code is ignored.
        if (requestCode == 188) {
            if (resultCode == RESULT_OK) {
                // selectList is replaced by the picker's result, and each item's compressPath is
                // set to the real path of its source file, which is the path uploadFile reads.
                selectList = PictureSelector.obtainMultipleResult(data);
                LocalMedia media = null;
                for (int i = 0; i < selectList.size(); i++) {
                    media = selectList.get(i);
                    if (!StringUtil.isEmpty(media.getCompressPath()) && ("/".equals(media.getCompressPath()) || media.getCompressPath().length() == 1)) {
                        media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                    } else {
                        media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                    }
                }
                // An empty result starts nothing; otherwise count and the URL list are reset
                // before the first upload, so results from an earlier batch are not sent again.
                if (selectList.size() > 0) {
                    count = 0;
                    imageBeanList.clear();
                    uploadFile();
                }
            }
        } else {
            if (requestCode != FILE_CHOOSER_RESULT_CODE) {
                return;
            }
            if (uploadMessageAboveL == null && uploadMessage == null) {
                return;
            }
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }

            // The multi-URI callback from onShowFileChooser takes precedence; each callback is
            // cleared after use so it is answered only once.
            if (uploadMessageAboveL != null) {
                chooseAbove(resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    // 请求相机权限后拍照
    private void applyPermissionsLive() {
        PermissionUtils.requestPermissionsWithPurpose(this, "用于拍摄并上传认证资料、形象资料或服务资料，需要使用相机权限。", this::takePhoto, this::showMissingPermissionDialog, new String[]{Manifest.permission.CAMERA});
    }

    // 显示缺失权限提示
    protected void showMissingPermissionDialog() {
        // The dialog cannot be dismissed by tapping outside it; the negative button only logs, and
        // the positive button opens this app's settings page.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少权限。会导致部分功能无法使用！\n\n请点击\"设置\"-\"权限\"-打开所需权限。");

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.i("info", "8--权限被拒绝,此时不会再回调onRequestPermissionsResult方法");
            }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.i("info", "4,需要用户手动设置，开启当前app设置界面");
                startAppSettings();
            }
        });

        builder.setCancelable(false);
        builder.show();
    }

    private void startAppSettings() {
        // The package: URI selects this app's page in the system app-details settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * On success, an intent with data gives a one-element array holding that URI, an intent
     * without data gives null, and no intent gives imageUri; any other result code gives null,
     * which the WebView treats as a cancel. The callback is cleared at the end so a later result
     * cannot answer it again.
     */
    private void chooseAbove(int resultCode, Intent data) {
        Log.e("WangJ", "返回调用方法--chooseAbove");
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (null != data) {
                if (null != data.getData()) {
                    Uri result = data.getData();
                    Uri[] uriArr = new Uri[]{result};
                    for (int i = 0; i < uriArr.length; i++) {
                        Log.e("WangJ", "系统返回URI：" + uriArr[i].toString());
                    }
                    uploadMessageAboveL.onReceiveValue(uriArr);
                } else
                    uploadMessageAboveL.onReceiveValue(null);
            } else {
                Log.e("WangJ", "自定义结果：" + imageUri.toString());
                uploadMessageAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else
            uploadMessageAboveL.onReceiveValue(null);

        uploadMessageAboveL = null;
    }

    /**
     * Broadcasts a media-scanner request for imageUri so the gallery picks up the captured file.
     */
    private void updatePhotos() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = imageUri;
        intent.setData(uri);
        sendBroadcast(intent);
    }


    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }


    /**
     * When count is past the last index, the collected URLs and selectedType are serialized as
     * ImageJsonBean and sent to the page. Otherwise the item at count is either reused as is, when
     * its path contains http, or posted as a file under code 1022, whose onResponse calls back
     * here. For example, with three items where only the second is remote: upload 0, append 1,
     * upload 2, then send three URLs.
     */
    private void uploadFile() {
        // count + 1 > size is the same as count >= size; with two items, the reply goes out when
        // count reaches 2.
        if (count + 1 > selectList.size()) {
            ImageJsonBean json = new ImageJsonBean();
            json.setUrl(imageBeanList);
            json.setSelectedType(selectedType);
            String value = GsonUtil.getJson(json);
            LogUtil.e("ImageJsonBean", value);
            hideProgressNoMiss();
            doAction(value);
            return;
        } else {
            if (selectList.get(count).getCompressPath().contains("http")) {
                String image = selectList.get(count).getCompressPath();
                count++;
                imageBeanList.add(image);
                uploadFile();
                return;
            }
            showProgressNoMiss("");
            File file = new File(selectList.get(count).getCompressPath());
            Map<String, String> map = new HashMap<String, String>();
            // The map carries no form fields; only the file is posted.
            postFile(map, "https://api.app.example/uc/v1/qiniu/upload", 1022, file, this);
        }
    }

    /**
     * 把上传后的图片地址回传给h5
     */
    private void doAction(String data) {
        // The JSON is placed between single quotes in the script, so the page receives it as a
        // string and has to parse it itself.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("javascript:onReceiveImageUrl" + "('" + data + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LogUtil.e("value", value + "");
                    }
                });
            }
        });
    }

    private void downloadImg(String url) {
        // A request that arrives while a download is running is dropped, not queued.
        if (!isDownlading) {
            this.isDownlading = true;
            new DownloadImgTask(0).execute(url);
        }
    }

    // 下载图片
    class DownloadImgTask extends AsyncTask<String, Integer, Void> {
        private int mPosition;
        private boolean mFailed;

        public DownloadImgTask(int position) {
            mPosition = position;
        }

        @Override
        protected Void doInBackground(String... args) {
            String imgUrl = args[0];
            try {
                FutureTarget<File> future = Glide.with(WebViewHistoryActivity.this)
                        .load(imgUrl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);


                File cacheFile = future.get();
                final String cache = cacheFile.getAbsolutePath();
                String fileName = String.valueOf(System.currentTimeMillis()) + FileUtils.getImageFileExt(cache);
                String outputDir = FileUtils.getDir("");
                File output = new File(outputDir, fileName);
                FileUtils.copy(cacheFile, output);
                // notify update image in gallery
                WebViewHistoryActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(output.getPath()))));
            } catch (Exception e) {
                mFailed = true;
                LogUtil.e("WebActivity", e.getMessage());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(Void v) {
            WebViewHistoryActivity.this.isDownlading = false;
            ToastUtils.s(WebViewHistoryActivity.this, mFailed ? "保存失败" : "保存成功");
        }
    }

    /**
     * Both shouldOverrideUrlLoading variants only log and return the default result, so links keep
     * loading inside this WebView; onPageFinished stores the last finished URL in curUrl.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        @Deprecated
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e("shouldOverrideUrlLoading", url + "");
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogUtil.e("shouldOverrideUrlLoading", request.getUrl() + "");
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.e("onPageStarted", url + "");

        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            LogUtil.e("onPageFinished", url + "");
            curUrl = url;
        }
    }
}
