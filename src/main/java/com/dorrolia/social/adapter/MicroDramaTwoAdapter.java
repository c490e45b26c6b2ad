/*
 * Binds collected short-video entries into rows showing the collection name, description, cover
 * image and a like icon. BaseQuickAdapter calls convert per item. The confirm view and the like
 * icon are registered as child clicks, which leaves the action to the screen's item-child click
 * listener.
 */
package com.dorrolia.social.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ShortVodCollectBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class MicroDramaTwoAdapter extends BaseQuickAdapter<ShortVodCollectBean.DataBean, BaseViewHolder> {
    private ArrayList<String> imageList;

    public MicroDramaTwoAdapter(int layoutResId, List<ShortVodCollectBean.DataBean> data) {
        super(layoutResId, data);
        this.imageList = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortVodCollectBean.DataBean item) {
        TextView tv_title = (TextView) helper.itemView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) helper.itemView.findViewById(R.id.tv_content);
        ImageView iv_head = (ImageView) helper.itemView.findViewById(R.id.iv_head);
        ImageView iv_collect = (ImageView) helper.itemView.findViewById(R.id.iv_collect);
        tv_title.setText(item.getCollectName());
        tv_content.setText(item.getCollectDesc());
        tv_content.setMaxLines(3);
        tv_content.setEllipsize(TextUtils.TruncateAt.END);
        // The cover goes through the showImgWithDefault8 loader rather than the header loader the
        // drama-list adapters use for avatars.
        ImageLoadUtil.showImgWithDefault8(iv_head,item.getCollectPic());

        // 1 表示收藏
        if (item.getIsLike()==1){
            iv_collect.setBackgroundResource(R.drawable.icon_collect);
        }
        else {
            iv_collect.setBackgroundResource(R.drawable.icon_nocollect);
        }
        helper.addOnClickListener(R.id.tv_confirm);
        helper.addOnClickListener(R.id.iv_collect);

    }
}
