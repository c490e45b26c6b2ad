/*
 * Collects a reason for cancelling a notice entry, identified by the id and uid extras, and
 * submits it. Confirm requires non-empty text, then posts noticeId and reason under code 1048. On
 * retcode 200 it sends a push-feedback request (code 1061), posts MyNoticeFragmentEvent on the
 * EventBus and finishes; otherwise it toasts the server message.
 */
package com.dorrolia.social.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.MakeCancelBean;
import com.dorrolia.social.bean.event.MyNoticeFragmentEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MakeCancelActivity extends BaseActivity implements NetCallBack {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Notice id from the intent, sent as noticeId in the cancel request and as id in the feedback
     * push.
     */
    private String id;
    /**
     * Only forwarded in the feedback push.
     */
    private String uid;

    @Override
    protected int getContentView() {
        return R.layout.activity_make_cancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        id = getIntent().getStringExtra("id");
        uid = getIntent().getStringExtra("uid");
    }


    @OnClick({R.id.ll_back, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Empty input stops here with a prompt and sends no request.
                if (StringUtil.isEmpty(editContent.getText().toString())) {
                    toast("输入理由…");
                    return;
                }
                make();
                break;
        }
    }

    private void make() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("noticeId", id);
        maps.put("reason", editContent.getText().toString());
        postJson(maps, "https://api.social-app.example/uc/v1/notice/enter/cancel", 1048, this);

        MobclickAgent.onEvent(this, "noticeCancel");
    }

    @Override
    public void onResponse(boolean isSuccess, int code, String response) throws Exception {
        switch (code) {
            case 1048: {
                MakeCancelBean bean = GsonUtil.fromJson(response, MakeCancelBean.class);
                // Only retcode 200 counts as success; any other value leaves the screen open and
                // shows msg, with the appended empty string keeping a null msg from being passed
                // straight to toast.
                if (bean.getRetcode() == 200) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", 6);
                    map.put("titleType", 2);
                    map.put("id", id);
                    map.put("uid", uid);
                    map.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(), "userId", ""));
                    // onResponse has no branch for 1061 and finish follows at once, so this
                    // request's result is never awaited.
                    postJson(map, "https://api.social-app.example/api/push/feedback", 1061, this);

                    // Tells listeners of MyNoticeFragmentEvent that a notice changed, before the
                    // screen closes.
                    EventBus.getDefault().post(new MyNoticeFragmentEvent());
                    finish();
                } else {
                    toast(bean.getMsg() + "");
                }
            }
            break;
        }
    }

    @Override
    public void tokenTimeOut(int code) {

    }
}
