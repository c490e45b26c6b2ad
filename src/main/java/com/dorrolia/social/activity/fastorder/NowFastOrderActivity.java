/*
 * Shows the quick-order board and lets the user take orders from it or publish a new one. The
 * horizontal category strip, the paged order list and the top carousel are loaded by postJson
 * calls, and every reply comes back through onResponse, which routes it by its task number. Taking
 * an order runs from the list button, through a one-time agreement countdown dialog, the detail
 * request and a confirm dialog, to the catch request and then a chat. Publishing starts from the
 * bottom panel: the form is validated, a payment code is chosen (the wallet needs a six-digit
 * password), and publish is called. The publish reply then sends the user to the payment step that
 * matches that code. Filter, sort, category and page fields are shared, and getDataList reads all
 * of them, so any change to them must reset page to 1 before reloading.
 */
package com.dorrolia.social.activity.fastorder;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.fastorder.detail.FastOrderDetailActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.H5Activity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.mine.money.SetPayPassActivity;
import com.dorrolia.social.adapter.FastOrderAllAdapter;
import com.dorrolia.social.adapter.FastOrderAutoPollRVAdapter;
import com.dorrolia.social.adapter.FastOrderTypeAdapter;
import com.dorrolia.social.adapter.TagAdapter;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.AddressBean;
import com.dorrolia.social.bean.AllFastOrderBean;
import com.dorrolia.social.bean.FastOrderAllBean;
import com.dorrolia.social.bean.FastOrderDetailBean;
import com.dorrolia.social.bean.FastOrderPublishBean;
import com.dorrolia.social.bean.FastOrderTypeBean;
import com.dorrolia.social.bean.FastTopBean;
import com.dorrolia.social.bean.TagBean;
import com.dorrolia.social.bean.WXParams;
import com.dorrolia.social.bean.event.AddressSelectEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.FastOrderLogic;
import com.dorrolia.social.util.CenterLinearLayoutManager;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LoopLayoutManager;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PayUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.time.TimeDialogFragment;
import com.dorrolia.social.view.AutoPollRecyclerView;
import com.dorrolia.social.view.ChooseFastShaixuanByDialog;
import com.dorrolia.social.view.QbPasswordDialog;
import com.dorrolia.social.view.dialog.ChooseFastOrderByDialog;
import com.dorrolia.social.view.dialog.ConfirmFastOrderDialog;
import com.dorrolia.social.view.dialog.InputPayPasswordDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.google.gson.JsonSyntaxException;
import com.gyf.barlibrary.ImmersionBar;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 快单
 */
public class NowFastOrderActivity extends BaseActivity implements NetCallBack {

    /**
     * True once the agreement box is ticked; the confirm button refuses to publish and shows the
     * red reminder while it is false.
     */
    private boolean isSelected = false;//是否选中
    @BindView(R.id.rl_fast_order_guide)
    LinearLayout rlFastOrderGuide;//快单引导

    @BindView(R.id.tv_orderby)
    TextView tvOrderby;//排序方式
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;//顶部类型
    @BindView(R.id.recyclerView_all)
    RecyclerView recyclerViewAll;//下方的快单数据
    @BindView(R.id.scrollTextView)
    AutoPollRecyclerView scrollTextView;//最上方的自动轮播

    /**
     * Backs the horizontal category strip and is refilled by the 1254 reply. The click handler
     * keeps exactly one item flagged, and that item is drawn as selected.
     */
    private List<FastOrderTypeBean.DataBean> fastOrderTypeList = new ArrayList<>();
    private FastOrderTypeAdapter fastOrderTypeAdapter;

    /**
     * One-based page number for getDataList. Filter, sort, category and refresh actions reset it
     * to 1, load-more increments it, and the 1255 reply clears the list only when it is 1.
     */
    private int page = 1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Shared with the list adapter; grab clicks index into it with the adapter position, so its
     * order must match what is on screen.
     */
    private List<AllFastOrderBean.DataBean.ListBean> list = new ArrayList<>();
    private FastOrderAllAdapter adapter;

    @BindView(R.id.ll_band)
    LinearLayout ll_band;//选择支付方式的银联
    @BindView(R.id.ll_zfb)
    LinearLayout ll_zfb;//选择支付方式的支付宝
    @BindView(R.id.ll_vx)
    LinearLayout ll_vx;//选择支付方式的微信
    @BindView(R.id.ll_qb)
    LinearLayout ll_qb;//选择支付方式的钱包

    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * Agreement dialog built by showPopDialog; the countdown runnable dismisses it once the user
     * confirms.
     */
    private CustomDialog dialog;//第一次首次弹窗声明弹窗
    @BindView(R.id.rl_send_fast_order)
    RelativeLayout rlSendFastOrder;

    @BindView(R.id.tv_type)
    TextView tvType;//服务类型显示

    @BindView(R.id.tv_time)
    TextView tvTime;//服务开始时间显示
    @BindView(R.id.tv_money)
    TextView tvMoney;//底部余额

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;//确认立即下单显示

    private IWXAPI wxapi;
    /**
     * First-level category sent as the list filter. It starts from the intent extra "id" and is
     * replaced by strip clicks; when empty, the 1254 reply highlights the first strip item.
     */
    private String cateId = "";//传进来的类型id

    /**
     * Set by the category picker and sent by publish; secondCateId starts as "0", the same value
     * used to load the general tag lists.
     */
    private String firstCateId = "";
    private String secondCateId = "0";
    /**
     * Kept parallel: options2Items.get(i) holds the second-level names under options1Items.get(i),
     * and both follow the order of fastOrderAllBeanList, because the 1256 reply rebuilds all three
     * together.
     */
    private List<String> options1Items = new ArrayList<>();//一级类型
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();//二级类型
    /**
     * Start-time picker built once by initStartTimePicker and reused on every time click.
     */
    private TimePickerView mStartDatePickerView;
    private CenterLinearLayoutManager layoutManager;//顶部类型列表

    /**
     * Tags offered in the publish panel. A flag of "1" marks a selected tag, the click handler
     * allows at most three, and publish sends the names of the flagged ones.
     */
    private List<TagBean.DataBean> tagList = new ArrayList<>();//发快单可选的标签
    /**
     * Full tag list handed to the filter dialog. The dialog returns a replacement, which is stored
     * back here so the next filter dialog opens with the same state.
     */
    private List<TagBean.DataBean> tagAllList = new ArrayList<>();//所有标签
    private TagAdapter tagAdapter;//发快单的标签

    private FastOrderAutoPollRVAdapter fastOrderAutoPollRVAdapter;//轮播
    /**
     * Text lines for the auto-scrolling carousel, rebuilt from the 1267 reply.
     */
    private List<String> toplist = new ArrayList<>();//轮播list
    @BindView(R.id.tv_liuyan)
    EditText tvLiuyan;//留言内容
    @BindView(R.id.tag_recyclerView)
    RecyclerView tagRecyclerView;
    @BindView(R.id.tv_pr_money)
    TextView tvPrmoney;//指导价格
    @BindView(R.id.et_service_time)
    EditText etServiceTime;//底部服务时间
    @BindView(R.id.et_service_price)
    EditText etServicePrice;//底部一口价
    @BindView(R.id.iv_read_selected)
    ImageView ivReadSelected;//红色提醒
    @BindView(R.id.iv_select)
    ImageView ivSelect;//同意协议勾选
    @BindView(R.id.tv_serve)
    TextView tvServe;//同意协议文本

    @BindView(R.id.tv_num)
    TextView tv_num;//字数
    @BindView(R.id.ll_addressshow)
    LinearLayout llAddressshow;//地址栏
    @BindView(R.id.tv_address)
    TextView tvAddress;//地址显示
    /**
     * Guide price of the chosen second-level category; the shown guide is this value times the
     * service-time field, and opening the panel resets it to 0.
     */
    private double prmoney = 0;//默认为0，返回的传过来的 getGuidePrice
    /**
     * Payment code sent as "payment": 7 wallet, 2 WeChat, 6 Alipay, 5 bank card, following the
     * case comments. Only 7 goes through the pay-password path; every other code publishes at
     * once.
     */
    private int paytype = 7;//支付方式

    /**
     * Rebuilt on each publish from the flagged entries of tagList.
     */
    private List<String> serveTags = new ArrayList<>();//提交的标签
    /**
     * Publisher id and nickname copied from the 1259 detail reply, then used to open the chat
     * after a successful 1260 catch.
     */
    private String placeUid;//发单人id，抢单后聊天用
    private String nickName;
    /**
     * Pay-password state: 1 opens the password dialog, -1 shows a retry toast, and any other value
     * leads to the password setup screen. init overwrites it from preferences with a default of 0.
     */
    private int payAuthed = -1;//是否已设置支付密码
    private TimeDialogFragment timeDialog;
    /**
     * Set just before leaving for SetPayPassActivity. On return, onResume only re-reads payAuthed
     * instead of reloading the whole page.
     */
    private boolean qbflag = false;

    /**
     * Sort mode sent to the list request: 1 newest, 2 highest price, 3 nearest distance, matching
     * the labels written to tvOrderby.
     */
    private int orderby = 1;//排序方式
    /**
     * Filter values from the filter dialog, sent unchanged by getDataList; they start empty until
     * the dialog replaces them.
     */
    private List<String> tagLists = new ArrayList<>();//搜索时候的标签
    private String moneymin = "";
    private String moneymax = "";
    private String distance = "";
    /**
     * Service mode of the chosen second-level category. A value of 0 shows the address row, makes
     * an address mandatory in the confirm checks, adds the location fields in publish, and is sent
     * as "type".
     */
    private int doorStatus;//所选二级类型的服务方式
    /**
     * Service mode of the browsed category, taken from the intent (default 1) or from a strip
     * item. A value of 0 switches the default sort to nearest distance, and the value is passed to
     * the sort dialog.
     */
    private int classDoorStatus;//传进来的

    @Override
    protected int getContentView() {
        return R.layout.activity_now_fast_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the layout; the view fields are
        // null until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.transparent).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        // The guide overlay shows until the user taps it once; that tap stores "firstGuide" as
        // true in onViewClicked.
        boolean firstGuide = (boolean) SharedPreferencesUtils.getOtherParam(this, "firstGuide", false);
        cateId = getIntent().getStringExtra("id");
        classDoorStatus = getIntent().getIntExtra("doorStatus", 1);//从首页和分类带过来的

        // On a first visit only the guide shows. Otherwise the publish panel opens straight away
        // when the caller passed the extra "flag" as true.
        if (!firstGuide) {
            rlSendFastOrder.setVisibility(View.GONE);
            rlFastOrderGuide.setVisibility(View.VISIBLE);
        } else {
            rlFastOrderGuide.setVisibility(View.GONE);
            if (getIntent().getBooleanExtra("flag", false)) {
                rlSendFastOrder.setVisibility(View.VISIBLE);
            } else {
                rlSendFastOrder.setVisibility(View.GONE);
            }
        }
        // Reads the stored pay-password state, which decides the wallet branch of the confirm
        // button.
        payAuthed = (int) SharedPreferencesUtils.getParam(this, "payAuthed", 0);
        // The default sort follows the service mode: 0 sorts by "最近距离" (orderby 3), any other
        // value by "最新发布" (orderby 1).
        if (classDoorStatus == 0) {
            orderby = 3;
            tvOrderby.setText("最近距离");
        } else {
            orderby = 1;
            tvOrderby.setText("最新发布");
        }

        // WeChat API object created and registered with the app id; payWx later hands it to
        // PayUtils.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Needed for refreshData to receive AddressSelectEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);//注册事件总线
        // Horizontal manager for the category strip; the 1254 reply later passes it to
        // MoveToPosition.
        layoutManager = new CenterLinearLayoutManager(ReflectionUtils.getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        fastOrderTypeAdapter = new FastOrderTypeAdapter(R.layout.item_fast_order_type, fastOrderTypeList);
        recyclerView.setAdapter(fastOrderTypeAdapter);
        fastOrderTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Scrolls to the tapped item, clears every flag and sets only the tapped one, so
                // exactly one category looks selected.
                recyclerView.smoothScrollToPosition(position);
                for (int i = 0; i < fastOrderTypeList.size(); i++) {
                    fastOrderTypeList.get(i).setFlag(false);
                }
                fastOrderTypeList.get(position).setFlag(true);
                fastOrderTypeAdapter.notifyDataSetChanged();
                // The tapped category becomes the list filter, and page returns to 1 so the reload
                // replaces the list instead of appending to it.
                cateId = fastOrderTypeList.get(position).getId();
                page = 1;
                // Position 0 is handled as the all-categories entry and always uses service mode 1
                // with newest-first sorting. Other items use their own doorStatus; for example,
                // doorStatus 0 gives orderby 3 and the label "最近距离".
                if (position == 0) {
                    classDoorStatus = 1;
                    orderby = 1;
                    tvOrderby.setText("最新发布");
                } else {
                    classDoorStatus = fastOrderTypeList.get(position).getDoorStatus();
                    if (classDoorStatus == 0) {
                        orderby = 3;
                        tvOrderby.setText("最近距离");
                    } else {
                        orderby = 1;
                        tvOrderby.setText("最新发布");
                    }
                }
                getDataList();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getFastTypeList();
                getDataList();
                getTopicList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the next page; the 1255 reply appends it because page is no longer 1.
                page++;
                getDataList();
            }
        });
        recyclerViewAll.setLayoutManager(new LinearLayoutManager(NowFastOrderActivity.this));
        adapter = new FastOrderAllAdapter(R.layout.item_all_fast_order, list, NowFastOrderActivity.this);
        recyclerViewAll.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.bt_item_fast_order://抢单
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        if (!SharedPreferencesUtils.isLogin(NowFastOrderActivity.this)) {
                            startActivity(new Intent(NowFastOrderActivity.this, LoginActivity.class));
                            return;
                        }
                        // Stored because the countdown's confirm button, set up later by the
                        // runnable, reads list.get(pos).
                        pos = position;
                        // After the user has once confirmed the agreement, "firstDialog" is true
                        // and the dialog is skipped for good.
                        boolean firstDialog = (boolean) SharedPreferencesUtils.getOtherParam(NowFastOrderActivity.this, "firstDialog", false);
                        if (firstDialog) {
                            getFastOrderDetail(list.get(position).getId());
                        } else {
                            // The dialog must exist before the runnable is posted, because the
                            // runnable writes to tvCountdown and tvOk, which showPopDialog
                            // assigns.
                            showPopDialog();
                            // Resets the count and drops any pending tick, so opening the dialog
                            // again never runs two countdowns at once.
                            recLen = 5;
                            handler.removeCallbacksAndMessages(null);
                            handler.postDelayed(runnable, 1000);
                        }
                        break;
                    default:
                        break;

                }
            }
        });

        tagAdapter = new TagAdapter(R.layout.item_user_cate, tagList);
        tagRecyclerView.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a flagged tag clears it. Otherwise the tag is added only if fewer than
                // three are flagged; with three already flagged, count is 3 > 2 and the toast is
                // shown.
                if ("1".equals(tagList.get(position).getFlag())) {
                    tagList.get(position).setFlag("");
                    tagAdapter.notifyDataSetChanged();
                } else {
                    int count = 0;//3个标签的计数
                    for (int i = 0; i < tagList.size(); i++) {
                        if ("1".equals(tagList.get(i).getFlag())) {
                            count++;
                        }
                    }
                    if (count > 2) {
                        ToastUtil.show("最多可以选择3个标签");
                        return;
                    }
                    tagList.get(position).setFlag("1");
                    tagAdapter.notifyDataSetChanged();
                }
            }
        });

        // Allows digits with a decimal point; the watcher below also limits decimals and leading
        // zeros.
        etServicePrice.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        etServicePrice.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int after, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimals. For "12.345", the dot index is 2 and 6-1-2 = 3 > 2,
                // so the text becomes the first 5 characters, "12.34", with the cursor moved to
                // the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        etServicePrice.setText(s);
                        etServicePrice.setSelection(s.length());
                    }
                }

                // A lone "." becomes "0." and the cursor goes after it, at index 2.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    etServicePrice.setText(s);
                    etServicePrice.setSelection(2);
                }

                // A leading zero may only be followed by a dot: "05" is cut back to "0", while
                // "0.5" is left as it is.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etServicePrice.setText(s.subSequence(0, 1));
                        etServicePrice.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every price change rewrites the confirm label and asks for the balance again.
                // The 1088 reply then compares the balance with this price and may change paytype.
                tvConfirm.setText("立即发单并预付" + etServicePrice.getText().toString() + "元");
                getMoney();
            }
        });

        etServiceTime.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int after, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Guide price = prmoney times the whole-number service time. For example, a guide
                // price of 50.0 and a time of "3" show "指导价格150.0元". An empty field leaves the old
                // text.
                if (!StringUtil.isEmpty(editable.toString())) {
                    tvPrmoney.setText("指导价格" + prmoney * Integer.parseInt(etServiceTime.getText().toString()) + "元");
                }
            }
        });

        // Carousel list with its adapter bound to toplist; the 1267 reply fills the list and
        // starts scrolling.
        LoopLayoutManager loopLayoutManager = new LoopLayoutManager(1);
        scrollTextView.setLayoutManager(loopLayoutManager);
        fastOrderAutoPollRVAdapter = new FastOrderAutoPollRVAdapter(R.layout.fast_order_auto_poll, toplist);
        scrollTextView.setAdapter(fastOrderAutoPollRVAdapter);
        // Built before any click handler can call mStartDatePickerView.show().
        initStartTimePicker();

        // Initial loads: strip (1254), list (1255), carousel (1267) and publish categories (1256).
        getFastTypeList();
        getDataList();
        getTopicList();
        getFastAllCateList();

        // Both requests use the same tag endpoint with "0". Reply 1268 fills tagAllList for the
        // filter dialog, and reply 1257 fills tagList for the publish panel.
        getTagsList("0");
        getTagList("0");
        // The balance is requested only for logged-in users here; onResume requests it again
        // without this check.
        if (SharedPreferencesUtils.isLogin(this)) {
            getMoney();
        }
        ivSelect.setBackgroundResource(R.drawable.icon_unselected_gray);
        //协议名变色并可点击
        String string = "同意《优选服务协议》";
        // Makes the agreement name clickable. In "同意《优选服务协议》" the span runs from index 2 to the
        // end (10), covering the bracketed name, which opens the agreement page in H5Activity.
        SpannableStringBuilder ssb = new SpannableStringBuilder(string);
        ClickableSpan clickableSpan2 = new ClickableSpan() {//协议链接
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NowFastOrderActivity.this, H5Activity.class).putExtra("url", "https://h5.service.example/common/userAgreement?id=5"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FE7031"));//设置文本颜色
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        ssb.setSpan(clickableSpan2, 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvServe.setMovementMethod(LinkMovementMethod.getInstance());// 开始响应点击事件
        tvServe.setText(ssb);
    }

    @OnClick({R.id.ll_address, R.id.iv_del, R.id.ll_back, R.id.ll_shaixuan, R.id.rl_select, R.id.ll_orderby, R.id.ll_liuyan, R.id.ll_qb, R.id.ll_vx, R.id.ll_zfb, R.id.ll_band, R.id.ll_sendOrder, R.id.rl_fast_order_guide, R.id.ll_type, R.id.ll_time, R.id.tv_right, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_shaixuan:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // The filter dialog opens with the current values. On confirm it replaces all four
                // filter fields and the tag state, then reloads from page 1.
                ChooseFastShaixuanByDialog chooseFastShaixuanByDialog = new ChooseFastShaixuanByDialog(this, R.style.ScreenTheme, moneymin, moneymax, distance, tagAllList);
                chooseFastShaixuanByDialog.show();
                chooseFastShaixuanByDialog.setOnChooseListener(new ChooseFastShaixuanByDialog.OnChooseListener() {
                    @Override
                    public void doOne(String min, String max, String q, List<String> tags, List<TagBean.DataBean> allTags) {
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        moneymin = min;
                        moneymax = max;
                        distance = q;
                        tagLists = tags;
                        tagAllList = allTags;
                        page = 1;
                        getDataList();
                    }
                });
                break;
            case R.id.ll_orderby:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Sort dialog: each choice sets the label and orderby, then reloads from page 1.
                // The third choice only goes through the repeat-tap check.
                ChooseFastOrderByDialog chooseFastOrderByDialog = new ChooseFastOrderByDialog(this, R.style.ScreenTheme, classDoorStatus);
                chooseFastOrderByDialog.show();
                chooseFastOrderByDialog.setOnChooseListener(new ChooseFastOrderByDialog.OnChooseListener() {
                    @Override
                    public void doOne() {
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        tvOrderby.setText("最新发布");
                        orderby = 1;
                        page = 1;
                        getDataList();
                    }

                    @Override
                    public void doTwo() {
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        tvOrderby.setText("最高价格");
                        orderby = 2;
                        page = 1;
                        getDataList();
                    }

                    @Override
                    public void doThree() {
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                    }

                    @Override
                    public void doFore() {
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        tvOrderby.setText("最近距离");
                        orderby = 3;
                        page = 1;
                        getDataList();
                    }
                });
                break;
            case R.id.ll_address://选择地址
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Opens the address list web page for the stored user id. The chosen address comes
                // back as an AddressSelectEvent handled by refreshData.
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", "https://h5.service.example/address/list?uid=" + SharedPreferencesUtils.getParam(this, "userId", "")));


                break;
            case R.id.ll_liuyan:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Updates the character counter in the form "n/50" after each edit of the note
                // field.
                tvLiuyan.addTextChangedListener(new TextWatcher() {
                    private CharSequence wordNum;

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int after, int count) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        wordNum = s;//记录输入的字数
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        tv_num.setText(editable.length() + "/50");
                    }
                });
                break;
            case R.id.ll_qb:
                // Each payment choice sets its code and highlights only its own row, using the
                // same background pattern as the 1088 reply.
                paytype = 7;
                ll_qb.setBackgroundResource(R.drawable.round_main_4_bg);
                ll_zfb.setBackgroundResource(R.drawable.alert_dialog_bg);
                ll_vx.setBackgroundResource(R.drawable.alert_dialog_bg);
                ll_band.setBackgroundResource(R.drawable.alert_dialog_bg);
                break;
            case R.id.ll_vx:
                paytype = 2;
                ll_qb.setBackgroundResource(R.drawable.alert_dialog_bg);
                ll_zfb.setBackgroundResource(R.drawable.alert_dialog_bg);
                ll_vx.setBackgroundResource(R.drawable.round_main_4_bg);
                ll_band.setBackgroundResource(R.drawable.alert_dialog_bg);
                break;
            case R.id.ll_zfb:
                paytype = 6;
                ll_qb.setBackgroundResource(R.drawable.alert_dialog_bg);
                ll_zfb.setBackgroundResource(R.drawable.round_main_4_bg);
                ll_vx.setBackgroundResource(R.drawable.alert_dialog_bg);
                ll_band.setBackgroundResource(R.drawable.alert_dialog_bg);
                break;
            case R.id.ll_band:
                paytype = 5;
                ll_qb.setBackgroundResource(R.drawable.alert_dialog_bg);
                ll_zfb.setBackgroundResource(R.drawable.alert_dialog_bg);
                ll_vx.setBackgroundResource(R.drawable.alert_dialog_bg);
                ll_band.setBackgroundResource(R.drawable.round_main_4_bg);
                break;
            case R.id.iv_del://关闭发单面板
                // Hides the publish panel without clearing what was typed.
                rlSendFastOrder.setVisibility(View.GONE);
                break;
            case R.id.ll_time://时间
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                mStartDatePickerView.show();
                break;
            case R.id.ll_type://类型
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                showCateTypePickerView();
                break;
            case R.id.ll_sendOrder://底部点击发布
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Opening the panel clears the form and resets prmoney to 0. Setting the price to
                // "" also fires the price watcher, so the balance is queried again.
                if (!SharedPreferencesUtils.isLogin(this)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }

                tvType.setText("");
                tvTime.setText("");
                etServicePrice.setText("");
                // Service time starts at "1", so the guide price shows the category price as soon
                // as a category is picked.
                etServiceTime.setText("1");
                tvLiuyan.setText("");
                prmoney = 0;
                llAddressshow.setVisibility(View.GONE);
                rlSendFastOrder.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_fast_order_guide:
                // Stores "firstGuide" so the guide never shows again, then applies the same panel
                // rule as init.
                SharedPreferencesUtils.setOtherParam(this, "firstGuide", true);
                rlFastOrderGuide.setVisibility(View.GONE);
                if (getIntent().getBooleanExtra("flag", false)) {
                    rlSendFastOrder.setVisibility(View.VISIBLE);
                } else {
                    rlSendFastOrder.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_select:// 是否阅读勾选协议
                // Toggles the agreement tick; ticking also hides the red reminder, which the
                // confirm button shows again while unticked.
                if (!isSelected) {
                    ivReadSelected.setVisibility(View.GONE);
                    isSelected = true;
                    ivSelect.setBackgroundResource(R.drawable.icon_selected_red);
                } else {
                    isSelected = false;
                    ivSelect.setBackgroundResource(R.drawable.icon_unselected_gray);
                }

                break;
            case R.id.tv_right:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, H5Activity.class).putExtra("url", "https://h5.service.example/common/userAgreement?id=18"));
                break;
            case R.id.tv_confirm://立即下单

                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Checks run in a fixed order (type, start time, duration, price, address when
                // doorStatus is 0, agreement), and the first failure stops the submit.
                if (StringUtil.isEmpty(tvType.getText().toString())) {
                    ToastUtil.show("请选择服务类型");
                    return;
                }

                if (StringUtil.isEmpty(tvTime.getText().toString())) {
                    ToastUtil.show("请选择服务开始时间");
                    return;
                }

                if (StringUtil.isEmpty(etServiceTime.getText().toString())) {
                    ToastUtil.show("请填写服务时长");
                    return;
                }

                if (StringUtil.isEmpty(etServicePrice.getText().toString())) {
                    ToastUtil.show("请填写一口价");
                    return;
                }
                if (doorStatus == 0) {
                    if (StringUtil.isEmpty(tvAddress.getText().toString())) {
                        ToastUtil.show("请选择地址");
                        return;
                    }
                }
                if (!isSelected) {
                    ivReadSelected.setVisibility(View.VISIBLE);
                    return;
                }
                // The wallet path needs a pay password set up (payAuthed 1); every other payment
                // code publishes without one.
                switch (paytype) {
                    case 7://钱包
                        if (payAuthed == 1) {
                            showPassWord();
                        } else if (payAuthed == -1) {
                            toast("数据有误,请稍后重试");
                        } else {
                            gotoSetPassword();
                        }
                        break;
                    default:
                        publish();
                        break;
                }
                break;
        }
    }

    private void gotoSetPassword() {
        // Explains that a pay password is needed. Confirming sets qbflag and opens the setup
        // screen, so onResume only refreshes payAuthed when the user comes back.
        QbPasswordDialog qbPasswordDialog = new QbPasswordDialog(NowFastOrderActivity.this, R.style.ScreenTheme);
        qbPasswordDialog.show();
        qbPasswordDialog.setOnChooseListener(new QbPasswordDialog.OnChooseListener() {
            @Override
            public void takeConfirm() {
                qbflag = true;
                startActivity(new Intent(NowFastOrderActivity.this, SetPayPassActivity.class));
            }

            @Override
            public void takeCance() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the password setup screen only re-reads payAuthed, which keeps the open
        // publish form and the list position. Every other resume reloads the strip, the first
        // page, the carousel and the balance.
        if (qbflag) {
            qbflag = false;
            payAuthed = (int) SharedPreferencesUtils.getParam(ReflectionUtils.getActivity(), "payAuthed", 0);
        } else {
            page = 1;
            getFastTypeList();
            getDataList();
            getTopicList();
            getMoney();

        }
    }

    private void showPassWord() {
        // Accepts exactly six characters. The password is stored before publish reads it, and the
        // dialog closes only after the request is sent; shorter input just shows a toast.
        final InputPayPasswordDialog inputLivePasswordDialog = new InputPayPasswordDialog(NowFastOrderActivity.this, R.style.ScreenTheme, 0);
        inputLivePasswordDialog.show();
        inputLivePasswordDialog.setOnChooseListener(new InputPayPasswordDialog.OnChooseListener() {
            @Override
            public void takeConfirm(String ps) {
                if (ps.length() == 6) {

                    password = ps;
                    publish();
                    inputLivePasswordDialog.dismiss();
                } else {
                    toast("请输入6位密码");
                }
            }
        });
    }

    @Subscribe
    public void refreshData(AddressSelectEvent event) {
        // Only message "0" carries an address: its JSON is parsed into an AddressBean, which fills
        // the shown address and the tel, coordinates and name that publish sends when doorStatus
        // is 0.
        switch (event.getMessage()) {
            case "0":
                AddressBean addressBean = GsonUtil.getObject(event.addressData, AddressBean.class);
                tvAddress.setText(addressBean.getAddress());
                mobile = addressBean.getTel();
                lat = addressBean.getLat() + "";
                lng = addressBean.getLnt() + "";
                addressName = addressBean.getAddressName();

                break;
            default:
                break;
        }
    }

    /**
     * Address details from refreshData, sent by publish only when doorStatus is 0.
     */
    private String lng;
    private String lat;
    private String mobile;
    private String addressName;

    private void initStartTimePicker() {

        // Selectable range runs from now to 31 December 2099 (Calendar months start at 0, so 11 is
        // December). The booleans show year, month, day, hour and minute but not seconds, and the
        // choice is written as "yyyy-MM-dd HH:mm".
        Calendar mStartDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date());
        Calendar mEndDate = Calendar.getInstance();
        mEndDate.set(2099, 11, 31);
        mStartDatePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, int pos) {
                tvTime.setText(TimeUtil.formatToString(date, "yyyy-MM-dd HH:mm"));
                mStartDatePickerView.dismiss();
            }
        }).setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false) //默认false，是否将文字居中
                .setTitleText("")
                .setTitleSize(20)
                .setTitleColor(getResources().getColor(R.color.text_4C4E4D))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.text_4C4E4D))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.text_main_green))
                .setContentTextSize(20)
                .setTextColorCenter(getResources().getColor(R.color.text_4C4E4D))
                .setLineSpacingMultiplier(1.8F)
                .setDividerColor(getResources().getColor(R.color.divider))
                .setRangDate(selectedDate, mEndDate)
                .setDate(mStartDate)
                .build(0);
    }

    private void showCateTypePickerView() {//类型选择器
        // Two-level category picker built from options1Items and options2Items. A first-level
        // entry without children has one placeholder "" in its second column, and choosing it
        // changes nothing because of the null childList check.
        OptionsPickerView cateTimePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (options2Items.get(options1).size() == 0 || fastOrderAllBeanList.get(options1).getChildList() == null) {
                    return;
                }
                // Label is "first-second", for example "A-B". The chosen child supplies the guide
                // price, both category ids and doorStatus, and the tag list is reloaded for the
                // new second-level id through reply 1257.
                String s = options1Items.get(options1) + "-" + options2Items.get(options1).get(options2);
                tvType.setText(s);
                FastOrderAllBean.DataBean.ChildListBean childListBean = fastOrderAllBeanList.get(options1).getChildList().get(options2);
                prmoney = childListBean.getGuidePrice();
                if (!StringUtil.isEmpty(etServiceTime.getText().toString())) {
                    tvPrmoney.setText("指导价格" + prmoney * Integer.parseInt(etServiceTime.getText().toString()) + "元");
                }

                firstCateId = fastOrderAllBeanList.get(options1).getId();
                secondCateId = fastOrderAllBeanList.get(options1).getChildList().get(options2).getId();
                getTagList(secondCateId);

                doorStatus = fastOrderAllBeanList.get(options1).getChildList().get(options2).getDoorStatus();
                // doorStatus 0 shows the address row, which the confirm checks then require.
                if (doorStatus == 0) {
                    llAddressshow.setVisibility(View.VISIBLE);
                } else {
                    llAddressshow.setVisibility(View.GONE);
                }
            }
        }).setTitleText("选择类型")
                .setDividerColor(getResources().getColor(R.color.divider))
                .setTitleText("")
                .setTitleSize(20)
                .setTitleColor(getResources().getColor(R.color.text_4C4E4D))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.text_4C4E4D))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.text_main_green))
                .setContentTextSize(20)
                .setTextColorCenter(getResources().getColor(R.color.text_4C4E4D))
                .setContentTextSize(20)
                .build();
        cateTimePicker.setPicker(options1Items, options2Items);
        cateTimePicker.show();
    }

    /**
     * Countdown seconds for the agreement dialog; reset to 5 each time the dialog opens.
     */
    private int recLen = 5;
    private TextView tvCountdown;//倒计时
    private LinearLayout tvOk;//首次弹窗确认
    private TextView tvReject;//首次弹窗取消

    /**
     * Ticks once per second. Starting from 5, the first tick after one second shows "(4s)"; at 0,
     * after five seconds, the button is enabled and all pending ticks are removed.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            recLen--;
            tvCountdown.setText("已阅读并同意 (" + recLen + "s)");
            if (recLen == 0) {
                // Once enabled, confirming stores "firstDialog", fetches detail for the order
                // saved in pos, and closes the dialog.
                tvOk.setBackgroundResource(R.drawable.red_jian_bian_background);
                tvOk.setEnabled(true);
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferencesUtils.setOtherParam(NowFastOrderActivity.this, "firstDialog", true);//第一次点击已阅读后就把标志改了就永远不弹出来
                        getFastOrderDetail(list.get(pos).getId());
                        dialog.dismiss();
                    }
                });
                handler.removeCallbacksAndMessages(null);
            } else {
                tvOk.setBackgroundResource(R.drawable.gray_background);
                tvOk.setEnabled(false);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Full category tree from reply 1256, kept index-aligned with the picker option lists.
     */
    private List<FastOrderAllBean.DataBean> fastOrderAllBeanList = new ArrayList<>();//全部分类（第一级和第二级）

    @Override
    public void onResponse(boolean success, int task, String result) throws Exception {
        FastTopBean fastTopBean;
        switch (task) {
            case 1256://全部分类
                FastOrderAllBean fastOrderAllBean = GsonUtil.getObject(result, FastOrderAllBean.class);//第一级和第二级
                if (fastOrderAllBean.getRetcode() == 200 && fastOrderAllBean.getData() != null) {
                    // The three parallel lists are cleared and rebuilt together so their indexes
                    // stay aligned. A parent with a null child list still gets a one-entry list
                    // holding "".
                    fastOrderAllBeanList.clear();
                    options1Items.clear();
                    options2Items.clear();
                    fastOrderAllBeanList.addAll(fastOrderAllBean.getData());
                    for (int i = 0; i < fastOrderAllBean.getData().size(); i++) {//第一级标题
                        options1Items.add(fastOrderAllBean.getData().get(i).getCateName());
                        ArrayList<String> options2Item = new ArrayList<>();
                        if (fastOrderAllBean.getData().get(i).getChildList() != null) {
                            for (int j = 0; j < fastOrderAllBean.getData().get(i).getChildList().size(); j++) {//第二级标题
                                options2Item.add(fastOrderAllBean.getData().get(i).getChildList().get(j).getItemName());
                            }
                        } else {
                            options2Item.add("");
                        }
                        options2Items.add(options2Item);
                    }
                }
                break;
            case 1254:
                // Strip reply: the item whose id equals cateId is flagged and remembered as select
                // (0 if none matches). With an empty cateId the first item is flagged; the strip
                // is then scrolled to select.
                FastOrderTypeBean fastOrderTypeBean = GsonUtil.getObject(result, FastOrderTypeBean.class);
                if (fastOrderTypeBean.getRetcode() == 200 && fastOrderTypeBean.getData() != null) {
                    fastOrderTypeList.clear();
                    int select = 0;
                    for (int i = 0; i < fastOrderTypeBean.getData().size(); i++) {
                        if (TextUtils.equals(cateId, fastOrderTypeBean.getData().get(i).getId())) {
                            fastOrderTypeBean.getData().get(i).setFlag(true);
                            select = i;
                        }
                    }
                    if (TextUtils.isEmpty(cateId)) {
                        fastOrderTypeBean.getData().get(0).setFlag(true);
                    }
                    fastOrderTypeList.addAll(fastOrderTypeBean.getData());
                    MoveToPosition(layoutManager, recyclerView, select);
                    fastOrderTypeAdapter.notifyDataSetChanged();
                }
                break;
            case 1255:
                // Stops both refresh and load-more indicators before parsing, whatever the result.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                AllFastOrderBean allFastOrderBean = GsonUtil.getObject(result, AllFastOrderBean.class);
                if (allFastOrderBean.getRetcode() == 200 && allFastOrderBean.getData() != null) {
                    // Page 1 replaces the list. A non-empty page 1 turns load-more back on, and an
                    // empty later page turns it off, which stops further loading until the next
                    // page-1 reply.
                    if (page == 1) {
                        list.clear();
                    }
                    if (allFastOrderBean.getData().getList() != null && allFastOrderBean.getData().getList().size() > 0) {
                        if (page == 1) {
                            refreshLayout.setEnableLoadMore(true);
                        }
                        list.addAll(allFastOrderBean.getData().getList());
                    } else {
                        if (page > 1) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    // The empty view follows the merged list size, not the size of the latest
                    // page.
                    if (list.size() == 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();
                }
                break;
            case 1259:
                // Detail reply: keeps the publisher id and nickname for the chat, then shows the
                // confirm dialog. Confirming it sends the catch request with the order id the
                // dialog passes back.
                FastOrderDetailBean fastOrderDetailBean = GsonUtil.getObject(result, FastOrderDetailBean.class);
                if (fastOrderDetailBean.getRetcode() == 200 && fastOrderDetailBean.getData() != null) {
                    placeUid = fastOrderDetailBean.getData().getUid();
                    nickName = fastOrderDetailBean.getData().getNickName();
                    ConfirmFastOrderDialog confirmFastOrderDialog = new ConfirmFastOrderDialog(NowFastOrderActivity.this, R.style.ScreenTheme, fastOrderDetailBean.getData());
                    confirmFastOrderDialog.show();
                    confirmFastOrderDialog.setOnChooseListener(new ConfirmFastOrderDialog.OnChooseListener() {
                        @Override
                        public void takeConfirm(String orderId) {
                            getCatchService(orderId);
                        }
                    });
                } else {
                    toast("" + fastOrderDetailBean.getMsg());
                }
                break;
            case 1260:
                FastOrderPublishBean createCatchOrder = GsonUtil.getObject(result, FastOrderPublishBean.class);
                // A successful catch reloads the page data and balance, then opens a chat with the
                // publisher saved from the detail reply. Retcode 14012 opens the real-name prompt.
                if (createCatchOrder.getRetcode() == 200 && createCatchOrder.getData() != null) {
                    page = 1;
                    getFastTypeList();
                    getDataList();
                    getTopicList();
                    getMoney();
                    toast("抢单成功");
                    FastOrderLogic.startChat(NowFastOrderActivity.this, placeUid, nickName);
                } else if (createCatchOrder.getRetcode() == 14012) {
                    showPop();
                } else {
                    ToastUtil.show("" + createCatchOrder.getMsg());

                }
                break;
            case 1258:
                FastOrderPublishBean fastOrderPublishBean = GsonUtil.getObject(result, FastOrderPublishBean.class);
                // Publish reply: hides the panel, opens the new order's detail screen when an id
                // came back, then continues with the payment step for the paytype that was sent.
                if (fastOrderPublishBean.getRetcode() == 200 && fastOrderPublishBean.getData() != null) {
                    rlSendFastOrder.setVisibility(View.GONE);
                    orderId = fastOrderPublishBean.getData().getOrderId();
                    if (!TextUtils.isEmpty(orderId)) {
                        startActivity(new Intent(ReflectionUtils.getActivity(), FastOrderDetailActivity.class).putExtra("orderId", orderId).putExtra("type", 1));
                    }
                    switch (paytype) {
                        case 7://钱包支付
                            // The wallet was charged as part of publish, so only a refresh
                            // follows.
                            ToastUtil.show("支付成功");
                            page = 1;
                            getFastTypeList();
                            getDataList();
                            getTopicList();
                            getMoney();
                            break;
                        case 6://支付宝支付
                            // Opens the Alipay app through an alipays URL that carries the
                            // returned prePayTn; without the app installed only a toast is shown.
                            if (StringUtil.checkAliPayInstalled(this)) {
                                String aliUrl = "alipays://platformapi/startapp?saId=10000007&qrcode=" + fastOrderPublishBean.getData().getPaymentParams().getPrePayTn();
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(aliUrl);
                                intent.setData(content_url);
                                startActivity(intent);
                            } else {
                                ToastUtil.show(" 请安装支付宝");
                            }
                            break;
                        case 2://微信支付
                            // Copies the server's payment fields into WXParams and hands them to
                            // payWx.
                            WXParams wxParams = new WXParams();
                            wxParams.setAppid(fastOrderPublishBean.getData().getPaymentParams().getAppid());
                            wxParams.setNoncestr(fastOrderPublishBean.getData().getPaymentParams().getNoncestr());
                            wxParams.setPackageX(fastOrderPublishBean.getData().getPaymentParams().getPackageX());
                            wxParams.setPartnerid(fastOrderPublishBean.getData().getPaymentParams().getPartnerid());
                            wxParams.setSign(fastOrderPublishBean.getData().getPaymentParams().getSign());
                            wxParams.setTimestamp(fastOrderPublishBean.getData().getPaymentParams().getTimestamp());
                            wxParams.setPrepayid(fastOrderPublishBean.getData().getPaymentParams().getPrepayid());
                            payWx(wxParams);
                            break;
                        case 5://银联支付
                            // Bank-card payment continues on the returned payment page.
                            startActivity(new Intent(this, WebViewActivity.class).putExtra("url", fastOrderPublishBean.getData().getPaymentParams().getUrl()));//打开支付网页
                            break;
                        default:
                            break;
                    }
                } else {
                    // Retcode 14012 opens the real-name prompt; any other failure shows the server
                    // message.
                    if (fastOrderPublishBean.getRetcode() == 14012) {
                        showPop();
                    } else {
                        ToastUtil.show("" + fastOrderPublishBean.getMsg());
                    }
                }
                break;
            case 1268:
                // Filter tag reply: replaces tagAllList. tagList is cleared here too, without an
                // adapter refresh.
                TagBean tagBeanAll = GsonUtil.getObject(result, TagBean.class);
                if (tagBeanAll.getRetcode() == 200 && tagBeanAll.getData() != null) {
                    tagList.clear();
                    tagAllList.clear();
                    tagAllList.addAll(tagBeanAll.getData());
                }
                break;
            case 1257:
                // Publish tag reply: tagList is cleared even on failure, and the adapter is always
                // refreshed, so a failed reply leaves the panel with no tags.
                TagBean tagBean = GsonUtil.getObject(result, TagBean.class);
                tagList.clear();
                if (tagBean.getRetcode() == 200 && tagBean.getData() != null) {
                    tagList.addAll(tagBean.getData());
                }
                tagAdapter.notifyDataSetChanged();
                break;
            case 1267://置顶的列表轮播
                // Carousel reply: each entry becomes one line in the form "用户<nick> 刚刚抢到
                // ￥<minMoney> <title>". An empty list hides the carousel, and a failure shows the
                // server message.
                fastTopBean = GsonUtil.getObject(result, FastTopBean.class);
                if (fastTopBean.getRetcode() == 200 && fastTopBean.getData() != null) {
                    if (fastTopBean.getData().size() > 0) {
                        scrollTextView.setVisibility(View.VISIBLE);
                        toplist.clear();
                        for (int i = 0; i < fastTopBean.getData().size(); i++) {
                            toplist.add("用户" + fastTopBean.getData().get(i).getNickName() + " 刚刚抢到 ￥" + fastTopBean.getData().get(i).getMinMoney() + " " + fastTopBean.getData().get(i).getTitle());
                        }
                        fastOrderAutoPollRVAdapter.notifyDataSetChanged();
                        scrollTextView.start();
                    } else {
                        scrollTextView.setVisibility(View.GONE);
                    }
                } else {
                    toast("" + fastTopBean.getMsg());
                }
                break;
            case 1088://获取钱包自己的
                // Balance reply: only the account whose currency is "r" is shown. When a price is
                // typed, a balance below it selects payment 6 and anything else selects 7; for
                // example, a balance of 20 and a price of 30 give 6.
                AccountBean accountBean = GsonUtil.getObject(result, AccountBean.class);
                if (accountBean.getRetcode() == 200 && accountBean.getData() != null) {
                    if (accountBean.getData().size() > 0) {
                        for (int i = 0; i < accountBean.getData().size(); i++) {
                            if ("r".equals(accountBean.getData().get(i).getCurrency())) {//找到余额币种
                                tvMoney.setText(NumberUtil.moneyNoZero("" + accountBean.getData().get(i).getMoney()) + "元");
                                if (!StringUtil.isEmpty(etServicePrice.getText().toString())) {
                                    if (accountBean.getData().get(i).getMoney() < Double.valueOf(etServicePrice.getText().toString())) {
                                        paytype = 6;
                                        ll_qb.setBackgroundResource(R.drawable.alert_dialog_bg);
                                        ll_zfb.setBackgroundResource(R.drawable.round_main_4_bg);
                                        ll_vx.setBackgroundResource(R.drawable.alert_dialog_bg);
                                        ll_band.setBackgroundResource(R.drawable.alert_dialog_bg);
                                    } else {
                                        paytype = 7;
                                        ll_qb.setBackgroundResource(R.drawable.round_main_4_bg);
                                        ll_zfb.setBackgroundResource(R.drawable.alert_dialog_bg);
                                        ll_vx.setBackgroundResource(R.drawable.alert_dialog_bg);
                                        ll_band.setBackgroundResource(R.drawable.alert_dialog_bg);
                                    }
                                }
                            }
                        }
                    }


                }
                break;
            default:
                break;
        }
    }

    private void payWx(final WXParams wxParams) {
        // Runs the WeChat payment call on the UI thread; a JsonSyntaxException is only printed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PayUtils.doWechatPay(NowFastOrderActivity.this, wxParams, wxapi);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showPop() {
        // Real-name prompt shown for retcode 14012; confirming opens the certification page and
        // either button closes the dialog.
        final CustomDialog dialog = new CustomDialog(NowFastOrderActivity.this, R.style.customDialog, R.layout.medium_pop_with_title);
        dialog.show();
        TextView tvCancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView tvOk = (TextView) dialog.findViewById(R.id.ok);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvOk.setText("立即实名");
        tvCancel.setText("暂不");
        tvTitle.setText("实名认证");
        tvContent.setText("根据国家政策法规，我们需要获取您的姓名和身份信息进行实名认证");
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NowFastOrderActivity.this, WebViewActivity.class).putExtra("url", "https://h5.service.example/user/certification/index"));
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void getTopicList() {
        // Empty body; the reply arrives as task 1267.
        HashMap<String, Object> map = new HashMap<>();
        postJson(map, "https://api.service.example/uc/v1/serve/notice/order/topicList", 1267, this);
    }

    private void publish() {//发布快单
        // Builds the publish request from the panel state. The address fields are added only when
        // doorStatus is 0, and payPasswd carries the value stored by showPassWord.
        HashMap<String, Object> map = new HashMap<>();
        map.put("extraDesc", tvLiuyan.getText().toString());//备注（非必填）
        if (doorStatus == 0) {
            map.put("lng", lng);//经度
            map.put("lat", lat);//纬度
            map.put("mobile", mobile);//地址电话
            map.put("detailAddress", tvAddress.getText().toString());//地址
            map.put("address", addressName);//地址名
        }
        map.put("firstCateId", firstCateId);//一级类型id
        map.put("secondCateId", secondCateId);//二级类型id
        map.put("minMoney", etServicePrice.getText().toString());//服务金额
        map.put("payment", paytype);//支付方式
        map.put("serveTime", etServiceTime.getText().toString());//服务时长

        map.put("startTime", tvTime.getText().toString());//服务开始时间
        map.put("type", doorStatus);//服务类型
        map.put("payPasswd", password);//支付密码
        // Cleared first so tags from an earlier publish are never sent again.
        serveTags.clear();
        for (int i = 0; i < tagList.size(); i++) {
            if ("1".equals(tagList.get(i).getFlag())) {
                serveTags.add(tagList.get(i).getName());//提交的标签
            }
        }
        map.put("serveTagsList", serveTags);
        postJson(map, "https://api.service.example/uc/v1/serve/notice/order/publish/v3", 1258, this);
    }

    private String orderId;
    private String password;

    private void getFastOrderDetail(String id) {//快单详情
        // Sends the device coordinates read from preferences under "lnt" and "lat", with "" when
        // they are missing; the reply is task 1259.
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", id);
        map.put("lng", SharedPreferencesUtils.getParam(this, "lnt", ""));
        map.put("lat", SharedPreferencesUtils.getParam(this, "lat", ""));
        postJson(map, "https://api.service.example/uc/v1/serve/notice/order/detail/v2", 1259, this);
    }

    private void getCatchService(String id) {//抢单
        // Catch request for the order id given by the confirm dialog; the reply is task 1260.
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", id);
        postJson(map, "https://api.service.example/uc/v1/serve/notice/order/catchService/v2", 1260, this);
    }

    private void getMoney() {//查询钱包余额
        // Balance query; the reply is task 1088, which also chooses the default payment row.
        HashMap<String, Object> map = new HashMap<>();
        map.put("default", "");
        postJson(map, "https://api.service.example/uc/v1/user/wallet/account/query", 1088, this);
    }

    private void getFastAllCateList() {//所有分类
        // Category tree used by the publish picker; the reply is task 1256.
        HashMap<String, Object> map = new HashMap<>();
        postJson(map, "https://api.service.example/uc/v1/serve/notice/order/cateList", 1256, this);
    }

    private void getTagList(String secondCateId) {//获取分类的标签
        // The two tag requests differ only by task number: 1257 fills the publish tags and 1268
        // fills the filter tags.
        HashMap<String, Object> map = new HashMap<>();
        map.put("secondCateId", secondCateId);
        postJson(map, "https://api.service.example/uc/v1/serve/notice/order/tags", 1257, this);
    }

    private void getTagsList(String secondCateId) {//获取分类的标签
        HashMap<String, Object> map = new HashMap<>();
        map.put("secondCateId", secondCateId);
        postJson(map, "https://api.service.example/uc/v1/serve/notice/order/tags", 1268, this);
    }

    private void getFastTypeList() {//获取快单的类型数量列表
        // Category counts used for the strip; the reply is task 1254.
        HashMap<String, Object> map = new HashMap<>();
        postJson(map, "https://api.service.example/uc/v1/serve/notice/order/orderCountByCate", 1254, this);
    }

    private void getDataList() {//获取快单的数据列表
        // Combines every shared filter field with the current page, in pages of 10; the reply is
        // task 1255. Callers must set page first, because 1 replaces the list and anything higher
        // appends.
        HashMap<String, Object> map = new HashMap<>();
        map.put("firstCateId", cateId);
        map.put("distance", distance);
        map.put("maxMoney", moneymax);
        map.put("minMoney", moneymin);
        map.put("serveTagsList", tagLists);
        map.put("orderby", orderby);
        map.put("lng", SharedPreferencesUtils.getParam(this, "lnt", ""));
        map.put("lat", SharedPreferencesUtils.getParam(this, "lat", ""));
        map.put("pageNum", page);
        map.put("pageSize", 10);
        postJson(map, "https://api.service.example/uc/v1/serve/notice/order/listNew", 1255, this);
    }

    @Override
    public void tokenTimeOut(int task) {

    }

    /**
     * Adapter position of the order whose grab button was tapped, read later by the countdown
     * confirm.
     */
    private int pos;

    /**
     * 将指定的position置顶（rv滑动）
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        // Target before or at the first visible item, or past the last: scrollToPosition. Target
        // visible: scroll by its child's top offset; for example, first 2, last 5 and n 4 use
        // child index 2.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init, so the event bus no longer delivers address events to
        // this activity after it is destroyed.
        EventBus.getDefault().unregister(this);//注销事件总线
    }

    private void showPopDialog() {
        // Builds the agreement dialog and keeps its button views in fields for the countdown
        // runnable. The confirm button starts disabled, and reject stops the countdown before
        // closing.
        dialog = new CustomDialog(NowFastOrderActivity.this, R.style.customDialog, R.layout.medium_pop_with_countdown);
        dialog.show();
        tvOk = (LinearLayout) dialog.findViewById(R.id.ok);
        tvReject = (TextView) dialog.findViewById(R.id.tv_reject);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvCountdown = (TextView) dialog.findViewById(R.id.tv_countdown);
        tvOk.setEnabled(false);
        tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.removeCallbacksAndMessages(null);
                dialog.dismiss();
            }
        });
        TextView Title = dialog.findViewById(R.id.tv_title);
        Title.setText("优选服务协议");
        String contentStrings = "请你务必审慎阅读、充分理解“优选服务协议”条款，你可阅读《优选服务协议》了解详细信息。如你同意，请点击“已阅读并同意”开始接受我们的服务。";
        SpannableStringBuilder ssb = new SpannableStringBuilder(contentStrings);
        ClickableSpan clickableSpan2 = new ClickableSpan() {//协议链接
            @Override
            public void onClick(View view) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(NowFastOrderActivity.this, H5Activity.class).putExtra("url", "https://h5.service.example/common/userAgreement?id=5"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FE7031"));//设置文本颜色
                ds.setUnderlineText(false);//去掉下划线
            }
        };

        // Indexes 28 to 36 cover "《优选服务协议》" in contentStrings, the second mention of the name;
        // tapping it opens the agreement page.
        ssb.setSpan(clickableSpan2, 28, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());// 开始响应点击事件
        tvContent.setText(ssb);
    }

}
