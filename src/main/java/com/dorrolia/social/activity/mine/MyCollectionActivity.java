/*
 * Shows a paged list of notices in one of two modes chosen by the "type" extra: the user's
 * collected notices, or, for type 1, a notice list for one user that can be filtered by city and
 * sorted. Every request goes through postJson with this activity as callback, and onResponse
 * routes each reply by its integer request code to reload the list, flip a row's collect or
 * entered flag, or record VIP and company status. Refresh, load-more, the city picker and the sort
 * picker all change the shared page, cityId and tvStatus text and then call getDataList. Collect
 * and enter actions first store currentPosition, which the reply handlers and the location
 * listener read to find the row to update. Entering needs an area code: a stored one is used,
 * otherwise location permission is requested and a one-shot location fix supplies the code and
 * sends the request.
 */
package com.dorrolia.social.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.ActiveDetailActivity;
import com.dorrolia.social.activity.announcement.ActiveGroupDetailActivity;
import com.dorrolia.social.activity.announcement.ApplySucceedActivity;
import com.dorrolia.social.adapter.ActiveAdapter;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ActiveBean;
import com.dorrolia.social.bean.ActiveSuccessBean;
import com.dorrolia.social.bean.CityBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.SuccessBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.KeyboardUtils;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.view.dialog.NoticeDialog;
import com.dorrolia.social.view.dialog.VipDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements NetCallBack so each postJson call here reports back through onResponse, identified by
 * the request code passed with it: 1074/1075 list pages, 1011/1012 collect and uncollect, 1013
 * enter, 1017 user info.
 */
public class MyCollectionActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
 TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Page number sent as pageNum and counted from 1. Refresh and filter changes reset it to 1,
     * and load-more increments it. onResponse treats page 1 as "replace the list" and any later
     * page as "append".
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter and changed in place with clear and addAll, so the
     * adapter sees the same object. Positions from the click callbacks index into it.
     */
    private List<ActiveBean> list = new ArrayList<>();
    private ActiveAdapter adapter;
    /**
     * Row of the most recent collect or enter action, set just before the request. The 1011, 1012
     * and 1013 handlers and the location listener read it to pick the row to change.
     */
    private int currentPosition;
    /**
     * Intent extra: 1 selects the filtered notice list, and any other value (0 by default) shows
     * the collection list.
     */
    private int type;

    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    /**
     * Optional intent extra giving the uid whose notices are listed in type 1. When it is empty,
     * the stored user id is sent instead.
     */
    private String id;
    private String userId;
    /**
     * Starts false and is only ever set to true, by the 1017 reply, when the VIP expiry date lies
     * in the future.
     */
    private boolean isVip;
    /**
     * Taken from the 1017 reply. A value of 1 sends VIP purchase to the enterprise page instead of
     * the personal one.
     */
    private int isCompany;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true).init();
        // The stored user id is read once here and compared with each row's uid, so users cannot
        // collect or enter their own notices.
        userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getStringExtra("id");
        // Only type 1 shows the city and sort bar; in every other mode those filters are never
        // applied.
        if (type == 1) {
            tvTitle.setText("我的招聘");
            llSelect.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("收藏");
            llSelect.setVisibility(View.GONE);
        }

        // Setting page to 1 before reloading makes the reply clear the list and re-enable
        // load-more.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getDataList();
            }
        });

        // The page is incremented before the request, so the reply for, say, page 3 is appended
        // after the rows of pages 1 and 2.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getDataList();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ActiveAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // VIP-only rows (getVip() == 1) open the VIP dialog for non-VIP users. Because
                // isVip is filled by an async reply, every VIP row is gated until that reply
                // arrives.
                if (list.get(position).getVip() == 1&&!isVip){//vipDialog
                    vipDialog();
                    return;
                }
                // Rows of the third item type open the group detail screen without an id. All
                // other rows pass their notice id to the detail screen.
                if (list.get(position).getItemType() == ActiveAdapter.ITEM_TYPE_THREE) {
                    startActivity(new Intent(MyCollectionActivity.this, ActiveGroupDetailActivity.class));
                } else {
                    startActivity(new Intent(MyCollectionActivity.this, ActiveDetailActivity.class).putExtra("id", list.get(position).getId()));
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_collect:
                        // A row whose uid equals the current user is refused with a message before
                        // any request is sent.
                        if (list.get(position).getUid().equals(userId)){
                            showMessage("自己不能收藏");
                            return;
                        }
                        // The position must be stored before collect() posts, because the
                        // 1011/1012 reply only knows its request code and reads currentPosition to
                        // find the row.
                        currentPosition = position;
                        collect(list.get(position).getIsCollect(), list.get(position).getId());
                        break;
                    case R.id.ll_status://takeIn
                        // Rapid repeat taps are dropped so that one tap cannot start two enter
                        // requests or two permission flows.
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        if (list.get(position).getVip()==1&&!isVip){//vipDialog
                            vipDialog();
                            return;
                        }
                        if (list.get(position).getUid().equals(userId)){
                            showMessage("自己不能报名");
                            return;
                        }
                        // Status 2 marks a finished activity, and entering is refused with a
                        // toast.
                        if (list.get(position).getStatus() == 2){
                            toast("活动已结束");
                            return;
                        }
                        // takeIn reads the notice id from this stored row, so the assignment has
                        // to come first.
                        currentPosition = position;
                        takeIn(list.get(position).getIsEnter(), list.get(position).getId());
                        break;
                }
            }
        });
        // At this point cityId is still "" and tvStatus holds its layout text, so the first
        // request carries no city and, unless that text matches a sort label, no sort key.
        // initAddress then builds the picker data from the bundled asset.
        getDataList();
        initAddress();
    }

    /**
     * Builds the page request (page size fixed at 10) and posts it with code 1075 for type 1 or
     * 1074 otherwise. For example, page 2 with "价格由低到高" showing and cityId "12" sends pageNum 2,
     * pageSize 10, cityId "12", orderby "orderMoneyAsc" and the uid.
     */
    private void getDataList() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pageNum", page);
        hashMap.put("pageSize", 10);
        if (type==1){
            if (!StringUtil.isEmpty(cityId)){
                hashMap.put("cityId",cityId);
            }
            // The sort key comes from the label text on screen, so these cases must match the
            // strings in showStatusPickerView exactly. Any other text sends no orderby.
            switch (tvStatus.getText().toString()){
                case "最新":
                    hashMap.put("orderby","ordertime");
                    break;
                case "价格由低到高":
                    hashMap.put("orderby","orderMoneyAsc");
                    break;
                case "价格由高到低":
                    hashMap.put("orderby","orderMoneyDesc");
                    break;
            }
            // Falls back to the logged-in user when no uid was passed in, so the list shows the
            // user's own notices.
            if (StringUtil.isEmpty(id)){
                hashMap.put("uid",SharedPreferencesUtils.getParam(this, "userId", ""));
            }else {
                hashMap.put("uid",id);
            }
            postJson(hashMap, "https://api.service.example/uc/v1/user/center/notice/page", 1075, this);
        }else {
            postJson(hashMap, "https://api.service.example/uc/v1/user/notice/collect/page", 1074, this);
        }
    }

    /**
     * A flag of 0 means not yet collected: it logs an analytics event and posts the collect
     * request (1011). Any other value posts the cancel request (1012). The reply handler sets the
     * row's flag to the matching state.
     */
    private void collect(int isCollect,String id) {
        if (isCollect == 0) {
            MobclickAgent.onEvent(this,"noticeCollect");
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("noticeId",id);
            postJson(hashMap, "https://api.service.example/uc/v1/notice/collect", 1011, this);
        } else {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("noticeId", id);
            postJson(hashMap, "https://api.service.example/uc/v1/notice/collect/cancel", 1012, this);
        }
    }

    //takeIn
    private void takeIn(int IsEnter, String id) {
        // Only rows not yet entered (flag 0) do anything. With a stored area code the enter
        // request (1013) is posted at once. Otherwise the permission, location and listener chain
        // posts the same request once a fix arrives.
        if (IsEnter == 0) {
            String adCode= (String) SharedPreferencesUtils.getParam(this, "adCode", "");
            if (!StringUtil.isEmpty(adCode)) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("noticeId", list.get(currentPosition).getId());
                hashMap.put("adCode", adCode);
                postJson(hashMap, "https://api.service.example/uc/v1/notice/enter", 1013, this);
            } else {
                applyPermissions();
            }
        }
    }

    /**
     * Shows the VIP notice dialog; confirming goes through gotoVipActivity, which chooses the
     * enterprise or personal purchase page.
     */
    private void vipDialog() {
        NoticeDialog dialog = new NoticeDialog(this, R.style.ScreenTheme,R.drawable.icon_vip_special,2);

        dialog.show();
        dialog.setOnChooseListener(new NoticeDialog.OnChooseListener() {
            @Override
            public void takeConfirm() {
                gotoVipActivity();
            }
        });
    }
    /**
     * Guards against double taps, then picks the purchase page by isCompany (1 means enterprise,
     * anything else means personal).
     */
    private void gotoVipActivity() {
        if (FastCilckOneUtil.isFastClick()){
            return;
        }
        if (isCompany == 1) {
            startActivity(new Intent(this, EnterpriseVipActivity.class));
        } else {
            startActivity(new Intent(this, VipBuyActivity.class));
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Refetches user info each time the screen becomes visible, so a purchase made on the VIP page
     * can set isVip on return.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getUserInfo();
    }

    /**
     * Dispatches every reply by request code. Codes without a case, such as the 1061 feedback
     * reply, fall through with nothing done.
     */
    @Override
    public void onResponse(boolean isSuccess, int requestCode, String json) throws Exception {
        switch (requestCode) {
            case 1074:
            case 1075:
                // Both spinners are stopped before parsing, whatever the outcome, so neither
                // indicator is left running after a failed reply.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ActiveSuccessBean successBean = GsonUtil.getObject(json, ActiveSuccessBean.class);
                if (successBean.getRetcode() == 200) {
                    if (successBean.getData() != null) {
                        // Page 1 replaces the list and re-enables load-more, which an earlier
                        // empty page may have turned off.
                        if (page == 1) {
                            list.clear();
                            refreshLayout.setEnableLoadMore(true);
                        }
                        // An empty later page ends paging. For example, if page 4 returns no rows,
                        // load-more is disabled. An empty page 1 keeps load-more on and leaves the
                        // empty view showing.
                        if (successBean.getData().getList() != null && successBean.getData().getList().size() > 0) {
                            list.addAll(successBean.getData().getList());
                        } else if (page > 1) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        // The empty view depends on the mode: type 0 gets the collection layout,
                        // and every other type gets the notice-center layout.
                        if (list.size() == 0) {
                            if (type==0){
                                View view = View.inflate(this, R.layout.layout_empty_collection, null);
                                adapter.setEmptyView(view);
                            }else {
                                View view = View.inflate(this, R.layout.layout_empty_notice_center, null);
                                adapter.setEmptyView(view);
                            }

                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            // Marks the stored row as collected and redraws only that row.
            case 1011:
                list.get(currentPosition).setIsCollect(1);
                adapter.notifyItemChanged(currentPosition);
                break;
            case 1012:
                list.get(currentPosition).setIsCollect(0);
                adapter.notifyItemChanged(currentPosition);
                break;
            // On retcode 200 the enter is recorded: a feedback push naming the notice, its owner
            // and the current user is posted (1061), the row is marked entered, and the success
            // screen opens. Retcode 17014 shows the VIP dialog with the server message, 14038
            // shows the card-completion prompt, and any other code shows the server message.
            case 1013:
                SuccessBean bean = GsonUtil.getObject(json, SuccessBean.class);
                if (bean.getRetcode() == 200) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("type", 6);
                    hashMap.put("titleType", 1);
                    hashMap.put("id", list.get(currentPosition).getId());
                    hashMap.put("uid", list.get(currentPosition).getUid());
                    hashMap.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(), "userId", ""));
                    postJson(hashMap, "https://api.service.example/api/push/feedback", 1061, this);
                    list.get(currentPosition).setIsEnter(1);
                    adapter.notifyItemChanged(currentPosition);
                    startActivity(new Intent(this, ApplySucceedActivity.class));
                } else if (bean.getRetcode()==17014){
                    showVipPop(""+bean.getMsg());
                } else if (bean.getRetcode() == 14038) {
                    showPopInfo(0);
                }else {
                    showMessage("" + bean.getMsg());
                }
                break;
            // isCompany is copied whenever data is present. isVip becomes true only if a VIP
            // record exists and its expiry, converted to milliseconds by TimeUtil, is later than
            // the current time.
            case 1017:
                MyCenterBean centerBean = GsonUtil.getObject(json, MyCenterBean.class);
                if (centerBean.getRetcode()==200){
                    if (centerBean.getData()!=null){
                        isCompany = centerBean.getData().getIsCompany();
                        if (centerBean.getData().getUserVip()!=null){
                            if (System.currentTimeMillis() <
                                    TimeUtil.dateToLong(centerBean.getData().getUserVip().getVipExpireDate())){
                                isVip = true;
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * The type parameter shadows the field. Here 1 selects the enterprise card text and link, and
     * other values the personal card. The only caller passes 0. Confirming opens the web card page
     * with the stored user id appended, then dismisses the dialog.
     */
    private void showPopInfo(int type) {
        CustomDialog dialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop);
        dialog.show();

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        if (type==1){
            tv_content.setText("请完善企业名片，让经纪人快速了解您，提高录取率");
        }else {
            tv_content.setText("请完善通告卡，让经纪人快速了解您，提高录取率");
        }

        cancel.setText("取消");
        ok.setText("去完善");

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type==1){
                    startActivity(new Intent(MyCollectionActivity.this, WebViewActivity.class).putExtra("url", "https://h5.service.example/enterprise/modelcard?uid="+
                            SharedPreferencesUtils.getParam(MyCollectionActivity.this,"userId","")));
                }else {
                    startActivity(new Intent(MyCollectionActivity.this, WebViewActivity.class).putExtra("url", "https://h5.service.example/user/modelcard?uid="+
                            SharedPreferencesUtils.getParam(MyCollectionActivity.this,"userId","")));
                }
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Shows the server message in the VIP dialog. takeEnter does nothing, and takeConfirm uses the
     * same double-tap guard and company routing as gotoVipActivity.
     */
    private void showVipPop(String msg) {
        VipDialog dialog = new VipDialog(this, R.style.ScreenTheme, 0,msg);

        dialog.show();
        dialog.setOnChooseListener(new VipDialog.OnChooseListener() {
            @Override
            public void takeEnter(int pos) {
            }

            @Override
            public void takeConfirm(int pos) {
                if (FastCilckOneUtil.isFastClick()){
                    return;
                }
                if (isCompany == 1) {
                    startActivity(new Intent(MyCollectionActivity.this, EnterpriseVipActivity.class));
                } else {
                    startActivity(new Intent(MyCollectionActivity.this, VipBuyActivity.class));
                }
            }
        });
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    /**
     * Requests the current user's profile (1017), which supplies isCompany and the VIP expiry.
     */
    private void getUserInfo() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", SharedPreferencesUtils.getParam(this,"userId",""));
        postJson(hashMap, "https://api.service.example/uc/v1/user/center/base/query", 1017, this);
    }

    /**
     * R.id.ll_status also names a child view in each list row, handled by onItemChildClick. Here
     * it is the sort control in the activity's own header.
     */
    @OnClick({R.id.ll_back, R.id.ll_address, R.id.ll_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_address:
                // The keyboard is hidden first so the picker is not drawn underneath it.
                KeyboardUtils.hideKeyboard(llAddress);
                showPickerView();
                break;
            case R.id.ll_status:
                showStatusPickerView();
                break;
        }
    }

    /**
     * Province list with an extra first entry (id 0) standing for the whole country. Its indices
     * line up with options1Items, so one picker index addresses both.
     */
    private List<CityBean> addressList = new ArrayList<>();

    /**
     * Parses region.json into a province→city→area tree and fills three parallel lists of names. A
     * province with no city list gets a single "" city, and a city with no areas gets a single ""
     * area, so index 0 is always valid at each level. For example, the inserted country entry has
     * no cities, so options2Items[0] is [""].
     */
    private void initAddress() {
        List<CityBean> cityBeans = GsonUtil.fromJson(readAssetsFile("region.json"), new TypeToken<List<CityBean>>() {
        }.getType());
        CityBean cityBean = new CityBean();
        cityBean.setId(0);
        cityBean.setName("全国");
        cityBeans.add(0,cityBean);
        addressList = cityBeans;
        for (int i = 0; i < cityBeans.size(); i++) {// 遍历省
            options1Items.add(cityBeans.get(i).getName());
            ArrayList<String> options2Items_01 = new ArrayList<String>();
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<ArrayList<String>>();
            if (cityBeans.get(i).getCity() != null) {
                for (int j = 0; j < cityBeans.get(i).getCity().size(); j++) {// 遍历该省份的所有市
                    String cityName = cityBeans.get(i).getCity().get(j).getName();
                    options2Items_01.add(cityName);
                    ArrayList<String> city_AreaList = new ArrayList<>();
                    if (cityBeans.get(i).getCity().get(j).getArea() == null || cityBeans.get(i).getCity().get(j).getArea().size() == 0) {
                        city_AreaList.add("");
                    } else {
                        if (cityBeans.get(i).getCity().get(j).getArea().size() > 0) {
                            for (int k = 0; k < cityBeans.get(i).getCity().get(j).getArea().size(); k++) {
                                String AreaName = cityBeans.get(i).getCity().get(j).getArea().get(k).getName();
                                city_AreaList.add(AreaName);
                            }
                        }
                    }
                    province_AreaList.add(city_AreaList);
                }
            } else {
                // 添加城市数据
                options2Items_01.add("");

                ArrayList<String> city_AreaList = new ArrayList<>();
                // 添加地区数据
                city_AreaList.add("");
                province_AreaList.add(city_AreaList);
            }
            options2Items.add(options2Items_01);
            options3Items.add(province_AreaList);
        }
    }


    /**
     * Joins the asset's lines with no separator, which is harmless for JSON. On an IOException the
     * stack trace is printed and whatever was read so far is returned, possibly an empty string.
     */
    public String readAssetsFile(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        InputStream is = null;
        BufferedReader bf = null;
        try {
            is = getAssets().open(fileName);
            bf = new BufferedReader(new InputStreamReader(is, "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (bf != null) {
                    bf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Level-one picker labels: one name per entry of addressList, in the same order.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Records the chosen province id. Only cityId is sent with requests.
     */
    private String provinceId = "";
    /**
     * City filter for getDataList. An empty value means no cityId parameter is sent, which the
     * country entry uses.
     */
    private String cityId = "";

    /**
     * 选择省市（二级联动）
     */
    private void showPickerView() {
        // Two-level picker. The label shows the chosen city, or the province name when the city
        // slot is "". cityId becomes the chosen city's id when the province has cities, "" for the
        // country entry (id 0), and the province's own id otherwise. Every branch resets to page 1
        // and reloads. For example, picking the country entry shows its name and drops the city
        // filter.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String cityName = options2Items.get(options1).get(options2);
                if (!StringUtil.isEmpty(cityName)){
                    tvAddress.setText("" + cityName);
                }else {
                    tvAddress.setText(""+addressList.get(options1).getName());
                }
                provinceId = ""+addressList.get(options1).getId();
                if (addressList.get(options1).getCity()!=null&&addressList.get(options1).getCity().size()>0){
                    cityId = ""+addressList.get(options1).getCity().get(options2).getId();
                    page = 1;
                    getDataList();
                }else {
                    if (addressList.get(options1).getId()==0){
                        cityId = "";
                        page = 1;
                        getDataList();
                    }else {
                        cityId = ""+addressList.get(options1).getId();
                        page = 1;
                        getDataList();
                    }
                }
            }
        })

                .setTitleText("城市选择").setDividerColor(getResources().getColor(R.color.divider))
                .setTitleText("").setTitleSize(20)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.text_4C4E4D))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.text_4C4E4D))//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.text_main_green))//确定按钮文字颜色
                .setContentTextSize(20)
                .setTextColorCenter(getResources().getColor(R.color.text_4C4E4D))
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    /**
     * 选择排序方式
     */
    private void showStatusPickerView() {
        // These labels must stay identical to the cases in getDataList, because the sort key is
        // derived from the text this picker writes into tvStatus.
        List<String> options = new ArrayList<>();
        options.add("最新");
        options.add("价格由高到低");
        options.add("价格由低到高");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int position1, int options2, int options3, View v) {
                // The chosen label is written before reloading because getDataList reads the sort
                // key from tvStatus.
                String tx = options.get(position1);
                tvStatus.setText(tx);
                page = 1;
                getDataList();
            }
        })

                .setTitleText("城市选择").setDividerColor(getResources().getColor(R.color.divider))
                .setTitleText("").setTitleSize(20)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.text_4C4E4D))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.text_4C4E4D))//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.text_main_green))//确定按钮文字颜色
                .setContentTextSize(20)
                .setTextColorCenter(getResources().getColor(R.color.text_4C4E4D))
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options);
        pvOptions.show();
    }

    /**
     * Location client and its options, created in initLocation and started by startLocation. Both
     * stay null until location permission has been granted.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Area code from the most recent successful fix. It is also saved to preferences so later
     * enters skip location.
     */
    private String adCode = "";
    /**
     * Asks for coarse and fine location with a stated purpose. The first callback creates and
     * starts the location client; the second shows the dialog that points to app settings.
     */
    private void applyPermissions() {

        PermissionUtils.requestPermissionsWithPurpose(this, "用于展示附近内容、地图选点或发送位置，需要使用定位权限。", () -> {
            initLocation();
            startLocation();
        }, this::showMissingPermissionDialog,
                new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});
    }

    /**
     * Builds a new client with the default options and the shared listener on each call. Any
     * exception is only printed.
     */
    private void initLocation() {
        //初始化client
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = getDefaultOption();
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private LatLonPoint lp = null;
    /**
     * On a fix with error code 0, the listener stops the client, stores the area code in the field
     * and in preferences, and posts the enter request for the currentPosition row. It then builds
     * a readable report of the fix, or of the error on failure, plus the quality report, and
     * writes it to the log. A null location only logs a failure.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {

                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    lp = new LatLonPoint(location.getLongitude(), location.getLatitude());
                    locationClient.stopLocation();

                    adCode = location.getAdCode();
                    SharedPreferencesUtils.setParam(MyCollectionActivity.this, "adCode", location.getAdCode());
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("noticeId", list.get(currentPosition).getId());
                    hashMap.put("adCode", adCode);
                    postJson(hashMap, "https://api.service.example/uc/v1/notice/enter", 1013, MyCollectionActivity.this);

                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    //获取经度
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    //获取纬度
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    //获取精度信息
                    sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                    //获取定位提供者
                    sb.append("提供者    : " + location.getProvider() + "\n");
                    //获取速度信息
                    sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
                    //获取角度信息
                    sb.append("角    度    : " + location.getBearing() + "\n");
                    //获取星数
                    sb.append("星    数    : " + location.getSatellites() + "\n");
                    //国家
                    sb.append("国    家    : " + location.getCountry() + "\n");
                    //省
                    sb.append("省            : " + location.getProvince() + "\n");
                    //市
                    sb.append("市            : " + location.getCity() + "\n");
                    //城市编码
                    sb.append("城市编码 : " + location.getCityCode() + "\n");
                    //区
                    sb.append("区            : " + location.getDistrict() + "\n");
                    //区域 码
                    sb.append("区域 码   : " + location.getAdCode() + "\n");
                    //地址
                    sb.append("地    址    : " + location.getAddress() + "\n");
                    //兴趣点
                    sb.append("兴趣点    : " + location.getPoiName() + "\n");
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }
                sb.append("***定位质量报告***").append("\n");
                // The quality report is appended for both successful and failed fixes.
                sb.append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
                sb.append("* GPS星数：").append(location.getLocationQualityReport().getGPSSatellites()).append("\n");
                sb.append("* 网络类型：" + location.getLocationQualityReport().getNetworkType()).append("\n");
                sb.append("* 网络耗时：" + location.getLocationQualityReport().getNetUseTime()).append("\n");
                sb.append("****************").append("\n");

                //解析定位结果
                String result = sb.toString();
                Log.e("定位结果result===", result + "");
            } else {
                Log.e("定位结果result===", "定位失败");
            }
        }
    };


    /**
     * Reapplies the options before starting. Exceptions, including a client left null by
     * initLocation, are caught and printed.
     */
    private void startLocation() {
        try {
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Single-shot, high-accuracy location with address lookup turned on, since the listener
        // needs the area code from reverse geocoding. The request protocol is set through a static
        // method, so it applies to all location clients in the app, not only this option object.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        option.setGpsFirst(false);//设置不优先使用gps
        option.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        option.setInterval(2000);//设置定位间隔为2秒
        option.setNeedAddress(true);//设置返回逆地理地址信息
        option.setOnceLocation(true);//设置单次定位
        option.setOnceLocationLatest(true); //设置等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//设置网络请求的协议为HTTPS
        option.setSensorEnable(false);//设置不使用传感器
        option.setWifiScan(true); //设置开启wifi扫描
        option.setLocationCacheEnable(true); //设置使用缓存定位
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言为默认语言
        return option;
    }
    /**
     * 显示到应用信息界面
     */
    private void startAppSettings() {
        // Opens the system details page for this app, identified by a "package:" URI built from
        // the package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
    /***
     * 显示警告提示框
     */
    protected void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        String msg = "当前应用缺少定位权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。";

        builder.setMessage(msg);

        // 拒绝
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("info", "8--权限被拒绝,此时不会再回调onRequestPermissionsResult方法");
                    }
                });

        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("info", "4,需要用户手动设置，开启当前app设置界面");
                        startAppSettings();
                    }
                });

        // 设置对话框不可取消
        builder.setCancelable(false);
        builder.show();
    }

}
