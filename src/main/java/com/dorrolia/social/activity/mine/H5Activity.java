/*
 * Shows a web page from the "url" extra in a WebView with JavaScript and DOM storage turned on.
 * The title bar shows the "title" extra, or the page's own title when that extra is empty. When
 * secureExternal is set, isAllowed checks both the first load and every in-page navigation, and
 * file access is turned off. Back steps through the WebView's history before closing, and
 * onDestroy detaches the WebView and destroys it.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.StringUtil;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Plain web page (agreements, activity pages). Extras: "url", optional "title" (else the page
 * title is shown) and "secureExternal" (true: no file access, only http/https links load).
 */
public class H5Activity extends BaseActivity {

    private WebView webView;
    private TextView tvTitle;
    private boolean secureExternal;

    @Override
    protected int getContentView() {
        return R.layout.activity_h5;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webView);
        final String title = getIntent().getStringExtra("title");
        tvTitle.setText(StringUtil.isEmpty(title) ? "" : title);
        // Defaults to false, so pages opened without this extra keep file access and may open any
        // URL scheme.
        secureExternal = getIntent().getBooleanExtra("secureExternal", false);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // File access is turned off only in the stricter mode.
        webSettings.setAllowFileAccess(!secureExternal);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels the navigation, so a link that fails isAllowed simply
                // does nothing and shows no message.
                return !isAllowed(request.getUrl().toString());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // The page's title is used only when no title extra was given, and a title
                // starting with "http" (a URL rather than a real title) is not shown.
                if (StringUtil.isEmpty(title) && pageTitle != null && !pageTitle.startsWith("http")) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // An empty or rejected URL leaves the page blank and loads nothing.
        if (!StringUtil.isEmpty(url) && isAllowed(url)) {
            webView.loadUrl(url);
        }
    }

    private boolean isAllowed(String url) {
        return !secureExternal || url.startsWith("https://") || url.startsWith("http://");
    }

    @Override
    public void onBackPressed() {
        // Back moves through the page history first, so only a press on the first page closes the
        // screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is removed from its parent before destroy so it is no longer attached to
            // the window when it is torn down.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
        super.onDestroy();
    }
}
