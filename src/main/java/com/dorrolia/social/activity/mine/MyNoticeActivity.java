/*
 * Hosts three notice lists in a ViewPager under a ClassTab strip. init builds the tab labels and
 * the fragments in matching order and hands the fragments to the pager adapter. It then links the
 * tab strip to the pager and starts on the first page. Tab i and fragment i share the value i, as
 * the Children id and as the fragment type.
 */
package com.dorrolia.social.activity.mine;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.adapter.VPFragmentAdapter;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.fragment.notice.MyNoticeFragment;
import com.dorrolia.social.widget.ClassTab;
import com.dorrolia.social.widget.tab.Children;
import com.dorrolia.social.widget.tab.TabSelected;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class MyNoticeActivity extends BaseActivity implements TabSelected {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.my_tab)
    ClassTab myTab;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Tab descriptors, whose index must line up with fragmentList because both are attached to the
     * same pager.
     */
    private List<Children> childTypes = new ArrayList<>();
    List<Fragment> fragmentList = new ArrayList<Fragment>();


    @Override
    protected int getContentView() {
        return R.layout.activity_my_notice;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)//解决状态栏和布局重叠问题
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        // Children ids "0" to "2" match the types given to the fragments below, so tab order and
        // page order must change together.
        childTypes.add(new Children("0", "全部"));
        childTypes.add(new Children("1", "已报名"));
        childTypes.add(new Children("2", "已录用"));

        fragmentList.add(MyNoticeFragment.newInstance().setType(0));
        fragmentList.add(MyNoticeFragment.newInstance().setType(1));
        fragmentList.add(MyNoticeFragment.newInstance().setType(2));
        // With three pages, a limit of 2 keeps every fragment alive from any position, so
        // switching tabs does not recreate the lists.
        vp.setOffscreenPageLimit(2);
        FragmentManager fragmentManager = getSupportFragmentManager();
        VPFragmentAdapter myPagerAdapter = new VPFragmentAdapter(fragmentManager, fragmentList);
        vp.setAdapter(myPagerAdapter);
        // The strip is linked to the pager before its tabs are set, and this activity is
        // registered as the selection callback.
        myTab.setupWithViewPager(vp);
        myTab.setTabSelected(this);
        myTab.setNormalTabs("notice", 0, childTypes);
        vp.setCurrentItem(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onTabSelected(int tabPosition) {

    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }
}
