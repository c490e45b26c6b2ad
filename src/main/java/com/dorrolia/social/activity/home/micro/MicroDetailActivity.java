/*
 * Shows a detail page for one item, fetched by the "pid" extra, together with the profile of its
 * publisher, passed as "uid". From this page the viewer can chat with, follow or unfollow the
 * publisher, favorite the item, open its attached document and order it. init reads the intent
 * extras, builds the clickable safety notice and fires four requests at once. Every reply comes
 * back through onResponse, which switches on the request code given to get or postJson and fills
 * views or fields. Purchase state is shared through fields: getMoney fills qnMoney, getMyUserInfo
 * fills isAuthed, and pay's reply supplies orderId for the two pay requests.
 */
package com.dorrolia.social.activity.home.micro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.PersonActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.money.ChargeActivity;
import com.dorrolia.social.activity.mine.money.SetPayPassActivity;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.MicroDetailBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.chat.ChatActivity;
import com.dorrolia.social.chat.ReportActivity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PhoneUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.QbPasswordDialog;
import com.dorrolia.social.view.dialog.ChoosePayTwoDialog;
import com.dorrolia.social.view.dialog.InputPayPasswordDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.HashMap;

/**
 * Acts as its own NetCallBack, so every network reply for this screen lands in the single
 * onResponse switch below.
 */
public class MicroDetailActivity extends BaseActivity implements NetCallBack {
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name_text)
    TextView tvNameText;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_text)
    ImageView ivText;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_context)
    TextView tvContext;
    @BindView(R.id.ll_dj)
    LinearLayout llDj;
    @BindView(R.id.ll_wjb)
    LinearLayout llWjb;
    @BindView(R.id.ll_jhs)
    LinearLayout llJhs;
    @BindView(R.id.tv_see_num)
    TextView tvSeeNum;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_care)
    TextView tvCare;
    @BindView(R.id.tv_nocare)
    TextView tvNocare;
    @BindView(R.id.tv_oldDesc)
    TextView tvOldDesc;
    @BindView(R.id.tv_jieshao1)
    TextView tvJieshao1;
    /**
     * Layout switch read from the intent: 0 shows the llWjb block with synopsis and description,
     * and any other value shows the llDj block with price and attached file.
     */
    private int type;
    private String pid;
    private String uid;
    private MicroDetailBean microDetailBean;
    private boolean isVip;
    /**
     * Logged-in user's id from preferences, read once in init and compared with uid to block
     * chatting with or ordering from oneself.
     */
    private String userId;
    private int payType;
    /**
     * Set from the preOrder reply when a payment option is picked, then sent by payTppe and
     * payPassword.
     */
    private String orderId;
    /**
     * Pay-password state from the own-profile reply, or from preferences after returning from
     * SetPayPassActivity. 1 opens the password dialog, -1 shows an error toast, and anything else,
     * including the default 0 before the reply arrives, offers to set a password.
     */
    private int isAuthed;
    /**
     * Balance of the account whose currency is "r", handed to the payment dialog; it stays null if
     * the wallet reply has not arrived or has no such account.
     */
    private String qnMoney;
    /**
     * Attachment address copied from the detail reply, only when type is not 0; the tv_onclick
     * handler picks a viewer by its extension.
     */
    private String fileurl;

    @Override
    protected void init() {
        // White status bar with dark icons; the title bar gets a top margin so the status bar does
        // not cover it.
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title)//view为ap根布局中的头部控件。
                .statusBarColor(R.color.white).statusBarDarkFont(true)
                .navigationBarDarkIcon(true).init();
        // Extras are read before any request is sent, because getUserInfo and getInfo send uid and
        // pid.
        uid = getIntent().getStringExtra("uid");
        pid = getIntent().getStringExtra("pid");
        type = getIntent().getIntExtra("type", 0);
        tvTitle.setText(getIntent().getStringExtra("title"));
        userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        SpannableStringBuilder style = new SpannableStringBuilder("1.双方私下沟通时注意防骗，切勿相信线下交易合作，线下缴纳费用的合作平台将无法保障您的合法权益。\n" +
                "2.线下服务时双方需具备一定的安全意识，保护好自身安全，有任何问题可拨打客服热线400-000-0000。\n" +
                "3.星联为服务双方提供交易平台，服务的真实性请注意甄选，如遇虚假服务等不实行为，请立即向平台投诉举报。举报");
        ClickableSpan clickableSpanAccount = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The fast-click guard keeps a double tap from opening the report screen twice.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // The report screen receives the publisher's uid with type 5.
                startActivity(new Intent(MicroDetailActivity.this, ReportActivity.class)
                        .putExtra("id", uid).putExtra("type", 5));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //设置文字颜色
                ds.setColor(Color.parseColor("#0063A5"));

                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpanPhone = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Dials the hotline through PhoneUtil, again behind the fast-click guard.
                PhoneUtil.callPhoneStartActivity(MicroDetailActivity.this, "4000000000");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //设置文字颜色
                ds.setColor(Color.parseColor("#0063A5"));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };
        // The span ranges are fixed character offsets into the notice text above, so any edit to
        // that text must move them too. The underline and the report span share one range, and the
        // phone span has its own.
        style.setSpan(new UnderlineSpan(), 154, 156, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(clickableSpanAccount, 154, 156, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(clickableSpanPhone, 89, 102, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //配置给TextView
        tvSpec.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod, set just above, is what lets the clickable spans receive taps.
        tvSpec.setText(style);
        // The four requests run independently and their replies may arrive in any order, so later
        // code must cope with qnMoney and isAuthed still being unset.
        getUserInfo();
        getInfo();
        getMyUserInfo();
        getMoney();
    }

    /**
     * Loads the publisher's profile; the reply is handled by case 1017.
     */
    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        postJson(map, "https://api.app.example/uc/v1/user/center/base/query", 1017, this);
    }

    /**
     * Loads the item detail for case 1282; it is also called again after each favorite request to
     * refresh the icon.
     */
    private void getInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", pid);
        get(map, "https://api.app.example/uc/v1/movie/script/detail", 1282, this);
    }


    /**
     * Follows the publisher. Reply code 1030 has no case in onResponse, so the caller swaps the
     * buttons without waiting for the reply.
     */
    private void getCare() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("followUid", uid);
        postJson(map, "https://api.app.example/uc/v1/userinfo/fans/add", 1030, this);

    }

    /**
     * Unfollows the publisher under code 1040, which onResponse also leaves to its default branch.
     */
    private void getNoCare() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("followUid", uid);
        postJson(map, "https://api.app.example/uc/v1/userinfo/fans/remove", 1040, this);

    }

    /**
     * Same endpoint as getUserInfo but with one's own id; case 1227 uses the reply only to set
     * isAuthed.
     */
    private void getMyUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        postJson(map, "https://api.app.example/uc/v1/user/center/base/query", 1227, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound after the base onCreate has run; the fields annotated with BindView are
        // null until then.
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_micro_detail;
    }


    @OnClick({R.id.ll_back, R.id.tv_call, R.id.ll_collect, R.id.ll_person, R.id.tv_nocare, R.id.tv_care, R.id.tv_take_in, R.id.tv_onclick})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_onclick:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // .doc and .docx files open in WebViewActivity through an online document viewer,
                // with the file address appended. .pdf files open in PdfPreviewActivity, and any
                // other extension does nothing. The checks are case-sensitive, and a .docx name
                // does not end with .doc, so at most one branch runs.
                if (fileurl.endsWith(".doc")) {
                    startActivity(new Intent(this, WebViewActivity.class).
                            putExtra("url", "https://view.officeapps.live.com/op/view.aspx?src=" + fileurl));

                }
                if (fileurl.endsWith(".docx")) {
                    startActivity(new Intent(this, WebViewActivity.class).
                            putExtra("url", "https://view.officeapps.live.com/op/view.aspx?src=" + fileurl));
                }
                if (fileurl.endsWith(".pdf")) {
                    startActivity(new Intent(this, PdfPreviewActivity.class).putExtra("url", fileurl));
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            //聊天
            case R.id.tv_call:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Comparing with userId stops a chat with oneself.
                if (userId.equals(uid)) {
                    toast("自己不能沟通");
                    return;
                }
                ChatInfo chatInfo = new ChatInfo();
                // 单聊
                chatInfo.setType(1);
                //设置好友的id
                chatInfo.setId(uid);
                //设置好友的名称
                String name = uid;
                // The shown name falls back to uid when tvName is still empty, for example before
                // the profile reply has arrived.
                name = !TextUtils.isEmpty(tvName.getText().toString()) ? tvName.getText().toString() : name;

                chatInfo.setChatName(name);
                //跳转至聊天界面
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.ll_collect:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // When the detail is loaded, the icon flips at once from the current isFavor (0
                // shows icon_collect) before the request goes out. The reply triggers getInfo,
                // which sets the icon again from the server value. Without a loaded detail, the
                // request is still sent with no local change.
                if (microDetailBean != null && microDetailBean.getData() != null) {
                    if (microDetailBean.getData().getUid().equals(userId)) {
                        toast("自己不能收藏");
                        return;
                    }
                    if (microDetailBean.getData().getIsFavor() == 0) {
                        ivCollect.setBackgroundResource(R.drawable.icon_collect);
                    } else {
                        ivCollect.setBackgroundResource(R.drawable.icon_nocollect);
                    }
                }
                collect();
                break;
            case R.id.ll_person:
                startActivity(new Intent(this, PersonActivity.class).putExtra("id", uid));

                break;
            // tvCare is the button shown while following (see case 1017), so tapping it unfollows
            // and swaps to tvNocare; tvNocare does the reverse. Both do nothing when the user is
            // not logged in.
            case R.id.tv_care:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (!SharedPreferencesUtils.isLogin(this)) {
                    return;
                }
                getNoCare();
                tvNocare.setVisibility(View.VISIBLE);
                tvCare.setVisibility(View.GONE);
                break;
            case R.id.tv_nocare:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (!SharedPreferencesUtils.isLogin(this)) {
                    return;
                }
                getCare();
                tvNocare.setVisibility(View.GONE);
                tvCare.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_take_in:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Ordering one's own item is blocked before any order request is made.
                if (userId.equals(uid)) {
                    toast("自己不能下单");
                    return;
                }
                pay();
                break;
            default:
                break;

        }
    }

    private void collect() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", pid);
        postJson(map, "https://api.app.example/uc/v1/movie/script/favor", 1293, this);
    }

    /**
     * Creates an order; case 1298 reads the order id from the reply and opens the payment choice
     * dialog.
     */
    private void pay() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", pid);
        postJson(map, "https://api.app.example/uc/v1/movie/script/preOrder", 1298, this);
    }

    /**
     * Sends the pay request for the current orderId with the given payment code; used for the
     * non-password choices in case 1298.
     */
    private void payTppe(int payment) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("payPasswd", pid);
        map.put("payment", payment);
        postJson(map, "https://api.app.example/uc/v1/movie/script/pay", 1299, this);
    }

    /**
     * Pays with payment code 7 and the six-character password entered in showPassWord.
     */
    private void payPassword(String password) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("payPasswd", password);
        map.put("payment", 7);
        postJson(map, "https://api.app.example/uc/v1/movie/script/pay", 1299, this);
    }

    /**
     * Queries the wallet accounts; case 1088 keeps the "r" balance in qnMoney.
     */
    private void getMoney() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("default", "");
        postJson(map, "https://api.app.example/uc/v1/user/wallet/account/query", 1088, this);

    }

    private void showPassWord() {
        final InputPayPasswordDialog inputLivePasswordDialog = new InputPayPasswordDialog(MicroDetailActivity.this, R.style.ScreenTheme, 0);
        inputLivePasswordDialog.show();
        inputLivePasswordDialog.setOnChooseListener(new InputPayPasswordDialog.OnChooseListener() {// 点击确定按钮事件
            @Override
            public void takeConfirm(String ps) {
                // Only a six-character entry is sent. Shorter or longer input shows a toast and
                // leaves the dialog open for another try.
                if (ps.length() == 6) {
                    payPassword(ps);
                    inputLivePasswordDialog.dismiss();
                } else {
                    ToastUtil.show("请输入6位密码");
                }

            }

        });

    }

    /**
     * Set when the user goes to SetPayPassActivity, so that onResume knows to reload the password
     * state on return.
     */
    private boolean qbflag = false;

    private void gotoSetPassword() {
        final QbPasswordDialog socialGiveQbDialog = new QbPasswordDialog(MicroDetailActivity.this, R.style.ScreenTheme);
        socialGiveQbDialog.show();
        socialGiveQbDialog.setOnChooseListener(new QbPasswordDialog.OnChooseListener() {
// 点击确定按钮事件

            @Override
            public void takeConfirm() {
                qbflag = true;
                startActivity(new Intent(MicroDetailActivity.this, SetPayPassActivity.class));
            }

            @Override
            public void takeCance() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag first keeps later resumes from rereading preferences. The stored
        // payAuthed value replaces the one from the own-profile reply.
        if (qbflag) {
            qbflag = false;
            isAuthed = (Integer) SharedPreferencesUtils.getParam(this, "payAuthed", 0);
        }
    }

    /**
     * Dispatches on the request code passed to get or postJson. The success flag is not consulted;
     * each branch checks retcode 200 instead.
     */
    @Override
    public void onResponse(boolean success, int requestCode, String result) throws Exception {

        switch (requestCode) {
            case 1017: {
                MyCenterBean info = GsonUtil.getObject(result, MyCenterBean.class);
                if (info.getRetcode() == 200 && info.getData() != null) {
                    if (info.getData().getRelation() != null) {
                        // Relation states 1 and 3 count as following and show tvCare; any other
                        // state shows tvNocare.
                        if (info.getData().getRelation().getRelationState() == 1 ||
                                info.getData().getRelation().getRelationState() == 3) {
                            tvNocare.setVisibility(View.GONE);
                            tvCare.setVisibility(View.VISIBLE);
                        } else {
                            tvNocare.setVisibility(View.VISIBLE);
                            tvCare.setVisibility(View.GONE);
                        }
                        info.getData().getRelation().getRelationState();
                    }
                    // On one's own profile both follow buttons are hidden, overriding the relation
                    // result above.
                    if (SharedPreferencesUtils.getParam(MicroDetailActivity.this, "userId", "").equals(info.getData().getUid())) {
                        tvNocare.setVisibility(View.GONE);
                        tvCare.setVisibility(View.GONE);
                    }
                    if (info.getData().getUserVip() != null) {
                        // isVip becomes true only while the expiry date is later than now; nothing
                        // here sets it back to false.
                        if (System.currentTimeMillis() < TimeUtil.dateToLong(info.getData().getUserVip().getVipExpireDate())) {
                            isVip = true;
                        }
                    }
                    // A personal profile is used when present, otherwise the company profile. In
                    // both, a follow remark takes precedence over the nickname.
                    if (info.getData().getUserInfo() != null) {
                        if (StringUtil.isEmpty(info.getData().getFollowRemark())) {
                            tvName.setText(info.getData().getUserInfo().getNickname());
                        } else {
                            tvName.setText(info.getData().getFollowRemark());
                        }
                        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, info.getData().getUserInfo().getHeaderImg());

                        tvJieshao1.setText(info.getData().getUserInfo().getIntroduce());
                    } else if (info.getData().getUserCompany() != null) {
                        if (StringUtil.isEmpty(info.getData().getFollowRemark())) {
                            tvName.setText(info.getData().getUserCompany().getNickname());
                        } else {
                            tvName.setText(info.getData().getFollowRemark());
                        }
                        ImageLoadUtil.showImgWithDefaultHeader(ivHeader, info.getData().getUserCompany().getHeadImg());

                        tvJieshao1.setText(info.getData().getUserCompany().getNote());
                    }
                }
                break;
            }
            case 1227: {
                MyCenterBean info = GsonUtil.getObject(result, MyCenterBean.class);
                if (info.getRetcode() == 200 && info.getData() != null) {
                    // Only this field is taken from the own-profile reply; the payment choice
                    // reads it later.
                    isAuthed = info.getData().getIsAuthed();
                }
                break;
            }
            case 1282: {
                // The parsed detail is kept in a field because the favorite handler in onClick
                // reads its uid and isFavor.
                microDetailBean = GsonUtil.getObject(result, MicroDetailBean.class);
                if (microDetailBean.getRetcode() == 200 && microDetailBean.getData() != null) {
                    tvSeeNum.setText("浏览量 " + microDetailBean.getData().getVisitCount());
                    tvDesc.setText(microDetailBean.getData().getIntroduction());
                    tvNameText.setText(microDetailBean.getData().getNickname() + "-商业计划书");
                    // type decides which block is visible, and only the non-zero branch sets
                    // fileurl and the price.
                    if (type == 0) {
                        llDj.setVisibility(View.GONE);
                        llWjb.setVisibility(View.VISIBLE);
                        tvContext.setText(microDetailBean.getData().getSynopsis());
                        tvOldDesc.setText(microDetailBean.getData().getDescription());

                    } else {
                        llDj.setVisibility(View.VISIBLE);
                        llWjb.setVisibility(View.GONE);
                        tvMoney.setText(microDetailBean.getData().getPriceLabel() + "");
                        String str = microDetailBean.getData().getFileUrl();
                        fileurl = microDetailBean.getData().getFileUrl();
                        if (StringUtil.isEmpty(str)) {
                            llJhs.setVisibility(View.GONE);

                        } else {
                            llJhs.setVisibility(View.VISIBLE);
                            // The preview icon follows the same extension rules as tv_onclick. An
                            // unrecognized extension leaves llJhs visible with no icon loaded.
                            if (str.endsWith(".doc")) {
                                ImageLoadUtil.showImgWithDefault8LocalDOC(ivText, str);
                            }
                            if (str.endsWith(".docx")) {
                                ImageLoadUtil.showImgWithDefault8LocalDOCX(ivText, str);
                            }
                            if (str.endsWith(".pdf")) {
                                ImageLoadUtil.showImgWithDefault8LocalPDF(ivText, str);
                            }
                        }

                    }
                    // isFavor 1 shows the collected icon; any other value shows the uncollected
                    // one.
                    if (microDetailBean.getData().getIsFavor() == 1) {
                        ivCollect.setBackgroundResource(R.drawable.icon_collect);
                    } else {
                        ivCollect.setBackgroundResource(R.drawable.icon_nocollect);
                    }
                } else {
                    // On a non-200 retcode or missing data, the server message is shown and the
                    // views keep their previous content.
                    ToastUtil.show(microDetailBean.getMsg());
                }
                break;
            }
            case 1293: {
                // Any favor reply, success or not, refetches the detail so the icon reflects the
                // server state.
                getInfo();
                break;
            }
            case 1298: {
                final SuccessBaseBean baseBean = GsonUtil.getObject(result, SuccessBaseBean.class);
                // The dialog opens only on retcode 200 with non-null data, since that data is the
                // order id.
                if (baseBean.getRetcode() == 200) {
                    if (baseBean.getData() != null) {
                        ChoosePayTwoDialog choosePayTwoDialog = new ChoosePayTwoDialog(MicroDetailActivity.this, R.style.ScreenTheme, 0, qnMoney);
                        choosePayTwoDialog.show();
                        choosePayTwoDialog.setOnChooseListener(new ChoosePayTwoDialog.OnChooseListener() {
                            @Override
                            public void takeConfirm(int before) {
                                // Choice 0 is the password path (payment 7). Choices 1, 2 and 3
                                // send payment codes 2, 1 and 5, so choosing 2 calls payTppe(1).
                                // Choice 4 opens ChargeActivity with intentType 1 without paying,
                                // and other values do nothing.
                                payType = before;
                                // orderId is assigned before any branch runs, so both pay requests
                                // send the order just created.
                                orderId = (String) baseBean.getData();
                                switch (payType) {
                                    case 0: {
                                        if (isAuthed == 1) {
                                            showPassWord();
                                        } else if (isAuthed == -1) {
                                            ToastUtil.show("数据有误,请稍后重试");
                                        } else {
                                            gotoSetPassword();
                                        }
                                        break;
                                    }
                                    case 1: {
                                        payTppe(2);
                                        break;
                                    }
                                    case 2: {
                                        payTppe(1);
                                        break;
                                    }
                                    case 3: {
                                        payTppe(5);
                                        break;
                                    }
                                    case 4: {
                                        startActivity(new Intent(MicroDetailActivity.this, ChargeActivity.class).putExtra("intentType", 1));
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                }
                break;
            }
            case 1088: {
                AccountBean accountRecordBean = GsonUtil.getObject(result, AccountBean.class);
                if (accountRecordBean.getRetcode() == 200 && accountRecordBean.getData() != null) {
                    if (accountRecordBean.getData().size() > 0) {
                        for (int i = 0; i < accountRecordBean.getData().size(); i++) {
                            // When several accounts have currency "r", the last one wins. The
                            // money value is turned into a string before NumberUtil.moneyNoZero
                            // formats it.
                            if ("r".equals(accountRecordBean.getData().get(i).getCurrency())) {
                                qnMoney = NumberUtil.moneyNoZero(accountRecordBean.getData().get(i).getMoney() + "");
                            }
                        }

                    }

                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * Token timeouts for any request are ignored on this screen.
     */
    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
