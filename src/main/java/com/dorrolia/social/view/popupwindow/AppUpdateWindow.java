/*
 * Shows an app-update prompt inside a caller-supplied Dialog, downloads the new APK with
 * DownloadUtil and hands it to the system package installer. intWindow must run first, because it
 * stores the Activity, Dialog, Window and download URL in fields that check, download and the
 * click handlers read later. Pressing update swaps the dialog content for a progress layout and
 * starts the download: directly on API 30 and above, otherwise after a storage-permission check.
 * On success the file name and Uri go to fields, SharedPreferences and an EventBus event, and then
 * installAPK picks an install path by API level and by whether installs from this app are allowed.
 */
package com.dorrolia.social.view.popupwindow;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.MainChangeEvent;
import com.dorrolia.social.common.permission.IPermission;
import com.dorrolia.social.common.permission.PermissionManager;
import com.dorrolia.social.util.DownloadUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ViewUtils;
import com.dorrolia.social.util.update.AppUpdateDialog;
import com.dorrolia.social.util.update.NumberProgressBar;
import com.dorrolia.social.util.update.OnDownloadListener;
import com.dorrolia.social.util.update.VersionUpdateAdapter;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public  class AppUpdateWindow {
    private RecyclerView rv;
    /**
     * Shared instance handed out by getAppUpdateUtil; its fields keep whatever the last intWindow
     * and download calls stored.
     */
    private static AppUpdateWindow appUpdateWindow;
    /**
     * Progress bar from the download layout; it stays null until the update button has been
     * pressed, which is why onDownloading checks it first.
     */
    private NumberProgressBar npb;
    private DownloadUtil downloadUtil;
    private Activity context;
    /**
     * Request codes for the IPermission annotations and for startActivityForResult; the
     * GET_UNKNOWN_APP_SOURCES result is delivered to the Activity, not to this class.
     */
    private static final int WRITE_EXTERNAL = 1005;
    private static final int INSTALL_PACKAGES_REQUESTCODE = 113;
    private static final int GET_UNKNOWN_APP_SOURCES = 114;

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    /**
     * File name reported by the download listener; installAPK passes this field to checkUpdate, so
     * it must be set before installing starts, which onDownloadSuccess does.
     */
    private String urlName;

    private String url;

    public Uri getApkUri() {
        return apkUri;
    }

    public void setApkUri(Uri apkUri) {
        this.apkUri = apkUri;
    }

    private Uri apkUri;
//构造

    public AppUpdateWindow(AppUpdateDialog dialog, Activity mcontext) {


    }

    public AppUpdateWindow(){

    }


    /**
     * Creates the instance on the first call and returns that same one afterwards, so state set by
     * intWindow is seen by every later caller.
     */
    public static AppUpdateWindow getAppUpdateUtil(){
          if(appUpdateWindow==null){
              appUpdateWindow=new AppUpdateWindow();
          }
          return appUpdateWindow;

    }
    Dialog dialog;
    Window window;
public Window  getWindow(){
        return window;
}

    /**
     * Fills the dialog's window with the update layout and wires its buttons. isForce hides the
     * cancel text and blocks dismissal by touching outside. isForce is a Boolean that is unboxed
     * in the if, so null throws there.
     */
    public void intWindow(Dialog mDialog, List<String> updateContent, String newVersion, Boolean isForce, String url, Activity mcontext){
        //intview

        context=mcontext;

        dialog=mDialog;
         window=mDialog.getWindow();
         this.url=url;

        // Removing the decor padding lets the MATCH_PARENT width set below reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.popupwindow_version_update);
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        View  view = window.getDecorView();
        //intview

        TextView tv_dismiss = view.findViewById(R.id.tv_update_cancel);
        TextView tv_update= view.findViewById(R.id.tv_update);
        TextView tv_version_code= view.findViewById(R.id.tv_version_code);

        // The title is the given version followed by a fixed suffix, for example "2.1" gives
        // "2.1版本更新".
        tv_version_code.setText(newVersion+"版本更新");

        if(isForce){
            tv_dismiss.setVisibility(View.GONE);
        }else {
            tv_dismiss.setVisibility(View.VISIBLE);
        }

         rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        VersionUpdateAdapter adapter = new VersionUpdateAdapter(context,updateContent);

        //超过5条时限制列表高度
        if(updateContent.size()>5){

            // Only with six or more entries is the height fixed, at five times
            // ViewUtils.dip2px(context,15) plus dip2px(context,10); the params object is changed
            // in place, and setAdapter afterwards lays the list out with it. A null updateContent
            // throws at the size check.
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) rv.getLayoutParams();
            params.width=ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewUtils.dip2px(context,15)*5+ ViewUtils.dip2px(context,10);

        }

           rv.setAdapter(adapter);
         tv_dismiss.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // At this stage nothing has been downloaded, so cancelling only closes the
                 // dialog.
                 dialog.dismiss();

             }
         });


         tv_update.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Replacing the content view discards the first layout, so the progress layout's
                 // views are looked up again from the decor view.
                 window.setContentView(R.layout.popupwindow_download_progress_layout);
                  View view =  window.getDecorView();
                  npb = view.findViewById(R.id.npb);
                 TextView tv_dismiss = view.findViewById(R.id.tv_update_cancel);
                 TextView tv_cancle = view.findViewById(R.id.tv_dismiss);
                 //check version
                 if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
                     // On API 30 (R) and above the download starts with no WRITE_EXTERNAL_STORAGE
                     // check; lower levels go through check. Exceptions are printed and swallowed,
                     // so the user sees nothing.
                     try {
                         download();
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                 }else {
                     check();
                 }



                 //cancle

                 tv_dismiss.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                               // In the progress layout, tv_update_cancel cancels through
                               // DownloadUtil.get().cancleDown() and then closes the dialog;
                               // tv_dismiss below only closes it without cancelling.
                               context.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       downloadUtil=downloadUtil.get();
                                       downloadUtil.cancleDown();
                                       dialog.dismiss();
                                   }
                               });
                     }
                 });
                 tv_cancle.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         dialog.dismiss();
                     }
                 });



             }
         });

        // Touching outside closes the dialog only when the update is optional.
        if (isForce) {
            dialog.setCanceledOnTouchOutside(false);
        }else{
            dialog.setCanceledOnTouchOutside(true);
        }


    }

    //check Permission

    @IPermission(WRITE_EXTERNAL)
    public void check() {
        // With storage permission already granted the download starts at once; otherwise
        // PermissionUtils asks with a purpose text and runs download from its callback.
        if (PermissionManager.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            try {
                download();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PermissionUtils.requestPermissionsWithPurpose(
                    context,
                    "用于下载并保存应用安装包，需要使用存储权限。",
                    () -> {
                        try {
                            download();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    },
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
            );
        }
    }








    //下载
    private  void download() throws Exception {
        // The cancel handler also calls get() before cancleDown, so both act on what get()
        // returns.
        downloadUtil=downloadUtil.get();
        LogUtil.e("download","url"+url);
         // The "/dm/apk" subdirectory must match the paths built in onDownloadSuccess and in the
         // install methods, which all look for getExternalFilesDir(DOWNLOADS)/dm/apk/<name>.
         downloadUtil.download(url, "/dm/apk", new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String NameFromUrl) {
                // Every callback posts its work to the UI thread, because it touches views, toasts
                // or the dialog.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                          //下载给路径
                        LogUtil.e("download","download"+NameFromUrl);

                        urlName=NameFromUrl;



                        File externalFile = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                        // For example, the name "app.apk" gives <external files Downloads
                        // dir>/dm/apk/app.apk.
                        File apkFile = new File(externalFile + "/dm/apk/"+NameFromUrl);
                        Uri apkUri = Uri.fromFile(apkFile);
                        setApkUri(apkUri);
                        LogUtil.e("downloaduri",""+apkUri);
                        // The name and the Uri's string form are stored under the keys "urlName"
                        // and "apkUri", and are also posted in a MainChangeEvent of type "3".
                        SharedPreferencesUtils.setParam(context,"urlName",NameFromUrl);
                        SharedPreferencesUtils.setParam(context,"apkUri",apkUri+"");
                        EventBus.getDefault().post(new MainChangeEvent("3",NameFromUrl,apkUri+""));
                       // The install is started 20 ms later from a Handler created on the UI
                       // thread, and the dialog is closed afterwards if it is still showing.
                       new Handler().postDelayed(() -> {
                     // 触发安装
                     installAPK(apkUri, context, NameFromUrl);
                     if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                        }
                     }, 20);
                    }
                });
            }
            @Override
            public void onDownloading(final int progress) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (npb != null) {
                            // Progress is passed to the bar unchanged.
                            npb.setProgress(progress);
                        }
                    }
                });
            }
            @Override
            public void onDownloadFailed() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure a toast is shown and the dialog closes; no retry is started
                        // here.
                        Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_SHORT).show();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });

    }






    // 检查是否允许安装
    private void installAPK(Uri apkUri, Activity context, String apkname) {
        //获取版本
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            //Android 6.0及以下安装
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType("application/vnd.android.package-archive");
            intent.setData(apkUri);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //是否有安装位置权限
            boolean b = context.getPackageManager().canRequestPackageInstalls();

            // On API 26 and above, canRequestPackageInstalls decides the path: if allowed, an
            // existing file is opened; if not, checkUpdate receives the urlName field rather than
            // apkname, which download sets to the same value.
            if (b) {
                File externalFile = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                File apkFile = new File(externalFile + "/dm/apk/" + apkname);
                if (apkFile.exists()) {
                    openFile(apkFile, context); // 跳转安装页面

                }
            } else {
                //请求安装权限

                checkUpdate(context,urlName);
            }
            return;
        } else {
            // Android 7.x 直接跳转安装
            File externalFile = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // The only levels left are API 24 and 25 (above M = 23, below O = 26), which open the
            // file with no permission check; a missing file does nothing.
            File apkFile = new File(externalFile + "/dm/apk/" + apkname);
            if (apkFile.exists()) {
                openFile(apkFile, context); // 跳转安装页面

                return;
            }
        }
    }

    @IPermission(INSTALL_PACKAGES_REQUESTCODE)
    public void checkUpdate(Activity context,String urlName) {
        // If PermissionManager reports REQUEST_INSTALL_PACKAGES, an existing APK is opened;
        // otherwise, on API 26 and above, the user is sent to the unknown-sources settings. Below
        // API 26 without the permission nothing happens.
        if (PermissionManager.hasPermissions(context, Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
            LogUtil.e("checkUpdate","授权通过");
            File externalFile = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            File apkFile = new File(externalFile + "/dm/apk/" + urlName);
            if (apkFile.exists()) {
                LogUtil.e("checkUpdate","openFile");

                openFile(apkFile, context); // 跳转安装页面
            }
            return;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);

                toInstallPermissionSettingIntent(context);
                LogUtil.e("onActivityResult","请求授权");
                return;
            }
        }

    }


    private void toInstallPermissionSettingIntent(Activity context) {
        LogUtil.e("toInstallPermissionSettingIntent","start");
        // The "package:<own package name>" Uri opens the settings screen for this app alone; the
        // result comes back to the Activity with request code 114.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        context.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI), GET_UNKNOWN_APP_SOURCES);
        LogUtil.e("toInstallPermissionSettingIntent",""+packageURI);
    }


    private void openFile(File file, Context context) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //参数2:清单文件中provider节点里面的authorities ,学名:主机名
        Uri bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        intent.setDataAndType(bmpUri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content Uri.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        LogUtil.e("openFile","bmpUri"+bmpUri);
        // If no app handles the APK type, the exception is caught and a toast is shown.
        try {
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same version branching as installAPK, but the apkUri and urlName are passed in
     * instead of coming from a download in this instance. On API 26 and above the open is wrapped
     * in a try, and exceptions there are ignored.
     */
    public void checkIsAndroidO(Uri apkUri, Activity context,String urlName) {
        LogUtil.e("checkIsAndroidO","urlName:"+urlName);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            //Android 6.0及以下安装
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType("application/vnd.android.package-archive");
            intent.setData(apkUri);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //是否有安装位置权限
            LogUtil.e("checkIsAndroidO","start");
            boolean b = context.getPackageManager().canRequestPackageInstalls();
            if (b) {
                LogUtil.e("checkIsAndroidO",""+b);
                File externalFile = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                File apkFile = new File(externalFile + "/dm/apk/" + urlName);

                LogUtil.e("checkIsAndroidO","urlName:"+urlName);
                try{
                    if (apkFile.exists()) {
                        LogUtil.e("checkIsAndroidO","openFile");
                        openFile(apkFile, context); // 跳转安装页面
                    }
                }catch (Exception e){

                }

            } else {
                //请求安装权限
                checkUpdate(context,urlName);
            }
            return;
        } else {
            // Android 7.x 直接跳转安装
            File externalFile = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            File apkFile = new File(externalFile + "/dm/apk/" + urlName);
            if (apkFile.exists()) {
                openFile(apkFile, context); // 跳转安装页面
                return;
            }
        }
    }

}
