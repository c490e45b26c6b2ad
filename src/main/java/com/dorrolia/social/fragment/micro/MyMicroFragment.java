/*
 * Shows one of several paged lists in a single fragment, chosen by the type passed to setType
 * before the view is built. initView reads login and membership values from shared preferences,
 * builds the adapter and click handlers for that type, and starts the first load. getDataList
 * sends the request for the current page, and onResponse, keyed by request code, fills the
 * matching list field and notifies its adapter. The page field and the refresh layout's pull and
 * load-more listeners drive paging. The current*Position fields remember which row a collect or
 * sign-up tap came from, so the reply can update that row.
 */
package com.dorrolia.social.fragment.micro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.announcement.ActiveDetailActivity;
import com.dorrolia.social.activity.announcement.ApplySucceedActivity;
import com.dorrolia.social.activity.home.micro.MicroDetailActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.micro.ShortDetailsActivity;
import com.dorrolia.social.activity.mine.EnterpriseVipActivity;
import com.dorrolia.social.activity.mine.VipBuyActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.adapter.ActivePlayerAdapter;
import com.dorrolia.social.adapter.MicroDramaOneAdapter;
import com.dorrolia.social.adapter.MicroDramaThreeAdapter;
import com.dorrolia.social.adapter.MicroDramaTwoAdapter;
import com.dorrolia.social.adapter.MyRCAdapter;
import com.dorrolia.social.adapter.PerTypeAdapter;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ActiveBean;
import com.dorrolia.social.bean.ActiveSuccessBean;
import com.dorrolia.social.bean.MicroDramaBean;
import com.dorrolia.social.bean.PersonnelBean;
import com.dorrolia.social.bean.ShortTypeConfigBean;
import com.dorrolia.social.bean.ShortVodCollectBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.CenterLinearLayoutManager;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.view.dialog.NoticeDialog;
import com.dorrolia.social.view.dialog.VipDialog;
import com.dorrolia.social.widget.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every request passes this fragment as the callback along with a distinct request code, and
 * onResponse uses that code to choose the parser, the list and the adapter to update.
 */
public class MyMicroFragment extends BaseFragment implements NetCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.recyclerRC)
    RecyclerView recyclerRC;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    @BindView(R.id.ll_micro4)
    LinearLayout llMicro4;

    /**
     * Script rows shared by type 0 and type 3; adapterone and adapterthree are both built over
     * this same list, and each instance sets only one of them.
     */
    private List<MicroDramaBean.DataBean.ListBean> list = new ArrayList<>();
    private List<ShortVodCollectBean.DataBean> shortList = new ArrayList<>();    //短剧收藏列表
    private List<PersonnelBean.DataBean> myRCList = new ArrayList<>();     //热门人才列表

    /**
     * Notice rows for type 2. The 1009 reply replaces them on page 1 and appends on later pages;
     * currentPosition indexes into this list.
     */
    private List<ActiveBean> list2 = new ArrayList<>();
    /**
     * Starts as a one-column grid in initView; for type 4 the 1290 reply replaces it with a
     * three-column grid.
     */
    private GridLayoutManager layoutManage;
    /**
     * One-based page index sent with every list request. It is reset to 1 on pull-to-refresh or a
     * category tap, raised on load-more, and read again in onResponse to decide between clearing
     * and appending.
     */
    private int page = 1;
    /**
     * Read by both initView and getDataList; besides the listed values, 3 loads script category 1
     * and 5 shows llMicro4 without loading anything.
     */
    private int type; //0:微短剧台词 1:微短剧短剧 2:微短剧收藏  4:热门人才
    /**
     * Category id of the selected talent filter, sent as cateId. It stays null until the 1290
     * reply or a category tap sets it.
     */
    private String orderby;

    private MicroDramaOneAdapter adapterone;
    private MicroDramaTwoAdapter adapterMicrotwo;   //短剧
    private MicroDramaThreeAdapter adapterthree;
    private ActivePlayerAdapter adaptertwo;
    private MyRCAdapter myRCAdapter;    //热门人才适配器
    private PerTypeAdapter perTypeAdapter;
    private String userId;
    /**
     * A value of 1 sends VIP purchase to the enterprise screen in gotoVipActivity; any other value
     * goes to the personal screen.
     */
    private int isCompany;
    /**
     * Talent categories for the horizontal strip. After a 1290 reply or a tap, exactly one entry
     * has its flag set, marking the selected category.
     */
    private List<ShortTypeConfigBean.DataBean> typeList = new ArrayList<>();
    /**
     * Row in list2 last targeted by a sign-up or collect tap; the 1011, 1012 and 1013 replies
     * update whichever row it holds when they arrive.
     */
    private int currentPosition;
    private int currentShortPosition;
    private int currentmovicePosition;
    /**
     * Read with a default of true. When false, rows whose vip value is 1 open the VIP dialog
     * instead of signing up or opening details.
     */
    private boolean isVip;

    /**
     * Layout inflated by the base fragment; it must contain every view bound by the fields above.
     */
    @Override
    protected int getFragmentView() {
        return R.layout.fragment_my_micro;
    }

    /**
     * Called by BaseFragment to build the content. Everything here depends on type, so setType has
     * to run before this point.
     */
    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        // These preference values are read once per view build, and every click handler below then
        // uses the stored copies.
        isVip = (boolean) SharedPreferencesUtils.getParam(getActivity(),"isVip",true);
        isCompany = (int) SharedPreferencesUtils.getParam(getActivity(), "isCompany", 0);
        userId = (String) SharedPreferencesUtils.getParam(getActivity(), "userId", "");
        // A one-column grid lays rows out as a vertical list; type 4 swaps in a three-column grid
        // later.
        layoutManage = new GridLayoutManager(getContext(),1);
        recyclerView.setLayoutManager(layoutManage);
        // The category strip is hidden for every type except 4, which makes it visible again
        // below.
        recyclerRC.setVisibility(View.GONE);
        switch (type){
            case 0:
                // The 1280 reply calls adapterone, so this adapter has to be assigned by the time
                // that reply is handled.
                getDataList();
                 adapterone = new MicroDramaOneAdapter(R.layout.item_micro_one,list);
                 recyclerView.setAdapter(adapterone);
                 adapterone.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                     @Override
                     public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                         switch (view.getId()){
                             // Collecting requires a login and is refused for the user's own
                             // script. The position is saved so the 1293 reply can set that row's
                             // favor flag.
                             case R.id.iv_collect:
                                 if (!SharedPreferencesUtils.isLogin(getActivity())) {
                                     startActivity(new Intent(getActivity(), LoginActivity.class));
                                     return;
                                 }
                                 if(list.get(position).getUid().equals(userId)){
                                     showMessage("自己不能收藏");
                                     return;
                                 }
                                 currentmovicePosition = position;
                                 collect(list.get(position).getId());
                                 break;
                             // Opens the script detail with type 0; the fast-click check drops
                             // repeated taps, and no login is required.
                             case R.id.tv_confirm:
                                 if (FastCilckOneUtil.isFastClick()) return;
                                 startActivity(new Intent(getActivity(), MicroDetailActivity.class)
                                         .putExtra("title",list.get(position).getTitle())
                                         .putExtra("uid",list.get(position).getUid())
                                         .putExtra("type",0)
                                         .putExtra("pid",list.get(position).getId()));
                                 break;
                         }

                     }
                 });
                break;
            case 1:
                getDataList();
                 adapterMicrotwo = new MicroDramaTwoAdapter(R.layout.item_micro_two,shortList);
                 recyclerView.setAdapter(adapterMicrotwo);
                 adapterMicrotwo.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                     @Override
                     public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                         switch (view.getId()){
                             // A short drama is collected by its collect id, and
                             // currentShortPosition lets the 1295 reply set that row's like flag.
                             case R.id.iv_collect:
                                 if (!SharedPreferencesUtils.isLogin(getActivity())) {
                                     startActivity(new Intent(getActivity(), LoginActivity.class));
                                     return;
                                 }
                                 if(shortList.get(position).getUid().equals(userId)){
                                     showMessage("自己不能收藏");
                                     return;
                                 }
                                 currentShortPosition = position;
                                 collectTwo(shortList.get(position).getCollectId());
                                 break;
                         }

                     }
                 });
                 // A tap elsewhere on the row opens the short drama details, keyed by the same
                 // collect id.
                 adapterMicrotwo.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                     @Override
                     public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                         startActivity(new Intent(getActivity(),ShortDetailsActivity.class)
                         .putExtra("id",shortList.get(position).getCollectId()));
                     }
                 });
                break;
            case 2:
                // The notice adapter is created here first, and a non-empty page-1 reply builds it
                // again over the same list2.
                initRecycle();
                getDataList();
                break;
            case 3:
                getDataList();
                 // Stories reuse the list field through adapterthree, which the 1281 reply fills.
                 adapterthree = new MicroDramaThreeAdapter(R.layout.item_micro_three,list);
                 recyclerView.setAdapter(adapterthree);
                adapterthree.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Opens the same detail screen as type 0 but passes type 1. Neither login
                        // nor a fast-click check is applied.
                        startActivity(new Intent(getActivity(), MicroDetailActivity.class)
                                .putExtra("title",list.get(position).getTitle())
                                .putExtra("uid",list.get(position).getUid())
                                .putExtra("type",1)
                                .putExtra("pid",list.get(position).getId()));
                    }
                });
                break;
                case 4:
                    // Type 4 shows the category strip and fetches categories first. The talent
                    // list is requested only from the 1290 reply, once a category id exists.
                    recyclerRC.setVisibility(View.VISIBLE);
                    getTypeHorList();
                    // A horizontal manager for the category strip; smoothScrollToPosition below
                    // moves the tapped category into view.
                    CenterLinearLayoutManager linearLayoutManagers = new CenterLinearLayoutManager(getActivity());
                    linearLayoutManagers.setOrientation(RecyclerView.HORIZONTAL);
                    recyclerRC.setLayoutManager(linearLayoutManagers);
                    perTypeAdapter = new PerTypeAdapter(R.layout.item_per_type, typeList);
                    recyclerRC.setAdapter(perTypeAdapter);
                    perTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Selecting a category clears every flag, sets only the tapped one,
                            // and restarts paging from page 1 with that category's id as the
                            // filter.
                            recyclerRC.smoothScrollToPosition(position);
                            for (int i = 0; i < typeList.size(); i++) {
                                typeList.get(i).setFlag(false);
                            }
                            typeList.get(position).setFlag(true);
                            perTypeAdapter.notifyDataSetChanged();
                            orderby = typeList.get(position).getId();
                            page = 1;
                             getDataList();
                        }
                    });
                    break;
                case 5:
                    // Type 5 shows the static block and hides the refresh area, so no refresh
                    // gesture reaches the listeners below.
                    llMicro4.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    break;
        }
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the reply clear the list before adding rows, so a
                // refresh replaces what was shown.
                page = 1;
                getDataList();
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page. The reply appends to the list, and an empty reply beyond
                // page 1 turns load-more off.
                page++;
                getDataList();
            }
        });

    }

    //热门人才类型
    private void getTypeHorList() {
        // Requests the config entry that lists talent categories; the reply arrives as request
        // code 1290.
        Map<String,Object> map = new HashMap<>();
        map.put("key","personnelCategoryKey");
        get(map,"https://api.social-app.example/uc/v1/config/getConfig", 1290, this);
    }

    /**
     * Builds the notice adapter over list2 and wires its three row callbacks. Each call replaces
     * any adapter already set on recyclerView.
     */
    private void initRecycle(){
        adaptertwo = new ActivePlayerAdapter(list2, getActivity());
        recyclerView.setAdapter(adaptertwo);
        adaptertwo.onClickListener(new ActivePlayerAdapter.OnClickListener() {
            @Override
            public void statusOnClick(int position) {
                // Sign-up checks run in this order: fast click, login, VIP-only notice for a
                // non-VIP user, the user's own notice, then status 2. Only when all pass is the
                // row saved and takeIn called.
                if (FastCilckOneUtil.isFastClick()) return;
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (list2.get(position).getVip() == 1 && !isVip) {
                    vipDialog();
                    return;
                }
                if (list2.get(position).getUid().equals(userId)) {
                    showMessage("自己不能报名");
                    return;
                }
                if (list2.get(position).getStatus() == 2) {
                    showMessage("活动已结束");
                    return;
                }
                currentPosition = position;
                takeIn(list2.get(position).getIsEnter(), list2.get(position).getId());
            }

            @Override
            public void collectOnClick(int position) {
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                if (list2.get(position).getUid().equals(userId)) {
                    showMessage("自己不能收藏");
                    return;
                }
                currentPosition = position;
                // Passes the row's current collect state, so collect sends either the add request
                // or the cancel request.
                collect(list2.get(position).getIsCollect(), list2.get(position).getId());
            }

            @Override
            public void itemOnClick(int position) {
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // Opening details needs a login and, for rows with vip 1, a VIP user. Unlike
                // sign-up, the user's own notices may be opened.
                if (list2.get(position).getVip() == 1 && !isVip) {
                    vipDialog();
                    return;
                }
                startActivity(new Intent(getActivity(), ActiveDetailActivity.class)
                        .putExtra("id", list2.get(position).getId()));
            }
        });
    }

    /**
     * Favors a short drama by its collect id; the reply is handled as request code 1295.
     */
    private void collectTwo(String id) {
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("id",id);
        postJson(paramsMap,"https://api.social-app.example/uc/v1/shortVodCollect/favor",1295,this);
    }

    /**
     * Favors a script by its id; the 1293 reply updates list and adapterone.
     */
    private void collect(String id) {
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("id",id);
        postJson(paramsMap,"https://api.social-app.example/uc/v1/movie/script/favor",1293,this);
    }

    /**
     * Toggles a notice collect. isCollect 0 sends the collect request as 1011, and any other value
     * sends the cancel request as 1012; both use the noticeId key.
     */
    private void collect(int isCollect, String id) {
        if(isCollect == 0){
            Map<String,String> paramsMap = new HashMap<>();
            paramsMap.put("noticeId",id);
            postJson(paramsMap,"https://api.social-app.example/uc/v1/notice/collect",1011,this);
        }else{
            Map<String,String> paramsMap = new HashMap<>();
            paramsMap.put("noticeId",id);
            postJson(paramsMap,"https://api.social-app.example/uc/v1/notice/collect/cancel",1012,this);
        }
    }

    /**
     * Sends a sign-up only when isEnter is 0, so an already-entered row does nothing. The notice
     * id is read from list2 at currentPosition, which statusOnClick sets just before calling, so
     * it is the same row's id.
     */
    private void takeIn(int isEnter, String id) {
        if(isEnter == 0){
            Map<String,String> paramsMap = new HashMap<>();
            paramsMap.put("noticeId",list2.get(currentPosition).getId());
            postJson(paramsMap,"https://api.social-app.example/uc/v1/notice/enter",1013,this);
        }
    }

    /**
     * Shows the server message in a VipDialog. Confirming goes to the VIP purchase screen for this
     * account type; the enter callback does nothing.
     */
    private void showVipPop(String content) {
        VipDialog vipDialog = new VipDialog(getActivity(), R.style.ScreenTheme, 0, content);
        vipDialog.show();
        vipDialog.setOnChooseListener(new VipDialog.OnChooseListener() {
            @Override
            public void takeConfirm(int type) {
                gotoVipActivity();
            }

            @Override
            public void takeEnter(int type) {

            }
        });
    }

    /**
     * Asks the user to complete a profile card. Type 1 uses the enterprise text and page, and any
     * other value uses the personal ones. Confirm opens the page in WebViewActivity with the
     * stored user id appended as uid, then closes the dialog.
     */
    private void showPopInfo(int type) {   //type-1 企业
        CustomDialog customDialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.medium_pop);
        customDialog.show();
        TextView titleText = customDialog.findViewById(R.id.tv_title);
        TextView cancel = customDialog.findViewById(R.id.cancel);
        TextView ok = customDialog.findViewById(R.id.ok);
        TextView contentTv = customDialog.findViewById(R.id.tv_content);
        if(type ==1){
            contentTv.setText("请完善企业名片，让经纪人快速了解您，提高录取率");
        }else{
            contentTv.setText("请完善通告卡，让经纪人快速了解您，提高录取率");
        }
        cancel.setText("取消");
        ok.setText("去完善");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == 1){
                    startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra(
                            "url", "https://h5.social-app.example/enterprise/modelcard?uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")));

                }else{
                    startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra(
                            "url", "https://h5.social-app.example/user/modelcard?uid=" + SharedPreferencesUtils.getParam(getActivity(), "userId", "")));
                }

                customDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }

    /**
     * Shown when a non-VIP user touches a VIP-only notice; confirming leads to gotoVipActivity.
     */
    private void vipDialog() {
        NoticeDialog vipDialog = new NoticeDialog(getActivity(), R.style.ScreenTheme, R.drawable.icon_vip_special, 2);
        vipDialog.show();
        vipDialog.setOnChooseListener(new NoticeDialog.OnChooseListener() {
            @Override
            public void takeConfirm() {
                gotoVipActivity();
            }
        });
    }

    /**
     * The fast-click check stops a double confirm from opening two purchase screens; isCompany
     * picks which screen opens.
     */
    private void gotoVipActivity() {
        if (FastCilckOneUtil.isFastClick()) return;
        if (isCompany == 1) {
            startActivity(new Intent(getActivity(), EnterpriseVipActivity.class));
        } else {
            startActivity(new Intent(getActivity(), VipBuyActivity.class));
        }
    }

    /**
     * The new instance has type 0 until setType is chained onto it.
     */
    public static MyMicroFragment newInstance() {
        return new MyMicroFragment();
    }

    /**
     * Returns this so it can be chained after newInstance. It must be called before lazyInit,
     * because type is read there.
     */
    public MyMicroFragment setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Sends the list request for the current type and page, always with page size 10. Script and
     * talent lists send the page as pageIndex, while short dramas and notices send it as pageNum.
     * A type with no case, such as 5, sends nothing. For example, type 3 on page 2 sends pageIndex
     * 2, pageSize 10 and category 1 as request 1281.
     */
    private void getDataList() {
        switch (type) {
            case 0:   //微短剧台词
                Map<String, Object> params1 = new HashMap<>();
                params1.put("pageIndex", page);
                params1.put("pageSize", 10);
                params1.put("category", 0);
                get(params1, "https://api.social-app.example/uc/v1/movie/script/list", 1280, this);
                break;
            case 1:  //微短剧短剧
                Map<String, Object> params2 = new HashMap<>();
                params2.put("pageNum", page);
                params2.put("pageSize", 10);
                get(params2, "https://api.social-app.example/uc/v1/shortVodCollect/saleCopyrightList", 1289, this);
                break;
            case 2:  //微短剧收藏(暂时是通告)
                Map<String, Object> params3 = new HashMap<>();
                params3.put("pageNum", page);
                params3.put("pageSize", 10);
                params3.put("firstCateId", 1);
                // Unlike the other lists, notices are fetched by a JSON POST, and the reply
                // arrives as 1009.
                postJson(params3, "https://api.social-app.example/uc/v1/notice/list", 1009, this);
                break;
            case 3:   //微短剧故事
                Map<String, Object> params5 = new HashMap<>();
                params5.put("pageIndex", page);
                params5.put("pageSize", 10);
                params5.put("category", 1);
                get(params5, "https://api.social-app.example/uc/v1/movie/script/list", 1281, this);
                break;
            case 4:  //热门人才
                Map<String, Object> params = new HashMap<>();
                params.put("pageIndex", page);
                params.put("pageSize", 10);
                // cateId comes from orderby; the first talent request is made from the 1290 reply
                // after orderby is set.
                params.put("cateId", orderby);
                get(params,"https://api.social-app.example/uc/v1/personnel/list", 1292, this);
                break;
        }
    }


    /**
     * Dispatches on request code without consulting isSuccess, so each branch decides only from
     * the parsed retcode, with 200 meaning success.
     */
    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
        switch (requestCode){
            case 1009:   //通告
                // Both refresh indicators are stopped before parsing, so they stop even when
                // retcode is not 200.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                ActiveSuccessBean activeSuccessBean = GsonUtil.getObject(result, ActiveSuccessBean.class);
                if(activeSuccessBean.getRetcode() == 200 && activeSuccessBean.getData() != null){
                    // Page 1 clears before adding, so a refresh replaces the rows; later pages
                    // append.
                    if(page == 1){
                        list2.clear();
                    }
                    if(activeSuccessBean.getData().getList() != null && activeSuccessBean.getData().getList().size()>0){
                        list2.addAll(activeSuccessBean.getData().getList());
                        // On page 1, a fresh adapter is built over the refilled list2.
                        if(page == 1){
                            initRecycle();
                        }
                    }else if(page > 1){
                        refreshLayout.setEnableLoadMore(false);
                    }

                    if(list2.size() == 0){
                        View.inflate(getActivity(), R.layout.layout_empty_notice, null);
                    }
                    adaptertwo.notifyDataSetChanged();
                }
                break;
            case 1011:  //收藏
                SuccessBaseBean collectSucess = GsonUtil.getObject(result, SuccessBaseBean.class);
                if(collectSucess.getRetcode() == 200){
                    MobclickAgent.onEvent(getActivity(),"noticeCollect");
                    // Updates the row saved by collectOnClick and redraws only that item.
                    list2.get(currentPosition).setIsCollect(1);
                    adaptertwo.notifyItemChanged(currentPosition);
                    showMessage("收藏成功");
                }else{
                    showMessage(""+collectSucess.getMsg());
                }
                break;
            case 1012:  //取消收藏
                SuccessBaseBean cancelCollectSucess = GsonUtil.getObject(result, SuccessBaseBean.class);
                if(cancelCollectSucess.getRetcode() == 200){
                    // Clears the collect flag on the saved row so its next tap sends the collect
                    // request again.
                    list2.get(currentPosition).setIsCollect(0);
                    adaptertwo.notifyItemChanged(currentPosition);
                    showMessage("取消收藏成功");
                }else{
                    showMessage(""+cancelCollectSucess.getMsg());
                }
                break;
            case 1013:  //报名
                // On 200 it sends a type 6 feedback push as request 1061, naming the notice, its
                // owner and the current user. It then marks the row entered, redraws it and opens
                // the success screen. Retcode 17014 shows the VIP pop with the server message,
                // 14038 asks the user to complete the personal card, and any other code shows the
                // message.
                SuccessBaseBean applySucess = GsonUtil.getObject(result, SuccessBaseBean.class);
                if(applySucess.getRetcode() == 200){
                    Map<String, Object> paramsTwo = new HashMap<>();
                    paramsTwo.put("type", 6);
                    paramsTwo.put("titleType",1);
                    paramsTwo.put("id", list2.get(currentPosition).getId());
                    paramsTwo.put("uid", list2.get(currentPosition).getUid());
                    paramsTwo.put("from_uid", SharedPreferencesUtils.getParam(MyApplication.getContext(), "userId", ""));
                    postJson(paramsTwo, "https://api.social-app.example/api/push/feedback", 1061, this);

                    list2.get(currentPosition).setIsEnter(1);
                    adaptertwo.notifyItemChanged(currentPosition);
                    startActivity(new Intent(getActivity(), ApplySucceedActivity.class));
                }else if(applySucess.getRetcode() ==  17014){
                    showVipPop(""+applySucess.getMsg());
                }else if(applySucess.getRetcode() ==  14038){
                    showPopInfo(0);
                }else{
                    showMessage(""+applySucess.getMsg());
                }
                break;
            case 1293:   //收藏台词
                SuccessBaseBean collectMovice = GsonUtil.getObject(result, SuccessBaseBean.class);
                if(collectMovice.getRetcode() == 200){
                    // Sets the favor flag on the script row saved in currentmovicePosition.
                    list.get(currentmovicePosition).setIsFavor(1);
                    adapterone.notifyItemChanged(currentmovicePosition);
                    showMessage("收藏成功");
                }else{
                    showMessage(""+collectMovice.getMsg());
                }
                break;
            case 1295:   //收藏短剧
                SuccessBaseBean collectMoviceTwo = GsonUtil.getObject(result, SuccessBaseBean.class);
                if(collectMoviceTwo.getRetcode() == 200){
                    // Sets the like flag on the short drama row saved in currentShortPosition.
                    shortList.get(currentShortPosition).setIsLike(1);
                    adapterMicrotwo.notifyItemChanged(currentShortPosition);
                    showMessage("收藏成功");
                }else{
                    showMessage(""+collectMoviceTwo.getMsg());
                }
                break;
            case 1280:
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Script category 0 for type 0, with the same clear, append and load-more rules as
                // the notice reply.
                MicroDramaBean dramaBean = GsonUtil.getObject(result, MicroDramaBean.class);
                if(dramaBean.getRetcode() == 200 && dramaBean.getData() != null){
                    if(page == 1){
                        list.clear();
                    }
                    if(dramaBean.getData().getList() != null && dramaBean.getData().getList().size()>0){
                        list.addAll(dramaBean.getData().getList());
                    }else if(page > 1){
                        refreshLayout.setEnableLoadMore(false);
                    }
                    if(list.size() == 0){
                        View.inflate(getActivity(), R.layout.layout_empty_notice, null);
                    }
                    adapterone.notifyDataSetChanged();
                }
                break;
            case 1281:
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Script category 1 for type 3; it fills the same list field but notifies
                // adapterthree.
                MicroDramaBean dramaThreeBean = GsonUtil.getObject(result, MicroDramaBean.class);
                if(dramaThreeBean.getRetcode() == 200 && dramaThreeBean.getData() != null){
                    if(page == 1){
                        list.clear();
                    }
                    if(dramaThreeBean.getData().getList() != null && dramaThreeBean.getData().getList().size()>0){
                        list.addAll(dramaThreeBean.getData().getList());
                    }else if(page > 1){
                        refreshLayout.setEnableLoadMore(false);
                    }
                    if(list.size() == 0){
                        View.inflate(getActivity(), R.layout.layout_empty_notice, null);
                    }
                    adapterthree.notifyDataSetChanged();
                }
                break;
            case 1290:
                ShortTypeConfigBean typeHorBean = GsonUtil.getObject(result, ShortTypeConfigBean.class);
                // Requires a non-empty category list. The first category is flagged as selected,
                // and its id becomes orderby before the talent list is requested.
                if(typeHorBean.getRetcode() == 200 && typeHorBean.getData() != null && typeHorBean.getData().size()>0){
                    typeList.clear();
                    typeHorBean.getData().get(0).setFlag(true);
                    typeList.addAll(typeHorBean.getData());
                    perTypeAdapter.notifyDataSetChanged();
                    orderby = typeList.get(0).getId();
                    getDataList();

                    // Only after the category reply succeeds does type 4 switch to a three-column
                    // grid and create myRCAdapter. The 1292 handler calls myRCAdapter, so talent
                    // replies are ignored until this branch has run.
                    layoutManage = new GridLayoutManager(getContext(), 3);
                    recyclerView.setLayoutManager(layoutManage);
                    myRCAdapter = new MyRCAdapter(R.layout.item_my_rc,myRCList);
                    recyclerView.setAdapter(myRCAdapter);
                }
                break;
            case 1289:
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Here the data is a flat list rather than a list inside a page object, so the
                // checks read getData directly.
                ShortVodCollectBean collectBean = GsonUtil.getObject(result, ShortVodCollectBean.class);
                if(collectBean.getRetcode() == 200 && collectBean.getData() != null){
                    if(page == 1){
                        shortList.clear();
                    }
                    if(collectBean.getData() != null && collectBean.getData().size()>0){
                        shortList.addAll(collectBean.getData());
                    }else if(page > 1){
                        refreshLayout.setEnableLoadMore(false);
                    }
                    if(shortList.size() == 0){
                        View.inflate(getActivity(), R.layout.layout_empty_notice, null);
                    }
                    adapterMicrotwo.notifyDataSetChanged();
                }
                break;
            case 1292:
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (myRCAdapter == null) break;
                PersonnelBean personnelBean = GsonUtil.getObject(result, PersonnelBean.class);
                if(personnelBean.getRetcode() == 200 && personnelBean.getData() != null){
                    if(page == 1){
                        myRCList.clear();
                    }
                    // Appends talent rows; an empty page after the first turns load-more off.
                    if(personnelBean.getData() != null && personnelBean.getData().size()>0){
                        myRCList.addAll(personnelBean.getData());
                    }else if(page > 1){
                        refreshLayout.setEnableLoadMore(false);
                    }
                    if(myRCList.size() == 0){   //当没有数据时
                        View noData = View.inflate(getActivity(), R.layout.layout_empty_notice, null);
                        myRCAdapter.setEmptyView(noData);
                    }
                    // A fresh empty view is set on every successful reply; the adapter shows it
                    // only while it has no rows.
                    View noData = View.inflate(getActivity(), R.layout.layout_empty_notice, null);
                    myRCAdapter.setEmptyView(noData);
                    myRCAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Token expiry callbacks for these requests are not handled here.
     */
    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back-to-top jumps the main list to row 0 without animation. The call button opens a web chat
     * page, passing the stored nickname as a query value.
     */
    @OnClick({R.id.iv_back_top,R.id.tv_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_top:
                recyclerView.scrollToPosition(0);
                break;
            case R.id.tv_call:
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra(
                        "url", "https://en.fmkefu.com/n/YOUR_APP_ID?name=" + SharedPreferencesUtils.getParam(getActivity(), "nickName", "")+"&desc=app"));
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
