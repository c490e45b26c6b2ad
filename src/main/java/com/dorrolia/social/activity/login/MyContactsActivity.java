/*
 * Shows which phone-book entries passed in through the intent belong to registered users, and lets
 * the user follow, unfollow or invite each one. init drops entries without a number and cuts the
 * rest into comma-joined chunks of 100, stored in phoneMap. It then posts the chunk for the
 * current page. Every reply reaches onResponse by request code, and code 1110 fills
 * contactsBeanList, which the adapter displays. Loading more advances page and posts the next
 * chunk, while a search posts the matching numbers under the same code with page reset to 1.
 * Follow, unfollow and invite change the row locally right after posting their request.
 */
package com.dorrolia.social.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.MyContactsAdapter;
import com.dorrolia.social.bean.BaseBean;
import com.dorrolia.social.bean.ContactsBean;
import com.dorrolia.social.bean.PhoneBean;
import com.dorrolia.social.bean.event.HomeFragmentEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

public class MyContactsActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.edit_search)
    EditText editSearch;
    /**
     * Raw entries from the intent extra "list"; init replaces this list with the extra, which
     * leaves it null when the extra is absent.
     */
    private List<PhoneBean> list = new ArrayList<>();
    /**
     * Entries from list with a non-empty phone number; paging and search both read from it, and
     * the 1110 handler uses it to attach a contact name to each row.
     */
    private List<PhoneBean> cleanList = new ArrayList<>();
    private MyContactsAdapter adapter;
    /**
     * Rows shown by the adapter; the adapter is given this same list object, so it is changed in
     * place and followed by notifyDataSetChanged.
     */
    private List<ContactsBean.DataBean> contactsBeanList = new ArrayList<>();
    /**
     * One-based page number; it selects the phoneMap key for the next request, and a value of 1
     * makes the 1110 reply replace the rows instead of appending to them.
     */
    private int page = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_contacts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Starts MainActivity; this screen is not finished here.
     */
    @OnClick(R.id.ll_back)
    public void onClick() {
        startActivity(new Intent(MyContactsActivity.this, MainActivity.class));
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        list = (List<PhoneBean>) getIntent().getSerializableExtra("list");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyContactsAdapter(R.layout.item_my_contacts, contactsBeanList);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off; only load-more drives paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tv_like child is handled. An unregistered contact (isUser 0) gets an
                // invite, and a relation state of 1 or 3 counts as followed and is removed. Any
                // other state is followed unless the uid matches the stored userId. A registered
                // row with a null relation does nothing.
                if (view.getId() == R.id.tv_like) {
                    if (contactsBeanList.get(position).getIsUser() == 0) {//未注册
                        invite(position);
                    } else if (contactsBeanList.get(position).getRelation() != null) {
                        if (contactsBeanList.get(position).getRelation().getRelationState() == 1 || contactsBeanList.get(position).getRelation().getRelationState() == 3) {
                            cancelAttention(position);
                        } else {
                            if (contactsBeanList.get(position).getUid().equals(SharedPreferencesUtils.getParam(MyContactsActivity.this, "userId", ""))){
                                toast("自己不能关注自己");
                                return;
                            }
                            attention(position);
                        }
                    }
                }
            }
        });
        //刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Only closes the refresh animation after 2000 ms; nothing is reloaded.
                refreshlayout.finishRefresh(2000);
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advance before posting, since getDataList reads the chunk keyed by the new page.
                page++;
                getDataList("");
            }
        });
        // When the extra is missing or empty, cleanList stays empty and phoneMap gets no keys, so
        // the first request carries a null mobiles value.
        if (list != null && list.size() > 0) {
            cleanList.clear();
            for (int i = 0; i < list.size(); i++) {
                if (!StringUtil.isEmpty(list.get(i).getTelPhone())) {
                    cleanList.add(list.get(i));//清除空字符串
                }
            }
        }
        // Joins every cleaned number, with spaces removed, into one comma-separated string; for
        // example "12 34" and "56" give "1234,56".
        StringBuffer stringBuffer = new StringBuffer();
        if (cleanList != null && cleanList.size() > 0) {
            for (int i = 0; i < cleanList.size(); i++) {
                if (stringBuffer.length() == 0) {
                    stringBuffer.append(cleanList.get(i).getTelPhone().replace(" ", ""));
                } else {
                    stringBuffer.append("," + cleanList.get(i).getTelPhone().replace(" ", ""));
                }
            }
        }
        String phones = stringBuffer.toString();
        phoneMap = new HashMap();
        int num = 1;
        // split the phone numbers into pages of 100, keyed by page number
        for (int i = 0; i < cleanList.size(); i = i + 100) {
            List<PhoneBean> collect = cleanList.stream().skip(i).limit(100).collect(Collectors.toList());
            // With 250 numbers the loop runs for i = 0, 100 and 200 and stores keys "1", "2" and
            // "3", holding 100, 100 and 50 numbers; a page beyond the last key finds no entry.
            String allCate = cleanList.stream().skip(i).limit(100)
                    .map(PhoneBean::getTelPhone).collect(Collectors.joining(",", "", ""));
            LogUtil.e("i=", i + " " + allCate);
            // replaceAll takes a regex, but a single space matches only literal spaces, so this
            // strips every space in the chunk.
            String replace = allCate.replaceAll(" ", "");
            phoneMap.put(num + "", replace);
            num++;
        }
        // The spinner is hidden in the 1110 branch of onResponse.
        showProgress("");
        // The first request sends the chunk for page 1.
        getDataList(phones);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search runs on the keyboard search action; the listener returns true for every
                // action, so all of them are consumed here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    matchDataList(editSearch.getText().toString());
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
                // Clearing the box reloads the chunk for the current page; after a search that
                // page is 1, so the search results are replaced.
                if (s.length() == 0) {
                    refreshLayout.setEnableLoadMore(true);
                    getDataList("");
                }
            }
        });
    }

    /**
     * 取消关注
     */
    private void cancelAttention(int position) {
        // The row is set to state 0 and the toast is shown right after posting; the 1040 reply has
        // no case in onResponse.
        Map map = new HashMap();
        map.put("followUid", contactsBeanList.get(position).getUid());
        postJson(map, "https://api.social.example/uc/v1/userinfo/fans/remove", 1040, this);
        contactsBeanList.get(position).getRelation().setRelationState(0);
        adapter.notifyDataSetChanged();
        toast("取消关注成功");
    }

    /**
     * 关注
     */
    private void attention(int position) {
        // Marks the row followed (state 1) right after posting; the 1030 reply only posts a
        // HomeFragmentEvent.
        Map map = new HashMap();
        map.put("followUid", contactsBeanList.get(position).getUid());
        postJson(map, "https://api.social.example/uc/v1/userinfo/fans/add", 1030, this);
        contactsBeanList.get(position).getRelation().setRelationState(1);
        adapter.notifyDataSetChanged();
        toast("关注成功");
    }

    /**
     * 邀请未注册用户
     */
    private void invite(int position) {
        // Spaces are stripped from the mobile before sending. setSend(true) marks the row as
        // invited at once, and the 1123 reply only shows a toast.
        Map map = new HashMap();
        map.put("mobile", contactsBeanList.get(position).getMobile().replaceAll(" ", ""));
        postJson(map, "https://api.social.example/api/user/invitation", 1123, this);
        contactsBeanList.get(position).setSend(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps the page number as a string ("1", "2", ...) to a comma-joined chunk of up to 100
     * numbers; built once in init.
     */
    private Map phoneMap;

    /**
     * 通讯录好友列表
     */
    private void getDataList(String mobiles) {
        // Sends the phoneMap chunk keyed by the current page; for example, page 2 sends cleaned
        // entries 101 to 200.
        Map map = new HashMap();
        map.put("mobiles", phoneMap.get(page + ""));
        postJson(map, "https://api.social.example/uc/v1/userinfo/invitaion", 1110, this);
    }

    /**
     * 查询通讯录好友列表
     */
    private void matchDataList(String mobiles) {
        StringBuilder stringBuilder = new StringBuilder();
        // Keeps entries whose name or number contains the query and joins their numbers with
        // spaces kept, each followed by a comma, so two hits give "a,b,". An empty query matches
        // every entry.
        for (int i = 0; i < cleanList.size(); i++) {
            if (cleanList.get(i).getName().contains(mobiles) || cleanList.get(i).getTelPhone().contains(mobiles)) {
                stringBuilder.append(cleanList.get(i).getTelPhone());
                stringBuilder.append(",");
            }
        }
        // Replies share code 1110 with paging. Page is reset to 1 so the results replace the list.
        page = 1;
        getMatchDataList(stringBuilder.toString());
    }

    /**
     * 通讯录好友列表
     */
    private void getMatchDataList(String mobiles) {
        // Same endpoint and code as paging, so the reply goes through the same 1110 branch.
        Map map = new HashMap();
        map.put("mobiles", mobiles);
        postJson(map, "https://api.social.example/uc/v1/userinfo/invitaion", 1110, this);
    }

    @Override
    public void onResponse(boolean isSuccessfule, int what, String response) throws Exception {
        switch (what) {
            case 1110:
                // Load-more is finished and the spinner hidden before parsing, so both end even
                // when the reply holds no data.
                refreshLayout.finishLoadMore();
                hideProgress();
                ContactsBean contactsBean = GsonUtil.getObject(response, ContactsBean.class);
                // A reply counts only when retcode is 200 and data is non-null; otherwise
                // load-more is turned off and a toast is shown.
                if (contactsBean.getRetcode() == 200 && contactsBean.getData() != null) {
                    if (page == 1) {
                        contactsBeanList.clear();
                    }
                    if (contactsBean.getData().size() > 0) {
                        contactsBeanList.addAll(contactsBean.getData());
                        // Re-labels every shown row, not only the new ones, by matching its mobile
                        // exactly against each cleaned phone number. Spaces are not stripped here,
                        // and when two entries share a number the later name wins.
                        for (int i = 0; i < contactsBeanList.size(); i++) {
                            for (int j = 0; j < cleanList.size(); j++) {
                                if (cleanList.get(j).getTelPhone().equals(contactsBeanList.get(i).getMobile())) {
                                    contactsBeanList.get(i).setContactName(cleanList.get(j).getName());
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page disables load-more. Clearing the search box turns it back
                        // on.
                        refreshLayout.setEnableLoadMore(false);

                    }
                } else {
                    //数据加载失败
                    refreshLayout.setEnableLoadMore(false);
                    ToastUtil.show("无搜索的结果");
                }
                break;
            case 1123:
                BaseBean baseBean = GsonUtil.getObject(response, BaseBean.class);
                // The invite reply is read through code and msg rather than the retcode used for
                // 1110; a non-200 code shows the server's message.
                if (baseBean.getCode() == 200) {
                    toast("邀请成功");
                } else {
                    toast("" + baseBean.getMsg());
                }
                break;
            case 1030:
                LogUtil.e("EventBus", "ATTENTION");
                // Posts a HomeFragmentEvent on the default EventBus for each follow reply,
                // whatever its content.
                EventBus.getDefault().post(new HomeFragmentEvent("type"));
                break;
        }
    }

    @Override
    public void tokenTimeOut(int what) {

    }
}
