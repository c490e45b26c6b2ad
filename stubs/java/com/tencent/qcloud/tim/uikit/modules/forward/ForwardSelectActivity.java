// Stand-in for the IM UI kit (vendor IM server, not served): picks the conversation to forward to; answers result 101 with the choice.
package com.tencent.qcloud.tim.uikit.modules.forward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.imsdk.v2.LocalMessageStore;
import com.tencent.qcloud.tim.uikit.modules.forward.base.ConversationBean;

import java.util.ArrayList;
import java.util.List;

public class ForwardSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> ids = LocalMessageStore.getConversationIds();
        List<String> titles = new ArrayList<>();
        for (String id : ids) {
            titles.add(LocalMessageStore.getTitle(id));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, rowId) -> {
            String id = ids.get(position);
            ArrayList<ConversationBean> chosen = new ArrayList<>();
            chosen.add(new ConversationBean(LocalMessageStore.targetId(id), LocalMessageStore.isGroupConversation(id) ? 1 : 0, LocalMessageStore.getTitle(id)));
            setResult(101, new Intent().putParcelableArrayListExtra("forward_select_conversation_key", chosen));
            finish();
        });
        setContentView(list);
    }
}
