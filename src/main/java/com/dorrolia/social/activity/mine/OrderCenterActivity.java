/*
 * Shows the user's orders in a tabbed pager, plus a second pager for orders received when the
 * stored isServer value is non-zero. init reads isServer from SharedPreferences and posts the
 * order-count request. onResponse turns each side's two counts into boolean flags, then builds
 * tabs and fragments through childType01 and, for servers, childType02. The flags must be set
 * before those builders run, because they are passed into the Children tab items. The two title
 * buttons swap which pager is visible and recompute the badges through showRed.
 */
package com.dorrolia.social.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.adapter.VPFragmentAdapter;
import com.dorrolia.social.bean.OrderBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.fragment.my.MyOrderNewFragment;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.widget.ClassTab;
import com.dorrolia.social.widget.tab.Children;
import com.dorrolia.social.widget.tab.TabSelected;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderCenterActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_place_name01)
    TextView tvPlaceName01;
    @BindView(R.id.tv_server_name01)
    TextView tvServerName01;
    @BindView(R.id.vp_order01)
    ViewPager vp01;
    @BindView(R.id.vp_order02)
    ViewPager vp02;
    @BindView(R.id.tab_order01)
    ClassTab tab01;
    @BindView(R.id.tab_order02)
    ClassTab tab02;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Read in init from the "isServer" preference. A value of 0 shows only the first pager and
     * hides the title switch; any other value builds both pagers and shows the second.
     */
    private int isServer = 0;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_message01)
    ImageView ivMessage01;
    @BindView(R.id.iv_message02)
    ImageView ivMessage02;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_order01)
    LinearLayout llOrder01;
    /**
     * Tab items and page fragments for pager 01 and pager 02, kept in step by index with six
     * entries each.
     */
    private List<Children> childTypes01 = new ArrayList<>();
    private List<Children> childTypes02 = new ArrayList<>();
    @BindView(R.id.ll_order02)
    LinearLayout llOrder02;
    List<Fragment> fragmentList01 = new ArrayList<>();
    List<Fragment> fragmentList02 = new ArrayList<>();
    private OrderBean orderBean;
    /**
     * Set in onResponse: serverFlag01/02 from serviceUser one/two and userFlag01/02 from user
     * one/two, each true only for a count above 0. When serviceUser is null they keep their
     * previous values, which are false on first load.
     */
    private boolean serverFlag01 = false;
    private boolean serverFlag02 = false;
    private boolean userFlag01 = false;
    private boolean userFlag02 = false;

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        tvTitle.setText("订单中心");
        isServer = (int) SharedPreferencesUtils.getParam(this, "isServer", 0);
        getOrderNum();
    }

    /**
     * Posts an empty JSON body; the reply arrives in onResponse with request code 1278.
     */
    private void getOrderNum() {
        HashMap<String, Object> map = new HashMap<>();
        postJson(map, "https://api.service-backend.example/api/user/orderNum", 1278, this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order_center;
    }

    /**
     * Builds pager 01. userFlag01 and userFlag02 go to the third and fourth tabs, and the
     * fragments get types -1, 0, 1, 2, 5 and 6, each with a second argument of 2.
     */
    private void childType01() {
        childTypes01.clear();
        Log.i(TAG, "childType01: userFlag01" + userFlag01 + "          " +
                "userFlag02" + userFlag02);

        childTypes01.add(new Children("0", "全部", false));
        childTypes01.add(new Children("1", "待付款", false));
        childTypes01.add(new Children("2", "待接单", userFlag01));
        childTypes01.add(new Children("3", "待完成", userFlag02));
        childTypes01.add(new Children("4", "已完成", false));
        childTypes01.add(new Children("5", "已取消", false));

        fragmentList01.add(MyOrderNewFragment.newInstance().setType(-1, 2));
        fragmentList01.add(MyOrderNewFragment.newInstance().setType(0, 2));
        fragmentList01.add(MyOrderNewFragment.newInstance().setType(1, 2));
        fragmentList01.add(MyOrderNewFragment.newInstance().setType(2, 2));
        fragmentList01.add(MyOrderNewFragment.newInstance().setType(5, 2));
        fragmentList01.add(MyOrderNewFragment.newInstance().setType(6, 2));
        // A limit of 5 with six pages keeps every fragment alive: from any page the farthest one
        // is 5 away, so switching tabs never recreates a fragment.
        vp01.setOffscreenPageLimit(5);
        FragmentManager fragmentManager = getSupportFragmentManager();
        vp01.setAdapter(new VPFragmentAdapter(fragmentManager, fragmentList01));
        tab01.setupWithViewPager(vp01);
        tab01.setTabSelected(new TabSelected() {
            @Override
            public void onTabSelected(int tabPosition) {
            }
        });
        // Labels are applied after setupWithViewPager, and the pager opens on page 0.
        tab01.setNormalTabs("order", 0, childTypes01);
        vp01.setCurrentItem(0);
    }

    /**
     * Same steps as childType01 for pager 02. serverFlag01 and serverFlag02 go to the second and
     * third tabs, and the fragment types are -1, 1, 2, 5, 6 and 7, each with a second argument of
     * 1.
     */
    private void childType02() {
        childTypes02.clear();

        childTypes02.add(new Children("0", "全部", false));
        childTypes02.add(new Children("1", "待接单", serverFlag01));
        childTypes02.add(new Children("2", "待完成", serverFlag02));
        childTypes02.add(new Children("3", "已完成", false));
        childTypes02.add(new Children("4", "已取消", false));
        childTypes02.add(new Children("5", "未响应", false));

        fragmentList02.add(MyOrderNewFragment.newInstance().setType(-1, 1));
        fragmentList02.add(MyOrderNewFragment.newInstance().setType(1, 1));
        fragmentList02.add(MyOrderNewFragment.newInstance().setType(2, 1));
        fragmentList02.add(MyOrderNewFragment.newInstance().setType(5, 1));
        fragmentList02.add(MyOrderNewFragment.newInstance().setType(6, 1));
        fragmentList02.add(MyOrderNewFragment.newInstance().setType(7, 1));
        vp02.setOffscreenPageLimit(5);
        FragmentManager fragmentManager = getSupportFragmentManager();
        vp02.setAdapter(new VPFragmentAdapter(fragmentManager, fragmentList02));
        tab02.setupWithViewPager(vp02);
        tab02.setTabSelected(new TabSelected() {
            @Override
            public void onTabSelected(int tabPosition) {
            }
        });
        tab02.setNormalTabs("order", 0, childTypes02);
        vp02.setCurrentItem(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Each side button toggles the two pager containers and swaps the pill colours and
     * backgrounds. showRed then recomputes both badges, and the badge tied to the side just opened
     * is hidden, leaving only the other side's badge. showRed reads orderBean, so these handlers
     * rely on the 1278 reply having arrived.
     */
    @OnClick({R.id.ll_back, R.id.tv_place_name01, R.id.tv_server_name01})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_place_name01:
                llOrder01.setVisibility(View.VISIBLE);
                llOrder02.setVisibility(View.GONE);
                tvPlaceName01.setTextColor(getResources().getColor(R.color.white));
                tvServerName01.setTextColor(Color.parseColor("#161823"));
                tvPlaceName01.setBackgroundResource(R.drawable.btn_up_down_18_04);
                tvServerName01.setBackgroundResource(R.drawable.btn_up_down_18_01);

                showRed();
                ivMessage02.setVisibility(View.GONE);
                break;
            case R.id.tv_server_name01:
                llOrder01.setVisibility(View.GONE);
                llOrder02.setVisibility(View.VISIBLE);
                tvServerName01.setTextColor(getResources().getColor(R.color.white));
                tvPlaceName01.setTextColor(Color.parseColor("#161823"));
                tvServerName01.setBackgroundResource(R.drawable.btn_up_down_18_03);
                tvPlaceName01.setBackgroundResource(R.drawable.btn_up_down_18_02);

                showRed();
                ivMessage01.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void tokenTimeOut(int i) {

    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String data) throws Exception {
        // Only a code of 200 builds the pagers. When serviceUser is null, no badge is touched and
        // the flags keep their earlier values.
        if (requestCode == 1278) {
            orderBean = GsonUtil.getObject(data, OrderBean.class);
            if (orderBean.getCode() == 200) {
                if (orderBean.getData().getServiceUser() != null) {
                    // The serving side's badge (ivMessage01) is hidden right after showRed sets
                    // both, matching the initial layout in which servers see pager 02.
                    showRed();
                    ivMessage01.setVisibility(View.GONE);
                    // A positive count sets the flag, so one = 3 sets serverFlag01 while a count
                    // of 0 clears it.
                    if (orderBean.getData().getServiceUser().getOne() > 0) {
                        serverFlag01 = true;
                    } else {
                        serverFlag01 = false;
                    }
                    if (orderBean.getData().getServiceUser().getTwo() > 0) {
                        serverFlag02 = true;
                    } else {
                        serverFlag02 = false;
                    }
                    if (orderBean.getData().getUser().getOne() > 0) {
                        userFlag01 = true;
                    } else {
                        userFlag01 = false;
                    }
                    if (orderBean.getData().getUser().getTwo() > 0) {
                        userFlag02 = true;
                    } else {
                        userFlag02 = false;
                    }
                }
                // Servers get both pagers built, with pager 02 visible and the switch shown.
                // Everyone else gets only pager 01 and no switch.
                if (isServer == 0) {
                    llTitle.setVisibility(View.GONE);
                    llOrder01.setVisibility(View.VISIBLE);
                    llOrder02.setVisibility(View.GONE);
                    childType01();
                } else {
                    llTitle.setVisibility(View.VISIBLE);
                    llOrder01.setVisibility(View.GONE);
                    llOrder02.setVisibility(View.VISIBLE);
                    childType01();
                    childType02();
                }
            }
        }
    }

    // Shows a badge on each side when it has pending orders
    private void showRed() {
        // Without serviceUser, both badges are left exactly as they were.
        if (orderBean.getData().getServiceUser() == null) {
            return;
        }
        // A badge shows when its side's two counts sum above 0. For example, one = 0 and two = 2
        // shows ivMessage01. ivMessage01 follows serviceUser and ivMessage02 follows user.
        if (orderBean.getData().getServiceUser().getOne() + orderBean.getData().getServiceUser().getTwo() > 0) {
            ImageLoadUtil.showImgWithDefault(ivMessage01, R.drawable.message);
            ivMessage01.setVisibility(View.VISIBLE);
        } else {
            ivMessage01.setVisibility(View.GONE);
        }
        if (orderBean.getData().getUser().getOne() + orderBean.getData().getUser().getTwo() > 0) {
            ImageLoadUtil.showImgWithDefault(ivMessage02, R.drawable.message);
            ivMessage02.setVisibility(View.VISIBLE);
        } else {
            ivMessage02.setVisibility(View.GONE);
        }
    }
}
