/*
 * Shows a two-page ViewPager, with a chat message list first and a friend list second, under a top
 * bar whose tabs, add menu and search button drive navigation, and it acts on QR scan results.
 * lazyInit runs initView, which sets up the immersive status bar, registers with EventBus and
 * builds the pager; onPageSelected and onClick keep the tab highlight matched to the current page.
 * A scan started from the add menu comes back through onActivityResult, which either opens a
 * screen directly or posts a request whose reply reaches onResponse by request code. The fields
 * user_id, GroupId and GroupName carry scanned values from onActivityResult to onResponse and its
 * confirm listener.
 */
package com.dorrolia.social.fragment;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.SearchActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.money.CollectionCodeActivity;
import com.dorrolia.social.adapter.VPFragmentAdapter;
import com.dorrolia.social.bean.AgentInfoBean;
import com.dorrolia.social.bean.BaseBean;
import com.dorrolia.social.bean.ContactsEvent;
import com.dorrolia.social.bean.MemberAddBean;
import com.dorrolia.social.bean.ScanCodeBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.chat.ChatMessageListFragment;
import com.dorrolia.social.chat.CreateGroupActivity;
import com.dorrolia.social.chat.TransferRedActivity;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.fragment.contact.FriendListFragment;
import com.dorrolia.social.util.AppUtil;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.AgentDialog;
import com.dorrolia.social.view.dialog.ChooseAddDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.skateboard.zxinglib.CaptureActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.search.SearchMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own NetCallBack, so each post and postJson call below sends its reply to
 * onResponse with the request code it passed.
 */
public class ContactsFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.rl_two)
    RelativeLayout rlTwo;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.view_message)
    View viewMessage;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.view_one)
    View viewOne;
    /**
     * Badge that refreshData shows or hides according to the count in a ContactsEvent.
     */
    @BindView(R.id.rounded)
    TextView rounded;

    /**
     * The order of this list fixes the pager indices: 0 is the chat message list and 1 is the
     * friend list, as onPageSelected and onClick assume.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ChatMessageListFragment chatMessageListFragment;
    private FriendListFragment friendListFragment;
    /**
     * Kept as a field so the 1127 reply can dismiss the dialog once binding succeeds.
     */
    private AgentDialog agentDialog;

    /**
     * Skips the first visible hint and lets later ones reapply the status-bar setup that initView
     * also applies.
     */
    private boolean isFirst = true;

    @Override
    protected int getFragmentView() {
        return R.layout.message_fragment;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //相当于Fragment的onResume
            if (isFirst) {
                isFirst = false;
            } else {
                // Applies the activity-level bar first and then this fragment's bar, which pushes
                // ll_top below the transparent status bar.
                ImmersionBar.with(getActivity()).init();
                ImmersionBar.with(this)
                        .titleBarMarginTop(R.id.ll_top)
                        .statusBarColor(R.color.transparent)//状态栏颜色，不写默认透明色
                        .init();
            }
        }
    }

    /**
     * Reads s according to the code the request was sent with: 1057 comes from the group join in
     * scan type 4, 1125 from the agent lookup in scan type 1 or a register link, and 1127 from the
     * agent dialog's confirm.
     */
    @Override
    public void onResponse(boolean b, int requestCode, String s) throws Exception {
        switch (requestCode) {
            case 1057:
                SuccessBaseBean successBaseBean = GsonUtil.getObject(s, SuccessBaseBean.class);
                // On retcode 200 it opens the group chat using GroupId and GroupName, which
                // onActivityResult saved before sending the request.
                if (successBaseBean.getRetcode() == 200) {
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(2);
                    chatInfo.setGroupType("Public");
                    chatInfo.setId(GroupId);
                    chatInfo.setChatName(GroupName);
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("chatInfo", chatInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else {
                    ToastUtil.show("" + successBaseBean.getMsg());
                }
                break;
            case 1125:
                AgentInfoBean agentInfoBean = GsonUtil.getObject(s, AgentInfoBean.class);
                // Both checks are needed because the dialog constructor and the confirm listener
                // read badge, names and agent_id from getData().
                if (agentInfoBean.getCode() == 200 && agentInfoBean.getData() != null) {
                    agentDialog = new AgentDialog(getActivity(), R.style.ScreenTheme, agentInfoBean.getData().getBadge(), agentInfoBean.getData().getAgent_name(), agentInfoBean.getData().getUser_name());
                    agentDialog.show();
                    agentDialog.setOnChooseListener(new AgentDialog.OnChooseListener() {
                        @Override
                        public void takeConfirm() {
                            // Posts the binding as JSON under code 1127, using the agent from this
                            // reply, the user_id saved from the scan and the stored "userId"
                            // preference as uid, which falls back to "" when it is unset.
                            Map<String, String> params = new HashMap<>();
                            params.put("agent_id", agentInfoBean.getData().getAgent_id() + "");
                            params.put("user_id", user_id);
                            params.put("uid", (String) SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
                            postJson(params, "https://api.app.example/api/agent/bindingAgent", 1127, ContactsFragment.this);
                        }
                    });
                } else {
                    showMessage(agentInfoBean.getMessage() + "");
                }
                break;
            case 1127:
                BaseBean baseBean = GsonUtil.getObject(s, BaseBean.class);
                // The dismiss depends on the 1125 branch having already created agentDialog,
                // because 1127 is only sent from that dialog's confirm.
                if (baseBean.getCode() == 200) {
                    showMessage("绑定成功");
                    agentDialog.dismiss();
                } else {
                    showMessage(baseBean.getMsg() + "");
                }
                break;

        }
    }

    /**
     * Written by scan type 4 and read back when its 1057 reply arrives.
     */
    private String GroupName, GroupId;

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    /**
     * Status bar setup comes first, then EventBus registration (undone in onDestroy), then the
     * pager, which the tab click handlers need before they can switch pages.
     */
    private void initView() {

        ImmersionBar.with(getActivity()).init();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ll_top)
                .statusBarColor(R.color.transparent)//状态栏颜色，不写默认透明色
                .init();
        // refreshData only gets ContactsEvent posts after this registration.
        EventBus.getDefault().register(this);

        chatMessageListFragment = new ChatMessageListFragment();
        friendListFragment = new FriendListFragment();
        fragmentList.add(chatMessageListFragment);
        fragmentList.add(friendListFragment);

        // With just two pages, a limit of 2 keeps both pages alive, so swiping between them does
        // not rebuild either list.
        vp.setOffscreenPageLimit(2);
        FragmentManager fragmentManager;
        // The pages are nested inside this fragment, so they go through the child manager rather
        // than the activity's manager.
        fragmentManager = getChildFragmentManager();
        VPFragmentAdapter vpAdapter = new VPFragmentAdapter(fragmentManager, fragmentList);
        vp.setAdapter(vpAdapter);
        vp.setCurrentItem(0);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping applies the same highlight that the tab clicks set: position 0 marks the
                // message tab and position 1 the friend tab, and any other position changes
                // nothing.
                switch (position) {
                    case 0:
                        tvMessage.setTextColor(getActivity().getResources().getColor(R.color.main));
                        viewMessage.setVisibility(View.VISIBLE);
                        tvOne.setTextColor(getActivity().getResources().getColor(R.color.text_3C3043));
                        viewOne.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        tvOne.setTextColor(getActivity().getResources().getColor(R.color.main));
                        viewOne.setVisibility(View.VISIBLE);
                        tvMessage.setTextColor(getActivity().getResources().getColor(R.color.text_3C3043));
                        viewMessage.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Set from a scanned user id (scan type 1 or a register link) and sent later as user_id when
     * binding the agent.
     */
    private String user_id = "";

    @OnClick({R.id.ll_one, R.id.rl_two, R.id.iv_add, R.id.iv_search, R.id.ll_message, R.id.iv_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            // The message and friend tabs set the highlight directly and then switch page, and
            // onPageSelected applies the same styling again if the page actually changes.
            case R.id.ll_message:
                tvMessage.setTextColor(getActivity().getResources().getColor(R.color.main));
                viewMessage.setVisibility(View.VISIBLE);
                tvOne.setTextColor(getActivity().getResources().getColor(R.color.text_3C3043));
                viewOne.setVisibility(View.INVISIBLE);
                vp.setCurrentItem(0);
                break;
            case R.id.ll_one:
                tvOne.setTextColor(getActivity().getResources().getColor(R.color.main));
                viewOne.setVisibility(View.VISIBLE);
                tvMessage.setTextColor(getActivity().getResources().getColor(R.color.text_3C3043));
                viewMessage.setVisibility(View.INVISIBLE);
                vp.setCurrentItem(1);
                break;
            // Only switches to the friend page and leaves the highlight to onPageSelected.
            case R.id.rl_two:
                vp.setCurrentItem(1);
                break;
            case R.id.iv_search:
                // A repeat tap inside the fast-click window returns early, so one search screen
                // opens per burst of taps.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), SearchMainActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_add:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // The dialog's four callbacks create a group, open search with empty content and
                // type 1, start a scan, and open the collection code screen.
                ChooseAddDialog dialog = new ChooseAddDialog(getActivity(), R.style.ScreenTheme, 0);
                dialog.show();
                dialog.setOnChooseListener(new ChooseAddDialog.OnChooseListener() {
                    @Override
                    public void doOne() {
                        Intent intent = new Intent(getActivity(), CreateGroupActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void doTwo() {
                        Intent intent = new Intent(getActivity(), SearchActivity.class).putExtra("content", "").putExtra("type", 1);
                        startActivity(intent);

                    }

                    @Override
                    public void doThree() {
                        // Both branches end in applyPermissions, since showtakePermission only
                        // forwards to it, so the permission helper decides whether to prompt or to
                        // start the scanner.
                        boolean pera = AppUtil.lacksPermission(getActivity(), permission.CAMERA);
                        if (pera) {
                            showtakePermission();
                        } else {
                            applyPermissions();
                        }
                    }

                    @Override
                    public void doFour() {
                        startActivity(new Intent(getActivity(), CollectionCodeActivity.class));
                    }
                });
                break;
        }
    }

    private void showtakePermission() {
        applyPermissions();
    }

    /**
     * Asks for the camera permission with a purpose text; once it is granted the scanner starts
     * for REQUEST_CODE_SCAN, and a denial leads to showMissingPermissionDialog.
     */
    private void applyPermissions() {
        PermissionUtils.requestPermissionsWithPurpose(
                getActivity(),
                "扫一扫用于识别二维码、添加好友或打开相关页面，需要使用相机权限。",
                () -> {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                },
                this::showMissingPermissionDialog,
                new String[]{permission.CAMERA});
    }

    /**
     * Uses the same purpose text as the request so that the settings prompt explains the same
     * need.
     */
    protected void showMissingPermissionDialog() {
        PermissionUtils.showSettingsPurposeDialog(
                getActivity(),
                "扫一扫用于识别二维码、添加好友或打开相关页面，需要使用相机权限。");
    }

    /**
     * Opens this app's system detail settings page, found by a package: URI built from the
     * activity's package name.
     */
    private void startAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }

    /**
     * Any count above zero shows the badge and zero or a negative count hides it; INVISIBLE keeps
     * the badge's space in the layout.
     */
    @Subscribe
    public void refreshData(ContactsEvent event) {
        if (event.message > 0) {
            rounded.setVisibility(View.VISIBLE);
        } else {
            rounded.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Request code that ties the scanner launch to the check in onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 1001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan that comes back with data is handled, and any other result is
        // ignored without a message.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(CaptureActivity.KEY_DATA);
                LogUtil.d("onActivityResult", "onActivityResult: 扫描结果为：" + content);
                // JSON content is read as a ScanCodeBean and acted on by type, and JSON with a
                // type other than 1 to 4 does nothing; other text is checked as a register link,
                // then as a web address, and otherwise gives a parse failure message.
                if (StringUtil.isJSON(content)) {
                    ScanCodeBean scanCodeBean = GsonUtil.getObject(content, ScanCodeBean.class);
                    switch (scanCodeBean.getType()) {
                        // Looks up the agent first and saves the user id, because the binding
                        // request after the dialog's confirm needs it.
                        case 1:
                            Map params = new HashMap<>();
                            params.put("agent_id", scanCodeBean.getAgentId());
                            params.put("user_id", scanCodeBean.getUserId());
                            user_id = scanCodeBean.getUserId() + "";
                            post(params, "https://api.app.example/api/agent/getAgent", 1125, this);
                            break;
                        case 2:
                            startActivity(new Intent(getActivity(), PersonActivity.class).putExtra("id", scanCodeBean.getUserId() + ""));
                            break;
                        case 3:
                            // The scanned user id goes in as both "id" and "uid".
                            startActivity(new Intent(getActivity(), TransferRedActivity.class).putExtra("id", scanCodeBean.getUserId()).putExtra("uid", scanCodeBean.getUserId()).putExtra("type", 1));
                            break;
                        case 4:
                            // Saves the group's id and name for the 1057 reply, then asks to add
                            // only the current user to that group with Silence set to 0.
                            GroupId = scanCodeBean.getUserId() + "";
                            GroupName = scanCodeBean.getUserName() + "";

                            Map<String, Object> params2 = new HashMap<>();
                            List<MemberAddBean> list = new ArrayList<>();
                            list.add(new MemberAddBean((String) SharedPreferencesUtils.getParam(getActivity(), "userId", "")));
                            params2.put("GroupId", scanCodeBean.getUserId() + "");
                            params2.put("Silence", 0);
                            params2.put("MemberList", list);
                            postJson(params2, "https://api.app.example/uc/v1/im/group/member/add", 1057, this);
                            break;

                    }
                } else {
                    // A register link is recognised by substring checks, and then user_id is taken
                    // from its query string to run the same agent lookup as scan type 1.
                    if (content.contains("h5.app.example/common/register") && content.contains("user_id")) {
                        Uri uri = Uri.parse(content);
                        user_id = uri.getQueryParameter("user_id");
                        Map<String, String> params = new HashMap<>();
                        params.put("user_id", user_id);
                        post(params, "https://api.app.example/api/agent/getAgent", 1125, this);
                    } else {
                        // Any other content containing "http" opens in the in-app web view.
                        if (content.contains("http")) {
                            startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", content));
                        } else {
                            showMessage("解析失败");
                        }
                    }

                }

            }
        }
    }
}
