/*
 * Lists a group's members other than those of type 300 or 400 and lets the user select one of
 * them. On confirm it asks the IM group manager to give that member role 300. init filters the
 * members of the intent's group into list, which backs the adapter. Item taps keep a single
 * selection and record its position in index. The tv_right click checks that a member is selected,
 * then sends the role change for list.get(index). On success a GroupMemberEvent is posted on the
 * default EventBus and the screen closes.
 */
package com.dorrolia.social.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.GroupMemberDeleteAdapter;
import com.dorrolia.social.bean.event.GroupMemberEvent;
import com.dorrolia.social.common.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupMemberAddManageActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private GroupMemberDeleteAdapter adapter;
    /**
     * Position in list of the current selection; it starts at 0, so it means something only once a
     * tap has set it.
     */
    private int index;
    /**
     * Backing list of the adapter, holding only the members that can be promoted.
     */
    List<GroupMemberInfo> list = new ArrayList<>();
    List<GroupMemberInfo> memberInfoList = new ArrayList<>();
    /**
     * Refilled with the selected members on each confirm; the role change itself uses index.
     */
    List<GroupMemberInfo> mDelMembers = new ArrayList<>();
    private GroupInfo mGroupInfo;

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        Bundle bundle = new Bundle();
        // The intent must carry "groupInfo" with member details; if either is missing, this
        // throws.
        mGroupInfo = (GroupInfo) getIntent().getExtras().getSerializable("groupInfo");
        memberInfoList = mGroupInfo.getMemberDetails();
        list.clear();
        for (int i = 0; i < memberInfoList.size(); i++) {
            // Members of type 300 (the value used below as the administrator role) or 400 are left
            // out; any other type is listed.
            if ((memberInfoList.get(i).getMemberType() == 300 || memberInfoList.get(i).getMemberType() == 400)) {
                continue;
            } else {
                list.add(memberInfoList.get(i));
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupMemberDeleteAdapter(R.layout.item_group_member_invite, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag before setting one keeps at most one member selected.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelected(false);
                }
                list.get(position).setSelected(true);
                index = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_group_member_add_manage;
    }

    @OnClick({R.id.ll_back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                boolean hasSelect = false;
                // Because selection is single, mDelMembers ends with at most one entry.
                if (list.size() > 0) {
                    mDelMembers.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelected()) {
                            hasSelect = true;
                            mDelMembers.add(list.get(i));
                        }
                    }
                }
                // Since index starts at 0, this check is what ensures index was set by a tap.
                if (!hasSelect) {
                    toast("请选择成员");
                    return;
                }
                // 300: administrator role
                V2TIMManager.getGroupManager().setGroupMemberRole(mGroupInfo.getGroupId(), list.get(index).getAccount(),
                        300, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                // Subscribers to GroupMemberEvent learn of the change. The screen
                                // closes only after the server call succeeds; a failure leaves it
                                // open with no message.
                                EventBus.getDefault().post(new GroupMemberEvent("", 10));
                                finish();
                            }

                            @Override
                            public void onError(int code, String desc) {

                            }
                        });
                break;
        }
    }
}
