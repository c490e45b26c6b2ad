/*
 * Lists SearchOneBean rows in whatever layout the caller passes in. convert sets nothing, so each
 * row shows its layout exactly as inflated.
 */
package com.dorrolia.social.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.bean.SearchOneBean;

import java.util.List;

public class SearchOneAdapter extends BaseQuickAdapter<SearchOneBean, BaseViewHolder> {

    public SearchOneAdapter(int layoutResId, List<SearchOneBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchOneBean item) {

    }
}
