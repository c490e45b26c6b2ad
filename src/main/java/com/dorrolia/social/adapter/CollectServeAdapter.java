/*
 * Renders a user's collected services as cards showing the title, description, unit price, rating
 * percentage, collect icon and an optional horizontal strip of service photos. Button and icon
 * taps are registered with the base adapter, so they reach whatever OnItemChildClickListener the
 * host sets. Photo taps are handled here instead: they launch ImageViewPagerUrlActivity with the
 * full URL list. The photo handler reuses the shared imageList field and the Context passed to the
 * constructor, so that Context must be able to start activities.
 */
package com.dorrolia.social.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.ImageViewPagerUrlActivity;
import com.dorrolia.social.bean.CollectServiceBean;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectServeAdapter extends BaseQuickAdapter<CollectServiceBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * A fresh adapter is created each time a row with photos is bound, and this field holds only
     * the latest one.
     */
    private MyCollectImageAdapter imageAdapter;
    private boolean isMoreThan = false;
    /**
     * All rows share this one list. It is cleared and refilled on each photo tap, just before it
     * is put into the Intent.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    private Context content;
    private boolean type;

    public CollectServeAdapter(int layoutResId, List<CollectServiceBean.DataBean.ListBean> data, boolean type, Context mContext) {
        super(layoutResId, data);
        this.type = type;
        this.content = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectServiceBean.DataBean.ListBean item) {
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);//名称
        TextView tvPrice = helper.itemView.findViewById(R.id.tv_price);//价格
        TextView tvContent = helper.itemView.findViewById(R.id.tv_content);//内容
        TextView tvGoodPj = helper.itemView.findViewById(R.id.tv_goodPJ);
        TextView tvNum = helper.itemView.findViewById(R.id.tv_num);

        TextView btItemMyServe = helper.itemView.findViewById(R.id.bt_item_my_serve);//点单
        TextView btItemMyServeDel = helper.itemView.findViewById(R.id.bt_item_my_serveDel);//点单删除
        RecyclerView recyclerPic = helper.itemView.findViewById(R.id.recyclerPic);//服务图片
        TextView btDetail = helper.itemView.findViewById(R.id.bt_detail);//查看详情
        ImageView ivCollect = helper.itemView.findViewById(R.id.iv_collect);//收藏
        ivCollect.setVisibility(View.VISIBLE);
        // Registering these ids sends their taps to the host's OnItemChildClickListener along with
        // the row position.
        helper.addOnClickListener(R.id.bt_item_my_serve, R.id.bt_item_my_serveDel, R.id.bt_detail, R.id.iv_collect);


        if (item.getServeTitle() != null) {
            tvName.setText(item.getServeTitle());
        } else {
            tvName.setText(item.getServeName());
        }
        tvContent.setText(item.getServeDesc());
        tvContent.setMaxLines(2);
        tvContent.setEllipsize(TextUtils.TruncateAt.END);
        // priceUnit 1, 2 and 3 append per hour, per day and per time. For any other value the
        // price text is left as it was. For example, price "50" with unit 2 gives "￥" +
        // moneyNoZero("50") + "/天".
        switch (item.getPriceUnit()) {
            case 1:
                tvPrice.setText("￥" + NumberUtil.moneyNoZero(item.getPrice()) + "/小时");
                break;
            case 2:
                tvPrice.setText("￥" + NumberUtil.moneyNoZero(item.getPrice()) + "/天");
                break;
            case 3:
                tvPrice.setText("￥" + NumberUtil.moneyNoZero(item.getPrice()) + "/次");
                break;
        }

        // The score string is read as a fraction and multiplied by 100, so "0.5" becomes "50.0"
        // before NumberUtil.moneyNoZero formats it and "%" is appended. A missing score shows
        // 100%.
        if (item.getProdScore() != null) {
            tvGoodPj.setText(NumberUtil.moneyNoZero(String.valueOf(Float.parseFloat(item.getProdScore()) * 100)) + "%");
        } else {
            tvGoodPj.setText("100%");
        }

        // isCollect 0 maps to icon_collect, and any other value maps to icon_nocollect.
        if (item.getIsCollect() == 0) {
            ivCollect.setBackgroundResource(R.drawable.icon_collect);
        } else {
            ivCollect.setBackgroundResource(R.drawable.icon_nocollect);
        }

        if (item.getDoorStatus() != null) {
            if ("0".equals(item.getDoorStatus())) {
                btItemMyServe.setText("点单");
            } else {
                btItemMyServe.setText("点单");
            }
        } else {
            btItemMyServe.setText("点单");
        }

        //服务图片
        if (item.getUserPhotoMap() != null) {
            if (item.getUserPhotoMap().getPhoto().size() > 0) {
                recyclerPic.setVisibility(View.VISIBLE);
                imageAdapter = new MyCollectImageAdapter(R.layout.item_image, item.getUserPhotoMap().getPhoto());
                recyclerPic.setAdapter(imageAdapter);
                imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Taps for which FastCilckOneUtil.isFastClick returns true are ignored.
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        // The URL list is rebuilt from this row's item at tap time, so position
                        // indexes into the same photos the strip shows. For example, tapping the
                        // second thumbnail opens the viewer at index 1.
                        imageList.clear();
                        for (int i = 0; i < item.getUserPhotoMap().getPhoto().size(); i++) {
                            imageList.add(item.getUserPhotoMap().getPhoto().get(i).getViewUrl());
                        }
                        Intent intent = new Intent(content, ImageViewPagerUrlActivity.class);
                        intent.putStringArrayListExtra("mImageUrls", imageList);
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
    }
}
