/*
 * Collects the details for an edited video and either saves them as a local draft or publishes
 * them. Publishing first sends a preupload request, and its reply returns a signature that is
 * handed to the UGCKit publish view to upload the file and cover. Bottom-sheet dialogs for
 * friends, topics, category, settings and address write into shared fields and into the title
 * editor's tagged objects, which publishVideo and saveVideoInfo read later. All requests use this
 * activity as callback, and onResponse dispatches on the request code. Location runs as
 * permission, one AMap fix, a nearby POI search, then the address sheet.
 */
package com.dorrolia.social.tcg.xiaoshipin;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.android.base.event.TCPicturePickerEvent;
import com.android.base.event.TCVideoPickerEvent;
import com.android.base.event.TCVideoRecordEvent;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.CollectListActivity;
import com.dorrolia.social.activity.mine.PostVideoPlayerActivity;
import com.dorrolia.social.activity.mine.money.ChargeActivity;
import com.dorrolia.social.adapter.FriendPublishAdapter;
import com.dorrolia.social.adapter.PoiItemAdapter;
import com.dorrolia.social.adapter.TopicAdapter;
import com.dorrolia.social.adapter.VideoTypeAdapter;
import com.dorrolia.social.bean.AccountBean;
import com.dorrolia.social.bean.CityBean;
import com.dorrolia.social.bean.DraftsBean;
import com.dorrolia.social.bean.FeeBean;
import com.dorrolia.social.bean.FriendBean;
import com.dorrolia.social.bean.HelpHotBean;
import com.dorrolia.social.bean.LabelBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.MyServeBean;
import com.dorrolia.social.bean.MyTopic;
import com.dorrolia.social.bean.NoticeCenterBean;
import com.dorrolia.social.bean.NoticeItemBean;
import com.dorrolia.social.bean.PreUploadBean;
import com.dorrolia.social.bean.RObject;
import com.dorrolia.social.bean.TopicBean;
import com.dorrolia.social.bean.TopicSuccessBean;
import com.dorrolia.social.bean.VideoTypeBean;
import com.dorrolia.social.bean.event.PersonEvent;
import com.dorrolia.social.bean.event.PublishVideoEvent;
import com.dorrolia.social.bean.event.WebEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.KeyboardUtils;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.TimeUtil;
import com.dorrolia.social.util.ViewUtils;
import com.dorrolia.social.view.ChooseBiaoqianDialog;
import com.dorrolia.social.view.REditText;
import com.dorrolia.social.view.dialog.ChooseServerDialog;
import com.dorrolia.social.view.dialog.ChooseZhaopinDialog;
import com.dorrolia.social.widget.LabelsView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.ugckit.UGCKitVideoPublish;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as callback for every postJson and get call in this class through onResponse, and for the
 * AMap POI search through onPoiSearched. Fields marked with BindView are filled by ButterKnife in
 * onCreate.
 */
public class PublishVideoActivity extends BaseActivity implements NetCallBack, PoiSearch.OnPoiSearchListener {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.edit_title)
    REditText editTitle;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.tv_friend)
    TextView tvFriend;
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.rv_collect)
    RecyclerView rvCollect;

    /**
     * Views from the topic sheet, assigned each time initTopic inflates it. The topic search reply
     * switches between the result list and the create panel through ll_create_topic.
     */
    private LinearLayout ll_create_topic;
    private TextView tv_topic_content;
    private TextView tv_create;

    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.view_selected)
    View viewSelected;
    @BindView(R.id.ll_charge)
    LinearLayout llCharge;

    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.tv_collect_title)
    TextView tvCollectTitle;
    @BindView(R.id.tv_collect_spec)
    TextView tvCollectSpec;

    @BindView(R.id.ll_select_type)
    LinearLayout llSelectType;
    @BindView(R.id.tv_selected_type)
    TextView tvSelectedType;
    @BindView(R.id.tv_type_spec)
    TextView tvTypeSpec;
    @BindView(R.id.ll_free)
    LinearLayout llFree;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.ll_server)
    LinearLayout llServer;
    @BindView(R.id.ll_server_bg)
    LinearLayout llServerBg;
    @BindView(R.id.iv_guanlian)
    ImageView ivGuanlian;
    @BindView(R.id.tv_no_guanlian)
    TextView tvNoGuanlian;
    @BindView(R.id.tv_selectguanlian)
    TextView tvSelectguanlian;
    @BindView(R.id.tv_selectName)
    TextView tvSelectName;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.ll_today)
    LinearLayout llToday;
    @BindView(R.id.iv_drafts)
    ImageView ivDrafts;
    @BindView(R.id.rl_drafts)
    RelativeLayout rlDrafts;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.tv_ye)
    TextView tvYe;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.video_publish_layout)
    UGCKitVideoPublish videoPublishLayout;

    /**
     * Each sheet is rebuilt by its init method every time it opens, so these fields point at the
     * most recent instance, and listeners inside the sheets dismiss through them.
     */
    private BottomSheetDialog friendDialog;
    private BottomSheetDialog addressDialog;
    private BottomSheetDialog topicDialog;
    private BottomSheetDialog settingDialog;
    private BottomSheetDialog videoTypeDialog;
    private SmartRefreshLayout refreshLayoutFriend;
    private SmartRefreshLayout refreshLayoutTopic;
    private EditText editSearchFriend;
    private EditText editSearchTopic;
    private RecyclerView rvFriend;
    private RecyclerView recyclerViewTopic;

    private FriendPublishAdapter friendAdapter;
    private TopicAdapter topicAdapter;

    /**
     * Cover image path taken from the coverpath extra. It is shown in ivBg, stored in drafts and
     * handed to the publish view together with videoPath.
     */
    private String coverUrl = "";
    private String videoPath = "";
    /**
     * Last offset reported by the settings sheet's onSlide. The state callback reads it when the
     * sheet starts settling to decide whether to dismiss, and initSetting resets it to zero before
     * showing.
     */
    private float slideOffset = 0;
    /**
     * Passed to setCacheEnable of the publish view. While it is false, deleteInfo removes the
     * video file and the cached path after publishing.
     */
    private boolean isLocal = false;//永久存储
    private boolean isGq = false;//发布高清
    /**
     * Sent inverted as isDownload: true gives 0 and false gives 1. Drafts store and restore it
     * unchanged.
     */
    private boolean isAble = false;//禁止下载
    /**
     * Sent as isOpen, 1 when true. It starts true unless a draft overrides it.
     */
    private boolean isSee = true;//公开可见
    /**
     * Whether the hot-add option is on. It shows viewSelected and llCharge and is sent as
     * isAddHot, and only while it is on does publishing compare payNum with the balance.
     */
    private boolean isSelected;
    /**
     * Page number for the friend search. A new search, tv_friend or pull-to-refresh resets it to 1
     * and load-more increments it; the 1027 handler clears friendList only on page 1.
     */
    private int page = 1;
    private List<FriendBean.DataBean.ListBean> friendList = new ArrayList<>();
    private List<TopicBean.DataBean> topicList = new ArrayList<>();

    private VideoTypeAdapter videoTypeAdapter;

    private String musicId;
    private String musicName;
    private String musicPath;
    /**
     * Taken from the intentType extra, default 0. When it is 1, the price picker is refused and a
     * finished upload posts refresh events and closes. Any other value returns to MainActivity
     * after upload.
     */
    private int intentType;
    /**
     * Draft passed in when a saved one is reopened. It prefills the form in initDraftUi and
     * selects its category when types arrive. After publishing, its video path identifies which
     * stored drafts to remove.
     */
    private DraftsBean draftsBean;
    private String userId;

    /**
     * Topic chosen or created in the topic sheet; the sheet's confirm button needs it non-empty.
     * publishVideo declares its own local topicId built from the title objects, so this field does
     * not reach the request directly.
     */
    private String topicId = "";
    private List<VideoTypeBean.DataBean> videoList = new ArrayList<>();
    private LabelsView labels;
    private String typeId = "";
    private String collectId = "";
    /**
     * Prices from the fee configuration, refilled on each 1024 reply. Price index i maps to picker
     * option i + 1 because option 0 is the free label.
     */
    List<Integer> priceList = new ArrayList<>();
    /**
     * Set from the user's VIP expiry in the 1017 reply. A VIP skips the balance check on publish.
     */
    private boolean isVip;
    /**
     * Cost of the hot-add option, taken from the first 1096 entry and compared against ye before
     * publishing.
     */
    private int payNum;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Coordinates sent with the address, set from a draft or from the picked row in the address
     * sheet.
     */
    private double lat;
    private double lng;
    /**
     * Area code sent with the address. It comes from the draft or from a successful fix, and
     * picking a row in the address sheet leaves it unchanged.
     */
    private String adCode = "";
    /**
     * Filled by getCityId from the bundled region data when an area id matches adCode.
     */
    private int cityId;
    private int proId;
    /**
     * Balance of the account whose currency is x, set by the 1088 reply. It starts at 0, so until
     * that reply arrives any positive payNum blocks a hot-add publish for a non-VIP user.
     */
    private double ye = 0;//星钻余额
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private PoiResult poiResult; // poi返回的结果

    /**
     * Point of the last successful fix. doSearchQuery searches around it and is skipped while it
     * is null, and onPoiSearched uses it for the prepended city row.
     */
    private LatLonPoint lp;
    private String cityName = "";
    /**
     * Services offered for association, reloaded by the 1188 reply with every check flag cleared.
     * The service dialog hands back its list, which then replaces this one so check states survive
     * between openings.
     */
    private List<MyServeBean.DataBean> list = new ArrayList<>();
    /**
     * Notices offered for association, loaded by the 1041 reply and replaced the same way by the
     * notice dialog's returned list.
     */
    private List<NoticeItemBean> zhaopinlist = new ArrayList<>();
    /**
     * True after a notice was associated through the doTwo path and false after a service through
     * doThree. Tapping llServer reopens the matching dialog.
     */
    private boolean flag;
    /**
     * At most one of serveProdId and noticeId is set at a time. Each choice clears the other, and
     * iv_arrow or an unchecked choice clears both.
     */
    private String serveProdId;//关联服务
    private String noticeId;//关联招聘
    //定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Called by the location client. On a fix with error code 0 it stores the point, city
            // and area code and starts the nearby POI search, which later opens the address sheet.
            // Otherwise it only hides the progress shown by startLocation. The assembled report
            // text is only logged.
            if (location != null) {
                StringBuffer result = new StringBuffer();
                if (location.getErrorCode() == 0) {//定位成功回调信息，设置相关消息
                    lp = new LatLonPoint(location.getLatitude(), location.getLongitude());
                    cityName = location.getCity();
                    // initMap starts an asynchronous search, so the progress dialog stays up until
                    // onPoiSearched hides it.
                    initMap();
                    //定位完成停止定位
                    locationClient.stopLocation();
                    adCode = location.getAdCode();
                    result.append("定位成功" + "\n");
                    result.append("定位类型: " + location.getLocationType() + "\n");
                    result.append("经    度    : " + location.getLongitude() + "\n");
                    result.append("纬    度    : " + location.getLatitude() + "\n");
                    result.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                    result.append("提供者    : " + location.getProvider() + "\n");
                    result.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
                    result.append("角    度    : " + location.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    result.append("星    数    : " + location.getSatellites() + "\n");
                    result.append("国    家    : " + location.getCountry() + "\n");
                    result.append("省            : " + location.getProvince() + "\n");
                    result.append("市            : " + location.getCity() + "\n");
                    result.append("城市编码 : " + location.getCityCode() + "\n");
                    result.append("区            : " + location.getDistrict() + "\n");
                    result.append("区域 码   : " + location.getAdCode() + "\n");
                    result.append("地    址    : " + location.getAddress() + "\n");
                    result.append("兴趣点    : " + location.getPoiName() + "\n");
                } else {
                    hideProgress();
                    //定位失败
                    result.append("定位失败" + "\n");
                    result.append("错误码:" + location.getErrorCode() + "\n");
                    result.append("错误信息:" + location.getErrorInfo() + "\n");
                    result.append("错误描述:" + location.getLocationDetail() + "\n");
                }
                // Appended for both success and failure, so getLocationQualityReport is read on
                // every non-null location.
                result.append("***定位质量报告***").append("\n");
                result.append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
                result.append("* GPS星数：").append(location.getLocationQualityReport().getGPSSatellites()).append("\n");
                result.append("* 网络类型：" + location.getLocationQualityReport().getNetworkType()).append("\n");
                result.append("* 网络耗时：" + location.getLocationQualityReport().getNetUseTime()).append("\n");
                result.append("****************").append("\n");

                Log.e("定位结果result===",""+result.toString());

            } else {
                hideProgress();
                Log.e("定位结果result===","定位失败");
            }
        }
    };
    /**
     * Rows of the address sheet, filled from the latest POI page with a city row prepended. Item
     * positions in the sheet index into this list directly.
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    private List<PoiItem> poiItemsList = new ArrayList<>();
    /**
     * Id of the video record from the preupload reply; it is posted in the WebEvent when
     * intentType is 1.
     */
    private String videoId;
    /**
     * Assigned in doAction, so onDestroy has something to release only after a publish started.
     */
    private UGCKitVideoPublish mUGCKitVideoPublish;

    /**
     * EventBus subscriber, active between register in init and unregister in onDestroy. It shows
     * the collection name from the event and stores its id for publishing and drafts.
     */
    @Subscribe
    public void refreshData(PublishVideoEvent event) {
        if (event != null) {
            tvCollectSpec.setVisibility(View.GONE);
            tvCollectTitle.setText(event.getCollectName());
            collectId = event.getCollectId();
        }
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_publish_video;
    }

    /**
     * Reloads balance and VIP state each time the screen becomes visible, so returning from the
     * charge screen shows the new balance.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAccount();
        getUserInfo();

    }

    /**
     * Request code 1017. Its reply decides isVip and, for a non-VIP user, triggers getType.
     */
    private void getUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        postJson(params, "https://api.example/uc/v1/user/center/base/query", 1017, this);
    }


    /**
     * Request code 1088. The reply sets ye and the balance label.
     */
    private void getAccount() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("default", "");
        postJson(params, "https://api.example/uc/v1/user/wallet/account/query", 1088, this);
    }

    /**
     * Request code 1096. The reply sets payNum and the price label for the hot-add option.
     */
    private void getType() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "1");
        postJson(params, "https://api.example/api/hotConfig/index", 1096, this);
    }

    /**
     * Reads the intent extras, registers for EventBus, sets up the category row and fires the
     * initial requests. The draft UI is filled before getTypeList because the 1016 reply checks
     * draftsBean to pick the category.
     */
    @Override
    protected void init() {
        userId = (String) SharedPreferencesUtils.getParam(this, "userId", "");
        musicId = getIntent().getStringExtra("musicId");
        musicName = getIntent().getStringExtra("musicName");
        musicPath = getIntent().getStringExtra("musicPath");
        intentType = getIntent().getIntExtra("intentType", 0);
        draftsBean = (DraftsBean) getIntent().getSerializableExtra("draftsBean");
        EventBus.getDefault().register(this);

        ImmersionBar.with(this).
                titleBarMarginTop(R.id.rl_title).
                statusBarColor(R.color.white).
                statusBarDarkFont(true).
                navigationBarDarkIcon(true).
                init();

        coverUrl = getIntent().getStringExtra("coverpath");
        if (!StringUtil.isEmpty(coverUrl)) {
            ImageLoadUtil.showImgWithDefault8Local(ivBg, coverUrl);
        }
        // Local file to upload. The preview, drafts, setPublishPath and deleteInfo all use this
        // path.
        videoPath = getIntent().getStringExtra("key_video_editer_path");
        LogUtil.e("videoPath", videoPath + "");

        // Horizontal category row backed by videoList, the same list the category sheet reads.
        LinearLayoutManager manager02 = new LinearLayoutManager(this);
        manager02.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvType.setLayoutManager(manager02);
        videoTypeAdapter = new VideoTypeAdapter(R.layout.item_vedio_type, videoList);
        rvType.setAdapter(videoTypeAdapter);
        // Keeps exactly one category selected: every entry is cleared, the tapped one is set and
        // typeId follows it. The category sheet's label click applies the same rule.
        videoTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                for (int i = 0; i < videoList.size(); i++) {
                    videoList.get(i).setSelected(false);
                }
                videoList.get(position).setSelected(true);
                videoTypeAdapter.notifyDataSetChanged();
                tvSelectedType.setText(videoList.get(position).getCateName());
                tvTypeSpec.setVisibility(View.GONE);
                typeId = videoList.get(position).getId();
            }
        });

        if (draftsBean != null) {
            initDraftUi();
        }

        getTypeList();

        getDataList();
        getZhaopinDataList();
    }

    /**
     * Restores the editable parts of a draft. The category waits for the 1016 reply, and the
     * address fields are restored only when the draft has a non-empty address.
     */
    private void initDraftUi() {
        isSee = draftsBean.isSee();
        isAble = draftsBean.isAble();
        editTitle.setText(draftsBean.getTitle());
        // The tagged objects are restored along with the text, so publishVideo can rebuild topic
        // and friend ids from them.
        editTitle.setObjects(draftsBean.getmRObjectsList());
        editTitle.refreshEditTextUI(draftsBean.getTitle());
        if (!StringUtil.isEmpty(draftsBean.getCollectId())) {
            tvCollectSpec.setVisibility(View.GONE);
            tvCollectTitle.setText(draftsBean.getCollectName());
            collectId = draftsBean.getCollectId();
        }
        if (!StringUtil.isEmpty(draftsBean.getAddress())) {
            tvAddress.setText("" + draftsBean.getAddress());
            lat = draftsBean.getLat();
            lng = draftsBean.getLng();
            adCode = draftsBean.getAdCode();
        }
        // Rebuilds the price label in the form publishVideo parses: 0 gives the free label,
        // otherwise the price followed by the unit suffix.
        if (draftsBean.getIsCharge() == 0) {
            tvFree.setText("免费");
        } else {
            tvFree.setText("" + draftsBean.getPrice() + "星钻");
        }
        // Mirrors the iv_select toggle, so the hot-add state and its views match the draft.
        if (draftsBean.getIsAddHot() == 1) {
            ivSelect.setBackgroundResource(R.drawable.icon_selected_red_friend);
            isSelected = true;
            viewSelected.setVisibility(View.VISIBLE);
            llCharge.setVisibility(View.VISIBLE);

        } else {
            ivSelect.setBackgroundResource(R.drawable.icon_selected_gray_friend);
            isSelected = false;
            viewSelected.setVisibility(View.GONE);
            llCharge.setVisibility(View.GONE);
        }
    }

    /**
     * Request code 1016. The reply fills videoList and picks the initial category.
     */
    private void getTypeList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("test", "");
        postJson(params, "https://api.example/uc/v1/vodcate/queryall", 1016, this);
    }

    /**
     * Request code 1188. The reply fills the service list for association.
     */
    private void getDataList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        postJson(params, "https://api.example/uc/v1/serve/prod/view/list", 1188, this);
    }

    /**
     * Request code 1041 with status 1. The reply fills the notice list for association.
     */
    private void getZhaopinDataList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", 1);
        postJson(params, "https://api.example/uc/v1/notice/publish/list", 1041, this);
    }

    /**
     * ButterKnife binds the annotated views and the onClick handler for this activity.
     */
    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Dispatches taps by view id. Most branches return early on a fast repeat tap, checked through
     * FastCilckOneUtil.
     */
    @OnClick({R.id.rl_play, R.id.tv_friend, R.id.tv_topic, R.id.iv_setting,
            R.id.rl_drafts, R.id.tv_publish, R.id.ll_address, R.id.iv_select,
            R.id.ll_back, R.id.ll_charge, R.id.ll_collect, R.id.ll_select_type,
            R.id.ll_free, R.id.ll_server, R.id.tv_no_guanlian, R.id.iv_arrow})
    public void onClick(View view) {
        switch (view.getId()) {
            // Removes the association. Both ids are cleared, the empty state is shown and every
            // service and notice loses its check, so the dialogs reopen with nothing selected.
            case R.id.iv_arrow:
                serveProdId = "";
                noticeId = "";
                llServer.setVisibility(View.GONE);
                tvNoGuanlian.setVisibility(View.VISIBLE);
                llServerBg.setBackgroundResource(R.drawable.icon_guanlian_bg);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChceked(false);
                }
                for (int i = 0; i < zhaopinlist.size(); i++) {
                    zhaopinlist.get(i).setChceked(false);
                }
                break;
            // Toggles hot-add. The charge entry is visible only while it is on.
            case R.id.iv_select:
                if (!isSelected) {
                    ivSelect.setBackgroundResource(R.drawable.icon_selected_red_friend);
                    isSelected = true;
                    viewSelected.setVisibility(View.VISIBLE);
                    llCharge.setVisibility(View.VISIBLE);
                } else {
                    ivSelect.setBackgroundResource(R.drawable.icon_selected_gray_friend);
                    isSelected = false;
                    viewSelected.setVisibility(View.GONE);
                    llCharge.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_free:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Entries opened with intentType 1 keep the free price.
                if (intentType == 1) {
                    toast("参数作品不可设置付费");
                    return;
                }
                // Fetches the fee configuration with a GET under request code 1024. The picker
                // opens only when the reply has prices.
                getFeeList();
                break;
            case R.id.ll_select_type:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                initType();
                break;
            case R.id.ll_collect:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // The chosen collection comes back through refreshData.
                startActivity(new Intent(this, CollectListActivity.class));
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_address:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                // Location starts only after the permissions are granted; a refusal shows the
                // settings dialog instead.
                applyPermissions();
                break;
            case R.id.ll_charge:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(this, ChargeActivity.class));
                break;
            case R.id.rl_play:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Previews the local file that will be uploaded.
                Intent intent = new Intent(this, PostVideoPlayerActivity.class);
                intent.putExtra("url", videoPath);
                startActivity(intent);
                break;
            case R.id.tv_friend:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // initFriend must run before getFriend, which reads the search box it creates. The
                // page is reset so the first reply replaces friendList.
                initFriend();
                page = 1;
                getFriend();
                break;
            case R.id.tv_topic:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                initTopic();
                break;
            // Opens the association type chooser: doTwo picks a notice, doThree a service, and
            // doFour does nothing.
            case R.id.tv_no_guanlian:

                ChooseBiaoqianDialog chooseBiaoqianDialog = new ChooseBiaoqianDialog(this, R.style.ScreenTheme);
                chooseBiaoqianDialog.show();
                chooseBiaoqianDialog.setOnChooseListener(new ChooseBiaoqianDialog.OnChooseListener() {
                    @Override
                    public void doTwo() {

                        ChooseZhaopinDialog zhaopinDialog = new ChooseZhaopinDialog(PublishVideoActivity.this, R.style.ScreenTheme, zhaopinlist);
                        zhaopinDialog.show();
                        zhaopinDialog.setOnChooseListener(new ChooseZhaopinDialog.OnChooseListener() {
                            @Override
                            public void chooseServer(String serveName, String prodId, List<NoticeItemBean> list, boolean ischeck) {
                                // The dialog's returned list replaces the field, so its check
                                // states persist when the dialog reopens.
                                PublishVideoActivity.this.zhaopinlist = list;
                                if (ischeck) {
                                    // flag true records that the current association is a notice,
                                    // so llServer reopens the notice dialog.
                                    flag = true;
                                    tvSelectName.setText(serveName);
                                    serveProdId = "";
                                    noticeId = prodId;
                                    tvSelectguanlian.setText("招聘");
                                    llServer.setVisibility(View.VISIBLE);
                                    tvNoGuanlian.setVisibility(View.GONE);
                                    ivGuanlian.setImageResource(R.drawable.icon_zhaopin_guanlian);
                                    llServerBg.setBackgroundResource(R.drawable.bg_white_8);
                                } else {
                                    serveProdId = "";
                                    noticeId = "";
                                    llServer.setVisibility(View.GONE);
                                    tvNoGuanlian.setVisibility(View.VISIBLE);
                                    llServerBg.setBackgroundResource(R.drawable.icon_guanlian_bg);
                                }
                            }
                        });
                    }

                    @Override
                    public void doThree() {
                        ChooseServerDialog chooseServerDialog = new ChooseServerDialog(PublishVideoActivity.this, R.style.ScreenTheme, list);
                        chooseServerDialog.show();
                        chooseServerDialog.setOnChooseListener(new ChooseServerDialog.OnChooseListener() {
                            @Override
                            public void chooseServer(String serveName, String prodId, List<MyServeBean.DataBean> list, boolean ischeck) {
                                PublishVideoActivity.this.list = list;
                                if (ischeck) {
                                    // flag false records that the current association is a
                                    // service, so llServer reopens the service dialog.
                                    flag = false;
                                    tvSelectName.setText(serveName);
                                    serveProdId = prodId;
                                    noticeId = "";
                                    tvSelectguanlian.setText("服务");
                                    llServer.setVisibility(View.VISIBLE);
                                    tvNoGuanlian.setVisibility(View.GONE);
                                    ivGuanlian.setImageResource(R.drawable.icon_server_guanlian);
                                    llServerBg.setBackgroundResource(R.drawable.bg_white_8);
                                } else {
                                    serveProdId = "";
                                    noticeId = "";
                                    llServer.setVisibility(View.GONE);
                                    tvNoGuanlian.setVisibility(View.VISIBLE);
                                    llServerBg.setBackgroundResource(R.drawable.icon_guanlian_bg);
                                }
                            }
                        });
                    }

                    @Override
                    public void doFour() {

                    }
                });

                break;
            // Reopens whichever dialog made the current association, based on flag. These
            // callbacks do not change flag.
            case R.id.ll_server:
                if (flag) {
                    ChooseZhaopinDialog zhaopinDialog = new ChooseZhaopinDialog(PublishVideoActivity.this, R.style.ScreenTheme, zhaopinlist);
                    zhaopinDialog.show();
                    zhaopinDialog.setOnChooseListener(new ChooseZhaopinDialog.OnChooseListener() {
                        @Override
                        public void chooseServer(String serveName, String prodId, List<NoticeItemBean> list, boolean ischeck) {
                            PublishVideoActivity.this.zhaopinlist = list;
                            if (ischeck) {
                                tvSelectName.setText(serveName);
                                serveProdId = "";
                                noticeId = prodId;
                                tvSelectguanlian.setText("招聘");
                                llServer.setVisibility(View.VISIBLE);
                                tvNoGuanlian.setVisibility(View.GONE);
                                ivGuanlian.setImageResource(R.drawable.icon_zhaopin_guanlian);
                                llServerBg.setBackgroundResource(R.drawable.bg_white_8);
                            } else {
                                serveProdId = "";
                                noticeId = "";
                                llServer.setVisibility(View.GONE);
                                tvNoGuanlian.setVisibility(View.VISIBLE);
                                llServerBg.setBackgroundResource(R.drawable.icon_guanlian_bg);
                            }
                        }
                    });
                } else {
                    ChooseServerDialog chooseServerDialog = new ChooseServerDialog(PublishVideoActivity.this, R.style.ScreenTheme, list);
                    chooseServerDialog.show();
                    chooseServerDialog.setOnChooseListener(new ChooseServerDialog.OnChooseListener() {
                        @Override
                        public void chooseServer(String serveName, String prodId, List<MyServeBean.DataBean> list, boolean ischeck) {
                            PublishVideoActivity.this.list = list;
                            if (ischeck) {
                                tvSelectName.setText(serveName);
                                serveProdId = prodId;
                                noticeId = "";
                                tvSelectguanlian.setText("服务");
                                llServer.setVisibility(View.VISIBLE);
                                tvNoGuanlian.setVisibility(View.GONE);
                                ivGuanlian.setImageResource(R.drawable.icon_server_guanlian);
                                llServerBg.setBackgroundResource(R.drawable.bg_white_8);
                            } else {
                                serveProdId = "";
                                noticeId = "";
                                llServer.setVisibility(View.GONE);
                                tvNoGuanlian.setVisibility(View.VISIBLE);
                                llServerBg.setBackgroundResource(R.drawable.icon_guanlian_bg);
                            }
                        }
                    });
                }
                break;
            case R.id.iv_setting:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                initSetting();
                break;
            case R.id.rl_drafts:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Saves a draft and then closes the screen after a short delay.
                saveVideoInfo();
                break;
            // Publishing needs a category. With hot-add on and no VIP, payNum must not exceed ye:
            // payNum 10 with ye 8 stops here with the low-balance toast, while ye 10 passes.
            case R.id.tv_publish:
                if (StringUtil.isEmpty(typeId)) {
                    toast("请选择分类");
                    return;
                }
                if (isSelected) {
                    LogUtil.e("payNum", payNum + "&&&&" + ye);
                    if (!isVip) {
                        if (payNum > ye) {
                            toast("星钻余额不足请充值");
                            return;
                        }
                    }
                }
                // The button is disabled and relabelled here. Only the failure branch of the 1005
                // reply restores it.
                tvPublish.setText("发布中");
                tvPublish.setBackgroundResource(R.drawable.blue_jian_bian_logining_background);
                tvPublish.setClickable(false);
                publishVideo();
                break;
        }
    }

    /**
     * Stores the form as a draft under the key drafts plus userId. The stored JSON list is read,
     * the new draft is inserted at index 0 and the list is written back, so [A, B] becomes [new,
     * A, B]. Nothing is uploaded.
     */
    private void saveVideoInfo() {
        List<DraftsBean> draftsList = new ArrayList<>();
        String draftsStr = (String) SharedPreferencesUtils.getParam(this, "drafts" + userId, "");
        if (!StringUtil.isEmpty(draftsStr)) {
            draftsList = GsonUtil.getGson().fromJson(draftsStr, new TypeToken<List<DraftsBean>>() {
            }.getType());
        }

        // This local shadows the draftsBean field, so saving leaves the draft this screen was
        // opened with untouched.
        DraftsBean draftsBean = new DraftsBean();
        draftsBean.setTitle(editTitle.getText().toString());
        draftsBean.setmRObjectsList(editTitle.getObjects());
        draftsBean.setVideoPath(videoPath);
        draftsBean.setCoverUrl(coverUrl);
        if (!StringUtil.isEmpty(musicId)) {
            draftsBean.setMusicId(musicId);
            draftsBean.setMusicName(musicName);
            draftsBean.setMusicPath(musicPath);
        }
        draftsBean.setTypeId(typeId);
        draftsBean.setIsSee(isSee);
        draftsBean.setAble(isAble);
        draftsBean.setCollectName(tvCollectTitle.getText().toString());
        draftsBean.setCollectId(collectId);
        // The address is kept only when tvAddress no longer shows its placeholder text, the same
        // test publishVideo uses.
        if (!"你在哪里？".equals(tvAddress.getText().toString())) {
            draftsBean.setAddress(tvAddress.getText().toString());
            draftsBean.setLat(lat);
            draftsBean.setLng(lng);
            draftsBean.setAdCode(adCode);
        }
        if ("免费".equals(tvFree.getText().toString())) {
            draftsBean.setPrice("0");
            draftsBean.setIsCharge(0);
        } else {
            // Stripping the unit suffix from the label leaves only the number, for example 12 from
            // a label reading 12 plus the suffix.
            draftsBean.setPrice(tvFree.getText().toString().replace("星钻", ""));
            draftsBean.setIsCharge(1);
        }
        if (isSelected) {
            draftsBean.setIsAddHot(1);
        } else {
            draftsBean.setIsAddHot(0);
        }

        draftsList.add(0, draftsBean);
        LogUtil.e("drafts", GsonUtil.getJson(draftsList));
        SharedPreferencesUtils.setParam(this, "drafts" + userId, GsonUtil.getJson(draftsList));

        showProgressNoMiss("");
        // After one second it toasts, hides the progress, posts the three refresh events and
        // finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast("草稿保存成功");
                hideProgressNoMiss();
                EventBus.getDefault().post(new TCVideoPickerEvent());
                EventBus.getDefault().post(new TCPicturePickerEvent());
                EventBus.getDefault().post(new TCVideoRecordEvent("refresh"));
                finish();
            }
        }, 1000);
    }


    /**
     * 获取好友列表
     */
    private void getFriend() {
        // Request code 1027, ten friends per page, filtered by the nickname in the friend sheet's
        // search box. It needs editSearchFriend, so the sheet must be built first.
        HashMap<String, Object> params = new HashMap<>();
        params.put("nickname", editSearchFriend.getText().toString());
        params.put("pageNum", page);
        params.put("pageSize", 10);
        postJson(params, "https://api.example/uc/v1/userinfo/friend/page", 1027, this);
    }

    //发布视频
    private void publishVideo() {
        // Builds the preupload request. Title objects of type 0 become comma-joined topicIds and
        // topicNames, and type 1 become friendIds. For objects [type 0 id 5 text a, type 1 id 9,
        // type 0 id 7 text b] this gives topicIds 5,7, topicNames a,b and friendIds 9. Optional
        // keys with empty values are left out.
        String topicId = "";
        String topicName = "";
        if (editTitle.getObjects() != null && editTitle.getObjects().size() > 0) {
            StringBuffer stringBuffer01 = new StringBuffer();
            StringBuffer stringBuffer02 = new StringBuffer();
            for (int i = 0; i < editTitle.getObjects().size(); i++) {
                if (editTitle.getObjects().get(i).getType() == 0) {
                    if (stringBuffer01.length() == 0) {
                        stringBuffer01.append(editTitle.getObjects().get(i).getId());
                        stringBuffer02.append(editTitle.getObjects().get(i).getObjectText());
                    } else {
                        stringBuffer01.append("," + editTitle.getObjects().get(i).getId());
                        stringBuffer02.append("," + editTitle.getObjects().get(i).getObjectText());
                    }
                }
            }
            if (stringBuffer01.length() > 0) {
                topicId = stringBuffer01.toString();
                topicName = stringBuffer02.toString();
            }
        }
        String aiteIds = "";
        if (editTitle.getObjects() != null && editTitle.getObjects().size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < editTitle.getObjects().size(); i++) {
                if (editTitle.getObjects().get(i).getType() == 1) {
                    if (stringBuffer.length() == 0) {
                        stringBuffer.append(editTitle.getObjects().get(i).getId());
                    } else {
                        stringBuffer.append("," + editTitle.getObjects().get(i).getId());
                    }
                }
            }
            if (stringBuffer.length() > 0) {
                aiteIds = stringBuffer.toString();
            }
        }
        // Flags go out as integers: isOpen is 1 when isSee is true, and isDownload is 0 when
        // isAble is true.
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", editTitle.getText().toString());
        params.put("type", 1);
        params.put("cid", typeId);
        params.put("isOpen", isSee ? 1 : 0);
        params.put("isDownload", isAble ? 0 : 1);
        if (!StringUtil.isEmpty(aiteIds)) {
            params.put("friendIds", aiteIds);
        }
        if (!StringUtil.isEmpty(topicId)) {
            params.put("topicIds", topicId);
        }
        if (!StringUtil.isEmpty(topicName)) {
            params.put("topicNames", topicName);
        }
        if (!StringUtil.isEmpty(collectId)) {
            params.put("collectId", collectId);
        }
        if (!StringUtil.isEmpty(musicId)) {
            params.put("musicId", musicId);
        }
        // Address, coordinates and area code are sent only when an address was chosen, judged by
        // the placeholder text.
        if (!"你在哪里？".equals(tvAddress.getText().toString())) {
            params.put("address", tvAddress.getText().toString());
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("adCode", adCode);
        }
        // The price is read back from the label the picker set: the free label sends price 0 and
        // isCharge 0, and any other label sends its number and isCharge 1.
        if ("免费".equals(tvFree.getText().toString())) {
            params.put("price", "0");
            params.put("isCharge", 0);
        } else {
            params.put("price", tvFree.getText().toString().replace("星钻", ""));
            params.put("isCharge", 1);
        }
        if (isSelected) {
            params.put("isAddHot", 1);
        } else {
            params.put("isAddHot", 0);
        }
        if (!StringUtil.isEmpty(serveProdId)) {
            params.put("serveProdId", serveProdId);
        }
        if (!StringUtil.isEmpty(noticeId)) {
            params.put("noticeId", noticeId);
        }
        // Hides the keyboard before showing the progress. The 1005 reply continues the flow in
        // doAction.
        KeyboardUtils.hideKeyboard(tvFree);
        showProgressNoMiss("发布中...");
        postJson(params, "https://api.example/uc/v1/vod/preupload", 1005, this);
    }

    //动态申请定位权限，授权后开始定位
    private void applyPermissions() {
        // Asks for coarse and fine location with a purpose text. On grant a new location client is
        // built and started; on refusal showMissingPermissionDialog runs.
        PermissionUtils.requestPermissionsWithPurpose(
                this,
                "用于展示附近内容、地图选点或发送位置，需要使用定位权限。",
                () -> {
                    initLocation();
                    startLocation();
                },
                this::showMissingPermissionDialog,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        );
    }

    /**
     * 获取费率列表
     */
    private void getFeeList() {
        get(new HashMap<>(), "https://file.example/conf.json", 1024, this);
    }

    /**
     * 目标位置
     */
    private void initAddress() {
        // Builds the address sheet over poiItems. Picking a row shows its title and takes its
        // latitude and longitude, then dismisses. The window is dimmed to half alpha on show and
        // back to full on dismiss, the same pattern every sheet here uses.
        View view = View.inflate(this, R.layout.dialog_publish_address, null);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        RecyclerView recyclerView = view.findViewById(R.id.rv_address);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        PoiItemAdapter poiItemAdapter = new PoiItemAdapter(R.layout.item_poi_address, poiItems);
        recyclerView.setAdapter(poiItemAdapter);
        poiItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                tvAddress.setText(poiItems.get(position).getTitle());
                lat = poiItems.get(position).getLatLonPoint().getLatitude();
                lng = poiItems.get(position).getLatLonPoint().getLongitude();
                addressDialog.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressDialog.dismiss();
            }
        });
        addressDialog = new BottomSheetDialog(this, R.style.dialog);
        addressDialog.setContentView(view);
        addressDialog.setCanceledOnTouchOutside(true);
        addressDialog.setCancelable(false);
        addressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // The parent exists only after setContentView, which is why the behavior is looked up
        // here. The peek height is 622 dp converted to pixels.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(this, 622F));
        //使背景透明
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        addressDialog.show();
    }

    /**
     * 选择分类
     */
    private void initType() {
        // Builds the category sheet from videoList, marking the selected entry with istied 1. With
        // an empty videoList no labels or label listener are set and the sheet opens empty.
        View view = View.inflate(this, R.layout.dialog_publish_type, null);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        labels = view.findViewById(R.id.labels);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoTypeDialog.dismiss();
            }
        });


        if (videoList.size() > 0) {
            List<LabelBean> list = new ArrayList<>();
            list.clear();
            for (int i = 0; i < videoList.size(); i++) {
                LabelBean labelBean = new LabelBean();
                labelBean.setLablename(videoList.get(i).getCateName());
                if (videoList.get(i).isSelected()) {
                    labelBean.setIstied("1");
                }
                list.add(labelBean);
            }
            labels.setLabels(list, new LabelsView.LabelTextProvider<LabelBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, LabelBean data) {
                    return data.getLablename();
                }
            });
            labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    // Label positions match videoList because the labels were built from it in
                    // order, so one position indexes both.
                    for (int i = 0; i < videoList.size(); i++) {
                        videoList.get(i).setSelected(false);
                    }
                    typeId = videoList.get(position).getId();
                    tvSelectedType.setText(videoList.get(position).getCateName());
                    tvTypeSpec.setVisibility(View.GONE);
                    videoList.get(position).setSelected(true);
                    videoTypeAdapter.notifyDataSetChanged();
                    videoTypeDialog.dismiss();
                }
            });
        }


        videoTypeDialog = new BottomSheetDialog(this, R.style.dialog);
        videoTypeDialog.setContentView(view);
        videoTypeDialog.setCanceledOnTouchOutside(true);
        videoTypeDialog.setCancelable(false);
        videoTypeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(this, 622F));
        //使背景透明
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        videoTypeDialog.show();
    }

    /**
     * 搜索好友
     */
    private void initFriend() {
        // Builds the friend sheet over the shared friendList with a new adapter. Picking a friend
        // inserts an @ object of type 1 into the title, which publishVideo sends as friendIds.
        View view = View.inflate(this, R.layout.dialog_publish_friend, null);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        editSearchFriend = view.findViewById(R.id.edit_search);
        rvFriend = view.findViewById(R.id.recyclerView);
        refreshLayoutFriend = view.findViewById(R.id.refreshLayout);
        friendAdapter = new FriendPublishAdapter(R.layout.item_friend, friendList);
        rvFriend.setLayoutManager(new LinearLayoutManager(this));
        rvFriend.setAdapter(friendAdapter);
        friendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                friendDialog.dismiss();
                RObject r = new RObject();
                r.setId(friendList.get(position).getId());
                r.setObjectRule("@");
                r.setObjectText(friendList.get(position).getNickname());
                r.setType(1);
                editTitle.setObject(r);

            }
        });
        // Only the search action restarts from page 1, and returning true consumes every editor
        // action.
        editSearchFriend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    getFriend();
                }
                return true;
            }
        });
        // Refresh restarts at page 1 and load-more asks for the next page. Both indicators are
        // finished in the 1027 handler.
        refreshLayoutFriend.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getFriend();
            }
        });
        refreshLayoutFriend.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getFriend();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friendDialog.dismiss();
            }
        });
        friendDialog = new BottomSheetDialog(this, R.style.dialog);
        friendDialog.setContentView(view);
        friendDialog.setCanceledOnTouchOutside(true);
        friendDialog.setCancelable(false);
        friendDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(this, 622F));

        //使背景透明
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        friendDialog.show();
    }

    /**
     * 输入话题
     */
    private void initTopic() {
        // Builds the topic sheet. Refresh and load-more are off, so the list changes only through
        // search replies. The box starts with a # and is queried once directly because the text
        // watcher is attached afterwards; each later edit searches again and mirrors the text into
        // the create panel.
        View view = View.inflate(this, R.layout.dialog_publish_topic, null);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView textView = view.findViewById(R.id.tv_confirm);
        editSearchTopic = view.findViewById(R.id.edit_search);
        recyclerViewTopic = view.findViewById(R.id.recyclerView);
        refreshLayoutTopic = view.findViewById(R.id.refreshLayout);
        ll_create_topic = view.findViewById(R.id.ll_create_topic);
        tv_topic_content = view.findViewById(R.id.tv_topic_content);
        tv_create = view.findViewById(R.id.tv_create);

        refreshLayoutTopic.setEnableRefresh(false);
        refreshLayoutTopic.setEnableLoadMore(false);
        recyclerViewTopic.setLayoutManager(new LinearLayoutManager(this));
        topicAdapter = new TopicAdapter(R.layout.item_topic, topicList);
        recyclerViewTopic.setAdapter(topicAdapter);

        // Rows without a topicId are the typed-name placeholder the 1014 handler prepends, and
        // those must be created first. A real row fills the box and sets topicId.
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                topicId = "";
                if (StringUtil.isEmpty(topicList.get(position).getTopicId())) {
                    toast("请先创建话题");
                    return;
                }
                editSearchTopic.setText("#" + topicList.get(position).getTopicName());
                topicId = topicList.get(position).getTopicId();
            }
        });
        topicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.tv_take) {
                    // Creating from a row's child button uses the search box text, not the row's
                    // own data.
                    createTopic();
                }
            }
        });

        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createTopic();
            }
        });


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topicDialog.dismiss();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm inserts a # object into the title, using topicId and the box text with
                // every # removed.
                if (StringUtil.isEmpty(topicId)) {
                    toast("请选择话题");
                    return;
                }
                MyTopic r = new MyTopic();
                r.setId(topicId);
                r.setObjectRule("#");
                r.setObjectText(editSearchTopic.getText().toString().replace("#", ""));
                editTitle.setObject(r);
                topicDialog.dismiss();
            }
        });

        editSearchTopic.setText("#");
        getTopicList("#");
        editSearchTopic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getTopicList(s.toString());
                tv_topic_content.setText(s.toString());
            }
        });
        topicDialog = new BottomSheetDialog(this, R.style.dialog);
        topicDialog.setContentView(view);
        topicDialog.setCanceledOnTouchOutside(true);
        topicDialog.setCancelable(false);
        topicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(this, 622F));

        //使背景透明
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        topicDialog.show();
    }

    /**
     * 创建话题
     */
    private void createTopic() {
        // Request code 1015. Every # is removed so the bare name is sent, and the reply refetches
        // the list and sets topicId.
        String topicName = editSearchTopic.getText().toString().replaceAll("#", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("topicName", topicName);
        postJson(params, "https://api.example/uc/v1/vodtopic/add", 1015, this);
    }

    /**
     * 话题搜索
     */
    private void getTopicList(String content) {
        // Request code 1014. Removing every # turns #travel into travel and a lone # into an empty
        // name.
        String topicName = content.replaceAll("#", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("topicName", topicName);
        postJson(params, "https://api.example/uc/v1/vodtopic/hots/query", 1014, this);
    }

    /**
     * 视频发布设置
     */
    private void initSetting() {
        // Builds the settings sheet for isLocal, isGq, isAble and isSee. Each switch draws
        // switch_close while its flag is true and switch_open while it is false, and a tap flips
        // the flag and the drawable together.
        View view = View.inflate(this, R.layout.dialog_publish_setting, null);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        ImageView iv_local = view.findViewById(R.id.iv_local);
        ImageView iv_publish_quality = view.findViewById(R.id.iv_publish_quality);
        ImageView iv_able = view.findViewById(R.id.iv_able);
        ImageView iv_see = view.findViewById(R.id.iv_see);

        if (isLocal) {
            iv_local.setBackgroundResource(R.drawable.switch_close);
        } else {
            iv_local.setBackgroundResource(R.drawable.switch_open);
        }
        if (isGq) {
            iv_publish_quality.setBackgroundResource(R.drawable.switch_close);
        } else {
            iv_publish_quality.setBackgroundResource(R.drawable.switch_open);
        }
        if (isAble) {
            iv_able.setBackgroundResource(R.drawable.switch_close);
        } else {
            iv_able.setBackgroundResource(R.drawable.switch_open);
        }
        if (isSee) {
            iv_see.setBackgroundResource(R.drawable.switch_close);
        } else {
            iv_see.setBackgroundResource(R.drawable.switch_open);
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingDialog.dismiss();
            }
        });
        iv_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocal) {
                    isLocal = false;
                    iv_local.setBackgroundResource(R.drawable.switch_open);
                } else {
                    isLocal = true;
                    iv_local.setBackgroundResource(R.drawable.switch_close);
                }
            }
        });
        iv_publish_quality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGq) {
                    isGq = false;
                    iv_publish_quality.setBackgroundResource(R.drawable.switch_open);
                } else {
                    isGq = true;
                    iv_publish_quality.setBackgroundResource(R.drawable.switch_close);
                }
            }
        });
        iv_able.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAble) {
                    isAble = false;
                    iv_able.setBackgroundResource(R.drawable.switch_open);
                } else {
                    isAble = true;
                    iv_able.setBackgroundResource(R.drawable.switch_close);
                }
            }
        });
        iv_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSee) {
                    isSee = false;
                    iv_see.setBackgroundResource(R.drawable.switch_open);
                } else {
                    isSee = true;
                    iv_see.setBackgroundResource(R.drawable.switch_close);
                }
            }
        });

        settingDialog = new BottomSheetDialog(this, R.style.dialog);
        settingDialog.setContentView(view);
        settingDialog.setCanceledOnTouchOutside(true);
        settingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);

            }
        });
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mDialogBehavior.setPeekHeight(ViewUtils.dip2px(this, 622F));
        // A hidden state snaps back to collapsed. When the sheet starts settling after a drag at
        // or below -0.28 it is dismissed, so releasing at -0.3 closes it while -0.2 leaves it
        // open.
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    if (slideOffset <= -0.28) {
                        settingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                PublishVideoActivity.this.slideOffset = slideOffset;
            }
        });
        // Resets the offset so a value left from an earlier sheet cannot trigger the dismiss
        // check.
        slideOffset = 0f;
        //使背景透明
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        settingDialog.show();
    }

    /**
     * Handles every reply from this screen by request code, and each branch parses its own bean
     * with GsonUtil.
     */
    @Override
    public void onResponse(boolean isSuccess, int requestCode, String response) throws Exception {

        switch (requestCode) {
            // Preupload reply. On retcode 200 with data it keeps the video id and passes the
            // signature to doAction. A retcode error shows the message and hides the progress, and
            // a failed request also restores the publish button.
            case 1005:
                if (isSuccess) {
                    PreUploadBean preUploadBean = GsonUtil.getObject(response, PreUploadBean.class);
                    if (preUploadBean.getRetcode() == 200 && preUploadBean.getData() != null) {
                        if (preUploadBean.getData().getVod() != null) {
                            videoId = preUploadBean.getData().getVod().getId();
                        }
                        String cosSign = preUploadBean.getData().getSign();
                        doAction(cosSign + "");
                    } else {
                        toast(preUploadBean.getMsg() + "");
                        hideProgressNoMiss();
                    }
                } else {
                    hideProgressNoMiss();
                    tvPublish.setText("发布");
                    tvPublish.setBackgroundResource(R.drawable.blue_jian_bian_login_background);
                    tvPublish.setClickable(true);

                }
                break;
            case 1014:
                // Topic search reply. A non-empty result replaces topicList, and if no entry
                // equals the typed name exactly, topicId is cleared and a placeholder row with
                // that name is put first: typing #cats with results cat and catsy prepends cats.
                // An empty result shows the create panel.
                TopicBean topicBean = GsonUtil.getObject(response, TopicBean.class);
                if (topicBean.getRetcode() == 200) {
                    if (topicBean.getData() != null) {
                        if (topicBean.getData().size() > 0) {
                            topicList.clear();
                            topicList.addAll(topicBean.getData());
                            topicAdapter.notifyDataSetChanged();

                            String topicName = editSearchTopic.getText().toString().replaceAll("#", "");
                            boolean isNo = true;
                            for (int i = 0; i < topicBean.getData().size(); i++) {
                                if (topicName.equals(topicBean.getData().get(i).getTopicName())) {
                                    isNo = false;
                                }
                            }
                            if (isNo) {
                                topicId = "";
                                if (!StringUtil.isEmpty(topicName)) {
                                    TopicBean.DataBean currentTopic = new TopicBean.DataBean();
                                    currentTopic.setTopicName(topicName);
                                    topicList.add(0, currentTopic);
                                }
                            }
                            topicAdapter.notifyDataSetChanged();
                            refreshLayoutTopic.setVisibility(View.VISIBLE);
                            ll_create_topic.setVisibility(View.INVISIBLE);
                        } else {
                            refreshLayoutTopic.setVisibility(View.INVISIBLE);
                            ll_create_topic.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 1015:
                TopicSuccessBean topicSuccessBean = GsonUtil.getObject(response, TopicSuccessBean.class);
                if (topicSuccessBean.getRetcode() == 200) {
                    if (topicSuccessBean.getData() != null) {
                        // The list is fetched again and the new topic's id is stored, so the
                        // created name should then match a real row.
                        getTopicList(editSearchTopic.getText().toString());
                        topicId = topicSuccessBean.getData().getTopicId();
                    }
                } else {
                    toast(topicSuccessBean.getMsg() + "");
                }
                break;
            case 1016:
                // Category reply, appended to videoList. A draft's typeId selects the matching
                // entry; otherwise the first entry with the built-in default name is selected.
                // Either way typeId is set, which publishing requires.
                VideoTypeBean videoTypeBean = GsonUtil.getObject(response, VideoTypeBean.class);
                if (videoTypeBean.getRetcode() == 200 && videoTypeBean.getData() != null && videoTypeBean.getData().size() > 0) {
                    videoList.addAll(videoTypeBean.getData());
                    if (draftsBean != null && draftsBean.getTypeId() != null) {
                        for (int i = 0; i < videoList.size(); i++) {
                            if (videoList.get(i).getId().equals(draftsBean.getTypeId())) {
                                videoList.get(i).setSelected(true);
                                tvSelectedType.setText(videoList.get(i).getCateName());
                                tvTypeSpec.setVisibility(View.GONE);
                                typeId = videoList.get(i).getId();
                            }
                        }
                    } else {
                        for (int i = 0; i < videoList.size(); i++) {
                            if (videoList.get(i).getCateName().equals("生活")) {
                                videoList.get(i).setSelected(true);
                                tvSelectedType.setText(videoList.get(i).getCateName());
                                tvTypeSpec.setVisibility(View.GONE);
                                typeId = videoList.get(i).getId();
                                videoTypeAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    videoTypeAdapter.notifyDataSetChanged();
                }
                break;
            case 1024:
                // Fee reply. The picker options are the free label followed by each price with the
                // unit, so prices 5 and 10 give three options; choosing index 2 sets the 10 label,
                // which publishVideo sends as price 10.
                FeeBean feeBean = GsonUtil.getObject(response, FeeBean.class);
                if (feeBean.getVod_price() != null && feeBean.getVod_price().size() > 0) {
                    priceList.clear();
                    priceList.addAll(feeBean.getVod_price());
                    ArrayList<String> options1Items = new ArrayList<>();
                    options1Items.clear();
                    options1Items.add("免费");
                    for (int i = 0; i < priceList.size(); i++) {
                        options1Items.add(priceList.get(i) + "星钻");
                    }
                    OptionsPickerView wheelOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            String tvAddress = options1Items.get(options1);

                            tvFree.setText("" + tvAddress);
                        }
                    }).setSubmitColor(getResources().getColor(R.color.main))
                            .setCancelColor(getResources().getColor(R.color.gray))
                            .build();
                    wheelOptions.setPicker(options1Items);
                    wheelOptions.show();
                }
                break;
            case 1017:
                // VIP check. An expiry date before now, or no VIP record, makes isVip false and
                // fetches the hot-add price; otherwise the label shows member pricing. If the date
                // cannot be parsed the exception is swallowed and isVip keeps its previous value.
                MyCenterBean userBean = GsonUtil.getObject(response, MyCenterBean.class);
                if (userBean.getRetcode() == 200 && userBean.getData() != null) {
                    if (userBean.getData().getUserVip() != null) {
                        try {
                            if (System.currentTimeMillis() > TimeUtil.dateToLong(userBean.getData().getUserVip().getVipExpireDate())) {
                                isVip = false;

                                getType();
                            } else {
                                isVip = true;
                                tvNum.setText("会员免费");
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        isVip = false;
                        getType();
                    }
                }
                break;
            case 1088:
                // Balance reply. The entry with currency x sets ye and the label, and if several
                // match the last one wins.
                AccountBean accountBean = GsonUtil.getObject(response, AccountBean.class);
                if (accountBean.getRetcode() == 200 && accountBean.getData() != null && accountBean.getData().size() > 0) {
                    for (int i = 0; i < accountBean.getData().size(); i++) {
                        if ("x".equals(accountBean.getData().get(i).getCurrency())) {
                            tvYe.setText("（星钻：" + NumberUtil.moneyNoZero("" + accountBean.getData().get(i).getMoney()) + "）");
                            ye = accountBean.getData().get(i).getMoney();
                        }
                    }
                }
                break;
            case 1096:
                HelpHotBean helpHotBean = GsonUtil.getObject(response, HelpHotBean.class);
                // Only the first entry's money is used as payNum and shown with the unit.
                if (helpHotBean.getCode() == 200 && helpHotBean.getData() != null && helpHotBean.getData().size() > 0) {
                    tvNum.setText(helpHotBean.getData().get(0).getMoney() + "星钻");
                    payNum = helpHotBean.getData().get(0).getMoney();
                }
                break;
            case 1027:
                // Both indicators are finished first, so the sheet stops spinning whatever the
                // reply. A page with rows is appended after clearing on page 1, and an empty page
                // turns load-more off.
                refreshLayoutFriend.finishRefresh();
                refreshLayoutFriend.finishLoadMore();
                FriendBean friendBean = GsonUtil.getObject(response, FriendBean.class);
                if (friendBean.getRetcode() == 200 && friendBean.getData() != null && friendBean.getData().getList() != null) {
                    if (friendBean.getData().getList().size() > 0) {
                        if (page == 1) {
                            friendList.clear();
                        }
                        friendList.addAll(friendBean.getData().getList());
                        friendAdapter.notifyDataSetChanged();
                    } else {
                        refreshLayoutFriend.setEnableLoadMore(false);
                    }
                }
                break;
            case 1188:
                // Replaces the service list with every check cleared, so a fresh load starts with
                // nothing selected in the dialog.
                MyServeBean myServeBean = GsonUtil.getObject(response, MyServeBean.class);
                if (myServeBean.getRetcode() == 200 && myServeBean.getData() != null) {
                    list.clear();
                    for (int i = 0; i < myServeBean.getData().size(); i++) {
                        myServeBean.getData().get(i).setChceked(false);
                    }
                    list.addAll(myServeBean.getData());
                }
                break;
            case 1041:
                // Handles notices the same way as the service reply, reading getData().getList().
                NoticeCenterBean noticeCenterBean = GsonUtil.getObject(response, NoticeCenterBean.class);
                if (noticeCenterBean.getRetcode() == 200 && noticeCenterBean.getData() != null) {
                    zhaopinlist.clear();
                    for (int i = 0; i < noticeCenterBean.getData().getList().size(); i++) {
                        noticeCenterBean.getData().getList().get(i).setChceked(false);
                    }
                    zhaopinlist.addAll(noticeCenterBean.getData().getList());
                }
                break;
        }
    }

    /**
     * Hands the file, cover and signature to the publish view and sets caching from isLocal. On
     * completion with intentType 1 it posts the refresh events and a WebEvent with videoId, title
     * and the uploaded cover URL, deletes the local files and finishes. Otherwise it posts a
     * PersonEvent and goes to MainActivity. Cancelling just finishes.
     */
    private void doAction(String cosSign) {

        mUGCKitVideoPublish = findViewById(R.id.video_publish_layout);
        //开始发布
        LogUtil.e("videoPath", videoPath + "");
        mUGCKitVideoPublish.setPublishPath(videoPath, coverUrl, cosSign);

        mUGCKitVideoPublish.setCacheEnable(isLocal);//是否保存本地
        mUGCKitVideoPublish.setOnPublishListener(new UGCKitVideoPublish.OnPublishListener() {
            @Override
            public void onPublishComplete(String fileId, String videoURL, String coverURL) {
                hideProgressNoMiss();
                ToastUtil.toastShortMessage("发布成功");
                if (intentType == 1) {
                    LogUtil.e("onPublishComplete", "上传完成崩溃？");
                    EventBus.getDefault().post(new TCVideoPickerEvent());
                    EventBus.getDefault().post(new TCPicturePickerEvent());
                    EventBus.getDefault().post(new TCVideoRecordEvent("refresh"));
                    EventBus.getDefault().post(new WebEvent(1001, videoId, editTitle.getText().toString(), coverURL));
                    //删除文件
                    deleteInfo();
                    finish();
                } else {
                    EventBus.getDefault().post(new PersonEvent(""));
                    backToMainActivity();
                }
            }

            @Override
            public void onPublishCancel() {
                hideProgressNoMiss();
                finish();
            }
        });
    }

    /**
     * Deletes the uploaded video and the path stored under cachePath, but only when isLocal is
     * false. Any exception is caught and ignored.
     */
    private void deleteInfo() {
        Log.i(TAG, "deleteInfo: 走删除去");
        try {
            if (!isLocal) {
                FileUtils.deleteFileWithPath(videoPath);
                String cachePath = (String) SharedPreferencesUtils.getParam(this, "cachePath", "");
                Log.e(TAG, "deleteInfo: videoPath删除中 " + cachePath);
                if (!StringUtil.isEmpty(cachePath)) {
                    FileUtils.deleteFileWithPath(cachePath);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Removes every stored draft whose video path equals this draft's, then opens MainActivity,
     * deletes local files and finishes. The i-- after a removal rechecks the element that shifted
     * into slot i, so paths [p1, p2, p1] with draft p1 end as [p2].
     */
    private void backToMainActivity() {
        if (draftsBean != null) {
            List<DraftsBean> draftsList = new ArrayList<>();
            String draftsStr = (String) SharedPreferencesUtils.getParam(this, "drafts" + userId, "");
            if (!StringUtil.isEmpty(draftsStr)) {
                draftsList = GsonUtil.getGson().fromJson(draftsStr, new TypeToken<List<DraftsBean>>() {
                }.getType());
            }
            if (draftsList.size() > 0) {
                for (int i = 0; i < draftsList.size(); i++) {
                    if (draftsList.get(i).getVideoPath().equals(draftsBean.getVideoPath())) {
                        draftsList.remove(draftsList.get(i));
                        i--;
                    }
                }
                SharedPreferencesUtils.setParam(this, "drafts" + userId, GsonUtil.getJson(draftsList));
            }
        }
        startActivity(new Intent(this, MainActivity.class));
        deleteInfo();
        finish();
    }

    //开始定位
    private void startLocation() {
        // Shows progress that the listener hides on failure, or that onPoiSearched hides after the
        // search. It relies on initLocation having created locationClient.
        showProgress("");
        try {
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLocation() {
        //初始化client
        try {
            // A new client is built on each call and given locationListener. destroyLocation
            // releases whichever client is held at the end.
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

    private AMapLocationClientOption getDefaultOption() {
        // Requests a single high-accuracy fix with address lookup and a 30 s network timeout. The
        // protocol setter is static, so it applies to every client.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(true);//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言
        return mOption;
    }

    /**
     * 获取城市
     */
    private void getCityId(String adCode) {
        // Parses region.json from assets and walks province, city and area for an area id equal to
        // adCode. A match sets cityId and proId, later matches overwrite earlier ones, and no
        // match leaves both unchanged.
        Type listType = new TypeToken<List<CityBean>>() {
        }.getType();
        List<CityBean> cityBeanLists = GsonUtil.fromJson(readAssetsFile("region.json"), listType);
        for (int i = 0; i < cityBeanLists.size(); i++) {
            for (int j = 0; j < cityBeanLists.get(i).getCity().size(); j++) {
                for (int k = 0; k < cityBeanLists.get(i).getCity().get(j).getArea().size(); k++) {
                    if (adCode.equals(cityBeanLists.get(i).getCity().get(j).getArea().get(k).getId() + "")) {
                        cityId = cityBeanLists.get(i).getCity().get(j).getId();
                        proId = cityBeanLists.get(i).getId();
                    }
                }
            }
        }

    }

    /**
     * 通过assets文件夹下的文件路径获取结果
     *
     * @param namefile 文件名称
     */
    public String readAssetsFile(String namefile) {
        // Reads a whole asset as UTF-8, joining lines without line breaks. On an IOException it
        // returns what was read so far, possibly an empty string, and both streams are closed in
        // finally.
        AssetManager assetManger = getAssets();

        StringBuilder builder = new StringBuilder();
        InputStream in = null;
        BufferedReader bufr = null;
        try {
            in = assetManger.open(namefile);

            bufr = new BufferedReader(new InputStreamReader(in, "utf-8"));
            String line = null;
            while ((line = bufr.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
                if (bufr != null)
                    bufr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    /**
     * Only forwards to doSearchQuery.
     */
    private void initMap() {
        doSearchQuery();
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {

        // Privacy flags are set before the PoiSearch is constructed. The query has an empty
        // keyword, type and city, asks for 20 items on page 0 and is bounded to 5000 m around lp.
        // Nothing is searched while lp is null.
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        query = new PoiSearch.Query("", "", "");
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);//设置查询页码

        if (lp != null) {
            try {
                poiSearch = new PoiSearch(this, query);
            } catch (AMapException e) {
                e.printStackTrace();
            }
            poiSearch.setOnPoiSearchListener(this);
            // 设置搜索区域为以lp点为圆心，其周围5000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));
            // The reply arrives later in onPoiSearched.
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * POI reply. It always hides the progress. With code 1000 and a reply for the current query,
     * the returned rows replace poiItems, a row titled with cityName at lp is put first and the
     * address sheet opens, so 20 results give 21 rows.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        hideProgress();
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Comparing against the stored query discards replies from an earlier search.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItemsList = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItemsList != null && poiItemsList.size() > 0) {
                        poiItems.clear();
                        poiItems.addAll(poiItemsList);
                    }
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    if (poiItems != null && poiItems.size() > 0) {
                        poiItems.add(0, new PoiItem("", lp, cityName, ""));
                        PoiItem poiItem = poiItems.get(0);

                        LogUtil.e("address", "adcode" + ":" + poiItem.getAdCode() + "cityCode" + ":" + poiItem.getCityCode() + poiItem.getSnippet() + poiItem.getTypeDes() + poiItem.getDirection() + poiItem.getTitle() + poiItem.getWebsite() + poiItem.getProvinceName());
                        initAddress();
                    }
                }
            }
        }
    }

    /**
     * Shows the purpose dialog that leads to the app settings after a location refusal.
     */
    protected void showMissingPermissionDialog() {
        PermissionUtils.showSettingsPurposeDialog(this, "用于展示附近内容、地图选点或发送位置，需要使用定位权限。");
    }

    /**
     * Opens this app's details page in system settings, addressed by a package URI.
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Unregisters from EventBus to match init, frees the location client and releases the publish
     * view if doAction created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        destroyLocation();
        if (mUGCKitVideoPublish != null) {
            mUGCKitVideoPublish.release();
        }
    }

    /**
     * The null check makes this a no-op when location never started. The fields are cleared after
     * onDestroy.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

}
