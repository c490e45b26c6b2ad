/*
 * Membership screen. It shows the user's avatar, nickname and VIP status, a four-column grid of
 * membership perks, and a scrolling barrage of recent purchases. init sends the perk request and
 * the barrage request once. onResume refetches the user info on every return to the screen. The
 * three replies come back through onResponse and are told apart by request id. Clicks lead to the
 * purchase screen or to a web page listing recharge records. The barrage is stopped when the
 * screen is destroyed.
 */
package com.dorrolia.social.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.adapter.VipCenterAdapter;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.VipBuyItem;
import com.dorrolia.social.bean.VipBuyListBean;
import com.dorrolia.social.bean.VipCenterBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.view.BarrageView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VipActivity extends BaseActivity implements NetCallBack{
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.danmu)
    BarrageView danmu;

    /**
     * Sets only the first label of the confirm button; the user-info reply later overwrites that
     * label based on whether the user has a VIP record.
     */
    private int type;   //1是续费跳过来的
    /**
     * The adapter is given this same list, so replies refill it in place and then notify, instead
     * of replacing the list.
     */
    private List<VipCenterBean.DataBean.NoteBean> list = new ArrayList<>();
    private VipCenterAdapter adapter;

    private List<VipBuyItem> vipBuyItemList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_vip;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.transparent)     //状态栏颜色，不写默认透明色
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init();

        // A type of 1 shows the renew label, and any other value, including a missing extra (0),
        // shows the buy label.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            tvConfirm.setText("立即续费");
        } else {
            tvConfirm.setText("立即购买");
        }

        // Four columns per row, so for example eight perks fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        adapter = new VipCenterAdapter(R.layout.item_vip_center, list);
        recyclerView.setAdapter(adapter);

        // The two requests are independent; their replies can arrive in either order and each
        // updates its own view.
        getVipIcons();
        getVipBuyList();
    }

    /**
     * 获取vip公示列表
     */
    private void getVipBuyList() {
        HashMap map = new HashMap<>();
        // The request body carries only a placeholder entry.
        map.put("default", "");
        postJson(map, "https://api.app.example/uc/v1/user/vip/barrage/query", 1180, this);
    }

    private void getVipIcons() {
        HashMap map = new HashMap<>();
        map.put("type", 3);
        postJson(map, "https://api.app.example/api/buy/query", 1162, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here means the name, avatar and expiry text are refreshed after returning
        // from the purchase screen.
        getUserInfo();
    }

    private void getUserInfo() {
        HashMap map = new HashMap<>();
        // Uses the user id saved in preferences, with an empty string if none is stored.
        map.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        postJson(map, "https://api.app.example/uc/v1/user/center/base/query", 1017, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.tv_confirm, R.id.ll_vip, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;

            // The VIP row and the confirm button both open the purchase screen.
            case R.id.ll_vip:
            case R.id.tv_confirm:
                if (FastCilckOneUtil.isFastClick()) return;
                startActivity(new Intent(this, VipBuyActivity.class));
                break;

            case R.id.tv_right:
                if (FastCilckOneUtil.isFastClick()) return;
                // The stored user id is appended to the query string of the recharge-records page.
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://h5.app.example/wallet/vipRecharge/list?uid=" + SharedPreferencesUtils.getParam(this, "userId", "")));
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the barrage's playback when the screen is destroyed.
        danmu.stopPlay();
    }

    @Override
    public void onResponse(boolean result, int requestId, String response) throws Exception {
        switch (requestId) {

            case 1162:
                VipCenterBean vipCenterBean = GsonUtil.getObject(response, VipCenterBean.class);
                // This endpoint signals success with code 0, not retcode 200. Only the first data
                // entry's notes are shown, and an empty or missing reply leaves the current grid
                // unchanged.
                if (vipCenterBean.getCode() == 0 && vipCenterBean.getData() != null && vipCenterBean.getData().size() > 0 && vipCenterBean.getData().get(0).getNote() != null && vipCenterBean.getData().get(0).getNote().size() > 0) {
                    list.clear();
                    list.addAll(vipCenterBean.getData().get(0).getNote());
                    adapter.notifyDataSetChanged();
                }
                break;

            case 1180:
                VipBuyListBean vipBuyListBean = GsonUtil.getObject(response, VipBuyListBean.class);
                // The barrage is only fed when the reply has at least one item; otherwise the
                // barrage keeps whatever it had.
                if (vipBuyListBean.getRetcode() == 200 && vipBuyListBean.getData() != null && vipBuyListBean.getData().size() > 0) {
                    vipBuyItemList.clear();
                    vipBuyItemList.addAll(vipBuyListBean.getData());
                    danmu.add(vipBuyItemList);
                }
                break;

            case 1017:
                MyCenterBean myCenterBean = GsonUtil.getObject(response, MyCenterBean.class);
                // Without user info, the name and avatar are left as they were, but the VIP status
                // below is still updated.
                if (myCenterBean.getRetcode() == 200 && myCenterBean.getData() != null) {
                    if (myCenterBean.getData().getUserInfo() != null) {
                        tvName.setText(myCenterBean.getData().getUserInfo().getNickname());
                        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, myCenterBean.getData().getUserInfo().getHeaderImg());
                    }
                    // The user's VIP record decides the button label: no record shows buy, and any
                    // record shows renew, whatever type was passed in.
                    if (myCenterBean.getData().getUserVip() == null) {
                        tvConfirm.setText("立即购买");
                        tvSpec.setText("尚未开通畅赞会员");
                    } else {
                        tvConfirm.setText("立即续费");
                        try {
                            // If the expiry time is already past, the text shows that the VIP has
                            // expired; otherwise it shows the raw expiry string. A date that fails
                            // to parse ends up in the catch, which blanks the text.
                            if (System.currentTimeMillis() > TimeUtil.dateToLong(myCenterBean.getData().getUserVip().getVipExpireDate())) {
                                tvSpec.setText("VIP已过期");
                            } else {
                                tvSpec.setText("会员有效期：" + myCenterBean.getData().getUserVip().getVipExpireDate());
                            }
                        } catch (Exception e) {
                            tvSpec.setText("");
                        }
                    }
                }


                break;
        }
    }


    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
