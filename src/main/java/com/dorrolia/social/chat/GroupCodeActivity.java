/*
 * Shows a group's name, avatar and a QR code built from the group passed in the intent. The title
 * bar and back button are set up before the group is read, so the screen can still be closed when
 * the extra is missing.
 */
package com.dorrolia.social.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.ZXingUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Group QR code. The code holds the scan JSON of type 4 (userId = group id, userName = group
 * name), which the contacts scanner turns into a join request.
 */
public class GroupCodeActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_group_code;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("群二维码");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no serialized group the method returns here, and the name, header and code views
        // keep their layout defaults.
        GroupInfo groupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        if (groupInfo == null) {
            return;
        }
        TextView tvName = findViewById(R.id.tv_name);
        ImageView ivHeader = findViewById(R.id.iv_header);
        ImageView ivCode = findViewById(R.id.iv_code);
        tvName.setText(groupInfo.getGroupName());
        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, groupInfo.getFaceUrl());
        // The map is turned into JSON by GsonUtil, and ZXingUtils draws it into a bitmap sized
        // from 200 dp. The size is converted to pixels for the current screen density, so the code
        // keeps the same physical size on every device.
        Map<String, Object> code = new HashMap<>();
        code.put("type", 4);
        code.put("userId", groupInfo.getId());
        code.put("userName", groupInfo.getGroupName());
        ivCode.setImageBitmap(ZXingUtils.createQRImage(GsonUtil.getJson(code), ScreenUtil.dip2px(200)));
    }
}
