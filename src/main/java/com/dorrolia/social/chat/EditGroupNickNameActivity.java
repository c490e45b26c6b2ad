/*
 * Lets the user set their own nickname in a group. init loads the GroupInfo from the intent extras
 * under "groupInfo" into a GroupInfoProvider. It then asks the provider for the current user's
 * member info and pre-fills the edit box with its name card. The right title action sends the text
 * through modifyMyGroupNickname; on success it posts a GroupMemberEvent with code 3 and closes.
 * Empty input only shows a prompt, and errors are logged and toasted.
 */
package com.dorrolia.social.chat;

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

/** @noinspection ConstantConditions, unused*/
public class EditGroupNickNameActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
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
                // An empty nickname sends nothing; the toast asks for one.
                if (StringUtil.isEmpty(editContent.getText().toString())) {
                    toast("请输入昵称");
                    return;
                }
                // Unlike the name and notice pages, this uses a dedicated provider call that takes
                // no type code; the event below carries code 3.
                mProvider.modifyMyGroupNickname(editContent.getText().toString(), new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // The text is taken from the box again when the callback fires.
                        EventBus.getDefault().post(new GroupMemberEvent(editContent.getText().toString(), 3));
                        finish();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        // The page stays open after an error so the entry can be retried.
                        TUIKitLog.e("modifyMyGroupNickname", errCode + ":" + errMsg);
                        ToastUtil.toastLongMessage(errMsg);
                    }
                });
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_group_nick_name;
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
        mProvider = new GroupInfoProvider();
        // The provider receives the group before getSelfGroupInfo is asked for the user's member
        // info.
        mProvider.loadGroupInfo(mGroupInfo);
        // With no member info, name stays empty and the isEmpty check below skips the prefill.
        String name = "";
        if (mProvider.getSelfGroupInfo() != null) {
            name = mProvider.getSelfGroupInfo().getNameCard();
        }
        if (!StringUtil.isEmpty(name)) {
            editContent.setText(name);
        }
    }
}
