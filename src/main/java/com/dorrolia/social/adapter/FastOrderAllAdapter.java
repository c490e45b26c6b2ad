/*
 * Binds one quick-order listing: the title, the minimum price, the start time label, an order
 * button or an ordered label depending on order status, a nested tag list when tags exist, and an
 * address line for type-0 items. For the address, the code prefers the address field, then the
 * first whitespace-separated token of detailAddress, then addressLabel. Each is prefixed with the
 * distance in km when a distance is present. Taps on the order button reach the host through
 * BaseQuickAdapter's item-child click listener.
 */
package com.dorrolia.social.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.AllFastOrderBean;
import com.dorrolia.social.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FastOrderAllAdapter extends BaseQuickAdapter<AllFastOrderBean.DataBean.ListBean, BaseViewHolder> {

    private ArrayList<String> imageList = new ArrayList<>();
    private Context content;

    public FastOrderAllAdapter(int layoutResId, List<AllFastOrderBean.DataBean.ListBean> data, Context mContent) {
        super(layoutResId, data);
        this.content = mContent;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllFastOrderBean.DataBean.ListBean item) {
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_price = helper.itemView.findViewById(R.id.tv_price);
        TextView tv_time = helper.itemView.findViewById(R.id.tv_time);
        TextView tv_address = helper.itemView.findViewById(R.id.tv_address);
        LinearLayout ll_address = helper.itemView.findViewById(R.id.ll_address);

        TextView bt_item_fast_order = helper.itemView.findViewById(R.id.bt_item_fast_order);
        TextView bt_item_fast_ordered = helper.itemView.findViewById(R.id.bt_item_fast_ordered);

        RecyclerView tag_recyclerView = helper.itemView.findViewById(R.id.tag_recyclerView);

        // Registers only the order button for item-child clicks; the ordered label is not
        // registered and produces no child click.
        helper.addOnClickListener(R.id.bt_item_fast_order);

        // Status 1 shows the order button, and any other status shows the ordered label instead,
        // so exactly one of the two is visible.
        if (item.getOrderStatus() == 1) {
            bt_item_fast_ordered.setVisibility(View.GONE);
            bt_item_fast_order.setVisibility(View.VISIBLE);
        } else {
            bt_item_fast_ordered.setVisibility(View.VISIBLE);
            bt_item_fast_order.setVisibility(View.GONE);
        }

        tv_name.setText(item.getTitle());
        // Appending "" turns each value into a String, so the CharSequence overload of setText is
        // used.
        tv_price.setText(item.getMinMoney() + "");
        tv_time.setText(item.getStartTimeLabel() + "");

        // A null or empty tag list hides the nested list; otherwise a new TagAllFastOrderAdapter
        // is attached on each bind.
        if (item.getServeTagsList() != null && item.getServeTagsList().size() > 0) {
            TagAllFastOrderAdapter adapter = new TagAllFastOrderAdapter(R.layout.item_tag_all_fast_order, item.getServeTagsList());
            tag_recyclerView.setAdapter(adapter);
            tag_recyclerView.setVisibility(View.VISIBLE);
        } else {
            tag_recyclerView.setVisibility(View.GONE);
        }

        // Only type 0 shows an address; ll_address is made visible first so that a recycled row
        // hidden earlier shows it again.
        if (item.getType() == 0) {
            ll_address.setVisibility(View.VISIBLE);
            // With no detailAddress the row falls back to addressLabel, and if both are empty the
            // whole address line is hidden.
            if (StringUtil.isEmpty(item.getDetailAddress())) {
                if (StringUtil.isEmpty(item.getAddressLabel())) {
                    ll_address.setVisibility(View.GONE);
                } else {
                    if (StringUtil.isEmpty(item.getDistance())) {
                        tv_address.setText(item.getAddressLabel());
                    } else {
                        tv_address.setText(item.getDistance() + "km " + item.getAddressLabel());
                    }
                }
            } else {
                // address is consulted only when detailAddress is non-empty; an empty address
                // falls back to detailAddress.
                if (StringUtil.isEmpty(item.getAddress())) {
                    // Splits on runs of whitespace and shows the first token; for detailAddress
                    // "Block A Floor 3" and distance "1.2" the text is "1.2km Block". A leading
                    // space makes the first token empty.
                    List<String> list = Arrays.asList(item.getDetailAddress().split("\\s+"));
                    if (StringUtil.isEmpty(item.getDistance())) {
                        tv_address.setText("" + list.get(0));
                    } else {
                        tv_address.setText(item.getDistance() + "km " + list.get(0));
                    }
                } else {
                    if (StringUtil.isEmpty(item.getDistance())) {
                        tv_address.setText("" + item.getAddress());
                    } else {
                        tv_address.setText(item.getDistance() + "km " + item.getAddress());
                    }
                }
            }
        } else {
            ll_address.setVisibility(View.GONE);
        }


    }
}
