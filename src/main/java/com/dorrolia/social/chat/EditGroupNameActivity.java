/*
 * Lets the user rename a group. init fills the edit box with the current group name from the
 * GroupInfo in the intent extras under "groupInfo" and loads that info into a GroupInfoProvider.
 * The right title action sends the new name with code 1; on success it posts a GroupMemberEvent
 * carrying the same text and code, then finishes. Blank input shows a prompt instead, and a failed
 * request logs the code and message and toasts the message.
 */
package com.dorrolia.social.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.event.GroupMemberEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.StringUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑群名称页面
 * @noinspection unused, ConstantConditions*/
public class EditGroupNameActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edit_content)
    EditText editContent;

    private GroupInfo mGroupInfo;   //群组信息
    private GroupInfoProvider mProvider;

    @OnClick({R.id.ll_back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                // An empty name sends no request; the toast asks for a group name.
                if (StringUtil.isEmpty(editContent.getText().toString())) {
                    toast("请输入群名称");
                    return;
                }
                // Code 1 goes with the name here, as 2 goes with the notice in
                // EditGroupContentActivity; the success event below repeats it.
                mProvider.modifyGroupInfo(editContent.getText().toString(), 1, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // The text is re-read from the box at callback time.
                        EventBus.getDefault().post(new GroupMemberEvent(editContent.getText().toString(), 1));
                        finish();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        // Failure leaves the page open with the user's text for another try.
                        TUIKitLog.e("modifyGroupName", errCode + ":" + errMsg);
                        ToastUtil.toastLongMessage(errMsg);
                    }
                });
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_group_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        // 初始化沉浸式
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();

        Bundle bundle = getIntent().getExtras();
        mGroupInfo = (GroupInfo) bundle.getSerializable("groupInfo");
        // Prefill only when both the info and its name are present.
        if (mGroupInfo != null && mGroupInfo.getGroupName() != null) {
            editContent.setText(mGroupInfo.getGroupName());
        }
        mProvider = new GroupInfoProvider();
        // The provider must be given the group before the tap handler uses it, since onClick calls
        // modifyGroupInfo on it.
        mProvider.loadGroupInfo(mGroupInfo);
    }
}
