/*
 * Lets the user pay to push a video into the hot list. init needs a VideoInfoBean extra named
 * "item" and finishes at once without it. Otherwise it shows the video and fetches amount options
 * (request 1096). The first option is preselected. choose keeps exactly one option marked and
 * redraws the grid. The pay button posts the video id and chosen money (request 1097). Success
 * closes the screen; failure shows the server message.
 */
package com.dorrolia.social.activity.mine.money;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.HelpHotAdapter;
import com.dorrolia.social.bean.BaseEntity;
import com.dorrolia.social.bean.HelpHotBean;
import com.dorrolia.social.bean.HelpHotOptionBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.VideoInfoBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Spend star diamonds to push a video (extra "item", a VideoInfoBean) into the hot list: pick an
 * amount from the server's list, then pay.
 */
public class HelpHotActivity extends BaseActivity implements NetCallBack {

    /**
     * Non-null from the end of init's null check onward, and read again when pay is pressed.
     */
    private VideoInfoBean item;
    private HelpHotAdapter adapter;
    /**
     * The adapter holds this same list, so onResponse refills it in place.
     */
    private List<HelpHotBean.DataBean> list = new ArrayList<>();
    /**
     * The single selected option. It stays null until request 1096 returns a non-empty list or the
     * user taps an option, and pay is refused while it is null.
     */
    private HelpHotOptionBean chosen;

    @Override
    protected int getContentView() {
        return R.layout.activity_help_hot;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        ((TextView) findViewById(R.id.tv_title)).setText("帮上热门");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The return after finish() matters: without it the lines below would dereference a null
        // item.
        item = (VideoInfoBean) getIntent().getSerializableExtra("item");
        if (item == null) {
            finish();
            return;
        }
        ImageLoadUtil.showImgWithCorner((ImageView) findViewById(R.id.iv_cover), item.getThumb(), 4);
        ImageLoadUtil.showImgWithDefaultHeader((ImageView) findViewById(R.id.iv_header), item.getHeaderImg());
        ((TextView) findViewById(R.id.tv_nickname)).setText(item.getNickname());
        ((TextView) findViewById(R.id.tv_content)).setText(item.getTitle());
        RecyclerView rvHot = findViewById(R.id.rv_hot);
        // Options are laid out three per row.
        rvHot.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new HelpHotAdapter(R.layout.item_help_hot, list);
        rvHot.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The option is taken from list at the tapped position, so list and the adapter's
                // data must stay the same instance.
                choose((HelpHotOptionBean) list.get(position));
            }
        });
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeated tap flagged by isFastClick is dropped, so one press sends at most one
                // payment request.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (chosen == null) {
                    toast("请选择助力金额");
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("vodId", item.getId());
                // money is taken from the chosen option as is. Example: choosing an option whose
                // getMoney is 100 posts vodId with money 100.
                map.put("money", chosen.getMoney());
                postJson(map, "https://api.videoapp.example/uc/v1/vod/hots/add", 1097, HelpHotActivity.this);
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "1");
        // Options are requested with type "1". The grid stays empty until the response arrives.
        postJson(params, "https://api.videoapp.example/api/hotConfig/index", 1096, this);
    }

    private void choose(HelpHotOptionBean option) {
        // Clearing the old flag first keeps only one option marked. This also runs for an object
        // that a refill has already removed from list, which is harmless.
        if (chosen != null) {
            chosen.setSelected(false);
        }
        chosen = option;
        chosen.setSelected(true);
        // This is the only place the grid is redrawn. A refill in onResponse becomes visible only
        // through the choose call that follows it.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResponse(boolean success, int requestCode, String result) throws Exception {
        if (requestCode == 1096) {
            BaseEntity<List<HelpHotOptionBean>> bean = GsonUtil.fromJson(result,
                    new TypeToken<BaseEntity<List<HelpHotOptionBean>>>() {
                    }.getType());
            // A failed, null or empty response changes nothing: the old list and selection stay
            // and no message is shown. The success flag is not read; retcode decides.
            if (bean.getRetcode() == 200 && bean.getData() != null && bean.getData().size() > 0) {
                list.clear();
                list.addAll(bean.getData());
                // Preselects the first option and redraws, so pay works without a tap.
                choose(bean.getData().get(0));
            }
        } else if (requestCode == 1097) {
            SuccessBaseBean bean = GsonUtil.getObject(result, SuccessBaseBean.class);
            // Only retcode 200 counts as success and closes the screen. Any other code keeps the
            // user here with the server's msg.
            if (bean.getRetcode() == 200) {
                toast("助力成功");
                finish();
            } else {
                toast("" + bean.getMsg());
            }
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
