// Stand-in for the IM UI kit (vendor IM server, not served): list of contacts showing remark, nickname or id.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class ContactListView extends ListView {
    private final List<ContactItemBean> data = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    public ContactListView(Context context) {
        this(context, null);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataSource(List<ContactItemBean> contacts) {
        data.clear();
        data.addAll(contacts);
        List<String> names = new ArrayList<>();
        for (ContactItemBean contact : contacts) {
            names.add(!TextUtils.isEmpty(contact.getRemark()) ? contact.getRemark()
                    : !TextUtils.isEmpty(contact.getNickname()) ? contact.getNickname() : contact.getId());
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener((parent, view, position, id) -> listener.onItemClick(position, data.get(position)));
    }
}
