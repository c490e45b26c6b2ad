/*
 * Shows one short-drama series given by the `id` extra. `init` sends three independent requests,
 * and `onResponse` dispatches on their codes. The detail reply fills the cover, name, synopsis,
 * episode count and favourite state. The list reply fills a three-column grid with up to 100
 * episodes from the first page. Tapping the star posts a favourite request. Replies may arrive in
 * any order, since each one updates its own views.
 */
package com.dorrolia.social.activity.micro;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.adapter.CollectShortAdapter;
import com.dorrolia.social.bean.ShortDetailBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.VideoInfoBean;
import com.dorrolia.social.bean.VideoListInfo;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A short-drama series ("id" = collectId): cover, name, synopsis and episode grid; the star
 * favourites it (1295). Details come as 1294, episodes as 1296.
 */
public class ShortDetailsActivity extends BaseActivity implements NetCallBack {
    /**
     * The series id, sent as `collectId` for the detail and list requests and as `id` for the
     * favourite request.
     */
    private String id;
    private ImageView ivFace;
    private ImageView ivCollect;
    private TextView tvName;
    private TextView tvContent;
    private TextView tvNum;
    /**
     * Episodes backing the grid adapter; item clicks read the episode id from it by position.
     */
    private final List<VideoInfoBean> list = new ArrayList<>();
    private CollectShortAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_short_details;
    }

    @Override
    protected void init() {
        id = getIntent().getStringExtra("id");
        ivFace = findViewById(R.id.iv_face);
        ivCollect = findViewById(R.id.iv_collect);
        tvName = findViewById(R.id.tv_name);
        tvContent = findViewById(R.id.tv_content);
        tvNum = findViewById(R.id.tv_num);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Three episodes per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CollectShortAdapter(R.layout.item_person_video, list);
        recyclerView.setAdapter(adapter);
        // Opens the tapped episode by its own id, not the series id.
        adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(this, VideoDetailActivity.class).putExtra("id", list.get(position).getId())));
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        // Each tap sends the request; the star's selected state changes only when the reply
        // succeeds.
        ivCollect.setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("id", id);
            postJson(map, "https://api.social.example/uc/v1/shortVodCollect/favor", 1295, this);
        });
        HashMap<String, Object> map = new HashMap<>();
        map.put("collectId", id);
        get(map, "https://api.social.example/uc/v1/shortVodCollect/detail", 1294, this);
        HashMap<String, Object> page = new HashMap<>();
        page.put("collectId", id);
        page.put("pageNum", 1);
        // Only page 1 with up to 100 episodes is requested, and no further pages are fetched.
        page.put("pageSize", 100);
        postJson(page, "https://api.social.example/uc/v1/shortVod/list", 1296, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String data) throws Exception {
        switch (requestCode) {
            case 1294:
                ShortDetailBean bean = GsonUtil.getObject(data, ShortDetailBean.class);
                if (bean.getRetcode() == 200 && bean.getData() != null) {
                    ShortDetailBean.DataBean d = bean.getData();
                    ImageLoadUtil.showImgWithDefault8(ivFace, d.getCollectPic());
                    tvName.setText(d.getCollectName());
                    tvContent.setText(d.getCollectDesc());
                    // For example, a `totalCount` of 12 shows "共12集".
                    tvNum.setText("共" + d.getTotalCount() + "集");
                    // An `isLike` of 1 selects the star; any other value clears it.
                    ivCollect.setSelected(d.getIsLike() == 1);
                } else {
                    toast("" + bean.getMsg());
                }
                break;
            case 1295:
                SuccessBaseBean collect = GsonUtil.getObject(data, SuccessBaseBean.class);
                if (collect.getRetcode() == 200) {
                    // Success always sets the star to selected.
                    ivCollect.setSelected(true);
                    toast("收藏成功");
                } else {
                    toast("" + collect.getMsg());
                }
                break;
            case 1296:
                VideoListInfo info = GsonUtil.getObject(data, VideoListInfo.class);
                if (info.getRetcode() == 200 && info.getData() != null) {
                    list.clear();
                    // Replaces the grid contents with the returned page.
                    list.addAll(info.getData().getList());
                    adapter.notifyDataSetChanged();
                }
                // A failed list reply leaves the grid unchanged, with no message.
                break;
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {
    }
}
