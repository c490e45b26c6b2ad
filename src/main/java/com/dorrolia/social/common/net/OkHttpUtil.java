/*
 * Builds signed HTTP requests for form, JSON, PUT, GET, DELETE and multipart upload calls, and
 * wraps each one as a cold RxJava 1 Observable<String>. On subscription a request method picks a
 * token from the "LoginState" SharedPreferences, builds the body, adds the headers from
 * getCommonHeaders, creates a new OkHttpClient and enqueues the call. The callback either emits
 * the whole response body once and completes, or errors on an IOException or a non-2xx status.
 * Five of the seven request methods write their chosen token into the static token field, which
 * all threads share. getResultBean keeps its token local, and getResultFileList sends no common
 * headers.
 */
package com.dorrolia.social.common.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.dorrolia.social.util.ChannelUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.Md5Util;
import com.dorrolia.social.util.StringUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

/**
 * HTTP 网络工具类
 */
public class OkHttpUtil {
    /**
     * Media type for the JSON bodies built in getResultBean and getPutResultBean.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Used as the multipart type for the single-file upload in getResultFile.
     */
    private static final MediaType FROM_DATA = MediaType.parse("multipart/form-data");
    /**
     * Every image part in getResultFileList is labeled with this type, whatever the file actually
     * holds.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Shared by every thread. getResult, getPutResultBean, getResultGet, getResultFile and
     * getDeleteResult overwrite it on each subscription, so it holds whichever token was chosen
     * last. getResultGet with a LOGIN request code reads it without setting it.
     */
    public static String token = "";

    /**
     * Sent as the appKey header, and hashed with APP_SECRET and a per-request uuid to form
     * originalBodySign in getCommonHeaders.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * Never sent as a header; it only enters the MD5 input in getCommonHeaders.
     */
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * Read and written only through getServiceId and setServiceId; no request built in this class
     * uses it.
     */
    public static String serviceId = "";

    private int type;

    public static String getServiceId() {
        return serviceId;
    }

    public static void setServiceId(String id) {
        serviceId = id;
    }


    /**
     * Sends netRequest.params as a form-encoded POST. Nothing is sent until subscription, and each
     * subscription sends a fresh request with a new uuid and signature.
     */
    public static Observable<String> getResult(final NetRequest netRequest, final Context finalActivity) throws Exception {
        // The OnSubscribe body runs on the subscribing thread but only builds and enqueues the
        // call. Subscribe therefore returns at once, and events arrive later from OkHttp's
        // dispatcher thread.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // An already-unsubscribed subscriber gets no request. Unsubscribing after enqueue
                // does not cancel the call, because nothing links the subscription to it.
                if (!subscriber.isUnsubscribed()) {
                    FormBody.Builder builder = new FormBody.Builder();
                    // Null or empty params give an empty form body. Values pass through
                    // String.valueOf, so a null value is sent as the text "null" and an Integer 5
                    // as "5".
                    if (netRequest.params != null && !netRequest.params.isEmpty()) {
                        for (String key_name : netRequest.params.keySet()) { // 得到每个key多对用value的值
                            builder.add(key_name, String.valueOf(netRequest.params.get(key_name)));
                        }
                    }

                    Request.Builder requestBuilder = new Request.Builder().url(netRequest.url)
                            .post(builder.build());

                    // LOGIN and SEND_MESSAGE_REGISTER use only onceToken; every other code prefers
                    // token and falls back to onceToken. When both are missing the token is "" and
                    // getCommonHeaders leaves out Authorization.
                    SharedPreferences userSeeting = finalActivity.getSharedPreferences("LoginState", Context.MODE_PRIVATE);
                    if (HandlerCode.LOGIN == netRequest.requestCode || HandlerCode.SEND_MESSAGE_REGISTER == netRequest.requestCode) {
                        token = userSeeting.getString("onceToken", "");
                    } else {
                        token = userSeeting.getString("token", "");
                        if (StringUtil.isEmpty(token)) {
                            token = userSeeting.getString("onceToken", "");
                        }
                    }
                    LogUtil.d("token", "[hidden]");
                    // The signature covers netRequest.url, the same url the request goes to. The
                    // channel lookup uses the application context instead of finalActivity.
                    Map<String, String> commonHeaders = getCommonHeaders(Utils.getApp().getApplicationContext(), netRequest.url, token);
                    for (String key : commonHeaders.keySet()) {
                        requestBuilder.addHeader(key, commonHeaders.get(key));
                    }
                    Request request = requestBuilder.build();
                    //2 得到 具体操作的类
                    OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
                    // setDebugModel adds nothing, so each subscription gets a new client with
                    // OkHttp's default timeouts.
                    setDebugModel(builder2);
                    OkHttpClient build = builder2.build();
                    Call call = build.newCall(request);

                    // Both callbacks run on OkHttp's worker thread, so the subscriber receives
                    // onNext, onCompleted or onError there unless it switches threads itself.
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            subscriber.onError(e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            LogUtil.d("thread name", Thread.currentThread().getName());
                            LogUtil.e("Response", response.toString());
                            if (response.isSuccessful()) {//回调的方法执行在子线程。

                                // Reads the whole body into memory as one string, which also
                                // closes the response.
                                String string = response.body().string();
                                subscriber.onNext(string);
                                subscriber.onCompleted();

                            } else {
                                // A non-2xx status becomes a Throwable with an empty message; the
                                // status code shows only in the Response log line.
                                subscriber.onError(new Throwable(""));
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Sends params as a JSON POST and computes its Authorization token locally from authMode and
     * the request code, leaving the static token unchanged. Body and token logging is skipped for
     * sensitive request codes or when suppressNetworkLog is set.
     */
    public static Observable<String> getResultBean(final NetRequest netRequest, final Context finalActivity) throws Exception {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    Request.Builder requestBuilder;
                    // JSON is chosen when params has entries or isForceJsonBodyRequest is true.
                    // With params null and a forced code the body is "{}", and with params empty
                    // and forced, mapToJson also gives "{}". With params empty and not forced, an
                    // empty form body is sent instead.
                    if ((netRequest.params != null && !netRequest.params.isEmpty()) || isForceJsonBodyRequest(netRequest)) {
                        String json;
                        if (netRequest.params == null) {
                            json = "{}";
                        } else {
                            json = mapToJson(netRequest.params);
                        }

                        RequestBody requestBody = RequestBody.create(JSON, json);//json为String类型的json数据
                        if (HandlerCode.containsSensitivePayload(netRequest.requestCode) || netRequest.suppressNetworkLog) {
                            LogUtil.e("json:", "[Sensitive request body hidden]");
                        } else {
                            LogUtil.e("json:", json);
                        }
                        requestBuilder = new Request.Builder().url(netRequest.url)
                                .post(requestBody);
                    } else {
                        FormBody.Builder requestBody = new FormBody.Builder();
                        requestBuilder = new Request.Builder().url(netRequest.url)
                                .post(requestBody.build());
                    }
                    SharedPreferences userSeeting = finalActivity.getSharedPreferences("LoginState", Context.MODE_PRIVATE);
                    // This request uses its own token and leaves the shared static token untouched
                    String authToken = "";
                    // authMode is tested before any request code, so even LOGIN follows this rule
                    // under AUTH_MODE_LOGGED_IN_ONLY. A stored non-empty userId counts as logged
                    // in, and then token is used with onceToken as fallback. Without a userId,
                    // authToken stays "" and no Authorization header is sent.
                    if (netRequest.authMode == NetRequest.AUTH_MODE_LOGGED_IN_ONLY) {
                        boolean loggedIn = !StringUtil.isEmpty(userSeeting.getString("userId", ""));
                        authToken = loggedIn ? userSeeting.getString("token", "") : "";
                        if (loggedIn && StringUtil.isEmpty(authToken)) {
                            authToken = userSeeting.getString("onceToken", "");
                        }
                    } else if (HandlerCode.WECHAT_OAUTH_LOGIN == netRequest.requestCode) {
                        authToken = "";
                    } else if (HandlerCode.LOGIN == netRequest.requestCode || HandlerCode.SEND_MESSAGE_REGISTER == netRequest.requestCode) {
                        // Same onceToken-only rule as getResult uses for LOGIN and
                        // SEND_MESSAGE_REGISTER.
                        authToken = userSeeting.getString("onceToken", "");
                    } else {
                        // Default rule: token first, then onceToken.
                        authToken = userSeeting.getString("token", "");
                        if (StringUtil.isEmpty(authToken)) {
                            authToken = userSeeting.getString("onceToken", "");
                        }
                    }
                    if (!HandlerCode.containsSensitivePayload(netRequest.requestCode) && !netRequest.suppressNetworkLog) {
                        LogUtil.d("token", "[hidden]");
                    }
                    // Headers are signed over netRequest.url with the locally chosen authToken
                    // rather than the static token.
                    Map<String, String> commonHeaders = getCommonHeaders(Utils.getApp().getApplicationContext(), netRequest.url, authToken);
                    for (String key : commonHeaders.keySet()) {
                        requestBuilder.addHeader(key, commonHeaders.get(key));
                    }
                    Request request = requestBuilder.build();
                    //2 得到 具体操作的类
                    OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
                    // suppressNetworkLog is passed on, but both setDebugModel overloads leave the
                    // builder unchanged.
                    setDebugModel(builder2, netRequest.suppressNetworkLog);
                    OkHttpClient build = builder2.build();
                    Call call = build.newCall(request);

                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            subscriber.onError(e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            LogUtil.d("thread name", Thread.currentThread().getName());
                            LogUtil.e("Response", response.toString());
                            if (response.isSuccessful()) {//回调的方法执行在子线程。

                                String string = response.body().string();
                                subscriber.onNext(string);
                                subscriber.onCompleted();

                            } else {
                                subscriber.onError(new Throwable(""));
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Returns the headers sent with each signed request. A per-call uuid gives originalBodySign =
     * MD5 of "APP_KEY&APP_SECRET&uuid", and link is the MD5 of the url path joined to that value.
     * sign is the MD5 of the sorted header pairs joined the same way, upper-cased.
     */
    private static Map<String, String> getCommonHeaders(Context context, String url, String token) {
        String uuid = UUID.randomUUID().toString();
        String timestamp = System.currentTimeMillis() + "";
        String channelId = ChannelUtil.getChannel(context);
        String original = APP_KEY + "&" + APP_SECRET + "&" + uuid;
        String originalBodySign = Md5Util.md5(original);

        url = url.replace("http://", "").replace("https://", "");
        String requestPath = url.substring(url.indexOf("/"));
        LogUtils.d("requestPath -- " + requestPath);
        // Example: "/api/user" becomes "/api/user&" followed by originalBodySign, and link is the
        // MD5 of that whole string.
        requestPath = requestPath + "&" + originalBodySign;
        String link = Md5Util.md5(requestPath);

        Map<String, String> map = new HashMap<String, String>();
        map.put("appKey", APP_KEY);
        map.put("uuid", uuid);
        map.put("platform", "1");
        map.put("channelId", channelId);
        map.put("appVersionName", AppUtils.getAppVersionName());
        map.put("appVersionCode", "" + AppUtils.getAppVersionCode());
        map.put("timestamp", timestamp);
        map.put("link", link);
        // Authorization is added only for a non-empty token and carries the raw token with no
        // scheme prefix. Because it is put before signing, it is one of the signed pairs.
        if (!StringUtil.isEmpty(token)) {
            String newToken = "" + token;
            map.put("Authorization", newToken);
        }

        List<String> list = new ArrayList<String>();

        // HashMap order is arbitrary, which is why the pairs are sorted before hashing.
        for (String key : map.keySet()) {
            String value = map.get(key);
            list.add(key + "=" + value);
        }

        // Natural String order is case-sensitive, so "Authorization=..." sorts before
        // "appKey=...", since uppercase letters come before lowercase ones.
        Collections.sort(list);
        // The signed text is the JSON array form, for example ["Authorization=t","appKey=k",...],
        // with quotes and commas, not a plain joined string.
        String joinString = GsonUtils.toJson(list);
        String sign = Md5Util.md5(joinString + "&" + originalBodySign);
        // Headers put after this point (sign, clientid, Content-Type, deviceId) are not covered by
        // the signature.
        map.put("sign", sign.toUpperCase());
        map.put("clientid", "3");
        map.put("Content-Type", "application/json");

        //设置固定devicceId
        String deviceId = SPUtils.getInstance().getString("uniteDeviceId");
        // First use generates a random UUID and stores it under "uniteDeviceId", so later requests
        // from the same install send the same deviceId.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            SPUtils.getInstance().put("uniteDeviceId", deviceId);
        }
        map.put("deviceId", deviceId);

        return map;
    }

    /**
     * PUT counterpart of getResultBean with the token rules of getResult. Non-empty params go as a
     * JSON body, otherwise an empty form body, and the chosen token is written to the static
     * token. The JSON string is built twice, once for the body and once for the log.
     */
    public static Observable<String> getPutResultBean(final NetRequest netRequest, final Context finalActivity) throws Exception {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    LogUtil.d("thread name", Thread.currentThread().getName());
                    Request.Builder requestBuilder;
                    if (netRequest.params != null && !netRequest.params.isEmpty()) {
                        RequestBody requestBody = RequestBody.create(JSON, mapToJson(netRequest.params));//json为String类型的json数据
                        LogUtil.e("json:", mapToJson(netRequest.params));
                        requestBuilder = new Request.Builder().url(netRequest.url)
                                .put(requestBody);
                    } else {
                        FormBody.Builder requestBody = new FormBody.Builder();
                        requestBuilder = new Request.Builder().url(netRequest.url)
                                .put(requestBody.build());
                    }

                    SharedPreferences userSeeting = finalActivity.getSharedPreferences("LoginState", Context.MODE_PRIVATE);
                    // Same token selection as getResult, stored in the shared static token.
                    if (HandlerCode.LOGIN == netRequest.requestCode || HandlerCode.SEND_MESSAGE_REGISTER == netRequest.requestCode) {
                        token = userSeeting.getString("onceToken", "");
                    } else {
                        token = userSeeting.getString("token", "");
                        if (StringUtil.isEmpty(token)) {
                            token = userSeeting.getString("onceToken", "");
                        }
                    }
                    LogUtil.e("token", "[hidden]");
                    Map<String, String> commonHeaders = getCommonHeaders(Utils.getApp().getApplicationContext(), netRequest.url, token);
                    for (String key : commonHeaders.keySet()) {
                        requestBuilder.addHeader(key, commonHeaders.get(key));
                    }
                    Request request = requestBuilder.build();
                    //2 得到 具体操作的类
                    OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
                    setDebugModel(builder2);
                    OkHttpClient build = builder2.build();
                    Call call = build.newCall(request);

                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            subscriber.onError(e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            LogUtil.d("thread name", Thread.currentThread().getName());
                            LogUtil.e("Response", response.toString());
                            if (response.isSuccessful()) {//回调的方法执行在子线程。

                                String string = response.body().string();
                                subscriber.onNext(string);
                                subscriber.onCompleted();

                            } else {
                                subscriber.onError(new Throwable(""));
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Shorthand for the two-argument overload with suppressNetworkLog false. The clients built in
     * getResult, getPutResultBean and getResultGet go through it.
     */
    private static void setDebugModel(OkHttpClient.Builder client) {
        setDebugModel(client, false);
    }

    // Adds nothing to the client.
    private static void setDebugModel(OkHttpClient.Builder client, boolean suppressNetworkLog) {
    }

    /**
     * Builds a new Gson on each call. An empty map gives "{}", which is the body getResultBean
     * sends for forced JSON requests with empty params.
     */
    public static <T> String mapToJson(Map<String, T> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    /**
     * Returns false for a null request or a null requestCode before forceJsonBody is read, so
     * forceJsonBody alone does not force JSON then. Otherwise the flag, or any of the three listed
     * request codes, makes getResultBean send a JSON body even with no params.
     */
    private static boolean isForceJsonBodyRequest(NetRequest netRequest) {
        if (netRequest == null || netRequest.requestCode == null) {
            return false;
        }
        return netRequest.forceJsonBody
                || netRequest.requestCode == HandlerCode.LOCAL_LIFE_ENTRY_LIST
                || netRequest.requestCode == HandlerCode.MERCHANT_LEADER_PROFILE_QUERY
                || netRequest.requestCode == HandlerCode.MERCHANT_DEAL_CATE_LIST;
    }


    /**
     * Sends a GET with the params appended to the url. The signature is computed over netRequest.url
     * without the appended query.
     */
    public static Observable<String> getResultGet(final NetRequest netRequest, final Context finalActivity) throws Exception {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    LogUtil.d("thread name", Thread.currentThread().getName());
                    Request.Builder requestBuilder = new Request.Builder();
                    // The query string goes only into the request url; getCommonHeaders below is
                    // given the bare netRequest.url.
                    String newurl = getAppendUrl(netRequest.url, netRequest.params);

                    // Only non-LOGIN codes read the preferences. A LOGIN GET reuses whatever the
                    // static token holds from the previous request.
                    if (HandlerCode.LOGIN != netRequest.requestCode) {
                        SharedPreferences userSeeting = finalActivity.getSharedPreferences("LoginState", Context.MODE_PRIVATE);
                        token = userSeeting.getString("token", "");
                        if (StringUtil.isEmpty(token)) {
                            token = userSeeting.getString("onceToken", "");
                        }
                    }

                    Map<String, String> commonHeaders = getCommonHeaders(Utils.getApp().getApplicationContext(), netRequest.url, token);
                    for (String key : commonHeaders.keySet()) {
                        requestBuilder.addHeader(key, commonHeaders.get(key));
                    }

                    OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
                    setDebugModel(builder2);
                    OkHttpClient build = builder2.build();
                    Call call = build.newCall(requestBuilder.get().url(newurl).build());

                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            subscriber.onError(e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            LogUtil.d("thread name", Thread.currentThread().getName());
                            LogUtil.e("Response", response.toString());
                            if (response.isSuccessful()) {//回调的方法执行在子线程。

                                String string = response.body().string();
                                subscriber.onNext(string);
                                subscriber.onCompleted();

                            } else {
                                subscriber.onError(new Throwable(""));
                            }
                        }


                    });
                }
            }
        });
    }

    /**
     * Uploads one file as multipart/form-data under the field "file" with the file's own name,
     * plus each param as a text part. The token always prefers token, then onceToken, regardless
     * of request code. The client allows 30 seconds each to connect and to read.
     */
    public static Observable<String> getResultFile(final NetRequest netRequest, final File file, final Context finalActivity) throws Exception {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    LogUtil.d("thread name", Thread.currentThread().getName());
                    // The file is read only when OkHttp writes the body, so a missing or
                    // unreadable file surfaces through onFailure rather than here.
                    RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                    MultipartBody.Builder requestBody = new MultipartBody.Builder();
                    requestBody.setType(FROM_DATA);
                    requestBody.addFormDataPart("file", "" + file.getName(), fileBody);
                    if (netRequest.params != null && !netRequest.params.isEmpty()) {
                        for (String key_name : netRequest.params.keySet()) { // 得到每个key多对用value的值
                            // String.valueOf turns non-String values into text, and a null value
                            // becomes "null".
                            requestBody.addFormDataPart(key_name, String.valueOf(netRequest.params.get(key_name)));
                        }
                    }
                    //2 得到 具体操作的类
                    Request.Builder requestBuilder = new Request.Builder().url(netRequest.url).post(requestBody.build());

                    SharedPreferences userSeeting = finalActivity.getSharedPreferences("LoginState", Context.MODE_PRIVATE);
                    token = userSeeting.getString("token", "");
                    if (StringUtil.isEmpty(token)) {
                        token = userSeeting.getString("onceToken", "");
                    }
                    Map<String, String> commonHeaders = getCommonHeaders(Utils.getApp().getApplicationContext(), netRequest.url, token);
                    for (String key : commonHeaders.keySet()) {
                        requestBuilder.addHeader(key, commonHeaders.get(key));
                    }

                    Request request1 = requestBuilder.build();
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                    Call call = okHttpClient.newCall(request1);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            subscriber.onError(e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            LogUtil.d("thread name", Thread.currentThread().getName());
                            LogUtil.e("Response", response.toString());
                            if (response.isSuccessful()) {//回调的方法执行在子线程。

                                String string = response.body().string();
                                subscriber.onNext(string);
                                subscriber.onCompleted();

                            } else {
                                subscriber.onError(new Throwable(""));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Uploads params and a list of images as multipart form fields. Unlike the other request
     * methods, it adds no common headers or token. The client uses 30-second connect and read
     * timeouts.
     */
    public static Observable<String> getResultFileList(final NetRequest netRequest, final String pic_key, final List<File> file, final Context finalActivity) throws Exception {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    LogUtil.d("thread name", Thread.currentThread().getName());
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);

                    // Each param value is cast to String, so params here must hold only String
                    // values. Any other type throws ClassCastException when the subscription runs.
                    if (netRequest.params != null) {
                        for (String key : netRequest.params.keySet()) {
                            builder.addFormDataPart(key, (String) netRequest.params.get(key));
                        }
                    }

                    // Fields are numbered from 1: three files give img1, img2 and img3. An empty
                    // list sends only the params.
                    for (int i = 0; i < file.size(); i++) {
                        builder.addFormDataPart("img" + (i + 1), file.get(i).getName(), RequestBody.create(MEDIA_TYPE_PNG, file.get(i)));
                    }

                    MultipartBody body = builder.build();

                    //然后构建自己的request
                    Request.Builder rb = new Request.Builder();
                    rb.url(netRequest.url);
                    rb.post(body);
                    Request request = rb.build();

                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                    Call call = client.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            subscriber.onError(e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            LogUtil.e("Response", response.toString());
                            LogUtil.d("thread name", Thread.currentThread().getName());
                            if (response.isSuccessful()) {//回调的方法执行在子线程。

                                String string = response.body().string();
                                subscriber.onNext(string);
                                subscriber.onCompleted();

                            } else {
                                subscriber.onError(new Throwable(""));
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Sends a DELETE with an empty form body. The params travel in the query string, but the
     * signature covers netRequest.url without that query.
     */
    public static Observable<String> getDeleteResult(final NetRequest netRequest, final Context finalActivity) throws Exception {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    // Params go into the query string, while getCommonHeaders below receives the
                    // bare netRequest.url.
                    String newurl = getAppendUrl(netRequest.url, netRequest.params);

                    FormBody.Builder builder = new FormBody.Builder();
                    Request.Builder requestBuilder = new Request.Builder()
                            .url(newurl)
                            .delete(builder.build());

                    // The token rule ignores the request code: token first, then onceToken, stored
                    // in the shared static token.
                    SharedPreferences userSeeting = finalActivity.getSharedPreferences("LoginState", Context.MODE_PRIVATE);
                    token = userSeeting.getString("token", "");
                    if (StringUtil.isEmpty(token)) {
                        token = userSeeting.getString("onceToken", "");
                    }

                    Map<String, String> commonHeaders = getCommonHeaders(Utils.getApp().getApplicationContext(), netRequest.url, token);
                    for (String key : commonHeaders.keySet()) {
                        requestBuilder.addHeader(key, commonHeaders.get(key));
                    }
                    Request request = requestBuilder.build();
                    //2 得到 具体操作的类
                    OkHttpClient build = new OkHttpClient();
                    // The call comes from a default OkHttpClient, without the 30-second timeouts
                    // the upload methods set.
                    Call call = build.newCall(request);

                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            subscriber.onError(e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            LogUtil.e("Response", response.toString());
                            if (response.isSuccessful()) {//回调的方法执行在子线程。

                                String string = response.body().string();
                                subscriber.onNext(string);
                                subscriber.onCompleted();

                            } else {
                                subscriber.onError(new Throwable(""));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Appends params as a query string without URL-encoding keys or values. {"page":1,"size":20}
     * gives url + "?page=1&size=20" in the map's iteration order, and a null value is appended as
     * "null". A url that already has "?" gets a second one. Null or empty params return urls
     * unchanged.
     */
    public static String getAppendUrl(String urls, Map<String, Object> params) {
        String newurl = urls;
        if (params != null && !params.isEmpty()) {
            StringBuffer param = new StringBuffer();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // The buffer is empty only before the first entry, which decides between "?" and
                // "&".
                if (StringUtil.isEmpty(param.toString())) {
                    param.append("?");
                } else {
                    param.append("&");
                }
                param.append(entry.getKey()).append("=")
                        .append(entry.getValue());
            }
            newurl += param.toString();
        }
        return newurl;
    }


    /**
     * 获取当前网络是否连接
     *
     * @param context
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        // 获取手机所有连接管理对象
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager means false.
        if (connectivity == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    info[i].getState();
                }
            }
        }
        //增加一层
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        // Returns true only when the active network is mobile or Wi-Fi; any other type, or no
        // active network, gives false. isAvailable is logged but does not affect the result.
        if (networkInfo != null) {
            Log.d("tag", "isNetworkAvailable - 是否有网络： " + networkInfo.isAvailable());
            if (networkInfo != null
                    && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                return true;
            else if (networkInfo != null
                    && networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                return true;
        }
        return false;
    }

}
