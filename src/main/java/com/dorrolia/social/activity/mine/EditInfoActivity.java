/*
 * Lets the signed-in user view and edit profile fields: name, school, sex, region, birthday,
 * introduction, tags, avatar and background image. init loads a region list from an asset file,
 * builds the birthday picker, and requests the profile (request code 1017) and an upload token
 * (request code 1163). onResponse routes each reply by its request code, and the 1017 handler
 * fills the views. Each edit posts one or two fields under request code 1273, and a successful
 * reply triggers another profile fetch so the screen shows what the server stored. Image changes
 * go through a permission request, the picture selector, onActivityResult and an upload, and the
 * flag field set on click decides whether the uploaded URL becomes the avatar or the background.
 */
package com.dorrolia.social.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.BaseBean;
import com.dorrolia.social.bean.CityBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.UploadTokenBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.PictureSelectorGlideEngine;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.EditDescDialog;
import com.dorrolia.social.view.dialog.EditInfoDialog;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tencent.liteav.demo.beauty.utils.BeautyUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditInfoActivity extends BaseActivity implements NetCallBack {
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_sex01)
    TextView tvSex01;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_address01)
    TextView tvAddress01;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_birthday01)
    TextView tvBirthday01;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_school01)
    TextView tvSchool01;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_desc01)
    TextView tvDesc01;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    /**
     * Last parsed 1017 reply. It is null until the first profile response arrives, which is why
     * the tag click checks it before use.
     */
    private MyCenterBean myCenterBean;
    private TimePickerView mStartDatePickerView;
    /**
     * Province and city indexes from the last region selection. They start at 0 and are passed
     * back to the picker so it reopens on the previous choice.
     */
    private int indexOne;//当前省份的index
    private int indexTwo;//当前城市的index

    /**
     * Region tree parsed from the asset file. The picker returns indexes into the option lists,
     * and those indexes are used here to look up the province and city ids.
     */
    private List<CityBean> addressList=new ArrayList<>();
    /**
     * Parallel label lists built by initAddress. Index i of each list belongs to province i, and
     * options2Items.get(i).get(j) names city j of province i.
     */
    private List<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Upload token taken from the 1163 reply and passed to every upload. It stays null until that
     * reply has been handled.
     */
    private String qiNiuToken;
    private UploadManager uploadManager;
    private List<LocalMedia> selectList = new ArrayList<>();
    public static final int REQUEST_EXTERNAL_STORAGE_CODE = 9527;
    /**
     * Callback handed to PermissionUtils for the album permission. Once access is granted it opens
     * the picture selector, so both image clicks share this one path.
     */
    PermissionUtils.PermissionGrant permissionGrant = new PermissionUtils.PermissionGrant() {
        public void onPermissionGranted(int requestCode) {
           pickMedia();
        }
    };
    /**
     * Storage key of the current upload. The completion callback reads this field to build the
     * public image URL.
     */
    private String keyname;
    /**
     * Target of the next uploaded image: true means the avatar, false means the background. It is
     * set on the image click and read in the upload completion callback.
     */
    private boolean flag;

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected void init() {
        // Makes the status bar transparent and shifts the title bar below it. The name and school
        // dialogs switch it to white and then back to this state.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.transparent)
                .init();
        // Region options must be built before showPickerAddress runs, because the picker indexes
        // straight into these lists.
        initAddress();
        initStartTimePicker();
        getUserInfo();
        getQiniuToken();
    }

    /**
     * Requests the profile for the stored userId. The reply comes back to onResponse with code
     * 1017, which refills every field on screen.
     */
    private void getUserInfo() {
        Map<String, Object> body = new HashMap<>();
        body.put("uid", SharedPreferencesUtils.getParam(EditInfoActivity.this, "userId", ""));
        postJson(body, "https://api.app.example/uc/v1/user/center/base/query", 1017, this);
    }

    /**
     * Sends an empty body. The reply, code 1163, supplies qiNiuToken for image uploads.
     */
    private void getQiniuToken() {
        Map<String, Object> body = new HashMap<>();
        postJson(body, "https://api.app.example/api/getUploadToken", 1163, this);
    }

    private static final int OPEN_ALBUM_CODE = 100;

    /**
     * 打开相册
     */
    public void openAlbum() {
        // Opens the system image picker with ACTION_PICK. Its result comes back to
        // onActivityResult under OPEN_ALBUM_CODE.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, OPEN_ALBUM_CODE);
    }

    public static final int PICTURE_CROPPING_CODE = 200;

    /**
     * 图片裁剪
     *
     * @param data
     */
    private void pictureCropping(Uri data) {
        // Asks a crop activity for a 3:2 crop with output 600×400, which keeps the same 3:2 ratio.
        // return-data asks for the bitmap in the result intent, and the result comes back under
        // PICTURE_CROPPING_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("crop", "true");// crop=true 是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("aspectX", 3); // x:y=3:2
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 600); //图片输出大小
        intent.putExtra("outputY", 400);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PICTURE_CROPPING_CODE);
    }

    //申请权限结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the permission result to PermissionUtils, which can then call permissionGrant
        // and continue to pickMedia.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, permissionGrant);
    }

    /**
     * One handler for every tappable row. Most branches first drop repeated taps through
     * FastCilckOneUtil.isFastClick, which returns early when it reports true.
     */
    @OnClick({R.id.ll_back,R.id.iv_header,R.id.iv_bg,R.id.ll_birthday,R.id.ll_desc,R.id.ll_name,R.id.ll_sex,R.id.ll_address,R.id.ll_school,R.id.ll_tag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_name:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // The status bar turns white while the full-screen name dialog is open. Both
                // takeName and diss restore the transparent bar, so closing the dialog either way
                // returns the screen to its normal look.
                ImmersionBar.with(this)
                        .titleBarMarginTop(R.id.rl_title)
                        .statusBarColor(R.color.white)
                        .init();
                EditInfoDialog dialog=new EditInfoDialog(this,R.style.ScreenTheme, tvName.getText().toString(),"修改名字", 10);
                dialog.show();
                dialog.setOnChooseListener(new EditInfoDialog.OnChooseListener() {
                    @Override
                    public void takeName(String string) {
                        ImmersionBar.with(EditInfoActivity.this)
                                .titleBarMarginTop(R.id.rl_title)
                                .statusBarColor(R.color.transparent)
                                .init();
                        // Only the request is sent here; tvName is not touched. The new name
                        // appears after the 1273 success refetches the profile.
                        updataUserInfo("nickname",string);
                    }

                    @Override
                    public void diss() {
                        ImmersionBar.with(EditInfoActivity.this)
                                .titleBarMarginTop(R.id.rl_title)
                                .statusBarColor(R.color.transparent)
                                .init();
                    }
                });
                break;
            case R.id.ll_school:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                ImmersionBar.with(this)
                        .titleBarMarginTop(R.id.rl_title)
                        .statusBarColor(R.color.white)
                        .init();
                EditInfoDialog dialog1=new EditInfoDialog(this,R.style.ScreenTheme, tvSchool.getText().toString(),"修改学校", 10);
                dialog1.show();
                dialog1.setOnChooseListener(new EditInfoDialog.OnChooseListener() {
                    @Override
                    public void takeName(String string) {
                        // Same flow as the name edit, sent under the key "school". The bar is
                        // restored after the request is queued.
                        updataUserInfo("school",string);
                        ImmersionBar.with(EditInfoActivity.this)
                                .titleBarMarginTop(R.id.rl_title)
                                .statusBarColor(R.color.transparent)
                                .init();
                    }

                    @Override
                    public void diss() {
                        ImmersionBar.with(EditInfoActivity.this)
                                .titleBarMarginTop(R.id.rl_title)
                                .statusBarColor(R.color.transparent)
                                .init();
                    }
                });
                break;
            case R.id.ll_sex:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // The sex picker writes tvSex at once and also posts the change to the server.
                showPickerSex();
                break;
            case R.id.ll_address:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                showPickerAddress();
                break;
            case R.id.ll_birthday:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // The picker is built once in init and reused, so it keeps the range and styling
                // set there.
                mStartDatePickerView.show();
                break;
            case R.id.ll_desc:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // The introduction dialog does not change the status bar, unlike the name and
                // school dialogs. A confirmed text is posted under "introduce".
                EditDescDialog dialog2=new EditDescDialog(this,R.style.ScreenTheme, tvDesc.getText().toString());
                dialog2.show();
                dialog2.setOnChooseListener(new EditDescDialog.OnChooseListener() {
                    @Override
                    public void takeName(String string) {
                        updataUserInfo("introduce",string);
                    }

                });
                break;
            case R.id.ll_tag:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Does nothing until the 1017 response has set myCenterBean with non-null data. The
                // current tag list is passed along as a Serializable extra.
                if (myCenterBean == null || myCenterBean.getData() == null) {
                    return;
                }
                // The cast assumes the tag list returned by getCustomTags is Serializable.
                // onResume refetches the profile, so tags edited on that screen show up on return.
                startActivity(new Intent(this,AddLabelNewActivity.class).putExtra("list",(Serializable) myCenterBean.getData().getCustomTags()));
                break;
            case R.id.iv_header:
                // The flag is set before the permission request because the upload callback reads
                // it much later. Both image clicks use the same permission code, 7, and the same
                // rationale text.
                flag=true;
                PermissionUtils.requestPermission(this, 7, permissionGrant,"用于从相册选择并上传头像或个人主页背景图，需要使用相册权限。");
                break;
            case R.id.iv_bg:
                flag=false;
                PermissionUtils.requestPermission(this, 7, permissionGrant,"用于从相册选择并上传头像或个人主页背景图，需要使用相册权限。");
                break;


        }
    }

    /**
     * Every reply is parsed by request code; the success flag is not consulted. 1163 stores the
     * upload token, 1017 fills the screen, 1273 confirms an edit, and 1276 is received with no
     * action.
     */
    @Override
    public void onResponse(boolean success, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1163:
                UploadTokenBean uploadTokenBean= GsonUtil.getObject(result, UploadTokenBean.class);
                    if (uploadTokenBean.getCode() == 200) {
                        if (uploadTokenBean.getData() != null) {
                            qiNiuToken = "" + uploadTokenBean.getData().getUploadToken();
                        }
                    }
                break;
            case 1017:
                // The reply is parsed before any null check. From here on myCenterBean feeds both
                // this display code and the tag click.
                myCenterBean = GsonUtil.getObject(result, MyCenterBean.class);
                if (myCenterBean.getRetcode() == 200) {
                    if (myCenterBean.getData() != null) {
                        // The top-level background wins. The nested userInfo background is used
                        // only when the top-level one is empty.
                        String backImg=myCenterBean.getData().getBackImg();
                        if(StringUtil.isEmpty(backImg)){
                            if(myCenterBean.getData().getUserInfo()!=null){
                                backImg=myCenterBean.getData().getUserInfo().getBackImg();
                            }
                        }
                            // Each optional field follows the same rule: when it is present its
                            // value is shown and its "01" placeholder view is hidden; when it is
                            // null the placeholder is shown.
                            if(myCenterBean.getData().getUserInfo()!=null){
                            tvName.setText(myCenterBean.getData().getUserInfo().getNickname()); //用户姓名
                            tvInfo.setText("资料完成度"+myCenterBean.getData().getUserInfo().getPercent()+"%");
                            if(myCenterBean.getData().getUserInfo().getIntroduce()!=null){
                                tvDesc.setText(myCenterBean.getData().getUserInfo().getIntroduce());
                                tvDesc01.setVisibility(View.GONE);
                            }else{
                                tvDesc01.setVisibility(View.VISIBLE);
                            }

                                if(myCenterBean.getData().getUserInfo().getSex()!=null){
                                    // Only the code "2" shows 女. Any other non-null value shows 男,
                                    // which matches the picker that posts 1 for 男 and 2 for 女.
                                    if (myCenterBean.getData().getUserInfo().getSex().equals("2")) {
                                        tvSex.setText("女");
                                    } else {
                                        tvSex.setText("男");
                                    }
                                    tvSex01.setVisibility(View.GONE);
                                }else{
                                    tvSex01.setVisibility(View.VISIBLE);
                                }

                                 if(myCenterBean.getData().getUserInfo().getInAddress()!=null){
                                tvAddress.setText(myCenterBean.getData().getUserInfo().getInAddress());
                                tvAddress01.setVisibility(View.GONE);
                                }else{
                                    tvAddress01.setVisibility(View.VISIBLE);
                                }

                                 if(myCenterBean.getData().getUserInfo().getBirthday()!=null){
                                tvBirthday.setText(myCenterBean.getData().getUserInfo().getBirthday()+"");
                                tvBirthday01.setVisibility(View.GONE);
                                 }else{
                                     tvBirthday01.setVisibility(View.VISIBLE);
                                 }

                                if(myCenterBean.getData().getUserInfo().getSchool()!=null){
                                tvSchool.setText(myCenterBean.getData().getUserInfo().getSchool());
                                tvSchool01.setVisibility(View.GONE);
                                }else{
                                    tvSchool01.setVisibility(View.VISIBLE);
                                }

                                // Runs after the inAddress check and overwrites it. When both
                                // province and city are present the text becomes "province city";
                                // otherwise tvAddress01 is made visible again, so this check
                                // decides the placeholder's final state.
                                if(myCenterBean.getData().getUserInfo().getProvinceName()!=null &&myCenterBean.getData().getUserInfo().getCityName()!=null){
                                tvAddress.setText(myCenterBean.getData().getUserInfo().getProvinceName()+" "+myCenterBean.getData().getUserInfo().getCityName());
                                tvAddress01.setVisibility(View.GONE);
                                }else{
                                    tvAddress01.setVisibility(View.VISIBLE);
                                }

                            // The avatar is loaded only for a non-null URL and the background only
                            // for a non-empty one. Otherwise the image views keep what they
                            // already show.
                            if(myCenterBean.getData().getUserInfo().getHeaderImg() != null)
                            ImageLoadUtil.showImgWithDefaultHeader(ivHeader,myCenterBean.getData().getUserInfo().getHeaderImg());//头像
                            if(!StringUtil.isEmpty(backImg))
                            ImageLoadUtil.showImgWithCenterCrop(ivBg,backImg);//背景


                        }
                        // Tags are joined with a leading space before each one. For tags a and b
                        // the text becomes " a b", and with no tags it is empty.
                        String tag="";
                        if(myCenterBean.getData().getCustomTags() != null && myCenterBean.getData().getCustomTags().size() > 0) {
                            for (int i = 0; i < myCenterBean.getData().getCustomTags().size(); i++) {
                                tag=tag+" "+myCenterBean.getData().getCustomTags().get(i).getUserTag();
                            }
                        }
                        tvTag.setText(tag);

                    }
                }
                break;
            case 1273:
                BaseBean bean=GsonUtil.getObject(result,BaseBean.class);
                // A successful edit refetches the whole profile, so the shown values come from the
                // server. A failure shows the server message and leaves earlier local changes,
                // such as tvSex, on screen.
                if(bean.getRetcode()==200){
                    getUserInfo();

                }else{
                    ToastUtil.show(bean.getMsg());
                }
                break;
            case 1276:
                break;
        }

    }


    /**
     * An empty implementation of the callback interface; a token timeout on any request causes no
     * action here.
     */
    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    /*截取全部城市json串*/
    private void initAddress() {
        // Parses the region asset into CityBean provinces and builds the picker lists level by
        // level. Each province adds one label, one city list and one area list, so the three lists
        // stay the same length and share indexes.
        String jsonString = BeautyUtils.readAssetsFile("region.json");
        List<CityBean> data= (List<CityBean>) GsonUtil.fromJson(jsonString, new TypeToken<List<CityBean>>(){}.getType());
        addressList=data;
        for(int i=0;i<data.size();i++){
            options1Items.add(data.get(i).getName());
            ArrayList<String> options2Items_02 = new ArrayList<>();
            ArrayList<ArrayList<String>> options3Items_02 = new ArrayList<>();

            // A province with no cities gets a single "" city and an area list [[""]]. This keeps
            // index 0 valid when the picker later reads options2Items.get(i).get(0).
            if (data.get(i).getCity() != null) {
                for (int j = 0; j < data.get(i).getCity().size(); j++) {
                    String cityName = data.get(i).getCity().get(j).getName();
                    options2Items_02.add(cityName);
                    ArrayList<String> options3Items_03 = new ArrayList<String>();

                    // A city with a null or empty area list gets a single "" area, so every city
                    // still has exactly one inner area list.
                    if (data.get(i).getCity().get(j).getArea() != null && data.get(i).getCity().get(j).getArea().size() != 0) {
                        if (data.get(i).getCity().get(j).getArea().size() > 0) {
                            for (int k = 0; k < data.get(i).getCity().get(j).getArea().size(); k++) {
                                String areaName = data.get(i).getCity().get(j).getArea().get(k).getName();
                                options3Items_03.add(areaName);
                            }
                        }
                    } else {
                        options3Items_03.add("");
                    }
                    options3Items_02.add(options3Items_03);
                }
            } else {
                options2Items_02.add("");
                ArrayList<String> options3Items_03 = new ArrayList<String>();
                options3Items_03.add("");
                options3Items_02.add(options3Items_03);
            }
            options2Items.add(options2Items_02);
            options3Items.add(options3Items_02);
        }
    }
    /**
     * Shows a two-level province and city picker; the area lists are built but not passed to it.
     * On confirm it shows the chosen place and posts province and city ids together in one
     * request.
     */
    private void showPickerAddress() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Saved so the next opening of the picker starts at this selection.
                indexOne = options1;
                indexTwo = options2;
                String areaId = "" ;
                // An empty city label means the province has no cities. In that case the province
                // name is shown instead.
                String opt2=options2Items.get(options1).get(options2);                        //地区*
                if(!StringUtil.isEmpty(opt2)){
                    tvAddress.setText(opt2);
                }else{
                    tvAddress.setText(addressList.get(options1).getName()+"");
                }
                if(!StringUtil.isEmpty(opt2)){
                    tvAddress.setText(opt2);
                }else{
                    tvAddress.setText(addressList.get(options1).getName()+"");
                }

                // Ids are converted to text by concatenation. For a province with cities the city
                // id is sent as cityId; for a province without cities, such as one with id 5, both
                // provinceId and cityId become "5". A province id of 0 with no cities leaves
                // cityId as "".
                String parentId=addressList.get(options1).getId()+"";
                if(addressList.get(options1).getCity()!= null &&addressList.get(options1).getCity().size()>0){
                    areaId=addressList.get(options1).getCity().get(options2).getId() +"";
                }else{
                    if(addressList.get(options1).getId()!=0){
                        areaId=addressList.get(options1).getId()+"";
                    }
                }

                updataUserInfo("provinceId",parentId,"cityId",areaId);

            }
        })
                .setTitleText("城市选择")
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

        // Only the province and city levels are set here, matching the indexes read in the select
        // callback.
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.setSelectOptions(indexOne, indexTwo);
        pvOptions.show();
    }

    /**
     * Posts a single field to the base-info endpoint. The reply comes back as code 1273, and on
     * success the profile is reloaded.
     */
    private void updataUserInfo(String key,String value){
        Map<String, Object> body = new HashMap<>();
        body.put(key,value);
        postJson(body, "https://api.app.example/uc/v1/userinfo/updateBaseInfo", 1273, this);
    }
    /**
     * Two-field form of the same request, used to change province and city together in one call.
     */
    private void updataUserInfo(String key,String value,String key1,String value1){
        Map<String, Object> body = new HashMap<>();
        body.put(key,value);
        body.put(key1,value1);
        postJson(body, "https://api.app.example/uc/v1/userinfo/updateBaseInfo", 1273, this);
    }
    /**
     * The background image goes to a separate endpoint under code 1276, whose reply onResponse
     * accepts with no action.
     */
    private void setBackImg(String backImg){
        Map<String, Object> body = new HashMap<>();
        body.put("backImg",backImg);
        postJson(body, "https://api.app.example/uc/v1/user/center/base/setBackImg", 1276, this);
    }

  /**
   * Index 0 is 男 and index 1 is 女. The chosen label is shown at once and mapped to the sex code
   * sent to the server.
   */
  private void  showPickerSex(){
      //  0:选择男 1：选择女
      ArrayList<String> options1Items= new ArrayList<>();
      options1Items.add("男");
      options1Items.add("女");
      OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
          @Override      //   0:选择男 1：选择女
          public void onOptionsSelect(int options1, int option2, int options3, View v) {
              String ss=options1Items.get(options1);
              tvSex.setText(""+ss);
              // Maps 男 to "1" and 女 to "2", the codes the 1017 handler reads back, where "2" shows
              // 女.
              updataUserInfo("sex", String.valueOf(ss.equals("男")? 1 : 2));
          }
      })
              .setSubmitColor(getResources().getColor(R.color.text_main_green))
              .setCancelColor(getResources().getColor(R.color.gray))
              .build();
      pvOptions.setPicker(options1Items);//一级选择器
      pvOptions.show();
  }

    /**
     * Builds the birthday picker once. It shows only year, month and day, starts on today, and
     * allows dates from 1900-01-01 to 2099-12-31 (Calendar month 11 is December).
     */
    private void initStartTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(TimeUtil.parseStringToDate("1900-01-01"));
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 31);

        mStartDatePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v,int n) {
                // Shows the date as yyyy-MM-dd and posts the same string as "birthday", so the
                // screen and the request use one format.
                tvBirthday.setText(TimeUtil.formatToString(date,"yyyy-MM-dd"));
                mStartDatePickerView.dismiss();
                updataUserInfo("birthday",TimeUtil.formatToString(date,"yyyy-MM-dd"));

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setTitleText("")
                .setTitleSize(20)
                .setTitleColor(getResources().getColor(R.color.text_4C4E4D))
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.text_4C4E4D))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.text_main_green))
                .setContentTextSize(20)
                .setTextColorCenter(getResources().getColor(R.color.text_4C4E4D))
                .setLineSpacingMultiplier((float) 1.8)
                .setDividerColor(getResources().getColor(R.color.divider))
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .build(0);
    }

    /**
     * Refetches the profile on every resume, so changes made on other screens, such as the tag
     * screen, appear when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();

    }
    /**
     * Opens the selector for exactly one image, since the minimum and maximum are both 1, with
     * compression at quality 80 and the camera button hidden. The result arrives in
     * onActivityResult under request code 188.
     */
    private void pickMedia() {
        // 进入相册
        PictureSelector.create(EditInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .theme(R.style.picture_default_style)//主题
                .isWeChatStyle(false)//是否开启微信图片选择风格
                .isWithVideoImage(false)//图片和视频是否可以同选
                .maxSelectNum(1)// 最大图片选择数量 int

                .minSelectNum(1)// 最小选择数量 int
                .maxVideoSelectNum(1) // 视频最大选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(-1)
                .isOriginalImageControl(false)//是否显示原图控制按钮
                .selectionMode(PictureConfig.MULTIPLE)//PictureConfig.SINGLE单选 or PictureConfig.MULTIPLE多选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .compress(true) // 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)// 开启同步 or 异步压缩
                .compressFocusAlpha(false)// 压缩时是否开启像素压缩
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(true)//是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(null)// 是否传入已选图片
                .videoMaxSecond(60 * 5) // 显示多少秒以内的视频or音频也可适用 int
                .cutOutQuality(90)// 裁剪输出质量 int
                .minimumCompressSize(100)// 小于多少kb的图片不压缩 int
                .recordVideoSecond(15)// 录制视频秒数 int
                .setMaxZoneImageSize(5)
                .forResult(188);//结果回调 activityResult code

    }

    /**
     * Handles only the selector's code 188 with RESULT_OK. A cancelled pick, or any other code,
     * uploads nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188:
                if(resultCode== RESULT_OK){
                    selectList.clear();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Every branch sets the compress path to FileUtils.getRealPath of the original
                    // path, so the upload always uses the resolved original file.
                    for (LocalMedia localMedia:selectList){
                        if(!StringUtil.isEmpty(localMedia.getCompressPath())){
                            if("/".equals(localMedia.getCompressPath()) ||localMedia.getCompressPath().length()==1){
                                localMedia.setCompressPath(FileUtils.getRealPath(this, localMedia.getPath()));
                            }else{
                                localMedia.setCompressPath(FileUtils.getRealPath(this, localMedia.getPath()));
                            }
                        }else{
                            localMedia.setCompressPath(FileUtils.getRealPath(this, localMedia.getPath()));
                        }
                    }
                    // Only the first selected image is uploaded, which matches the single-image
                    // limit set in pickMedia.
                    if(selectList.size()>0){
                        upPicload(selectList.get(0).getCompressPath());
                    }

                }
                break;
        }
    }
    /**
     * Uploads one file with the stored token under a key built from userId, the current
     * millisecond time and the file extension, such as <userId>/<millis>.jpg. On success it shows
     * the image and saves its URL as the avatar or the background, depending on flag.
     */
    private void upPicload(String urlpath) {
        final long startTime = System.currentTimeMillis();
        Configuration config = new Configuration.Builder()
                .connectTimeout(30)           // 链接超时
                .responseTimeout(60)          // 服务器响应超时
                .build();
        // The upload manager is created once and reused by later uploads. The second argument, 3,
        // is the concurrency setting.
        if (uploadManager == null) {
            // CONCURRENCY_LOW_CONCURRENCY（3）
            uploadManager = new UploadManager(config, 3) ;
        }
        // The key is cleared first, so the check below always builds a fresh key for each upload.
        keyname ="";
        String filePath = urlpath;
        final File file = new File(filePath);
        long fileSize = file.length();
        final long now = new Date().getTime();
        if (keyname.equals("")) {
            keyname = SharedPreferencesUtils.getParam(this,"userId","")+"/"+ now + "."+FileUtils.getFileFormat(file.getName());
        }
        // The last argument is null, so no extra upload options are passed. The callback reports
        // success or failure through respInfo.
        uploadManager.put(file, keyname, qiNiuToken, new UpCompletionHandler() {
            public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
                final long endTime = System.currentTimeMillis();
                // On success the reply JSON must hold "key" and "hash". If either is missing, a
                // JSONException is raised and the upload is only logged as failed, without
                // changing the image.
                if (respInfo.isOK()) {
                    try {
                        Log.e("zw", jsonData.toString() + respInfo.toString());
                        writeLog("--------------------------------UPTime/ms: " + (endTime - startTime));
                        String fileKey = jsonData.getString("key");
                        String fileHash = jsonData.getString("hash");
                        writeLog("File Key: " + fileKey);
                        writeLog("File Hash: " + fileHash);
                        writeLog("X-Reqid: " + respInfo.reqId);
                        writeLog("X-Via: " + respInfo.xvia);
                        writeLog("--------------------------------\n上传成功");
                        writeLog("--------------------------------\n" + " https://file.app.example/" + keyname);
                        // The public URL is the file host prefix, then the keyname field, then the
                        // "?imageslim" suffix. It is shown locally at once, before the server
                        // confirms the change.
                        String img= "https://file.app.example/" + keyname+"?imageslim";
                        // The avatar goes through updataUserInfo as "headerImg", and the
                        // background goes through setBackImg.
                        if(flag){
                            ImageLoadUtil.showImgWithDefaultHeader(ivHeader,img);
                            updataUserInfo("headerImg",img);
                        }else{
                            ImageLoadUtil.showImgWithDefault(ivBg,img);
                            setBackImg(img);
                        }
                    } catch (JSONException e) {
                        writeLog("\n上传失败");
                        if (jsonData != null)
                            writeLog(jsonData.toString());
                        writeLog("--------------------------------\n上传失败");
                    }
                } else {
                    // A failed upload is only logged. The image views and the profile stay
                    // unchanged.
                    writeLog(respInfo.toString());
                    if (jsonData != null)
                        writeLog(jsonData.toString());
                    writeLog("--------------------------------\n上传失败");
                }
            }
        }, null);
    }
    /**
     * Routes all upload diagnostics to LogUtil.e under one fixed tag.
     */
    private void writeLog(String toString) {
        LogUtil.e("ceshiUpload",toString);
    }

}
