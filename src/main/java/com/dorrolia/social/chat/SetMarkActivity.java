/*
 * Lets the user type a new remark for a friend and saves it on the server. The trimmed text is
 * stored in mark when save is tapped and sent under request code 1124. onResponse reads it again,
 * and on success hands it to FriendProfileEvent and closes the screen.
 */
package com.dorrolia.social.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.event.FriendProfileEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.StringUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets the remark name of the friend given by the "id" extra. On success FriendProfileEvent
 * carries the new name back to the profile, which also updates the IM remark.
 */
public class SetMarkActivity extends BaseActivity implements NetCallBack, View.OnClickListener {

    private EditText editContent;
    private String id;
    /**
     * Holds the value sent in the last request, so onResponse posts exactly the text that was
     * saved.
     */
    private String mark;

    @Override
    protected int getContentView() {
        return R.layout.activity_set_mark;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        id = getIntent().getStringExtra("id");
        editContent = findViewById(R.id.edit_content);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvRight = findViewById(R.id.tv_right);
        tvTitle.setText("设置备注");
        tvRight.setText("保存");
        findViewById(R.id.ll_back).setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                mark = editContent.getText().toString().trim();
                // Blank or whitespace-only input is rejected locally, so this screen never sends
                // an empty remark.
                if (StringUtil.isEmpty(mark)) {
                    toast("请输入备注名");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                // followUid is the friend id from the extra; followRemark is the new name.
                map.put("followUid", id);
                map.put("followRemark", mark);
                postJson(map, "https://api.social.example/uc/v1/userinfo/remark/set", 1124, this);
                break;
        }
    }

    @Override
    public void tokenTimeOut(int code) {

    }

    @Override
    public void onResponse(boolean isSuccess, int code, String message) throws Exception {
        if (code == 1124) {
            SuccessBaseBean bean = GsonUtil.getObject(message, SuccessBaseBean.class);
            // Only a parsed body with retcode 200 counts as success. Any other reply shows a toast
            // and keeps the screen open so the user can retry.
            if (bean != null && bean.getRetcode() == 200) {
                EventBus.getDefault().post(new FriendProfileEvent(mark));
                finish();
            } else {
                toast(bean == null ? "设置失败" : "" + bean.getMsg());
            }
        }
    }
}
