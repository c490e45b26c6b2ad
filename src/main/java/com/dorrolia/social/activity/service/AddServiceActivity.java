/*
 * Screen that creates a new service listing or edits an existing one, depending on whether the
 * launching intent carries an "id" extra. init wires three reorderable media grids (videos,
 * images, Zige images), a category picker, price and distance inputs and a voice clip, then fires
 * the token, user, category and example requests, whose replies all come back through onResponse
 * keyed by request code. On submit, after validation, an optional voice clip is resolved, then
 * videos, images and Zige images are appended to prodPhotosList in that order, uploading local
 * files one at a time through chained callbacks. The final step posts a create or edit request,
 * and its reply opens a web page and closes the screen.
 */
package com.dorrolia.social.activity.service;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.activity.mine.ImageViewPagerUrlActivity;
import com.dorrolia.social.activity.mine.WebViewActivity;
import com.dorrolia.social.adapter.AddGridImageAdapter;
import com.dorrolia.social.adapter.AddVideoImageAdapter;
import com.dorrolia.social.adapter.ServerTypeAdapter;
import com.dorrolia.social.application.MyApplication;
import com.dorrolia.social.bean.ExampleBean;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.ProdPhotosBean;
import com.dorrolia.social.bean.ServerItemBean;
import com.dorrolia.social.bean.ServerTypeBean;
import com.dorrolia.social.bean.ServiceDetailBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.UploadSuccessBean;
import com.dorrolia.social.bean.UploadTokenBean;
import com.dorrolia.social.bean.event.AddVideoEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.tcg.xiaoshipin.TCVideoRecordActivity;
import com.dorrolia.social.util.AppUtil;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.NumberUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.PictureSelectorGlideEngine;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.FilterUtil;
import com.dorrolia.social.view.dialog.ChooseVideoStatusDialog;
import com.dorrolia.social.view.dialog.EditServiceDialog;
import com.dorrolia.social.view.dialog.RecordDialog;
import com.dorrolia.social.widget.CustomDialog;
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
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.ugckit.component.swipemenu.SwipeMenuRecyclerView;
import com.tencent.qcloud.ugckit.component.swipemenu.touch.OnItemMoveListener;
import com.tencent.qcloud.ugckit.module.picker.data.ItemView;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.tencent.qcloud.ugckit.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetCallBack so every postJson and postFile call that passes this as callback ends up
 * in onResponse. The integer request code is the only thing that tells replies apart, so any new
 * request needs its own code and a matching case there.
 */
public class AddServiceActivity extends BaseActivity implements NetCallBack {
    /**
     * Video grid. Long-press drag reorders mVideoList in place, and that order later becomes the
     * sort values sent for the type 2 entries.
     */
    @BindView(R.id.smrv_add_voide)
    SwipeMenuRecyclerView dlAddVoide;
    /**
     * Image grid backed by mPicList. At least one entry is required before submit proceeds, and
     * its order sets the sort values of the type 1 entries.
     */
    @BindView(R.id.smrv_add_pic)
    SwipeMenuRecyclerView dlAddPic;
    /**
     * Zige grid backed by mZigeList. Its entries are sent as type 4 after all images.
     */
    @BindView(R.id.smrv_add_zige)
    SwipeMenuRecyclerView dlAddZige;
    /**
     * Animation that runs only while the voice clip is playing. It is cancelled on playback
     * completion, on a second tap, or in onDestroy.
     */
    @BindView(R.id.iv_record)
    LottieAnimationView ivRecord;
    /**
     * Each of the three adapters wraps one of the lists created in init. removeIndex and the drag
     * swaps change that list directly, so adapter contents and submitted contents never diverge.
     */
    private AddVideoImageAdapter mMenuAdapter;
    private AddGridImageAdapter mMenuAdapter1;
    private AddGridImageAdapter mMenuAdapter2;
    @BindView(R.id.iv_start_record)
    ImageView ivStartRecord;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.tv_record_tolldur)
    TextView tvRecordTolldur;
    @BindView(R.id.recyclerServerView)
    RecyclerView recyclerServerView;
    @BindView(R.id.tv_itemName)
    EditText tvItemName;
    @BindView(R.id.iv_delete_record)
    ImageView ivDeleteRecord;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.tv_service_hour)
    TextView tvServiceHour;
    @BindView(R.id.tv_service_day)
    TextView tvServiceDay;
    @BindView(R.id.edit_service_price)
    EditText editServicePrice;
    @BindView(R.id.sw_shangmen)
    Switch swShangmen;
    @BindView(R.id.ll_shangmen)
    LinearLayout llShangmen;
    @BindView(R.id.edit_distanceServer)
    EditText editDistanceServer;
    @BindView(R.id.edit_distanceFree)
    EditText editDistanceFree;
    @BindView(R.id.ll_distance)
    LinearLayout llDistance;
    @BindView(R.id.edit_service_jieshao)
    EditText editServiceJieshao;
    @BindView(R.id.tv_server_title)
    EditText tvServerTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_zige)
    TextView tvZige;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_service_ci)
    TextView tvServiceCi;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Service id taken from the detail reply (request 1238). Only the two edit requests send it,
     * and it stays null in create mode.
     */
    private String id;
    /**
     * Created by initLocation only when a location is needed. It stays null until then, which is
     * why onDestroy checks it before destroying.
     */
    private AMapLocationClient locationClient = null;
    /**
     * Built once by getDefaultOption and re-applied on every startLocation.
     */
    private AMapLocationClientOption locationOption = null;

    /**
     * Overwritten with each picker result for request 188. Only mPicList is submitted, so this
     * list holds just the most recent batch.
     */
    private List<LocalMedia> selectPicList = new ArrayList<>();
    /**
     * Same role as selectPicList for the Zige picker (request 199).
     */
    private List<LocalMedia> selectZigeList = new ArrayList<>();
    /**
     * Categories from reply 1229. It is cleared and refilled in place because serverTypeAdapter
     * holds this exact list instance, and each item's flag marks the category last confirmed in
     * the item dialog.
     */
    private List<ServerTypeBean.DataBean> serverTypeList = new ArrayList<>();
    /**
     * Index of the category tapped most recently. It is read when the item dialog confirms, so the
     * flag lands on the category whose dialog was confirmed.
     */
    private int pos;
    /**
     * Set on tap, before the item dialog opens. Reply 1215 uses it as the dialog title prefix, and
     * the confirm callback uses it in the displayed name.
     */
    private String cateName;
    private ServerTypeAdapter serverTypeAdapter;
    /**
     * Set on category tap or from the detail reply. It is the first thing submit checks, and
     * tapping a category sets it even if the item dialog is then dismissed.
     */
    private String cateId;
    /**
     * Comes from the item dialog or the detail reply. In the detail reply, 0 unlocks editing of
     * the item name field.
     */
    private int isSys;
    private String sysItemId;
    /**
     * Sent as serveName only by the create request. The edit requests read tvItemName's text
     * instead.
     */
    private String serveName;
    private int priceUnit = 1;//服务价格单位：1/按小时 2/按天 3/次
    private int doorStatus = 1;//商品是否收取上门服务费0/收取 1/不收取
    /**
     * Each entry keeps the cover URL in filePath, the video id in fileId and the view URL in
     * thumbPath. The 166 result, refreshData, the detail reply and uploadVideo all rely on this
     * layout.
     */
    private ArrayList<TCVideoFileInfo> mVideoList;
    /**
     * filePath is either a local file path or an http URL. uploadPicFile uploads the first kind
     * and reuses the second, so URLs loaded from the detail reply are never uploaded again.
     */
    private ArrayList<TCVideoFileInfo> mPicList;
    private ArrayList<TCVideoFileInfo> mZigeList;
    /**
     * Cleared at the start of each full submit and rebuilt in a fixed order: voice (type 3),
     * videos (type 2), images (type 1), Zige images (type 4). Create and edit requests send it as
     * prodPhotos.
     */
    private List<ProdPhotosBean> prodPhotosList = new ArrayList<>();
    /**
     * Cursors into mPicList and mZigeList during a submit, and also the sort values. Each is
     * incremented before its bean is built, so n processed items get sorts 1 through n, and both
     * are reset to 0 before each chain starts.
     */
    private int countPic = 0, countZige = 0;
    /**
     * Shared between two uses. The grid preview taps rebuild it from grid paths, and reply 1233
     * fills it with example images for the Zige text link, so the link shows whichever set was
     * written last.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Created on the first direct upload and reused afterwards, so the Configuration built on
     * later calls has no effect.
     */
    private UploadManager uploadManager;
    /**
     * Filled by reply 1163 and read at the moment each direct upload starts.
     */
    private String qiNiuToken;
    private long uploadFileLength;
    /**
     * Key of the upload in flight. The success callback builds the file URL from this field rather
     * than from its own arguments. That is correct only because the next upload starts from within
     * the previous callback, so two uploads never overlap.
     */
    private String keyname;
    /**
     * Result of reply 1017. When it is null, the screen gathers a location, and the create request
     * adds the saved coordinates.
     */
    private MyCenterBean.DataBean.ServeUserBean serveUser;
    /**
     * Voice clip source: a local path from RecordDialog or a URL from the detail reply. Submit
     * checks for "http" to decide whether to reuse it or upload it, and null or empty means no
     * clip.
     */
    private String path;
    /**
     * Voice clip length in whole seconds. It is shown next to the clip and sent as voiceLength.
     */
    private int duration;
    /**
     * Stays false only in edit mode while no media has been touched. In that case submit sends
     * getEditOldServerProd without prodPhotos. Any add, delete, reorder, recording or picker
     * launch sets it true, which forces the full rebuild and upload path.
     */
    private boolean delFlag = false;

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null result only hides progress and logs; nothing is stored.
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    // Stopped right after a good fix, because nothing further is needed once the
                    // coordinates are saved.
                    locationClient.stopLocation();
                    locationFlag = true;
                    // Both values are saved as strings (concatenated with an empty string),
                    // matching the String casts where getServerProd and submit read them back.
                    SharedPreferencesUtils.setParam(AddServiceActivity.this, "lat", "" +
                            location.getLatitude());
                    SharedPreferencesUtils.setParam(AddServiceActivity.this, "lnt", "" +
                            location.getLongitude());
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + location.getProvider() + "\n");

                    sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + location.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : " + location.getSatellites() + "\n");
                    sb.append("国    家    : " + location.getCountry() + "\n");
                    sb.append("省            : " + location.getProvince() + "\n");
                    sb.append("市            : " + location.getCity() + "\n");
                    sb.append("城市编码 : " + location.getCityCode() + "\n");
                    sb.append("区            : " + location.getDistrict() + "\n");
                    sb.append("区域 码   : " + location.getAdCode() + "\n");
                    sb.append("地    址    : " + location.getAddress() + "\n");
                    sb.append("兴趣点    : " + location.getPoiName() + "\n");
                } else {
                    // On a failed fix the progress indicator is hidden and a failure report is
                    // logged. Nothing is saved.
                    hideProgress();
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }
                //解析定位结果
                Log.e("定位结果result===", sb.append("***定位质量报告***").append("\n")
                        .append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ?
                                "开启" : "关闭").append("\n")
                        .append("* GPS星数：").append(location.getLocationQualityReport().getGPSSatellites()).append("\n")
                        .append("* 网络类型：" + location.getLocationQualityReport().getNetworkType()).append("\n")
                        .append("* 网络耗时：" + location.getLocationQualityReport().getNetUseTime()).append("\n")
                        .append("****************").append("\n").toString());
                // Every non-null result leaves locationFlag false, whether the fix succeeded or
                // failed.
                locationFlag = false;
                // For error code 12, a fixed cityId is stored, the saved coordinates are cleared
                // and the user is told to switch location on. Because "lnt" is then empty, the
                // next submit by a user without serveUser goes back to the permission and location
                // branch.
                if (location.getErrorCode() == 12) {
                    locationClient.stopLocation();
                    SharedPreferencesUtils.setParam(AddServiceActivity.this, "cityId", "320500");
                    SharedPreferencesUtils.clearData(AddServiceActivity.this, "lat");
                    SharedPreferencesUtils.clearData(AddServiceActivity.this, "lnt");
                    showMessage("定位失败，定位服务没有开启，请打开定位服务开关");
                } else {
                    // Any other outcome just stops the client.
                    locationClient.stopLocation();
                }
            } else {
                hideProgress();
                Log.e("定位结果result===", "定位失败");
            }
        }
    };
    /**
     * Written by the listener, but not read anywhere in this class.
     */
    private boolean locationFlag = false;


    @Override
    protected int getContentView() {
        // Layout inflated by BaseActivity before init runs, so the ButterKnife-bound views above
        // are usable in init.
        return R.layout.activity_add_service;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        // Registered here and unregistered in onDestroy. refreshData has to be subscribed before
        // the recording screen posts its AddVideoEvent.
        EventBus.getDefault().register(this);
        // Edit mode asks for the existing service, and the detail reply fills the form. The
        // category list is made visible only in the create branch.
        if (!StringUtil.isEmpty(getIntent().getStringExtra("id"))) {
            getDetailService(getIntent().getStringExtra("id"));
            tvTitle.setText("编辑服务");
        } else {
            recyclerServerView.setVisibility(View.VISIBLE);
            tvTitle.setText("新增服务");
            // Create mode starts with delFlag true, so submit always takes the full upload path
            // and never the photo-less edit.
            delFlag = true;
        }
        // The lists are created before the adapters because each adapter keeps the list instance.
        // Everything later changes them with clear and add, never by reassigning them, so the
        // grids stay in sync.
        mVideoList = new ArrayList<>();
        mPicList = new ArrayList<>();
        mZigeList = new ArrayList<>();
        dlAddVoide.setLayoutManager(new GridLayoutManager(this, 3));
        mMenuAdapter = new AddVideoImageAdapter(this, mVideoList, new AddVideoImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // size() > 2 caps the grid at three videos. With three already present, the next
                // tap only shows a toast.
                if (mVideoList.size() > 2) {
                    ToastUtil.show("最多上传3个视频");
                    return;
                }

                ChooseVideoStatusDialog chooseVideoStatusDialog = new ChooseVideoStatusDialog(AddServiceActivity.this,
                        R.style.ScreenTheme);
                chooseVideoStatusDialog.show();
                chooseVideoStatusDialog.setOnChooseListener(new ChooseVideoStatusDialog.OnChooseListener() {
                    @Override
                    public void doOne() {
                        // isFastClick returning true drops a rapid second tap, so one choice
                        // cannot open the next screen twice.
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        delFlag = true;
                        // Writes "addService" = 1 before opening the recorder. The recorded video
                        // comes back through AddVideoEvent in refreshData, not through
                        // onActivityResult.
                        SharedPreferencesUtils.setParam(AddServiceActivity.this, "addService", 1);
                        startActivity(new Intent(AddServiceActivity.this, TCVideoRecordActivity.class));
                    }

                    @Override
                    public void doTwo() {
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        delFlag = true;
                        // The picker gets the current video count in "num". Its result returns
                        // under request code 166 as a JSON list in the "data" extra.
                        startActivityForResult(new Intent(AddServiceActivity.this, CheckVideoActivity.class)
                                .putExtra("num", mVideoList.size()), 166);
                    }

                    @Override
                    public void doThree() {
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                    }
                });
            }
        }, new AddVideoImageAdapter.onClickListener() {
            @Override
            public void onClick(int pos) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Opens the tapped video by its fileId, which holds the video id described for
                // mVideoList.
                startActivity(new Intent(AddServiceActivity.this, VideoDetailActivity.class)
                        .putExtra("id", mVideoList.get(pos).getFileId()));
            }
        });
        mMenuAdapter.setOnItemDeleteListener(new ItemView.OnDeleteListener() {
            @Override
            public void onDelete(int pos) {
                // Negative indexes from the delete callback are ignored.
                if (pos < 0) {
                    return;
                }
                delFlag = true;
                Log.e("onDelete:", "" + pos);
                // removeIndex edits mVideoList through the adapter. delFlag is set just before, so
                // the next submit rebuilds prodPhotosList without this video.
                mMenuAdapter.removeIndex(pos);
            }
        });
        dlAddVoide.setAdapter(mMenuAdapter);
        // 设置拖动时数据交换
        dlAddVoide.setLongPressDragEnabled(true);
        dlAddVoide.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(int srcPosition, int targetPosition) {
                delFlag = true;
                // Swapping in the backing list and returning true accepts the drag. The new order
                // becomes each video's sort value at submit.
                Collections.swap(mVideoList, srcPosition, targetPosition);
                mMenuAdapter.notifyDataSetChanged();
                return true;
            }

            @Override
            public void onItemDismiss(int position) {

            }
        });

        dlAddPic.setLayoutManager(new GridLayoutManager(this, 3));
        mMenuAdapter1 = new AddGridImageAdapter(this, mPicList, new AddGridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // delFlag is set as soon as the picker opens, even if the user then backs out
                // without choosing.
                delFlag = true;
                //进入相册
                pickMedia(9 - mPicList.size(), 188, selectPicList);
            }
        }, new AddGridImageAdapter.onClickListener() {
            @Override
            public void onClick(int position) {
                // imageList is rebuilt from the grid's paths (local paths or URLs), and the viewer
                // opens at the tapped position.
                imageList.clear();
                for (int j = 0; j < mPicList.size(); j++) {
                    imageList.add(mPicList.get(j).getFilePath());
                }
                Intent intent = new Intent(AddServiceActivity.this, ImageViewPagerUrlActivity.class);
                intent.putStringArrayListExtra("mImageUrls", imageList);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        mMenuAdapter1.setOnItemDeleteListener(new ItemView.OnDeleteListener() {
            @Override
            public void onDelete(int pos) {
                if (pos < 0) {
                    return;
                }
                delFlag = true;
                Log.e("onDelete:", "" + pos);
                mMenuAdapter1.removeIndex(pos);
            }
        });
        dlAddPic.setAdapter(mMenuAdapter1);
        // 设置拖动时数据交换
        dlAddPic.setLongPressDragEnabled(true);
        dlAddPic.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(int srcPosition, int targetPosition) {
                delFlag = true;
                Collections.swap(mPicList, srcPosition, targetPosition);
                mMenuAdapter1.notifyDataSetChanged();
                return true;
            }

            @Override
            public void onItemDismiss(int position) {

            }
        });

        dlAddZige.setLayoutManager(new GridLayoutManager(this, 3));
        mMenuAdapter2 = new AddGridImageAdapter(this, mZigeList, new AddGridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                delFlag = true;
                //进入相册
                pickMedia(3 - mZigeList.size(), 199, selectZigeList);
            }
        }, new AddGridImageAdapter.onClickListener() {
            @Override
            public void onClick(int position) {
                // Same preview flow as the image grid, but built from mZigeList. It also
                // overwrites the example images used by the Zige text link.
                imageList.clear();
                for (int j = 0; j < mZigeList.size(); j++) {
                    imageList.add(mZigeList.get(j).getFilePath());
                }
                Intent intent = new Intent(AddServiceActivity.this, ImageViewPagerUrlActivity.class);
                intent.putStringArrayListExtra("mImageUrls", imageList);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        mMenuAdapter2.setOnItemDeleteListener(new ItemView.OnDeleteListener() {
            @Override
            public void onDelete(int pos) {
                if (pos < 0) {
                    return;
                }
                delFlag = true;
                Log.e("onDelete:", "" + pos);
                mMenuAdapter2.removeIndex(pos);
            }
        });
        dlAddZige.setAdapter(mMenuAdapter2);
        // 设置拖动时数据交换
        dlAddZige.setLongPressDragEnabled(true);
        dlAddZige.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(int srcPosition, int targetPosition) {
                delFlag = true;
                Collections.swap(mZigeList, srcPosition, targetPosition);
                mMenuAdapter2.notifyDataSetChanged();
                return true;
            }

            @Override
            public void onItemDismiss(int position) {

            }
        });

        // Category chips backed by serverTypeList, which reply 1229 fills.
        serverTypeAdapter = new ServerTypeAdapter(R.layout.item_server_type, serverTypeList);
        recyclerServerView.setAdapter(serverTypeAdapter);
        serverTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // The tapped index and category are stored before the item list is requested.
                // Reply 1215 and its dialog's confirm callback read them back.
                pos = position;
                cateId = serverTypeList.get(position).getId();
                cateName = serverTypeList.get(position).getCateName();
                getServerItemList(cateId);
            }
        });

        // Requests the category list. Its reply (1229) replaces serverTypeList in place.
        getServerTypeList();
        // Checked means doorStatus 0 and shows llShangmen; unchecked means 1 and hides it.
        // Whenever the replies call setChecked and the state changes, this listener runs too, so
        // doorStatus and the section's visibility stay aligned.
        swShangmen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    doorStatus = 0;
                    llShangmen.setVisibility(View.VISIBLE);
                } else {
                    doorStatus = 1;
                    llShangmen.setVisibility(View.GONE);
                }
            }
        });

        // LinkMovementMethod is needed for the ClickableSpan below to receive taps.
        tvAll.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString text = new SpannableString("请根据以下要求上传资料，审核通过后资料将对外公开，便于用户了解服务并下单。示例资料");
        //下划线
        text.setSpan(new UnderlineSpan(), 37, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_007)), 37, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(AddServiceActivity.this, ExampleActivity.class));
            }
        }, 37, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAll.setText(text);

        // Uses the same link setup as tvAll, so the ClickableSpan on the trailing label can be
        // tapped.
        tvZige.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString text1 = new SpannableString("请提供从事服务相关的资质证书，审核通过后给予认证标识，单张大小5M以内，限9张，如：导游证、心理咨询师证...示例资料");
        //下划线
        text1.setSpan(new UnderlineSpan(), text1.length() - 4, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_007)), text1.length() - 4, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text1.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                // Shows whatever imageList holds when tapped. That is usually the example images
                // from reply 1233, but a grid preview tap replaces them.
                Intent intent = new Intent(AddServiceActivity.this, ImageViewPagerUrlActivity.class);
                intent.putStringArrayListExtra("mImageUrls", imageList);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        }, text1.length() - 4, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvZige.setText(text1);

        // Fetches the user record, the example images and the upload token. Each reply is handled
        // in onResponse under its own request code.
        getUserInfo();
        getServerExample();
        getQiniuToken();
        editDistanceFree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 如果首字符为零需要清空
                if (s.toString().length() == 1 && "0".equals(s.toString())) {
                    s.clear();
                }
                // While the service distance is empty, focus is moved back to it rather than
                // validating the free distance.
                if (StringUtils.isEmpty(editDistanceServer.getText().toString().trim())) {
                    editDistanceServer.setFocusable(true);
                    editDistanceServer.setFocusableInTouchMode(true);
                    editDistanceServer.requestFocus();
                } else if (s.toString().length() > 0 && Integer.parseInt(s.toString()) > Integer.parseInt(editDistanceServer.getText().toString())) {

                    // Clamps the free distance to the service distance. For example, with service
                    // 10, typing 15 rewrites the field to "10". The resulting callback compares 10
                    // > 10, which is false, so it stops there.
                    editDistanceFree.setText(editDistanceServer.getText().toString());
                }
            }
        });

        // Allows digits and one decimal point. The watcher below then limits the decimal places
        // and leading zeros.
        editServicePrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editServicePrice.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 最多保留两位小数
                if (s.toString().contains(".")) {
                    // Cuts anything beyond two decimals. For "12.345", the dot is at index 2 and 6
                    // - 1 - 2 = 3 > 2, so the text becomes subSequence(0, 5) = "12.34" with the
                    // cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        editServicePrice.setText(s);
                        editServicePrice.setSelection(s.length());
                    }
                }
                // A bare "." becomes "0.", and the cursor is placed after it at index 2.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    editServicePrice.setText(s);
                    editServicePrice.setSelection(2);
                }

                // A leading zero must be followed by a dot. For "05", the second character is "5",
                // so the field is cut back to "0" with the cursor at 1. "0.5" passes unchanged.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editServicePrice.setText(s.subSequence(0, 1));
                        editServicePrice.setSelection(1);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Reply 1163 stores the upload token in qiNiuToken, which upPicload and upZizhiload read
     * later.
     */
    private void getQiniuToken() {
        HashMap<String, Object> map = new HashMap<>();
        postJson(map, "https://api.serviceapp.example/api/getUploadToken", 1163, this);
    }

    /**
     * Asks for example material with an empty cateId. Reply 1233 copies the honor image URLs into
     * imageList.
     */
    private void getServerExample() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cateId", "");
        postJson(map, "https://api.serviceapp.example/api/serve/example", 1233, this);
    }

    /**
     * Sends the stored "userId". Reply 1017 sets serveUser and may start location.
     */
    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        postJson(map, "https://api.serviceapp.example/uc/v1/user/center/base/query", 1017, this);
    }

    /**
     * Requests the category list with place "5". Reply 1229 fills serverTypeList.
     */
    private void getServerTypeList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("place", "5");
        postJson(map, "https://api.serviceapp.example/uc/v1/serve/cate/list", 1229, this);
    }

    /**
     * Item list for one category. Reply 1215 opens EditServiceDialog with the items.
     */
    private void getServerItemList(String cateId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cateId", cateId);
        postJson(map, "https://api.serviceapp.example/uc/v1/serve/item/list", 1215, this);
    }

    /**
     * Loads an existing service by prodId. Reply 1238 fills every field and the three grids.
     */
    private void getDetailService(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("prodId", id);
        postJson(map, "https://api.serviceapp.example/uc/v1/serve/prod/detail/query", 1238, this);
    }

    /**
     * Create request, sent once the upload chain has finished building prodPhotosList. Both
     * doorStatus and tollStatus carry doorStatus. Coordinates are added only when serveUser is
     * null, read from SharedPreferences and falling back to an empty string if no fix was saved.
     * The reply comes back as 1230.
     */
    private void getServerProd() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cateId", cateId);
        map.put("isSys", isSys);
        map.put("sysItemId", sysItemId);
        map.put("serveName", serveName);
        map.put("serveTitle", tvServerTitle.getText().toString());
        map.put("serveDesc", editServiceJieshao.getText().toString());
        map.put("price", editServicePrice.getText().toString());
        map.put("priceUnit", priceUnit);
        map.put("serveDistance", editDistanceServer.getText().toString());
        map.put("freeDistance", editDistanceFree.getText().toString());
        map.put("doorStatus", doorStatus);
        map.put("tollStatus", doorStatus);
        map.put("prodPhotos", prodPhotosList);
        if (serveUser == null) {
            map.put("userLnt", (String) SharedPreferencesUtils.getParam(this, "lnt", ""));
            map.put("userLat", (String) SharedPreferencesUtils.getParam(this, "lat", ""));
        }

        postJson(map, "https://api.serviceapp.example/uc/v1/serve/prod/create", 1230, this);
    }

    /**
     * Full edit request: same fields as create plus id, with serveName taken from tvItemName and
     * the rebuilt prodPhotos list. It shares reply code 1230 with create.
     */
    private void getEditServerProd() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("cateId", cateId);
        map.put("isSys", isSys);
        map.put("sysItemId", sysItemId);
        map.put("serveName", tvItemName.getText().toString());
        map.put("serveTitle", tvServerTitle.getText().toString());
        map.put("serveDesc", editServiceJieshao.getText().toString());
        map.put("price", editServicePrice.getText().toString());
        map.put("priceUnit", priceUnit);
        map.put("serveDistance", editDistanceServer.getText().toString());
        map.put("freeDistance", editDistanceFree.getText().toString());
        map.put("doorStatus", doorStatus);
        map.put("tollStatus", doorStatus);
        map.put("prodPhotos", prodPhotosList);
        postJson(map, "https://api.serviceapp.example/uc/v1/serve/prod/edit", 1230, this);
    }

    /**
     * Edit request without prodPhotos, sent when delFlag is still false. It changes text fields
     * only and skips every upload.
     */
    private void getEditOldServerProd() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("cateId", cateId);
        map.put("isSys", isSys);
        map.put("sysItemId", sysItemId);
        map.put("serveName", tvItemName.getText().toString());
        map.put("serveTitle", tvServerTitle.getText().toString());
        map.put("serveDesc", editServiceJieshao.getText().toString());
        map.put("price", editServicePrice.getText().toString());
        map.put("priceUnit", priceUnit);
        map.put("serveDistance", editDistanceServer.getText().toString());
        map.put("freeDistance", editDistanceFree.getText().toString());
        map.put("doorStatus", doorStatus);
        map.put("tollStatus", doorStatus);
        postJson(map, "https://api.serviceapp.example/uc/v1/serve/prod/edit", 1230, this);
    }

    /**
     * Uploads one local image directly with qiNiuToken. On success it appends a type 1 bean and
     * calls uploadPicFile again, so each completed upload starts the next step of the chain.
     */
    private void upPicload(String urlpath) {
        final long time = System.currentTimeMillis();


        Configuration config = null;
        config = new Configuration.Builder()
                .connectTimeout(30) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .build();

        // The manager is built only once. Later calls reuse it, so the timeouts set above apply
        // only to the first instance.
        if (uploadManager == null) {
            uploadManager = new UploadManager(config, 3);
        }
        // Clearing keyname makes the check below always true, so every upload gets a fresh key of
        // userId + "/" + current millis + "." + the file's extension. For user "u1", millis 1000
        // and "a.jpg", the key is "u1/1000.jpg".
        keyname = "";
        File file = new File(urlpath);
        uploadFileLength = file.length();
        long date = new Date().getTime();
        if (keyname.equals("")) {
            keyname = SharedPreferencesUtils.getParam(this, "userId", "") + "/" + date + "." + FileUtils.getFileFormat(file.getName());
        }
        // The callback reads the keyname field, not its key argument, to build the URL. This works
        // only because no other upload starts until this callback runs.
        uploadManager.put(file, keyname, qiNiuToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
                final long time2 = System.currentTimeMillis();
                // A success response is expected to carry "key" and "hash". If either is missing,
                // getString throws and the catch below takes over.
                if (respInfo.isOK()) {
                    try {
                        Log.e("zw", jsonData.toString() + respInfo.toString());
                        writeLog("--------------------------------UPTime/ms: " + (time2 - time));
                        String fileKey = jsonData.getString("key");
                        String fileHash = jsonData.getString("hash");
                        writeLog("File Key: " + fileKey);
                        writeLog("File Hash: " + fileHash);
                        writeLog("X-Reqid: " + respInfo.reqId);
                        writeLog("X-Via: " + respInfo.xvia);
                        writeLog("--------------------------------\n上传成功");
                        writeLog("--------------------------------\n https://file.serviceapp.example/" + keyname);
                        // The counter is incremented before the bean is built. The first uploaded
                        // image gets sort 1, and the cursor moves past the file just uploaded.
                        countPic++;
                        // The stored URL is the file host plus the key with "?imageslim" appended,
                        // not the raw key.
                        String url = "https://file.serviceapp.example/" + keyname + "?imageslim";
                        ProdPhotosBean bean = new ProdPhotosBean();
                        bean.setType(1);
                        bean.setSort(countPic);
                        bean.setViewUrl(url);
                        prodPhotosList.add(bean);
                        // Resumes the image loop. Once the cursor passes the last image,
                        // uploadPicFile moves on to the Zige images.
                        uploadPicFile();

                    } catch (JSONException e) {
                        writeLog("\n上传失败");
                        if (jsonData != null) writeLog(jsonData.toString());
                        writeLog("--------------------------------\n上传失败");
                    }
                } else {
                    // A failed upload hides progress, shows a toast and ends the chain. A new
                    // submit clears prodPhotosList and both counters, so it starts over.
                    hideProgressNoMiss();
                    ToastUtil.show("上传失败");
                    writeLog(respInfo.toString());
                    if (jsonData != null) writeLog(jsonData.toString());
                    writeLog("--------------------------------\n上传失败");
                }
            }
        }, null);
    }

    /**
     * Counterpart of upPicload for Zige images: the same key scheme and single-upload-at-a-time
     * rule, but the bean is type 4, sorted by countZige, and the chain resumes in uploadZizhiFile.
     */
    private void upZizhiload(String urlpath) {
        final long time = System.currentTimeMillis();


        Configuration config = null;
        config = new Configuration.Builder()
                .connectTimeout(30) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .build();

        if (uploadManager == null) {
            uploadManager = new UploadManager(config, 3);
        }
        keyname = "";
        File file = new File(urlpath);
        uploadFileLength = file.length();
        long date = new Date().getTime();
        if (keyname.equals("")) {
            keyname = SharedPreferencesUtils.getParam(this, "userId", "") + "/" + date + "." + FileUtils.getFileFormat(file.getName());
        }
        uploadManager.put(file, keyname, qiNiuToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
                final long time2 = System.currentTimeMillis();
                if (respInfo.isOK()) {
                    try {
                        Log.e("zw", jsonData.toString() + respInfo.toString());
                        writeLog("--------------------------------UPTime/ms: " + (time2 - time));
                        String fileKey = jsonData.getString("key");
                        String fileHash = jsonData.getString("hash");
                        writeLog("File Key: " + fileKey);
                        writeLog("File Hash: " + fileHash);
                        writeLog("X-Reqid: " + respInfo.reqId);
                        writeLog("X-Via: " + respInfo.xvia);
                        writeLog("--------------------------------\n上传成功");
                        writeLog("--------------------------------\n https://file.serviceapp.example/" + keyname);
                        countZige++;
                        String url = "https://file.serviceapp.example/" + keyname + "?imageslim";
                        ProdPhotosBean bean = new ProdPhotosBean();
                        bean.setType(4);
                        bean.setSort(countZige);
                        bean.setViewUrl(url);
                        prodPhotosList.add(bean);
                        uploadZizhiFile();

                    } catch (JSONException e) {
                        writeLog("\n上传失败");
                        if (jsonData != null) writeLog(jsonData.toString());
                        writeLog("--------------------------------\n上传失败");
                    }
                } else {
                    hideProgressNoMiss();
                    ToastUtil.show("上传失败");
                    writeLog(respInfo.toString());
                    if (jsonData != null) writeLog(jsonData.toString());
                    writeLog("--------------------------------\n上传失败");
                }
            }
        }, null);
    }

    /**
     * All upload diagnostics go through one tag, so they can be filtered together.
     */
    private void writeLog(String s) {
        LogUtil.e("ceshiUpload", s);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        try {
            AMapLocationClient.updatePrivacyShow(this, true, true);
            AMapLocationClient.updatePrivacyAgree(this, true);
            //初始化client
            locationClient = new AMapLocationClient(this);
            locationOption = getDefaultOption();
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(true);//设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
        return mOption;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        try {
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //打开相册选择图片
    private void pickMedia(int MAX_NUM, int REQUEST_SELECT_MEDIA_TYPE, List<LocalMedia> mSelectMedia) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)// 主题样式设置
                .isWeChatStyle(false)                // 是否开启微信图片选择风格
                .isWithVideoImage(false)             // 图片和视频是否可以同选
                .maxSelectNum(MAX_NUM)                  // 最大图片选择数量
                .minSelectNum(1)                    // 最小选择数量
                .maxVideoSelectNum(1)               // 视频最大选择数量
                .imageSpanCount(3)                  // 每行显示个数
                .isReturnEmpty(false)               // 未选择数据时按返回键是否关闭Activity
                .setRequestedOrientation(-1)             // 屏幕方向
                .isOriginalImageControl(false)      // 是否显示原图控制按钮
                .selectionMode(PictureConfig.MULTIPLE)
                .isSingleDirectReturn(true)
                .previewImage(true)                 // 是否可预览图片
                .previewVideo(true)                 // 是否可预览视频
                .enablePreviewAudio(true)           // 是否可播放音频
                .isCamera(false)                     // 是否显示拍照按钮
                .isZoomAnim(true)                   // 图片列表点击 缩放效果
                .compress(true)                     // 图片压缩
                .compressQuality(80)                // 图片压缩后输出质量
                .synOrAsy(true)                     // 图片压缩之后是否开启同步模式
                .compressFocusAlpha(false)           // 是否支持压缩蒙层背景透明
                .hideBottomControls(false)          // 是否显示裁剪底部控件
                .isGif(true)
                .freeStyleCropEnabled(false)        // 裁剪框是否可拖拽
                .circleDimmedLayer(false)
                .openClickSound(false)              // 是否开启图片选中音效
                .selectionMedia(null)            // 选择图片路径
                .videoMaxSecond(300)                // 视频最大秒数
                .cutOutQuality(90)                  // 压缩输入质量
                .minimumCompressSize(100)           // 小于多少kb的图片不压缩
                .recordVideoSecond(15)             // 视频录制时间
                .setMaxZoneImageSize(5)
                .forResult(REQUEST_SELECT_MEDIA_TYPE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 166 is the video picker, 188 the image picker, 199 the Zige picker, and
        // 200 goes straight to a location start.
        switch (requestCode) {

            case 166:
                if (resultCode == RESULT_OK) {
                    // The video picker returns its choice as a JSON array of ProdPhotosBean under
                    // the "data" extra.
                    Bundle extras = data.getExtras();
                    String json = null;
                    if (extras != null) {
                        json = extras.getString("data");
                    }
                    Log.d("data1", json);
                    // Each returned bean becomes a type 2 entry using the mVideoList layout: the
                    // cover URL in filePath, the video id in fileId and the view URL in thumbPath.
                    List<ProdPhotosBean> beanList = (List<ProdPhotosBean>) GsonUtil.fromJson(json, new TypeToken<List<ProdPhotosBean>>() {
                    }.getType());
                    for (int i = 0; i < beanList.size(); i++) {
                        TCVideoFileInfo info = new TCVideoFileInfo();
                        info.setFileType(2);
                        info.setFilePath(beanList.get(i).getVodCoverUrl());
                        info.setFileId(beanList.get(i).getVodId());
                        info.setThumbPath(beanList.get(i).getViewUrl());
                        mVideoList.add(info);
                    }
                    mMenuAdapter.notifyDataSetChanged();
                }
                break;
            case 188:
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    selectPicList = PictureSelector.obtainMultipleResult(data);
                    // Each selected item's compress path is set to the real path resolved from its
                    // original path, whichever branch matches. That resolved path is what gets
                    // uploaded.
                    for (LocalMedia localMedia : selectPicList) {
                        if (StringUtil.isEmpty(localMedia.getCompressPath())) {
                            localMedia.setCompressPath(FileUtils.getRealPath(this, (localMedia.getPath())));
                        } else if ("/".equals(localMedia.getCompressPath()) || localMedia.getCompressPath().length() == 1) {
                            localMedia.setCompressPath(FileUtils.getRealPath(this, (localMedia.getPath())));
                        } else {
                            localMedia.setCompressPath(FileUtils.getRealPath(this, (localMedia.getPath())));
                        }
                    }
                    // New images are appended after the existing ones, so earlier picks and server
                    // URLs keep their positions.
                    if (selectPicList.size() > 0) {
                        for (int i = 0; i < selectPicList.size(); i++) {
                            TCVideoFileInfo info = new TCVideoFileInfo();
                            info.setFileType(1);
                            info.setFilePath(selectPicList.get(i).getCompressPath());
                            mPicList.add(info);
                        }
                        mMenuAdapter1.notifyDataSetChanged();
                    }
                }
                break;
            case 199:
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    selectZigeList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectZigeList) {
                        if (StringUtil.isEmpty(localMedia.getCompressPath())) {
                            localMedia.setCompressPath(FileUtils.getRealPath(this, (localMedia.getPath())));
                        } else if ("/".equals(localMedia.getCompressPath()) || localMedia.getCompressPath().length() == 1) {
                            localMedia.setCompressPath(FileUtils.getRealPath(this, (localMedia.getPath())));
                        } else {
                            localMedia.setCompressPath(FileUtils.getRealPath(this, (localMedia.getPath())));
                        }
                    }
                    if (selectZigeList.size() > 0) {
                        for (int i = 0; i < selectZigeList.size(); i++) {
                            TCVideoFileInfo info = new TCVideoFileInfo();
                            info.setFileType(1);
                            info.setFilePath(selectZigeList.get(i).getCompressPath());
                            mZigeList.add(info);
                        }
                        mMenuAdapter2.notifyDataSetChanged();
                    }
                }
                break;
            // Starts location whatever the result code is.
            case 200:
                initLocation();
                startLocation();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread because it touches the adapter. Only events of type 1001 are used,
     * and each becomes a type 2 entry in the mVideoList layout, with the cover as filePath, the id
     * as fileId and the path as thumbPath.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(AddVideoEvent event) {
        if (event.getType() == 1001) {
            TCVideoFileInfo info = new TCVideoFileInfo();
            info.setFileType(2);
            info.setFilePath(event.getCover());
            info.setFileId(event.getId());
            info.setThumbPath(event.getPath());
            mVideoList.add(info);
            mMenuAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.ll_back, R.id.iv_shuoming, R.id.ll_record, R.id.tv_appointmen_order_pay,
            R.id.iv_delete_record, R.id.tv_service_hour, R.id.tv_service_day, R.id.tv_service_ci})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_shuoming:
                showPop();
                break;
            case R.id.ll_record:
                // With a clip present, a tap toggles playback. Without one, the tap opens the
                // recorder instead.
                if (!StringUtil.isEmpty(path)) {
                    ivRecord.setVisibility(View.VISIBLE);
                    tvRecordTolldur.setVisibility(View.VISIBLE);
                    tvRecordTolldur.setText(duration + "s");
                    tvRecord.setVisibility(View.GONE);
                    ivDeleteRecord.setVisibility(View.VISIBLE);
                    // A second tap while playing stops playback and resets the animation and icon.
                    // Otherwise playback starts, and the completion callback resets the same
                    // controls.
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stopPlay();
                        ivRecord.cancelAnimation();
                        ivStartRecord.setImageResource(R.drawable.icon_start_record);
                    } else {
                        if (TextUtils.isEmpty(path)) {
                            ToastUtil.show("文件为空");
                            return;
                        }
                        ivStartRecord.setImageResource(R.drawable.icon_stop_record);
                        ivRecord.playAnimation();
                        AudioPlayer.getInstance().startPlay(path, new AudioPlayer.Callback() {
                            @Override
                            public void onCompletion(Boolean success) {
                                ivRecord.cancelAnimation();
                                ivStartRecord.setImageResource(R.drawable.icon_start_record);
                            }
                        });
                    }
                } else {
                    // The recorder reports a path and a length in milliseconds. Storing the path
                    // is what turns the next tap into playback.
                    RecordDialog recordDialog = new RecordDialog(this, R.style.ScreenTheme);
                    recordDialog.show();
                    recordDialog.setOnChooseListener(new RecordDialog.OnChooseListener() {
                        @Override
                        public void finish(String p, int d) {
                            delFlag = true;
                            path = p;
                            // Integer division drops the remainder, so a 15800 ms clip is shown
                            // and sent as 15 s.
                            duration = d / 1000;
                            ivRecord.setVisibility(View.VISIBLE);
                            tvRecordTolldur.setVisibility(View.VISIBLE);
                            tvRecordTolldur.setText(duration + "s");
                            tvRecord.setVisibility(View.GONE);
                            ivDeleteRecord.setVisibility(View.VISIBLE);
                            ivStartRecord.setImageResource(R.drawable.icon_start_record);
                        }
                    });
                }
                break;
            // Submit runs checks in order: category, price, title, service distance (only when
            // doorStatus is 0), at least one image, and then a saved location for users without
            // serveUser. The else-if chain shows at most one message per tap.
            case R.id.tv_appointmen_order_pay:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (StringUtil.isEmpty(cateId)) {
                    ToastUtil.show("请选择服务项目");
                    tvServerTitle.setFocusable(true);
                } else if (StringUtil.isEmpty(editServicePrice.getText().toString())) {
                    ToastUtil.show("请填写服务价格");
                    return;
                } else if (StringUtil.isEmpty(tvServerTitle.getText().toString())) {
                    ToastUtil.show("请填写服务标题");
                    tvServerTitle.setFocusable(true);
                } else if (doorStatus == 0 && StringUtil.isEmpty(editDistanceServer.getText().toString())) {
                    ToastUtil.show("请填写服务距离");
                    return;
                } else {
                    if (mPicList.size() > 0) {
                        // A user without serveUser and no saved "lnt" cannot submit yet. This tap
                        // only asks for permission or starts a fix, and the user has to tap submit
                        // again once coordinates are saved.
                        if (serveUser == null && StringUtils.isEmpty((String) SharedPreferencesUtils.getParam(this, "lnt", ""))) {
                            if (AppUtil.lacksPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                showLocationPermission();
                            } else {
                                ToastUtil.show("正在获取位置请稍后");
                                initLocation();
                                startLocation();
                            }
                        } else {
                            // Untouched media in edit mode goes straight to the photo-less edit
                            // request, with no progress dialog and no uploads.
                            if (!delFlag) {
                                getEditOldServerProd();
                            } else {
                                if (mPicList.size() > 0 || mZigeList.size() > 0 || !StringUtil.isEmpty(path) || mVideoList.size() > 0) {
                                    // Progress is shown, and the list and both counters are reset
                                    // before the chain starts, so a retry after a failed upload
                                    // starts clean.
                                    showProgressNoMiss("");
                                    prodPhotosList.clear();
                                    countPic = 0;
                                    countZige = 0;
                                    if (!StringUtil.isEmpty(path)) {
                                        // A voice URL (from the detail reply) is reused as a type
                                        // 3 bean with sort 1, and the chain continues
                                        // synchronously in uploadVideo.
                                        if (path.contains("http")) {
                                            ProdPhotosBean bean = new ProdPhotosBean();
                                            bean.setType(3);
                                            bean.setSort(1);
                                            bean.setVoiceLength("" + duration);
                                            bean.setViewUrl(path);
                                            prodPhotosList.add(bean);
                                            uploadVideo();
                                        } else {
                                            File file = new File(path);
                                            // A local clip is sent with postFile. Reply 1232 adds
                                            // the type 3 bean and then calls uploadVideo, so the
                                            // rest of the chain waits for that reply.
                                            postFile(new HashMap<>(), "https://api.serviceapp.example/uc/v1/qiniu/upload", 1232, file, this);
                                        }
                                    } else {
                                        uploadVideo();
                                    }
                                } else {
                                    ToastUtil.show("请按要求最少上传一项资料");
                                }
                            }
                        }

                    } else {
                        ToastUtil.show("至少上传一张形象照");
                    }
                }
                break;
            case R.id.iv_delete_record:
                // Clearing path means the next full submit sends no type 3 entry. Setting delFlag
                // makes sure that full submit happens.
                delFlag = true;
                path = null;
                ivStartRecord.setImageResource(R.drawable.icon_start_record);
                tvRecord.setVisibility(View.VISIBLE);
                ivRecord.setVisibility(View.GONE);
                ivDeleteRecord.setVisibility(View.GONE);
                tvRecordTolldur.setVisibility(View.GONE);
                break;
            case R.id.tv_service_hour:
                // The same three styling blocks appear again in replies 1215 and 1238. A change to
                // the highlight styles must be made in all three places.
                priceUnit = 1;
                tvServiceHour.setBackgroundResource(R.drawable.add_service_price01_bg);
                tvServiceHour.setTextColor(getResources().getColor(R.color.white));
                tvServiceDay.setBackgroundResource(R.drawable.add_service_price_bg);
                tvServiceDay.setTextColor(getResources().getColor(R.color.text_3C3043));
                tvServiceCi.setBackgroundResource(R.drawable.add_service_price12_bg);
                tvServiceCi.setTextColor(getResources().getColor(R.color.text_3C3043));
                break;
            case R.id.tv_service_day:
                priceUnit = 2;
                tvServiceHour.setBackgroundResource(R.drawable.add_service_price02_bg);
                tvServiceHour.setTextColor(getResources().getColor(R.color.text_3C3043));
                tvServiceDay.setBackgroundResource(R.color.main);
                tvServiceDay.setTextColor(getResources().getColor(R.color.white));
                tvServiceCi.setBackgroundResource(R.drawable.add_service_price12_bg);
                tvServiceCi.setTextColor(getResources().getColor(R.color.text_3C3043));
                break;
            case R.id.tv_service_ci:
                priceUnit = 3;
                tvServiceHour.setBackgroundResource(R.drawable.add_service_price02_bg);
                tvServiceHour.setTextColor(getResources().getColor(R.color.text_3C3043));
                tvServiceDay.setBackgroundResource(R.drawable.add_service_price_bg);
                tvServiceDay.setTextColor(getResources().getColor(R.color.text_3C3043));
                tvServiceCi.setBackgroundResource(R.drawable.add_service_price11_bg);
                tvServiceCi.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Videos are never uploaded here. Each entry already carries its remote id and URLs, so they
     * are appended as type 2 with sorts 1 through n in grid order before the image loop starts.
     */
    private void uploadVideo() {
        if (mVideoList.size() > 0) {
            for (int i = 0; i < mVideoList.size(); i++) {
                ProdPhotosBean bean = new ProdPhotosBean();
                bean.setType(2);
                bean.setSort(i + 1);
                bean.setViewUrl(mVideoList.get(i).getThumbPath());
                bean.setVodCoverUrl(mVideoList.get(i).getFilePath());
                bean.setVodId("" + mVideoList.get(i).getFileId());
                prodPhotosList.add(bean);
            }
        }
        uploadPicFile();
    }

    private void uploadPicFile() {
        // Stops when the cursor reaches the list size. For two images: cursor 0 uploads, 1
        // uploads, then 2 + 1 > 2, so the chain moves on to the Zige images.
        if (countPic + 1 > mPicList.size()) {
            LogUtil.e("mPicList", GsonUtil.getJson(mPicList));
            uploadZizhiFile();
        } else {
            // Entries that are already URLs are reused without a network call, and the loop
            // recurses at once. Only local paths go through upPicload.
            if (mPicList.get(countPic).getFilePath().contains("http")) {
                String url = mPicList.get(countPic).getFilePath();
                countPic++;
                ProdPhotosBean bean = new ProdPhotosBean();
                bean.setType(1);
                bean.setSort(countPic);
                bean.setViewUrl(url);
                prodPhotosList.add(bean);
                uploadPicFile();
            } else {
                // A local file is uploaded asynchronously, and the upload callback calls this
                // method again to continue.
                upPicload(mPicList.get(countPic).getFilePath());
            }
        }
    }

    private void uploadZizhiFile() {
        // Uses the same end test as the image loop. Once the Zige images are done, the chain sends
        // the final request.
        if (countZige + 1 > mZigeList.size()) {
            LogUtil.e("selectZigeList", GsonUtil.getJson(mZigeList));
            // Chooses between edit and create from the intent's "id" extra, not from the id field
            // filled by the detail reply.
            if (!StringUtil.isEmpty(getIntent().getStringExtra("id"))) {
                getEditServerProd();
                LogUtil.e("getServerProd", "cateId" + cateId + "      isSys" + isSys + "    sysItemId"
                        + sysItemId + "serveName" + serveName + "     serveDesc" + editServiceJieshao.getText().toString() +
                        "     price" + editServicePrice.getText().toString() +
                        "   priceUnit" + priceUnit + "    doorStatus" + doorStatus + GsonUtil.getJson(prodPhotosList));

            } else {
                getServerProd();
                LogUtil.e("getServerProd", "cateId" + cateId + "      isSys" + isSys + "    sysItemId"
                        + sysItemId + "serveName" + serveName + "     serveDesc" + editServiceJieshao.getText().toString() +
                        "     price" + editServicePrice.getText().toString() +
                        "   priceUnit" + priceUnit + "    doorStatus" + doorStatus + GsonUtil.getJson(prodPhotosList));
            }
        } else {
            // Same reuse rule as the image loop: URLs are added as type 4 directly, and only local
            // paths are uploaded.
            if (mZigeList.get(countZige).getFilePath().contains("http")) {
                String url = mZigeList.get(countZige).getFilePath();
                countZige++;
                ProdPhotosBean bean = new ProdPhotosBean();
                bean.setType(4);
                bean.setSort(countZige);
                bean.setViewUrl(url);
                prodPhotosList.add(bean);
                uploadZizhiFile();
            } else {
                upZizhiload(mZigeList.get(countZige).getFilePath());
            }

        }
    }

    /**
     * One-button notice explaining the travel-fee rules for the two distance fields.
     */
    private void showPop() {
        CustomDialog dialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop_with_title);
        dialog.show();
        TextView tvcancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView tvok = (TextView) dialog.findViewById(R.id.ok);
        TextView tvcontent = (TextView) dialog.findViewById(R.id.tv_content);
        View view = dialog.findViewById(R.id.view_05);
        // Hides the divider and the cancel button, so the dialog can only be closed with OK.
        view.setVisibility(View.GONE);
        tvcancel.setVisibility(View.GONE);
        TextView tvtitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvok.setText("确定");
        tvtitle.setText("温馨提示");
        tvcontent.setText("用户实际下单距离小于'免车费服务距离'时由服务者自行承担车费；用户实际下单距离介于'免车费距离'及'服务距离'之间收取超出'免车费距离'的里程车费；白天车费起步价11元/3公里，超出距离后按照额外3.2元/1公里进行收费。");
        tvok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onResponse(boolean isok, int requestCode, String json) throws Exception {
        switch (requestCode) {
            case 1163:
                hideProgressNoMiss();
                UploadTokenBean uploadTokenBean = GsonUtil.getObject(json, UploadTokenBean.class);
                // The token is stored only when the code is 200 and data is present. Otherwise
                // qiNiuToken keeps its previous value.
                if (uploadTokenBean.getCode() == 200 && uploadTokenBean.getData() != null) {
                    qiNiuToken = uploadTokenBean.getData().getUploadToken() + "";
                }
                break;
            case 1231:
                // A reply that carries a Zige file URL is added as a type 4 bean, with the same
                // counter-then-sort rule as upZizhiload, and the Zige loop resumes.
                UploadSuccessBean successBean = GsonUtil.getObject(json, UploadSuccessBean.class);
                if (successBean.getRetcode() == 200) {
                    if (successBean.getData() != null) {
                        countZige++;
                        String url = successBean.getData().getUrl();
                        ProdPhotosBean bean = new ProdPhotosBean();
                        bean.setType(4);
                        bean.setSort(countZige);
                        bean.setViewUrl(url);
                        prodPhotosList.add(bean);
                        uploadZizhiFile();
                    }
                } else {
                    toast(successBean.getMsg() + "");
                }
                break;
            case 1233:
                // Example images are copied into imageList only when at least one honor entry
                // exists, so an empty reply leaves the list as it was.
                ExampleBean back = GsonUtil.getObject(json, ExampleBean.class);
                if (back.getCode() == 200) {
                    if (back.getData().getHonor().size() > 0) {
                        imageList.clear();
                        for (int h = 0; h < back.getData().getHonor().size(); h++) {
                            imageList.add(back.getData().getHonor().get(h).getView_url());
                        }
                    }
                }
                break;
            case 1232:
                // Reply to the voice upload. The returned URL becomes the type 3 bean with sort 1
                // and the clip's duration, and the chain moves on to videos.
                UploadSuccessBean successBean1 = GsonUtil.getObject(json, UploadSuccessBean.class);
                if (successBean1.getRetcode() == 200) {
                    if (successBean1.getData() != null) {
                        String url = successBean1.getData().getUrl();
                        ProdPhotosBean bean = new ProdPhotosBean();
                        bean.setType(3);
                        bean.setSort(1);
                        bean.setVoiceLength("" + duration);
                        bean.setViewUrl(url);
                        prodPhotosList.add(bean);
                        uploadVideo();
                    }
                } else {
                    // A failed voice upload hides progress and ends the chain before anything else
                    // is added.
                    hideProgressNoMiss();
                    toast(successBean1.getMsg() + "");
                }
                break;
            case 1022:
                // A reply that carries an image URL is added as a type 1 bean after the counter is
                // incremented, and the image loop resumes.
                UploadSuccessBean baseBean = GsonUtil.getObject(json, UploadSuccessBean.class);
                if (baseBean.getRetcode() == 200) {
                    if (baseBean.getData() != null) {
                        countPic++;
                        String url = baseBean.getData().getUrl();
                        ProdPhotosBean bean = new ProdPhotosBean();
                        bean.setType(1);
                        bean.setSort(countPic);
                        bean.setViewUrl(url);
                        prodPhotosList.add(bean);
                        uploadPicFile();
                    }
                } else {
                    toast(baseBean.getMsg() + "");
                }
                break;
            case 1230:
                // Final save reply for both create and edit. On success, any open WebViewActivity
                // is destroyed before a new one opens with the user's id. doorStatus 0 leads to
                // the address page, and any other value leads to the list page.
                SuccessBaseBean baseBean1 = GsonUtil.getObject(json, SuccessBaseBean.class);
                if (baseBean1.getRetcode() == 200) {
                    hideProgressNoMiss();
                    MyApplication.destroyActivity("WebViewActivity");
                    if (doorStatus == 0) {
                        startActivity(new Intent(this, WebViewActivity.class)
                                .putExtra("url", "https://h5.serviceapp.example/service/address?uid=" + SharedPreferencesUtils.getParam(this, "userId", "")));
                    } else {
                        startActivity(new Intent(this, WebViewActivity.class)
                                .putExtra("url", "https://h5.serviceapp.example/service/list?uid=" + SharedPreferencesUtils.getParam(this, "userId", "")));
                    }
                    finish();
                } else {
                    hideProgressNoMiss();
                    toast(baseBean1.getMsg() + "");
                }
                break;
            case 1229:
                // The category list is replaced only on a 200 reply with at least one item.
                // Otherwise the previous list stays.
                ServerTypeBean typeBean = GsonUtil.getObject(json, ServerTypeBean.class);
                if (typeBean.getRetcode() == 200) {
                    if (typeBean.getData() != null && typeBean.getData().size() > 0) {
                        serverTypeList.clear();
                        serverTypeList.addAll(typeBean.getData());
                        serverTypeAdapter.notifyDataSetChanged();

                    }
                }
                break;
            case 1017:
                // A null serveUser triggers applyPermissions. That starts location only if
                // permission is already granted, and otherwise leaves the prompt to submit time.
                MyCenterBean back1 = GsonUtil.getObject(json, MyCenterBean.class);
                if (back1.getRetcode() == 200) {
                    if (back1.getData() != null) {
                        serveUser = back1.getData().getServeUser();
                        if (serveUser == null) {
                            //初始化定位
                            applyPermissions();
                        }
                    }
                }
                break;
            case 1215:
                ServerItemBean itemBean = GsonUtil.getObject(json, ServerItemBean.class);
                if (itemBean.getRetcode() == 200) {
                    // The dialog lists the items of the category tapped last, with cateName as its
                    // heading.
                    EditServiceDialog editDialog = new EditServiceDialog(this, R.style.ScreenTheme, cateName, itemBean.getData());
                    editDialog.show();
                    editDialog.setOnChooseListener(new EditServiceDialog.OnChooseListener() {
                        @Override
                        public void takeConfirm(String name, String sysId, int is, int unit, String price,
                                                int status, String des, String fardis, String freedis) {
                            // Only the confirmed category's flag is set, and all others are
                            // cleared, so exactly one chip shows as selected.
                            for (int i = 0; i < serverTypeList.size(); i++) {
                                if (i == pos) {
                                    serverTypeList.get(i).setFlag(true);
                                } else {
                                    serverTypeList.get(i).setFlag(false);
                                }
                            }
                            serverTypeAdapter.notifyDataSetChanged();
                            // The displayed name joins category and item with a dash. Category "A"
                            // with item "B" shows "A-B".
                            tvItemName.setText(cateName + "-" + name);
                            sysItemId = sysId;
                            serveName = name;
                            isSys = is;
                            editServicePrice.setText(price);
                            editServiceJieshao.setText(des);
                            editDistanceServer.setText(fardis);
                            editDistanceFree.setText(freedis);
                            // unit maps 1, 2 and 3 to hour, day and per-time pricing with their
                            // highlights. Any other value leaves priceUnit and the buttons
                            // unchanged.
                            switch (unit) {
                                case 1:
                                    priceUnit = 1;
                                    tvServiceHour.setBackgroundResource(R.drawable.add_service_price01_bg);
                                    tvServiceHour.setTextColor(getResources().getColor(R.color.white));
                                    tvServiceDay.setBackgroundResource(R.drawable.add_service_price_bg);
                                    tvServiceDay.setTextColor(getResources().getColor(R.color.text_3C3043));
                                    tvServiceCi.setBackgroundResource(R.drawable.add_service_price12_bg);
                                    tvServiceCi.setTextColor(getResources().getColor(R.color.text_3C3043));
                                    break;
                                case 2:
                                    priceUnit = 2;
                                    tvServiceHour.setBackgroundResource(R.drawable.add_service_price02_bg);
                                    tvServiceHour.setTextColor(getResources().getColor(R.color.text_3C3043));
                                    tvServiceDay.setBackgroundResource(R.color.main);
                                    tvServiceDay.setTextColor(getResources().getColor(R.color.white));
                                    tvServiceCi.setBackgroundResource(R.drawable.add_service_price12_bg);
                                    tvServiceCi.setTextColor(getResources().getColor(R.color.text_3C3043));
                                    break;
                                case 3:
                                    priceUnit = 3;
                                    tvServiceHour.setBackgroundResource(R.drawable.add_service_price02_bg);
                                    tvServiceHour.setTextColor(getResources().getColor(R.color.text_3C3043));
                                    tvServiceDay.setBackgroundResource(R.drawable.add_service_price_bg);
                                    tvServiceDay.setTextColor(getResources().getColor(R.color.text_3C3043));
                                    tvServiceCi.setBackgroundResource(R.drawable.add_service_price11_bg);
                                    tvServiceCi.setTextColor(getResources().getColor(R.color.white));
                                    break;
                            }
                            // Setting the switch (when its state changes) runs its listener, which
                            // shows or hides the distance section to match doorStatus.
                            if (status == 0) {
                                doorStatus = 0;
                                swShangmen.setChecked(true);
                            } else {
                                doorStatus = 1;
                                swShangmen.setChecked(false);
                            }
                        }
                    });
                }
                break;
            case 1238:
                // Fills the form from an existing service. The ids and category are stored first,
                // so submit's category check passes and the edit requests can reference them.
                ServiceDetailBean serviceDetailBean = GsonUtil.getObject(json, ServiceDetailBean.class);
                if (serviceDetailBean.getRetcode() == 200) {
                    if (serviceDetailBean.getData() != null) {
                        ServiceDetailBean.DataBean back2 = serviceDetailBean.getData();
                        id = back2.getId();
                        cateId = back2.getCateId();
                        isSys = back2.getIsSys();
                        sysItemId = back2.getSysItemId();
                        serveName = back2.getServeName();
                        tvItemName.setText(back2.getServeName());
                        doorStatus = back2.getDoorStatus();
                        if (back2.getFreeDistance() != null) {
                            editDistanceFree.setText(back2.getFreeDistance());
                        }
                        if (back2.getServeDistance() != null) {
                            editDistanceServer.setText(back2.getServeDistance());
                        }
                        // Custom items (isSys 0) show the edit icon and let the user rename the
                        // item. The name is limited to seven characters and filtered by the given
                        // pattern, with the cursor placed at the end of the current name.
                        if (isSys == 0) {
                            ivEdit.setVisibility(View.VISIBLE);
                            tvItemName.setCursorVisible(true);
                            tvItemName.setEnabled(true);
                            tvItemName.setSelection(back2.getServeName().length());
                            tvItemName.setFilters(new InputFilter[]{
                                    FilterUtil.getInputFilter(AddServiceActivity.this, "请输入7个汉字以内，不能写表情等特殊符号", "[\\u4e00-\\u9fa5]"),
                                    new InputFilter.LengthFilter(7)});
                        }
                        switch (back2.getPriceUnit()) {
                            case 1:
                                priceUnit = 1;
                                tvServiceHour.setBackgroundResource(R.drawable.add_service_price01_bg);
                                tvServiceHour.setTextColor(getResources().getColor(R.color.white));
                                tvServiceDay.setBackgroundResource(R.drawable.add_service_price_bg);
                                tvServiceDay.setTextColor(getResources().getColor(R.color.text_3C3043));
                                tvServiceCi.setBackgroundResource(R.drawable.add_service_price12_bg);
                                tvServiceCi.setTextColor(getResources().getColor(R.color.text_3C3043));
                                break;
                            case 2:
                                priceUnit = 2;
                                tvServiceHour.setBackgroundResource(R.drawable.add_service_price02_bg);
                                tvServiceHour.setTextColor(getResources().getColor(R.color.text_3C3043));
                                tvServiceDay.setBackgroundResource(R.color.main);
                                tvServiceDay.setTextColor(getResources().getColor(R.color.white));
                                tvServiceCi.setBackgroundResource(R.drawable.add_service_price12_bg);
                                tvServiceCi.setTextColor(getResources().getColor(R.color.text_3C3043));
                                break;
                            case 3:
                                priceUnit = 3;
                                tvServiceHour.setBackgroundResource(R.drawable.add_service_price02_bg);
                                tvServiceHour.setTextColor(getResources().getColor(R.color.text_3C3043));
                                tvServiceDay.setBackgroundResource(R.drawable.add_service_price_bg);
                                tvServiceDay.setTextColor(getResources().getColor(R.color.text_3C3043));
                                tvServiceCi.setBackgroundResource(R.drawable.add_service_price11_bg);
                                tvServiceCi.setTextColor(getResources().getColor(R.color.white));
                                break;
                        }
                        // The price is formatted by NumberUtil.moneyNoZero before it is shown.
                        editServicePrice.setText(NumberUtil.moneyNoZero(back2.getPrice()));
                        // The switch is set from the detail's own value. When its state changes,
                        // the listener updates doorStatus and the section's visibility again.
                        if (back2.getDoorStatus() == 0) {
                            doorStatus = 0;
                            swShangmen.setChecked(true);
                        } else {
                            doorStatus = 1;
                            swShangmen.setChecked(false);
                        }
                        editServiceJieshao.setText(back2.getServeDesc());
                        tvServerTitle.setText(back2.getServeTitle());
                        // Only the first voice entry is used. Its URL becomes path, so a later
                        // full submit reuses it instead of uploading it.
                        if (back2.getUserPhotoMap().getVoice() != null) {
                            path = back2.getUserPhotoMap().getVoice().get(0).getViewUrl();
                            ivRecord.setVisibility(View.VISIBLE);
                            tvRecordTolldur.setVisibility(View.VISIBLE);
                            duration = back2.getUserPhotoMap().getVoice().get(0).getVoiceLength();
                            tvRecordTolldur.setText(back2.getUserPhotoMap().getVoice().get(0).getVoiceLength() + "s");
                            tvRecord.setVisibility(View.GONE);
                            ivDeleteRecord.setVisibility(View.VISIBLE);
                            ivStartRecord.setImageResource(R.drawable.icon_start_record);
                        }
                        // Each grid is cleared and refilled only when the reply carries that
                        // group. Entries hold URLs, which the upload loops reuse as they are.
                        if (back2.getUserPhotoMap().getPhoto() != null) {
                            mPicList.clear();
                            for (int i = 0; i < back2.getUserPhotoMap().getPhoto().size(); i++) {
                                TCVideoFileInfo info = new TCVideoFileInfo();
                                info.setFileType(1);
                                info.setFilePath(back2.getUserPhotoMap().getPhoto().get(i).getViewUrl());
                                mPicList.add(info);
                            }
                        }
                        if (back2.getUserPhotoMap().getHonor() != null) {
                            mZigeList.clear();
                            for (int i = 0; i < back2.getUserPhotoMap().getHonor().size(); i++) {
                                TCVideoFileInfo info = new TCVideoFileInfo();
                                info.setFileType(1);
                                info.setFilePath(back2.getUserPhotoMap().getHonor().get(i).getViewUrl());
                                mZigeList.add(info);
                            }
                        }
                        // Videos are rebuilt in the same layout as the other video sources (cover,
                        // id, view URL), so uploadVideo can send them back unchanged.
                        if (back2.getUserPhotoMap().getVideo() != null) {
                            mVideoList.clear();
                            for (int i = 0; i < back2.getUserPhotoMap().getVideo().size(); i++) {
                                TCVideoFileInfo info = new TCVideoFileInfo();
                                info.setFileType(2);
                                info.setFilePath(back2.getUserPhotoMap().getVideo().get(i).getVodCoverUrl());
                                info.setFileId(back2.getUserPhotoMap().getVideo().get(i).getVodId());
                                info.setThumbPath(back2.getUserPhotoMap().getVideo().get(i).getViewUrl());
                                mVideoList.add(info);
                            }
                        }
                        // All three grids are refreshed together after their lists were replaced
                        // in place.
                        mMenuAdapter.notifyDataSetChanged();
                        mMenuAdapter1.notifyDataSetChanged();
                        mMenuAdapter2.notifyDataSetChanged();
                    }
                }
                break;

        }

    }

    /**
     * Text watcher that validates the free distance against the service distance on every change.
     * If the service distance is empty, it clears the free field with a toast; if the free
     * distance is larger, it copies the service distance into the free field.
     */
    public class EditTextWatcher implements TextWatcher {
        private EditText editText;

        public EditTextWatcher(EditText e) {
            editText = e;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Acts only when the text reaches past the change's start index, so a change that
            // leaves no text after that index is skipped.
            if (s != null && s.length() > start) {
                if (StringUtils.isEmpty(editDistanceServer.getText().toString())) {
                    ToastUtil.show("请输入服务距离");
                    editDistanceFree.setText("");
                } else {
                    // Both fields are compared as integers. With service "8" and input "12", the
                    // free field is rewritten to "8".
                    if (Integer.parseInt(s.toString()) >
                            Integer.parseInt(editDistanceServer.getText().toString())) {
                        editDistanceFree.setText(editDistanceServer.getText().toString());
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销EventBus
        EventBus.getDefault().unregister(this);
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
            ivRecord.cancelAnimation();
        }
        //销毁定位客户端，同时销毁本地定位服务
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Starts a silent location fix only when fine-location permission is already held. It never
     * prompts; prompting happens from submit through showLocationPermission.
     */
    private void applyPermissions() {
        if (!AppUtil.lacksPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            initLocation();
            startLocation();
        }
    }

    /**
     * Shows an explanation dialog first. Only OK goes on to the system request, and cancel just
     * closes the dialog.
     */
    private void showLocationPermission() {
        if (AppUtil.lacksPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            CustomDialog dialog = new CustomDialog(this, R.style.customDialog, R.layout.medium_pop);
            dialog.show();
            TextView tvcancel = dialog.findViewById(R.id.cancel);
            TextView tvok = dialog.findViewById(R.id.ok);
            TextView tvcontent = dialog.findViewById(R.id.tv_content);
            tvcontent.setText("尊敬的用户，为了给您展示服务信息和更好的使用体验，需要您的位置权限");
            tvok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    applyLocationPermission();
                    dialog.dismiss();
                }
            });
            tvcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Requests coarse and fine location together with a purpose message. The callback checks fine
     * location again and starts a fix only if it was granted.
     */
    private void applyLocationPermission() {
        PermissionUtils.requestPermissionsWithPurpose(this,
                "用于展示附近内容、地图选点或发送位置，需要使用定位权限。",
                () -> {
                    if (!AppUtil.lacksPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        initLocation();
                        startLocation();
                    }
                },
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION});
    }
}
