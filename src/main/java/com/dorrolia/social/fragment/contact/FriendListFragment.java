/*
 * Shows the user's friends in the Tencent IM contact layout, with a search box, an item tap that
 * opens chat, and header rows for contact import, new friends and group chat. A search submitted
 * from the box asks the IM friendship manager for friends whose nickname or remark matches, and
 * replaces the list with the hits. Emptying the box or resuming the fragment calls refreshData,
 * which reloads the default list. The contact-import row first asks for the contacts permission;
 * on grant, phone contacts are read into phoneBeanList and passed to MyContactsActivity. init uses
 * the views that FriendListFragment_ViewBinding assigns, so it needs that binding done first.
 */
package com.dorrolia.social.fragment.contact;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.login.MyContactsActivity;
import com.dorrolia.social.activity.mine.MyLikeActivity;
import com.dorrolia.social.bean.PhoneBean;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.chat.GroupListActivity;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.AppUtil;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.PhoneUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMFriendSearchParam;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 好友Fragment
 */
public class FriendListFragment extends BaseFragment implements NetCallBack {

    /**
     * Contact list that a search fills with its matches and that refreshData reloads with the full
     * default data.
     */
    @BindView(R.id.contact_layout)
    ContactLayout mContactLayout;

    @BindView(R.id.ll_contact)
    LinearLayout llContact;

    /**
     * Read by init to choose whether the contact-import row shows, and passed to the layout on
     * each refresh; 0 shows the row and any other value hides it.
     */
    private int type = 0;

    @BindView(R.id.edit_search)
    EditText editSearch;


    @Override
    protected int getFragmentView() {
        return R.layout.fragment_friend_list;
    }


    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        init();
    }

    /**
     * 初始化视图和监听
     */
    protected void init() {
        if (type == 0) {
            llContact.setVisibility(View.VISIBLE);
        } else {
            llContact.setVisibility(View.GONE);
        }


        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textview, int action, KeyEvent event) {
                // Only editor action code 3 starts a search, but the listener returns true for
                // every action, so none of them reaches the default handling.
                if (action == 3) {
                    List<String> list = new ArrayList<String>();

                    list.clear();
                    // The whole text of the box is one keyword, matched against both nicknames and
                    // remarks.
                    list.add(editSearch.getText().toString());

                    V2TIMFriendSearchParam param = new V2TIMFriendSearchParam();
                    param.setKeywordList(list);
                    param.setSearchNickName(true); // 是否按昵称搜索
                    param.setSearchRemark(true);   // 是否按备注搜索

                    V2TIMManager.getFriendshipManager().searchFriends(param, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {

                        @Override
                        public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                            // Each search result is unwrapped to its friend info, so three hits
                            // give a three-row list in place of the full one.
                            List<V2TIMFriendInfo> listDS = new ArrayList<>();
                            for (int i = 0; i < v2TIMFriendInfoResults.size(); i++){

                                listDS.add( v2TIMFriendInfoResults.get(i).getFriendInfo());

                            }
                            mContactLayout.refreshData(listDS);

                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });
                }
                return true;
            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box brings back the full list that a search replaced; typing alone
                // changes nothing until a search is submitted.
                if (editable.length() == 0){
                    refreshData();
                }
            }
        });

        mContactLayout.getContactListView().setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean info) {

                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                chatInfo.setId(info.getId());

                // The chat title falls back from remark to nickname to ID: an empty remark with
                // nickname "Amy" gives "Amy", and both empty give the ID.
                String str = info.getId();
                if (!TextUtils.isEmpty(info.getRemark())){
                    str = info.getRemark();
                }else if (!TextUtils.isEmpty(info.getNickname())){
                    str = info.getNickname();
                }

                chatInfo.setChatName(str);

                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);


            }
        });

    }

    /**
     * Sets the current type on the layout before initDefault reloads it; runs on every resume and
     * whenever the search box is emptied.
     */
    private void refreshData() {
        mContactLayout.setType(type);
        mContactLayout.initDefault();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void onResponse(boolean flag, int requestCode, String result) throws Exception {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission result to PermissionUtils together with the shared
        // permissionGrant, whose onPermissionGranted reads the contacts.
        PermissionUtils.requestPermissionsResult(
                getActivity(),
                requestCode,
                permissions,
                grantResults,
                permissionGrant);
    }
    /**
     * Contacts from the last grant; each grant replaces the list and sends all of it to
     * MyContactsActivity under the "list" key.
     */
    private List<PhoneBean> phoneBeanList = new ArrayList<>();
    PermissionUtils.PermissionGrant permissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            PhoneUtil getPhone = new PhoneUtil(getActivity());
            phoneBeanList = getPhone.getPhone();
            // Logs the contacts as JSON, or an empty string when the list is null or empty.
            LogUtil.e("allContacts=", phoneBeanList !=null && phoneBeanList.size() >0? GsonUtil.getJson(phoneBeanList):"");
            startActivity(new Intent(getActivity(), MyContactsActivity.class).putExtra("list", (Serializable) phoneBeanList));
        }
    };



    @OnClick({R.id.ll_contact, R.id.ll_newFriend, R.id.ll_groupChat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_contact:
                // Asks for the permission with request code 9; the grant is handled by
                // permissionGrant, which onRequestPermissionsResult also uses.
                PermissionUtils.requestPermission(getActivity(), 9, permissionGrant,"用于通讯录好友导入和好友推荐，需要使用通讯录权限。");

                break;
            case R.id.ll_newFriend:
                // Taps that FastCilckOneUtil reports as too quick return early, so a double tap
                // opens MyLikeActivity only once.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                startActivity(new Intent(getActivity(), MyLikeActivity.class).putExtra("type",2));

                break;
            case R.id.ll_groupChat:
                startActivity(new Intent(getActivity(), GroupListActivity.class));
                break;
        }
    }



    private void applyPermissions() {
        // The second callback below sets the READ_CONTACTS preference; once it is true and the
        // permission is still missing, the user gets a toast and the settings dialog instead of a
        // new request.
        if ((Boolean) SharedPreferencesUtils.getParam(getActivity(), "READ_CONTACTS", false)) {

            if (AppUtil.lacksPermission(getActivity(), Manifest.permission.READ_CONTACTS)) {
                ToastUtil.show("缺少通讯录权限");
                showMissingPermissionDialog();
                return;
            }
        }

        PermissionUtils.requestPermissionsWithPurpose(
                getActivity(),
                "用于通讯录好友导入和好友推荐，需要使用通讯录权限。",
                () -> {
                    // On success it reads, logs and forwards the contacts in the same way as
                    // permissionGrant.
                    PhoneUtil getPhone = new PhoneUtil(getActivity());
                    phoneBeanList = getPhone.getPhone();
                    LogUtil.e(
                            "allContacts=",
                            phoneBeanList != null && phoneBeanList.size() > 0
                                    ? GsonUtil.getJson(phoneBeanList)
                                    : "");
                    startActivity(
                            new Intent(getActivity(), MyContactsActivity.class)
                                    .putExtra("list", (Serializable) phoneBeanList));
                },
                () -> SharedPreferencesUtils.setParam(getActivity(), "READ_CONTACTS", true),
                new String[]{Manifest.permission.READ_CONTACTS});
    }

    /**
     * 显示提示信息
     */
    protected void showMissingPermissionDialog() {
        PermissionUtils.showSettingsPurposeDialog(getActivity(), "用于通讯录好友导入和好友推荐，需要使用通讯录权限。");
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI aims the settings screen at this app's own details page.
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
