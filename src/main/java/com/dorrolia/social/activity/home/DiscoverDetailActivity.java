/*
 * Loads one picture-and-text topic by the "id" extra and shows its name, a date-and-views line, an
 * optional cover and its body. init sends the single request (code 1129), and onResponse fills the
 * views once the reply is valid. The body is shown in exactly one of two views: a value starting
 * with "http" is loaded as a page in the WebView, and anything else is rendered as HTML in the
 * TextView. The unused view is hidden.
 */
package com.dorrolia.social.activity.home;

import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.DiscoverDetailBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.UiUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

/**
 * Picture-and-text topic from the discover feed (forwardType 4), loaded by topic id.
 */
public class DiscoverDetailActivity extends BaseActivity implements NetCallBack {
    private TextView tvTopicName;
    private TextView tvSpec;
    private TextView tvHtml;
    private ImageView ivCover;
    private WebView webView;

    @Override
    protected int getContentView() {
        return R.layout.activity_discover_detail;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white).statusBarDarkFont(true)
                .navigationBarDarkIcon(true).init();
        ((TextView) findViewById(R.id.tv_title)).setText("详情");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTopicName = findViewById(R.id.tv_topic_name);
        tvSpec = findViewById(R.id.tv_spec);
        tvHtml = findViewById(R.id.tv_html);
        ivCover = findViewById(R.id.iv_cover);
        webView = findViewById(R.id.webView);
        HashMap<String, Object> map = new HashMap<>();
        // A missing extra puts a null topicId into the request.
        map.put("topicId", getIntent().getStringExtra("id"));
        postJson(map, "https://api.app.example/uc/v1/topic/detail/query", 1129, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        if (requestCode != 1129) {
            return;
        }
        DiscoverDetailBean bean = GsonUtil.getObject(result, DiscoverDetailBean.class);
        // A non-200 retcode or missing data leaves the screen blank without a message.
        if (bean.getRetcode() != 200 || bean.getData() == null) {
            return;
        }
        DiscoverDetailBean.DataBean data = bean.getData();
        tvTopicName.setText(data.getTopicName());
        // Null fields collapse to nothing. With visitNum 35 the line ends with two spaces and
        // "35人看过". With a null visitNum only the trimmed publish time is shown, and a null time
        // becomes an empty string first.
        tvSpec.setText(UiUtil.removeTimeHms(data.getPublishTime() == null ? "" : data.getPublishTime())
                + (data.getVisitNum() == null ? "" : "  " + data.getVisitNum() + "人看过"));
        // With no cover URL the image view is removed from the layout rather than left empty.
        if (StringUtil.isEmpty(data.getNormalPicUrl())) {
            ivCover.setVisibility(View.GONE);
        } else {
            ImageLoadUtil.showImgWithDefault8(ivCover, data.getNormalPicUrl());
        }
        // A null body becomes empty, which fails the "http" test and so shows an empty text view
        // with the web view hidden.
        String content = data.getContent() == null ? "" : data.getContent();
        // A link is shown in the web view; html text goes to the text view.
        if (content.startsWith("http")) {
            tvHtml.setVisibility(View.GONE);
            webView.loadUrl(content);
        } else {
            webView.setVisibility(View.GONE);
            tvHtml.setText(Html.fromHtml(content));
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {
    }
}
