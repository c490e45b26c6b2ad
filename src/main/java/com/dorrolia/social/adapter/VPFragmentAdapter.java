/*
 * Supplies a list of fragments to a ViewPager, with optional tab titles taken from a parallel
 * string list indexed the same way. setFragments swaps the list, and getFragmenlist returns the
 * reference held here.
 */
package com.dorrolia.social.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class VPFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> list;

    /**
     * Only the reference changes here. The pager sees the new count after notifyDataSetChanged is
     * called on this adapter.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public VPFragmentAdapter(FragmentManager fm, List<Fragment> fragmenlist) {
        super(fm);
        this.fragments=fragmenlist;
    }

    public VPFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragmentArrayList, List<String> list) {
        super(fragmentManager);
        this.fragments=fragmentArrayList;
        this.list=list;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles the base PagerAdapter result, null, is returned. With titles, the list
        // needs an entry for every fragment position.
        if(list==null)
            return super.getPageTitle(position);
        return list.get(position);
    }
    public List<Fragment> getFragmenlist(){
        return fragments;
    }
}
