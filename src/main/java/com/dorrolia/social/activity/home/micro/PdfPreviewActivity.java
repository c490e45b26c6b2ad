/*
 * Downloads the document named by the "url" extra on a background thread, then returns to the main
 * thread to open it or show a toast. The single renderer field is written once by render() and
 * then read by PageAdapter for both the page count and each page. A failed download, a file
 * PdfRenderer refuses, or a screen already closing all leave the list without an adapter.
 */
package com.dorrolia.social.activity.home.micro;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows a script PDF ("url"): downloads it to the cache, then lists its pages, each rendered as an
 * image when its row is shown. The renderer stays open while the screen lives.
 */
public class PdfPreviewActivity extends BaseActivity {
    private RecyclerView rvContent;
    /**
     * Stays null until render() succeeds; the adapter is set only after this is assigned, so
     * PageAdapter never reads it as null.
     */
    private PdfRenderer renderer;

    @Override
    protected int getContentView() {
        return R.layout.activity_pdf_preview;
    }

    @Override
    protected void init() {
        rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        final String url = getIntent().getStringExtra("url");
        // Every preview uses the same cache file name, so each download overwrites the previous
        // one.
        final File file = new File(getCacheDir(), "preview.pdf");
        // The progress indicator is hidden in the runOnUiThread block on both the success and the
        // failure path.
        showProgress("");
        // OkHttp's execute() blocks, so the download must not run on the main thread.
        new Thread(() -> {
            boolean ok = download(url, file);
            // Views and the renderer are touched only on the main thread.
            runOnUiThread(() -> {
                hideProgress();
                if (ok) {
                    render(file);
                } else {
                    toast("文件加载失败");
                }
            });
        }).start();
    }

    /**
     * Returns true only for a successful response with a body whose bytes were all copied; any
     * exception from the network or the file becomes false. Try-with-resources closes the response
     * and both streams on every path.
     */
    private boolean download(String url, File file) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                // read() returns -1 at the end of the stream, which ends the loop; for a blocking
                // stream it does not return 0 with a non-empty buffer.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void render(File file) {
        // If the screen closed during the download, onDestroy has already run, so a renderer
        // opened here would never be closed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        try {
            // A file that is not a valid PDF throws IOException, and a password-protected one
            // throws SecurityException, which the RuntimeException branch catches.
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            rvContent.setAdapter(new PageAdapter());
        } catch (IOException | RuntimeException e) {
            toast("文件无法预览");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the download failed or render() returned early or threw.
        if (renderer != null) {
            renderer.close();
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Height is wrap_content with adjustViewBounds, so each row keeps the bitmap's aspect
            // ratio at full width.
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Example: a 1080 px screen and a 612×792 page give 1080 × 792 / 612 = 1397 px
            // (integer division), so the page fills the width without distortion.
            int width = getResources().getDisplayMetrics().widthPixels;
            PdfRenderer.Page page = renderer.openPage(position);
            Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
            // render() does not paint a background, so transparent page areas are filled with
            // white first.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            // PdfRenderer allows one open page at a time, so the page must be closed before the
            // next bind opens another.
            page.close();
            ((ImageView) holder.itemView).setImageBitmap(bitmap);
        }

        @Override
        public int getItemCount() {
            // Read from the open renderer, so the list has exactly one row per page.
            return renderer.getPageCount();
        }
    }
}
