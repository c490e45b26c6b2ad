// Stand-in for the IM UI kit (vendor IM server, not served): chat message list; custom kinds are drawn by the registered plug-ins.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder;
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageLayout extends RecyclerView {
    private final List<MessageInfo> messages = new ArrayList<>();
    private OnItemLongClickListener onItemClickListener;
    private AbsChatLayout.onForwardSelectActivityListener forwardListener;
    private Drawable leftBubble;
    private Drawable rightBubble;
    private int leftFontColor = Color.BLACK;
    private int rightFontColor = Color.BLACK;

    public interface OnItemLongClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        void onUserIconLongClick(View view, int position, MessageInfo messageInfo);

        void onForwardContentClick(View view, int position, MessageInfo messageInfo);
    }

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MessageAdapter());
    }

    public void setMessages(List<MessageInfo> list) {
        messages.clear();
        messages.addAll(list);
        getAdapter().notifyDataSetChanged();
        if (!messages.isEmpty()) {
            scrollToPosition(messages.size() - 1);
        }
    }

    public OnItemLongClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemLongClickListener listener) {
        onItemClickListener = listener;
        getAdapter().notifyDataSetChanged();
    }

    public void setForwardSelectActivityListener(AbsChatLayout.onForwardSelectActivityListener listener) {
        forwardListener = listener;
    }

    public void setLeftBubble(Drawable drawable) {
        leftBubble = drawable;
    }

    public void setRightBubble(Drawable drawable) {
        rightBubble = drawable;
    }

    public void setLeftChatContentFontColor(int color) {
        leftFontColor = color;
    }

    public void setRightChatContentFontColor(int color) {
        rightFontColor = color;
    }

    /** Long-press menu of a message: copy (text messages) and forward. */
    public void showItemPopMenu(int index, final MessageInfo info, View view) {
        // This stub builds only copy and forward. The UI kit's long-press menu also offers delete,
        // recall and multi-select.
        final List<PopMenuAction> actions = new ArrayList<>();
        final V2TIMMessage message = info.getTimMessage();
        if (message != null && message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            PopMenuAction copy = new PopMenuAction();
            copy.setActionName("复制");
            copy.setActionClickListener((position, data) -> {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("message", message.getTextElem().getText()));
            });
            actions.add(copy);
        }
        if (forwardListener != null) {
            PopMenuAction forward = new PopMenuAction();
            forward.setActionName("转发");
            forward.setActionClickListener((position, data) -> forwardListener.onStartForwardSelectActivity(0, Collections.singletonList(info)));
            actions.add(forward);
        }
        if (actions.isEmpty()) {
            return;
        }
        ListView list = new ListView(getContext());
        list.setBackgroundColor(Color.WHITE);
        PopDialogAdapter adapter = new PopDialogAdapter();
        list.setAdapter(adapter);
        adapter.setDataSource(actions);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        final PopupWindow window = PopWindowUtil.popupWindow(list, this, location[0], location[1]);
        list.setOnItemClickListener((parent, itemView, position, id) -> {
            actions.get(position).getActionClickListener().onActionClick(index, info);
            window.dismiss();
        });
    }

    private class MessageAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public int getItemViewType(int position) {
            return messages.get(position).getMsgType();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            for (TUIChatControllerListener listener : TUIKitListenerManager.getInstance().getChatListeners()) {
                IBaseViewHolder holder = listener.createCommonViewHolder(parent, viewType);
                if (holder instanceof ViewHolder) {
                    return (ViewHolder) holder;
                }
            }
            // Every message type that no plug-in claims gets a plain text row in this stub. The UI
            // kit has its own holders for image, audio, video and file messages.
            return new TextHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            MessageInfo info = messages.get(position);
            if (holder instanceof MessageBaseHolder) {
                ((MessageBaseHolder) holder).setOnItemClickListener(onItemClickListener);
            }
            if (holder.itemView instanceof LinearLayout) {
                ((LinearLayout) holder.itemView).setGravity(info.isSelf() ? Gravity.END : Gravity.START);
            }
            if (holder instanceof IBaseViewHolder) {
                for (TUIChatControllerListener listener : TUIKitListenerManager.getInstance().getChatListeners()) {
                    if (listener.bindCommonViewHolder((IBaseViewHolder) holder, info, position)) {
                        return;
                    }
                }
            }
            if (holder instanceof TextHolder) {
                ((TextHolder) holder).bind(info, position);
            }
        }
    }

    private class TextHolder extends MessageBaseHolder {
        private final TextView sender;
        private final TextView content;

        TextHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            int padding = ScreenUtil.dip2px(8);
            row.setPadding(padding, padding, padding, padding);
            sender = new TextView(context);
            content = new TextView(context);
            content.setPadding(padding, padding, padding, padding);
            row.addView(sender);
            row.addView(content);
        }

        void bind(final MessageInfo info, final int position) {
            V2TIMMessage message = info.getTimMessage();
            String name = message.getNameCard() != null ? message.getNameCard()
                    : message.getFriendRemark() != null ? message.getFriendRemark()
                    : message.getNickName() != null ? message.getNickName() : message.getSender();
            sender.setText(name);
            content.setText(info.getExtra() == null ? "" : info.getExtra().toString());
            content.setTextColor(info.isSelf() ? rightFontColor : leftFontColor);
            Drawable bubble = info.isSelf() ? rightBubble : leftBubble;
            content.setBackground(bubble == null || bubble.getConstantState() == null ? bubble : bubble.getConstantState().newDrawable());
            sender.setOnClickListener(v -> {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onUserIconClick(v, position, info);
                }
            });
            sender.setOnLongClickListener(v -> {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onUserIconLongClick(v, position, info);
                }
                return true;
            });
            content.setOnLongClickListener(v -> {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onMessageLongClick(v, position, info);
                }
                return true;
            });
        }
    }
}
