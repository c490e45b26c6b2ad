/*
 * Shows which members of a group hold the admin role, and lets the user demote them or open the
 * screen that promotes new ones. The rows come from the member details in the serialized GroupInfo
 * extra, filtered by role in showManagers. After any role change, refreshData reloads the group
 * through GroupInfoProvider, replaces mGroupInfo and filters again. The activity registers with
 * EventBus in init and unregisters in onDestroy, so refreshData only runs between those two calls.
 */
package com.dorrolia.social.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.GroupManagerAdapter;
import com.dorrolia.social.bean.event.GroupMemberEvent;
import com.dorrolia.social.common.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists the administrators (member type 300) of the "groupInfo" group. Swiping a row offers
 * removal of the role; the right title button adds one through GroupMemberAddManageActivity.
 * Role changes post GroupMemberEvent type 10, on which this list reloads too.
 */
public class GroupManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced by every successful reload in refreshData. Later filtering and the add screen
     * therefore always work from the newest member details.
     */
    private GroupInfo mGroupInfo;
    private GroupInfoProvider mProvider = new GroupInfoProvider();
    private GroupManagerAdapter adapter;
    private List<GroupMemberInfo> list = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_group_manager;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        EventBus.getDefault().register(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvRight = findViewById(R.id.tv_right);
        tvTitle.setText("群管理员");
        tvRight.setText("添加");
        findViewById(R.id.ll_back).setOnClickListener(this);
        tvRight.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupManagerAdapter(R.layout.item_group_manager, list);
        recyclerView.setAdapter(adapter);
        // Child clicks come from the row's swipe menu. Only right_menu_2 does anything; taps on
        // other child views are ignored.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (view.getId() == R.id.right_menu_2) {
                    removeManager(list.get(position));
                }
            }
        });
        // Read after the adapter exists, so that showManagers can notify it. A missing extra
        // simply leaves the list empty.
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        showManagers();
    }

    /**
     * Rebuilds list in place from mGroupInfo, keeping only members whose type equals the admin
     * role constant, so the owner and ordinary members are dropped. With no group or no member
     * details the list ends up empty, but the adapter is still notified so that stale rows
     * disappear.
     */
    private void showManagers() {
        list.clear();
        if (mGroupInfo != null && mGroupInfo.getMemberDetails() != null) {
            for (GroupMemberInfo info : mGroupInfo.getMemberDetails()) {
                if (info.getMemberType() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                    list.add(info);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the member's role to ordinary member on the server; the row is not removed from the
     * local list. On success the type 10 event is posted, and this activity's own refreshData
     * receives it and reloads, so the list follows the server state.
     */
    private void removeManager(GroupMemberInfo info) {
        V2TIMManager.getGroupManager().setGroupMemberRole(mGroupInfo.getId(), info.getAccount(),
                V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        EventBus.getDefault().post(new GroupMemberEvent("", 10));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastShortMessage(desc);
                    }
                });
    }

    @Subscribe
    public void refreshData(GroupMemberEvent event) {
        // Events of any other type are ignored. So are events that arrive while no group is known,
        // because there is no id to reload.
        if (event.getType() != 10 || mGroupInfo == null) {
            return;
        }
        mProvider.loadGroupInfo(mGroupInfo.getId(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                mGroupInfo = (GroupInfo) data;
                showManagers();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                // With no group there is nothing to hand to the add screen, so the tap does
                // nothing.
                if (mGroupInfo == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The current mGroupInfo, including its member details, is passed on as the add
                // screen's input.
                bundle.putSerializable("groupInfo", mGroupInfo);
                startActivity(new Intent(this, GroupMemberAddManageActivity.class).putExtras(bundle));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register call in init; without it the bus would keep delivering events
        // to the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
