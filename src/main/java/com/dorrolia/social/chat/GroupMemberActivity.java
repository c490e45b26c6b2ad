/*
 * Shows a group's members in a list and lets the user open a member's profile or, in transfer
 * mode, pick a member to receive a transfer. init reads the group and the mode from the intent
 * extras, binds the adapter to the shared list field and fills that list through initDataList. A
 * search from the keyboard or the search icon asks the IM group manager for matching members of
 * this one group, then rebuilds the same list from the reply. Emptying the search box restores the
 * full member list. The adapter, list and groupIdList are shared state, so the adapter must exist
 * before initDataList runs.
 */
package com.dorrolia.social.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.adapter.GroupMemberAdapter;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberSearchParam;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.modules.search.groupinterface.TUISearchGroupParam;
import com.tencent.qcloud.tim.uikit.modules.search.groupinterface.TUISearchGroupResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroupMemberActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Group passed in the intent under "groupInfo"; its member details are the unfiltered list,
     * and its id limits every search.
     */
    private GroupInfo mGroupInfo;
    private GroupMemberAdapter adapter;
    /**
     * Backing list of the adapter; it is cleared and refilled in place and never replaced, so
     * notifyDataSetChanged is enough to refresh the view.
     */
    private List<GroupMemberInfo> list = new ArrayList<>();
    /**
     * Holds only the current search keyword; matcherSearchText reads its first element.
     */
    private List<String> keywordList = new ArrayList<>();
    /**
     * Ids of the groups to search, set to this group's id by initDataList; while it is empty,
     * searchGroupMembers refuses to search.
     */
    private List<String> groupIdList = new ArrayList<>();

    /**
     * Any value other than 1 gives the plain member list with profile navigation.
     */
    private int type;// 1 转账

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        // The extras must exist and carry "groupInfo"; if "type" is missing, getInt yields 0 and
        // the plain member view is used.
        Bundle bundle = getIntent().getExtras();
        mGroupInfo = (GroupInfo) bundle.getSerializable("groupInfo");
        type = bundle.getInt("type");
        if (type == 1) {
            tvTitle.setText("选择收款方");
        } else {
            tvTitle.setText("群成员");
        }

        // The adapter wraps list itself, so later in-place changes to list appear after a notify
        // call.
        adapter = new GroupMemberAdapter(R.layout.item_group_member, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In transfer mode the stored login id is compared with the tapped member's
                // account, so the user cannot pick themself; in any other mode a tap opens that
                // member's profile page.
                if (type == 1) {
                    String userId = (String) SharedPreferencesUtils.getParam(GroupMemberActivity.this, "userId", "");
                    if (userId.equals(list.get(position).getAccount())) {
                        toast("不能给自己转账");
                        return;
                    }
                    // The transfer screen receives the group id, the payee's account and type 2.
                    startActivity(new Intent(GroupMemberActivity.this, TransferRedActivity.class)
                            .putExtra("id", mGroupInfo.getGroupId())
                            .putExtra("uid", list.get(position).getAccount())
                            .putExtra("type", 2));
                } else {
                    startActivity(new Intent(GroupMemberActivity.this, PersonActivity.class)
                            .putExtra("id", list.get(position).getAccount()));
                }
            }
        });
        // Must run after the adapter is created, because initDataList notifies it.
        initDataList();
        // Returning true consumes every editor action, not only search, so the keyboard's default
        // handling of the other actions does not run.
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchGroupMembers(editSearch.getText().toString());
                }
                return true;
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing does not search on its own; only emptying the box reacts, and it restores
                // the full member list from mGroupInfo.
                if (s.length() == 0) {
                    initDataList();
                }
            }
        });
    }

    private void initDataList() {
        // Without a group or member details nothing is loaded, and groupIdList stays empty on the
        // first call, so a later search shows the retry toast.
        if (mGroupInfo == null || mGroupInfo.getMemberDetails() == null) {
            return;
        }
        groupIdList.clear();
        // The group's id becomes the only search scope.
        groupIdList.add(mGroupInfo.getId());
        // An empty member list leaves list and the adapter as they were.
        if (mGroupInfo.getMemberDetails().size() > 0) {
            list.clear();
            list.addAll(mGroupInfo.getMemberDetails());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The keyword replaces keywordList. The member flags of a TUISearchGroupParam are copied into
     * a V2TIMGroupMemberSearchParam limited to groupIdList, and the server's reply replaces list.
     * The group-name and group-id flags set on the TUI param are not copied, so only member user
     * ID, nickname, name card and remark are searched.
     */
    private void searchGroupMembers(final String content) {
        keywordList.clear();
        keywordList.add(content);
        final HashMap<String, List<V2TIMGroupMemberFullInfo>> groupMemberInfo = new HashMap<>();
        TUISearchGroupParam param = new TUISearchGroupParam();
        param.setKeywordList(keywordList);
        param.setSearchGroupID(true);
        param.setSearchGroupName(true);
        param.setSearchMemberUserID(true);
        param.setSearchMemberNickName(true);
        param.setSearchMemberNameCard(true);
        param.setSearchMemberRemark(true);
        V2TIMGroupMemberSearchParam v2Param = new V2TIMGroupMemberSearchParam();
        // An empty groupIdList means initDataList never loaded a group, so the user is asked to
        // retry.
        if (groupIdList.size() > 0) {
            v2Param.setGroupIDList(groupIdList);
            v2Param.setKeywordList(param.getKeywordList());
            v2Param.setSearchMemberUserID(param.isSearchMemberUserID());
            v2Param.setSearchMemberNickName(param.isSearchMemberNickName());
            v2Param.setSearchMemberNameCard(param.isSearchMemberNameCard());
            v2Param.setSearchMemberRemark(param.isSearchMemberRemark());
            V2TIMManager.getGroupManager().searchGroupMembers(v2Param, new V2TIMValueCallback<HashMap<String, List<V2TIMGroupMemberFullInfo>>>() {
                @Override
                public void onSuccess(HashMap<String, List<V2TIMGroupMemberFullInfo>> v2TIMGroupMemberInfoMap) {
                    // A reply with no matches leaves the previous list on screen.
                    if (v2TIMGroupMemberInfoMap == null || v2TIMGroupMemberInfoMap.isEmpty()) {
                        return;
                    }

                    for (Map.Entry<String, List<V2TIMGroupMemberFullInfo>> entry : v2TIMGroupMemberInfoMap.entrySet()) {
                        groupMemberInfo.put(entry.getKey(), entry.getValue());
                    }
                    if (groupMemberInfo == null || groupMemberInfo.size() == 0) {
                        return;
                    }
                    final List<TUISearchGroupResult> searchGroupResults = new ArrayList<>();
                    // This local list shadows the field and collects the group ids from the reply
                    // for the group-info lookup below.
                    List<String>  groupIdList = new ArrayList<>();
                    final HashMap<String, TUISearchGroupResult> searchGroupMemberResults = new HashMap<>();
                    for (Map.Entry<String, List<V2TIMGroupMemberFullInfo>> entry : groupMemberInfo.entrySet()) {
                        String groupId = entry.getKey();
                        groupIdList.add(groupId);
                        TUISearchGroupResult result = new TUISearchGroupResult();
                        result.setMatchField(4);
                        result.setMatchValue("");

                        // list is cleared once per group entry, so the members shown are those of
                        // the last entry; with the single group searched here, that is this group.
                        list.clear();
                        List<TUISearchGroupResult.TUISearchGroupMemberMatchResult> matchMembers = new ArrayList<>();
                        // Every member the server returned is shown; the local checks only decide
                        // which field is recorded as the match.
                        for (V2TIMGroupMemberFullInfo memberInfo : entry.getValue()) {
                            TUISearchGroupResult.TUISearchGroupMemberMatchResult matchMemberResult = new TUISearchGroupResult.TUISearchGroupMemberMatchResult();
                            matchMemberResult.setMemberInfo(memberInfo);
                            // Fields are tried in a fixed order (name card, friend remark,
                            // nickname, user ID), and the first that contains the keyword wins.
                            // For example, keyword "ann" with name card "Joanna" and nickname
                            // "Ann" records code 8 and "Joanna". A member that matches none of
                            // them gets code 16 and an empty value.
                            if (matcherSearchText(memberInfo.getNameCard(), keywordList)) {
                                matchMemberResult.setMemberMatchField(8);
                                matchMemberResult.setMemberMatchValue(memberInfo.getNameCard());
                            } else if (matcherSearchText(memberInfo.getFriendRemark(), keywordList)) {
                                matchMemberResult.setMemberMatchField(4);
                                matchMemberResult.setMemberMatchValue(memberInfo.getFriendRemark());
                            } else if (matcherSearchText(memberInfo.getNickName(), keywordList)) {
                                matchMemberResult.setMemberMatchField(2);
                                matchMemberResult.setMemberMatchValue(memberInfo.getNickName());
                            } else if (matcherSearchText(memberInfo.getUserID(), keywordList)) {
                                matchMemberResult.setMemberMatchField(1);
                                matchMemberResult.setMemberMatchValue(memberInfo.getUserID());
                            } else {
                                matchMemberResult.setMemberMatchField(16);
                                matchMemberResult.setMemberMatchValue("");
                                matchMemberResult.setMemberInfo(memberInfo);
                            }
                            matchMembers.add(matchMemberResult);
                            // Each result is converted into the GroupMemberInfo shape the adapter
                            // shows: role is stored as member type, user id as account, and face
                            // URL as icon.
                            GroupMemberInfo info = new GroupMemberInfo();
                            info.setJoinTime(matchMemberResult.getMemberInfo().getJoinTime());
                            info.setMemberType(matchMemberResult.getMemberInfo().getRole());
                            info.setAccount(matchMemberResult.getMemberInfo().getUserID());
                            info.setNameCard(matchMemberResult.getMemberInfo().getNameCard());
                            info.setIconUrl(matchMemberResult.getMemberInfo().getFaceUrl());
                            info.setNickName(matchMemberResult.getMemberInfo().getNickName());
                            list.add(info);

                        }
                        adapter.notifyDataSetChanged();
                        result.setMatchMembers(matchMembers);
                        searchGroupMemberResults.put(groupId, result);
                    }
                    // Fetches group details for the ids in the reply and attaches each one to its
                    // search result by id; ids missing from the map are skipped. The displayed
                    // list does not depend on this lookup.
                    V2TIMManager.getGroupManager().getGroupsInfo(groupIdList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                        @Override
                        public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                            if (v2TIMGroupInfoResults == null || v2TIMGroupInfoResults.size() <= 0) {
                                return;
                            }

                            for (V2TIMGroupInfoResult info : v2TIMGroupInfoResults) {
                                TUISearchGroupResult searchGroupResult = searchGroupMemberResults.get(info.getGroupInfo().getGroupID());
                                if (searchGroupResult != null) {
                                    searchGroupResult.setGroupInfo(info.getGroupInfo());
                                    searchGroupResults.add(searchGroupResult);
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });

                }

                // A failed search leaves the list unchanged and shows no message.
                @Override
                public void onError(int code, String desc) {

                }
            });
        } else {
            toast("请稍后再试");
        }
    }

    /**
     * 判断文字是否包含关键字
     *
     * @param text 文字信息
     * @return 是否包含
     */
    private static boolean matcherSearchText(String text, List<String> keywordList) {
        // Null or empty text, or no keyword, never matches.
        if (text == null || TextUtils.isEmpty(text) || keywordList == null || keywordList.size() == 0) {
            return false;
        }
        // Only the first keyword is used.
        String keyword = keywordList.get(0);
        final SpannableString spannableString = new SpannableString(text);
        // Pattern.quote makes the keyword literal and the match ignores case, so "a.b" matches
        // "A.B" but not "axb", and "ann" is found inside "Joanna".
        Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(spannableString);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler from the window's views, so
        // the layout must already be in place when this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_group_member;
    }

    @OnClick({R.id.ll_back, R.id.iv_search})
    public void onClick(View view) {
        // Back closes the screen; the search icon runs the same search as the keyboard's search
        // action, using the box text as it stands.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_search:
                searchGroupMembers(editSearch.getText().toString());
                break;
        }
    }
}
