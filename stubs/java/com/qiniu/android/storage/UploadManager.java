// Stand-in for the Qiniu upload SDK (vendor cloud upload): puts the file to the cloud storage's stand-in, which the
// backend stand-in runs at the address the setting backend.address names; the result arrives on the main thread.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class UploadManager {

    public UploadManager(Configuration config) {
        this(config, 1);
    }

    /**
     * The config and the concurrency are ignored; each put starts its own thread.
     */
    public UploadManager(Configuration config, int concurrency) {
    }

    /**
     * The options are ignored, so no progress or cancel hook ever fires, unlike Qiniu.
     */
    public void put(final File file, final String key, final String token, final UpCompletionHandler handler, UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject answer = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL("http://" + System.getProperty("backend.address", "127.0.0.1")
                            + "/qiniu/put?key=" + URLEncoder.encode(key, "UTF-8")).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    connection.setRequestProperty("Authorization", "UpToken " + token);
                    connection.getOutputStream().write(Files.readAllBytes(file.toPath()));
                    JSONObject body = new JSONObject(read(connection.getInputStream()));
                    if (body.has("key")) {
                        answer = body;
                        info = new ResponseInfo(200, null);
                    } else {
                        // Any reply without a key becomes status 401 with the reply's msg, unlike
                        // Qiniu, which reports the real HTTP status.
                        info = new ResponseInfo(401, body.optString("msg"));
                    }
                } catch (IOException | JSONException e) {
                    info = new ResponseInfo(-1, String.valueOf(e));
                }
                final ResponseInfo result = info;
                final JSONObject response = answer;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(key, result, response);
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            out.write(chunk, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
