/*
 * Renders a caller-owned list of TCChatEntity as plain TextViews built in code, with no layout
 * file. The caller changes the list and then calls notifyDataSetChanged, which refreshes the rows
 * and selects the last one so the newest message stays in view.
 */
package com.dorrolia.social.tcg.common.msg;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 直播间聊天消息列表：发送者名字高亮，后接消息内容；数据变化后滚动到最新一条
 */
public class TCChatMsgListAdapter extends BaseAdapter {

    private static final int NAME_COLOR = Color.parseColor("#FFD766");

    private final Context mContext;
    private final ListView mListView;
    /**
     * Kept as passed, not copied; items the caller adds appear on the next refresh.
     */
    private final ArrayList<TCChatEntity> mList;

    public TCChatMsgListAdapter(Context context, ListView listView, ArrayList<TCChatEntity> list) {
        mContext = context;
        mListView = listView;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TCChatEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // Styling is applied only to newly created views; a recycled TextView already has it.
        if (textView != convertView) {
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    mContext.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
        }
        TCChatEntity entity = getItem(position);
        SpannableStringBuilder text = new SpannableStringBuilder();
        String name = entity.getSenderName();
        if (!TextUtils.isEmpty(name)) {
            // Example: name "Ann" and content "hi" give "Ann hi" with the colour span over 0 to 3,
            // so the separating space and the content stay white.
            text.append(name).append(' ');
            text.setSpan(new ForegroundColorSpan(NAME_COLOR), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A null content leaves just the name, or an empty row when the name is empty too.
        if (entity.getContent() != null) {
            text.append(entity.getContent());
        }
        textView.setText(text);
        return textView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // An empty list has no last row to select.
        if (mListView != null && !mList.isEmpty()) {
            mListView.setSelection(mList.size() - 1);
        }
    }
}
