/*
 * Shows the detail of one banner entry, identified by the "id" extra, and a card for a notice when
 * the banner links one. init posts the banner query, and its response fills the title, the date
 * and visit line, and the content. If that response carries a noticeId, a second query follows,
 * and its response fills the card through showNotice and stores the notice for the click handlers.
 * Collect toggles post to a collect or cancel path, and their response simply re-queries the
 * notice so the card reflects the server's state. The request codes pair each post with its branch
 * in onResponse.
 */
package com.dorrolia.social.activity.home;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.ActiveDetailActivity;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.bean.ActiveDetailBean;
import com.dorrolia.social.bean.BannerDiscoverDetailBean;
import com.dorrolia.social.bean.LabelBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.UiUtil;
import com.dorrolia.social.view.CircleImageView;
import com.dorrolia.social.widget.LabelsView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.List;

/**
 * Banner (adv) detail: title, rich content and, when the banner links one, a notice card with
 * collect and sign-up entry.
 */
public class BannerDiscoverDetailActivity extends BaseActivity implements NetCallBack {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_topic_name)
    TextView tvTopicName;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_html)
    TextView tvHtml;
    @BindView(R.id.tv_active_title)
    TextView tvActiveTitle;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_time_spec)
    TextView tvTimeSpec;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address_spec)
    TextView tvAddressSpec;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.ll_active)
    LinearLayout llActive;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Every request path below is appended to this base.
     */
    private static final String HOST = "https://api.app.example/";
    /**
     * id comes from the intent and noticeId from the banner response; notice stays null until a
     * notice response arrives, so card and collect taps do nothing before then.
     */
    private String id;
    private String noticeId;
    private ActiveDetailBean.DataBean notice;

    @Override
    protected int getContentView() {
        return R.layout.activity_banner_discover_detail;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white).statusBarDarkFont(true)
                .navigationBarDarkIcon(true).init();
        id = getIntent().getStringExtra("id");
        tvTitle.setText("详情");
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        // The notice card stays hidden until showNotice runs, so a banner without a notice never
        // shows it.
        llActive.setVisibility(View.GONE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("advId", id);
        // The reply is handled under code 1250 in onResponse.
        postJson(map, HOST + "uc/v1/adv/detail/query", 1250, this);
    }

    /**
     * Called once after the banner loads and again after each collect toggle; every reply goes
     * through code 1010 to showNotice.
     */
    private void getNotice(String noticeId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("noticeId", noticeId);
        postJson(map, HOST + "uc/v1/notice/detail/query", 1010, this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_active:
            case R.id.ll_status:
                // Sign-up needs the location flow of the notice page, so both open it.
                if (notice != null && !FastCilckOneUtil.isFastClick()) {
                    startActivity(new Intent(this, ActiveDetailActivity.class).putExtra("id", noticeId));
                }
                break;
            case R.id.iv_collect:
                // Returns rather than breaks; the effect is the same, because nothing follows the
                // switch.
                if (notice == null) return;
                // Compares the notice owner's uid with the userId stored in preferences
                // (defaulting to ""), and blocks collecting one's own notice.
                if (notice.getUid().equals(SharedPreferencesUtils.getParam(this, "userId", ""))) {
                    toast("自己不能收藏");
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("noticeId", noticeId);
                // Chooses the path from the stored isCollect: 0 posts collect, and any other
                // value, for example 1, posts the cancel path; both replies come back under 1011.
                postJson(map, HOST + (notice.getIsCollect() == 0 ? "uc/v1/notice/collect" : "uc/v1/notice/collect/cancel"), 1011, this);
                break;
        }
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1250:
                // Each branch parses result into the bean for its own request; data is used only
                // when retcode is 200 and data is present.
                BannerDiscoverDetailBean bean = GsonUtil.getObject(result, BannerDiscoverDetailBean.class);
                if (bean.getRetcode() == 200 && bean.getData() != null) {
                    BannerDiscoverDetailBean.DataBean data = bean.getData();
                    tvTopicName.setText(data.getAdvTitle());
                    // A null createTime becomes "" before UiUtil.removeTimeHms; the visit text is
                    // appended only when visitNum is non-null, for example 12 adds two spaces, 12
                    // and the suffix.
                    tvSpec.setText(UiUtil.removeTimeHms(data.getCreateTime() == null ? "" : data.getCreateTime())
                            + (data.getVisitNum() == null ? "" : "  " + data.getVisitNum() + "人看过"));
                    // A null content becomes "", which does not start with "http", so it goes to
                    // the text view as empty html.
                    String content = data.getContent() == null ? "" : data.getContent();
                    // A link is shown in the web view; html text goes to the text view.
                    if (content.startsWith("http")) {
                        tvHtml.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        webView.loadUrl(content);
                    } else {
                        webView.setVisibility(View.GONE);
                        tvHtml.setVisibility(View.VISIBLE);
                        tvHtml.setText(Html.fromHtml(content));
                    }
                    // noticeId is replaced on every banner response; an empty value skips the
                    // second query, and the card stays hidden.
                    noticeId = data.getNoticeId();
                    if (!StringUtil.isEmpty(noticeId)) {
                        getNotice(noticeId);
                    }
                }
                break;
            case 1010:
                ActiveDetailBean detailBean = GsonUtil.getObject(result, ActiveDetailBean.class);
                if (detailBean.getRetcode() == 200 && detailBean.getData() != null) {
                    showNotice(detailBean.getData());
                }
                break;
            case 1011:
                // Re-queries the notice without reading the collect reply, so the icon updates
                // only once the fresh notice arrives.
                if (noticeId != null) {
                    getNotice(noticeId);
                }
                break;
        }
    }

    private void showNotice(ActiveDetailBean.DataBean data) {
        // Stores the notice first, because the click handlers and the header listener read this
        // field rather than data.
        notice = data;
        llActive.setVisibility(View.VISIBLE);
        tvActiveTitle.setText(data.getTitle());
        // moneyType 4 shows fixed text; any other type has UiUtil format the amount from the min,
        // max and unit.
        tvPay.setText(data.getMoneyType() == 4 ? "费用协商"
                : UiUtil.getPayMoneyByType(data.getMoneyType(), data.getMinMoney(), data.getMaxMoney(), data.getMoneyUnit()));
        tvTimeSpec.setText("时间");
        // Each missing end is shown as placeholder text; for example, a null start with end E
        // gives the placeholder, then "~", then E.
        tvTime.setText((data.getStartTime() == null ? "待定" : data.getStartTime()) + "~" + (data.getEndTime() == null ? "待定" : data.getEndTime()));
        tvAddressSpec.setText("地点");
        tvAddress.setText(data.getAddress());
        ImageLoadUtil.showImgWithDefault8(ivCover, data.getFaceUrl());
        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, data.getHeaderImg());
        tvName.setText(data.getNickname());
        // The listener reads notice at tap time, so after a refetch it opens the uid of the latest
        // notice.
        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BannerDiscoverDetailActivity.this, PersonActivity.class).putExtra("id", notice.getUid()));
            }
        });
        List<LabelBean> labelList = UiUtil.getLabelList(data.getPersonNum(), data.getSexScope(), data.getHeightRange(), data.getAgeRange());
        // Hides the labels row when UiUtil returns an empty list, so no empty row is shown.
        labels.setVisibility(labelList.size() == 0 ? View.GONE : View.VISIBLE);
        labels.setLabels(labelList, new LabelsView.LabelTextProvider<LabelBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, LabelBean item) {
                return item.getLablename();
            }
        });
        // Only isCollect 1 shows the collected icon; every other value shows the uncollected one,
        // which matches the path chosen in onClick.
        ivCollect.setBackgroundResource(data.getIsCollect() == 1 ? R.drawable.icon_collect : R.drawable.icon_nocollect);
        // Status 2 is an ended notice; otherwise the button reflects the user's sign-up.
        if (data.getStatus() == 2) {
            tvStatus.setText("已结束");
            ivStatus.setVisibility(View.GONE);
        } else {
            tvStatus.setText(data.getIsEnter() == 1 ? "已报名" : "报名");
            ivStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {
    }
}
