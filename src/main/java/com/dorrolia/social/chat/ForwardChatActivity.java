/*
 * Builds the screen first and fills it asynchronously. init sets up the status bar, back button
 * and an adapter over the shared list field. It then reads the merged message from the intent,
 * shows its title and downloads the inner messages. The download callback replaces the list
 * contents and refreshes the adapter, so the adapter must exist before the download starts. A
 * missing message or merger element leaves an empty list under the layout's default title.
 */
package com.dorrolia.social.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMMergerElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the messages inside a merged-forward message ("forward_merge_message_key" extra), one
 * row per message with its sender and text.
 */
public class ForwardChatActivity extends BaseActivity {

    /**
     * The adapter holds this list by reference; it is only cleared and refilled, never reassigned,
     * so the adapter keeps seeing the current contents.
     */
    private List<V2TIMMessage> list = new ArrayList<>();
    private BaseQuickAdapter<V2TIMMessage, BaseViewHolder> adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_forward_chat;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<V2TIMMessage, BaseViewHolder>(R.layout.item_forward_message, list) {
            @Override
            protected void convert(BaseViewHolder helper, V2TIMMessage item) {
                TextView tvName = helper.itemView.findViewById(R.id.tv_name);
                TextView tvContent = helper.itemView.findViewById(R.id.tv_content);
                // Falls back to the sender id when the nickname is null or empty.
                tvName.setText(TextUtils.isEmpty(item.getNickName()) ? item.getSender() : item.getNickName());
                // Only text messages show their text; images, files, nested merges and every other
                // kind show the fixed placeholder.
                if (item.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && item.getTextElem() != null) {
                    tvContent.setText(item.getTextElem().getText());
                } else {
                    tvContent.setText("[消息]");
                }
            }
        };
        recyclerView.setAdapter(adapter);
        MessageInfo messageInfo = (MessageInfo) getIntent().getSerializableExtra("forward_merge_message_key");
        // Returns with an empty list when the extra or its IM message is absent.
        if (messageInfo == null || messageInfo.getTimMessage() == null) {
            return;
        }
        V2TIMMergerElem mergerElem = messageInfo.getTimMessage().getMergerElem();
        if (mergerElem == null) {
            return;
        }
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(mergerElem.getTitle());
        mergerElem.downloadMergerMessage(new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                // Clearing first means a repeated callback replaces the rows instead of appending
                // duplicates.
                list.clear();
                list.addAll(messages);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                // On failure the list stays empty and only the SDK's description is shown.
                toast(desc);
            }
        });
    }
}
