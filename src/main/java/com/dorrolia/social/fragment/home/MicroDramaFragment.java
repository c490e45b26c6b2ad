/*
 * Builds a top strip of six horizontal title tabs linked to a pager holding one MyMicroFragment
 * per tab. Tapping a tab and swiping the pager both run the same selection step: scroll the strip
 * to the tab, clear every tab's flag, flag the chosen one and refresh the strip, so exactly one
 * tab shows as selected. All of this is set up in initView, which is reached through lazyInit.
 */
package com.dorrolia.social.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.MicroTitleAdapter;
import com.dorrolia.social.adapter.VPFragmentAdapter;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.fragment.micro.MyMicroFragment;
import com.dorrolia.social.util.CenterLinearLayoutManager;
import com.dorrolia.social.view.MyFragmentViewPager;
import com.dorrolia.social.widget.tab.Children;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class MicroDramaFragment extends BaseFragment implements NetCallBack {


    @BindView(R.id.recycle_micro_title)
    RecyclerView recycleMicroTitle;
    private MicroTitleAdapter microTitleAdapter;
    /**
     * Tab models, where each Children's flag marks the selected tab; an item's index in this list
     * is both its strip position and its pager position.
     */
    private List<Children> microList = new ArrayList<>(); //类型list
    private List<Fragment> fragmentList = new ArrayList<>();
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.vp_micro)
    MyFragmentViewPager vpMicro;


    @Override
    protected int getFragmentView() {
        return R.layout.fragment_micro_drama;
    }

    @Override
    public void lazyInit(View view, @Nullable Bundle savedInstanceState) {
        initView();
    }


    public void initView() {

        // Applies the immersive bar to the activity, then configures it for this fragment with a
        // transparent status bar and a top margin on ll_top so the title bar clears the status
        // bar.
        ImmersionBar.with(getActivity()).init();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ll_top)
                .statusBarColor(R.color.transparent)
                .init();

        // Tab order fixes the pager order, since the tab at index i maps to the fragment of type i
        // built below; only the first tab starts flagged, matching the pager's start at item 0.
        microList.add(new Children("剧本交易", R.drawable.icon_wj, true));
        microList.add(new Children("短剧交易", R.drawable.icon_wj, false));
        microList.add(new Children("演员招募", R.drawable.icon_wj1, false));
        microList.add(new Children("短剧投资", R.drawable.icon_wj3, false));
        microList.add(new Children("人才库", R.drawable.icon_wj3, false));
        microList.add(new Children("剧本版权注册", R.drawable.icon_wj2, false));

        CenterLinearLayoutManager typeManager = new CenterLinearLayoutManager(getActivity());
        typeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleMicroTitle.setLayoutManager(typeManager);

        microTitleAdapter = new MicroTitleAdapter(R.layout.item_micro_title_type, microList);
        recycleMicroTitle.setAdapter(microTitleAdapter);
        // Moving the pager to a different position also fires onPageSelected, which repeats the
        // same flag update.
        microTitleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                recycleMicroTitle.smoothScrollToPosition(position);
                vpMicro.setCurrentItem(position);
                for (int i = 0; i < microList.size(); i++) {
                    microList.get(i).setFlag(false);
                }
                microList.get(position).setFlag(true);
                microTitleAdapter.notifyDataSetChanged();

            }
        });

        fragmentList.clear();
        // Builds one fragment per tab, with types 0 to 5 for the six tabs.
        for (int i = 0; i < microList.size(); i++) {
            fragmentList.add(MyMicroFragment.newInstance().setType((i)));
        }
        // A limit of 6 is above the five neighbours any page can have, so all six pages stay
        // created while the user swipes.
        vpMicro.setOffscreenPageLimit(6);
        // Pages are added to this fragment's child fragment manager.
        FragmentManager fm = getChildFragmentManager();
        vpMicro.setAdapter(new VPFragmentAdapter(fm, fragmentList));
        vpMicro.setCurrentItem(0);


        vpMicro.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes the pager instead of tapping a
                // tab.
                recycleMicroTitle.smoothScrollToPosition(position);

                for (int i = 0; i < microList.size(); i++) {
                    microList.get(i).setFlag(false);
                }
                microList.get(position).setFlag(true);
                microTitleAdapter.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String data) throws Exception {

    }


    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
