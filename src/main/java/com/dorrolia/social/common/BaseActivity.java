/*
 * Serves as the common base for the app's screens. onCreate locks portrait, inflates the subclass
 * layout, binds views, styles the status bar, creates the loading dialogs and then hands over to
 * the subclass init(). The request helpers post, postJson, putJson, get, postFile, postFileList
 * and delete each wrap their arguments in a NetRequest and subscribe to an OkHttpUtil observable.
 * They route the string body on the main thread into NetCallBack.onResponse, or into a one-time
 * logout flow when the server returns retcode 10902 or 10903. Every subscription, including
 * debounced clicks, is stored in subscriptionMap under TAG plus a code, and onDestroy unsubscribes
 * them all and unregisters the activity from ActivityManager.
 */
package com.dorrolia.social.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.net.HandlerCode;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.common.net.NetRequest;
import com.dorrolia.social.common.net.OkHttpUtil;
import com.dorrolia.social.util.ActivityManager;
import com.dorrolia.social.util.AndroidWorkaround;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.Md5Util;
import com.dorrolia.social.util.QMUIStatusBarHelper;
import com.dorrolia.social.util.RxViewUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.FixedSpeedScroller;
import com.dorrolia.social.view.MyProgressDialog;
import com.dorrolia.social.widget.AVLoadingIndicatorDialog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Subclasses supply getContentView() and init(). showProgress uses the dialog built in onCreate,
 * so it only works from init() onwards, while the hide methods tolerate being called earlier
 * because they null-check.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * Local outcome flags used inside each onNext: ERROR for a null or empty body, SUCCESS for
     * anything else, before the body is parsed.
     */
    private static final int ERROR = 1;
    private static final int SUCCESS = 2;
    /**
     * Simple name of the concrete subclass, so logs and subscription keys carry the real screen
     * name, for example "LoginActivity" rather than "BaseActivity".
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * The single loading dialog behind both showProgress and showProgressNoMiss; the variants only
     * differ in whether the user can cancel it.
     */
    private AVLoadingIndicatorDialog mProgressDialog;
    private MyProgressDialog mProgressDialogNoMiss;
    /**
     * Private and not assigned in this class, so it keeps its default of 0 when onCreate passes it
     * to setModeType.
     */
    private int lightType;
    private boolean lightMode = true;
    private boolean single = true;
    protected ProgressDialog progress = null;
    /**
     * Per-instance latch for the expired-token flow. It starts true and is set false the first
     * time retcode 10902 or 10903 is handled, and no method here sets it back.
     */
    private boolean isFirst=true;

    /**
     * 用于存储rx订阅,页面销毁时候注销该订阅，防止内存泄露
     * rx.Subscription
     */
    private Map<String, Subscription> subscriptionMap = new HashMap<>();

    /**
     * Called once at the end of onCreate, after the layout is set, views are bound, the status bar
     * is styled and the dialogs exist, but before the activity is registered with ActivityManager.
     */
    protected abstract void init();

    /**
     * Returning 0 skips setContentView, so the subclass must supply its own content in that case.
     */
    protected abstract int getContentView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is requested on every API level except 26 (Android 8.0); on that level no
        // orientation is requested here.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The layout id is read once. A value of 0 leaves the window without a content layout from
        // this method.
        int contentView = getContentView();
        if (contentView != 0) {
            setContentView(contentView);
        }

        // Only devices that report a navigation bar get the workaround, and it is applied to the
        // android.R.id.content frame that holds the subclass layout.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        // Binding has to follow setContentView, because the annotated view fields are resolved
        // from the views inflated there.
        ButterKnife.bind(this);
        // Since lightType is 0 here, every screen starts immersive with a light status bar. A
        // subclass that wants another style can call setModeType from init(), which runs later and
        // overrides this.
        setModeType(lightType);
        // Both dialogs are built before init() and start with an empty message, so subclasses can
        // show a loader during their own setup.
        mProgressDialog = new AVLoadingIndicatorDialog(this);
        mProgressDialog.setMessage("");
        mProgressDialogNoMiss = new MyProgressDialog(this);
        mProgressDialogNoMiss.setMessage("");
        init();
        // Registration comes after init(). If init() throws, the activity never reaches
        // ActivityManager, and onDestroy's deleteActivity has nothing to remove.
        ActivityManager.getInstance().addActivity(BaseActivity.this);
        // Keeps the display awake for as long as this window is visible; the flag is never cleared
        // in this class.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Session analytics are reported only when the "agree" string in the private "isPlace"
        // preferences is non-empty. A missing key yields "" and skips the call.
        if (!StringUtil.isEmpty(getSharedPreferences("isPlace", MODE_PRIVATE).getString
                ("agree", ""))) {
            MobclickAgent.onResume(this);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preference is read again instead of being cached, so the pause is reported under the
        // same condition onResume checks, as it stands at this moment.
        if (!StringUtil.isEmpty(getSharedPreferences("isPlace", MODE_PRIVATE).getString
                ("agree", ""))) {
            MobclickAgent.onPause(this);
        }

    }

    /**
     * 根据 lightType 设置沉浸式状态栏及其模式
     *
     * @param lightType 0、其他值：浅色模式  1：深色模式  2、3：不处理
     */
    public void setModeType(int lightType) {
        switch (lightType) {
            case 0:
                // Immersive layout is applied first and the light-mode call second, so the icon
                // style is set on the already-immersive window; this case issues the pair twice.
                QMUIStatusBarHelper.immersive(this);
                QMUIStatusBarHelper.setStatusBarLightMode(this);
                QMUIStatusBarHelper.immersive(this);
                QMUIStatusBarHelper.setStatusBarLightMode(this);
                break;
            case 1:
                // Same order as case 0, but the dark-mode helper call replaces the light one.
                QMUIStatusBarHelper.immersive(this);
                QMUIStatusBarHelper.setStatusBarDarkMode(this);
                break;
            case 2:

                break;
            case 3:

                break;
            default:
                QMUIStatusBarHelper.immersive(this);
                QMUIStatusBarHelper.setStatusBarLightMode(this);
                break;
        }
    }

    //---------------设置不跟随系统字体大小变化---------
    @Override
    public Resources getResources() {
        // Runs on every resource lookup. setToDefaults gives a Configuration whose fontScale is 1,
        // and pushing it into the Resources each time means sp-based text ignores the system
        // font-size setting even if something changed it in between.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void showMessage(String message) {
        // BaseView's message hook. It behaves exactly like toast(), and the network helpers use it
        // for their offline and timeout notices.
        ToastUtil.show(message);
    }

    public void toast(String message) {
        ToastUtil.show(message);
    }

    public void showProgress(String message) {
        // A null or empty message is replaced by "", so a text left over from an earlier call does
        // not reappear.
        if (!TextUtils.isEmpty(message)) {
            mProgressDialog.setMessage(message);
        } else {
            mProgressDialog.setMessage("");
        }
        // The user can close this dialog with back or an outside tap. Dismissing it does not
        // cancel the request, whose subscription keeps running.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(true);
        // The isShowing guard means a second call while the dialog is open only updates its text
        // and does not stack another window.
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    public void showProgressNoMiss(String message) {
        if (!TextUtils.isEmpty(message)) {
            mProgressDialog.setMessage(message);
        } else {
            mProgressDialog.setMessage("");
        }
        // With cancelling disabled, only hideProgress, hideProgressNoMiss or onDestroy close it.
        // Callers must hide it in their NetCallBack, because onNext never hides it and only some
        // onError paths do.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    public void hideProgressNoMiss() {
        // The null check covers calls made before onCreate has built the dialog. This dismisses
        // the same dialog as hideProgress, so either method ends either kind of loader.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    public void hideProgress() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    protected <T extends View> T getViewById(@IdRes int id) {
        // Unchecked cast: a view of another type surfaces as ClassCastException where the caller
        // assigns the result, and an unknown id yields null.
        return (T) findViewById(id);
    }

    /**
     * Form-style request. The result reaches callBack.onResponse(success, requestCode, body) on
     * the main thread, except when the device is offline (no callback at all) or when the
     * expired-token flow takes over.
     */
    public void post(final Map args, String url, final int requestCode,
                     final NetCallBack callBack) {
        // NetRequest carries url, params and requestCode. The code is later compared with null, so
        // it is held as a reference and the int parameter is boxed here.
        final NetRequest request = new NetRequest();
        request.url = url;
        request.params = args;
        request.requestCode = requestCode;
        // Offline: a toast is shown and both hide methods run, but the callback is not called, so
        // a screen waiting for onResponse gets no answer for this request.
        if (!OkHttpUtil.isNetworkAvailable(getApplicationContext())) {
            showMessage("请打开网络连接！！！");
            hideProgress();
            hideProgressNoMiss();
        } else {
            try {
                // observeOn(io) is followed by observeOn(mainThread). The last one decides where
                // events arrive, so onError and onNext run on the Android main thread and may
                // touch views and dialogs.
                Subscription subscribe = OkHttpUtil.getResult(request, BaseActivity.this)
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Every error type, not just I/O failures, hides the dialog, shows
                                // the same timeout toast and reports onResponse(false, code, "")
                                // with an empty body.
                                hideProgress();
                                LogUtil.e("IOException e", e.toString());
                                showMessage("网络超时！稍后再试！");
                                try {
                                    callBack.onResponse(false, request.requestCode, "");
                                } catch (Exception es) {
                                    es.printStackTrace();
                                }
                            }

                            @Override
                            public void onNext(String s) {

                                // The outcome starts as ERROR and only a non-null, non-empty body
                                // turns it into SUCCESS. For example, a body of "" is later
                                // reported as onResponse(false, code, "").
                                int what = ERROR;
                                try {
                                    if (s != null && !"".equals(s)) {
                                        what = SUCCESS;
                                    }
                                } catch (Exception e) {
                                    // An Exception in the check above is reported with its
                                    // toString() as the body, and handling stops here.
                                    e.printStackTrace();
                                    LogUtil.e(TAG, e.toString());
                                    if (request.requestCode != null) {
                                        try {
                                            callBack.onResponse(false, request.requestCode, e.toString());
                                        } catch (Exception es) {
                                            es.printStackTrace();
                                        }
                                    }
                                    return;
                                } catch (Throwable t) {
                                    // A Throwable that is not an Exception is logged, reported
                                    // with the raw body and then rethrown to RxJava.
                                    LogUtil.e(TAG, s);
                                    if (request.requestCode != null) {
                                        try {
                                            callBack.onResponse(false, request.requestCode, s);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    throw t;
                                }
                                // The whole body is logged at error level for every response of
                                // this helper.
                                LogUtil.e(TAG, s);
                                // Without a request code there is nobody to notify, so the
                                // response ends after logging.
                                if (request.requestCode == null) {
                                    return;
                                }
                                // Any exception from the callback itself is caught here and only
                                // printed. A body that fails to parse as SuccessBaseBean is
                                // reported as onResponse(false, code, s).
                                try {
                                    // A null or empty body goes straight to the callback as a
                                    // failure, without any parsing.
                                    if (what == ERROR) {
                                        callBack.onResponse(false, request.requestCode, s);
                                    } else {
                                        // Only retcode is inspected. Any other retcode, including
                                        // server-side error codes, is passed on as success=true
                                        // with the raw body, so callbacks have to check retcode
                                        // themselves.
                                        SuccessBaseBean baseBean = null;
                                        try {
                                            baseBean = GsonUtil.getObject(s, SuccessBaseBean.class);
                                        } catch (Exception pe) {
                                            pe.printStackTrace();
                                        }
                                        if (baseBean == null) {
                                            callBack.onResponse(false, request.requestCode, s);
                                        } else if (10902 == baseBean.getRetcode() || 10903 == baseBean.getRetcode()) {
                                            // Only the first 10902/10903 response seen by this
                                            // activity runs the logout. For example, if three
                                            // parallel requests all return 10902, the first
                                            // triggers tokenTimeOut and the redirect, and the
                                            // other two get neither tokenTimeOut nor onResponse.
                                            if (isFirst) {
                                                // tokenTimeOut fires before the stored preferences
                                                // are cleared, so the callback can still read them;
                                                // the flag is lowered right after.
                                                callBack.tokenTimeOut(request.requestCode);
                                                isFirst=false;
                                                //退出登录，清空本地数据
                                                SharedPreferencesUtils.clear(BaseActivity.this);
                                                // Teardown order: preferences cleared, chat SDK
                                                // uninitialised, ActivityManager exit, then
                                                // LoginActivity started from this activity's
                                                // context.
                                                TUIKit.unInit();
                                                ActivityManager.getInstance().exit();
                                                startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                                            }
                                        } else {
                                            callBack.onResponse(true, request.requestCode, s);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                // The key is TAG plus requestCode. A second request with the same code replaces
                // the stored Subscription, so onDestroy only unsubscribes the newest one under
                // that key.
                subscriptionMap.put(getSubscripTag(requestCode), subscribe);
            } catch (JSONException e) {
                // getResult declares JSONException, so it can fail while the request is being
                // built. Then nothing is subscribed, the callback is not called, and only the
                // dialog closes.
                LogUtil.e("JSONException", e.toString());
                hideProgress();
            } catch (Exception e) {
                e.printStackTrace();
                hideProgress();
            }
        }
    }

    /**
     * Concatenates without a separator, for example "HomeActivity" and 3 give "HomeActivity3".
     * Within one activity the prefix is fixed, so distinct codes give distinct keys, but view ids
     * from debounceClicks share this key space with request codes.
     */
    String getSubscripTag(int requestCode) {
        return TAG + requestCode;
    }

    /**
     * 公共Json请求
     */
    public void postJson(final Map args, String url, final int requestCode, final NetCallBack callBack) {
        // Same flow as post, built on OkHttpUtil.getResultBean. The differences are that the
        // offline case still notifies the callback and that bodies for codes flagged by
        // HandlerCode are kept out of the log.
        final NetRequest request = new NetRequest();
        request.url = url;
        request.params = args;
        request.requestCode = requestCode;
        if (!OkHttpUtil.isNetworkAvailable(getApplicationContext())) {
            showMessage("请打开网络连接！！！");
            hideProgress();
            hideProgressNoMiss();
            // Unlike post, the offline branch calls onResponse(false, code, ""), so JSON callers
            // also hear about a missing connection. A throwing callback is caught and only
            // printed.
            try {
                callBack.onResponse(false, request.requestCode, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // The same main-thread delivery applies, because observeOn(mainThread) is the last
                // scheduler in the chain.
                Subscription subscribe = OkHttpUtil.getResultBean(request, BaseActivity.this)
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Identical to post: dialog hidden, timeout toast, empty-body
                                // failure for any error.
                                hideProgress();
                                LogUtil.e("IOException e", e.toString());
                                showMessage("网络超时！稍后再试！");
                                try {
                                    callBack.onResponse(false, request.requestCode, "");
                                } catch (Exception es) {
                                    es.printStackTrace();
                                }
                            }

                            @Override
                            public void onNext(String s) {
                                int what = ERROR;
                                try {
                                    if (s != null && !"".equals(s)) {
                                        what = SUCCESS;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // For request codes that HandlerCode.containsSensitivePayload
                                    // flags, a placeholder is logged instead of the exception
                                    // text.
                                    if (HandlerCode.containsSensitivePayload(request.requestCode)) {
                                        LogUtil.e(TAG, "[Sensitive response hidden]");
                                    } else {
                                        LogUtil.e(TAG, e.toString());
                                    }
                                    if (request.requestCode != null) {
                                        try {
                                            callBack.onResponse(false, request.requestCode, e.toString());
                                        } catch (Exception es) {
                                            es.printStackTrace();
                                        }
                                    }
                                    return;
                                } catch (Throwable t) {
                                    // The same flag decides whether the raw body may be logged
                                    // before the Throwable is rethrown. The callback still
                                    // receives the full body.
                                    if (HandlerCode.containsSensitivePayload(request.requestCode)) {
                                        LogUtil.e(TAG, "[Sensitive response hidden]");
                                    } else {
                                        LogUtil.e(TAG, s);
                                    }
                                    if (request.requestCode != null) {
                                        try {
                                            callBack.onResponse(false, request.requestCode, s);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    throw t;
                                }
                                // The normal response log follows the same rule: flagged codes log
                                // only the placeholder, while the callback further down still gets
                                // the complete string.
                                if (HandlerCode.containsSensitivePayload(request.requestCode)) {
                                    LogUtil.e(TAG, "[Sensitive response hidden]");
                                } else {
                                    LogUtil.e(TAG, s);
                                }
                                if (request.requestCode == null) {
                                    return;
                                }
                                try {
                                    // From here on the decision logic matches post: an empty body
                                    // fails, an unparseable body fails, 10902/10903 start the
                                    // logout and everything else succeeds.
                                    if (what == ERROR) {
                                        callBack.onResponse(false, request.requestCode, s);
                                    } else {
                                        SuccessBaseBean baseBean = null;
                                        try {
                                            baseBean = GsonUtil.getObject(s, SuccessBaseBean.class);
                                        } catch (Exception pe) {
                                            pe.printStackTrace();
                                        }
                                        if (baseBean == null) {
                                            callBack.onResponse(false, request.requestCode, s);
                                        } else if (10902 == baseBean.getRetcode() || 10903 == baseBean.getRetcode()) {
                                            // isFirst is shared by all the request helpers of this
                                            // activity, so an expiry handled here also silences
                                            // later expiries from post, get or the others.
                                            if (isFirst) {
                                                callBack.tokenTimeOut(request.requestCode);
                                                isFirst=false;
                                                //退出登录，清空本地数据
                                                SharedPreferencesUtils.clear(BaseActivity.this);
                                                TUIKit.unInit();
                                                ActivityManager.getInstance().exit();
                                                // A fixed marker is logged just before the login
                                                // screen is started.
                                                LogUtil.e("LoginActivity", "LoginActivity-------------" +
                                                        "BaseActivity255");
                                                startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                                            }
                                        } else {
                                            callBack.onResponse(true, request.requestCode, s);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                // Stored under the same TAG-plus-code key as the other helpers, so a JSON request
                // and a form request with the same code overwrite each other's entry.
                subscriptionMap.put(getSubscripTag(requestCode), subscribe);

            } catch (JSONException e) {
                LogUtil.e("JSONException", e.toString());
                hideProgress();
            } catch (Exception e) {
                e.printStackTrace();
                hideProgress();
            }
        }
    }

    /**
     * PUT-style variant built on OkHttpUtil.getPutResultBean, taking a HashMap. Offline handling
     * matches post: toast and hidden dialogs, but no callback.
     */
    public void putJson(final HashMap args, String url, final int requestCode, final NetCallBack callBack) {
        final NetRequest request = new NetRequest();
        request.url = url;
        request.params = args;
        request.requestCode = requestCode;
        if (!OkHttpUtil.isNetworkAvailable(getApplicationContext())) {
            showMessage("请打开网络连接！！！");
            hideProgress();
            hideProgressNoMiss();
        } else {
            try {
                // getPutResultBean declares JSONException, which the first catch below handles by
                // hiding the dialog.
                Subscription subscribe = OkHttpUtil.getPutResultBean(request, BaseActivity.this)
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any failure hides the loader and reports an empty-body failure;
                                // the toast text is the same as in the other helpers.
                                hideProgress();
                                LogUtil.e("IOException e", e.toString());
                                showMessage("网络超时！稍后再试！");
                                try {
                                    callBack.onResponse(false, request.requestCode, "");
                                } catch (Exception es) {
                                    es.printStackTrace();
                                }
                            }

                            @Override
                            public void onNext(String s) {
                                // Logs the delivering thread's name, which is the main thread
                                // because observeOn(mainThread) comes last.
                                LogUtil.d("onNext thread name", Thread.currentThread().getName());
                                int what = ERROR;
                                try {
                                    if (s != null && !"".equals(s)) {
                                        what = SUCCESS;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtil.e(TAG, e.toString());
                                    if (request.requestCode != null) {
                                        try {
                                            callBack.onResponse(false, request.requestCode, e.toString());
                                        } catch (Exception es) {
                                            es.printStackTrace();
                                        }
                                    }
                                    return;
                                } catch (Throwable t) {
                                    LogUtil.e(TAG, s);
                                    if (request.requestCode != null) {
                                        try {
                                            callBack.onResponse(false, request.requestCode, s);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    throw t;
                                }
                                // Unlike postJson, bodies are always logged in full here, whatever
                                // the request code.
                                LogUtil.e(TAG, s);
                                if (request.requestCode == null) {
                                    return;
                                }
                                try {
                                    if (what == ERROR) {
                                        callBack.onResponse(false, request.requestCode, s);
                                    } else {
                                        SuccessBaseBean baseBean = null;
                                        try {
                                            baseBean = GsonUtil.getObject(s, SuccessBaseBean.class);
                                        } catch (Exception pe) {
                                            pe.printStackTrace();
                                        }
                                        if (baseBean == null) {
                                            callBack.onResponse(false, request.requestCode, s);
                                        } else if (10902 == baseBean.getRetcode() || 10903 == baseBean.getRetcode()) {
                                            // Same one-time logout guarded by the shared isFirst
                                            // latch.
                                            if (isFirst) {
                                                callBack.tokenTimeOut(request.requestCode);
                                                isFirst=false;
                                                //退出登录，清空本地数据
                                                SharedPreferencesUtils.clear(BaseActivity.this);
                                                TUIKit.unInit();
                                                ActivityManager.getInstance().exit();
                                                LogUtil.e("LoginActivity", "LoginActivity-------------" +
                                                        "BaseActivity255");
                                                startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                                            }
                                        } else {
                                            callBack.onResponse(true, request.requestCode, s);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                // Kept so that onDestroy can stop delivery if the screen closes before the PUT
                // answers.
                subscriptionMap.put(getSubscripTag(requestCode), subscribe);
            } catch (JSONException e) {
                LogUtil.e("JSONException", e.toString());
                hideProgress();
            } catch (Exception e) {
                e.printStackTrace();
                hideProgress();
            }
        }
    }

    /**
     * Signs a parameter map. The keys are sorted, the sorted map is serialised to JSON (Android's
     * org.json keeps insertion order), a fixed string is appended and the MD5 of the result is
     * stored. For example, {b=2, a=1} is serialised as {"a":1,"b":2} before the string is
     * appended.
     */
    private HashMap getTrueMap(HashMap map) {
        Map<String, Object> inputmap = sortMapByKey(map);
        JSONObject json = new JSONObject(inputmap);
        // The hash input is the JSON text immediately followed by this string, with nothing in
        // between.
        String key = "|YOUR_SIGN_SECRET";
        // Writes into the caller's own map and returns it. A "sign" entry already present is part
        // of the hashed JSON and is then overwritten.
        map.put("sign", Md5Util.md5(json.toString() + key));
        // Logs only the sorted JSON, without the appended string.
        LogUtil.e("json", json.toString());
        return map;
    }

    /**
     * Returns the caller's map as is, with no sign entry added; the sorted copy and the JSONObject
     * do not feed into the result.
     */
    private HashMap getTrueMapJson(HashMap map) {
        Map<String, Object> inputmap = sortMapByKey(map);
        JSONObject json = new JSONObject(inputmap);
        return map;
    }

    /**
     * Copies the entries into a TreeMap, so keys come back in String natural order, with uppercase
     * before lowercase: "Sign", "appId", "name". A null key throws NullPointerException, and the
     * input map is left unchanged.
     */
    public static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        Map<String, Object> sortMap = new TreeMap<String, Object>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            sortMap.put(entry.getKey(), entry.getValue());
        }
        return sortMap;
    }

    /**
     * GET variant via OkHttpUtil.getResultGet. Offline handling matches post, and it additionally
     * hides the loader whenever the callback itself throws.
     */
    public void get(final Map args, String url, final int requestCode,
                    final NetCallBack callBack) {
        final NetRequest request = new NetRequest();
        request.url = url;
        request.params = args;
        request.requestCode = requestCode;
        if (!OkHttpUtil.isNetworkAvailable(getApplicationContext())) {
            showMessage("请打开网络连接！！！");
            hideProgress();
            hideProgressNoMiss();
        } else {
            try {
                // There is only one catch for the whole setup here: any exception while building
                // or subscribing hides the dialog and is printed.
                Subscription subscribe = OkHttpUtil.getResultGet(request, BaseActivity.this)
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any error hides the loader, shows the timeout toast and reports
                                // an empty-body failure.
                                hideProgress();
                                LogUtil.e("IOException e", e.toString());
                                showMessage("网络超时！稍后再试！");
                                try {
                                    callBack.onResponse(false, request.requestCode, "");
                                } catch (Exception es) {
                                    es.printStackTrace();
                                }

                            }

                            @Override
                            public void onNext(String s) {
                                int what = ERROR;
                                try {
                                    if (s != null && !"".equals(s)) {
                                        what = SUCCESS;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtil.e(TAG, e.toString());
                                    if (request.requestCode != null) {
                                        try {
                                            callBack.onResponse(false, request.requestCode, e.toString());
                                        } catch (Exception es) {
                                            es.printStackTrace();
                                            // If the failure callback throws, the loader is still
                                            // closed so the screen is not left blocked.
                                            hideProgress();
                                        }
                                    }
                                    return;
                                } catch (Throwable t) {
                                    LogUtil.e(TAG, s);
                                    if (request.requestCode != null) {
                                        try {
                                            callBack.onResponse(false, request.requestCode, s);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            hideProgress();
                                        }
                                    }
                                    throw t;
                                }
                                // The full body is logged before the null-code check, as in post.
                                LogUtil.e(TAG, s);
                                if (request.requestCode == null) {
                                    return;
                                }
                                try {
                                    if (what == ERROR) {
                                        callBack.onResponse(false, request.requestCode, s);
                                    } else {
                                        SuccessBaseBean baseBean = null;
                                        try {
                                            baseBean = GsonUtil.getObject(s, SuccessBaseBean.class);
                                        } catch (Exception pe) {
                                            pe.printStackTrace();
                                        }
                                        if (baseBean == null) {
                                            callBack.onResponse(false, request.requestCode, s);
                                        } else if (10902 == baseBean.getRetcode() || 10903 == baseBean.getRetcode()) {
                                            // Expired token: the same shared one-time logout as
                                            // the other helpers.
                                            if (isFirst) {
                                                callBack.tokenTimeOut(request.requestCode);
                                                isFirst=false;
                                                //退出登录，清空本地数据
                                                SharedPreferencesUtils.clear(BaseActivity.this);
                                                TUIKit.unInit();
                                                ActivityManager.getInstance().exit();
                                                LogUtil.e("LoginActivity", "LoginActivity-------------" +
                                                        "BaseActivity255");
                                                startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                                            }
                                        } else {
                                            callBack.onResponse(true, request.requestCode, s);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A throwing callback in the normal path also closes the
                                    // loader here, which post does not do.
                                    hideProgress();
                                }
                            }
                        });
                subscriptionMap.put(getSubscripTag(requestCode), subscribe);
            } catch (Exception e) {
                e.printStackTrace();
                hideProgress();
            }
        }
    }

    /**
     * Uploads one file with the form params via OkHttpUtil.getResultFile. Offline only shows a
     * toast, without hiding dialogs or calling back, and no path in this method hides the loader,
     * so the callback must.
     */
    public void postFile(final Map args, String url, final int requestCode, File file,
                         final NetCallBack callBack) {
        final NetRequest request = new NetRequest();
        request.url = url;
        request.params = args;
        request.requestCode = requestCode;
        if (!OkHttpUtil.isNetworkAvailable(getApplicationContext())) {
            showMessage("请打开网络连接！！！");
        } else {
            try {
                // The file is handed to getResultFile unchanged, with no null or existence check
                // in this method.
                Subscription subscribe = OkHttpUtil.getResultFile(request, file, BaseActivity.this)
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Unlike post and get, an upload error does not hide the loader;
                                // it only logs, shows the toast and reports an empty-body failure.
                                LogUtil.e("IOException e", e.toString());
                                showMessage("网络超时！稍后再试！");
                                try {
                                    callBack.onResponse(false, request.requestCode, "");
                                } catch (Exception es) {
                                    es.printStackTrace();
                                }

                            }

                            @Override
                            public void onNext(String s) {
                                int what = ERROR;
                                try {
                                    if (s != null && !"".equals(s)) {
                                        what = SUCCESS;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtil.e(TAG, e.toString());
                                    if (request.requestCode != null) {
                                        try {
                                            callBack.onResponse(false, request.requestCode, e.toString());
                                        } catch (Exception es) {
                                            es.printStackTrace();
                                        }
                                    }
                                    return;
                                } catch (Throwable t) {
                                    LogUtil.e(TAG, s);
                                    if (request.requestCode != null) {
                                        try {
                                            callBack.onResponse(false, request.requestCode, s);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    throw t;
                                }
                                // Successful upload bodies are logged in full, as in post.
                                LogUtil.e(TAG, s);
                                if (request.requestCode == null) {
                                    return;
                                }
                                try {
                                    if (what == ERROR) {
                                        callBack.onResponse(false, request.requestCode, s);
                                    } else {
                                        SuccessBaseBean baseBean = null;
                                        try {
                                            baseBean = GsonUtil.getObject(s, SuccessBaseBean.class);
                                        } catch (Exception pe) {
                                            pe.printStackTrace();
                                        }
                                        if (baseBean == null) {
                                            callBack.onResponse(false, request.requestCode, s);
                                        } else if (10902 == baseBean.getRetcode() || 10903 == baseBean.getRetcode()) {
                                            // An expired token during upload triggers the same
                                            // shared one-time logout.
                                            if (isFirst) {
                                                callBack.tokenTimeOut(request.requestCode);
                                                isFirst=false;
                                                //退出登录，清空本地数据
                                                SharedPreferencesUtils.clear(BaseActivity.this);
                                                TUIKit.unInit();
                                                ActivityManager.getInstance().exit();
                                                LogUtil.e("LoginActivity", "LoginActivity-------------" +
                                                        "BaseActivity255");
                                                startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                                            }
                                        } else {
                                            callBack.onResponse(true, request.requestCode, s);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                // A later upload with the same request code replaces this entry in the map.
                subscriptionMap.put(getSubscripTag(requestCode), subscribe);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Multi-file upload: type and the file list are passed to OkHttpUtil.getResultFileList
     * together with the HashMap params. Offline and error handling match postFile, so dialogs are
     * never hidden here.
     */
    public void postFileList(final HashMap args, String type, String url, final int requestCode, List<File> file,
                             final NetCallBack callBack) {
        final NetRequest request = new NetRequest();
        request.url = url;
        request.params = args;
        request.requestCode = requestCode;
        if (!OkHttpUtil.isNetworkAvailable(getApplicationContext())) {
            showMessage("请打开网络连接！！！");
        } else {
            try {
                Subscription subscribe = OkHttpUtil.getResultFileList(request, type, file, BaseActivity.this)
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Same as postFile: the error is logged, the toast is shown and an
                                // empty-body failure is sent, while the loader stays as it is.
                                LogUtil.e("IOException e", e.toString());
                                showMessage("网络超时！稍后再试！");
                                try {
                                    callBack.onResponse(false, request.requestCode, "");
                                } catch (Exception es) {
                                    es.printStackTrace();
                                }
                            }

                            @Override
                            public void onNext(String s) {
                                int what = ERROR;
                                try {
                                    if (s != null && !"".equals(s)) {
                                        what = SUCCESS;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtil.e(TAG, e.toString());
                                    if (request.requestCode != null) {
                                        try {
                                            callBack.onResponse(false, request.requestCode, e.toString());
                                        } catch (Exception es) {
                                            es.printStackTrace();
                                        }
                                    }
                                    return;
                                } catch (Throwable t) {
                                    LogUtil.e(TAG, s);
                                    if (request.requestCode != null) {
                                        try {
                                            callBack.onResponse(false, request.requestCode, s);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    throw t;
                                }
                                // The response log is not filtered by request code.
                                LogUtil.e(TAG, s);
                                if (request.requestCode == null) {
                                    return;
                                }
                                try {
                                    if (what == ERROR) {
                                        callBack.onResponse(false, request.requestCode, s);
                                    } else {
                                        SuccessBaseBean baseBean = null;
                                        try {
                                            baseBean = GsonUtil.getObject(s, SuccessBaseBean.class);
                                        } catch (Exception pe) {
                                            pe.printStackTrace();
                                        }
                                        if (baseBean == null) {
                                            callBack.onResponse(false, request.requestCode, s);
                                        } else if (10902 == baseBean.getRetcode() || 10903 == baseBean.getRetcode()) {
                                            // Shares the one-time expired-token handling through
                                            // isFirst.
                                            if (isFirst) {
                                                callBack.tokenTimeOut(request.requestCode);
                                                isFirst=false;
                                                //退出登录，清空本地数据
                                                SharedPreferencesUtils.clear(BaseActivity.this);
                                                TUIKit.unInit();
                                                ActivityManager.getInstance().exit();
                                                LogUtil.e("LoginActivity", "LoginActivity-------------" +
                                                        "BaseActivity255");
                                                startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                                            }
                                        } else {
                                            callBack.onResponse(true, request.requestCode, s);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                // Stored so that onDestroy can stop a pending multi-upload from calling back into
                // a destroyed screen.
                subscriptionMap.put(getSubscripTag(requestCode), subscribe);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * DELETE variant via OkHttpUtil.getDeleteResult. requestCode is not final, but the anonymous
     * Subscriber only reads it through the final request object. Offline only shows a toast.
     */
    public void delete(final HashMap args, String url, int requestCode, final NetCallBack callBack) {
        final NetRequest request = new NetRequest();
        request.url = url;
        request.params = args;
        request.requestCode = requestCode;
        if (!OkHttpUtil.isNetworkAvailable(getApplicationContext())) {
            showMessage("请打开网络连接！！！");
        } else {
            try {
                Subscription subscribe = OkHttpUtil.getDeleteResult(request, BaseActivity.this)
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors neither hide the loader nor distinguish their cause: the
                                // toast is the same and the callback gets an empty body.
                                LogUtil.e("IOException e", e.toString());
                                showMessage("网络超时！稍后再试！");
                                try {
                                    callBack.onResponse(false, request.requestCode, "");
                                } catch (Exception es) {
                                    es.printStackTrace();
                                }

                            }

                            @Override
                            public void onNext(String s) {
                                int what = ERROR;
                                try {
                                    if (s != null && !"".equals(s)) {
                                        what = SUCCESS;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtil.e(TAG, e.toString());
                                    if (request.requestCode != null) {
                                        try {
                                            callBack.onResponse(false, request.requestCode, e.toString());
                                        } catch (Exception es) {
                                            es.printStackTrace();
                                        }
                                    }
                                    return;
                                } catch (Throwable t) {
                                    LogUtil.e(TAG, s);
                                    if (request.requestCode != null) {
                                        try {
                                            callBack.onResponse(false, request.requestCode, s);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    throw t;
                                }
                                // Logged in full before the callback, as in the other form-style
                                // helpers.
                                LogUtil.e(TAG, s);
                                if (request.requestCode == null) {
                                    return;
                                }
                                try {
                                    if (what == ERROR) {
                                        callBack.onResponse(false, request.requestCode, s);
                                    } else {
                                        SuccessBaseBean baseBean = null;
                                        try {
                                            baseBean = GsonUtil.getObject(s, SuccessBaseBean.class);
                                        } catch (Exception pe) {
                                            pe.printStackTrace();
                                        }
                                        if (baseBean == null) {
                                            callBack.onResponse(false, request.requestCode, s);
                                        } else if (10902 == baseBean.getRetcode() || 10903 == baseBean.getRetcode()) {
                                            // The same one-time logout through the shared isFirst
                                            // flag.
                                            if (isFirst) {
                                                callBack.tokenTimeOut(request.requestCode);
                                                isFirst=false;
                                                //退出登录，清空本地数据
                                                SharedPreferencesUtils.clear(BaseActivity.this);
                                                TUIKit.unInit();
                                                ActivityManager.getInstance().exit();
                                                LogUtil.e("LoginActivity", "LoginActivity-------------" +
                                                        "BaseActivity255");
                                                startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                                            }
                                        } else {
                                            callBack.onResponse(true, request.requestCode, s);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                // Last of the request helpers; all of them share this map and its key scheme.
                subscriptionMap.put(getSubscripTag(requestCode), subscribe);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first and the cleanup follows. Both dialogs are dismissed, so no
        // open dialog outlives the window.
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();

        }
        if (progress != null) {
            progress.dismiss();

        }
        // Unsubscribing stops the anonymous Subscribers, which hold a reference to this activity,
        // from receiving results after destruction.
        unsubscribeRx();
        // Balances the addActivity call made at the end of onCreate.
        ActivityManager.getInstance().deleteActivity(this);
    }

    /**
     * 注销rx
     */
    private void unsubscribeRx() {
        // Subscriptions that are already finished are skipped. The map is cleared afterwards, so a
        // second call does nothing.
        if (!subscriptionMap.isEmpty()) {
            Set<String> keys = subscriptionMap.keySet();
            for (String key : keys) {
                Subscription subscription = subscriptionMap.get(key);
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
            subscriptionMap.clear();
        }
    }

    /**
     * Swaps ViewPager's private mScroller for a FixedSpeedScroller by reflection, which affects
     * only the pager passed in.
     */
    public void setViewPagerScrollSpeed(ViewPager viewPager) {
        try {
            Field mScroller = null;
            // If the field is missing or cannot be set, the empty catches below swallow the error
            // and the pager keeps its own scroller.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * Takes a View so that it matches the signature android:onClick requires, letting layouts wire
     * a back button straight to finish().
     */
    public void back(View view) {
        finish();
    }

    /**
     * A separate platform ProgressDialog, not the loading dialog used by the request helpers. It
     * is created lazily on the first true call.
     */
    protected void setInProgress(boolean inProgress, String title) {
        if (inProgress) {
            if (progress == null) {
                progress = new ProgressDialog(this);
                // The title and the fixed message are set only when the dialog is first created,
                // so later calls with another title keep showing the first one.
                progress.setTitle(title);
                progress.setMessage("请稍等");
                progress.setCanceledOnTouchOutside(false);
            }
            // show() runs on every true call; onDestroy dismisses this dialog through the progress
            // field.
            progress.show();
        } else {
            // Hiding before the dialog exists, or while it is already hidden, does nothing.
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        }
    }

    /**
     * Wraps RxViewUtils.clicks with a window argument of 500L, so the handler is managed like a
     * network subscription and stopped in onDestroy.
     */
    public void debounceClicks(View view, Action1<Void> onNext) {
        Subscription cs = RxViewUtils.clicks(view, 500L, onNext);
        // The key is TAG plus the view id. A view without an id, or one whose id equals a pending
        // request code, overwrites that entry, and only the surviving Subscription is unsubscribed
        // on destroy.
        subscriptionMap.put(getSubscripTag(view.getId()), cs);
    }
}
