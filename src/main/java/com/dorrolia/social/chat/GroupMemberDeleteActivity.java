/*
 * Builds a multi-select list of group members who can be removed, then removes the ticked ones
 * through the IM group manager. The candidates are filtered once in init, from the GroupInfo extra
 * and the saved user id. The selection flag lives on each GroupMemberInfo, and selectedAccounts
 * works out the chosen accounts from those flags whenever they are needed. Both the button's count
 * label and the kick request read that same selection.
 */
package com.dorrolia.social.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.GroupMemberDeleteAdapter;
import com.dorrolia.social.bean.event.GroupMemberEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Removes members from the "groupInfo" group. The owner and the user are not listed; any number
 * of the others can be ticked. Success posts GroupMemberEvent type 10 and closes.
 */
public class GroupMemberDeleteActivity extends BaseActivity implements View.OnClickListener {

    private GroupInfo mGroupInfo;
    /**
     * Kept as a field so the item click handler can rewrite the button label with the selected
     * count.
     */
    private TextView tvRight;
    private List<GroupMemberInfo> list = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_group_member_delete;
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
        tvRight = findViewById(R.id.tv_right);
        tvTitle.setText("删除成员");
        tvRight.setText("删除");
        findViewById(R.id.ll_back).setOnClickListener(this);
        tvRight.setOnClickListener(this);
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        // The signed-in user's id from preferences. It defaults to an empty string, so the equals
        // call below never runs on null.
        String userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        if (mGroupInfo != null && mGroupInfo.getMemberDetails() != null) {
            for (GroupMemberInfo info : mGroupInfo.getMemberDetails()) {
                // A member is listed only when they are not the owner and are not the signed-in
                // user.
                if (info.getMemberType() != V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER
                        && !userId.equals(info.getAccount())) {
                    // The flag is cleared so every row starts unticked, whatever flag the passed
                    // objects carry.
                    info.setSelected(false);
                    list.add(info);
                }
            }
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        GroupMemberDeleteAdapter adapter = new GroupMemberDeleteAdapter(R.layout.item_group_member_invite, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the tapped row, then counts the ticked rows across the whole list. With
                // two rows ticked the label becomes the delete text followed by (2); with none it
                // returns to the plain text.
                list.get(position).setSelected(!list.get(position).isSelected());
                adapter.notifyDataSetChanged();
                int count = selectedAccounts().size();
                tvRight.setText(count == 0 ? "删除" : "删除（" + count + "）");
            }
        });
    }

    /**
     * Collects the accounts of the ticked members in list order. The result is empty when nothing
     * is ticked.
     */
    private List<String> selectedAccounts() {
        List<String> accounts = new ArrayList<>();
        for (GroupMemberInfo info : list) {
            if (info.isSelected()) {
                accounts.add(info.getAccount());
            }
        }
        return accounts;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                List<String> accounts = selectedAccounts();
                // An empty selection never reaches the server; a hint toast is shown instead.
                if (accounts.isEmpty()) {
                    toast("请选择成员");
                    return;
                }
                // All selected accounts go out in one call with an empty reason. The per-member
                // result list is not read: any onSuccess posts the refresh event and closes the
                // screen.
                V2TIMManager.getGroupManager().kickGroupMember(mGroupInfo.getId(), accounts, "",
                        new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
                            @Override
                            public void onSuccess(List<V2TIMGroupMemberOperationResult> results) {
                                // The event is posted before finishing, so screens listening for
                                // type 10, such as the admin list, reload their members.
                                EventBus.getDefault().post(new GroupMemberEvent("", 10));
                                finish();
                            }

                            @Override
                            public void onError(int code, String desc) {
                                ToastUtil.toastShortMessage(desc);
                            }
                        });
                break;
        }
    }
}
