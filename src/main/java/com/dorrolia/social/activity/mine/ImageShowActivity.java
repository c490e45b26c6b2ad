/*
 * Shows one image full size in a zoomable PhotoView under a title bar, both taken from the intent
 * extras "url" and "title". The back row closes the screen.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.ImageLoadUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.photoview.PhotoView;

/**
 * Shows one zoomable image (extra "url") under a title bar (extra "title"), e.g. a licence.
 */
public class ImageShowActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_image_show;
    }

    @Override
    protected void init() {
        // Sets the status bar to white with dark icons and pushes rl_title below it. The title row
        // therefore does not sit under the status bar.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        PhotoView pvPic = findViewById(R.id.pv_pic);
        // The URL is passed straight to ImageLoadUtil. A missing "url" extra arrives there as
        // null.
        ImageLoadUtil.showImgWithDefault(pvPic, getIntent().getStringExtra("url"));
    }
}
