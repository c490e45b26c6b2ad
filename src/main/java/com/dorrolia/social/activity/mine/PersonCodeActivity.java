/*
 * Shows the signed-in user's name and avatar, plus a QR code that encodes a small JSON payload
 * carrying that user's id. Each time the screen resumes it reads the stored userId and posts it as
 * a request with code 1017, with this activity as the callback. onResponse then fills the views
 * from the reply. ButterKnife binds the views in onCreate, which runs before onResume, so they are
 * set before any reply arrives.
 */
package com.dorrolia.social.activity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.ScanCodeBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ZXingUtils;
import com.dorrolia.social.widget.CircleImageView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class PersonCodeActivity extends BaseActivity implements NetCallBack {
  @BindView(R.id.ll_back)
  LinearLayout llBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.iv_code)
  ImageView ivCode;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.rl_title)
  RelativeLayout rlTitle;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
  private String json="";

  @Override
  protected void init() {
    // Makes the status bar transparent and adds a top margin to rl_title, so the title row is not
    // drawn under the status bar.
    ImmersionBar.with(this)
        .titleBarMarginTop(R.id.rl_title)
        .statusBarColor(R.color.transparent).init();
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_person_code;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The request runs on every resume rather than once, so returning to this screen reloads the
    // name, avatar and code.
    getUserInfo();
  }

  private void getUserInfo() {
    HashMap map = new HashMap();
    // When no userId is stored this falls back to an empty string, and that value is still sent as
    // uid.
    Object uid = SharedPreferencesUtils.
      getParam(this, "userId", "");
    map.put("uid", uid);
    // 1017 is the request code that onResponse matches to recognise this reply.
    postJson(map, "https://api.social-app.example/uc/v1/user/center/base/query", 1017, this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @OnClick({R.id.ll_back, R.id.iv_code})
  public void onClick(View v) {
    switch (v.getId()) {
      // Back closes the screen through finish().
      case R.id.ll_back:
        finish();
        break;

    }

  }

  @Override
  public void tokenTimeOut(int requestCode) {

  }

  @Override
  public void onResponse(boolean success, int requestCode, String result) throws Exception {
      // Only a reply tagged 1017, with retcode 200 and non-null data, updates the screen. Any
      // other result leaves the views as they were.
      if(requestCode==1017){
          MyCenterBean myCenterBean = GsonUtil.getObject(result, MyCenterBean.class);
          if(myCenterBean.getRetcode()==200){
              if(myCenterBean.getData()!=null)
              {
                  // The personal profile takes precedence. The company profile is used only when
                  // userInfo is null, and if both are null nothing is shown.
                  if(myCenterBean.getData().getUserInfo()!=null){
                      tvName.setText(""+myCenterBean.getData().getUserInfo().getNickname());
                      String uid = myCenterBean.getData().getUserInfo().getUid();
                      ScanCodeBean codeBean = new ScanCodeBean();
                      // The code's payload is the JSON of a ScanCodeBean holding type 2 and the
                      // uid. ZXingUtils.createQRImage renders it into the bitmap shown in ivCode.
                      codeBean.setType(2);
                      codeBean.setUserId(uid);
                      String json = GsonUtil.getJson(codeBean);
                      this.json=json;
                      Bitmap bitmap = ZXingUtils.createQRImage(json, 130);
                      ivCode.setImageBitmap(bitmap);
                      //头像
                      ImageLoadUtil.showImgWithDefaultHeader(ivHeader,
                              myCenterBean.getData().getUserInfo().getHeaderImg());
                  }else if(myCenterBean.getData().getUserCompany()!=null){
                      // These are the same steps as the branch above, reading nickname, uid and
                      // avatar from the company record. Its avatar getter is getHeadImg rather
                      // than getHeaderImg.
                      tvName.setText(""+myCenterBean.getData().getUserCompany().getNickname());
                      String uid = myCenterBean.getData().getUserCompany().getUid();
                      ScanCodeBean codeBean = new ScanCodeBean();
                      codeBean.setType(2);
                      codeBean.setUserId(uid);
                      String json = GsonUtil.getJson(codeBean);
                      this.json=json;
                      Bitmap bitmap = ZXingUtils.createQRImage(json, 130);
                      ivCode.setImageBitmap(bitmap);
                      //头像
                      ImageLoadUtil.showImgWithDefaultHeader(ivHeader,
                              myCenterBean.getData().getUserCompany().getHeadImg());
                  }
              }

          }

      }
  }

}
