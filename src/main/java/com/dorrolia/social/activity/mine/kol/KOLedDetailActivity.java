/*
 * Shows a screen with a fixed title, the app version, and two entries that each open a single
 * image in ImageViewPagerUrlActivity. onCreate binds the views through ButterKnife. init() sets
 * the status bar style and the texts. onClick closes the screen or hands one image address to
 * show().
 */
package com.dorrolia.social.activity.mine.kol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.ImageViewPagerUrlActivity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.AppUtil;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

public class KOLedDetailActivity extends BaseActivity{
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;

    @Override
    protected int getContentView() {
        // Inflates activity_koled_detail, which must contain every id that the binding requires.
        return R.layout.activity_koled_detail;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        tvTitle.setText("关于我们");
        tvVersionCode.setText("V." + AppUtil.getAppVersionName(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind uses KOLedDetailActivity_ViewBinding to fill the @BindView fields and
        // attach the click handlers.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.tv_version_code, R.id.tv_rl, R.id.tv_yyzz})
    public void onClick(View view) {
        // Switches on the clicked id. tv_version_code is listed in @OnClick but has no case, so
        // clicking it has no effect.
        switch (view.getId()) {
            case R.id.ll_back:
                //当前页面关闭
                finish();
                break;

            case R.id.tv_rl:
                show("https://files.example/rlzy.jpg");
                break;

            case R.id.tv_yyzz:
                show("https://files.example/yyzznew.jpg");
                break;
        }
    }

    /**
     * Shared between calls and cleared in show(), so each launch passes a list of exactly one
     * address.
     */
    private ArrayList<String> imageList = new ArrayList<>();

    private void show(String headerUrl) {
        // Leaves without starting the viewer when FastCilckOneUtil.isFastClick() returns true.
        if (FastCilckOneUtil.isFastClick()) {
            return;
        }
        imageList.clear();
        imageList.add(headerUrl); //图片网络URL地址

        // The viewer reads the list under mImageUrls and the index under position. 0 selects the
        // single entry.
        Intent intent = new Intent(this, ImageViewPagerUrlActivity.class);
        intent.putStringArrayListExtra("mImageUrls", imageList);
        intent.putExtra("position", 0); //传入数据源中 第一个图片作为查看的大图  mImageUrls.get(第一个) mImageUrls 是图片数据源
        startActivity(intent);
    }
}
