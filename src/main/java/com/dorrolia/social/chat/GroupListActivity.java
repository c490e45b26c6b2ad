/*
 * Lists the groups the signed-in user belongs to and opens a chat for the tapped one. init builds
 * the list view once over the shared list field. onResume refills that same list from the IM group
 * manager each time the screen comes to the front, so groups joined or left elsewhere show up on
 * return. The click handler reads from the same list, so its positions match the rows the adapter
 * shows.
 */
package com.dorrolia.social.chat;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.GroupAdapter;
import com.dorrolia.social.common.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups the user has joined; a tap opens the group chat.
 */
public class GroupListActivity extends BaseActivity {

    private GroupAdapter adapter;
    /**
     * The adapter was given this very instance, so it is cleared and refilled in place and never
     * reassigned. The click handler indexes into it with the adapter position.
     */
    private List<ContactItemBean> list = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_group_list;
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
        tvTitle.setText("群聊");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupAdapter(R.layout.item_group, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContactItemBean item = list.get(position);
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                chatInfo.setId(item.getId());
                // When the group has no name, the group id is used as the chat title. For example,
                // a group with id G and a null name opens a chat titled G.
                chatInfo.setChatName(item.getNickname() == null ? item.getId() : item.getNickname());
                Intent intent = new Intent(GroupListActivity.this, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is asynchronous, so the list keeps its previous rows until a callback
        // arrives.
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> groupInfoList) {
                // Clearing before refilling stops repeated onResume calls from duplicating rows.
                list.clear();
                for (V2TIMGroupInfo groupInfo : groupInfoList) {
                    ContactItemBean item = new ContactItemBean();
                    item.setId(groupInfo.getGroupID());
                    item.setNickname(groupInfo.getGroupName());
                    item.setAvatarurl(groupInfo.getFaceUrl());
                    list.add(item);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                // On failure the description is shown as a toast and the list is left as it was.
                toast(desc);
            }
        });
    }
}
