/*
 * Shows a one-tab pager holding a single video-player fragment, picked from the intent extras: a
 * positive pageNum selects TCVodPlayerTwoFragment, which gets the passed list and paging values,
 * and any other value selects TCVodPlayerFragment. init reads the extras, builds the fragment list
 * and wires the ViewPager to the HomeTab; it uses the bound views, so they must be bound before it
 * runs.
 */
package com.dorrolia.social.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.adapter.VPFragmentAdapter;
import com.dorrolia.social.bean.VideoInfoBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.fragment.home.TCVodPlayerFragment;
import com.dorrolia.social.fragment.home.TCVodPlayerTwoFragment;
import com.dorrolia.social.view.MyViewPager;
import com.dorrolia.social.widget.tab.Children;
import com.dorrolia.social.widget.tab.HomeTab;
import com.dorrolia.social.widget.tab.TabSelected;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity implements TabSelected {

    @BindView(R.id.my_tab)
    HomeTab myTab;

    @BindView(R.id.vp)
    MyViewPager vp;
    private String id;
    private List<Children> childTypes = new ArrayList<>();

    List<Fragment> fragmentList = new ArrayList<>();

    @BindView(R.id.ll_back)
    LinearLayout llBack;


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_right)
    TextView tvRight;


    private TCVodPlayerFragment tcVodPlayerFragment;


    private TCVodPlayerTwoFragment tcVodPlayerTwoFragment;

    private String uid="";
    private List<VideoInfoBean> list = new ArrayList<>();
    /**
     * Both paging values come from the intent and default to 0 when absent.
     */
    private int pageNum;
    private int mPages;

    @Override
    protected void onNewIntent(Intent intent) {



        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {


        super.onResume();
    }


    @Override
    protected void init() {
        // Missing string extras come back as null, replacing the initial empty uid; a missing list
        // extra likewise leaves list null.
        id = getIntent().getStringExtra("id");
        uid=getIntent().getStringExtra("uid");
        pageNum=getIntent().getIntExtra("pageNum",0);
        mPages=getIntent().getIntExtra("mPages",0);
        list= (List<VideoInfoBean>) getIntent().getSerializableExtra("list");

        // One child entry for one fragment, so the tab strip and the pager have the same count.
        childTypes.add(new Children("2", "今日之星"));

        {

            // With pageNum 3, the paged fragment is created with id, 3, uid, list and mPages; with
            // pageNum 0 or a negative value, the simple fragment is created and marked visible to
            // the user.
            if(pageNum>0){

                tcVodPlayerTwoFragment = TCVodPlayerTwoFragment.newInstance().setData(6, id,pageNum,uid,list,mPages);
                fragmentList.add(tcVodPlayerTwoFragment);
            }else {
                tcVodPlayerFragment = TCVodPlayerFragment.newInstance().setData(6, id,false);
                tcVodPlayerFragment.setParentVisibleToUser(true);
                fragmentList.add(tcVodPlayerFragment);
            }

        }

        // vp and myTab must already be bound here, or these calls fail with a null reference.
        vp.setOffscreenPageLimit(1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        vp.setAdapter(new VPFragmentAdapter(fragmentManager, fragmentList));
        myTab.setupWithViewPager(vp);
        myTab.setTabSelected(this);
        // Tabs are set after setupWithViewPager and the listener registration, so they attach to
        // the pager that already has its adapter.
        myTab.setNormalTabs("child", 0, childTypes);

        vp.setCurrentItem(0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding is found through the VideoListActivity_ViewBinding class and fills the @BindView
        // fields from the inflated layout.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_list;
    }

    @Override
    public void onTabSelected(int tabPosition) {

    }

}
