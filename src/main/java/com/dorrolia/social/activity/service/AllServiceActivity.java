/*
 * Shows service categories in one list and the service items of the chosen category in a second
 * list, and opens a detail screen for a tapped item. init builds both adapters over list fields
 * that the network callback later refills in place. It then fires a category request (code 1229)
 * and an item request (code 1215). onResponse routes the replies by that code. Choosing a category
 * updates the shared cateId and flag and sends a fresh item request whose parameters depend on
 * them. Category position 0 is a local "全部" entry, not a server category.
 */
package com.dorrolia.social.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.appointment.AppointmentMoreActivity;
import com.dorrolia.social.adapter.ItemServiceClassAdapter;
import com.dorrolia.social.adapter.MoreServiceTitleAdapter;
import com.dorrolia.social.bean.ServerItemBean;
import com.dorrolia.social.bean.ServerTypeBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 更多服务类型
 */
public class AllServiceActivity extends BaseActivity implements NetCallBack {
  @BindView(R.id.tv_title)
  TextView tvTitle ;
  @BindView(R.id.recyclerView01)
  RecyclerView recyclerView01 ;
  @BindView(R.id.recyclerView02)
  RecyclerView recyclerView02 ;
  /**
   * Adapter for the category list; it holds serverTypeList by reference, so the list is edited in
   * place and the adapter is then notified.
   */
  private MoreServiceTitleAdapter moreServiceTitleAdapter ;
  private List<ServerTypeBean.DataBean> serverTypeList = new ArrayList<> () ;
  /**
   * Id of the last tapped category; it is sent only while flag is false, so it stays unused after
   * the "全部" entry at position 0 is tapped, because that entry has no id set.
   */
  private String cateId ;
  private List<ServerItemBean.DataBean> serverClassTypeList = new ArrayList<> () ;
  private ItemServiceClassAdapter itemServiceClassAdapter ;
  /**
   * True selects the request for all items (type=1); false selects items filtered by cateId.
   * Starts true so the first load matches the preselected "全部" entry.
   */
  private boolean flag = true ;
  @Override
  protected int getContentView() {
    return R.layout.activity_all_service;
  }

  @Override
  protected void init() {
    ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title)
      .statusBarColor(R.color.white).statusBarDarkFont(true)
      .navigationBarDarkIcon(true).init();
    GridLayoutManager mLayoutManager2 = new GridLayoutManager(this, 1, LinearLayoutManager.VERTICAL, false);
    recyclerView01.setLayoutManager(mLayoutManager2);
    moreServiceTitleAdapter = new MoreServiceTitleAdapter(R.layout.item_more_service_title,serverTypeList);
    recyclerView01.setAdapter(moreServiceTitleAdapter);
    moreServiceTitleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that the helper reports as too fast are dropped before any selection state changes.
        if (FastCilckOneUtil.isFastClick()){
          return;
        }
        // Clears every flag before setting the tapped one, so exactly one category is highlighted.
        // For example, tapping position 2 after position 0 leaves only entry 2 flagged.
        for (int i=0;i<serverTypeList.size();i++){
          serverTypeList.get(i).setFlag(false);
        }
        serverTypeList.get(position).setFlag(true);
        moreServiceTitleAdapter.notifyDataSetChanged();
        cateId = serverTypeList.get(position).getId();
        // Position 0 is always the local "全部" entry inserted in the 1229 response, so it switches
        // back to the unfiltered request.
        if (position==0){
          flag = true ;
        }else {
          flag = false ;
        }
        getServerItemList();
      }
    });
    itemServiceClassAdapter = new ItemServiceClassAdapter(R.layout.item_more_service_class_title,serverClassTypeList);
    recyclerView02.setAdapter(itemServiceClassAdapter);
    itemServiceClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(AllServiceActivity.this,AppointmentMoreActivity.class);
        // Extra keys are read by the target screen under these exact spellings; this path always
        // sends position 0 and more=true along with the tapped item's name, door status and id.
        intent.putExtra("postion",0);
        intent.putExtra("advTitle",serverClassTypeList.get(position).getItemName());
        intent.putExtra("doorStatus",serverClassTypeList.get(position).getDoorStatus());
        intent.putExtra("more",true);
        intent.putExtra("cateId",serverClassTypeList.get(position).getId());
        startActivity(intent);
      }
    });
    // Both requests go out together, and neither response depends on the other arriving first; the
    // first item load uses flag's initial true.
    getTypeHorList();
    getServerItemList();
  }
  private void getServerItemList(){
    HashMap<String,Object> params = new HashMap<> () ;
    // Sends exactly one filter key. For example, after tapping category 3, flag is false and only
    // cateId is sent.
    if (flag){
      params.put("type",1) ;
    }else {
      params.put("cateId",cateId) ;
    }
    postJson(params, "https://api.app.example/uc/v1/serve/item/list",1215,this) ;
  }
  private void getTypeHorList(){
    HashMap<String,Object> params = new HashMap<> () ;
    params.put("place","5") ;
    postJson(params,"https://api.app.example/uc/v1/serve/cate/list",1229,this) ;
  }

  @Override
  public void onResponse(boolean isSuccess, int requestCode, String result) throws Exception {
    // Only the two request codes used in this screen are handled; replies with any other code are
    // ignored.
    switch (requestCode){
      case 1229:
        ServerTypeBean serverTypeBean = GsonUtil.getObject(result,ServerTypeBean.class) ;
        // On a non-200 code or empty data the category list is left as it was, so a failed refresh
        // keeps the old categories on screen.
        if (serverTypeBean.getRetcode()==200) {
          if (serverTypeBean.getData() != null && serverTypeBean.getData().size() > 0) {
            serverTypeList.clear();
            // The local entry is created flagged so it appears selected on first display; it gets
            // only a name.
            ServerTypeBean.DataBean dataBean1 = new ServerTypeBean.DataBean();
            dataBean1.setFlag(true);
            dataBean1.setCateName("全部");
            serverTypeList.add(dataBean1);
            // The list ends with one more row than the server returned. For example, three server
            // categories give four rows, and rows 1 to 3 map to server items 0 to 2.
            serverTypeList.addAll(serverTypeBean.getData());
            moreServiceTitleAdapter.notifyDataSetChanged();
          }
        }
        break;
      case 1215:
        ServerItemBean serverItemBean = GsonUtil.getObject(result,ServerItemBean.class) ;
        // Unlike the category branch, a 200 reply with null data still clears the list, so the
        // item list shows empty instead of keeping stale items.
        if (serverItemBean.getRetcode()==200){
          serverClassTypeList.clear();
          if (serverItemBean.getData() != null) {
            serverClassTypeList.addAll(serverItemBean.getData()) ;
          }
          itemServiceClassAdapter.notifyDataSetChanged();
        }
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  public void tokenTimeOut(int requestCode) {

  }

  @OnClick({R.id.ll_back, R.id.tv_right})
  public void onViewClicked(View view) {
    // Only ll_back has an action, and it closes the screen.
    switch (view.getId()){
      case R.id.ll_back:
        finish();
        break;
    }
  }
}
