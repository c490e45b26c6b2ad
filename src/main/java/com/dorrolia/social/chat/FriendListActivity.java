/*
 * Loads friends once in init, converting each IM friend into a ContactItemBean in the shared list.
 * Taps route by type: 0 opens a one-to-one chat, 1 posts a recommend card on EventBus and closes,
 * and any other value toggles the row's tick. The confirm button serializes one JSON payload and
 * sends it to every ticked friend. pending and failed track those sends so the screen closes once
 * all have answered.
 */
package com.dorrolia.social.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.bean.CustomHelloMessage;
import com.android.base.bean.CustomVideoMessage;
import com.android.base.event.ChatFragmentEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.FriendListAdapter;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.GsonUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Friend list with four uses chosen by the "type" extra: 0 my friends (a tap opens the chat),
 * 1 pick one friend to recommend as a card in the open chat, 3 share the video "vodId"/"title"/
 * "thumb" and 5 share the notice "map" to the ticked friends as IM cards.
 */
public class FriendListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Any value besides 0 and 1 takes the tick branch in onFriendClick, but the send button shows
     * only for 3 and 5.
     */
    private int type;
    private TextView tvConfirm;
    private FriendListAdapter adapter;
    /**
     * Shared with the adapter and refilled in place; ticks live on each ContactItemBean, so the
     * ticked set is always read back from this list.
     */
    private List<ContactItemBean> list = new ArrayList<>();
    /**
     * Sends still awaiting a callback; share sets it to the friend count and onShareAnswered
     * counts it down.
     */
    private int pending;
    /**
     * Becomes true once any send fails and is never reset, so it suppresses the success toast for
     * the rest of this screen.
     */
    private boolean failed;

    @Override
    protected int getContentView() {
        return R.layout.activity_friend_list;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        type = getIntent().getIntExtra("type", 0);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(type == 0 ? "我的好友" : "选择好友");
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setVisibility(type == 3 || type == 5 ? View.VISIBLE : View.GONE);
        tvConfirm.setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendListAdapter(R.layout.item_friend_list, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onFriendClick(position);
            }
        });
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friendInfoList) {
                // A null list from the SDK leaves the screen empty rather than failing.
                list.clear();
                if (friendInfoList != null) {
                    for (V2TIMFriendInfo friendInfo : friendInfoList) {
                        ContactItemBean contact = new ContactItemBean();
                        contact.covertTIMFriend(friendInfo);
                        list.add(contact);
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
     * Picks the remark, then the nickname, then the id, skipping null or empty values; e.g. no
     * remark and nickname "nick" gives "nick".
     */
    private String showName(ContactItemBean item) {
        if (!TextUtils.isEmpty(item.getRemark())) {
            return item.getRemark();
        } else if (!TextUtils.isEmpty(item.getNickname())) {
            return item.getNickname();
        }
        return item.getId();
    }

    private void onFriendClick(int position) {
        ContactItemBean item = list.get(position);
        if (type == 0) {
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(V2TIMConversation.V2TIM_C2C);
            chatInfo.setId(item.getId());
            chatInfo.setChatName(showName(item));
            startActivity(new Intent(this, ChatActivity.class).putExtra("chatInfo", chatInfo));
        } else if (type == 1) {
            // The card is serialized to JSON and posted as a ChatFragmentEvent; this screen sends
            // nothing itself and closes at once.
            CustomHelloMessage card = new CustomHelloMessage("recommend", item.getId(), showName(item), item.getAvatarurl());
            EventBus.getDefault().post(new ChatFragmentEvent("message", GsonUtil.getJson(card), "推荐人"));
            finish();
        } else {
            // Toggles the tick, redraws, then recounts the whole list; e.g. two ticks label the
            // button with a count of 2, and unticking both restores the plain label.
            item.setSelected(!item.isSelected());
            adapter.notifyDataSetChanged();
            int count = selectedIds().size();
            tvConfirm.setText(count == 0 ? "发送" : "发送（" + count + "）");
        }
    }

    private List<String> selectedIds() {
        List<String> ids = new ArrayList<>();
        for (ContactItemBean item : list) {
            if (item.isSelected()) {
                ids.add(item.getId());
            }
        }
        return ids;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_confirm:
                List<String> ids = selectedIds();
                // The guard keeps share from running with no ids; pending would then be 0 and no
                // callback would ever close the screen.
                if (ids.isEmpty()) {
                    toast("请选择好友");
                    return;
                }
                // Type 3 builds a video card from the intent extras; any other type reaching here,
                // which with the visible button means 5, builds a notice.
                if (type == 3) {
                    CustomVideoMessage video = new CustomVideoMessage("vodShare", getIntent().getStringExtra("vodId"),
                            getIntent().getStringExtra("title"), getIntent().getStringExtra("thumb"));
                    share(ids, GsonUtil.getJson(video), "视频");
                } else {
                    Map<String, Object> notice = new HashMap<>();
                    // Copies the passed map with its keys turned to strings, then sets customType,
                    // overwriting any customType the map had; a missing map yields only
                    // customType.
                    Map<?, ?> map = (Map<?, ?>) getIntent().getSerializableExtra("map");
                    if (map != null) {
                        for (Map.Entry<?, ?> entry : map.entrySet()) {
                            notice.put(String.valueOf(entry.getKey()), entry.getValue());
                        }
                    }
                    notice.put("customType", "500");
                    share(ids, GsonUtil.getJson(notice), "通告");
                }
                break;
        }
    }

    /**
     * Sends one custom message per friend; the screen closes when every send has answered.
     */
    private void share(List<String> ids, String json, String desc) {
        // The button is disabled first so a second tap cannot start another batch and reset
        // pending while sends are in flight.
        tvConfirm.setEnabled(false);
        pending = ids.size();
        for (String id : ids) {
            // Each friend gets a new message built from the same JSON bytes; getBytes uses the
            // platform charset, which is UTF-8 on Android.
            V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes(), desc, null);
            V2TIMManager.getMessageManager().sendMessage(message, id, null, new V2TIMValueCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage sent) {
                    onShareAnswered(null);
                }

                @Override
                public void onError(int code, String errorDesc) {
                    onShareAnswered(errorDesc);
                }
            });
        }
    }

    private void onShareAnswered(String error) {
        if (error != null) {
            failed = true;
            toast(error);
        }
        // Counts down once per callback; e.g. three ids with one error toast that error, skip the
        // success toast and close after the third answer.
        if (--pending == 0) {
            if (!failed) {
                toast("分享成功");
            }
            // The screen closes even after failures; the error toasts are the only report.
            finish();
        }
    }
}
