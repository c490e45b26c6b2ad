/*
 * Entry screen of the short-video flow. Record launches the system camera app and Album opens a
 * single-video gallery picker. onActivityResult turns either result into a file path and starts
 * TCVideoEditerActivity with that path and the incoming intentType. The screen stays open
 * underneath and is subscribed to EventBus from init until onDestroy, closing itself on a refresh
 * event.
 */
package com.dorrolia.social.tcg.xiaoshipin;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.base.event.TCVideoRecordEvent;
import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.FileUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Start of the short-video flow: record with the camera app (60 s) or pick a video, then open the
 * editor. "intentType" is passed on; a "refresh" TCVideoRecordEvent (published) closes this screen.
 */
public class TCVideoRecordActivity extends BaseActivity {
    /**
     * Request codes that tell the camera result from the gallery result in onActivityResult.
     */
    private static final int REQUEST_RECORD = 101;
    private static final int REQUEST_ALBUM = 102;
    private int intentType;

    @Override
    protected int getContentView() {
        return R.layout.activity_video_record;
    }

    @Override
    protected void init() {
        // Kept only to pass on to the editor.
        intentType = getIntent().getIntExtra("intentType", 0);
        MyApplication.addDestroyActivity(this, "TCVideoRecordActivity");
        // Paired with unregister in onDestroy so the subscriber never outlives the screen.
        EventBus.getDefault().register(this);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        findViewById(R.id.ll_record).setOnClickListener(v -> {
            // EXTRA_DURATION_LIMIT is in seconds, so recording stops at 60 s; the resolveActivity
            // check avoids starting an intent no app can handle.
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_RECORD);
            } else {
                toast("没有可用的相机");
            }
        });
        findViewById(R.id.ll_album).setOnClickListener(v -> PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .forResult(REQUEST_ALBUM));
    }

    @Subscribe
    public void refreshData(TCVideoRecordEvent event) {
        if ("refresh".equals(event.getMessage())) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick, or one with no data, ends here without a message.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = null;
        // The camera returns a content Uri, which is copied into a cache file so the editor gets a
        // plain path.
        if (requestCode == REQUEST_RECORD && data.getData() != null) {
            path = copyToCache(data.getData());
        } else if (requestCode == REQUEST_ALBUM) {
            List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
            if (media != null && media.size() > 0) {
                path = FileUtils.getRealPath(this, media.get(0).getPath());
            }
        }
        // Any route without a path, including an unknown request code, shows the read-failure
        // toast.
        if (path == null) {
            toast("视频读取失败");
            return;
        }
        startActivity(new Intent(this, TCVideoEditerActivity.class)
                .putExtra("intentType", intentType)
                .putExtra("key_video_editer_path", path));
    }

    /**
     * Streams the Uri's content into a timestamped mp4 in the external cache and returns its path;
     * any exception, including a failed open, yields null. Both streams are closed by
     * try-with-resources.
     */
    private String copyToCache(Uri uri) {
        File file = new File(getExternalCacheDir(), "record_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
