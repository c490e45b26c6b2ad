/*
 * Binds FriendListFragment's views and clicks for ButterKnife. The constructor looks up each
 * required view in source, sets the three view fields on target, and gives three rows debouncing
 * listeners that call target.onClick. unbind undoes all of this in reverse.
 */
package com.dorrolia.social.fragment.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;

/**
 * 好友Fragment的视图绑定
 */
public class FriendListFragment_ViewBinding implements Unbinder {
    private FriendListFragment target;

    private View llContactView;
    private View llNewFriendView;
    private View llGroupChatView;

    public FriendListFragment_ViewBinding(final FriendListFragment target, View source) {
        this.target = target;

        // The findRequired helpers throw if the id is absent from source, so the layout has to
        // contain every bound view.
        target.mContactLayout = Utils.findRequiredViewAsType(source, R.id.contact_layout, "field 'mContactLayout'", ContactLayout.class);

        View view = Utils.findRequiredView(source, R.id.ll_contact, "field 'llContact' and method 'onClick'");

        target.llContact = Utils.castView(view, R.id.ll_contact, "field 'llContact'", LinearLayout.class);

        // The row views are kept only so that unbind can remove their listeners.
        llContactView = view;
        // The debouncing listener drops rapid repeat clicks before calling the fragment's onClick,
        // which switches on the view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);

        view = Utils.findRequiredView(source, R.id.ll_newFriend, "method 'onClick'");
        llNewFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_groupChat, "method 'onClick'");
        llGroupChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        FriendListFragment target = this.target;
        // Clearing target first makes a second unbind throw rather than clear the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mContactLayout = null;
        target.llContact = null;
        target.editSearch = null;

        llContactView.setOnClickListener(null);
        llContactView = null;
        llNewFriendView.setOnClickListener(null);
        llNewFriendView = null;
        llGroupChatView.setOnClickListener(null);
        llGroupChatView = null;
    }
}
