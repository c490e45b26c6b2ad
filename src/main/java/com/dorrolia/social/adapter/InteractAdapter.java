/*
 * Lists interaction notices. Each row shows the actor's avatar and nickname, a thumbnail of the
 * related work, and a line built from the notice type plus its creation time. The type code
 * chooses the wording, the small type icon and whether the comment text shows, and avatar taps go
 * through BaseQuickAdapter's child-click listener.
 */
package com.dorrolia.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.InteractBean;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.List;

public class InteractAdapter extends BaseQuickAdapter<InteractBean.DataBean.ListBean, BaseViewHolder> {

    public InteractAdapter(int layoutResId, @Nullable List<InteractBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractBean.DataBean.ListBean item) {
        // Registering iv_header sends avatar taps to the OnItemChildClickListener with this row's
        // position.
        helper.addOnClickListener(R.id.iv_header);
        ImageView iv_header = helper.itemView.findViewById(R.id.iv_header);
        ImageView iv_type = helper.itemView.findViewById(R.id.iv_type);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tv_content = helper.itemView.findViewById(R.id.tv_content);
        TextView tv_spec = helper.itemView.findViewById(R.id.tv_spec);
        ImageView iv_bg = helper.itemView.findViewById(R.id.iv_bg);

        ImageLoadUtil.showImgWithDefaultHeader(iv_header, item.getHeaderImg());
        tv_name.setText(item.getNickname());

        ImageLoadUtil.showImgWithCorner(iv_bg, item.getThumb(), 4);

        // Appending "" converts any content value to a String, so a null content becomes the text
        // "null".
        tv_content.setText(item.getContent() + "");
        // Only reply types 2 and 4 show the content text; likes (1, 3), rewards (5) and friend
        // posts (13) hide it. Type 13 sets no icon. Types outside these six change neither the
        // line, the icon nor the content visibility, so those keep whatever this reused row last
        // showed.
        switch (item.getType()) {
            case 1:
                tv_content.setVisibility(View.GONE);
                tv_spec.setText("赞了你的作品" + " " + item.getCreate_time());
                iv_type.setBackgroundResource(R.drawable.icon_zan_interact);
                break;
            case 5:
                //作品被用户打赏
                tv_content.setVisibility(View.GONE);
                tv_spec.setText("打赏了你的作品" + " " + item.getCreate_time());
                iv_type.setBackgroundResource(R.drawable.icon_interact_award);
                break;
            case 2:
                tv_content.setVisibility(View.VISIBLE);
                tv_spec.setText("回复了你的作品" + " " + item.getCreate_time());
                iv_type.setBackgroundResource(R.drawable.icon_comment_interact);
                break;
            case 13:
                tv_content.setVisibility(View.GONE);
                tv_spec.setText("好友发布一个作品" + " " + item.getCreate_time());
                break;
            case 3:
                tv_content.setVisibility(View.GONE);
                tv_spec.setText("赞了你的评论" + " " + item.getCreate_time());
                iv_type.setBackgroundResource(R.drawable.icon_zan_interact);
                break;
            case 4:
                tv_content.setVisibility(View.VISIBLE);
                tv_spec.setText("回复了你的评论" + " " + item.getCreate_time());
                iv_type.setBackgroundResource(R.drawable.icon_comment_interact);
                break;
        }
    }
}
