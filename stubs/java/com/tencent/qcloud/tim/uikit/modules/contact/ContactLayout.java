// Stand-in for the IM UI kit (vendor IM server, not served): contact screen showing the friend list, kept up to date.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.LocalMessageStore;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows only the friend list, refreshed on every change in the store. The UI kit's contact screen
 * also has a title bar and entry rows for new friends, group chats and the blacklist above the
 * list.
 */
public class ContactLayout extends LinearLayout {
    private final ContactListView contactListView;
    private int type;
    private final Runnable reload = this::load;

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

    /** Loads the friends, and again whenever the IM state changes (a friend added elsewhere). */
    public void initDefault() {
        LocalMessageStore.removeChangeListener(reload);
        LocalMessageStore.addChangeListener(reload);
        load();
    }

    private void load() {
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
