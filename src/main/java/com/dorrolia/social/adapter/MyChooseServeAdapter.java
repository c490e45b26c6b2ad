/*
 * Binds a selectable list of the user's services with name, description, price, rating, a photo
 * strip and a check mark drawn from the bean's isChceked flag. Tapping a photo gathers that
 * service's photo URLs into the shared imageList and opens ImageViewPagerUrlActivity at the tapped
 * index, using the Context given to the constructor. The order button is hidden on every row, and
 * the detail and delete buttons are passed to the host as child clicks.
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
import com.dorrolia.social.bean.MyServeBean;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class MyChooseServeAdapter extends BaseQuickAdapter<MyServeBean.DataBean, BaseViewHolder> {
   private boolean type;
   private MyImageAdapter imageAdapter;
   /**
    * Context used to start the photo viewer; it is kept separately from BaseQuickAdapter's own
    * mContext.
    */
   private Context content;
   private boolean isMoreThan = false;

    public MyChooseServeAdapter(int layoutResId, List<MyServeBean.DataBean> data, boolean type, Context mContext) {
        super(layoutResId, data);
        this.type = type;
        this.content = mContext;
    }
    /**
     * One list shared by all rows; it is cleared and refilled from the tapped row's photos on each
     * photo tap, so it only ever holds the most recent row's URLs.
     */
    private ArrayList<String> imageList = new ArrayList<>();


    @Override
    protected void convert(BaseViewHolder helper, MyServeBean.DataBean item) {
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_price = helper.itemView.findViewById(R.id.tv_price);
        TextView tv_content = helper.itemView.findViewById(R.id.tv_content);
        TextView tv_goodPJ = helper.itemView.findViewById(R.id.tv_goodPJ);
        TextView tv_num = helper.itemView.findViewById(R.id.tv_num);
        TextView bt_item_my_serve = helper.itemView.findViewById(R.id.bt_item_my_serve);
        TextView bt_item_my_serveDel = helper.itemView.findViewById(R.id.bt_item_my_serveDel);
        RecyclerView recyclerView = helper.itemView.findViewById(R.id.recyclerPic);
        TextView bt_detail = helper.itemView.findViewById(R.id.bt_detail);
        // The order button is hidden on every row of this chooser, and the selection mark is
        // always shown in its place.
        bt_item_my_serve.setVisibility(View.GONE);
        ImageView img_selected = helper.itemView.findViewById(R.id.iv_select);
        img_selected.setVisibility(View.VISIBLE);

        helper.addOnClickListener(R.id.bt_item_my_serve)
                .addOnClickListener(R.id.bt_item_my_serveDel)
                .addOnClickListener(R.id.bt_detail);

        if (item.getServeTitle()!=null){
            tv_name.setText(item.getServeTitle());
        }else {
            tv_name.setText(item.getServeName());
        }
        tv_content.setText(item.getServeDesc());
        // The description is limited to two lines and cut with a trailing ellipsis.
        tv_content.setMaxLines(2);
        tv_content.setEllipsize(TextUtils.TruncateAt.END);
        // Price units: 1 is per hour, 2 per day, 3 per time; other units leave the price text
        // unchanged.
        switch (item.getPriceUnit()){
            case 1:
                tv_price.setText("￥" + NumberUtil.moneyNoZero(item.getPrice())+"/小时");
                break;
            case 2:
                tv_price.setText("￥" + NumberUtil.moneyNoZero(item.getPrice())+"/天");
                break;
            case 3:
                tv_price.setText("￥" +  NumberUtil.moneyNoZero(item.getPrice())+"/次");
                break;

        }

        if (item.getProdScore() !=null){
            // The product score is a fraction scaled to a percentage (e.g. "0.9" gives 90.0 before
            // formatting); null shows "100%".
            tv_goodPJ.setText(NumberUtil.moneyNoZero(String.valueOf(Float.parseFloat(item.getProdScore())*100))+"%");
        }else {
            tv_goodPJ.setText("100%");
        }

        //防空判断
        if (item.getDoorStatus() != null) {
            if ("0".equals(item.getDoorStatus())) {
                bt_item_my_serve.setText("点单");
            } else {
                bt_item_my_serve.setText("点单");
            }
        } else {
            bt_item_my_serve.setText("点单");
        }



        //动态图片
        if(item.getUserPhotoMap()!=null){
            if (item.getUserPhotoMap().getPhoto()!=null){
                if (item.getUserPhotoMap().getPhoto().size()>0){
                    // The strip is shown only when the photo map and its list are non-null and the
                    // list is non-empty; each other case hides it explicitly, because recycled
                    // rows may have shown photos.
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(imageAdapter = new MyImageAdapter(R.layout.item_image, item.getUserPhotoMap().getPhoto()));
                    imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Taps for which FastCilckOneUtil.isFastClick() returns true are
                            // dropped before any work is done.
                            if (FastCilckOneUtil.isFastClick()) {
                                return;
                            }
                            imageList.clear();
                            for (int i = 0; i < item.getUserPhotoMap().getPhoto().size(); i++) {
                                imageList.add(item.getUserPhotoMap().getPhoto().get(i).getViewUrl());
                            }
                            Intent intent = new Intent(content, ImageViewPagerUrlActivity.class);
                            // The viewer receives the full URL list under "mImageUrls" and the
                            // tapped photo's index under "position".
                            intent.putStringArrayListExtra("mImageUrls", imageList);
                            intent.putExtra("position", position);
                            content.startActivity(intent);
                        }
                    });
                }else {
                    recyclerView.setVisibility(View.GONE);
                }
            }else {
                recyclerView.setVisibility(View.GONE);
            }

        }else {
            recyclerView.setVisibility(View.GONE);
        }

        // The check mark is redrawn on every bind from isChceked, so toggling that flag and
        // notifying the adapter updates the row.
        if (item.isChceked()) {
            img_selected.setBackgroundResource(R.drawable.icon_selected_red_friend);
        } else {
            img_selected.setBackgroundResource(R.drawable.icon_selected_gray_friend);
        }
    }
}
