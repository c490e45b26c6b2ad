// Stand-in for the IM UI kit (vendor IM server, not served): picks a group member for an @ mention; answers result 3 with the choice.
package com.tencent.qcloud.tim.uikit.modules.group.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.imsdk.v2.LocalMessageStore;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.ArrayList;
import java.util.List;

public class StartGroupMemberSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GroupInfo info = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        final List<V2TIMGroupMemberFullInfo> members = new ArrayList<>(LocalMessageStore.getMembers(info.getId()).values());
        final List<String> names = new ArrayList<>();
        for (V2TIMGroupMemberFullInfo member : members) {
            names.add(member.getNameCard() != null ? member.getNameCard() : member.getNickName() != null ? member.getNickName() : member.getUserID());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(3, new Intent().putExtra("user_id_select", members.get(position).getUserID()).putExtra("user_namecard_select", names.get(position)));
            finish();
        });
        setContentView(list);
    }
}
