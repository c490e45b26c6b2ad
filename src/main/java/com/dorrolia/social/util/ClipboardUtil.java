/*
 * Watches the system clipboard and, when copied text carries a '#'-separated share code, decodes
 * an id from it and shows a dialog that leads to a video or a service detail page. Clip events and
 * one delayed read at registration both feed hadChanged, which drops repeats by comparing with the
 * last handled text kept in shared preferences. Service codes first go through postJson to fetch
 * details before showServerPop, while video codes open showOutPop directly. Every dialog button
 * calls clearClipboard, which also resets the remembered text.
 */
package com.dorrolia.social.util;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.activity.service.ServiceDetailActivity;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ServiceDetailBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.net.NetRequest;
import com.dorrolia.social.common.net.OkHttpUtil;
import com.dorrolia.social.widget.CustomDialog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClipboardUtil implements ClipboardManager.OnPrimaryClipChangedListener {

    /**
     * Obtained from the application context in the constructor, or on the first clip event if that
     * context was not ready yet. Registration, removal and clearing are skipped while it is null.
     */
    private ClipboardManager manager;
    /**
     * Set only by registerClipChangedListener and used for the dialogs, the last_text read and the
     * network check, so that method must run before any clip is handled.
     */
    private Context context;

    /**
     * Holder idiom: the instance is created when InnerClass is first loaded, on the first
     * getInstance call, and class initialization runs that creation once.
     */
    private static class InnerClass {
        private static ClipboardUtil instance = new ClipboardUtil();
    }

    public ClipboardUtil() {
        if (MyApplication.getContext() != null) {
            manager = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        }
    }

    public static ClipboardUtil getInstance() {
        return InnerClass.instance;
    }


    /**
     * Looks only at the first item, skips clips without a description, clips labelled app_copy and
     * items without text, and passes the rest to hadChanged. Exceptions are printed and swallowed.
     */
    @Override
    public void onPrimaryClipChanged() {
        LogUtil.e("ClipboardUtil", "onPrimaryClipChanged");
        try {
            if (manager == null && MyApplication.getContext() != null) {
                manager = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            }
            if (manager != null && manager.hasPrimaryClip() && manager.getPrimaryClip() != null && manager.getPrimaryClip().getItemCount() > 0) {
                ClipData.Item clipItem = manager.getPrimaryClip().getItemAt(0);

                ClipDescription description = manager.getPrimaryClipDescription();
                if (description == null) {
                    LogUtil.d("ClipboardUtil", "clipDescription == null，不弹窗");
                    return;
                }
                CharSequence label = description.getLabel();
                // Returning here also leaves last_text untouched, so an app_copy clip never
                // replaces the remembered share text.
                if (label != null && !StringUtil.isEmpty(label.toString()) && "app_copy".equals(label.toString())) {
                    // 应用内部复制，不弹窗
                    return;
                }
                if (clipItem == null) return;
                CharSequence message = clipItem.getText();
                if (message == null) return;
                String text = message.toString();
                hadChanged(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a#b#CODE[#TYPE[#PUID]]: CODE is a Base64 id, TYPE "1" means service and anything
     * else or none means video, and PUID is an optional Base64 id stored as puid.
     */
    private void hadChanged(String text) {
        String oldText = (String) SharedPreferencesUtils.getParam(context, "last_text", "");

            // An exact repeat returns before anything is stored, so copying the same share text
            // twice raises one dialog until clearClipboard empties last_text.
            if (oldText.equals(text)) {
                return;
            }
            // Text without '#' is never written to last_text, so ordinary copies keep the
            // remembered share text.
            if (!text.contains("#")) {
                return;
            }
            // For x#y#C#1#P the split gives [x, y, C, 1, P]. String.split drops trailing empty
            // strings, so x#y#C# has length 3 and takes the video path.
            String[] split = text.split("#");

            if (split.length > 2) {

                String code = split[2];

                try {

                    LogUtil.e("code==", code + "");


                    // Flag 8 is Base64.URL_SAFE. A malformed code throws, the empty catch below
                    // absorbs it, no dialog appears, and the text is still recorded.
                    String result = new String(Base64.decode(code.getBytes(), 8));
                    // A decoded value that StringUtil.isNum rejects shows nothing and saves no
                    // puid.
                    if (StringUtil.isNum(result)) {


                    if (split.length > 3) {


                        // A service first needs its details fetched asynchronously before its
                        // dialog appears; every other type opens the video dialog at once.
                        if ("1".equals(split[3])) {

                            //服务
                            getDetailService(result);

                        } else {
                            showOutPop(result, text);
                        }

                        if (split.length > 4) {
                            String puidCode = split[4];
                            // Decoded like the main code and saved only when numeric. This runs
                            // right after the dialog call, whatever the user then chooses.
                            String puid = new String(Base64.decode(puidCode.getBytes(), 8));

                            if (StringUtil.isNum(puid)) {
                                SharedPreferencesUtils.setParam(context, "puid", puid);
                            }

                        }
                    } else {
                        showOutPop(result, text);
                    }
                    }


                } catch (Exception e) {

                }
            }

        // Reached after every decode attempt, successful or not, which marks this text as handled.
        SharedPreferencesUtils.setParam(MyApplication.getContext(), "last_text", text);
    }


    /**
     * Shows the full copied text; confirm opens VideoDetailActivity with the decoded id as the id
     * extra. The dialog is built on context, which must be able to host a window, such as an
     * Activity.
     */
    private void showOutPop(String res, String text) {
        CustomDialog dialog = new CustomDialog(context, R.style.customDialog, R.layout.medium_pop_with_title);
        dialog.show();

        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_cancel = dialog.findViewById(R.id.cancel);
        TextView tv_ok = dialog.findViewById(R.id.ok);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        tv_title.setText("视频");
        tv_ok.setText("去查看");
        tv_content.setText("" + text);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearClipboard();
                Intent intent = new Intent(context, VideoDetailActivity.class);
                // NEW_TASK is needed because the start goes through the application context, not
                // an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getContext().startActivity(intent.putExtra("id", res));

                dialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearClipboard();
                dialog.dismiss();
            }
        });

    }

    /**
     * headerImg and serverImg fill the two image views, and the serve button opens
     * ServiceDetailActivity with id as prodId and uId as uid.
     */
    private void showServerPop(String headerImg, String serverImg, String name, String title, String uId, String id) {
        CustomDialog dialog = new CustomDialog(context, R.style.customDialog, R.layout.medium_pop_server);
        dialog.show();

        ImageView iv_home_bg = dialog.findViewById(R.id.iv_header_bg);
        ImageView iv_server = dialog.findViewById(R.id.iv_server);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        TextView tv_server_name = dialog.findViewById(R.id.tv_server_name);
        TextView tv_server_title = dialog.findViewById(R.id.tv_server_title);
        TextView bt_serve = dialog.findViewById(R.id.bt_serve);

        ImageLoadUtil.showImgWithDefaultHeader(iv_home_bg, headerImg);
        ImageLoadUtil.showImgWithDefault8(iv_server, serverImg);
        tv_server_name.setText(name);
        tv_server_title.setText(title);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearClipboard();
                dialog.dismiss();
            }
        });

        bt_serve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearClipboard();
                context.startActivity(new Intent(context, ServiceDetailActivity.class).putExtra("prodId", id).putExtra("uid", uId));
                dialog.dismiss();
            }
        });
    }


    /**
     * The response is handled in postJson's onNext, which always parses it as a service detail;
     * the request code is checked only for null.
     */
    private void getDetailService(String res) {

        HashMap<String, Object> map = new HashMap<>();

        //服务id
        map.put("prodId", res);


        postJson(map, "https://api.social.example/uc/v1/serve/prod/detail/query", 1238);


    }


    /**
     * With no network only a toast appears and no request is sent; otherwise the subscriber parses
     * the body and may show the service dialog.
     */
    public void postJson(HashMap map, String url, int requestCode) {

        NetRequest request = new NetRequest();
        request.url = url;
        request.params = map;
        request.requestCode = requestCode;
        if (!OkHttpUtil.isNetworkAvailable(context)) {
            ToastUtil.show("请打开网络连接！！！");
        } else {
            try {

                // The last observeOn decides where the subscriber runs, so onNext and onError
                // execute on the main thread, where dialogs and toasts can be shown.
                OkHttpUtil.getResultBean(request, context)
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {

                            @Override
                            public void onCompleted() {


                            }

                            @Override
                            public void onError(Throwable e) {


                                LogUtil.e("IOException e", e.toString());
                                ToastUtil.show("网络超时！稍后再试！");

                            }


                            @Override
                            public void onNext(String resultBean) {
                                LogUtil.e("cilpboardUtile", resultBean);


                                if (request.requestCode != null) {
                                    try {
                                        SuccessBaseBean successBaseBean = GsonUtil.getObject(resultBean, SuccessBaseBean.class);
                                        // Both the envelope and the detail bean must report
                                        // retcode 200 and the detail must carry data; otherwise,
                                        // or on a parse failure caught below, nothing is shown.
                                        if (200 == successBaseBean.getRetcode()) {

                                            ServiceDetailBean bean = GsonUtil.getObject(resultBean, ServiceDetailBean.class);
                                            if (bean.getRetcode() == 200 && bean.getData() != null) {

                                                // Name A and title B give A丨B; a null title leaves
                                                // just the name.
                                                String title;
                                                if (bean.getData().getServeTitle() != null) {
                                                    title = bean.getData().getServeName() + "丨" + bean.getData().getServeTitle();

                                                } else {
                                                    title = bean.getData().getServeName();
                                                }


                                                String photoUrl;

                                                // Uses the first photo's view URL when userPhotoMap
                                                // has a non-empty photo list; each of the three
                                                // fallback branches uses headerImg.
                                                ServiceDetailBean.DataBean.UserPhotoMapBean shoplistBeen = bean.getData().getUserPhotoMap();

                                                if (shoplistBeen != null) {
                                                    List<ServiceDetailBean.DataBean.UserPhotoMapBean.PhotoBean> photo = shoplistBeen.getPhoto();
                                                    if (photo != null)
                                                        if (photo.size() > 0) {
                                                            photoUrl = photo.get(0).getViewUrl();
                                                        } else {
                                                            photoUrl = bean.getData().getHeaderImg();

                                                        }
                                                    else {
                                                        photoUrl = bean.getData().getHeaderImg();
                                                    }
                                                } else {
                                                    photoUrl = bean.getData().getHeaderImg();
                                                }


                                                showServerPop(bean.getData().getHeaderImg(), photoUrl, bean.getData().getNickname()
                                                        , title, bean.getData().getUid(), bean.getData().getId());


                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        });

            } catch (JSONException e) {
                LogUtil.e("JSONException", e.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores context, re-registers the listener, then reads the clipboard once after 500 ms on the
     * calling thread's Looper, so the clip already present is checked too. A null context is
     * stored and then returns.
     */
    public void registerClipChangedListener(Context context) {
        // 注册剪贴板监听,判断剪贴板是否有更新
        this.context = context;
        if (context == null) return;
        // Removing before adding keeps one registration when this is called repeatedly.
        if (manager != null) {
            manager.removePrimaryClipChangedListener(this);
            manager.addPrimaryClipChangedListener(this);
        }
        // The delayed read uses a manager from the given context, so it runs even when manager is
        // null and no listener was added.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) return;

        // 延迟读取当前剪贴板内容
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ClipData cd = cm.getPrimaryClip();
                if (cd == null) return;

                ClipDescription description = cd.getDescription();
                if (description == null) return;
                CharSequence label = description.getLabel();
                if (label != null && !StringUtil.isEmpty(label.toString()) && "app_copy".equals(label.toString())) {
                    // 应用内部复制，不弹窗
                    return;
                }


                ClipData.Item item = cd.getItemAt(0);
                if (item == null || item.getText() == null) return;
                String content = item.getText().toString();
                hadChanged(content);
            }
        }, 500);
    }

    /**
     * The delayed read already posted by registerClipChangedListener is not cancelled here.
     */
    public void removeListener() {
        // 销毁剪贴板监听
        if (manager != null) {
            manager.removePrimaryClipChangedListener(this);
        }
    }

    /**
     * Emptying last_text lets the same share text raise a dialog again. Exceptions from the
     * clipboard calls are ignored.
     */
    public void clearClipboard() {

        SharedPreferencesUtils.setParam(MyApplication.getContext(), "last_text", "");

        if (manager != null) {
            try {
                manager.setPrimaryClip(manager.getPrimaryClip());
                manager.setText(null);
            } catch (Exception e) {
            }
        }

    }
}
