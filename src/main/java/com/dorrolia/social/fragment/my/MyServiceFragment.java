/*
 * Shows one provider's service items, which can be filtered by category tabs, and starts the order
 * or detail screens from them. All data comes from postJson requests that return to onResponse,
 * with the request code telling the replies apart: 1247 loads the tabs, 1188 loads the items, 1017
 * loads the provider's location and online status, and 1227 loads the viewer's verification flag.
 * The items list and the tabs list are shared with their adapters, so each reply replaces their
 * contents and then calls notify. The shared AudioPlayer is stopped when the fragment pauses, is
 * hidden or is destroyed, and when the user switches category.
 */
package com.dorrolia.social.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.appointment.AppointmentOrderActivity;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.activity.service.ServiceDetailActivity;
import com.dorrolia.social.adapter.MyServeNewAdapter;
import com.dorrolia.social.adapter.UserCateAdapter;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.MyServeBean;
import com.dorrolia.social.bean.UserCateBean;
import com.dorrolia.social.common.BaseFragment;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.widget.CustomDialog;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyServiceFragment extends BaseFragment implements NetCallBack {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerViewImg)
    RecyclerView recyclerViewImg;
    @BindView(R.id.recyclerViewTitle)
    RecyclerView recyclerViewTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_photo)
    LinearLayout lLPhoto;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Its adapter is built around this same list instance, so positions from its click callbacks
     * index straight into the list.
     */
    private MyServeNewAdapter adapter;
    private UserCateAdapter userAdapter;
    private List<MyServeBean.DataBean> list = new ArrayList<>();
    private List<UserCateBean.DataBean> ulist = new ArrayList<>();
    private ArrayList<String> imageList = new ArrayList<>();
    private int type;
    /**
     * The provider whose services are shown; it is sent with every request except delete and the
     * viewer's own profile.
     */
    private String uid = "";
    /**
     * Stays 0 until a 1227 reply says otherwise, and 0 makes the order button open the
     * verification dialog.
     */
    private int isAuthed = 0;
    /**
     * Filled only by a successful 1017 reply that has a serve user; until then both are null.
     */
    private Double lat, lnt;
    /**
     * Stays 0 until a 1017 reply arrives, and a value of 2 blocks ordering.
     */
    private int serveStatus;
    private String doorStatus;

    public static MyServiceFragment newInstance() {
        MyServiceFragment fragment = new MyServiceFragment();
        return fragment;
    }

    /**
     * Despite its name, this stores the provider id. It returns this so it can be chained after
     * newInstance, and it must run before lazyInit because initView sends uid in its requests.
     */
    public MyServiceFragment setType(String id) {
        this.uid = id;
        return this;
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_my_serve;
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        adapter = new MyServeNewAdapter(R.layout.item_my_serve_new, list,false,getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!SharedPreferencesUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Logged-in users go to the detail screen with the item's id and the provider
                    // uid, and anyone else is sent to login.
                    startActivity(new Intent(getActivity(), ServiceDetailActivity.class).putExtra("prodId", list.get(position).getId())
                            .putExtra("uid", uid));
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bt_item_my_serve:
                        if (!SharedPreferencesUtils.isLogin(getActivity())) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            // The checks run in this order: login, verification, provider online,
                            // not ordering from yourself. Each failing check stops the handler
                            // before the next one runs.
                            if (isAuthed == 0) {
                                showPop();
                                return;
                            }
                            if (serveStatus == 2) {
                                ToastUtil.show("用户下线不能点单");
                                return;
                            }
                            // Compares the item owner with the stored userId, so a null owner id
                            // would throw here.
                            if (list.get(position).getUid().equals(SharedPreferencesUtils.getParam(getActivity(), "userId", ""))) {
                                ToastUtil.show("不能和自己下单哟！");
                                return;
                            }
                            // Both distances default to "10"; the serve distance falls back to the free distance
                            String params1 = "10";
                            String params2 = "10";
                            // The serve distance is read only when a free distance exists. For
                            // example, free "5" with serve null gives both as "5", while free null
                            // gives both as "10" even if a serve distance is set.
                            if(list.get(position).getFreeDistance() != null){
                                params1=list.get(position).getFreeDistance();
                                if(list.get(position).getServeDistance() != null) {
                                    params2 = list.get(position).getServeDistance();
                                }else {
                                    params2 = list.get(position).getFreeDistance();
                                }
                            }
                            // The destination is built as "longitude,latitude" from the provider's
                            // position fetched with request 1017.
                            startActivity(new Intent(getActivity(), AppointmentOrderActivity.class).putExtra("uid", uid)
                                    .putExtra("prodId", list.get(position).getId())
                                    .putExtra("doorStatus",list.get(position).getDoorStatus())
                                    .putExtra("destination",lnt + "," + lat)
                                    .putExtra("serveDistance",params2)
                                    .putExtra("freeDistance",params1));
                        }
                        break;
                    case R.id.bt_item_my_serveDel:
                        // The id is read before remove, because removing shifts the later items
                        // down one place. The row disappears right away, before the delete request
                        // is sent.
                        String prodId = list.get(position).getId();
                        adapter.remove(position);
                        delServer(prodId);
                        break;
                }
            }
        });

        userAdapter = new UserCateAdapter(R.layout.item_user_cate, ulist);
        recyclerViewTitle.setAdapter(userAdapter);

        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only one tab can be selected: every flag is cleared, then the tapped tab is
                // marked "1", and its cateId reloads the item list.
                for (int i = 0; i < ulist.size(); i++) {
                    ulist.get(i).setFlag("");
                }
                ulist.get(position).setFlag("1");
                userAdapter.notifyDataSetChanged();
                getDataList(ulist.get(position).getCateId());
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().stopPlay();
                }
            }
        });

        // All four requests go out together and their replies can arrive in any order. A tap
        // before 1227 returns still sees isAuthed as 0.
        getTitle();
        getDataList("");
        getUserInfo();
        getMyUserInfo();
    }


    private void getTitle() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        // The reply comes back as request code 1247 and fills the tabs.
        postJson(params, "https://api.provider.example/uc/v1/serve/index/usercate/query", 1247, this);
    }

    /**
     * Explains that real-name verification is needed. Confirming opens the verification web page
     * and closes the dialog, and cancelling just closes it.
     */
    private void showPop() {
        CustomDialog customDialog = new CustomDialog(getActivity(), R.style.customDialog, R.layout.medium_pop_with_title);
        customDialog.show();
        TextView cancel = customDialog.findViewById(R.id.cancel);
        TextView ok = customDialog.findViewById(R.id.ok);
        TextView tvContent = customDialog.findViewById(R.id.tv_content);
        TextView tvTitle = customDialog.findViewById(R.id.tv_title);
        ok.setText("立即实名");
        cancel.setText("暂不");
        tvTitle.setText("实名认证");
        tvContent.setText("根据国家政策法规，我们需要获取您的姓名和身份信息进行实名认证");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", "https://h5.provider.example/user/certification/index"));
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


    private void getUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        // Looks up the provider (uid). The reply, code 1017, supplies the location and online
        // status used when ordering.
        postJson(params, "https://api.provider.example/uc/v1/user/center/base/query", 1017, this);
    }

    private void getMyUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        // Looks up the signed-in viewer by the stored userId rather than the provider. The reply,
        // code 1227, supplies isAuthed.
        params.put("uid", SharedPreferencesUtils.getParam(getActivity(), "userId", ""));
        postJson(params, "https://api.provider.example/uc/v1/user/center/base/query", 1227, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String msg) throws Exception {
        switch (requestCode) {
            case 1017:
                MyCenterBean myCenterBean = GsonUtil.getObject(msg, MyCenterBean.class);
                // serveUser must also be present. Without it, lat, lnt and serveStatus keep their
                // earlier values.
                if (myCenterBean.getRetcode() == 200 && myCenterBean.getData() != null && myCenterBean.getData().getServeUser() != null) {
                    lat = myCenterBean.getData().getServeUser().getLat();
                    lnt = myCenterBean.getData().getServeUser().getLnt();
                    serveStatus = myCenterBean.getData().getServeUser().getServeStatus();
                }
                break;
            case 1227:
                MyCenterBean myCenterBean1 = GsonUtil.getObject(msg, MyCenterBean.class);
                if (myCenterBean1.getRetcode() == 200 && myCenterBean1.getData() != null) {
                    isAuthed = myCenterBean1.getData().getIsAuthed();
                }
                break;
            case 1247:
                UserCateBean userCateBean = GsonUtil.getObject(msg, UserCateBean.class);
                if (userCateBean.getRetcode() == 200 && userCateBean.getData() != null) {
                    // A non-empty reply is shown after a leading "全 部" tab that has an empty
                    // cateId and starts selected. For example, 3 categories become 4 tabs with
                    // index 0 highlighted. An empty reply hides the tab bar and shows the empty
                    // view.
                    if (userCateBean.getData().size() > 0) {
                        llTitle.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                        ulist.clear();
                        UserCateBean.DataBean d = new UserCateBean.DataBean();
                        d.setCateName("全 部");
                        d.setFlag("1");
                        d.setCateId("");
                        ulist.add(d);
                        ulist.addAll(userCateBean.getData());
                        userAdapter.notifyDataSetChanged();
                    } else {
                        llTitle.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 1188:
                MyServeBean myServeBean = GsonUtil.getObject(msg, MyServeBean.class);
                if (myServeBean.getRetcode() == 200 && myServeBean.getData() != null) {
                    // The item list is replaced as a whole, not appended to, so switching tabs
                    // shows only that category's items.
                    list.clear();
                    list.addAll(myServeBean.getData());
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    /**
     * An empty id comes from the first load and from the leading all tab, and is sent as cateId in
     * that form.
     */
    private void getDataList(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("cateId", id);
        postJson(params, "https://api.provider.example/uc/v1/serve/prod/view/list", 1188, this);
    }

    private void delServer(String prodId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", prodId);
        // Removes the service by its item id. The row has already been taken out of the list
        // before this is sent.
        postJson(params, "https://api.provider.example/uc/v1/serve/prod/del", 1210, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // AudioPlayer is a single shared instance, so playback started from this list is stopped
        // when the fragment pauses.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs when a pager hides the fragment, which does not always trigger onPause, so
        // audio is stopped here as well.
        if (!isVisibleToUser) {
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().stopPlay();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
        }
    }
}
