/*
 * Renders service listings (MyServeBean.DataBean) as list rows: a title, a description cut to two
 * lines, a price that depends on the unit, an approval percentage, an order button and an optional
 * strip of user photos. The order, delete and detail buttons are registered as child-click
 * targets, so the hosting screen handles those taps through the adapter's child-click listener.
 * Photo taps are handled here instead. The tapped row's photo URLs are collected into a list
 * shared by all rows and sent, with the tapped position, to ImageViewPagerUrlActivity, which is
 * started from the Context passed to the constructor.
 */
package com.dorrolia.social.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.ImageViewPagerUrlActivity;
import com.dorrolia.social.bean.MyServeBean;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class MyServeAdapter extends BaseQuickAdapter<MyServeBean.DataBean, BaseViewHolder> {
    /**
     * Context used to build and start the photo viewer Intent when a photo is tapped.
     */
    private Context content;
    private boolean type;
    private boolean isMoreThan = false;
    /**
     * Shared by every row and every tap: it is cleared and refilled just before each launch, so it
     * only ever holds the URLs for the latest tap.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Points to the nested photo adapter created by the most recent bind that had photos; each
     * such bind replaces it.
     */
    private MyImageAdapter imageAdapter;

    public MyServeAdapter(int layoutResId, @Nullable List<MyServeBean.DataBean> data, boolean type, Context mContext) {
        super(layoutResId, data);
        this.type = type;
        this.content = mContext;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void convert(BaseViewHolder helper, MyServeBean.DataBean item) {
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_price = helper.itemView.findViewById(R.id.tv_price);
        TextView tv_content = helper.itemView.findViewById(R.id.tv_content);
        TextView tv_goodPJ = helper.itemView.findViewById(R.id.tv_goodPJ);
        TextView tv_num = helper.itemView.findViewById(R.id.tv_num);
        TextView bt_item_my_serve = helper.itemView.findViewById(R.id.bt_item_my_serve);
        TextView bt_item_my_serveDel = helper.itemView.findViewById(R.id.bt_item_my_serveDel);
        RecyclerView recyclerPic = helper.itemView.findViewById(R.id.recyclerPic);
        TextView bt_detail = helper.itemView.findViewById(R.id.bt_detail);
        // Forced visible on every bind, whatever the item holds.
        bt_detail.setVisibility(View.VISIBLE);
        helper.addOnClickListener(R.id.bt_item_my_serve);
        helper.addOnClickListener(R.id.bt_item_my_serveDel);
        helper.addOnClickListener(R.id.bt_detail);

        // A non-null title is used even if it is empty; only a null title falls back to the
        // service name.
        if (item.getServeTitle() != null) {
            tv_name.setText(item.getServeTitle());
        } else {
            tv_name.setText(item.getServeName());
        }
        tv_content.setText(item.getServeDesc());
        tv_content.setMaxLines(2);
        tv_content.setEllipsize(TextUtils.TruncateAt.END);
        // Units 1, 2 and 3 add per-hour, per-day and per-session suffixes after the formatted
        // price. Any other unit leaves tv_price untouched.
        switch (item.getPriceUnit()){
            case 1:
                tv_price.setText("￥"+ NumberUtil.moneyNoZero(item.getPrice())+"/小时");
                break;
            case 2:
                tv_price.setText("￥"+ NumberUtil.moneyNoZero(item.getPrice())+"/天");
                break;
            case 3:
                tv_price.setText("￥"+ NumberUtil.moneyNoZero(item.getPrice())+"/次");
                break;
        }

        // prodScore is a fraction string scaled to a percentage, e.g. "0.5" becomes 50.0 before
        // moneyNoZero formats it. A missing, empty or non-numeric score
        // shows 100%.
        if (item.getProdScore() != null) {
            try {
                String s = String.valueOf(Float.parseFloat(item.getProdScore()) * 100);
                tv_goodPJ.setText(NumberUtil.moneyNoZero(s) + "%");
            } catch (NumberFormatException e) {
                tv_goodPJ.setText("100%");
            }
        } else {
            tv_goodPJ.setText("100%");
        }

        if (item.getDoorStatus() != null) {
            if ("0".equals(item.getDoorStatus())) {
                bt_item_my_serve.setText("点单");
            } else {
                bt_item_my_serve.setText("点单");
            }
        } else {
            bt_item_my_serve.setText("点单");
        }

        // The strip is shown only when the photo map, its list and at least one entry all exist.
        // Every other case hides it, which also hides photos a recycled row showed before.
        if (item.getUserPhotoMap() != null) {
            if (item.getUserPhotoMap().getPhoto() != null) {
                if (item.getUserPhotoMap().getPhoto().size() > 0) {
                    recyclerPic.setVisibility(View.VISIBLE);
                    // A new MyImageAdapter is built on each bind that has photos, and it is given
                    // the item's photo list directly.
                    recyclerPic.setAdapter(imageAdapter = new MyImageAdapter(R.layout.item_image, item.getUserPhotoMap().getPhoto()));
                    imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // 防止快速点击
                            if (FastCilckOneUtil.isFastClick()) {
                                return;
                            }

                            // Rebuilt from the captured item when the tap happens, so it holds the
                            // view URLs of the tapped row in display order.
                            imageList.clear();
                            for (int i = 0; i < item.getUserPhotoMap().getPhoto().size(); i++) {
                                imageList.add(item.getUserPhotoMap().getPhoto().get(i).getViewUrl());
                            }
                            Intent intent = new Intent(content, ImageViewPagerUrlActivity.class);
                            intent.putStringArrayListExtra("mImageUrls", imageList);
                            // The index of the tapped photo in this row's photo list. It lines up
                            // with mImageUrls because both come from the same list.
                            intent.putExtra("position", position);
                            content.startActivity(intent);
                        }
                    });
                } else {
                    recyclerPic.setVisibility(View.GONE);
                }
            } else {
                recyclerPic.setVisibility(View.GONE);
            }
        } else {
            recyclerPic.setVisibility(View.GONE);
        }
    }

}
