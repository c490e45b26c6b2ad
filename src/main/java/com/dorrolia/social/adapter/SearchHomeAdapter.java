/*
 * Builds a search home screen from two row kinds, and each row holds its own nested vertical list.
 * The constructor maps the two item types to their layouts. Rows of type ITEM_SEARCH_ONE get a
 * hot-search list, and every other type gets a people list. On each bind, convert creates a new
 * layout manager, ten new SearchOneBean objects and a SearchOneAdapter for the inner RecyclerView.
 */
package com.dorrolia.social.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.SearchHomeBean;
import com.dorrolia.social.bean.SearchOneBean;

import java.util.ArrayList;
import java.util.List;

public class SearchHomeAdapter extends BaseMultiItemQuickAdapter<SearchHomeBean, BaseViewHolder> {

    /**
     * These ids must match what SearchHomeBean.getItemType returns so that the base adapter picks
     * the right layout.
     */
    public static int ITEM_SEARCH_ONE = 0x103;
    public static int ITEM_SEARCH_TWO = 0x104;

    public SearchHomeAdapter(List<SearchHomeBean> data) {
        super(data);
        // 绑定 layout
        addItemType(ITEM_SEARCH_ONE, R.layout.item_search_home);
        addItemType(ITEM_SEARCH_TWO, R.layout.item_search_home_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHomeBean item) {
        // Any type other than ITEM_SEARCH_ONE falls to the else branch, so the row's layout must
        // contain rv_people.
        if (item.getItemType() == ITEM_SEARCH_ONE) {
            RecyclerView mRvHot = helper.itemView.findViewById(R.id.rv_hot);
            mRvHot.setLayoutManager(new LinearLayoutManager(mContext));
            List<SearchOneBean> data = new ArrayList<>();
            // The list is rebuilt with ten new beans on every bind, so the inner list always has
            // ten rows whatever the outer item holds.
            for (int i = 0; i < 10; i++) {
                data.add(new SearchOneBean());
            }
            SearchOneAdapter mSearchOneAdapter = new SearchOneAdapter(R.layout.item_hot_search, data);
            mRvHot.setAdapter(mSearchOneAdapter);
        } else {
            RecyclerView mRvPeople = helper.itemView.findViewById(R.id.rv_people);
            mRvPeople.setLayoutManager(new LinearLayoutManager(mContext));
            List<SearchOneBean> data = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                data.add(new SearchOneBean());
            }
            SearchOneAdapter mSearchOneAdapter = new SearchOneAdapter(R.layout.item_hot_people, data);
            mRvPeople.setAdapter(mSearchOneAdapter);
        }


    }

}
