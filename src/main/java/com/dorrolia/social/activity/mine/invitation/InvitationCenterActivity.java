/*
 * Shows the user's invitation center: a member level card, income and flow totals, and a list of
 * invited users, all filtered by registration month and invitation group. init wires up the month
 * picker and the list, then sends the overview request (code 1303) and the list request (code
 * 1304). Every response comes back through onResponse, which branches on that code. The two
 * filters live in registMonth and groupId, where empty means no filter, and each change re-sends
 * both requests with the current pair. Tapping the group filter first fetches the group choices
 * (code 1305) and opens the group picker only when they arrive.
 */
package com.dorrolia.social.activity.mine.invitation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.H5Activity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 邀请中心页面
 */
public class InvitationCenterActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_level_medal)
    ImageView ivLevelMedal;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_level_desc)
    TextView tvLevelDesc;
    @BindView(R.id.tv_total_income)
    TextView tvTotalIncome;
    @BindView(R.id.tv_total_flow)
    TextView tvTotalFlow;
    @BindView(R.id.tv_new_users)
    TextView tvNewUsers;
    @BindView(R.id.tv_real_count)
    TextView tvRealCount;
    @BindView(R.id.tv_instant_income)
    TextView tvInstantIncome;
    @BindView(R.id.tv_instant_flow)
    TextView tvInstantFlow;
    @BindView(R.id.tv_month_income)
    TextView tvMonthIncome;
    @BindView(R.id.tv_month_flow)
    TextView tvMonthFlow;
    @BindView(R.id.rv_invitation)
    RecyclerView rvInvitation;
    @BindView(R.id.tv_filter_time)
    TextView tvFilterTime;
    @BindView(R.id.tv_filter_qr)
    TextView tvFilterQr;

    /**
     * Created in initList and null until then, so any use must come after that call.
     */
    private InvitationAdapter invitationAdapter;

    /**
     * Shared with the adapter by reference; the list response refills this same object instead of
     * replacing it, so the adapter sees the new rows.
     */
    private List<InvitationAdapter.InvitationItem> invitationList = new ArrayList<>();
    private OptionsPickerView mMonthPickerView;
    /**
     * Empty means all months; otherwise it holds a year-month string such as "2020-03" built by
     * the month picker.
     */
    private String registMonth = "";
    /**
     * Empty means all groups; it is set from groupData when a group is picked.
     */
    private String groupId = "";

    /**
     * Kept index-aligned with groupNames: position 0 is an added entry titled "全部" with an empty
     * group id, and position n+1 is the server's n-th group, so a picker index maps straight into
     * groupData.
     */
    private List<ShareAppGroupBean.DataBean> groupData = new ArrayList<>();
    private List<String> groupNames = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_invitation_center;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        tvTitle.setText("邀请中心");
        tvRight.setText("收益规则");
        // The picker is built before any request so that a tap on the time filter can open it.
        initMonthPicker();
        getBaseInfo();
        initList();
        getInvList();
        // Must follow initList, which creates invitationAdapter; its order relative to getInvList
        // does not matter because the list fills only when the response arrives.
        invitationAdapter.setOnItemClickListener(new InvitationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(InvitationAdapter.InvitationItem item) {
                // The detail screen receives the item's fields as separate extras, not the item
                // itself.
                Intent intent = new Intent(InvitationCenterActivity.this, InvitationUserDetailActivity.class);
                intent.putExtra("name", item.name);
                intent.putExtra("status", item.status);
                intent.putExtra("avatar", item.avatar);
                intent.putExtra("registTime", item.registTime);
                intent.putExtra("ivtExpireTime", item.ivtExpireTime);
                intent.putExtra("idAuthed", item.idAuthed);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the annotated fields and the OnClick binding on this call.
        ButterKnife.bind(this);
    }

    /**
     * 获取信息概览
     */
    private void getBaseInfo() {
        // Sends the current month and group filters, which stay empty strings until the user picks
        // values; the reply is handled under code 1303.
        HashMap<String, Object> data = new HashMap<>();
        data.put("registMonth", registMonth);
        data.put("groupId", groupId);
        postJson(data, "https://api.invite-app.example/uc/v1/ivt/user/info/query/v2", 1303, this);
    }

    private void getInvList() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("registMonth", registMonth);
        data.put("groupId", groupId);
        postJson(data, "https://api.invite-app.example/uc/v1/ivt/record/page/v2", 1304, this);
    }

    /**
     * The user id comes from stored preferences and defaults to an empty string when none is
     * saved.
     */
    private void getUserShare() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        postJson(data, "https://api.invite-app.example/uc/v1/invitation/group/list", 1305, this);
    }

    private void initList() {
        // 邀请列表
        invitationList.clear();
        invitationAdapter = new InvitationAdapter(invitationList);
        rvInvitation.setLayoutManager(new LinearLayoutManager(this));
        rvInvitation.setAdapter(invitationAdapter);
    }

    @OnClick({R.id.ll_back, R.id.tv_right, R.id.tv_filter_time, R.id.tv_filter_qr})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                // When isFastClick reports a quick repeat tap, the click is ignored and no web
                // page screen opens.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, H5Activity.class).putExtra("url", "https://h5.invite-app.example/common/userAgreement?id=17"));
                break;
            case R.id.tv_filter_time:
                if (mMonthPickerView != null) {
                    mMonthPickerView.show();
                }
                break;
            case R.id.tv_filter_qr:
                //选择邀请码
                getUserShare();
                break;
        }
    }

    /**
     * 选择时间
     */
    private void initMonthPicker() {
        // op1Items is the first column, and op2Items holds one month list per op1Items entry at
        // the same index; the "全部" entry at index 0 gets a single blank month so the two lists
        // stay aligned.
        List<String> op1Items = new ArrayList<>();
        List<List<String>> op2Items = new ArrayList<>();
        List<String> op3Items = new ArrayList<>();
        op1Items.add("全部");
        op3Items.add("");
        op2Items.add(op3Items);

        // Years 2020 through 2099 give 80 year entries, so op1Items has 81 items with "全部" first.
        for (int i = 2020; i <= 2099; i++) {
            op1Items.add(i + "年");
            List<String> op2Item = new ArrayList<>();
            for (int j = 1; j <= 12; j++) {
                // Months are zero-padded: j=3 gives "03月" and j=11 gives "11月".
                op2Item.add((j < 10 ? "0" : "") + j + "月");
            }
            op2Items.add(op2Item);
        }

        mMonthPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 == 0) {
                    // Index 0 is "全部", so the month filter is cleared and the second column is
                    // ignored.
                    registMonth = "";
                } else {
                    // Example: options1=1 and options2=2 select "2020年" and "03月", which are
                    // stripped to "2020" and "03", so registMonth becomes "2020-03".
                    String op1 = op1Items.get(options1).replace("年", "");
                    String op2 = op2Items.get(options1).get(options2).replace("月", "");
                    registMonth = op1 + "-" + op2;
                }
                // Both the overview and the list are refreshed with the new month and the
                // unchanged group filter.
                getBaseInfo();
                getInvList();
            }
        }).setTitleText("选择时间")
                .setSubmitColor(getResources().getColor(R.color.text_main_green))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.gray))//取消按钮文字颜色
                .build();

        // Only two columns are passed, so options3 is not used.
        mMonthPickerView.setPicker(op1Items, op2Items);//二级选择器
    }

    @Override
    public void onResponse(boolean b, int requestType, String data) throws Exception {
        switch (requestType) {
            case 1303:// 邀请概览
                InvitationBean invitationBean = GsonUtil.getObject(data, InvitationBean.class);
                // A retcode other than 200, or missing data, leaves the screen unchanged.
                if (invitationBean.getRetcode() == 200 && invitationBean.getData() != null) {
                    // 会员信息
                    if (invitationBean.getData().getLevelInfo() != null) {
                        tvLevel.setText(invitationBean.getData().getLevelInfo().getLevelText());
                        // Example: directRate 10 with indirectRate 0 shows only "直接受益比例10%"; a
                        // nonzero indirect rate adds its own percentage after a comma.
                        if (invitationBean.getData().getLevelInfo().getIndirectRate() == 0) {
                            tvLevelDesc.setText("直接受益比例" + invitationBean.getData().getLevelInfo().getDirectRate() + "%");
                        } else {
                            tvLevelDesc.setText("直接受益比例" + invitationBean.getData().getLevelInfo().getDirectRate() + "%，间接受益比例" + invitationBean.getData().getLevelInfo().getIndirectRate() + "%");
                        }
                        // Levels 1 to 4 pick a matching medal image; any other level leaves the
                        // current image as it is.
                        switch (invitationBean.getData().getLevelInfo().getLevel()) {
                            case 1:
                                ImageLoadUtil.showImgWithDefault(ivLevelMedal, R.mipmap.huizhang1);
                                break;
                            case 2:
                                ImageLoadUtil.showImgWithDefault(ivLevelMedal, R.mipmap.huizhang2);
                                break;
                            case 3:
                                ImageLoadUtil.showImgWithDefault(ivLevelMedal, R.mipmap.huizhang3);
                                break;
                            case 4:
                                ImageLoadUtil.showImgWithDefault(ivLevelMedal, R.mipmap.huizhang4);
                                break;
                        }
                    }
                    // 概览
                    if (invitationBean.getData().getStatistics() != null) {
                        InvitationBean.DataBean.StatisticsBean statistics = invitationBean.getData().getStatistics();
                        // Appending "" turns each numeric statistic into text.
                        tvTotalIncome.setText(statistics.getTotalIncome() + "");
                        tvTotalFlow.setText(statistics.getTotalFlow() + "");
                        tvNewUsers.setText(statistics.getTotalCount() + "");
                        tvRealCount.setText(statistics.getAuthedCount() + "");
                        tvInstantIncome.setText(statistics.getInstantIncome() + "");
                        tvInstantFlow.setText(statistics.getInstantFlow() + "");
                        tvMonthIncome.setText(statistics.getMonthSettleIncome() + "");
                        tvMonthFlow.setText(statistics.getMonthFlow() + "");
                    }

                }
                break;
            case 1304:// 邀请列表
                InvitationListBean invitationListBean = GsonUtil.getObject(data, InvitationListBean.class);
                if (invitationListBean.getRetcode() == 200 && invitationListBean.getData() != null && invitationListBean.getData().getList() != null) {
                    // The list is cleared and rebuilt from the response, so each reply replaces
                    // the shown rows instead of appending a page.
                    invitationList.clear();
                    for (InvitationListBean.DataBean.ListBean listBean : invitationListBean.getData().getList()) {
                        String name = listBean.getNickname();
                        // The status text comes from idAuthed: 1 gives "已实名" and anything else
                        // gives "未实名", the same test the adapter uses for the text color.
                        String status = listBean.getIdAuthed() == 1 ? "已实名" : "未实名";
                        String regTime = listBean.getRegistTime();
                        // Every row gets the fixed amount text "0.00".
                        String amount = "0.00";
                        invitationList.add(new InvitationAdapter.InvitationItem(name, status, regTime, amount, listBean.getHeaderImg(), listBean.getRegistTime(), listBean.getIvtExpireTime(), listBean.getIdAuthed()));
                    }
                    if (invitationAdapter != null) {
                        invitationAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1305:// 用户分享码配置
                ShareAppGroupBean shareAppGroupBean = GsonUtil.getObject(data, ShareAppGroupBean.class);
                if (shareAppGroupBean.getRetcode() == 200 && shareAppGroupBean.getData() != null) {
                    groupData.clear();
                    groupNames.clear();
                    // Puts the "全部" entry with an empty group id first, so picking it clears the
                    // group filter.
                    ShareAppGroupBean.DataBean dataBean = new ShareAppGroupBean.DataBean();
                    dataBean.setGroupId("");
                    dataBean.setTitle("全部");
                    groupData.add(dataBean);
                    groupNames.add("全部");
                    groupData.addAll(shareAppGroupBean.getData());
                    for (ShareAppGroupBean.DataBean d : shareAppGroupBean.getData()) {
                        groupNames.add(d.getTitle());
                    }
                    showGroupPicker();
                }
                break;
        }
    }

    /**
     * 展示二维码分组选择器
     */
    private void showGroupPicker() {
        // A new picker is built for each response, so its choices always match the latest group
        // list.
        OptionsPickerView mGroupView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes groupData directly, which relies on its alignment with
                // groupNames.
                groupId = groupData.get(options1).getGroupId();
                getBaseInfo();
                getInvList();
            }
        }).setTitleText("选择二维码分组")
                .setSubmitColor(getResources().getColor(R.color.text_main_green))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.gray))//取消按钮文字颜色
                .build();

        mGroupView.setPicker(groupNames);//一级选择器
        mGroupView.show();
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
