/*
 * Shows a playback settings screen whose one switch mirrors a boolean preference stored under
 * "isVolumed". init restores the switch from that preference with false as the default, and then
 * starts saving every toggle at once. The back row closes the screen.
 */
package com.dorrolia.social.activity.mine;

import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 播放设置
 */
public class PlaySettingActivity extends BaseActivity {
    @BindView(R.id.sw_volume)
    Switch swVolume;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getContentView() {
        return R.layout.activity_play_setting;
    }

    @Override
    protected void init() {
        // Sets a white status bar with dark icons, and adds a top margin to rl_title so the title
        // bar sits below the status bar.
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        tvTitle.setText("播放设置");
                swVolume.setChecked((Boolean) SharedPreferencesUtils.getParam(this,"isVolumed",false));
                // The listener is attached only after the restoring setChecked call, so loading
                // the saved state does not write it straight back.
                swVolume.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                               SharedPreferencesUtils.setParam(PlaySettingActivity.this,"isVolumed",isChecked);
                    }
                });
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        //返回
        finish();
    }
}
