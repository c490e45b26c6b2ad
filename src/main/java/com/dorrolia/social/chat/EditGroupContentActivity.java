/*
 * Lets the user edit a group's notice text. init pre-fills the edit box from the GroupInfo passed
 * in the intent extras under "groupInfo" and hands that info to a GroupInfoProvider. Tapping the
 * right title action sends the text through the provider with code 2; on success it posts a
 * GroupMemberEvent with the same text and code, then closes. An empty entry only shows a prompt
 * toast, and a failure logs and toasts the error while the page stays open.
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
public class EditGroupContentActivity extends BaseActivity {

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
                // Blank input stops here with a toast, so no request is sent.
                if (StringUtil.isEmpty(editContent.getText().toString())) {
                    toast("请输入群公告内容");
                    return;
                }
                // mProvider is created in init, so this handler relies on init having run before
                // any tap.
                mProvider.modifyGroupInfo(editContent.getText().toString(), 2, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // The text is read again when the callback runs, not when the request was
                        // sent; the event repeats the code 2 used in the modify call.
                        EventBus.getDefault().post(new GroupMemberEvent(editContent.getText().toString(), 2));
                        finish();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        // The page stays open on failure so the user can retry; the message from
                        // the callback is shown unchanged.
                        TUIKitLog.e("modifyGroupNotice", errCode + ":" + errMsg);
                        ToastUtil.toastLongMessage(errMsg);
                    }
                });
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_group_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate so that whatever content the base class sets is present
        // when the decor view is searched.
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
        // Null info or a null notice leaves the edit box as the layout defines it.
        if (mGroupInfo != null && mGroupInfo.getNotice() != null) {
            editContent.setText(mGroupInfo.getNotice());
        }
        mProvider = new GroupInfoProvider();
        // The provider is given the group here, before the tap handler calls modifyGroupInfo on
        // it.
        mProvider.loadGroupInfo(mGroupInfo);
    }
}
