/*
 * Hosts four fragments in one pager and keeps the bottom navigation, the home fragment's
 * visibility flag and an unread badge in step with it. init registers for EventBus events, builds
 * the pager, selects tab 0 and sends two requests. Both replies arrive in onResponse and are told
 * apart by request code. EventBus events switch tabs, relay to the home fragment, or store a
 * downloaded package name for a later install retry in onActivityResult. The EventBus registration
 * lasts from init to onDestroy, and the clipboard listener from onResume to onPause.
 */
package com.dorrolia.social;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorrolia.social.adapter.VPFragmentAdapter;
import com.dorrolia.social.bean.AppVersionBean;
import com.dorrolia.social.bean.MainChangeEvent;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.event.HomeFragmentEvent;
import com.dorrolia.social.bean.event.StatusEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.HandlerCode;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.fragment.ActiveMainFragment;
import com.dorrolia.social.fragment.ContactsFragment;
import com.dorrolia.social.fragment.HomeFragment;
import com.dorrolia.social.fragment.MineFragment;
import com.dorrolia.social.tcg.anchor.TCCameraAnchorActivityNew;
import com.dorrolia.social.util.ClipboardUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.update.AppUpdateDialog;
import com.dorrolia.social.view.MyViewPager;
import com.dorrolia.social.view.QQNaviView;
import com.dorrolia.social.view.dialog.ShortVideoDialog;
import com.dorrolia.social.view.popupwindow.AppUpdateWindow;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The shell after login: home, notices, contacts and mine tabs in one pager, and the centre
 * button that opens the publish sheet.
 */
public class MainActivity extends BaseActivity implements NetCallBack {

    /**
     * Request code given to postJson for the user-center query and matched again in onResponse.
     */
    private static final int REQUEST_USER_CENTER = 1017;
    /**
     * Reuses HandlerCode's value so the version reply can be recognised in onResponse.
     */
    private static final int REQUEST_APP_VERSION = HandlerCode.GET_APP_VERSION;
    /** AppUpdateWindow's request for the install-unknown-apps setting. */
    private static final int GET_UNKNOWN_APP_SOURCES = 114;

    MyViewPager vp;
    TextView tv_home;
    TextView tv_mine;
    TextView tv_bottom_navigation_bar;
    TextView tvClass;
    TextView tvContacts;
    LinearLayout llBottomMenu;
    ImageView ivCenter;
    RelativeLayout rlSelect;
    QQNaviView nvHome;
    QQNaviView nvClass;
    QQNaviView nvContacts;
    QQNaviView nvMine;
    UnreadCountTextView tvNum;

    /**
     * Kept so selectTab can tell this fragment whether its tab, page 0, is showing.
     */
    private HomeFragment homeFragment;
    /** The downloaded package (MainChangeEvent "3"), installed once the install setting is allowed. */
    private String apkName;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        homeFragment = new HomeFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(new ActiveMainFragment());
        fragments.add(new ContactsFragment());
        fragments.add(new MineFragment());
        // A limit equal to the page count keeps all four fragments alive, so switching tabs never
        // rebuilds them.
        vp.setOffscreenPageLimit(fragments.size());
        vp.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(), fragments));
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Called directly because the page-change listener does not fire for the first page shown.
        // It must come after homeFragment is assigned.
        selectTab(0);
        // The watcher hands each unread count to showUnread.
        ConversationManagerKit.getInstance().addUnreadWatcher(this::showUnread);
        HashMap<String, Object> params = new HashMap<>();
        // getParam is given an empty default, used for the uid when no userId is stored.
        params.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        // Both requests report back to this activity and may return in either order. The request
        // code decides which branch of onResponse handles each reply.
        postJson(params, "https://api.service.example/uc/v1/user/center/base/query", REQUEST_USER_CENTER, this);
        postJson(new HashMap<>(), "https://api.service.example/api/version/index", REQUEST_APP_VERSION, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens only while the activity is in the foreground; onPause removes the listener.
        ClipboardUtil.getInstance().registerClipChangedListener(this);
    }

    @Override
    protected void onPause() {
        ClipboardUtil.getInstance().removeListener();
        super.onPause();
    }

    /**
     * Tab clicks jump without animation. The page-change listener then calls selectTab, so the
     * highlight follows the click.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nv_home:
                vp.setCurrentItem(0, false);
                break;
            case R.id.nv_class:
                vp.setCurrentItem(1, false);
                break;
            case R.id.nv_contacts:
                vp.setCurrentItem(2, false);
                break;
            case R.id.nv_mine:
                vp.setCurrentItem(3, false);
                break;
            case R.id.rl_select:
                // The centre button opens a sheet whose live option starts the camera activity.
                ShortVideoDialog dialog = new ShortVideoDialog();
                dialog.setClickLiveListener(() -> startActivity(new Intent(this, TCCameraAnchorActivityNew.class)));
                dialog.show(getFragmentManager(), "ShortVideoDialog");
                break;
            default:
                break;
        }
    }

    /**
     * Positions 0 to 3 each highlight one icon and label pair, and any other value clears them
     * all. The home fragment is told whether it is the page shown.
     */
    private void selectTab(int position) {
        nvHome.setSelected(position == 0);
        nvClass.setSelected(position == 1);
        nvContacts.setSelected(position == 2);
        nvMine.setSelected(position == 3);
        tv_home.setSelected(position == 0);
        tvClass.setSelected(position == 1);
        tvContacts.setSelected(position == 2);
        tv_mine.setSelected(position == 3);
        homeFragment.setMainTabVisible(position == 0);
    }

    private void showUnread(int count) {
        // A count of 0 or less hides the badge. 5 shows "5" and 150 shows "99+".
        tvNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        tvNum.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * EventBus delivers on the posting thread by default, so a "0" event must be posted from the
     * main thread because it moves the pager. Types "1" and "2" are passed on unchanged to the
     * home fragment, "3" only records the package name, and anything else is ignored.
     */
    @Subscribe
    public void onMainChange(MainChangeEvent event) {
        if ("0".equals(event.getType())) {
            vp.setCurrentItem(0, false);
        } else if ("1".equals(event.getType()) || "2".equals(event.getType())) {
            EventBus.getDefault().post(new HomeFragmentEvent(event.getType()));
        } else if ("3".equals(event.getType())) {
            apkName = event.getUrlName();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the install-permission setting, the stored package is checked again
        // whatever resultCode says. If no package name is stored, nothing happens.
        if (requestCode == GET_UNKNOWN_APP_SOURCES && apkName != null) {
            AppUpdateWindow.getAppUpdateUtil().checkUpdate(this, apkName);
        }
    }

    /** PermissionUtils asks through the activity; the tabs wait for the answer. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // getFragments lists only fragments held by this manager, so nested child fragments are
        // not reached from here.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResponse(boolean isSuccess, int code, String result) throws Exception {
        // The version reply is handled completely here and returns, so it never falls through to
        // the user-center parsing. A failed version request drops out at the next check.
        if (isSuccess && code == REQUEST_APP_VERSION) {
            AppVersionBean version = GsonUtil.getObject(result, AppVersionBean.class);
            // The update dialog appears only for retcode 200 with data. isForce 1 is passed on as
            // a forced update.
            if (version != null && version.getRetcode() == 200 && version.getData() != null) {
                AppVersionBean.DataBean data = version.getData();
                Dialog dialog = new AppUpdateDialog(this);
                AppUpdateWindow.getAppUpdateUtil().intWindow(dialog, data.getContent(), data.getVersionName(), data.getIsForce() == 1, data.getUrl(), this);
                dialog.show();
            }
            return;
        }
        // Failed requests and unknown codes are dropped.
        if (!isSuccess || code != REQUEST_USER_CENTER) {
            return;
        }
        MyCenterBean bean = GsonUtil.getObject(result, MyCenterBean.class);
        if (bean != null && bean.getRetcode() == 200 && bean.getData() != null) {
            MyCenterBean.DataBean data = bean.getData();
            SharedPreferencesUtils.setParam(this, "isCompany", data.getIsCompany());
            // The event carries isCompany, whether userVip is present (any non-null value counts
            // as true) and isAuthed.
            EventBus.getDefault().post(new StatusEvent(data.getIsCompany(), data.getUserVip() != null, data.getIsAuthed()));
        }
    }

    @Override
    public void tokenTimeOut(int code) {
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so that no event reaches the activity while it is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
