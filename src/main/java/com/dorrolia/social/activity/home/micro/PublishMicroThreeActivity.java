/*
 * Lets the user fill in and submit a notice, either as a new post or as an edit of an existing
 * one: a title, a detail text, a category, a place, an extra description, pay and up to nine
 * images. init reads the intent, sets up the image grid and loads the bundled region tree into the
 * picker lists; in edit mode it fetches the saved notice so initEditData can prefill the form
 * before the category list is fetched. Bottom sheets and an options picker write the category,
 * place and pay choices into shared id and money fields, and doAction later copies those fields
 * into the request. On confirm the form is validated, then publishNotice starts an upload chain in
 * which uploadFile and the 1022 branch of onResponse hand off to each other, advancing count
 * through selectList and collecting attachment URLs in imageBeanList before doAction posts. Each
 * request passes this activity as its callback, and onResponse routes the replies by request code.
 */
package com.dorrolia.social.activity.home.micro;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.PostVideoPlayerActivity;
import com.dorrolia.social.adapter.GridImageAdapter;
import com.dorrolia.social.adapter.NoticeFeeTypeAdapter;
import com.dorrolia.social.adapter.NoticeTypeAdapter;
import com.dorrolia.social.bean.ActiveDetailBean;
import com.dorrolia.social.bean.CityBean;
import com.dorrolia.social.bean.ConfigJsonBean;
import com.dorrolia.social.bean.NoticeFeeTypeBean;
import com.dorrolia.social.bean.NoticeImageBean;
import com.dorrolia.social.bean.NoticeTypeBean;
import com.dorrolia.social.bean.PublishNoticeSuccessBean;
import com.dorrolia.social.bean.UploadSuccessBean;
import com.dorrolia.social.bean.event.NoticeCenterEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.KeyboardUtils;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PictureSelectorGlideEngine;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.UiUtil;
import com.dorrolia.social.util.ViewUtils;
import com.dorrolia.social.widget.LabelsView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for composing a notice; it also acts as the network callback for every request it sends.
 */
public class PublishMicroThreeActivity extends BaseActivity implements NetCallBack {
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    /*标题*/
    @BindView(R.id.edit_title)
    EditText editTitle;
    /*详情*/
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    //类型
    @BindView(R.id.tv_selected_type)
    TextView tvSelectedType;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    //地点
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    //剧本
    @BindView(R.id.edit_juben)
    EditText editJuben;
    //费用
    @BindView(R.id.ll_fee)
    LinearLayout llFee;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    //照片
    @BindView(R.id.imageRecyclerView)
    RecyclerView imageRecyclerView;

    /**
     * Drives the three-column image grid; its list is replaced whenever the picker returns or edit
     * data arrives.
     */
    private GridImageAdapter mAdapter;
    private GridImageAdapter coverAdapter;

    /**
     * Media shown in the grid and uploaded on confirm, in this order. onActivityResult replaces it
     * with a new list object, so the adapter is handed the list again each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;


    /**
     * 最大图片选择数量
     */
    private final int maxSelectNum = 9;

    /**
     * 选择的类型
     */
    private int chooseMode = PictureMimeType.ofImage();
    /**
     * Attachments sent with the notice, rebuilt on every confirm; sortNum runs 1, 2, 3… in
     * selectList order.
     */
    private List<NoticeImageBean> imageBeanList = new ArrayList<>();
    private List<NoticeTypeBean.DataBean.ChildrenBean> noticeList = new ArrayList<>();
    /**
     * Top-level categories with their children. The 1037 reply fills it with the entry whose id is
     * "1", and the selection flags on these objects persist across openings of the type sheet.
     */
    private List<NoticeTypeBean.DataBean> typeList = new ArrayList<>();

    /**
     * Parsed region tree; its indexes line up with options1Items, options2Items and options3Items,
     * so a picker position maps straight back to a region id.
     */
    private List<CityBean> addressList = new ArrayList<>();

    /**
     * Picker columns: province names; per province its city names; per city its area names. A
     * province or city without children gets a single "" entry, so every index stays valid.
     */
    private List<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private List<LocalMedia> coverList = new ArrayList<>();

    /**
     * Ids travel as strings. init overwrites the "1" default of firstCateId with the "firstCateId"
     * extra, which is null when the extra is absent. moneyUnit keeps its default until a unit is
     * tapped in the fee sheet or edit data sets it.
     */
    private String provinceId = "", cityId = "", districtId = "", secondCateId = "", firstCateId = "1", minMoney = "", maxMoney = "", moneyUnit = "天";

    /**
     * Joined with commas into the areaLimit field when non-empty.
     */
    private List<String> addressIds = new ArrayList<>();

    /**
     * True when the intent carried a non-empty notice id; together with isRePublish it picks the
     * edit or the publish request.
     */
    private boolean isEdit;

    private String id;

    /**
     * 1 = fixed amount, 3 = range, 4 = negotiable, as set by the fee sheet buttons. It stays 0
     * until the fee sheet opens or edit data sets it, and doAction adds no amount fields for 0.
     */
    private int feeType;
    private Date selectedEndDate;
    private Date selectedStartDate;
    /**
     * Saved notice from the detail reply, read once by initEditData.
     */
    private ActiveDetailBean.DataBean itemBean;
    private int sex;
    /**
     * Index into selectList of the next item to upload; after each success it also serves as that
     * item's 1-based sortNum.
     */
    private int count;
    private boolean isAge;
    private boolean isRePublish;
    private boolean isArea;
    private BottomSheetDialog ageDialog;
    private BottomSheetDialog highDialog;
    private BottomSheetDialog sexDialog;
    private TimePickerView mStartDatePickerView;
    private TimePickerView mEndDatePickerView;
    private TimePickerView mFinishDatePickerView;

    /**
     * Called by BaseActivity to set up the screen. Edit mode is derived from the intent first,
     * because it decides which request runs at the end.
     */
    @Override
    protected void init() {
        // Status bar white with dark icons, title bar pushed below it.
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white).statusBarDarkFont(true).
                navigationBarDarkIcon(true).init();
        // A non-empty id means an existing notice is being edited.
        id = getIntent().getStringExtra("id");
        if (!StringUtil.isEmpty(id)) {
            isEdit = true;
        }
        // A republish keeps isEdit for prefilling but still sends a new publish request in
        // doAction.
        isRePublish = getIntent().getBooleanExtra("isRePublish", false);
        firstCateId = getIntent().getStringExtra("firstCateId");
        // Three columns; setSelectMax(9) matches the 9 passed to pickMedia from the add tile.
        GridLayoutManager manager1 = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        imageRecyclerView.setLayoutManager(manager1);
        mAdapter = new GridImageAdapter(this, onAddPicClickListener);
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(9);
        imageRecyclerView.setAdapter(mAdapter);

        // A tap on a grid item previews it: getMimeType returning 2 is treated as video and opened
        // in PostVideoPlayerActivity with its path; anything else opens PictureSelector's
        // full-screen preview at that position.
        mAdapter.setOnItemClickListener((position, v) -> {
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                if (mimeType != 2) {
                    PictureSelector.create(PublishMicroThreeActivity.this)
                            .themeStyle(themeId)
                            .setRequestedOrientation(-1)
                            .isNotPreviewDownload(true)
                            .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                            .openExternalPreview(position, selectList);
                } else {
                    Intent intent = new Intent(PublishMicroThreeActivity.this, PostVideoPlayerActivity.class);
                    intent.putExtra("url", media.getPath());
                    startActivity(intent);
                }
            }
        });
        // Removes the entry here only when the adapter reports a single item and selectList still
        // has entries.
        mAdapter.setItemDeleteListener((position, v) -> {
            if (mAdapter.getItemCount() == 1 && selectList.size() > 0) {
                selectList.remove(position);
            }
        });

        // Runs synchronously from assets, so the place picker has data before any network reply
        // arrives.
        initAddress();

        // In edit mode the category list is fetched from initEditData after the ids are known;
        // otherwise it is fetched right away.
        if (isEdit) {
            getItemDetail();
        } else {
            getTypeList();
        }

        // Requested on every open under request code 1148.
        getHoliday();


    }

    /**
     * Festival list request; the map only carries a placeholder key so the JSON body is not empty.
     */
    private void getHoliday() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("default", "");
        postJson(paramsMap, "https://api.notice-app.example/uc/v1/notice/festival/list", 1148, this);
    }

    /**
     * The reply arrives under 1010, sets itemBean and calls initEditData.
     */
    private void getItemDetail() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("noticeId", id);
        postJson(paramsMap, "https://api.notice-app.example/uc/v1/notice/detail/query", 1010, this);
    }

    /**
     * Prefills the form from itemBean. Attachments become LocalMedia whose path and compressPath
     * are both the stored URL, so uploadFile sees "http" and reuses them instead of uploading
     * again.
     */
    private void initEditData() {
        editTitle.setText(itemBean.getTitle());
        editContent.setText(itemBean.getDetail());
        if (itemBean.getAttaches() != null && itemBean.getAttaches().size() > 0) {
            selectList.clear();
            for (int i = 0; i < itemBean.getAttaches().size(); i++) {
                LocalMedia media = new LocalMedia();
                media.setPath(itemBean.getAttaches().get(i).getAttacheUrl());
                media.setCompressPath(itemBean.getAttaches().get(i).getAttacheUrl());
                // The stored sortNum is kept as the media position.
                media.setPosition(itemBean.getAttaches().get(i).getSortNum());
                selectList.add(media);
            }
            mAdapter.notifyDataSetChanged();
        }
        firstCateId = itemBean.getFirstCateId();
        secondCateId = itemBean.getSecondCateId();
        editJuben.setText(itemBean.getExtraDesc());
        tvSelectedType.setText(itemBean.getSecondCateName());
        // Fetched after the category ids are set so initType can mark the saved choice when the
        // sheet opens.
        getTypeList();
        // "" + turns the numeric ids into the string form doAction sends.
        provinceId = "" + itemBean.getProvinceId();
        cityId = "" + itemBean.getCityId();
        districtId = "" + itemBean.getDistrictId();
        tvAddress.setText(itemBean.getAddress());
        // The label text comes from UiUtil, so it no longer equals the fee placeholder and the
        // confirm check passes.
        tvFee.setText(UiUtil.getPayMoneyByType(itemBean.getMoneyType(), itemBean.getMinMoney(), itemBean.getMaxMoney(), itemBean.getMoneyUnit()));
        feeType = itemBean.getMoneyType();
        moneyUnit = itemBean.getMoneyUnit();
        // The (int) cast drops any fraction, e.g. 150.5 becomes "150". For type 4 both amounts
        // keep their earlier values, and doAction sends "0" for them anyway.
        if (feeType == 1) {
            minMoney = "" + (int) itemBean.getMinMoney();
        } else if (feeType == 3) {
            minMoney = "" + (int) itemBean.getMinMoney();
            maxMoney = "" + (int) itemBean.getMaxMoney();
        }
    }

    /**
     * Turns region.json into the three parallel picker lists. Example: province A with city B
     * (areas X, Y) and city C (no areas) gives options1Items [A], options2Items [[B, C]],
     * options3Items [[[X, Y], [""]]].
     */
    private void initAddress() {
        // The TypeToken keeps the generic List<CityBean> type for Gson.
        List<CityBean> list = GsonUtil.fromJson(readAssetsFile("region.json"),
                new TypeToken<List<CityBean>>() {}.getType());
        addressList = list;
        for (int i = 0; i < list.size(); i++) {
            options1Items.add(list.get(i).getName());
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> areaNamesByCity = new ArrayList<>();
            // A province without a city list gets one "" city holding one "" area, so its column
            // is never empty.
            if (list.get(i).getCity() != null) {
                for (int n = 0; n < list.get(i).getCity().size(); n++) {
                    cityNames.add(list.get(i).getCity().get(n).getName());
                    ArrayList<String> areaNames = new ArrayList<>();
                    // A city with a null or empty area list gets a single "" area for the same
                    // reason.
                    if (list.get(i).getCity().get(n).getArea() != null
                            && list.get(i).getCity().get(n).getArea().size() != 0) {
                        if (list.get(i).getCity().get(n).getArea().size() > 0) {
                            for (int k = 0; k < list.get(i).getCity().get(n).getArea().size(); k++) {
                                areaNames.add(list.get(i).getCity().get(n).getArea().get(k).getName());
                            }
                        }
                    } else {
                        areaNames.add("");
                    }
                    areaNamesByCity.add(areaNames);
                }
            } else {
                cityNames.add("");
                ArrayList<String> areaNames = new ArrayList<>();
                areaNames.add("");
                areaNamesByCity.add(areaNames);
            }
            options2Items.add(cityNames);
            options3Items.add(areaNamesByCity);
        }
    }


    /**
     * Reads an asset file as UTF-8 and joins its lines with no separators, which is harmless for
     * JSON. On an IOException it returns whatever was read so far, "" if nothing.
     */
    public String readAssetsFile(String fileName) {
        String content = "";
        InputStream is = null;
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try {
            is = getAssets().open(fileName);
            br = new BufferedReader(new InputStreamReader(is, "utf-8"));
            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Both the stream and the reader are closed in finally, and a failure while
                // closing is only logged.
                if (is != null)
                    is.close();
                if (br != null)
                    br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        content = sb.toString();
        return content;
    }

    /**
     * The add tile opens the picker with room for nine items and request code 188, which
     * onActivityResult matches.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            pickMedia(9, 188);
        }
    };

    /**
     * The parameter id is the activity request code, not the notice id field. Only images can be
     * picked (chooseMode), several at a time with at least one. Selecting selectList marks the
     * current items, so the result is the whole new selection rather than an addition. Pictures
     * are compressed at quality 80.
     */
    private void pickMedia(int max, int id) {
        PictureSelector.create(this)
                .openGallery(chooseMode)
                .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .theme(themeId)
                .isWeChatStyle(false)
                .isWithVideoImage(false)
                .maxSelectNum(max)
                .minSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(3)
                .isReturnEmpty(false)
                .setRequestedOrientation(-1)
                .isOriginalImageControl(false)
                .selectionMode(PictureConfig.MULTIPLE)
                .isSingleDirectReturn(true)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .compressQuality(80)
                .synOrAsy(true)
                .compressFocusAlpha(false)
                .hideBottomControls(false)
                .isGif(true)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .openClickSound(false)
                .selectionMedia(selectList)
                .videoMaxSecond(300)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .recordVideoSecond(15)
                .setMaxZoneImageSize(20)
                .forResult(id);


    }

    /**
     * Handles the picker result for code 188 only; a cancelled pick leaves the grid unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 188) {
            if (resultCode == RESULT_OK) {
                // The returned list replaces the selection wholesale, which is why it is handed to
                // the adapter again.
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    // Whichever branch runs, compressPath ends up as the real file path resolved
                    // from media.getPath(); uploadFile later opens that path as a File.
                    if (StringUtil.isEmpty(media.getCompressPath())) {
                        media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                    } else {
                        if ("/".equals(media.getCompressPath()) || media.getCompressPath().length() == 1) {
                            media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                        } else {
                            media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                        }
                    }

                }
                mAdapter.setList(selectList);
                mAdapter.notifyDataSetChanged();
                int imgNum = selectList.size();
            }
        }
    }

    /**
     * The reply arrives under 1037 and fills typeList; the map holds only a placeholder key.
     */
    private void getTypeList() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("test", "");
        postJson(paramsMap, "https://api.notice-app.example/uc/v1/noticecate/queryall", 1037, this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Layout id that BaseActivity inflates for this screen.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_publish_notice_three;
    }


    /**
     * Single click handler for back, confirm and the three choice rows.
     */
    @OnClick({R.id.ll_back, R.id.tv_confirm, R.id.ll_type, R.id.ll_address, R.id.ll_fee})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Checks run in screen order and stop at the first gap. Type, place and pay are judged
            // unset while their labels still show the placeholder texts written by the layout or
            // reset by the type sheet.
            case R.id.tv_confirm:
                if (StringUtil.isEmpty(editTitle.getText().toString().trim())) {
                    toast("请输入标题");
                    return;
                }
                if (StringUtil.isEmpty(editContent.getText().toString().trim())) {
                    toast("请输入详细要求");
                    return;
                }
                if ("选择类型".equals(tvSelectedType.getText().toString())) {
                    toast("请选择类型");
                    return;
                }
                if ("选择地点".equals(tvAddress.getText().toString())) {
                    toast("请选地点");
                    return;
                }



                if ("请选择".equals(tvFee.getText().toString())) {
                    toast("请选待遇");
                    return;
                }

                // The fast-click guard comes after validation, so only a tap that would really
                // publish is throttled.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                publishNotice();


                break;
            case R.id.ll_type:
                // The keyboard is hidden before a sheet or picker covers the fields.
                KeyboardUtils.hideKeyboard(llAddress);
                initType();
                break;
            case R.id.ll_address:
                KeyboardUtils.hideKeyboard(llAddress);
                showPickerView();
                break;
            case R.id.ll_fee:
                KeyboardUtils.hideKeyboard(llFee);
                // Focus moves to the fee row so no text field keeps focus beneath the sheet.
                llFee.setFocusable(true);
                llFee.setFocusableInTouchMode(true);
                llFee.requestFocus();
                initFee();
                break;

            default:
                break;
        }
    }

    /**
     * Resets count and imageBeanList so a second confirm, for example after a failed upload,
     * starts from the first image again.
     */
    private void publishNotice() {
        count = 0;
        imageBeanList.clear();
        if (selectList.size() > 0) {
            uploadFile();
        } else {
            doAction();
        }
    }

    /**
     * Step of the upload chain. Example with [remote URL, local file]: count 0 holds "http", so it
     * is added with sortNum 1 and the method recurses; count 1 is posted as a file; the 1022 reply
     * raises count to 2, adds sortNum 2 and calls back here; 2 + 1 > 2, so doAction runs.
     */
    private void uploadFile() {

        if (count + 1 > selectList.size()) {
            LogUtil.e("imageBeanList", GsonUtil.getJson(imageBeanList));
            hideProgressNoMiss();
            doAction();
        } else {
            // Items whose compressPath contains "http" are already on the server and are recorded
            // without uploading.
            if (selectList.get(count).getCompressPath().contains("http")) {
                String url = selectList.get(count).getCompressPath();
                count++;
                NoticeImageBean noticeImageBean = new NoticeImageBean();
                noticeImageBean.setAttacheUrl(url);
                noticeImageBean.setSortNum(count);
                imageBeanList.add(noticeImageBean);
                uploadFile();
            } else {
                // The progress dialog stays up while the file is posted and is hidden when the
                // 1022 reply comes back.
                showProgressNoMiss("");

                File file = new File(selectList.get(count).getCompressPath());

                HashMap<String, Object> paramsMap = new HashMap<>();
                // Code 1022 routes the reply to the branch of onResponse that continues this
                // chain.
                postFile(paramsMap, "https://api.notice-app.example/uc/v1/qiniu/upload", 1022, file, this);
            }
        }
    }


    /**
     * Builds the notice request from the form and the shared fields; type and status are fixed at
     * 1.
     */
    private void doAction() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", 1);
        paramsMap.put("title", editTitle.getText().toString());
        paramsMap.put("detail", editContent.getText().toString());
        paramsMap.put("firstCateId", firstCateId);
        paramsMap.put("secondCateId", secondCateId);
        paramsMap.put("provinceId", provinceId);
        paramsMap.put("cityId", cityId);
        paramsMap.put("districtId", districtId);
        paramsMap.put("extraDesc", editJuben.getText().toString());
        paramsMap.put("address", tvAddress.getText().toString());
        paramsMap.put("moneyType", feeType);
        // Fixed pay sends "0" as its maximum, a range sends both bounds, and both carry the unit;
        // negotiable sends zero amounts and no unit.
        switch (feeType) {
            case 1:
                paramsMap.put("minMoney", minMoney);
                paramsMap.put("maxMoney", "0");
                paramsMap.put("moneyUnit", moneyUnit);
                break;
            case 3:
                paramsMap.put("minMoney", minMoney);
                paramsMap.put("maxMoney", maxMoney);
                paramsMap.put("moneyUnit", moneyUnit);
                break;
            case 4:
                paramsMap.put("minMoney", "0");
                paramsMap.put("maxMoney", "0");
                break;
        }

        if (imageBeanList.size() > 0) {
            paramsMap.put("attaches", imageBeanList);
        } else {
            paramsMap.put("attaches", imageBeanList);
        }
        paramsMap.put("status", 1);

        // Example: ["a", "b", "c"] becomes "a,b,c".
        if (addressIds.size() > 0) {
            String str = "";
            for (int i = 0; i < addressIds.size(); i++) {
                if (i == 0) {
                    str = addressIds.get(i);
                } else {
                    str = str + "," + addressIds.get(i);
                }
            }
            paramsMap.put("areaLimit", str);

        }
        // Only a real edit carries the id and goes to the edit request (1051); a republish or a
        // new notice goes to publish (1038).
        if (isEdit && !isRePublish) {
            paramsMap.put("id", id);
            postJson(paramsMap, "https://api.notice-app.example/uc/v1/notice/edit", 1051, this);
        } else {
            postJson(paramsMap, "https://api.notice-app.example/uc/v1/notice/publish", 1038, this);
        }

    }

    /**
     * State of the fee sheet; beansList holds the units filled by the 1054 reply.
     */
    private List<NoticeFeeTypeBean> beansList = new ArrayList<>();
    private NoticeFeeTypeAdapter noticeFeeTypeAdapter;
    private BottomSheetDialog feeDialog;
    private RecyclerView fee_recyclerView;

    /**
     * Shows the pay sheet. previousFeeType is restored if the sheet is closed or cancelled, so
     * only confirm commits a new type. Each call inflates a new view and adapter and fetches the
     * unit list again.
     */
    private void initFee() {
        final int previousFeeType = feeType;
        // Fixed pay is the starting choice each time the sheet opens.
        feeType = 1;
        TextView tv_one;
        TextView tv_two;
        TextView tv_gd_fee;
        EditText edit_ask;
        LinearLayout ll_ask;
        LinearLayout ll_fee_uni;
        TextView tv_no_ask;
        View view = View.inflate(this, R.layout.dialog_fee, null);
        ImageView closeView = view.findViewById(R.id.iv_close);
        TextView confirmView = view.findViewById(R.id.tv_confirm);

        tv_gd_fee = view.findViewById(R.id.tv_gd_fee);
        tv_one = view.findViewById(R.id.tv_one);
        tv_two = view.findViewById(R.id.tv_two);
        EditText edit_start;
        EditText edit_end;
        edit_start = view.findViewById(R.id.edit_start);
        edit_end = view.findViewById(R.id.edit_end);
        edit_ask = view.findViewById(R.id.edit_ask);

        ll_ask = view.findViewById(R.id.ll_ask);
        tv_no_ask = view.findViewById(R.id.tv_no_ask);
        ll_fee_uni = view.findViewById(R.id.ll_fee_uni);

        fee_recyclerView = view.findViewById(R.id.fee_recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fee_recyclerView.setLayoutManager(mLayoutManager);
        noticeFeeTypeAdapter = new NoticeFeeTypeAdapter(R.layout.item_notice_fee_type, beansList);
        fee_recyclerView.setAdapter(noticeFeeTypeAdapter);
        // Single selection of the unit: every flag is cleared, then the tapped one is set and its
        // name becomes moneyUnit at once, even if the sheet is later closed.
        noticeFeeTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < beansList.size(); i++) {
                    beansList.get(i).setSelected(false);
                }
                moneyUnit = beansList.get(position).getName();

                beansList.get(position).setSelected(true);

                noticeFeeTypeAdapter.notifyDataSetChanged();

            }
        });


        get(new HashMap<>(), "https://file.notice-app.example/conf.json", 1054, this);


        // Fixed pay: shows the single amount field and hides the range row and the negotiable
        // text.
        tv_gd_fee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feeType = 1;
                tv_gd_fee.setBackgroundResource(R.drawable.bg_fc_18);
                tv_gd_fee.setTextColor(getResources().getColor(R.color.white));

                tv_one.setBackgroundResource(R.drawable.btn_eff_18);
                tv_one.setTextColor(getResources().getColor(R.color.text_7E7682));

                tv_two.setBackgroundResource(R.drawable.btn_eff_18);
                tv_two.setTextColor(getResources().getColor(R.color.text_7E7682));

                edit_ask.setVisibility(View.VISIBLE);
                ll_ask.setVisibility(View.GONE);
                ll_fee_uni.setVisibility(View.VISIBLE);
                tv_no_ask.setVisibility(View.GONE);
                ll_fee_uni.setVisibility(View.VISIBLE);

            }
        });
        // Range: shows the start/end row and the unit row and hides the single amount field.
        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feeType = 3;
                tv_gd_fee.setBackgroundResource(R.drawable.btn_eff_18);
                tv_gd_fee.setTextColor(getResources().getColor(R.color.text_7E7682));

                tv_one.setBackgroundResource(R.drawable.bg_fc_18);
                tv_one.setTextColor(getResources().getColor(R.color.white));

                tv_two.setBackgroundResource(R.drawable.btn_eff_18);
                tv_two.setTextColor(getResources().getColor(R.color.text_7E7682));

                ll_ask.setVisibility(View.VISIBLE);
                ll_fee_uni.setVisibility(View.VISIBLE);
                tv_no_ask.setVisibility(View.GONE);
                edit_ask.setVisibility(View.GONE);

            }
        });
        // Negotiable: hides every amount and unit input and shows only the negotiable text.
        tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feeType = 4;
                tv_gd_fee.setBackgroundResource(R.drawable.btn_eff_18);
                tv_gd_fee.setTextColor(getResources().getColor(R.color.text_7E7682));

                tv_one.setBackgroundResource(R.drawable.btn_eff_18);
                tv_one.setTextColor(getResources().getColor(R.color.text_7E7682));

                tv_two.setBackgroundResource(R.drawable.bg_fc_18);
                tv_two.setTextColor(getResources().getColor(R.color.white));

                ll_ask.setVisibility(View.GONE);
                ll_fee_uni.setVisibility(View.GONE);
                tv_no_ask.setVisibility(View.VISIBLE);
                edit_ask.setVisibility(View.GONE);

            }
        });
        // Commits the amounts and the label. Examples: fixed "100" with unit U shows "100/U";
        // range 100 to 200 shows "100-200/U". Negotiable only sets the label.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feeType == 1) {
                    if (StringUtil.isEmpty(edit_ask.getText().toString())) {
                        toast("请填写费用");
                        return;
                    }
                    minMoney = edit_ask.getText().toString();
                    tvFee.setText(edit_ask.getText().toString() + "/" + moneyUnit);
                } else if (feeType == 3) {
                    if (StringUtil.isEmpty(edit_start.getText().toString()) || StringUtil.isEmpty(edit_end.getText().toString())) {
                        toast("请填写费用");
                        return;
                    }
                    minMoney = edit_start.getText().toString();
                    maxMoney = edit_end.getText().toString();
                    tvFee.setText(edit_start.getText().toString() + "-" + edit_end.getText().toString() + "/" + moneyUnit);
                } else {
                    tvFee.setText("费用协商");
                }
                // dismiss, not cancel, so the cancel listener does not roll back the type just
                // confirmed.
                feeDialog.dismiss();
            }
        });
        // Rolls back to the type that was set before the sheet opened.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击关闭，dialog消失
                feeType = previousFeeType;
                feeDialog.dismiss();
            }
        });

        feeDialog = new BottomSheetDialog(this, R.style.dialog);
        feeDialog.setContentView(view);
        feeDialog.setCanceledOnTouchOutside(true);
        // Back or an outside touch cancels the sheet, which rolls the type back as well.
        feeDialog.setOnCancelListener(dialog -> feeType = previousFeeType);
        // Undoes the 0.5 dimming applied to the activity window before show.
        feeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                params.alpha = 1;
                dialogWindow.setAttributes(params);
            }
        });
        // The content view's parent exists only after setContentView, and that is the view
        // BottomSheetBehavior attaches to.
        View parent = (View) view.getParent();
        final BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        int peekHeight;
        // Peek height is 615 dp, turned into pixels for this screen.
        peekHeight = ViewUtils.dip2px(this, 615);
        behavior.setPeekHeight(peekHeight);

        // Dims the activity window behind the sheet; the dismiss listener sets it back to 1.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.alpha = 0.5f;
        dialogWindow.setAttributes(params);
        feeDialog.show();
    }


    private OptionsPickerView pickerView;

    /**
     * Place picker with two levels, since setPicker gets only the province and city lists. The
     * label is the province and city names joined without a separator.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1)
                        + options2Items.get(options1).get(options2);
                tvAddress.setText(tx);
                // The ids are read from addressList at the same indexes the picker reports.
                provinceId = "" + addressList.get(options1).getId();
                // cityId changes only when the province has cities and districtId only when that
                // city has areas; otherwise the earlier ids remain.
                if (addressList.get(options1).getCity() != null && addressList.get(options1).getCity().size() > 0) {
                    cityId = "" + addressList.get(options1).getCity().get(options2).getId();
                    if (addressList.get(options1).getCity().get(options2).getArea() != null &&
                            addressList.get(options1).getCity().get(options2).getArea().size() > 0) {
                        districtId = "" + addressList.get(options1).getCity().get(options2).getArea().get(options3).getId();
                    }
                }

            }
        }).setTitleText("城市选择").setDividerColor(getResources().getColor(R.color.divider))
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

        pickerView.setPicker(options1Items, options2Items);//二级选择器
        pickerView.show();
    }


    private BottomSheetDialog noticeTypeDialog;
    private RecyclerView rvType;
    private LabelsView labels;

    private NoticeTypeAdapter noticeTypeAdapter;


    /**
     * Shows the category sheet over typeList. It marks the saved top-level and child choice, and a
     * child must be picked before it can be confirmed.
     */
    private void initType() {
        View view = View.inflate(this, R.layout.dialog_notice_type, null);
        ImageView closeView = view.findViewById(R.id.iv_close);
        TextView sureView = view.findViewById(R.id.tv_right_sure);
        labels = view.findViewById(R.id.labels);
        rvType = view.findViewById(R.id.rvType);
        noticeTypeAdapter = new NoticeTypeAdapter(R.layout.item_notice_type, typeList);
        rvType.setLayoutManager(new LinearLayoutManager(this));
        rvType.setAdapter(noticeTypeAdapter);
        // Preselection matches ids as strings; if firstCateId is empty nothing is marked.
        if (!StringUtil.isEmpty(firstCateId)) {
            for (int i = 0; i < typeList.size(); i++) {
                if (typeList.get(i).getId().equals(firstCateId)) {
                    typeList.get(i).setSelected(true);
                    if (!StringUtil.isEmpty(secondCateId)) {
                        for (int n = 0; n < typeList.get(i).getChildren().size(); n++) {
                            if (typeList.get(i).getChildren().get(n).getId().equals(secondCateId)) {
                                typeList.get(i).getChildren().get(n).setSelected(true);
                            }
                        }
                    }
                }
            }
        }

        // Tapping a top-level row selects only that row and resets both ids, the label and every
        // child flag, so a child has to be picked again under it.
        noticeTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_top) {
                    for (int i = 0; i < typeList.size(); i++) {
                        typeList.get(i).setSelected(false);
                    }
                    typeList.get(position).setSelected(true);

                    noticeTypeAdapter.notifyDataSetChanged();
                    tvSelectedType.setText("选择类型");
                    secondCateId = "";
                    firstCateId = "";
                    for (int i = 0; i < typeList.size(); i++) {
                        for (int n = 0; n < typeList.get(i).getChildren().size(); n++) {
                            typeList.get(i).getChildren().get(n).setSelected(false);
                        }
                    }

                }

            }
        });
        // Picking a child sets the label and both ids, then clears every child flag and sets only
        // the ones with the picked id.
        noticeTypeAdapter.setOnPickerListener(new NoticeTypeAdapter.OnPickerListener() {
            @Override
            public void onPick(NoticeTypeBean.DataBean.ChildrenBean item, String firstId) {
                tvSelectedType.setText(item.getCateName());
                secondCateId = item.getId();
                firstCateId = firstId;
                LogUtil.e("secondCateId", secondCateId);
                LogUtil.e("firstCateId", firstCateId);
                for (int i = 0; i < typeList.size(); i++) {
                    for (int n = 0; n < typeList.get(i).getChildren().size(); n++) {
                        typeList.get(i).getChildren().get(n).setSelected(false);
                    }
                }

                for (int i = 0; i < typeList.size(); i++) {
                    for (int n = 0; n < typeList.get(i).getChildren().size(); n++) {
                        if (typeList.get(i).getChildren().get(n).getId().equals(item.getId())) {
                            typeList.get(i).getChildren().get(n).setSelected(true);
                        }
                    }
                }

            }
        });

        // Confirm closes the sheet only when a child id is set; the ids were already written by
        // onPick.
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(secondCateId)) {
                    toast("请选择");
                    return;
                }
                noticeTypeDialog.dismiss();

            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击关闭，dialog消失
                noticeTypeDialog.dismiss();
            }
        });
        // With setCancelable(false) set last, neither back nor an outside touch closes the sheet;
        // only the close and confirm buttons do.
        noticeTypeDialog = new BottomSheetDialog(this, R.style.dialog);
        noticeTypeDialog.setContentView(view);
        noticeTypeDialog.setCanceledOnTouchOutside(true);
        noticeTypeDialog.setCancelable(false);
        // Restores window brightness and hides the keyboard when the sheet goes away.
        noticeTypeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                params.alpha = 1;
                dialogWindow.setAttributes(params);
                KeyboardUtils.hideKeyboard(llType);
            }
        });
        View parent = (View) view.getParent();
        final BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        int peekHeight;
        // Peek height is 622 dp.
        peekHeight = ViewUtils.dip2px(this, 622);
        behavior.setPeekHeight(peekHeight);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.alpha = 0.5f;
        dialogWindow.setAttributes(params);
        noticeTypeDialog.show();
    }


    @Override
    public void tokenTimeOut(int requestCode) {

    }

    /**
     * Dispatches each reply on its request code; each body is parsed with Gson and a retcode of
     * 200 counts as success.
     */
    @Override
    public void onResponse(boolean success, int requestCode, String result) throws Exception {
        // Upload reply: count goes up before it is stored as sortNum, so the first file gets 1.
        // The next uploadFile call continues the chain; on a failed retcode the chain stops with
        // the message shown.
        if (requestCode == 1022) {
            hideProgressNoMiss();
            UploadSuccessBean uploadSuccessBean = GsonUtil.getObject(result, UploadSuccessBean.class);
            if (uploadSuccessBean.getRetcode() == 200) {
                if (uploadSuccessBean.getData() != null) {
                    count++;
                    String url = uploadSuccessBean.getData().getUrl();
                    NoticeImageBean noticeImageBean = new NoticeImageBean();
                    noticeImageBean.setAttacheUrl(url);
                    noticeImageBean.setSortNum(count);
                    imageBeanList.add(noticeImageBean);
                    uploadFile();
                }
            } else {
                toast("" + uploadSuccessBean.getMsg());
            }

        } else if (requestCode == 1037) {
            // Keeps only the top-level category with id "1". The list is cleared only when the
            // reply carries data, so an empty reply leaves the old list.
            NoticeTypeBean noticeTypeBean = GsonUtil.getObject(result, NoticeTypeBean.class);
            if (noticeTypeBean.getRetcode() == 200) {
                if (noticeTypeBean.getData() != null && noticeTypeBean.getData().size() > 0) {
                    typeList.clear();
                    for (int i = 0; i < noticeTypeBean.getData().size(); i++) {
                        if (noticeTypeBean.getData().get(i).getId().equals("1")) {
                            typeList.add(noticeTypeBean.getData().get(i));
                        }
                    }
                }
            }
        } else if (requestCode == 1038) {
            // A new notice ends the screen once published.
            PublishNoticeSuccessBean publishNoticeSuccessBean = GsonUtil.getObject(result, PublishNoticeSuccessBean.class);
            if (publishNoticeSuccessBean.getRetcode() == 200) {
                toast("发布成功");
                finish();
            } else {
                toast("" + publishNoticeSuccessBean.getMsg());
            }
        } else if (requestCode == 1051) {
            // After an edit, a NoticeCenterEvent on the default EventBus tells subscribers to
            // refresh before the screen closes.
            PublishNoticeSuccessBean publishNoticeSuccessBean = GsonUtil.getObject(result, PublishNoticeSuccessBean.class);
            if (publishNoticeSuccessBean.getRetcode() == 200) {
                EventBus.getDefault().post(new NoticeCenterEvent());
                toast("编辑成功");
                finish();
            }
        } else if (requestCode == 1010) {
            // Stores the saved notice and prefills the form from it.
            ActiveDetailBean activeDetailBean = GsonUtil.getObject(result, ActiveDetailBean.class);
            if (activeDetailBean.getRetcode() == 200) {
                if (activeDetailBean.getData() != null) {
                    itemBean = activeDetailBean.getData();
                    initEditData();
                }
            }
        } else if (requestCode == 1054) {
            // Rebuilds the unit chips from the config, marking the first one as selected, and
            // refreshes the adapter created by the latest initFee, which is the only caller that
            // requests 1054.
            ConfigJsonBean configJsonBean = GsonUtil.getObject(result, ConfigJsonBean.class);
            beansList.clear();
            if (configJsonBean.getMoney_unit() != null && configJsonBean.getMoney_unit().size() > 0) {
                for (int i = 0; i < configJsonBean.getMoney_unit().size(); i++) {
                    NoticeFeeTypeBean feeTypeBean;
                    if (i == 0) {
                        feeTypeBean = new NoticeFeeTypeBean(configJsonBean.getMoney_unit().get(0), true);
                    } else {
                        feeTypeBean = new NoticeFeeTypeBean(configJsonBean.getMoney_unit().get(i), false);
                    }
                    beansList.add(feeTypeBean);
                }
            }
            noticeFeeTypeAdapter.notifyDataSetChanged();
        }
    }
}
