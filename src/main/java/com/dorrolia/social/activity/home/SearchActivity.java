/*
 * Shows a search screen whose results are split over three fragment pages, for videos, users and
 * topics, inside a ViewPager paired with a custom tab strip. init takes the starting query and
 * page choice from the launching intent and seeds each fragment with the query. It also installs
 * an editor listener: when the keyboard's search action fires, the listener pushes the current
 * text to all three fragments and refreshes them. An intent type of 1 opens the second page and
 * hides the tabs. The cancel button closes the activity.
 */
package com.dorrolia.social.activity.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.adapter.VPFragmentAdapter;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.fragment.second.TopicSearchFragment;
import com.dorrolia.social.fragment.second.UserSearchFragment;
import com.dorrolia.social.fragment.second.VideoSearchFragment;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.widget.ClassTab;
import com.dorrolia.social.widget.tab.Children;
import com.dorrolia.social.widget.tab.TabSelected;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements TabSelected {
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.my_tab)
    ClassTab myTab;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Tab entries, added in the same order as fragmentList so that tab i labels page i.
     */
    private List<Children> childTypes = new ArrayList<>();
    private VideoSearchFragment videoSearchFragment;
    private UserSearchFragment userSearchFragment;
    private TopicSearchFragment topicSearchFragment;
    /**
     * Query from the intent extra "content". It is null when the extra is missing.
     */
    private String content;
    /**
     * Intent extra "type", 0 when missing. Only the value 1 changes the opening page.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.ll_top)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true).init();

        type = getIntent().getIntExtra("type", 0);

        // The edit box is prefilled only for a non-empty query. The fragments receive content
        // below either way, even when it is null.
        content = getIntent().getStringExtra("content");
        if (!StringUtil.isEmpty(content)) {
            editSearch.setText(content + "");
        }

        // The listener reads the three fragment fields, which are assigned further down. This
        // works because it runs on a later keyboard action, not during init.
        editSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only IME_ACTION_SEARCH runs a query. Each fragment first gets the same current
                // text through setData, then all three refresh.
                switch (i) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        videoSearchFragment.setData(editSearch.getText().toString());
                        userSearchFragment.setData(editSearch.getText().toString());
                        topicSearchFragment.setData(editSearch.getText().toString());
                        videoSearchFragment.refreshData();
                        userSearchFragment.refreshData();
                        topicSearchFragment.refreshData();
                        break;
                    default:
                        break;
                }
                // Returning true for every action id marks it as handled, so other editor actions
                // are consumed with no effect.
                return true;
            }
        });
        childTypes.add(new Children("1", "视频"));
        childTypes.add(new Children("2", "用户"));
        childTypes.add(new Children("3", "话题"));
        // setData returns the fragment itself, so each fragment is created and seeded in one
        // chain.
        videoSearchFragment = VideoSearchFragment.newInstance().setData(content);
        userSearchFragment = UserSearchFragment.newInstance().setData(content);
        topicSearchFragment = TopicSearchFragment.newInstance().setData(content);

        fragmentList.add(videoSearchFragment);
        fragmentList.add(userSearchFragment);
        fragmentList.add(topicSearchFragment);
        // A limit of 3 with three pages keeps every page retained instead of destroyed when the
        // user swipes away.
        vp.setOffscreenPageLimit(3);
        FragmentManager homeFragmentManager = getSupportFragmentManager();
        vp.setAdapter(new VPFragmentAdapter(homeFragmentManager, fragmentList));
        myTab.setupWithViewPager(vp);
        //设置tab选中的监听回调
        myTab.setTabSelected(this);
        myTab.setNormalTabs("child", 0, childTypes);
        // For type 1, starts on page 1 (user results) and hides the tab strip. Otherwise it starts
        // on page 0 (video results).
        if (type == 1) {
            vp.setCurrentItem(1);
            myTab.setVisibility(View.GONE);
        } else {
            vp.setCurrentItem(0);
        }
    }

    /**
     * Registered as the tab callback above, but it does nothing on selection.
     */
    @Override
    public void onTabSelected(int position) {
    }

    @OnClick({R.id.iv_search, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancel closes the screen. Other bound ids fall through to the default branch.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Initialized at construction even though declared last, so it exists before init adds the
     * fragments.
     */
    List<Fragment> fragmentList = new ArrayList<>();
}
