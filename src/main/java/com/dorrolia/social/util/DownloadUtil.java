/*
 * Downloads a URL with one shared OkHttpClient into a folder under the app's external Downloads
 * directory. The file is named after the last URL segment, and progress, success or failure go to
 * an OnDownloadListener. Only the latest call is kept, and cancleDown cancels that one.
 */
package com.dorrolia.social.util;

import android.os.Environment;

import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.util.update.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;
    public static String DIRECTORY_DOWNLOADS = "Download";


    /**
     * Lazy singleton; the instance is created inside a class-level lock on first use.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            synchronized (DownloadUtil.class) {
                if (downloadUtil == null) {
                    downloadUtil = new DownloadUtil();
                }
            }
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * Overwritten by each download call, so cancleDown reaches only the latest download and needs
     * download to have run first.
     */
    private Call downCall;

    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的SDCard目录
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) throws Exception {
        String name = getNameFromUrl(url);
        Request request = new Request.Builder().url(url).build();
        downCall = okHttpClient.newCall(request);
        // Callbacks run on an OkHttp background thread, so listener methods are not called on the
        // main thread.
        downCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                InputStream is = null;
                byte[] buf = new byte[2048];
                FileOutputStream fos = null;

                LogUtil.e("download", saveDir);
                // 储存下载文件的目录
                String savePath = isExistDir(saveDir);
                LogUtil.e("download", savePath);


                try {
                    if (!response.isSuccessful()) {
                        response.close();
                        listener.onDownloadFailed();
                        return;
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();

                    File file = new File(savePath, name);
                    LogUtil.e("download", name);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of a known length: 512 of 2048 bytes gives 25. An unknown length
                        // (-1) reports 0 throughout. sum * 100 is computed as a long.
                        int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                        // 下载中
                        listener.onDownloading(progress);
                    }


                    // Success is reported only after the whole stream is written and flushed. Any
                    // exception here, including a read after cancellation, reports failure
                    // instead.
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(name);


                } catch (Exception e) {

                    listener.onDownloadFailed();

                } finally {
                    // Both streams are closed on every path, and close errors are ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }


        });
    }

    /**
     * 创建下载目录并返回其路径
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(MyApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + saveDir);
        // saveDir is appended directly to the Downloads path, so it needs a leading '/': /apk
        // gives .../Download/apk. mkdirs returns false for an existing directory, and
        // createNewFile then leaves that path as it is.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();


        return savePath;
    }

    /**
     * @param url
     * @return 从下载连接中解析出文件名
     */
    private String getNameFromUrl(String url) {
        // For .../files/app.apk the name is app.apk.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public void cancleDown() {

        get().downCall.cancel();
    }


}
