/*
 * Shows a red packet's sender, message and amount from intent extras, then loads its draw details.
 * init reads the extras and picks the single or group layout by "type". It attaches the adapter to
 * the shared list and posts the query with request code 1154. onResponse matches that code,
 * replaces the amount with the server total and fills the draw list. It then sets the summary line
 * from the amount text it has just set.
 */
package com.dorrolia.social.chat.red;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.adapter.RedPacketDetailAdapter;
import com.dorrolia.social.bean.RedDetailBean;
import com.dorrolia.social.bean.RedPacketItemBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.MoneyUtil;
import com.dorrolia.social.util.StringUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 红包详情
 ***/
public class RedPacketDetailActivity extends BaseActivity implements NetCallBack {

    private String id, name, header, content, money;
    private int type;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.tv_red_num)
    TextView tvRedNum;
    /**
     * The adapter is given this same list, so items added in onResponse appear once
     * notifyDataSetChanged runs.
     */
    private List<RedPacketItemBean> list = new ArrayList();
    private RedPacketDetailAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_red_packet_detail;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.text_FF4C59)
                .init();
        id = getIntent().getStringExtra("id");
        // A missing "type" extra defaults to 0, which shows the single-amount block; any other
        // value shows the group block.
        type = getIntent().getIntExtra("type", 0);
        name = getIntent().getStringExtra("name");
        header = getIntent().getStringExtra("header");
        content = getIntent().getStringExtra("content");
        money = getIntent().getStringExtra("money");
        // Concatenating with an empty string makes a missing extra show as the text null instead
        // of passing null to setText.
        tvName.setText("" + name);
        tvContent.setText("" + content);
        // The amount from the extra is shown only when it is non-empty; the server response may
        // overwrite it later.
        if (!StringUtil.isEmpty(money)) {
            tvMoney.setText(money);
        }
        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, "" + header);
        if (type == 0) {
            llMoney.setVisibility(View.VISIBLE);
            llGroup.setVisibility(View.GONE);
        } else {
            llMoney.setVisibility(View.GONE);
            llGroup.setVisibility(View.VISIBLE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RedPacketDetailAdapter(R.layout.item_red_packet_detail, list);
        recyclerView.setAdapter(adapter);
        getRedDetail();
    }

    private void getRedDetail() {
        HashMap map = new HashMap<>();
        map.put("redpacketId", id);
        // Request code 1154 is how onResponse recognises this reply.
        postJson(map, "https://api.service.example/uc/v1/redpacket/draw/info/query", 1154, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick(R.id.ll_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onResponse(boolean success, int requestCode, String responseString) throws Exception {

        if (requestCode == 1154) {
            RedDetailBean redDetailBean = GsonUtil.getObject(responseString, RedDetailBean.class);
            // Only a retcode of 200 with a non-null data object updates the screen; other replies
            // leave the values taken from the extras.
            if (redDetailBean.getRetcode() == 200 && redDetailBean.getData() != null) {
                // For type 2 the shown total is built by MoneyUtil.multiply from totalAmount and
                // totalPacket, both turned into strings; every other type shows totalAmount as it
                // is.
                if (redDetailBean.getData().getType() == 2) {
                    tvMoney.setText("" + MoneyUtil.multiply(redDetailBean.getData().getTotalAmount() + "", redDetailBean.getData().getTotalPacket() + ""));
                } else {
                    tvMoney.setText("" + redDetailBean.getData().getTotalAmount());
                }
                if (redDetailBean.getData().getDrawList() != null && redDetailBean.getData().getDrawList().size() > 0) {
                    // Draws are appended and the list is never cleared, so a second reply would
                    // duplicate entries; the summary and refresh run only when there is at least
                    // one draw.
                    list.addAll(redDetailBean.getData().getDrawList());
                    // Reads tvMoney after it was set above, so the summary uses the server total,
                    // not the extra.
                    tvRedNum.setText(redDetailBean.getData().getTotalPacket() + "个红包共" + tvMoney.getText().toString() + "元");
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
