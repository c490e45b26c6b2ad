/*
 * Receives external links, turns a supported deep link into an Intent for the matching screen, and
 * otherwise falls back to StartPageActivity. init reads the data URI only for VIEW intents, asks
 * resolveDeepLinkIntent for a target, starts it and then finishes, so this activity does not stay
 * in the back stack.
 */
package com.dorrolia.social.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.login.StartPageActivity;
import com.dorrolia.social.activity.merchant.MerchantDealDetailActivity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.LogUtil;

public class JumpDispatchActivity extends BaseActivity {

    private String TAG = JumpDispatchActivity.class.getSimpleName();

    @Override
    protected int getContentView() {
        return R.layout.activity_jump_dispatch;
    }

    @Override
    protected void init() {
        String url = getIntent().getDataString();
        LogUtil.e(TAG, url + "");
        Uri uri = null;
        if ("android.intent.action.VIEW".equals(getIntent().getAction())) {
            uri = getIntent().getData();
            if (null != uri) {
                LogUtil.e(TAG, uri.toString() + "");
            }
        }

        Intent intent = resolveDeepLinkIntent(uri);
        if (null == intent) {
            intent = new Intent(this, StartPageActivity.class);
        }
        startActivity(intent);
        finish();
    }

    private Intent resolveDeepLinkIntent(Uri uri) {
        // The scheme is compared ignoring case, but the host and path comparisons below are exact.
        if (null == uri || !"changzanapp".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        String host = uri.getHost();
        String path = uri.getPath();
        // Two link forms match. Example: host "merchant", path "/deal/detail", query
        // "id=42&shareCode=abc" resolves to dealId "42" with a shareCode extra and no leaderSource
        // extra. Any host with path "/merchant/deal/detail" also matches.
        if (("merchant".equals(host) && "/deal/detail".equals(path))
                || "/merchant/deal/detail".equals(path)) {
            // "dealId" wins when present and non-empty, and "id" is used otherwise; if both are
            // missing, the link falls back to the start page.
            String dealId = firstNotEmpty(
                    uri.getQueryParameter("dealId"),
                    uri.getQueryParameter("id")
            );
            if (TextUtils.isEmpty(dealId)) {
                return null;
            }
            Intent intent = new Intent(this, MerchantDealDetailActivity.class);
            intent.putExtra("dealId", dealId);
            putQueryExtra(intent, uri, "shareCode");
            putQueryExtra(intent, uri, "leaderSource");
            return intent;
        }
        return null;
    }

    /**
     * Adds the extra only for a non-empty query value, so the receiving screen sees the key as
     * absent instead of empty.
     */
    private void putQueryExtra(Intent intent, Uri uri, String key) {
        String value = uri.getQueryParameter(key);
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
    }

    private String firstNotEmpty(String first, String second) {
        return TextUtils.isEmpty(first) ? second : first;
    }
}
