// Stand-in for the IM UI kit (vendor IM server, not served): contact screen showing the in-memory friend list.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class ContactLayout extends LinearLayout {
    private final ContactListView contactListView;
    private int type;

    public ContactLayout(Context context) {
        this(context, null);
    }

    public ContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contactListView = new ContactListView(context);
        addView(contactListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ContactListView getContactListView() {
        return contactListView;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void initDefault() {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                refreshData(friends);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    public void refreshData(List<V2TIMFriendInfo> friends) {
        List<ContactItemBean> contacts = new ArrayList<>();
        for (V2TIMFriendInfo friend : friends) {
            contacts.add(new ContactItemBean().covertTIMFriend(friend));
        }
        contactListView.setDataSource(contacts);
    }
}
