/*
 * Shows one video collection: a header filled from a detail request, and a paged list of the
 * collection's released videos below it. The header holds the cover, title, play count, episode
 * count, an official or not icon, and a description cut to two lines with a colored suffix that
 * expands to the full text on tap. init starts both requests at once, and onResponse tells their
 * replies apart by request codes 1069 and 1070, so either reply may land first. The page counter
 * is shared by pull-to-refresh, load-more and the list reply. Tapping a video hands the whole
 * loaded list plus the paging state to VideoListActivity.
 */
package com.dorrolia.social.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.CollectionAdapter;
import com.dorrolia.social.bean.CollectionBean;
import com.dorrolia.social.bean.CollectionDetailBean;
import com.dorrolia.social.bean.VideoInfoBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.ViewUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//合集详情
public class CollectionActivity extends BaseActivity implements NetCallBack {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_collect_title)
    TextView tvCollectTitle;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.rl_user)
    RelativeLayout rlUser;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Line limit for the collapsed description. The StaticLayout check in onResponse compares
     * against it and also uses it as the line index where cutting starts.
     */
    private int maxLine = 2;//设置最大显示两行
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private List<VideoInfoBean> list = new ArrayList<>();
    private CollectionAdapter adapter;
    /**
     * Total page count from the last list reply, forwarded to VideoListActivity; it stays 0 until
     * a reply arrives.
     */
    private int mPages;
    /**
     * 1-based page number: refresh resets it to 1 and load-more increments it before requesting.
     */
    private int page = 1;
    /**
     * The collection id and owner uid both come from the launching Intent's extras and feed both
     * requests.
     */
    private String id;
    private String uid;

    @Override
    protected int getContentView() {
        return R.layout.activity_collection;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        id = getIntent().getStringExtra("id");
        uid = getIntent().getStringExtra("uid");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollectionAdapter(R.layout.item_collection, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The extras pass the tapped video's id together with the full loaded list (an
                // ArrayList, hence Serializable), the current page and mPages.
                startActivity(new Intent(CollectionActivity.this, VideoListActivity.class)
                        .putExtra("id", list.get(position).getId())
                        .putExtra("pageNum", page)
                        .putExtra("uid", uid)
                        .putExtra("mPages", mPages)
                        .putExtra("list", (Serializable) list));
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Reset before requesting so that the reply's page == 1 check clears the list
                // instead of appending.
                page = 1;
                getDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With two pages loaded, page becomes 3 and the reply appends to the existing
                // rows.
                page++;
                getDataList();
            }
        });
        // The two requests are independent, and nothing orders their replies.
        getDetail();
        getDataList();
    }

    private void getDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("collectId", id);
        postJson(map, "https://api.service.example/uc/v1/user/center/vod/collect/info/query", 1069, this);
    }

    private void getDataList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("collectId", id);
        map.put("pageSize", 10);
        map.put("pageNum", page);
        // Page size is fixed at 10, and only releaseStatus 1 is requested.
        map.put("releaseStatus", 1);
        postJson(map, "https://api.service.example/uc/v1/user/center/vod/page2", 1070, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bind after super.onCreate so the layout is already in the window when the binding
        // searches it.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_left, R.id.iv_collect, R.id.rl_user, R.id.tv_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_content:
                // Replaces the shortened description with the full text that the detail reply
                // saved in notElipseString.
                tvContent.setText(notElipseString);
                break;
        }
    }

    @Override
    public void onResponse(boolean isOk, int requestCode, String data) throws Exception {
        if (requestCode == 1069) {
            CollectionDetailBean bean = GsonUtil.getObject(data, CollectionDetailBean.class);
            if (bean.getRetcode() == 200) {
                if (bean.getData() != null) {
                   ImageLoadUtil.showImgWithDefault8(ivBg,bean.getData().getCollectPic());
                    tvCollectTitle.setText(bean.getData().getCollectName());
                    tvSpec.setText(NumberUtil.numToWan(bean.getData().getTotalViews()) + "次播放·更新至第" + bean.getData().getVodNum() + "集");
                    // isSys 0 picks the un-collected icon, and any other value picks the collected
                    // one.
                    if (bean.getData().getIsSys() == 0) {//不是官方合集
                        ivCollect.setBackgroundResource(R.drawable.icon_un_collect_detail);
                    } else {//是官方合集
                        ivCollect.setBackgroundResource(R.drawable.icon_collet);
                    }
                    // A null description becomes an empty string so the measurement below always
                    // has text.
                    String text = bean.getData().getCollectDesc() == null ? "" : bean.getData().getCollectDesc();
                    tvContent.setText(text);
                    TextPaint textPaint = tvContent.getPaint();
                    // Subtracting dip2px of 0 leaves the full display width, so lines are counted
                    // as if the description spanned the whole screen.
                    int screenWidth = getResources().getDisplayMetrics().widthPixels - ViewUtils.dip2px(this, 0);
                    // Spacing multiplier 1 and extra 0 give default line spacing; the layout is
                    // built only to count lines and to find where the third line starts.
                    StaticLayout staticLayout = new StaticLayout(text, textPaint, screenWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
                    if (staticLayout.getLineCount() > maxLine) {//超过最大行数
                        String notElipseStr = "" + text;//未截取的内容
                        notElipseString = new SpannableString(notElipseStr);
                        //截取最大行数内的内容
                        String sourceStr = text.substring(0, Math.max(0, staticLayout.getLineStart(maxLine) - 1 - 2)) + "..." + "全文";
                        elipseString = new SpannableString(sourceStr);
                        // Colors only the last two characters, the '全文' label, because the span
                        // starts at length - 2.
                        elipseString.setSpan(new ForegroundColorSpan(Color.parseColor("#0063A5")), sourceStr.length() - 2, sourceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvContent.setText(elipseString);
                        tvContent.setSelected(true);
                    } else {
                        tvContent.setText(text);
                        // Short descriptions lose the click listener, so a tap cannot swap in
                        // notElipseString, which is not set in this branch.
                        tvContent.setOnClickListener(null);
                    }

                }
            }
        } else if (requestCode == 1070) {
            // Both spinners stop before parsing, so they also end when retcode is not 200.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            CollectionBean bean = GsonUtil.getObject(data, CollectionBean.class);
            if (bean.getRetcode() == 200) {
                if (bean.getData() != null) {
                    mPages = bean.getData().getPages();
                    // The first page replaces the list, and later pages append to it.
                    if (page == 1) {
                        list.clear();
                    }
                    if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                        list.addAll(bean.getData().getList());
                        if (page == 1) {
                            // Turns load-more back on after a refresh, since an earlier empty page
                            // may have switched it off.
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        // An empty page is taken to mean no more data, so load-more stays off
                        // until a later first-page reply brings rows.
                        refreshLayout.setEnableLoadMore(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    /**
     * Both stay null until a description longer than maxLine arrives. elipseString then holds the
     * cut text with the colored label, and notElipseString holds the full text.
     */
    private SpannableString elipseString, notElipseString;
}
