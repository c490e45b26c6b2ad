// Stand-in for the UGC kit (video record/edit module over the native LiteAV engine, not rebuilt): downloads a music file over HTTP on a background thread.
package com.tencent.qcloud.ugckit.module.effect.bgm;

import com.tencent.qcloud.ugckit.UGCKit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

class BgmDownloader {
    interface Progress {
        void onProgress(int position, int percent);

        void onSuccess(int position, String path);

        void onFail(int position, String msg);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    static void download(final String fileName, final int position, final String url, final Progress progress) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = UGCKit.getAppContext().getExternalFilesDir("bgm");
                if (dir == null) {
                    dir = new File(UGCKit.getAppContext().getFilesDir(), "bgm");
                }
                File file = new File(dir, fileName);
                if (file.exists() && file.length() > 0) {
                    progress.onSuccess(position, file.getAbsolutePath());
                    return;
                }
                dir.mkdirs();
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        progress.onFail(position, "HTTP " + response.code());
                        return;
                    }
                    long total = body.contentLength();
                    File tmp = new File(dir, fileName + ".tmp");
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int lastPercent = -1;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                progress.onProgress(position, percent);
                            }
                        }
                    }
                    if (!tmp.renameTo(file)) {
                        progress.onFail(position, "cannot save " + file);
                        return;
                    }
                    progress.onSuccess(position, file.getAbsolutePath());
                } catch (Exception e) {
                    progress.onFail(position, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }
}
