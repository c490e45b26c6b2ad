/*
 * Builds the settings screen. One onClick method, guarded against fast repeat taps, dispatches
 * every row to a sub-screen, an agreement web page, cache clearing or a logout dialog. The cache
 * size shown is the recursive total of the internal and external cache directories, recomputed
 * after clearing. Logout, once confirmed, clears the stored preferences and uninitialises TUIKit
 * before opening the login screen.
 */
package com.dorrolia.social.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.ActivityManager;
import com.dorrolia.social.util.AppUtil;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.widget.CustomDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;
import java.util.Locale;

/**
 * Settings: account security, privacy, black list, playback, disclosure lists, agreements, cache
 * and log out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvCache;

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        ((TextView) findViewById(R.id.tv_version)).setText("V" + AppUtil.getAppVersionName(this));
        tvCache = findViewById(R.id.tv_cache);
        // Every id here must exist in the layout, because findViewById(id).setOnClickListener
        // would throw on a missing one. Each id also needs a matching case in onClick.
        int[] ids = {R.id.ll_back, R.id.ll_safe, R.id.ll_private, R.id.ll_black, R.id.ll_play_setting,
                R.id.ll_personal_info, R.id.ll_sdk_info, R.id.ll_user_agreement, R.id.ll_privacy_policy,
                R.id.ll_clear_cache, R.id.tv_logout};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        showCacheSize();
    }

    @Override
    public void onClick(View view) {
        // The guard applies to every row, including back and logout.
        if (FastCilckOneUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_safe:
                startActivity(new Intent(this, SafeActivity.class));
                break;
            case R.id.ll_private:
                startActivity(new Intent(this, PrivateActivity.class));
                break;
            case R.id.ll_black:
                startActivity(new Intent(this, BlackListActivity.class));
                break;
            case R.id.ll_play_setting:
                startActivity(new Intent(this, PlaySettingActivity.class));
                break;
            case R.id.ll_personal_info:
                startActivity(PrivacyDisclosureActivity.createIntent(this, PrivacyDisclosureActivity.TYPE_PERSONAL));
                break;
            case R.id.ll_sdk_info:
                startActivity(PrivacyDisclosureActivity.createIntent(this, PrivacyDisclosureActivity.TYPE_SDK));
                break;
            case R.id.ll_user_agreement:
                startActivity(new Intent(this, H5Activity.class).putExtra("title", "用户协议")
                        .putExtra("url", "https://h5.service.example/common/userAgreement?id=2"));
                break;
            case R.id.ll_privacy_policy:
                startActivity(new Intent(this, H5Activity.class).putExtra("title", "隐私政策")
                        .putExtra("url", "https://h5.service.example/common/userAgreement?id=3"));
                break;
            case R.id.ll_clear_cache:
                // Only the contents are deleted, never the cache directories themselves. The label
                // is then recomputed from what is left on disk.
                deleteContents(getCacheDir());
                deleteContents(getExternalCacheDir());
                showCacheSize();
                toast("缓存已清除");
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
        }
    }

    /**
     * The dialog is shown before its views are looked up, so findViewById finds the inflated
     * layout.
     */
    private void showLogoutDialog() {
        final CustomDialog dialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop_with_title);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.tv_title)).setText("退出登录");
        ((TextView) dialog.findViewById(R.id.tv_content)).setText("确定要退出当前账号吗？");
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored preferences and uninitialises TUIKit before calling
                // ActivityManager.exit and starting LoginActivity with "type" 1.
                dialog.dismiss();
                SharedPreferencesUtils.clear(SettingActivity.this);
                TUIKit.unInit();
                ActivityManager.getInstance().exit();
                startActivity(new Intent(SettingActivity.this, LoginActivity.class).putExtra("type", 1));
            }
        });
    }

    private void showCacheSize() {
        long size = sizeOf(getCacheDir()) + sizeOf(getExternalCacheDir());
        // Converts bytes to megabytes with two decimals. Locale.US keeps the decimal separator a
        // dot, so 5,242,880 bytes shows "5.00M".
        tvCache.setText(String.format(Locale.US, "%.2fM", size / 1024f / 1024f));
    }

    /**
     * Adds up file lengths recursively. A null or missing file counts as 0, which covers a null
     * external cache directory.
     */
    private long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private void deleteContents(File dir) {
        // A null directory or an unreadable listing makes listFiles-based deletion a no-op.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty directory.
            // Failed deletes are not reported.
            deleteContents(child);
            child.delete();
        }
    }
}
