/*
 * Shows a user's photos as a paged three-column grid and lets the viewer upload new photos from
 * the gallery or delete selected ones. init builds the grid and asks for page 1. onResponse routes
 * each server reply by request code: 1080 fills the grid, 1022 handles one file upload, and 1081
 * (after add) or 1082 (after delete) reload page 1. Outside edit mode, index 0 of list holds a
 * placeholder entry of type 1 that opens the picker. Uploads run one file at a time:
 * onActivityResult starts uploadFile, each 1022 reply advances the shared count cursor, and once
 * every file is done doAction posts the collected URLs.
 */
package com.dorrolia.social.activity.mine;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.SelectedImageListAdapter;
import com.dorrolia.social.bean.DeleteImageBean;
import com.dorrolia.social.bean.NoticeImageBean;
import com.dorrolia.social.bean.SelectedImageListBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.bean.UploadSuccessBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.LogUtil;
import com.dorrolia.social.util.PictureSelectorGlideEngine;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 已选中图片列表
 */
public class SelectedImageListActivity extends BaseActivity implements NetCallBack {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    private SelectedImageListAdapter adapter;
    /**
     * Backing list shared with the adapter, so it must be changed in place and then notified;
     * outside edit mode index 0 is the type 1 placeholder rather than a server photo.
     */
    private List<SelectedImageListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * One-based page sent to the server: refresh sets it to 1 and load-more increments it before
     * requesting.
     */
    private int page = 1;
    /**
     * Media returned by the picker; the picker is also handed this list as its pre-selection,
     * which is why it is cleared before each pick.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;
    /**
     * Uploaded or remote URLs collected during one upload chain, with sortNum running 1..n in pick
     * order.
     */
    private List<NoticeImageBean> imageBeanList = new ArrayList<>();
    private List<DeleteImageBean> deleteImageBeanList = new ArrayList<>();
    private boolean isFirst = true;
    /**
     * Cursor into selectList for the upload chain, and also the sortNum given to the next
     * collected URL.
     */
    private int count;
    /**
     * Holds only the tapped image's URL for the full-screen preview.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Optional uid from the intent; when empty, the stored userId is used instead.
     */
    private String id;

    @Override
    protected int getContentView() {
        return R.layout.activity_selected_image_list;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white)
                .statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        id = getIntent().getStringExtra("id");
        adapter = new SelectedImageListAdapter(R.layout.item_slected_image_list, list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The type 1 placeholder tile opens the picker for up to 9 images, starting with
                // no pre-selection.
                if (list.get(position).getType() == 1) {
                    selectList.clear();
                    pickMedia(9, 188);
                } else {
                    // When the adapter reports selected type 1, a tap toggles selection and
                    // recounts the whole list for the label, e.g. two selected items show "删除（2）".
                    if (SelectedImageListActivity.this.adapter.getSelectedType() == 1) {
                        list.get(position).setSelected(!list.get(position).isSelected());
                        adapter.notifyItemChanged(position);
                        int count = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelected()) {
                                count++;
                            }
                        }
                        tvBottom.setText("删除（" + count + "）");

                    } else {
                        // 图片预览
                        imageList.clear();
                        // Only one URL is passed, so the preview starts at position 0.
                        imageList.add(list.get(position).getAttacheUrl());
                        Intent intent = new Intent(SelectedImageListActivity.this, ImageViewPagerUrlActivity.class);
                        intent.putStringArrayListExtra("mImageUrls", imageList);
                        intent.putExtra("position", 0);
                        intent.putExtra("intentType", 0);
                        startActivity(intent);
                    }

                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                SelectedImageListActivity.this.page = 1;
                getDataList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request and is not rolled back, even if the
                // request fails or comes back empty.
                SelectedImageListActivity.this.page++;
                getDataList();
            }
        });
        page = 1;
        getDataList();

    }

    /**
     * Requests 10 photos for the current page; the reply comes back to onResponse under code 1080.
     */
    private void getDataList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        map.put("pageSize", 10);
        if (StringUtil.isEmpty(id)) {
            map.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        } else {
            map.put("uid", id);
        }
        postJson(map, "https://api.app-server.example/uc/v1/user/center/photo/page", 1080, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and click handlers are bound only here, after the content view is set by
        // super.onCreate.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.ll_back, R.id.tv_right, R.id.tv_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                // The mode is read from the button label. Entering edit removes the placeholder at
                // index 0, but only if the list is not empty; leaving edit puts the placeholder
                // back at index 0 and hides the bottom bar.
                if (tvRight.getText().toString().equals("编辑")) {
                    if (list.size() > 0) {
                        list.remove(0);
                        adapter.setType(1);
                        adapter.notifyDataSetChanged();
                        rlBottom.setVisibility(View.VISIBLE);
                        tvRight.setText("取消");
                    }
                } else {
                    SelectedImageListBean.DataBean.ListBean listBean = new SelectedImageListBean.DataBean.ListBean();
                    listBean.setType(1);
                    list.add(0, listBean);
                    adapter.setType(0);
                    adapter.notifyDataSetChanged();
                    rlBottom.setVisibility(View.GONE);
                    tvRight.setText("编辑");
                }

                break;
            case R.id.tv_bottom:
                // Gathers the ids of all selected items into deleteImageBeanList; if none are
                // selected, a toast appears and no request is sent.
                if (list.size() > 0) {
                    deleteImageBeanList.clear();
                    int count = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelected()) {
                            count++;
                            DeleteImageBean bean = new DeleteImageBean();
                            bean.setId(list.get(i).getId());
                            deleteImageBeanList.add(bean);
                        }
                    }
                    if (count > 0) {
                        deleteImage();
                    } else {
                        toast("请选择");
                    }
                }
                break;

        }
    }

    /**
     * 删除图片
     */
    private void deleteImage() {
        // Sends the collected ids under "photos"; the reply is handled under code 1082.
        HashMap<String, Object> map = new HashMap<>();
        map.put("photos", deleteImageBeanList);
        postJson(map, "https://api.app-server.example/uc/v1/userinfo/phote/del", 1082, this);
    }

    @Override
    public void onResponse(boolean status, int requestCode, String result) throws Exception {
        switch (requestCode) {
            case 1022:
                // One file of the upload chain has finished. On success with data, the URL is
                // stored with the next sortNum and uploadFile moves on. If the code is not 200 or
                // data is null, the chain stops here and doAction is never called.
                hideProgressNoMiss();
                UploadSuccessBean uploadSuccessBean = GsonUtil.getObject(result, UploadSuccessBean.class);
                if (uploadSuccessBean.getRetcode() == 200) {
                    if (uploadSuccessBean.getData() != null) {
                        count++;
                        String path = uploadSuccessBean.getData().getUrl();
                        NoticeImageBean imageBean = new NoticeImageBean();
                        imageBean.setAttacheUrl(path);
                        imageBean.setSortNum(count);
                        imageBeanList.add(imageBean);
                        uploadFile();
                    }

                } else {
                    toast("" + uploadSuccessBean.getMsg());
                }
                break;
            case 1080:
                // Both indicators are stopped whatever the outcome, since this reply may answer
                // either a refresh or a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                SelectedImageListBean selectedImageListBean = GsonUtil.getObject(result, SelectedImageListBean.class);
                if (selectedImageListBean.getRetcode() == 200 && selectedImageListBean.getData() != null) {
                    // Page 1 replaces the list. The placeholder is put back only outside edit
                    // mode, so in edit mode every entry is a real photo.
                    if (page == 1) {
                        list.clear();
                        if (adapter.getSelectedType() == 0) {
                            SelectedImageListBean.DataBean.ListBean listBean = new SelectedImageListBean.DataBean.ListBean();
                            listBean.setType(1);
                            list.add(0, listBean);
                        }
                    }
                    // A non-empty first page turns load-more back on; an empty later page turns it
                    // off until a refresh. For example, an empty page 3 disables load-more.
                    if (selectedImageListBean.getData().getList() != null && selectedImageListBean.getData().getList().size() > 0) {
                        list.addAll(selectedImageListBean.getData().getList());
                        if (page == 1) {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        if (page > 1) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
                // The grid is notified even when the reply failed, so it still reflects the list
                // as it stands.
                adapter.notifyDataSetChanged();
                break;
            case 1081:
                SuccessBaseBean successBaseBean2 = GsonUtil.getObject(result, SuccessBaseBean.class);
                // The add succeeded, so the grid reloads from page 1 to show the new photos.
                if (successBaseBean2.getRetcode() == 200) {
                    page = 1;
                    getDataList();
                } else {
                    toast("" + successBaseBean2.getMsg());
                }
                break;
            case 1082:
                SuccessBaseBean successBaseBean = GsonUtil.getObject(result, SuccessBaseBean.class);
                if (successBaseBean.getRetcode() == 200) {
                    // The deleted items are gone after the reload, so the counter is reset to
                    // zero.
                    tvBottom.setText("删除（0）");
                    page = 1;
                    getDataList();
                } else {
                    toast("" + successBaseBean.getMsg());
                }
                break;
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    /**
     * 选择图片
     */
    private void pickMedia(int maxSelectNum, int requestCode) {
        // Opens the gallery for images only, with multiple selection between 1 and maxSelectNum.
        // Images are compressed at quality 80, and the result arrives in onActivityResult under
        // the given requestCode.
        int chooseMode = PictureMimeType.ofImage();
        PictureSelector.create(this)
                .openGallery(chooseMode)
                .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine()) // 外部传入图片加载引擎
                .theme(themeId)//主题样式设置
                .isWeChatStyle(false)// 微信样式
                .isWithVideoImage(false)// 图片和视频是否可以同选
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(3)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置横屏或竖屏
                .isOriginalImageControl(false)// 是否显示原图控制按钮，如果设置为true，用户则可以选择是否使用原图
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .compressFocusAlpha(false)// 压缩时是否开启透明通道
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .videoMaxSecond(600)// 显示多少秒以内的视频or音频也可适用
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .recordVideoSecond(600)//录制视频秒数
                .setMaxZoneImageSize(20)
                .forResult(requestCode);//结果回调onActivityResult code

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for PictureConfig.CHOOSE_REQUEST is handled; a cancelled pick
        // changes nothing.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            selectList = PictureSelector.obtainMultipleResult(data);
            // Every media item ends with compressPath set to the real file path resolved from
            // getPath(); uploadFile reads only compressPath.
            for (LocalMedia media : selectList) {
                if (!StringUtil.isEmpty(media.getCompressPath()) && ("/".equals(media.getCompressPath()) || media.getCompressPath().length() == 1)) {
                    media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                } else {
                    media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                }
            }
            if (selectList.size() > 0) {
                // Resets the cursor and the collected URLs before the new chain begins.
                count = 0;
                imageBeanList.clear();
                uploadFile();
            }
        }

    }

    /**
     * Runs as a loop spread across replies, with count as the index of the next item. With two
     * files: at count 0 file 0 is uploaded, and its reply sets count to 1 and calls back in to
     * upload file 1. That reply sets count to 2, and since 3 > 2, doAction runs.
     */
    private void uploadFile() {
        if (count + 1 > selectList.size()) {
            LogUtil.e("imageBeanList", GsonUtil.getJson(imageBeanList));
            hideProgressNoMiss();
            doAction();
        } else {
            // A path that already contains "http" is treated as remote. It is recorded without
            // uploading, and the method recurses at once on the same thread.
            if (selectList.get(count).getCompressPath().contains("http")) {
                String path = selectList.get(count).getCompressPath();
                count++;
                NoticeImageBean imageBean = new NoticeImageBean();
                imageBean.setAttacheUrl(path);
                imageBean.setSortNum(count);
                imageBeanList.add(imageBean);
                uploadFile();
            } else {
                showProgressNoMiss("");
                HashMap<String, Object> map = new HashMap<>();
                File file = new File(selectList.get(count).getCompressPath());
                postFile(map, "https://api.app-server.example/uc/v1/qiniu/upload", 1022, file, this);
            }

        }
    }

    private void doAction() {
        // Posts every collected URL with its sortNum under "photos"; the reply is handled under
        // code 1081.
        HashMap<String, Object> map = new HashMap<>();
        map.put("photos", imageBeanList);
        postJson(map, "https://api.app-server.example/uc/v1/userinfo/phote/add", 1081, this);
    }
}
