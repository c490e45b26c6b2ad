// Stand-in for the IM UI kit (vendor IM server, not served): searches the in-memory conversations and friends by keyword and lists the matches.
package com.tencent.qcloud.tim.uikit.modules.search;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.imsdk.v2.LocalMessageStore;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchMainActivity extends Activity {
    private ListView results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        results = new ListView(this);
        root.addView(input);
        root.addView(results);
        setContentView(root);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    private void search(final String keyword) {
        final List<String> rows = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (String id : LocalMessageStore.getConversationIds()) {
                if (LocalMessageStore.getTitle(id).contains(keyword)) {
                    rows.add(LocalMessageStore.getTitle(id));
                }
            }
        }
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                for (V2TIMFriendInfo friend : friends) {
                    String name = friend.getFriendRemark() != null ? friend.getFriendRemark() : friend.getUserProfile().getNickName();
                    if (!keyword.isEmpty() && name != null && name.contains(keyword) && !rows.contains(name)) {
                        rows.add(name);
                    }
                }
                results.setAdapter(new ArrayAdapter<>(SearchMainActivity.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }
}
