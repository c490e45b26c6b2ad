/*
 * Lists the current user's short-drama series, and on a tap posts the chosen one as a
 * `PublishVideoEvent` and closes. The list is fetched in `onResume` rather than `init`, so it
 * loads on first show and again after returning from the create screen, picking up a series just
 * made there. Each successful reply replaces the list contents in full.
 */
package com.dorrolia.social.activity.micro;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ShortVodCollectBean;
import com.dorrolia.social.bean.event.PublishVideoEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks one of my short-drama series for an episode (PublishVideoEvent), or opens the form for a
 * new one. The list (1289) reloads on every resume.
 */
public class ShortCollectListActivity extends BaseActivity implements NetCallBack {
    /**
     * Shared with the adapter; item clicks index into it by position.
     */
    private final List<ShortVodCollectBean.DataBean> list = new ArrayList<>();
    private BaseQuickAdapter<ShortVodCollectBean.DataBean, BaseViewHolder> adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_collect_list;
    }

    @Override
    protected void init() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<ShortVodCollectBean.DataBean, BaseViewHolder>(R.layout.item_my_collection, list) {
            @Override
            protected void convert(BaseViewHolder helper, ShortVodCollectBean.DataBean item) {
                ImageLoadUtil.showImgWithDefault8((ImageView) helper.getView(R.id.iv_bg), item.getCollectPic());
                helper.setText(R.id.tv_title, item.getCollectName());
                helper.setText(R.id.tv_spec, item.getCollectDesc());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Posts the series name and id, then closes at once. A plain EventBus post reaches
            // only subscribers registered at that moment.
            EventBus.getDefault().post(new PublishVideoEvent(list.get(position).getCollectName(), list.get(position).getCollectId()));
            finish();
        });
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        // The new series is not returned directly; the reload in `onResume` shows it when this
        // screen resumes.
        findViewById(R.id.tv_create).setOnClickListener(v -> startActivity(new Intent(this, CreateShortCollectionActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, with an empty request body.
        postJson(new HashMap<>(), "https://api.social.example/uc/v1/shortVodCollect/minePublishList", 1289, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String data) throws Exception {
        if (requestCode == 1289) {
            ShortVodCollectBean bean = GsonUtil.getObject(data, ShortVodCollectBean.class);
            // Needs retcode 200 and data. Otherwise the server's message is toasted and the old
            // list is kept.
            if (bean.getRetcode() == 200 && bean.getData() != null) {
                list.clear();
                list.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            } else {
                toast("" + bean.getMsg());
            }
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {
    }
}
