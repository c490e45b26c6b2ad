/*
 * Builds the collections screen: it sets up the status bar and back button, then gives a ViewPager
 * and the ClassTab two parallel lists. One holds five tab labels and the other five fragments.
 * Position i in the label list names the fragment at position i, so both lists must be reordered
 * together. ClassTab is linked to the pager, so switching tabs is handled between the widget and
 * the pager.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorrolia.social.R;
import com.dorrolia.social.adapter.VPFragmentAdapter;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.fragment.collect.CollectMerchantDealFragment;
import com.dorrolia.social.fragment.collect.CollectMerchantStoreFragment;
import com.dorrolia.social.fragment.collect.CollectMovieFragment;
import com.dorrolia.social.fragment.collect.CollectNoticeFragment;
import com.dorrolia.social.fragment.collect.CollectServiceFragment;
import com.dorrolia.social.widget.ClassTab;
import com.dorrolia.social.widget.tab.Children;
import com.dorrolia.social.widget.tab.TabSelected;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Collections hub: one tab per kind of collected item (notices, services, dramas, deals, stores).
 */
public class CollectActivity extends BaseActivity implements TabSelected {

    @Override
    protected int getContentView() {
        return R.layout.activity_collect;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        ((TextView) findViewById(R.id.tv_title)).setText("我的收藏");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each label's id string equals the index of its fragment in fragmentList ("0" is the
        // first fragment, "4" the fifth), so adding a kind means appending to both lists in the
        // same order.
        List<Children> childTypes = new ArrayList<>();
        childTypes.add(new Children("0", "招聘"));
        childTypes.add(new Children("1", "服务"));
        childTypes.add(new Children("2", "短剧"));
        childTypes.add(new Children("3", "团购"));
        childTypes.add(new Children("4", "店铺"));
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(CollectNoticeFragment.newInstance());
        fragmentList.add(CollectServiceFragment.newInstance());
        fragmentList.add(CollectMovieFragment.newInstance());
        fragmentList.add(CollectMerchantDealFragment.newInstance());
        fragmentList.add(CollectMerchantStoreFragment.newInstance());
        ViewPager vp = findViewById(R.id.vp);
        ClassTab myTab = findViewById(R.id.my_tab);
        // With five fragments the limit is 4, so every page stays alive off-screen and switching
        // tabs never recreates a fragment or repeats its first load.
        vp.setOffscreenPageLimit(fragmentList.size() - 1);
        vp.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(), fragmentList));
        myTab.setupWithViewPager(vp);
        myTab.setTabSelected(this);
        myTab.setNormalTabs("notice", 0, childTypes);
        // Always opens on the first tab, the notice fragment.
        vp.setCurrentItem(0);
    }

    @Override
    public void onTabSelected(int tabPosition) {

    }
}
