/*
 * Builds a personal "my functions" screen: two icon grids, a row of fixed shortcut entries, a
 * hotline line and several confirmation dialogs, and routes each tap to another activity or to a
 * web page. init styles the screen and requests the user's profile under request code 1017, then
 * fills the grids straight away. The 1017 reply in onResponse stores isAuthed, isCompany and
 * serveUser and rebuilds the grids, and later taps read those fields to choose what opens. The
 * youth-mode item sends a second request under code 1077, and its reply chooses which dialog
 * variant to show. Web pages get the userId kept in SharedPreferences appended as the uid query
 * value.
 */
package com.dorrolia.social.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.PublishNoticeActivity;
import com.dorrolia.social.activity.mine.money.MyMoneyActivity;
import com.dorrolia.social.adapter.MineIconAdapter;
import com.dorrolia.social.bean.CheckYoungPassBean;
import com.dorrolia.social.bean.MainChangeEvent;
import com.dorrolia.social.bean.MineIconBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.PhoneUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.view.dialog.YoungDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyFunctionActivity extends BaseActivity implements NetCallBack {

    /**
     * Shown only when the launching intent carries the boolean extra "flag" as true; init hides it
     * otherwise.
     */
    @BindView(R.id.ll_daren)
    LinearLayout llDaren;
    @BindView(R.id.recyclerView01)
    RecyclerView recyclerView01;
    @BindView(R.id.recyclerView02)
    RecyclerView recyclerView02;
    /**
     * Bound to tv_phone_call, the same id that onViewClicked handles by starting a phone call, so
     * tapping the styled hotline text dials the number.
     */
    @BindView(R.id.tv_phone_call)
    TextView tvPhone;

    /**
     * Both adapters are replaced by new instances on every initList call rather than refreshed in
     * place.
     */
    private MineIconAdapter adapter01, adapter02;
    /**
     * Each grid's click handler reads the label at the tapped position from these lists, so the
     * lists must stay in the same order as the adapters that display them.
     */
    private List<MineIconBean> list01 = new ArrayList<>();
    private List<MineIconBean> list02 = new ArrayList<>();
    /**
     * -1 until a 1017 reply arrives. 1 selects the company grid items and the company VIP page,
     * and 0 selects the personal VIP page. With -1, a tap on ll_myfunction02 falls through both
     * branches and does nothing.
     */
    private int isCompany = -1;
    /**
     * Starts at 0, so until a 1017 reply sets it to 1, tapping publish shows the real-name dialog
     * instead of opening the publish page.
     */
    private int isAuthed;
    /**
     * Null or non-null decides which of two service pages ll_publish opens once the user is
     * authenticated.
     */
    private MyCenterBean.DataBean.ServeUserBean serveUser;

    @Override
    protected int getContentView() {
        return R.layout.activity_myfunction;
    }

    @Override
    protected void init() {
        // Pushes the title bar below the status bar and uses dark status and navigation icons over
        // the light background colour.
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.active_bg).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        boolean flag = getIntent().getBooleanExtra("flag", false);
        llDaren.setVisibility(flag ? View.VISIBLE : View.GONE);
        String phone = "客服热线400-000-0000 工作日 9:00-18:00";
        // The span range 4 to 16 skips the four leading label characters and covers the twelve
        // characters of the dashed number, so it must change if the label text or the number's
        // length changes.
        SpannableString spannableString = new SpannableString(phone);
        // 下划线和颜色只作用于电话号码部分
        spannableString.setSpan(new UnderlineSpan(), 4, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_007)), 4, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPhone.setText(spannableString);
        // The reply comes back through onResponse under request code 1017, which this call passes
        // along with this activity as the callback.
        getUserInfo();
        // onResponse updates isCompany for request 1017 and calls initList again. Until then the
        // second grid uses the variant chosen from whatever isCompany holds when this line runs,
        // and -1 picks the personal items.
        initList();
    }

    /**
     * Fills both grids from scratch, and can run more than once: first from init, then again after
     * each successful 1017 reply. It takes the current isCompany to choose three of the second
     * grid's items.
     */
    private void initList() {
        // Clearing first keeps a second call from appending a duplicate set of items.
        list01.clear();
        list01.add(new MineIconBean(R.drawable.icon_myfunction11, "发布招聘"));
        list01.add(new MineIconBean(R.drawable.icon_myfunction12, "招聘工作台"));
        list01.add(new MineIconBean(R.drawable.icon_myfunction13, "我报名的"));
        adapter01 = new MineIconAdapter(R.layout.item_mine, list01);
        recyclerView01.setAdapter(adapter01);
        adapter01.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are dispatched on the label string. Renaming a label in the add calls
                // without renaming its case makes that tile silently do nothing.
                switch (list01.get(position).getName()) {
                    case "发布招聘":
                        // When isFastClick() returns true the tap is dropped, which keeps rapid
                        // double taps from opening the same screen twice.
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        if (isAuthed == 1) {
                            // Passes an empty firstCateId extra to the publish screen.
                            startActivity(new Intent(MyFunctionActivity.this, PublishNoticeActivity.class).putExtra("firstCateId", ""));
                        } else {
                            showPop();
                        }
                        break;
                    case "招聘工作台":
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        startActivity(new Intent(MyFunctionActivity.this, NoticeCenterActivity.class));
                        break;
                    case "我报名的":
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        startActivity(new Intent(MyFunctionActivity.this, MyNoticeActivity.class));
                        break;
                }
            }
        });
        list02.clear();
        list02.add(new MineIconBean(R.drawable.icon_myfunction15, "我的收藏"));
        // Only an exact value of 1 gives the company tiles; 0 and the initial -1 both give the
        // personal tiles, which sit in the same positions with the same icons.
        if (isCompany == 1) {
            list02.add(new MineIconBean(R.drawable.icon_myfunction14, "企业名片"));
            list02.add(new MineIconBean(R.drawable.icon_myfunction16, "名企档案"));
            list02.add(new MineIconBean(R.drawable.icon_myfunction13, "企业动态"));
        } else {
            list02.add(new MineIconBean(R.drawable.icon_myfunction14, "通告卡"));
            list02.add(new MineIconBean(R.drawable.icon_myfunction16, "名人档案"));
            list02.add(new MineIconBean(R.drawable.icon_myfunction13, "我的行程"));
        }
        // Every tile from here on appears in both variants.
        list02.add(new MineIconBean(R.drawable.icon_myfunction23, "地址管理"));
        list02.add(new MineIconBean(R.drawable.icon_myfunction21, "企业入驻"));
        list02.add(new MineIconBean(R.drawable.icon_myfunction22, "实名认证"));
        list02.add(new MineIconBean(R.drawable.icon_myfunction24, "观看历史"));
        list02.add(new MineIconBean(R.drawable.icon_myfunction25, "已购作品"));
        list02.add(new MineIconBean(R.drawable.icon_myfunction26, "比心作品"));
        list02.add(new MineIconBean(R.drawable.icon_myfunction27, "青少年模式"));
        list02.add(new MineIconBean(R.drawable.icon_myfunction28, "联系客服"));
        list02.add(new MineIconBean(R.drawable.icon_myfunction29, "设置"));
        adapter02 = new MineIconAdapter(R.layout.item_mine, list02);
        recyclerView02.setAdapter(adapter02);
        adapter02.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (list02.get(position).getName()) {
                    case "通告卡":
                        // Like the other profile pages below, this page gets the stored userId as
                        // its uid parameter, so it shows the current user's own data.
                        startActivity(new Intent(MyFunctionActivity.this, WebViewActivity.class).putExtra("url", "https://h5.app.example/user/modelcard?uid=" + SharedPreferencesUtils.getParam(MyFunctionActivity.this, "userId", "")));
                        break;
                    case "名人档案":
                        startActivity(new Intent(MyFunctionActivity.this, WebViewActivity.class).putExtra("url", "https://h5.app.example/user/archives?uid=" + SharedPreferencesUtils.getParam(MyFunctionActivity.this, "userId", "")));
                        break;
                    case "企业名片":
                        startActivity(new Intent(MyFunctionActivity.this, WebViewActivity.class).putExtra("url", "https://h5.app.example/enterprise/modelcard?uid=" + SharedPreferencesUtils.getParam(MyFunctionActivity.this, "userId", "")));
                        break;
                    case "名企档案":
                        startActivity(new Intent(MyFunctionActivity.this, WebViewActivity.class).putExtra("url", "https://h5.app.example/enterprise/archives?uid=" + SharedPreferencesUtils.getParam(MyFunctionActivity.this, "userId", "")));
                        break;
                    case "地址管理":
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        startActivity(new Intent(MyFunctionActivity.this, WebViewActivity.class).putExtra("url", "https://h5.app.example/address/list?uid=" + SharedPreferencesUtils.getParam(MyFunctionActivity.this, "userId", "")));
                        break;
                    case "设置":
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        startActivity(new Intent(MyFunctionActivity.this, SettingActivity.class));
                        break;
                    case "我的收藏":
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        startActivity(new Intent(MyFunctionActivity.this, CollectActivity.class));
                        break;
                    case "观看历史":
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        // This page and the other uid-less pages below get no user id in their
                        // URL.
                        startActivity(new Intent(MyFunctionActivity.this, WebViewActivity.class).putExtra("url", "https://h5.app.example/video/history"));
                        break;
                    case "已购作品":
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        startActivity(new Intent(MyFunctionActivity.this, PurchasedVideoActivity.class));
                        break;
                    case "比心作品":
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        startActivity(new Intent(MyFunctionActivity.this, WebViewActivity.class).putExtra("url", "https://h5.app.example/user/likeVideo/index"));
                        break;
                    case "联系客服":
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        // The nickname is percent-encoded with Uri.encode so spaces, ampersands or
                        // Chinese characters in it can't split or corrupt the query string.
                        startActivity(new Intent(MyFunctionActivity.this, WebViewActivity.class).putExtra("url", "https://en.fmkefu.com/n/YOUR_KEFU_ID?name=" + Uri.encode(String.valueOf(SharedPreferencesUtils.getParam(MyFunctionActivity.this, "nickName", ""))) + "&desc=app"));
                        break;
                    case "我的行程":
                        startActivity(new Intent(MyFunctionActivity.this, WebViewActivity.class).putExtra("url", "https://h5.app.example/user/travelEdit?uid=" + SharedPreferencesUtils.getParam(MyFunctionActivity.this, "userId", "")));
                        break;
                    case "实名认证":
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        startActivity(new Intent(MyFunctionActivity.this, WebViewActivity.class).putExtra("url", "https://h5.app.example/user/certification/index"));
                        break;
                    case "企业入驻":
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        startActivity(new Intent(MyFunctionActivity.this, WebViewActivity.class).putExtra("url", "https://h5.app.example/enterprise/certification/index?uid=" + SharedPreferencesUtils.getParam(MyFunctionActivity.this, "userId", "")));
                        break;
                    case "企业动态":
                        startActivity(new Intent(MyFunctionActivity.this, WebViewActivity.class).putExtra("url", "https://h5.app.example/enterprise/tripEdit?uid=" + SharedPreferencesUtils.getParam(MyFunctionActivity.this, "userId", "")));
                        break;
                    case "青少年模式":
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        // The dialog is shown only after the 1077 reply arrives, not directly from
                        // this tap.
                        checkPass();
                        break;
                }
            }
        });
    }

    private void checkPass() {
        // The only body entry is a "default" key with an empty value. The reply is routed by
        // request code 1077.
        HashMap hashMap = new HashMap<>();
        hashMap.put("default", "");
        postJson(hashMap, "https://api.app.example/uc/v1/user/safe/query", 1077, this);
    }

    private void getUserInfo() {
        HashMap hashMap = new HashMap<>();
        // The uid comes from the userId stored in SharedPreferences.
        hashMap.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        postJson(hashMap, "https://api.app.example/uc/v1/user/center/base/query", 1017, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String message) throws Exception {
        switch (requestCode) {
            case 1017:
                MyCenterBean myCenterBean = GsonUtil.getObject(message, MyCenterBean.class);
                // Only retcode 200 with non-null data updates the fields. Any other reply leaves
                // the previous values and the grids as they were.
                if (myCenterBean.getRetcode() == 200) {
                    if (myCenterBean.getData() != null) {
                        isAuthed = myCenterBean.getData().getIsAuthed();
                        isCompany = myCenterBean.getData().getIsCompany();
                        serveUser = myCenterBean.getData().getServeUser();
                        // Rebuilds both grids so the second grid's variant now follows the
                        // isCompany value just received.
                        initList();
                    }
                }
                break;
            case 1077:
                CheckYoungPassBean checkYoungPassBean = GsonUtil.getObject(message, CheckYoungPassBean.class);
                if (checkYoungPassBean.getRetcode() == 200) {
                    // A true data flag opens the dialog as variant 1, and false opens it as
                    // variant 0. For example, data=false gives showYoungDialog(0), whose takeEnter
                    // then opens the password screen.
                    if (checkYoungPassBean.isData()) {
                        showYoungDialog(1);
                    } else {
                        showYoungDialog(0);
                    }
                } else {
                    // String concatenation makes a null msg display as the text "null" rather than
                    // throw.
                    showMessage("" + checkYoungPassBean.getMsg());
                }
                break;
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate so the annotated view fields and the @OnClick handlers
        // are wired to the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.tv_zz, R.id.tv_xk, R.id.ll_myfunction01, R.id.ll_myfunction02, R.id.ll_myfunction03, R.id.ll_myfunction04, R.id.ll_myfunctionivt, R.id.tv_phone_call, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_phone:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                showTitilePop();
                break;
            case R.id.tv_phone_call:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Dials the same hotline that init displays, passed as bare digits without dashes.
                PhoneUtil.callPhoneStartActivity(MyFunctionActivity.this, "4000000000");
                break;
            case R.id.ll_myfunctionivt:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(MyFunctionActivity.this, WebViewActivity.class).putExtra(
                        "url", "https://h5.app.example/invite/list?uid=" + SharedPreferencesUtils.getParam(MyFunctionActivity.this, "userId", "")));
                break;
            case R.id.tv_xk:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // The licence and business-permit entries share ImageShowActivity and differ only
                // in their title and image URL extras.
                startActivity(new Intent(MyFunctionActivity.this, ImageShowActivity.class)
                        .putExtra("title", "人力服务资源许可证")
                        .putExtra("url", "https://file.app.example/rlzy.jpg"));
                break;
            case R.id.tv_zz:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(MyFunctionActivity.this, ImageShowActivity.class)
                        .putExtra("title", "营业执照")
                        .putExtra("url", "https://file.app.example/yyzz.jpg"));
                break;
            case R.id.ll_myfunction01:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(MyFunctionActivity.this, MyMoneyActivity.class));
                break;
            case R.id.ll_myfunction02:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Before the 1017 reply, isCompany is still -1, so neither branch runs and the tap
                // is ignored.
                if (isCompany == 0) {
                    startActivity(new Intent(MyFunctionActivity.this, VipBuyActivity.class));
                } else if (isCompany == 1) {
                    startActivity(new Intent(MyFunctionActivity.this, EnterpriseVipActivity.class));
                }
                break;
            case R.id.ll_myfunction03:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(MyFunctionActivity.this, ShareAndMakeMoneyActivity.class));
                break;
            case R.id.ll_myfunction04:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(MyFunctionActivity.this, ShareAppActivity.class));
                break;
        }
    }

    // 人社局监督电话
    private void showTitilePop() {
        final CustomDialog customDialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop_with_title);
        customDialog.show();
        TextView tv_cancel = customDialog.findViewById(R.id.cancel);
        TextView tv_ok = customDialog.findViewById(R.id.ok);
        TextView tv_content = customDialog.findViewById(R.id.tv_content);
        TextView tv_title = customDialog.findViewById(R.id.tv_title);
        // Both buttons only dismiss this dialog; it is purely informational.
        tv_title.setText("朝阳区人社局监督电话");
        tv_content.setText("(010)57596212 (010)65090445");
        tv_cancel.setText("取消");
        tv_ok.setText("知道了");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }

    // 实名认证
    private void showPop() {
        final CustomDialog customDialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop_with_title);
        customDialog.show();
        TextView tv_cancel = customDialog.findViewById(R.id.cancel);
        TextView tv_ok = customDialog.findViewById(R.id.ok);
        TextView tv_content = customDialog.findViewById(R.id.tv_content);
        TextView tv_title = customDialog.findViewById(R.id.tv_title);
        // Confirming opens the real-name certification page, the same page as the grid's
        // certification tile, and then closes the dialog.
        tv_ok.setText("立即实名");
        tv_cancel.setText("暂不");
        tv_title.setText("实名认证");
        tv_content.setText("根据国家政策法规，我们需要获取您的姓名和身份信息进行实名认证");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyFunctionActivity.this, WebViewActivity.class).putExtra("url", "https://h5.app.example/user/certification/index"));
                customDialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }

    /**
     * The flag chosen from the 1077 reply sets the YoungDialog variant and comes back through both
     * callbacks.
     */
    private void showYoungDialog(int flag) {
        YoungDialog youngDialog = new YoungDialog(this, R.style.ScreenTheme, flag);
        youngDialog.show();
        youngDialog.setOnChooseListener(new YoungDialog.OnChooseListener() {
            @Override
            public void takeConfirm(int flag) {
                // The callback's flag is forwarded unchanged as the "type" extra.
                startActivity(new Intent(MyFunctionActivity.this, SetYoungPassActivity.class).putExtra("type", flag));
            }

            @Override
            public void takeEnter(int flag) {
                // With flag 0 the password screen opens. Any other value instead posts
                // MainChangeEvent("1") on the default EventBus for whatever subscriber is
                // registered for it.
                if (flag == 0) {
                    startActivity(new Intent(MyFunctionActivity.this, SetYoungPassActivity.class).putExtra("type", flag));
                } else {
                    EventBus.getDefault().post(new MainChangeEvent("1"));
                }
            }
        });
    }

    @OnClick(R.id.ll_publish)
    public void onViewClicked() {
        if (FastCilckOneUtil.isFastClick()) {
            return;
        }
        // An authenticated user with a serveUser opens the service publish page, and one without a
        // serveUser opens the free-entry page. Anyone else, including every user before the 1017
        // reply arrives, gets the real-name dialog.
        if (isAuthed == 1) {
            if (serveUser != null) {
                startActivity(new Intent(MyFunctionActivity.this, WebViewActivity.class).putExtra(
                        "url", "https://h5.app.example/service/publish?uid=" + SharedPreferencesUtils.getParam(MyFunctionActivity.this, "userId", "")));
            } else {
                startActivity(new Intent(MyFunctionActivity.this, WebViewActivity.class).putExtra(
                        "url", "https://h5.app.example/service/freeEnter?uid=" + SharedPreferencesUtils.getParam(MyFunctionActivity.this, "userId", "")));
            }
        } else {
            showPop();
        }
    }
}
