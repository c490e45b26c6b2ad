/*
 * Screen for creating a new notice or editing an existing one: the user fills in a title, details,
 * dates, category, place, fee and optional limits on sex, height, age, holiday and cities, plus up
 * to nine images and one cover. init wires the two image grids and three date pickers, parses the
 * region asset into picker lists, and requests either the stored notice (edit mode) or the
 * category list, plus the holiday list. Every network reply comes back through onResponse, where
 * the integer request code picks the handler. Submitting validates the form, then uploadFile walks
 * selectList one image at a time, and each upload reply re-enters uploadFile until every image has
 * a URL; doAction then posts the form. The cover uploads as soon as it is picked, and the dialogs
 * share state with doAction through fields such as sex, feeType, moneyUnit and the category ids.
 */
package com.dorrolia.social.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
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
import com.dorrolia.social.bean.HolidayBean;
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
import com.dorrolia.social.util.TimeUtil;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements NetCallBack so that each postJson, postFile or get call that passes this as callback
 * is answered in onResponse under the request code it was sent with.
 */
public class PublishNoticeActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_cover)
    RecyclerView rvCover;
    /**
     * Tapping this row hides the row itself and reveals the cover and extra-requirement sections;
     * nothing brings the row back on this screen.
     */
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.ll_mark)
    LinearLayout llMark;
    @BindView(R.id.ll_cover)
    LinearLayout llCover;
    @BindView(R.id.ll_more_ask)
    LinearLayout llMoreAsk;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    /**
     * Shows either a yyyy-MM-dd date or the placeholder "待定"; the date pickers and doAction treat
     * "待定" as "no start date".
     */
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    /**
     * Same convention as tvStartTime: "待定" means no end date, so the start picker skips its
     * ordering check and doAction omits endTime.
     */
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_finish_time)
    LinearLayout llFinishTime;
    /**
     * Holds the expiry date chosen in mFinishDatePickerView, or "待定", in which case doAction
     * leaves expireTime out.
     */
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    /**
     * Its text doubles as state: the placeholder "选择类型" means no second-level category is chosen,
     * and the confirm button refuses to submit while it shows that value.
     */
    @BindView(R.id.tv_selected_type)
    TextView tvSelectedType;
    @BindView(R.id.edit_title)
    EditText editTitle;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.edit_mark)
    EditText editMark;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    /**
     * Placeholder "选择地点" blocks submission; once a place is picked it shows province and city
     * names run together, and that text is sent as address.
     */
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_take_address)
    LinearLayout llTakeAddress;
    /**
     * Shows addressNames joined by commas, or "不限" after the close icon clears the city limit.
     */
    @BindView(R.id.tv_take_address)
    TextView tvTakeAddress;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_high)
    LinearLayout llHigh;
    @BindView(R.id.tv_high)
    TextView tvHigh;
    @BindView(R.id.ll_age)
    LinearLayout llAge;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.ll_holiday)
    LinearLayout llHoliday;
    @BindView(R.id.tv_holiday)
    TextView tvHoliday;
    @BindView(R.id.ll_fee)
    LinearLayout llFee;
    /**
     * Placeholder "请选择" blocks submission; the fee dialog writes values such as "200/天", a range,
     * or "费用协商" here.
     */
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.edit_num)
    EditText editNum;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * ivAdd, ivClose and ivJinRu are toggled as a set: a picked limit city shows the first two and
     * hides ivJinRu, and clearing the limit reverses that.
     */
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_jin_ru)
    ImageView ivJinRu;

    /**
     * Attachment list shared with mAdapter; each entry's compress path is either a local file or,
     * in edit mode, a remote URL, and uploadFile tells the two apart by "http". onActivityResult
     * replaces this reference, so the adapter is given the new list again there.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;
    /**
     * Limit handed to the attachment adapter; onAddPicClickListener passes the same number 9 to
     * pickMedia.
     */
    private final int maxSelectNum = 9;
    /**
     * Restricts both gallery pickers to images, so the video branches in the click handlers are
     * reached only if a video entry gets into a list some other way.
     */
    private int chooseMode = PictureMimeType.ofImage();
    private GridImageAdapter mAdapter;
    @BindView(R.id.imageRecyclerView)
    RecyclerView imageRecyclerView;
    /**
     * Filled during uploadFile with one entry per attachment, in selectList order, each carrying
     * its URL and a 1-based sortNum; doAction sends it as attaches.
     */
    private List<NoticeImageBean> imageBeanList = new ArrayList<>();

    private BottomSheetDialog noticeTypeDialog;
    private NoticeTypeAdapter noticeTypeAdapter;
    private LabelsView labels;
    /**
     * Category entries; initType reads only its size.
     */
    private List<NoticeTypeBean.DataBean.ChildrenBean> noticeList = new ArrayList<>();
    private RecyclerView rvType;
    /**
     * First-level categories from the 1037 reply, minus the entry whose id is "1"; the type dialog
     * adapter renders this list directly and its selected flags carry the current choice between
     * openings.
     */
    private List<NoticeTypeBean.DataBean> typeList = new ArrayList<>();
    /**
     * Index of the next selectList entry for uploadFile; publishNotice resets it to 0 and it rises
     * by one as each image gets its URL, so after the rise it also serves as that image's 1-based
     * sortNum.
     */
    private int count;
    /**
     * Parsed region tree from the asset; its indices line up with options1Items and options2Items,
     * so picker indices can be used to look up ids here.
     */
    private List<CityBean> addressList = new ArrayList<>();
    /**
     * Province names, one per addressList entry.
     */
    private List<String> options1Items = new ArrayList<>();
    /**
     * options2Items.get(i) lists the city names of province i, or a single "" when the province
     * has no cities, so every province has at least one city slot.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * options3Items.get(i).get(j) lists the area names of city j in province i, padded with "" in
     * the same way; the pickers shown here use only the first two levels.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private OptionsPickerView pickerView;
    private BottomSheetDialog sexDialog;
    /**
     * Sex code sent as sexScope: 1 and 2 are the two sexes, 3 means no limit, matching the labels
     * written in initEditData and initSex.
     */
    private int sex;
    private BottomSheetDialog feeDialog;
    private BottomSheetDialog highDialog;
    private BottomSheetDialog ageDialog;
    private List<LocalMedia> coverList = new ArrayList<>();
    private GridImageAdapter coverAdapter;
    /**
     * Region ids are kept as strings (numbers from the beans are turned into text with +"") and
     * sent as-is by doAction.
     */
    private String provinceId = "";
    private String cityId = "";
    private String districtId = "";
    /**
     * Second-level category id; empty means no child category chosen, which the type dialog's
     * confirm button rejects.
     */
    private String secondCateId = "";
    /**
     * First-level category id; the "2" default is replaced in init by the "firstCateId" intent
     * extra and later by the detail reply or the type dialog.
     */
    private String firstCateId = "2";
    /**
     * Notice id from the intent; a non-empty value switches the screen into edit mode.
     */
    private String id;
    private boolean isEdit;
    /**
     * Remote URL of the uploaded cover, set by the 1039 reply or by the detail data; doAction
     * always sends it, empty when there is no cover.
     */
    private String faceUrl = "";
    /**
     * Fee values as text: feeType 1 uses minMoney only, 3 uses both as a range, and 4 sends zeros;
     * moneyUnit defaults to "天" until a unit is tapped in the fee dialog.
     */
    private String minMoney = "";
    private String maxMoney = "";
    private String moneyUnit = "天";
    private int feeType;

    /**
     * isArea and isAge record which option is active in the height and age dialogs: true means a
     * numeric range is required, false writes the unlimited label.
     */
    private boolean isArea;
    private boolean isAge;

    /**
     * City ids picked in showAddressPickerView; doAction joins them with commas into areaLimit.
     */
    private List<String> addressIds = new ArrayList<>();
    private List<String> addressNames = new ArrayList<>();
    /**
     * holidayItems holds display strings built from holidayList in the same order, so one picker
     * index selects both the label and the id.
     */
    private List<String> holidayItems = new ArrayList<>();
    private List<HolidayBean.DataBean> holidayList = new ArrayList<>();
    /**
     * Sent as festivalId only when tvHoliday no longer shows its "选择" placeholder.
     */
    private String festivalId = "";
    private String festivalName = "";
    private TimePickerView mStartDatePickerView;
    private TimePickerView mEndDatePickerView;
    /**
     * Dates behind the start and end labels, used by the pickers to keep start no later than end;
     * set either by the pickers or by parsing the labels in initEditData.
     */
    private Date selectedStartDate;
    private Date selectedEndDate;
    private TimePickerView mFinishDatePickerView;
    /**
     * Notice data from the 1010 reply, read once by initEditData.
     */
    private ActiveDetailBean.DataBean itemBean;
    /**
     * From the "isRePublish" extra; when true, an edit-mode screen still posts to the publish
     * endpoint instead of the edit endpoint.
     */
    private boolean isRePublish;

    /**
     * Called as the screen's setup step; it must run before any click, since the pickers, adapters
     * and region lists it builds are used by onClick and the dialogs.
     */
    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        // A non-empty id puts the screen in edit mode, which changes both the first request sent
        // below and the endpoint doAction posts to.
        id = getIntent().getStringExtra("id");
        if(!StringUtil.isEmpty(id)){
            isEdit = true;
        }
        isRePublish = getIntent().getBooleanExtra("isRePublish", false);
        firstCateId = getIntent().getStringExtra("firstCateId");
        // Three-column grid for the attachments; the cover grid below uses a single column.
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        imageRecyclerView.setLayoutManager(manager);
        // The adapter receives onAddPicClickListener, which opens the gallery with request code
        // 188, and shares the selectList reference.
        mAdapter = new GridImageAdapter(this, onAddPicClickListener);
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(maxSelectNum);
        imageRecyclerView.setAdapter(mAdapter);

        // Tapping an attachment previews it in the picture library's viewer, starting at the
        // tapped position, unless its mime type maps to video, in which case
        // PostVideoPlayerActivity plays its path.
        mAdapter.setOnItemClickListener((position, v) -> {
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                if (PictureMimeType.getMimeType(media.getMimeType()) != PictureConfig.TYPE_VIDEO) {
                    PictureSelector.create(this)
                            .themeStyle(themeId)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .isNotPreviewDownload(true)
                            .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                            .openExternalPreview(position, selectList);
                } else {
                    Intent intent = new Intent(this, PostVideoPlayerActivity.class);
                    intent.putExtra("url", selectList.get(position).getPath());
                    startActivity(intent);
                }
            }
        });

        mAdapter.setItemDeleteListener((position, v) -> {
            if(mAdapter.getItemCount() == 1){
                if(selectList.size() > 0){
                    selectList.remove(position);
                }
            }
        });
        // Cover grid limited to one item; its add tile opens the gallery with request code 199.
        GridLayoutManager manager1 = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        rvCover.setLayoutManager(manager1);
        coverAdapter = new GridImageAdapter(this, onAddCoverListener);
        coverAdapter.setList(coverList);
        coverAdapter.setSelectMax(1);
        rvCover.setAdapter(coverAdapter);

        // Same preview rules as the attachment grid, applied to coverList.
        coverAdapter.setOnItemClickListener((position, v) -> {
            if (coverList.size() > 0) {
                LocalMedia media = coverList.get(position);
                if (PictureMimeType.getMimeType(media.getMimeType()) != PictureConfig.TYPE_VIDEO) {
                    PictureSelector.create(this)
                            .themeStyle(themeId)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .isNotPreviewDownload(true)
                            .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                            .openExternalPreview(position, coverList);
                } else {
                    Intent intent = new Intent(this, PostVideoPlayerActivity.class);
                    intent.putExtra("url", coverList.get(position).getPath());
                    startActivity(intent);
                }
            }
        });

        // When the cover grid reports a single item, deleting it clears faceUrl so doAction sends
        // an empty cover URL.
        coverAdapter.setItemDeleteListener((position, v) -> {
            if(coverAdapter.getItemCount() == 1){
                faceUrl = "";
            }
        });

        // Builds the start, end and expiry date pickers once; onClick only shows them.
        initStartTimePicker();

        // Parses the region asset synchronously, so the province and city pickers have data before
        // the user can open them.
        initAddress();
        // In edit mode the category list is requested only after the detail arrives (initEditData
        // calls getTypeList), so firstCateId and secondCateId are already set when initType marks
        // the current choice.
        if(isEdit){
            getItemDetail();
        }else {
            getTypeList();
        }

        // The holiday list is requested in both modes; its reply fills holidayItems for
        // showHolidayPickerView.
        getHoliday();
    }

    /**
     * Posts a request with a single placeholder parameter; the 1148 branch of onResponse turns the
     * reply into holidayList and holidayItems.
     */
    private void getHoliday() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("default", "");
        postJson(params, "https://api.social.example/uc/v1/notice/festival/list", 1148, this);
    }

    /**
     * Requests the stored notice by id; the 1010 branch of onResponse stores it in itemBean and
     * calls initEditData.
     */
    private void getItemDetail() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("noticeId", id);
        postJson(params, "https://api.social.example/uc/v1/notice/detail/query", 1010, this);
    }

    /**
     * Copies itemBean into the form fields and the state that doAction reads, so an untouched edit
     * re-sends the stored values. Views whose source value is null or empty keep their placeholder
     * text.
     */
    private void initEditData() {
        editTitle.setText(itemBean.getTitle());
        editContent.setText(itemBean.getDetail());
        // Stored attachments get the remote URL as both path and compress path; uploadFile then
        // sees "http" and reuses the URL without uploading again.
        if(itemBean.getAttaches() != null && itemBean.getAttaches().size() > 0){
            selectList.clear();
            for(int i = 0; i < itemBean.getAttaches().size(); i++){
                LocalMedia media = new LocalMedia();
                media.setPath(itemBean.getAttaches().get(i).getAttacheUrl());
                media.setCompressPath(itemBean.getAttaches().get(i).getAttacheUrl());
                // Keeps the stored sortNum on the media item; uploadFile still numbers attachments
                // by their order in selectList.
                media.setPosition(itemBean.getAttaches().get(i).getSortNum());
                selectList.add(media);
            }
            mAdapter.notifyDataSetChanged();
        }
        firstCateId = itemBean.getFirstCateId();
        secondCateId = itemBean.getSecondCateId();
        festivalId = itemBean.getFestivalId();
        festivalName = itemBean.getFestivalName();
        if(!StringUtil.isEmpty(festivalName)){
            tvHoliday.setText(festivalName+"");
        }
        if(!StringUtil.isEmpty(itemBean.getRequirement())){
            editMark.setText(itemBean.getRequirement());
        }
        // Setting a real category name here keeps the "选择类型" check in onClick from blocking an
        // edit that does not reopen the type dialog.
        tvSelectedType.setText(itemBean.getSecondCateName());
        // Requested after firstCateId and secondCateId are set above, so the list that arrives can
        // be shown with the stored choice marked.
        getTypeList();
        if(itemBean.getStartTime() != null){
            // The label text is parsed back into a Date so the start and end pickers can compare
            // against it; without this, selectedStartDate and selectedEndDate would stay null in
            // edit mode.
            tvStartTime.setText(UiUtil.removeTime(itemBean.getStartTime()));
            selectedStartDate = TimeUtil.parseStringToDateNew(tvStartTime.getText().toString());
        }
        if(itemBean.getEndTime() != null){
            tvEndTime.setText(UiUtil.removeTime(itemBean.getEndTime()));
            selectedEndDate = TimeUtil.parseStringToDateNew(tvEndTime.getText().toString());
        }
        // The numeric ids are turned into strings with +"" to match the string fields doAction
        // sends.
        provinceId = itemBean.getProvinceId()+"";
        cityId = itemBean.getCityId()+"";
        districtId = itemBean.getDistrictId()+"";
        tvAddress.setText(itemBean.getAddress());
        editNum.setText(itemBean.getPersonNum()+"");
        // The fee label is rebuilt from the stored type, amounts and unit, so the "请选择" check
        // passes without reopening the fee dialog.
        tvFee.setText(UiUtil.getPayMoneyByType(itemBean.getMoneyType(), itemBean.getMinMoney(), itemBean.getMaxMoney(), itemBean.getMoneyUnit()));
        feeType = itemBean.getMoneyType();
        moneyUnit = itemBean.getMoneyUnit();
        // Amounts pass through an int cast before being stored as text, so a stored 150.0 becomes
        // "150" and 99.9 becomes "99".
        if(feeType == 1){
            minMoney = (int) itemBean.getMinMoney() + "";
        }

        if(feeType == 3){
            minMoney = (int) itemBean.getMinMoney() + "";
            maxMoney = (int) itemBean.getMaxMoney() + "";
        }

        if(itemBean.getExpireTime() != null){
            tvFinishTime.setText(UiUtil.removeTime(itemBean.getExpireTime()));
        }

        // A stored cover is shown through coverList and kept in faceUrl; unless a new cover is
        // picked or the cover is deleted, doAction sends this same URL.
        if(!StringUtil.isEmpty(itemBean.getFaceUrl())){
            faceUrl = itemBean.getFaceUrl();
            coverList.clear();
            LocalMedia media = new LocalMedia();
            media.setPath(itemBean.getFaceUrl());
            media.setCompressPath(itemBean.getFaceUrl());
            coverList.add(media);
            coverAdapter.notifyDataSetChanged();
        }

        // Maps the stored sexScope code to the label that initSex writes for the same code; other
        // codes leave the placeholder in place.
        sex = itemBean.getSexScope();
        switch (itemBean.getSexScope()){
            case 1:
                tvSex.setText("男");
                break;
            case 2:
                tvSex.setText("女");
                break;
            case 3:
                tvSex.setText("不限性别");
                break;
        }

        if(itemBean.getHeightRange() != null){
            tvHigh.setText(itemBean.getHeightRange());
        }
        if(itemBean.getAgeRange() != null){
            tvAge.setText(itemBean.getAgeRange());
        }

        // areaLimit is a comma-separated id list, so "a,b" yields two entries in addressIds;
        // limitCities is split the same way into addressNames and shown whole in tvTakeAddress.
        if(!StringUtil.isEmpty(itemBean.getAreaLimit())){
            addressIds.clear();
            String[] strArr = itemBean.getAreaLimit().split(",");
            for(int i =0; i < strArr.length; i++){
                addressIds.add(strArr[i]);
            }
            if(!StringUtil.isEmpty(itemBean.getLimitCities())){
                addressNames.clear();
                tvTakeAddress.setText(itemBean.getLimitCities()+"");
                String[] cityArr = itemBean.getLimitCities().split(",");
                for(int i = 0; i < cityArr.length; i++){
                    addressNames.add(cityArr[i]);
                }
            }
        }

    }

    /**
     * Turns the region JSON asset into the picker lists. Each province gets exactly one entry in
     * options2Items and options3Items, and each city exactly one area list; missing levels are
     * filled with "" so every index the picker can return exists. For example, a province with two
     * cities, the second without areas, gives [c1, c2] and [[areas of c1], [""]].
     */
    private void initAddress() {
        addressList = GsonUtil.fromJson(readAssetsFile("region.json"), new TypeToken<List<CityBean>>() {}.getType());
        for(int i = 0; i< addressList.size(); i++){
            options1Items.add(addressList.get(i).getName());
            ArrayList<String> ops2Items = new ArrayList<>();
            ArrayList<ArrayList<String>> ops3Items = new ArrayList<>();
            if(addressList.get(i).getCity() != null){
                for(int j = 0; j < addressList.get(i).getCity().size(); j++){
                    ops2Items.add(addressList.get(i).getCity().get(j).getName());
                    ArrayList<String> items = new ArrayList<>();
                    if(addressList.get(i).getCity().get(j).getArea() == null || addressList.get(i).getCity().get(j).getArea().size() == 0){
                        items.add("");
                    }else {
                        if(addressList.get(i).getCity().get(j).getArea().size() > 0){
                            for(int k = 0; k < addressList.get(i).getCity().get(j).getArea().size(); k++){
                                items.add(addressList.get(i).getCity().get(j).getArea().get(k).getName());
                            }
                        }
                    }
                    ops3Items.add(items);
                }
            }else {
                ops2Items.add("");
                ArrayList<String> items = new ArrayList<>();
                items.add("");
                ops3Items.add(items);
            }
            options2Items.add(ops2Items);
            options3Items.add(ops3Items);
        }

    }

    /**
     * Reads an asset as UTF-8 text with line breaks dropped, which is harmless for JSON. An
     * IOException is logged and whatever was read so far is returned, so a missing asset yields an
     * empty string.
     */
    public String readAssetsFile(String path) {
        StringBuilder sb = new StringBuilder();
        InputStream inputStream = null;
        BufferedReader br = null;
        try {
            inputStream = getAssets().open(path);
            br = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            String tmp;
            while ((tmp = br.readLine()) != null) {
                sb.append(tmp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the underlying stream and then the reader; each close is guarded by a null
            // check because either may not have been created when open or the reader constructor
            // fails.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Builds three day-precision pickers (year, month and day columns only). The start and end
     * pickers range from the start of today to the last day of 2099; the expiry picker's lower
     * bound is the current moment.
     */
    private void initStartTimePicker() {
        Calendar startDate = Calendar.getInstance();
        //当前时间
        Calendar startCalendar = Calendar.getInstance();
        // Parsing today's date-only string gives a calendar at the start of the day, so today
        // itself stays selectable as the lower bound.
        startCalendar.setTime(TimeUtil.parseStringToDate(TimeUtil.getTimeYYMMDD()));
        //结束时间
        Calendar endCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so 11 is December and the range ends on December 31.
        endCalendar.set(2099, 11, 31);
        mStartDatePickerView = new TimePickerBuilder(PublishNoticeActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, int clickSelf) {
                //需要判断结束时间，
                if(!"待定".equals(tvEndTime.getText().toString())){
                    if(date.getTime() > selectedEndDate.getTime()){
                        toast("开始时间不能大于结束时间");
                        return;
                    }
                }
                selectedStartDate = date;
                tvStartTime.setText(TimeUtil.formatToString(date, "yyyy-MM-dd"));
                // Dismissed only on a valid pick, which lets the user correct a rejected date
                // without reopening the picker.
                mStartDatePickerView.dismiss();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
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
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(getResources().getColor(R.color.divider))
                .setRangDate(startCalendar, endCalendar)
                .setDate(startDate)
                .build(0);

        mEndDatePickerView = new TimePickerBuilder(PublishNoticeActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, int clickSelf) {
                // Mirror of the start check: the end date may equal the start date but may not
                // come before it.
                if(!"待定".equals(tvStartTime.getText().toString())){
                    if(date.getTime() < selectedStartDate.getTime()){
                        toast("结束时间不能小于开始时间");
                        return;
                    }
                }
                tvEndTime.setText(TimeUtil.formatToString(date, "yyyy-MM-dd"));
                selectedEndDate = date;
                mEndDatePickerView.dismiss();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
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
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(getResources().getColor(R.color.divider))
                .setRangDate(startCalendar, endCalendar)
                .setDate(startDate)
                .build(0);

        // Current time rather than start of day, so the expiry picker's range starts now.
        Calendar calendar = Calendar.getInstance();
        mFinishDatePickerView = new TimePickerBuilder(PublishNoticeActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, int clickSelf) {
                tvFinishTime.setText(TimeUtil.formatToString(date, "yyyy-MM-dd"));
                mFinishDatePickerView.dismiss();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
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
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(getResources().getColor(R.color.divider))
                .setRangDate(calendar, endCalendar)
                .setDate(startDate)
                .build(0);

    }

    /**
     * Opens the image gallery for attachments with the given maximum and request code;
     * selectionMedia(selectList) pre-checks the current attachments, and the result arrives in
     * onActivityResult under the same code.
     */
    private void pickMedia(int max, int code) {
        PictureSelector.create(PublishNoticeActivity.this)
                .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .theme(themeId)//主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                .isWeChatStyle(false)//是否开启微信图片选择风格
                .isWithVideoImage(false)//图片和视频是否可以同选,只在ofAll模式下有效
                .maxSelectNum(max)//最大图片选择数量
                .minSelectNum(1)//最小选择数量
                .maxVideoSelectNum(1) //视频最大选择数量
                .imageSpanCount(3)//每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//屏幕方向
                .isOriginalImageControl(false)// 是否显示原图控制按钮
                .selectionMode(PictureConfig.MULTIPLE)//单选or多选 PictureConfig.SINGLE  PictureConfig.MULTIPLE
                .isSingleDirectReturn(true)//单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .previewImage(true)//是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                 .compress(true) //压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .compressFocusAlpha(false)
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .videoMaxSecond(300)// 显示多少秒以内的视频or音频也可适用
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .recordVideoSecond(15)//视频秒数录制
                .setMaxZoneImageSize(20)
                .forResult(code);//结果回调onActivityResult code
    }

    /**
     * Same gallery setup for the cover, pre-checking coverList; it is called with a maximum of 1
     * and code 199.
     */
    private void pickCoverMedia(int max, int code) {
        PictureSelector.create(PublishNoticeActivity.this)
                .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .theme(themeId)//主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                .isWeChatStyle(false)//是否开启微信图片选择风格
                .isWithVideoImage(false)//图片和视频是否可以同选,只在ofAll模式下有效
                .maxSelectNum(max)//最大图片选择数量
                .minSelectNum(1)//最小选择数量
                .maxVideoSelectNum(1) //视频最大选择数量
                .imageSpanCount(3)//每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//屏幕方向
                .isOriginalImageControl(false)// 是否显示原图控制按钮
                .selectionMode(PictureConfig.MULTIPLE)//单选or多选 PictureConfig.SINGLE  PictureConfig.MULTIPLE
                .isSingleDirectReturn(true)//单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .previewImage(true)//是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true) //压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .compressFocusAlpha(false)
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(coverList)// 是否传入已选图片
                .videoMaxSecond(300)// 显示多少秒以内的视频or音频也可适用
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .recordVideoSecond(15)//视频秒数录制
                .setMaxZoneImageSize(20)
                .forResult(code);//结果回调onActivityResult code
    }

    /**
     * Handles the two gallery results: 188 replaces the attachment list and 199 replaces the cover
     * and uploads it at once. Cancelled picks leave both lists unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 188) {
            // 图片、视频、音频选择结果回调
            if (resultCode == RESULT_OK) {
                // The library returns a new list, so selectList is reassigned and handed to the
                // adapter again below; the old reference would otherwise stay on screen.
                selectList = PictureSelector.obtainMultipleResult(data);
                // Each returned item's compress path is set to the real path resolved from its
                // path; uploadFile reads this compress path to build the File it uploads.
                for (LocalMedia media : selectList) {
                    if (!StringUtil.isEmpty(media.getCompressPath())
                            && ("/".equals(media.getCompressPath()) || media.getCompressPath().length() == 1)) {
                        media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                    } else {
                        media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                    }
                }
                mAdapter.setList(selectList);
                mAdapter.notifyDataSetChanged();
            }
        } else if(requestCode == 199){
            if (resultCode == RESULT_OK){
                // coverList is replaced in the same way as selectList.
                coverList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : coverList) {
                    if (!StringUtil.isEmpty(media.getCompressPath())
                            && ("/".equals(media.getCompressPath()) || media.getCompressPath().length() == 1)) {
                        media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                    } else {
                        media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                    }
                }
                coverAdapter.setList(coverList);
                coverAdapter.notifyDataSetChanged();
                // The cover is uploaded right away rather than at submit time; the 1039 reply
                // stores the URL in faceUrl.
                if(coverList.size() > 0){
                    uploadCoverFile();
                }
            }
        }
    }

    /**
     * Requests the full category tree; the 1037 branch of onResponse refills typeList.
     */
    private void getTypeList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("test", "");
        postJson(params, "https://api.social.example/uc/v1/noticecate/queryall", 1037, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_notice;
    }


    /**
     * Single click handler for the bound rows; which dialog or picker opens depends on the view
     * id.
     */
    @OnClick({R.id.ll_more, R.id.ll_back, R.id.ll_start_time, R.id.ll_end_time, R.id.ll_finish_time
            , R.id.ll_type, R.id.ll_address, R.id.ll_take_address, R.id.ll_sex, R.id.ll_high
            , R.id.ll_age, R.id.ll_holiday, R.id.ll_fee, R.id.tv_confirm, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            // Reveals the cover and extra-requirement sections and hides this row.
            case R.id.ll_more:
                llMore.setVisibility(View.GONE);
                llCover.setVisibility(View.VISIBLE);
                llMoreAsk.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_start_time:
                // The keyboard is hidden before each picker or sheet appears, so it does not cover
                // the wheels.
                KeyboardUtils.hideKeyboard(llStartTime);
                mStartDatePickerView.show();
                break;
            case R.id.ll_end_time:
                KeyboardUtils.hideKeyboard(llEndTime);
                mEndDatePickerView.show();
                break;
            case R.id.ll_finish_time:
                KeyboardUtils.hideKeyboard(llEndTime);
                mFinishDatePickerView.show();
                break;
            case R.id.ll_type:
                KeyboardUtils.hideKeyboard(llAddress);
                initType();
                break;
            case R.id.ll_address:
                KeyboardUtils.hideKeyboard(llAddress);
                showPickerView();
                break;
            case R.id.ll_take_address:
                KeyboardUtils.hideKeyboard(llAddress);
                showAddressPickerView();
                break;
            // Clears the city limit entirely: both parallel lists are emptied, the label returns
            // to "不限" and the icons go back to their initial state, so doAction sends no
            // areaLimit.
            case R.id.iv_close:
                addressIds.clear();
                addressNames.clear();
                tvTakeAddress.setText("不限");
                ivAdd.setVisibility(View.GONE);
                ivClose.setVisibility(View.GONE);
                ivJinRu.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_sex:
                initSex();
                break;
            case R.id.ll_fee:
                // The row takes focus so any edit field being typed in loses it before the fee
                // sheet opens; the height and age rows do the same.
                KeyboardUtils.hideKeyboard(llFee);
                llFee.setFocusable(true);
                llFee.setFocusableInTouchMode(true);
                llFee.requestFocus();
                initFee();
                break;
            case R.id.ll_high:
                llHigh.setFocusable(true);
                llHigh.setFocusableInTouchMode(true);
                llHigh.requestFocus();
                initHigh();
                break;
            case R.id.ll_age:
                llAge.setFocusable(true);
                llAge.setFocusableInTouchMode(true);
                llAge.requestFocus();
                initAge();
                break;
            case R.id.ll_holiday:
                KeyboardUtils.hideKeyboard(llHoliday);
                showHolidayPickerView();
                break;
            // Checks run in screen order and stop at the first failure with a toast: title,
            // details, category label, place label, fee label. Dates, count and the optional
            // limits are not required.
            case R.id.tv_confirm:
                if(StringUtil.isEmpty(editTitle.getText().toString().trim())){
                    toast("请输入通告标题");
                    return;
                }
                if(StringUtil.isEmpty(editContent.getText().toString().trim())){
                    toast("请输入详细要求");
                    return;
                }
                if("选择类型".equals(tvSelectedType.getText().toString())){
                    toast("请选择通告类型");
                    return;
                }
                if("选择地点".equals(tvAddress.getText().toString())){
                    toast("请选通告地点");
                    return;
                }
                if("请选择".equals(tvFee.getText().toString())){
                    toast("请选通告费用");
                    return;
                }
                // The fast-click guard runs after validation, so validation toasts still appear,
                // but a second quick tap cannot start a second upload chain.
                if(FastCilckOneUtil.isFastClick()){
                    return;
                }
                publishNotice();
                break;
        }
    }

    /**
     * Builds a new one-level picker on each tap from holidayItems. The picked index selects both
     * the label and the id, which works because the 1148 handler fills the two lists in the same
     * order.
     */
    private void showHolidayPickerView() {
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvHoliday.setText(holidayItems.get(options1));
                festivalId = holidayList.get(options1).getId()+"";
            }
        })
                .setTitleText("节假日选择")
                .setDividerColor(getResources().getColor(R.color.divider))
                .setTitleText("")//标题文字
                .setTitleSize(20)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.text_4C4E4D))//标题文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.text_4C4E4D))//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.text_main_green))//确定按钮文字颜色
                .setContentTextSize(20)//滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.text_4C4E4D))//设置选中项的颜色
                .setContentTextSize(20)//滚轮文字大小
                .build();
        pickerView.setPicker(holidayItems);//条件选择器
        pickerView.show();
    }

    /**
     * Resets the upload state before each submit, so a retry after a failed upload starts again
     * from the first image instead of duplicating earlier entries in imageBeanList.
     */
    private void publishNotice() {
        count = 0;
        imageBeanList.clear();
        if(selectList.size() > 0){
            uploadFile();
        }else {
            doAction();
        }
    }

    /**
     * Processes selectList one entry at a time, starting at count. Remote entries are added
     * straight away with a recursive call; local files are posted, and the 1022 reply raises count
     * and calls back in. Example with three items, the first remote: entry 0 gets sortNum 1, entry
     * 1 is uploaded and gets sortNum 2, entry 2 gets sortNum 3, and then count + 1 > 3 sends the
     * form.
     */
    private void uploadFile() {
        // Stop condition: every entry has been handled, so imageBeanList is complete and the form
        // is posted.
        if (count + 1 > selectList.size()) {
            LogUtil.e("imageBeanList", GsonUtil.getJson(imageBeanList));
            hideProgressNoMiss();
            doAction();
            return;
        }
        // A compress path containing "http" is an already-hosted image from edit mode; it is
        // reused with the next sortNum instead of being uploaded.
        if(selectList.get(count).getCompressPath().contains("http")){
            String url = selectList.get(count).getCompressPath();
            count++;
            NoticeImageBean bean = new NoticeImageBean();
            bean.setAttacheUrl(url);
            bean.setSortNum(count);
            imageBeanList.add(bean);
            uploadFile();
            return;
        }
        // The progress indicator stays up for the upload; the 1022 handler hides it when the reply
        // arrives.
        showProgressNoMiss("");
        HashMap<String, Object> params = new HashMap<>();
        File file = new File(selectList.get(count).getCompressPath());
        postFile(params, "https://api.social.example/uc/v1/qiniu/upload", 1022, file, this);
    }

    /**
     * Uploads the first cover entry; the 1039 reply sets faceUrl or shows the server message.
     */
    private void uploadCoverFile() {
        showProgressNoMiss("");
        HashMap<String, Object> params = new HashMap<>();
        File file = new File(coverList.get(0).getCompressPath());
        postFile(params, "https://api.social.example/uc/v1/qiniu/upload", 1039, file, this);
    }

    /**
     * Builds the request body from the form. Fields whose label still shows a placeholder are left
     * out, faceUrl and attaches are always present, and type and status are fixed at 1.
     */
    private void doAction() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("title", editTitle.getText().toString());
        params.put("detail", editContent.getText().toString());
        // Each date label is sent as-is in yyyy-MM-dd form unless it still reads "待定".
        if(!"待定".equals(tvStartTime.getText().toString())){
            params.put("startTime", tvStartTime.getText().toString());
        }
        if(!"待定".equals(tvEndTime.getText().toString())){
            params.put("endTime", tvEndTime.getText().toString());
        }
        if(!"待定".equals(tvFinishTime.getText().toString())){
            params.put("expireTime", tvFinishTime.getText().toString());
        }
        params.put("firstCateId", firstCateId);
        params.put("secondCateId", secondCateId);
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("districtId", districtId);
        params.put("address", tvAddress.getText().toString());
        if(!StringUtil.isEmpty(editNum.getText().toString())){
            params.put("personNum", editNum.getText().toString());
        }
        // Amounts depend on the fee mode: fixed (1) sends minMoney with maxMoney "0" and the unit,
        // range (3) sends both amounts and the unit, negotiable (4) sends two zeros and no unit.
        // Any other value sends moneyType alone.
        params.put("moneyType", feeType);
        if(feeType == 1){
            params.put("minMoney", minMoney);
            params.put("maxMoney", "0");
            params.put("moneyUnit", moneyUnit);
        }else if(feeType == 3){
            params.put("minMoney", minMoney);
            params.put("maxMoney", maxMoney);
            params.put("moneyUnit", moneyUnit);
        }else if(feeType == 4){
            params.put("minMoney", "0");
            params.put("maxMoney", "0");
        }

        if(imageBeanList.size() > 0){
            params.put("attaches", imageBeanList);
        }else {
            params.put("attaches", imageBeanList);
        }

        // The three optional limits are sent only after their dialogs have replaced the
        // placeholder label; height and age go out as their display text, for example "160-180cm".
        if(!"选择性别".equals(tvSex.getText().toString())){
            params.put("sexScope", sex);
        }
        if(!"选择身高".equals(tvHigh.getText().toString())){
            params.put("heightRange", tvHigh.getText().toString());
        }
        if(!"选择年龄".equals(tvAge.getText().toString())){
            params.put("ageRange", tvAge.getText().toString());
        }

        // festivalId is sent only once the holiday label has changed from "选择", either through the
        // picker or from edit data.
        if(!"选择".equals(tvHoliday.getText().toString())){
            params.put("festivalId", festivalId);
        }

        if(!StringUtil.isEmpty(editMark.getText().toString())){
            params.put("requirement", editMark.getText().toString());
        }

        params.put("faceUrl", faceUrl);
        params.put("status", 1);

        // Joins the picked city ids with commas without a trailing separator: ["a", "b", "c"]
        // becomes "a,b,c".
        if(addressIds.size() > 0){
            String str = "";
            for(int i = 0; i<addressIds.size(); i++){
                if(i == 0){
                    str = addressIds.get(i);
                }else {
                    str = str +","+ addressIds.get(i);
                }
            }
            params.put("areaLimit", str);
        }
        // Only a plain edit posts to the edit endpoint with the id (reply code 1051); new notices
        // and re-publishes post to the publish endpoint (reply code 1038) without an id.
        if(isEdit && !isRePublish){
            params.put("id", id);
            postJson(params, "https://api.social.example/uc/v1/notice/edit", 1051, this);
        }else {
            postJson(params, "https://api.social.example/uc/v1/notice/publish", 1038, this);
        }
    }

    /**
     * Opens the sex sheet. sex is set to 1 while the sheet is open, and the option buttons change
     * it; unless confirm is pressed, the dismiss listener puts back prevSex. The one-element array
     * lets the inner listeners set the confirmed flag.
     */
    private void initSex() {
        final int prevSex = sex;
        final boolean[] sexConfirmed = {false};
        sex = 1;
        View sexView = View.inflate(this, R.layout.dialog_sex, null);
        ImageView ivClose = (ImageView) sexView.findViewById(R.id.iv_close);
        TextView tvConfirm = (TextView) sexView.findViewById(R.id.tv_confirm);
        TextView tv_gd_fee = (TextView) sexView.findViewById(R.id.tv_gd_fee);
        TextView tv_one = (TextView) sexView.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) sexView.findViewById(R.id.tv_two);

        // Each of the three options writes its code (1, 2 or 3) into sex, gives itself the
        // selected background and white text, and resets the other two.
        tv_gd_fee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = 1;
                tv_gd_fee.setBackgroundResource(R.drawable.bg_fc_18);
                tv_gd_fee.setTextColor(getResources().getColor(R.color.white));

                tv_one.setBackgroundResource(R.drawable.btn_eff_18);
                tv_one.setTextColor(getResources().getColor(R.color.text_7E7682));
                tv_two.setBackgroundResource(R.drawable.btn_eff_18);
                tv_two.setTextColor(getResources().getColor(R.color.text_7E7682));
            }
        });

        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = 2;
                tv_gd_fee.setBackgroundResource(R.drawable.btn_eff_18);
                tv_gd_fee.setTextColor(getResources().getColor(R.color.text_7E7682));

                tv_one.setBackgroundResource(R.drawable.bg_fc_18);
                tv_one.setTextColor(getResources().getColor(R.color.white));
                tv_two.setBackgroundResource(R.drawable.btn_eff_18);
                tv_two.setTextColor(getResources().getColor(R.color.text_7E7682));
            }
        });

        tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = 3;
                tv_gd_fee.setBackgroundResource(R.drawable.btn_eff_18);
                tv_gd_fee.setTextColor(getResources().getColor(R.color.text_7E7682));

                tv_one.setBackgroundResource(R.drawable.btn_eff_18);
                tv_one.setTextColor(getResources().getColor(R.color.text_7E7682));
                tv_two.setBackgroundResource(R.drawable.bg_fc_18);
                tv_two.setTextColor(getResources().getColor(R.color.white));
            }
        });

        // Writes the label for the current code and marks the choice confirmed before dismissing,
        // so the dismiss listener keeps the new value.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (sex){
                    case 1:
                        tvSex.setText("男");
                        break;
                    case 2:
                        tvSex.setText("女");
                        break;
                    case 3:
                        tvSex.setText("不限性别");
                        break;
                }
                sexConfirmed[0] = true;
                sexDialog.dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexDialog.dismiss();
            }
        });

        // A new sheet is built on every tap, so no selection state survives between openings
        // except the sex field itself.
        sexDialog = new BottomSheetDialog(this, R.style.dialog);
        sexDialog.setContentView(sexView);
        sexDialog.setCanceledOnTouchOutside(true);
        // Every way of closing (confirm, close icon, outside touch) ends here: window dimming is
        // undone and an unconfirmed choice is rolled back.
        sexDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //弹窗消失的时候恢复成透明
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                window.setAttributes(lp);
                if(!sexConfirmed[0]) sex = prevSex;
                KeyboardUtils.hideKeyboard(llSex);
            }
        });
        // The content view's parent exists only after setContentView, so the behavior is looked up
        // afterwards; the peek height is 615dp converted to pixels.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) sexView.getParent());
        behavior.setPeekHeight(ViewUtils.dip2px(this,615));
        //设置背景昏暗度
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;
        window.setAttributes(lp);
        sexDialog.show();
    }

    /**
     * Opens the fee sheet. feeType is set to 1 for the session and the previous feeType and
     * moneyUnit are kept so an unconfirmed close can restore them. The unit chips come from a
     * remote config fetched on each opening, and its 1054 reply refills beansList behind this
     * sheet's adapter.
     */
    private void initFee() {
        final int prevFeeType = feeType;
        final String prevMoneyUnit = moneyUnit;
        final boolean[] feeConfirmed = {false};
        feeType = 1;
        View feeView = View.inflate(this, R.layout.dialog_fee, null);
        ImageView ivClose = (ImageView) feeView.findViewById(R.id.iv_close);
        TextView tvConfirm = (TextView) feeView.findViewById(R.id.tv_confirm);
        TextView tv_gd_fee = (TextView) feeView.findViewById(R.id.tv_gd_fee);
        TextView tv_one = (TextView) feeView.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) feeView.findViewById(R.id.tv_two);
        EditText edit_start = (EditText) feeView.findViewById(R.id.edit_start);
        EditText edit_end = (EditText) feeView.findViewById(R.id.edit_end);
        EditText edit_ask = (EditText) feeView.findViewById(R.id.edit_ask);
        LinearLayout ll_ask = (LinearLayout) feeView.findViewById(R.id.ll_ask);
        TextView tv_no_ask = (TextView) feeView.findViewById(R.id.tv_no_ask);
        LinearLayout ll_fee_uni = (LinearLayout) feeView.findViewById(R.id.ll_fee_uni);
        // Kept in fields rather than locals because the 1054 reply handler refreshes this adapter
        // after the config arrives.
        fee_recyclerView = (RecyclerView) feeView.findViewById(R.id.fee_recyclerView);
        LinearLayoutManager feeManager = new LinearLayoutManager(this);
        feeManager.setOrientation(RecyclerView.HORIZONTAL);
        fee_recyclerView.setLayoutManager(feeManager);
        noticeFeeTypeAdapter = new NoticeFeeTypeAdapter(R.layout.item_notice_fee_type, beansList);
        fee_recyclerView.setAdapter(noticeFeeTypeAdapter);
        // Unit chips are single-choice: every flag is cleared, the tapped one is set, and its name
        // becomes moneyUnit.
        noticeFeeTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for(int i = 0; i < beansList.size(); i++){
                    beansList.get(i).setSelected(false);
                }
                moneyUnit = beansList.get(position).getName();
                beansList.get(position).setSelected(true);
                noticeFeeTypeAdapter.notifyDataSetChanged();
            }
        });

        get(new HashMap<>(), "https://file.social.example/conf.json", 1054, PublishNoticeActivity.this);

        // Fixed fee (1): shows the single amount field and the unit row and hides the range row
        // and the negotiable note.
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

        // Range fee (3): shows the two range fields and the unit row and hides the single field.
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

        // Negotiable fee (4): hides every input and the unit row and shows only the note.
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

        // Validates the active mode before writing state: mode 1 needs the single amount, for
        // example "200" with unit "天" gives "200/天"; mode 3 needs both ends, for example "100" and
        // "300" give "100-300/天"; mode 4 needs nothing. minMoney and maxMoney change only here.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(feeType == 1){
                    if(StringUtil.isEmpty(edit_ask.getText().toString())){
                        toast("请填写费用");
                        return;
                    }
                    minMoney = edit_ask.getText().toString();
                    tvFee.setText(edit_ask.getText().toString()+"/"+ moneyUnit);
                }else if(feeType == 3){
                    if(StringUtil.isEmpty(edit_start.getText().toString())
                            || StringUtil.isEmpty(edit_end.getText().toString())){
                        toast("请填写费用");
                        return;
                    }
                    minMoney = edit_start.getText().toString();
                    maxMoney = edit_end.getText().toString();
                    tvFee.setText(edit_start.getText().toString()+"-"+edit_end.getText().toString()+"/"+ moneyUnit);
                }else {
                    tvFee.setText("费用协商");
                }
                feeConfirmed[0] = true;
                feeDialog.dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feeDialog.dismiss();
            }
        });

        feeDialog = new BottomSheetDialog(this, R.style.dialog);
        feeDialog.setContentView(feeView);
        feeDialog.setCanceledOnTouchOutside(true);
        // Restores window alpha and, when the sheet closes without a valid confirm, rolls feeType
        // and moneyUnit back to their values from before it opened.
        feeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //弹窗消失的时候恢复成透明
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                window.setAttributes(lp);
                if(!feeConfirmed[0]){
                    feeType = prevFeeType;
                    moneyUnit = prevMoneyUnit;
                }
                KeyboardUtils.hideKeyboard(editNum);
            }
        });
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) feeView.getParent());
        behavior.setPeekHeight(ViewUtils.dip2px(this,615));
        //设置背景昏暗度
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;
        window.setAttributes(lp);
        feeDialog.show();
    }

    /**
     * Opens the age sheet in range mode. Only confirm writes tvAge, so closing without confirm
     * leaves the label unchanged; doAction later sends that label text as ageRange.
     */
    private void initAge() {
        isAge = true;
        View ageView = View.inflate(this, R.layout.dialog_age, null);
        ImageView ivClose = (ImageView) ageView.findViewById(R.id.iv_close);
        TextView tvConfirm = (TextView) ageView.findViewById(R.id.tv_confirm);
        TextView tv_one = (TextView) ageView.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) ageView.findViewById(R.id.tv_two);
        EditText edit_start = (EditText) ageView.findViewById(R.id.edit_start);
        EditText edit_end = (EditText) ageView.findViewById(R.id.edit_end);
        LinearLayout ll_ask = (LinearLayout) ageView.findViewById(R.id.ll_ask);
        TextView tv_no_ask = (TextView) ageView.findViewById(R.id.tv_no_ask);

        // Range mode: shows the two number fields and hides the unlimited note.
        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAge = true;
                tv_two.setBackgroundResource(R.drawable.btn_eff_18);
                tv_two.setTextColor(getResources().getColor(R.color.text_7E7682));
                tv_one.setBackgroundResource(R.drawable.bg_fc_18);
                tv_one.setTextColor(getResources().getColor(R.color.white));
                ll_ask.setVisibility(View.VISIBLE);
                tv_no_ask.setVisibility(View.GONE);
            }
        });

        tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAge = false;
                tv_one.setBackgroundResource(R.drawable.btn_eff_18);
                tv_one.setTextColor(getResources().getColor(R.color.text_7E7682));
                tv_two.setBackgroundResource(R.drawable.bg_fc_18);
                tv_two.setTextColor(getResources().getColor(R.color.white));
                ll_ask.setVisibility(View.GONE);
                tv_no_ask.setVisibility(View.VISIBLE);
            }
        });

        // Range mode requires both ends and writes, for example, "18" and "30" as "18-30岁";
        // unlimited mode writes "不限年龄".
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAge){
                    if(StringUtil.isEmpty(edit_start.getText().toString())
                            || StringUtil.isEmpty(edit_end.getText().toString())){
                        toast("请选择年龄");
                        return;
                    }
                    tvAge.setText(edit_start.getText().toString() +"-"+ edit_end.getText().toString()+"岁");
                }else {
                    tvAge.setText("不限年龄");
                }
                ageDialog.dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ageDialog.dismiss();
            }
        });

        ageDialog = new BottomSheetDialog(this, R.style.dialog);
        ageDialog.setContentView(ageView);
        ageDialog.setCanceledOnTouchOutside(true);
        ageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //弹窗消失的时候恢复成透明
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                window.setAttributes(lp);
                KeyboardUtils.hideKeyboard(llAge);
            }
        });
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) ageView.getParent());
        behavior.setPeekHeight(ViewUtils.dip2px(this,615));
        //设置背景昏暗度
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;
        window.setAttributes(lp);
        ageDialog.show();
    }

    /**
     * Same pattern as initAge for height, with isArea as the mode flag and "cm" appended.
     */
    private void initHigh() {
        isArea = true;
        View areaView = View.inflate(this, R.layout.dialog_high, null);
        ImageView ivClose = (ImageView) areaView.findViewById(R.id.iv_close);
        TextView tvConfirm = (TextView) areaView.findViewById(R.id.tv_confirm);
        TextView tv_one = (TextView) areaView.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) areaView.findViewById(R.id.tv_two);
        EditText edit_start = (EditText) areaView.findViewById(R.id.edit_start);
        EditText edit_end = (EditText) areaView.findViewById(R.id.edit_end);
        LinearLayout ll_ask = (LinearLayout) areaView.findViewById(R.id.ll_ask);
        TextView tv_no_ask = (TextView) areaView.findViewById(R.id.tv_no_ask);

        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isArea = true;
                tv_two.setBackgroundResource(R.drawable.btn_eff_18);
                tv_two.setTextColor(getResources().getColor(R.color.text_7E7682));
                tv_one.setBackgroundResource(R.drawable.bg_fc_18);
                tv_one.setTextColor(getResources().getColor(R.color.white));
                ll_ask.setVisibility(View.VISIBLE);
                tv_no_ask.setVisibility(View.GONE);
            }
        });

        tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isArea = false;
                tv_one.setBackgroundResource(R.drawable.btn_eff_18);
                tv_one.setTextColor(getResources().getColor(R.color.text_7E7682));
                tv_two.setBackgroundResource(R.drawable.bg_fc_18);
                tv_two.setTextColor(getResources().getColor(R.color.white));
                ll_ask.setVisibility(View.GONE);
                tv_no_ask.setVisibility(View.VISIBLE);
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Range mode requires both ends, so "160" and "180" become "160-180cm"; otherwise
                // the label becomes "不限身高".
                if(isArea){
                    if(StringUtil.isEmpty(edit_start.getText().toString())
                            || StringUtil.isEmpty(edit_end.getText().toString())){
                        toast("请选择身高");
                        return;
                    }
                    tvHigh.setText(edit_start.getText().toString() +"-"+ edit_end.getText().toString()+"cm");
                }else {
                    tvHigh.setText("不限身高");
                }
                highDialog.dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highDialog.dismiss();
            }
        });

        highDialog = new BottomSheetDialog(this, R.style.dialog);
        highDialog.setContentView(areaView);
        highDialog.setCanceledOnTouchOutside(true);
        highDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //弹窗消失的时候恢复成透明
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                window.setAttributes(lp);
                KeyboardUtils.hideKeyboard(llHigh);
            }
        });
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) areaView.getParent());
        behavior.setPeekHeight(ViewUtils.dip2px(this,615));
        //设置背景昏暗度
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;
        window.setAttributes(lp);
        highDialog.show();

    }


    /**
     * Province and city picker for the notice location, built on each tap from the two-level
     * lists. The label is the province and city names joined with no separator. Ids are read from
     * addressList at the same indices; when a province has no cities, cityId and districtId keep
     * their earlier values.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = options1Items.get(options1)
                        + options2Items.get(options1).get(options2);
                tvAddress.setText(tx);
                provinceId = addressList.get(options1).getId()+"";
                if(addressList.get(options1).getCity() != null
                        && addressList.get(options1).getCity().size() > 0){
                    cityId = addressList.get(options1).getCity().get(options2).getId()+"";
                    // A district id is taken only when the chosen city has areas.
                    if(addressList.get(options1).getCity().get(options2).getArea() != null
                            && addressList.get(options1).getCity().get(options2).getArea().size() > 0){
                        districtId = addressList.get(options1).getCity().get(options2).getArea().get(options3).getId()+"";
                    }
                }

            }
        })
                .setTitleText("城市选择")
                .setDividerColor(getResources().getColor(R.color.divider))
                .setTitleText("")//标题文字
                .setTitleSize(20)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.text_4C4E4D))//标题文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.text_4C4E4D))//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.text_main_green))//确定按钮文字颜色
                .setContentTextSize(20)//滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.text_4C4E4D))//设置选中项的颜色
                .setContentTextSize(20)//滚轮文字大小
                .build();
        pickerView.setPicker(options1Items, options2Items);//条件选择器
        pickerView.show();
    }

    /**
     * Picker for the cities the notice is limited to. Each pick appends one name and, when the
     * province has cities, one id, then rebuilds the label from the whole name list with commas.
     * Picks accumulate until the close icon clears them.
     */
    private void showAddressPickerView() {// 弹出选择器

        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                ivAdd.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.VISIBLE);
                ivJinRu.setVisibility(View.GONE);
                String cityId = options2Items.get(options1).get(options2);
                addressNames.add(cityId);
                // Rebuilds the label from scratch on each pick: the first name replaces the text,
                // and each later one is appended after a comma.
                for(int i = 0; i<addressNames.size(); i++){
                    if(i == 0){
                        tvTakeAddress.setText(addressNames.get(i)+"");
                    }else {
                        String str = tvTakeAddress.getText().toString()+","+addressNames.get(i)+"";
                        tvTakeAddress.setText(str);
                    }
                }

                if(addressList.get(options1).getCity() != null
                        && addressList.get(options1).getCity().size() > 0){
                    String ids = addressList.get(options1).getCity().get(options2).getId()+"";
                    addressIds.add(ids);
                }

            }
        })
                .setTitleText("城市选择")
                .setDividerColor(getResources().getColor(R.color.divider))
                .setTitleText("")//标题文字
                .setTitleSize(20)//标题文字大小
                .setTitleColor(getResources().getColor(R.color.text_4C4E4D))//标题文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.text_4C4E4D))//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.text_main_green))//确定按钮文字颜色
                .setContentTextSize(20)//滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.text_4C4E4D))//设置选中项的颜色
                .setContentTextSize(20)//滚轮文字大小
                .build();
        pickerView.setPicker(options1Items, options2Items);//条件选择器
        pickerView.show();
    }

    /**
     * Builds the category sheet from typeList on every tap. Before showing it, the entry matching
     * firstCateId, and the child matching secondCateId, are flagged selected so the adapter
     * highlights the current choice.
     */
    private void initType() {
        View typeView = View.inflate(this, R.layout.dialog_notice_type, null);
        ImageView ivClose = (ImageView) typeView.findViewById(R.id.iv_close);
        TextView tvConfirm = (TextView) typeView.findViewById(R.id.tv_right_sure);
        labels = (LabelsView) typeView.findViewById(R.id.labels);
        rvType = (RecyclerView) typeView.findViewById(R.id.rvType);
        noticeTypeAdapter = new NoticeTypeAdapter(R.layout.item_notice_type, typeList);
        rvType.setLayoutManager(new LinearLayoutManager(this));
        rvType.setAdapter(noticeTypeAdapter);
        if(!StringUtil.isEmpty(firstCateId)){
            for(int i = 0; i < typeList.size(); i++){
                if(typeList.get(i).getId().equals(firstCateId)){
                    typeList.get(i).setSelected(true);
                    if(!StringUtil.isEmpty(secondCateId)){
                        for(int k = 0; k< typeList.get(i).getChildren().size(); k++){
                            if(typeList.get(i).getChildren().get(k).getId().equals(secondCateId)){
                                typeList.get(i).getChildren().get(k).setSelected(true);
                            }
                        }

                    }
                }
            }

        }
        // Tapping a first-level row makes it the only selected parent and clears both ids, the
        // label and every child flag, so a child has to be picked again before confirm is
        // accepted.
        noticeTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.ll_top){
                    for(int i = 0; i < typeList.size(); i++){
                        typeList.get(i).setSelected(false);
                    }
                    typeList.get(position).setSelected(true);
                    noticeTypeAdapter.notifyDataSetChanged();
                    tvSelectedType.setText("选择类型");
                    secondCateId = "";
                    firstCateId = "";
                    for (int i = 0; i<typeList.size(); i++){
                        for(int k = 0; k<typeList.get(i).getChildren().size(); k++){
                            typeList.get(i).getChildren().get(k).setSelected(false);
                        }
                    }
                }
            }
        });

        // A child pick from the adapter sets the label and both ids; all child flags are cleared
        // and then set again on every child with the same id.
        noticeTypeAdapter.setOnPickerListener(new NoticeTypeAdapter.OnPickerListener() {
            @Override
            public void onPick(NoticeTypeBean.DataBean.ChildrenBean bean, String firstId) {
                tvSelectedType.setText(bean.getCateName());
                secondCateId = bean.getId();
                firstCateId = firstId;

                LogUtil.e("secondCateId", secondCateId);
                LogUtil.e("firstCateId", firstCateId);

                for (int i = 0; i<typeList.size(); i++){
                    for(int k = 0; k<typeList.get(i).getChildren().size(); k++){
                        typeList.get(i).getChildren().get(k).setSelected(false);
                    }
                }
                for (int i = 0; i<typeList.size(); i++){
                    for(int k = 0; k<typeList.get(i).getChildren().size(); k++){
                        if(typeList.get(i).getChildren().get(k).getId().equals(bean.getId())){
                            typeList.get(i).getChildren().get(k).setSelected(true);
                        }
                    }
                }
            }
        });

        // Confirm closes the sheet only once a child category has been chosen.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtil.isEmpty(secondCateId)){
                    toast("请选择");
                    return;
                }
                noticeTypeDialog.dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeTypeDialog.dismiss();
            }
        });

        int noticeSize = noticeList.size();

        noticeTypeDialog = new BottomSheetDialog(this, R.style.dialog);
        noticeTypeDialog.setContentView(typeView);
        noticeTypeDialog.setCanceledOnTouchOutside(true);
        // Because this comes after setCanceledOnTouchOutside(true), the sheet cannot be cancelled
        // by the back key or an outside touch; only the close icon and confirm dismiss it.
        noticeTypeDialog.setCancelable(false);
        noticeTypeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //弹窗消失的时候恢复成透明
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                window.setAttributes(lp);
                KeyboardUtils.hideKeyboard(llType);
            }
        });
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) typeView.getParent());
        behavior.setPeekHeight(ViewUtils.dip2px(this,622));
        //设置背景昏暗度
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;
        window.setAttributes(lp);
        noticeTypeDialog.show();
    }

    /**
     * Add tile of the attachment grid: opens the gallery for up to 9 images under request code
     * 188.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            pickMedia(9,188);
        }
    };

    /**
     * Add tile of the cover grid: opens the gallery for a single image under request code 199.
     */
    private GridImageAdapter.onAddPicClickListener onAddCoverListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            pickCoverMedia(1,199);
        }
    };


    /**
     * Routes each reply by the code its request was sent with. Each JSON body is parsed into the
     * matching bean, and most branches act only when retcode is 200.
     */
    @Override
    public void onResponse(boolean flag, int requestCode, String response) throws Exception {
        switch (requestCode){
            // Attachment upload reply. On success the new URL is stored with the next sortNum and
            // uploadFile moves on to the next entry; a failure shows the message, and because
            // uploadFile is not called again the form is not sent.
            case 1022:
                hideProgressNoMiss();
                UploadSuccessBean bean1 = GsonUtil.getObject(response, UploadSuccessBean.class);
                if(bean1.getRetcode() == 200){
                    if(bean1.getData() != null){
                        count++;
                        String url = bean1.getData().getUrl();
                        NoticeImageBean imageBean = new NoticeImageBean();
                        imageBean.setAttacheUrl(url);
                        imageBean.setSortNum(count);
                        imageBeanList.add(imageBean);
                        uploadFile();
                    }
                }else {
                    toast(""+bean1.getMsg());
                }
                break;
            // Category reply. typeList is refilled in place, so an adapter built on it later sees
            // the new entries; the entry with id "1" is left out, and an empty or failed reply
            // leaves the old list untouched.
            case 1037:
                NoticeTypeBean bean = GsonUtil.getObject(response, NoticeTypeBean.class);
                if(bean.getRetcode() == 200){
                    if(bean.getData() != null && bean.getData().size() > 0){
                        typeList.clear();

                        for(int i = 0; i< bean.getData().size(); i++){
                            if(!bean.getData().get(i).getId().equals("1")){
                                typeList.add(bean.getData().get(i));
                            }
                        }
                    }
                }
                break;
            // Publish reply: success closes the screen, and any other retcode shows the server
            // message and keeps the form for another try.
            case 1038:
                PublishNoticeSuccessBean successBean = GsonUtil.getObject(response, PublishNoticeSuccessBean.class);
                if(successBean.getRetcode() == 200){
                    toast("发布成功");
                    finish();
                }else {
                    toast(""+successBean.getMsg());
                }
                break;
            // Cover upload reply: success stores the URL in faceUrl for doAction; failure shows
            // the message and leaves faceUrl unchanged.
            case 1039:
                hideProgressNoMiss();
                UploadSuccessBean bean2 = GsonUtil.getObject(response, UploadSuccessBean.class);
                if(bean2.getRetcode() == 200){
                    if(bean2.getData() != null){
                        faceUrl = bean2.getData().getUrl();
                    }
                }else {
                    toast(""+bean2.getMsg());
                }
                break;
            // Detail reply in edit mode: stores the notice and fills the form, which in turn
            // requests the category list.
            case 1010:
                ActiveDetailBean detailBean = GsonUtil.getObject(response, ActiveDetailBean.class);
                if(detailBean.getRetcode() == 200){
                    if(detailBean.getData() != null){
                        itemBean = detailBean.getData();
                        initEditData();
                    }
                }
                break;
            // Edit reply: success posts a NoticeCenterEvent on the default EventBus for any
            // subscribers before closing the screen.
            case 1051:
                PublishNoticeSuccessBean successBean1 = GsonUtil.getObject(response, PublishNoticeSuccessBean.class);
                if(successBean1.getRetcode() == 200){
                    EventBus.getDefault().post(new NoticeCenterEvent());
                    toast("编辑成功");
                    finish();
                }
                break;
            // Holiday reply: each display item is the holiday's name followed directly by its
            // description, added in holidayList order.
            case 1148:
                HolidayBean holidayBean = GsonUtil.getObject(response, HolidayBean.class);
                if(holidayBean.getRetcode() == 200){
                    if(holidayBean.getData() != null){
                        holidayList.clear();
                        if(holidayBean.getData().size() > 0){
                            holidayList.addAll(holidayBean.getData());
                            for (int i = 0; i < holidayList.size(); i++){
                                holidayItems.add(holidayList.get(i).getName()+holidayList.get(i).getDesc());
                            }
                        }
                    }
                }
                break;
            // Fee-unit config reply: rebuilds beansList with the first unit flagged selected and
            // refreshes the fee sheet's adapter. This request is sent only from initFee, after
            // that adapter has been created.
            case 1054:
                ConfigJsonBean configJsonBean = GsonUtil.getObject(response, ConfigJsonBean.class);
                beansList.clear();
                if(configJsonBean.getMoney_unit() != null && configJsonBean.getMoney_unit().size() > 0){
                    for(int i = 0; i < configJsonBean.getMoney_unit().size(); i++){
                        NoticeFeeTypeBean bean3;
                        if(i == 0){
                            bean3 = new NoticeFeeTypeBean(configJsonBean.getMoney_unit().get(0), true);
                        }else {
                            bean3 = new NoticeFeeTypeBean(configJsonBean.getMoney_unit().get(i), false);
                        }
                        beansList.add(bean3);
                    }
                }
                noticeFeeTypeAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Nothing is done here when a token expires for a request from this screen.
     */
    @Override
    public void tokenTimeOut(int requestCode) {
    }

    /**
     * Fee sheet list, adapter and unit data; set up in initFee and refreshed by the 1054 reply.
     */
    private RecyclerView fee_recyclerView;
    private NoticeFeeTypeAdapter noticeFeeTypeAdapter;
    private List<NoticeFeeTypeBean> beansList = new ArrayList<>();
}
