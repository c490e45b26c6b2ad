/*
 * Offers the user's friends who are not yet in the group as invite candidates, and sends the
 * ticked ones to the server. init wires up the views and starts loadFriends, which builds a set of
 * current member accounts from the GroupInfo extra and filters the IM friend list against it.
 * Selection is kept on each ContactItemBean. selectedMembers turns the ticked ones into
 * MemberAddBean entries, used both for the button count and for the request body. The reply comes
 * back through onResponse as a NetCallBack and is matched by its request code.
 */
package com.dorrolia.social.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.GroupMemberInviteAdapter;
import com.dorrolia.social.bean.MemberAddBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.event.GroupMemberEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Invites friends who are not yet members into the "groupInfo" group through the server's
 * member-add call (code 1057). Success posts GroupMemberEvent type 10 and closes.
 */
public class GroupMemberInviteActivity extends BaseActivity implements NetCallBack, View.OnClickListener {

    private GroupInfo mGroupInfo;
    private TextView tvRight;
    private GroupMemberInviteAdapter adapter;
    /**
     * The adapter's backing list; it is cleared and refilled in place when the friend list
     * arrives.
     */
    private List<ContactItemBean> list = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_group_member_invite;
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
        tvTitle.setText("邀请成员");
        tvRight.setText("确定");
        findViewById(R.id.ll_back).setOnClickListener(this);
        tvRight.setOnClickListener(this);
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupMemberInviteAdapter(R.layout.item_group_member_invite, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the tapped contact and recounts the whole list. With three ticked, the
                // label shows the confirm text followed by (3).
                list.get(position).setSelected(!list.get(position).isSelected());
                adapter.notifyDataSetChanged();
                int count = selectedMembers().size();
                tvRight.setText(count == 0 ? "确定" : "确定（" + count + "）");
            }
        });
        loadFriends();
    }

    private void loadFriends() {
        // A snapshot of the member accounts, taken before the asynchronous call and declared final
        // so the callback can read it. A HashSet makes each friend check a single lookup. With no
        // group or no member details the set stays empty, and every friend is offered.
        final Set<String> members = new HashSet<>();
        if (mGroupInfo != null && mGroupInfo.getMemberDetails() != null) {
            for (GroupMemberInfo info : mGroupInfo.getMemberDetails()) {
                members.add(info.getAccount());
            }
        }
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friendInfoList) {
                list.clear();
                // A null friend list leaves the list empty, but the adapter is still notified so
                // that old rows are cleared.
                if (friendInfoList != null) {
                    for (V2TIMFriendInfo friendInfo : friendInfoList) {
                        if (!members.contains(friendInfo.getUserID())) {
                            ContactItemBean contact = new ContactItemBean();
                            // Fills the new contact from the IM friend info, including the id that
                            // selectedMembers later sends.
                            contact.covertTIMFriend(friendInfo);
                            list.add(contact);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                toast(desc);
            }
        });
    }

    /**
     * Builds a fresh MemberAddBean for each ticked contact on every call, in list order.
     */
    private List<MemberAddBean> selectedMembers() {
        List<MemberAddBean> selected = new ArrayList<>();
        for (ContactItemBean item : list) {
            if (item.isSelected()) {
                selected.add(new MemberAddBean(item.getId()));
            }
        }
        return selected;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                List<MemberAddBean> selected = selectedMembers();
                // A missing group and an empty selection both show the same choose-friends hint,
                // and nothing is sent.
                if (mGroupInfo == null || selected.isEmpty()) {
                    toast("请选择好友");
                    return;
                }
                // The body holds the group id, a Silence flag of 0, and the list of MemberAddBean
                // objects. Request code 1057 tags the reply for onResponse.
                Map<String, Object> map = new HashMap<>();
                map.put("GroupId", mGroupInfo.getId());
                map.put("Silence", 0);
                map.put("MemberList", selected);
                postJson(map, "https://api.social.example/uc/v1/im/group/member/add", 1057, this);
                break;
        }
    }

    @Override
    public void tokenTimeOut(int code) {

    }

    @Override
    public void onResponse(boolean isSuccess, int code, String message) throws Exception {
        // Only replies tagged 1057 are handled; any other code is ignored.
        if (code == 1057) {
            SuccessBaseBean bean = GsonUtil.getObject(message, SuccessBaseBean.class);
            // Success needs a parsed body with retcode 200. A body that cannot be parsed shows a
            // fixed failure toast. Any other retcode shows the server's msg, and because of the
            // empty-string prefix a null msg prints as the text null.
            if (bean != null && bean.getRetcode() == 200) {
                EventBus.getDefault().post(new GroupMemberEvent("", 10));
                finish();
            } else {
                toast(bean == null ? "邀请失败" : "" + bean.getMsg());
            }
        }
    }
}
