// Stand-in for the IM UI kit (vendor IM server, not served): base row holder of the chat list.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

public class MessageBaseHolder extends RecyclerView.ViewHolder implements IBaseViewHolder {
    private MessageLayout.OnItemLongClickListener onItemClickListener;

    public MessageBaseHolder(View itemView) {
        super(itemView);
    }

    public MessageLayout.OnItemLongClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(MessageLayout.OnItemLongClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
