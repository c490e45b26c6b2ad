/*
 * Binds a user row with an avatar, nickname, optional city, a follow button, a sex icon, and a
 * nested three-column grid of images. The grid's images come from a comma-separated URL string.
 * Taps on the follow button and the avatar go through BaseQuickAdapter's child-click mechanism to
 * the adapter's owner. Taps on a grid image open ImageViewPagerUrlActivity with the full URL list
 * and the tapped index.
 */
package com.dorrolia.social.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.ImageViewPagerUrlActivity;
import com.dorrolia.social.bean.ActiveHotPeopleBean;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ArtistAdapter extends BaseQuickAdapter<ActiveHotPeopleBean.DataBean.ListBean, BaseViewHolder> {

    public ArtistAdapter(int layoutResId, @Nullable List<ActiveHotPeopleBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveHotPeopleBean.DataBean.ListBean item) {
        // These ids are only registered here. The handler that reacts to them is set on the
        // adapter by its owner.
        helper.addOnClickListener(R.id.tv_status, R.id.iv_header);
        ImageView iv_header = helper.itemView.findViewById(R.id.iv_header);
        ImageView iv_sex = helper.itemView.findViewById(R.id.iv_sex);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_fans_num = helper.itemView.findViewById(R.id.tv_fans_num);
        TextView tv_status = helper.itemView.findViewById(R.id.tv_status);
        RecyclerView recyclerView = helper.itemView.findViewById(R.id.recyclerView);

        // Every bind creates a fresh layout manager, URL list and inner adapter, so no image state
        // carries over from a recycled row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        List<String> list = new ArrayList<>();

        // Example: "a.jpg,b.jpg" splits into two entries and shows the grid. An empty string
        // leaves the list empty and hides the grid.
        if (!StringUtil.isEmpty(item.getImgUrls())) {
            String[] strings = item.getImgUrls().split(",");
            for (int i = 0; i < strings.length; i++) {
                list.add(strings[i]);

            }
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            recyclerView.setVisibility(View.GONE);
        }

        ImageArtistAdapter imageArtistAdapter = new ImageArtistAdapter(R.layout.item_image_artist, list);
        recyclerView.setAdapter(imageArtistAdapter);

        imageArtistAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ImageViewPagerUrlActivity.class);
                // The cast holds because the list was created as an ArrayList above. The click
                // handler sees the same list that fills the grid.
                intent.putStringArrayListExtra("mImageUrls", (ArrayList<String>) list);
                intent.putExtra("position", position);
                intent.putExtra("intentType", 0);
                mContext.startActivity(intent);
            }
        });


        ImageLoadUtil.showImgWithDefaultHeader(iv_header, item.getHeaderImg());
        tv_name.setText(item.getNickname());
        // The city is shown in the fans-count view. When there is no city, the view is cleared and
        // hidden so a recycled row does not show a stale city.
        if (!StringUtil.isEmpty(item.getCityName())) {
            tv_fans_num.setVisibility(View.VISIBLE);
            tv_fans_num.setText(item.getCityName() + "");
        } else {
            tv_fans_num.setVisibility(View.GONE);
            tv_fans_num.setText("");
        }
        // Only the value 1 counts as already followed. Every other value shows the gradient follow
        // prompt.
        if (item.getIsFans() == 1) {
            tv_status.setText("已关注");
            tv_status.setBackgroundResource(R.drawable.bg_c6_25);
            tv_status.setTextColor(Color.parseColor("#3C3043"));

        } else {
            tv_status.setText("关注");
            tv_status.setBackgroundResource(R.drawable.red_jian_bian_background);
            tv_status.setTextColor(Color.parseColor("#ffffff"));
        }

        // Values 1 and 2 choose the male or female icon. Any other value hides the icon.
        switch (item.getSex()) {
            case 1:
                iv_sex.setVisibility(View.VISIBLE);
                iv_sex.setBackgroundResource(R.drawable.icon_sex_man);
                break;
            case 2:
                iv_sex.setVisibility(View.VISIBLE);
                iv_sex.setBackgroundResource(R.drawable.icon_sex_women);
                break;
            default:
                iv_sex.setVisibility(View.GONE);
                break;
        }

    }

}
