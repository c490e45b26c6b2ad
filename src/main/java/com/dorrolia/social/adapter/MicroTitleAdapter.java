/*
 * Renders a strip of tab entries, each showing a name, an image and an indicator view that is
 * visible only for entries whose flag is set. Flag changes appear only after the adapter is
 * notified and rows rebind.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.widget.tab.Children;

import java.util.List;

public class MicroTitleAdapter extends BaseQuickAdapter<Children, BaseViewHolder> {
    public MicroTitleAdapter(int layoutResId, List<Children> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Children item) {
        TextView tv_name = (TextView) helper.itemView.findViewById(R.id.tv_name);
        View view = (View) helper.itemView.findViewById(R.id.view);
        ImageView iv_head = (ImageView) helper.itemView.findViewById(R.id.iv_head);
        tv_name.setText(item.getName());
        // The value from getNum is passed straight to the image loader as the image source.
        ImageLoadUtil.showImgWithDefault(iv_head,item.getNum());

        if (item.isFlag()){
            view.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the indicator's space, so flagged and unflagged
            // entries keep the same layout.
            view.setVisibility(View.INVISIBLE);
        }
    }
}
