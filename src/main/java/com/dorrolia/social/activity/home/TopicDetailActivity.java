/*
 * Shows a topic's header and two pages of its videos, switched by tabs. The topic comes in as a
 * serialized list item under "item", and its name and view count fill the header. The same object
 * is handed to both TopicFragment pages, which a ViewPager holds and a ClassTab strip is linked
 * to.
 */
package com.dorrolia.social.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorrolia.social.R;
import com.dorrolia.social.adapter.VPFragmentAdapter;
import com.dorrolia.social.bean.TopicSearchBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.fragment.second.TopicFragment;
import com.dorrolia.social.widget.ClassTab;
import com.dorrolia.social.widget.tab.Children;
import com.dorrolia.social.widget.tab.TabSelected;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Videos of one topic, in a "hot" page and a "newest" page (TopicFragment types 0 and 1).
 */
public class TopicDetailActivity extends BaseActivity implements TabSelected {

    @Override
    protected int getContentView() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white).statusBarDarkFont(true)
                .navigationBarDarkIcon(true).init();
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The "item" extra is required; without it the header lines below dereference null.
        TopicSearchBean.DataBean.ListBean item = (TopicSearchBean.DataBean.ListBean) getIntent().getSerializableExtra("item");
        ((TextView) findViewById(R.id.tv_title)).setText("话题");
        ((TextView) findViewById(R.id.tv_topic_name)).setText("#" + item.getTopicName());
        ((TextView) findViewById(R.id.tv_spec)).setText(item.getVisitCount() + "次浏览");
        List<Children> childTypes = new ArrayList<>();
        // Tab order must match the fragment order below: index 0 is the hot page and index 1 the
        // newest. The ids "1" and "2" are separate from the fragment types 0 and 1.
        childTypes.add(new Children("1", "最热"));
        childTypes.add(new Children("2", "最新"));
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(TopicFragment.newInstance().setData(0, item));
        fragmentList.add(TopicFragment.newInstance().setData(1, item));
        ViewPager vp = findViewById(R.id.vp);
        // A limit of 2 covers both pages, so neither fragment is torn down when the user switches
        // tabs.
        vp.setOffscreenPageLimit(2);
        vp.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(), fragmentList));
        ClassTab myTab = findViewById(R.id.my_tab);
        myTab.setupWithViewPager(vp);
        myTab.setTabSelected(this);
        myTab.setNormalTabs("child", 0, childTypes);
    }

    @Override
    public void onTabSelected(int position) {
    }
}
