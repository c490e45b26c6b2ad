/*
 * Shows a two-page pager of appointment service providers for one category, with tabs above it,
 * and lets the user choose a sort order and a sex and rating filter. init reads the category,
 * title, start page, flags and service mode from the launching intent. It then builds both
 * fragments with the same settings and wires them to the tab strip. Choices from the ordering and
 * filter dialogs are posted as AppointmentChooseEvent on the default EventBus. The activity
 * registers with that bus in init and unregisters in onDestroy.
 */
package com.dorrolia.social.activity.appointment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.adapter.VPFragmentAdapter;
import com.dorrolia.social.bean.event.AppointmentChooseEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.fragment.appointment.more.AppointmentMoreFragment;
import com.dorrolia.social.fragment.appointment.more.AppointmentNearFragment;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.view.dialog.ChooseServerOrderByDialog;
import com.dorrolia.social.view.dialog.ChooseShaixuanByDialog;
import com.dorrolia.social.widget.ClassTab;
import com.dorrolia.social.widget.tab.Children;
import com.dorrolia.social.widget.tab.TabSelected;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppointmentMoreActivity extends BaseActivity implements NetCallBack {

    /**
     * Tab titles are kept in the same order as fragmentList, so tab i shows page i.
     */
    private List<Children> childTypes = new ArrayList<>(); //tab标题
    List<Fragment> fragmentList = new ArrayList<>(); //顶部Tab 内都页面
    @BindView(R.id.tab_appointment_more)
    ClassTab tab;
    @BindView(R.id.vp_appointment_more)
    ViewPager vp;
    @BindView(R.id.tv_orderby)
    TextView tvOrderby;
    /**
     * Read from the intent in init. A value of 0 selects the doorstep mode with distance ordering,
     * and any other value selects the online mode with activity ordering.
     */
    private int doorStatus;    //0上门服务 1线上服务

    /**
     * This is the sort key sent with every event. The default matches doorStatus 0, and init
     * replaces it with active otherwise.
     */
    private String orderby = "distance";//排序
    private boolean lasterFlag = false;
    private boolean more = false;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;


    /**
     * These hold the last filter choices, which are handed back to the filter dialog when it
     * reopens so it shows the previous selection.
     */
    private String startTotal = ""; //预约星星总数
    private String startSex = "";   //预约 性别



    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();        //注册 eventBus
        EventBus.getDefault().register(this);
        // Missing extras fall back to null strings, page 0, false flags and doorStatus 0.
        String advTitle = getIntent().getStringExtra("advTitle");
        String cateId = getIntent().getStringExtra("cateId");
        int postion = getIntent().getIntExtra("postion", 0);
        lasterFlag = getIntent().getBooleanExtra("lasterFlag", false);
        more = getIntent().getBooleanExtra("more", false);
        doorStatus = getIntent().getIntExtra("doorStatus", 0);
        childTypes.clear();
        // The first tab takes the caller's title, and the second depends on the service mode.
        childTypes.add(new Children("0", advTitle));
        if (doorStatus == 0) {
            childTypes.add(new Children("1", "附近服务者"));
            tvOrderby.setText("距离近");
        } else {
            childTypes.add(new Children("1", "线上服务者"));
            orderby = "active";
            tvOrderby.setText("最近活跃");
        }
        // Both pages get the same category, flags and mode and differ only in fragment class.
        fragmentList.add(AppointmentMoreFragment.newInstance().setType(cateId, lasterFlag, more, doorStatus));
        fragmentList.add(AppointmentNearFragment.newInstance().setType(cateId, lasterFlag, more, doorStatus));
        // With two pages, a limit of one keeps the page that is not visible alive, so neither
        // fragment is recreated when swiping.
        vp.setOffscreenPageLimit(1);//缓存两个页面
        FragmentManager manager = getSupportFragmentManager();
        VPFragmentAdapter adapter = new VPFragmentAdapter(manager, fragmentList);
        vp.setAdapter(adapter);
        tab.setupWithViewPager(vp);
        tab.setTabSelected(new TabSelected() {
            @Override
            public void onTabSelected(int position) {

            }
        });
        tab.setNormalTabs("notice", 0, childTypes);
        // This runs after the adapter and tabs exist, so the requested start page, default 0, is
        // selected in both the pager and the tab strip.
        vp.setCurrentItem(postion);
    }


    @OnClick({R.id.ll_back, R.id.ll_orderby, R.id.ll_shaixuan })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_orderby:
                // A rapid repeat tap returns before a second dialog is opened.
                if (FastCilckOneUtil.isFastClick()) return;
                // The current label is passed so the dialog knows which ordering is in effect.
                ChooseServerOrderByDialog orderByDialog = new ChooseServerOrderByDialog(this, R.style.ScreenTheme, tvOrderby.getText().toString());
                orderByDialog.show();
                orderByDialog.setOnChooseListener(new ChooseServerOrderByDialog.OnChooseListener() {
                    @Override
                    public void doOne() {
                        if (FastCilckOneUtil.isFastClick()) return;
                        // The first option restores the mode's default ordering, distance for
                        // doorstep or active for online, as init chose.
                        if(doorStatus == 0){ //上门服务
                            orderby = "distance";
                            tvOrderby.setText("距离近");
                        }else{  //线上服务
                            orderby = "active";
                            tvOrderby.setText("最近活跃");
                        }
                        // Ordering events carry empty sex and total values rather than the stored
                        // filter choices.
                        EventBus.getDefault().post(new AppointmentChooseEvent(orderby,"",""));
                    }

                    @Override
                    public void doTwo() {
                        if (FastCilckOneUtil.isFastClick()) return;
                        tvOrderby.setText("好评多");
                        orderby = "score";
                        EventBus.getDefault().post(new AppointmentChooseEvent("score","",""));
                    }

                    @Override
                    public void doThree() {
                        if (FastCilckOneUtil.isFastClick()) return;
                        tvOrderby.setText("服务人数");
                        orderby = "sold" ;
                        EventBus.getDefault().post(new AppointmentChooseEvent(orderby,"",""));
                    }

                    @Override
                    public void doFour() {
                        if (FastCilckOneUtil.isFastClick()) return;
                    }
                });

                break;
            case R.id.ll_shaixuan:
                // The dialog is seeded with the last stored sex and total so earlier choices
                // reappear.
                ChooseShaixuanByDialog dialog = new ChooseShaixuanByDialog(this, R.style.ScreenTheme,startSex,startTotal);
                dialog.show();
                dialog.setOnChooseListener(new ChooseShaixuanByDialog.OnChooseListener() {
                    @Override
                    public void doOne(String sex, String total) {
                        if (FastCilckOneUtil.isFastClick()) return;
                        startSex = sex;
                        startTotal = total;
                        // Filter events reuse the current sort key, so changing filters keeps the
                        // chosen ordering.
                        EventBus.getDefault().post(new AppointmentChooseEvent(orderby,sex,total));
                    }
                });
                break;
        }
    }



    @Override
    protected int getContentView() {
        // The layout must provide every id the view binding requires, or binding throws.
        return R.layout.activity_appointment_more;
    }

    //接收排序和筛选
    @Subscribe
    public void refreshData(AppointmentChooseEvent event) {
    }

    //注销通信
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This balances the register call in init. Without it the bus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResponse(boolean b, int requestCode, String result) throws Exception {

    }

    @Override
    public void tokenTimeOut(int i) {

    }
}
