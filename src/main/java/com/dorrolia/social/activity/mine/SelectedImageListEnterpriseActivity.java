/*
 * Shows a company's photos in a paged three-column grid and lets the user add or delete them. The
 * `uid` sent to the server is the intent's "id" extra, or the stored userId when that extra is
 * empty. Adding goes through several steps: the add tile opens the gallery picker,
 * `onActivityResult` starts `uploadFile`, and each 1022 response records one URL and calls
 * `uploadFile` again. When the last image is done, `doAction` saves the whole set and its 1081
 * reply reloads page 1. Edit mode is toggled by the title's right button. It removes the add tile
 * at index 0 of `list`, and the bottom button sends the ids of the selected photos to
 * `deleteImage`, whose 1082 reply also reloads. All server replies arrive in `onResponse`, which
 * tells them apart by request code.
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
 * Passes itself as the `NetCallBack` for every request, so each request code used here needs its
 * own branch in `onResponse`.
 */
public class SelectedImageListEnterpriseActivity extends BaseActivity implements NetCallBack {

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
     * Adapter data; outside edit mode, index 0 holds a placeholder with type 1 that acts as the
     * add tile.
     */
    private List<SelectedImageListBean.DataBean.ListBean> list = new ArrayList<>();
    /**
     * One-based page number; it is reset to 1 by refresh, save and delete so the next response
     * replaces the list.
     */
    private int page = 1;
    /**
     * Images returned by the picker; `uploadFile` walks it by `count`.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int themeId = R.style.picture_default_style;
    private List<NoticeImageBean> imageBeanList = new ArrayList<>();
    private List<DeleteImageBean> deleteImageBeanList = new ArrayList<>();
    /**
     * Index of the next image in `selectList` to process, and also the `sortNum` given to the last
     * recorded URL; it is shared by `uploadFile` and the 1022 branch.
     */
    private int count;
    private boolean isFirst = true;
    /**
     * Holds one URL at a time for the full-screen viewer.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    private String id;

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).
                statusBarColor(R.color.white).
                statusBarDarkFont(true).navigationBarDarkIcon(true).init();


        id = getIntent().getStringExtra("id");
        adapter = new SelectedImageListAdapter(R.layout.item_slected_image_list, list);
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 1 marks the add tile, which opens the picker for up to 9 images under
                // request code 188.
                if (list.get(position).getType() == 1) {
                    // The list is cleared so the picker opens with nothing preselected.
                    selectList.clear();
                    pickMedia(9, 188);
                } else {
                    // Selected type 1 means edit mode: taps toggle selection instead of opening
                    // the viewer.
                    if (SelectedImageListEnterpriseActivity.this.adapter.getSelectedType() == 1) {
                        list.get(position).setSelected(!list.get(position).isSelected());
                        adapter.notifyItemChanged(position);
                        // Recounts the whole list after every toggle instead of keeping a running
                        // total; for example, two selected photos make the label read 删除（2）.
                        int count = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelected()) {
                                count++;
                            }
                        }
                        tvBottom.setText("删除（" + count + "）");
                    } else {
                        // The viewer gets a one-item list containing only the tapped URL, so
                        // position 0 is always correct.
                        imageList.clear();
                        imageList.add(list.get(position).getAttacheUrl());
                        Intent intent = new Intent(SelectedImageListEnterpriseActivity.this, ImageViewPagerUrlActivity.class);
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
                page = 1;
                getDataList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page; the 1080 branch appends it because `page` is no longer
                // 1.
                page++;
                getDataList();
            }
        });

        page = 1;
        getDataList();
    }

    /**
     * Requests ten photos per page; the reply is handled under request code 1080.
     */
    private void getDataList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        map.put("pageSize", 10);
        // An empty "id" extra means the signed-in user's own photos.
        if (StringUtil.isEmpty(id)) {
            map.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        } else {
            map.put("uid", id);
        }
        postJson(map, "https://api.photos.example/api/company/photoList", 1080, this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_selected_image_list_enterprise;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.tv_bottom, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                // The button's current label decides which mode to switch to.
                if (tvRight.getText().toString().equals("编辑")) {
                    // Removes the add tile at index 0 before entering edit mode, so it can't be
                    // selected or deleted; with an empty list, nothing changes.
                    if (list.size() > 0) {
                        list.remove(0);
                        adapter.setType(1);
                        adapter.notifyDataSetChanged();

                        rlBottom.setVisibility(View.VISIBLE);
                        tvRight.setText("取消");
                    }
                } else {
                    // Leaving edit mode puts a new add tile back at index 0.
                    SelectedImageListBean.DataBean.ListBean bean = new SelectedImageListBean.DataBean.ListBean();
                    bean.setType(1);
                    list.add(0, bean);
                    adapter.setType(0);
                    adapter.notifyDataSetChanged();

                    rlBottom.setVisibility(View.GONE);
                    tvRight.setText("编辑");
                }

                break;
            case R.id.tv_bottom:
                // Collects the id of every selected photo into `deleteImageBeanList`, replacing
                // whatever it held before.
                if (list.size() > 0) {
                    int count = 0;
                    deleteImageBeanList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelected()) {
                            count++;
                            DeleteImageBean bean = new DeleteImageBean();
                            bean.setId(list.get(i).getId());
                            deleteImageBeanList.add(bean);
                        }
                    }
                    // Only calls the server when at least one photo is selected; otherwise it asks
                    // the user to choose.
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
     * Sends all collected ids in one request; the reply arrives under 1082.
     */
    private void deleteImage() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("photos", deleteImageBeanList);
        postJson(map, "https://api.photos.example/api/company/photoDel", 1082, this);
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String json) throws Exception {
        switch (requestCode) {
            case 1080:
                // Stops both the refresh and the load-more spinners, whichever one started this
                // request, before the reply is checked.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                SelectedImageListBean selectedImageListBean = GsonUtil.getObject(json, SelectedImageListBean.class);
                // Both 200 and 0 count as success here, and a null data block leaves the list
                // unchanged.
                if ((selectedImageListBean.getCode() == 200 || selectedImageListBean.getCode() == 0)
                        && selectedImageListBean.getData() != null) {
                    // Page 1 replaces the list, and adds the add tile back only when not in edit
                    // mode.
                    if (page == 1) {
                        list.clear();
                        if (adapter.getSelectedType() == 0) {
                            SelectedImageListBean.DataBean.ListBean bean = new SelectedImageListBean.DataBean.ListBean();
                            bean.setType(1);
                            list.add(0, bean);
                        }
                    }
                    // A non-empty page is appended, and on page 1 load-more is turned back on. An
                    // empty page beyond the first turns load-more off; for example, an empty page
                    // 3 disables it until a page-1 reload returns data.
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
                // Runs on failure too, so the grid always matches `list`.
                adapter.notifyDataSetChanged();
                break;
            // Save finished: reload from page 1 so the new photos appear.
            case 1081:
                SuccessBaseBean baseBean = GsonUtil.getObject(json, SuccessBaseBean.class);
                if (baseBean.getCode() == 200 || baseBean.getCode() == 0) {
                    page = 1;
                    getDataList();
                } else {
                    toast("" + baseBean.getMsg());
                }
                break;
            case 1082:
                SuccessBaseBean baseBean1 = GsonUtil.getObject(json, SuccessBaseBean.class);
                if (baseBean1.getCode() == 200 || baseBean1.getCode() == 0) {
                    // Resets the delete label's count, since the reloaded list has no selections.
                    tvBottom.setText("删除（0）");
                    page = 1;
                    getDataList();
                } else {
                    toast("" + baseBean1.getMsg());
                }
                break;
            case 1022:
                // Hides the progress shown for this upload by `uploadFile`.
                hideProgressNoMiss();
                UploadSuccessBean uploadSuccessBean = GsonUtil.getObject(json, UploadSuccessBean.class);
                // Only a 200 reply with data advances the chain. It bumps `count`, records the URL
                // with `sortNum` equal to the new count, then processes the next image. Other
                // replies stop the chain here, so `doAction` is not called for this batch.
                if (uploadSuccessBean.getRetcode() == 200) {
                    if (uploadSuccessBean.getData() != null) {
                        count++;
                        String url = uploadSuccessBean.getData().getUrl();
                        NoticeImageBean bean = new NoticeImageBean();
                        bean.setAttacheUrl(url);
                        bean.setSortNum(count);
                        imageBeanList.add(bean);
                        uploadFile();
                    }
                } else {
                    toast("" + uploadSuccessBean.getMsg());
                }
                break;
        }
    }

    /**
     * Opens an image-only gallery with multiple selection, between 1 and `size` images, and
     * compression at quality 80. The result comes back to `onActivityResult` under `code`.
     */
    private void pickMedia(int size, int code) {
        int pictureType = PictureMimeType.ofImage();
        PictureSelector.create(SelectedImageListEnterpriseActivity.this)
                .openGallery(pictureType)
                .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .theme(themeId)
                .isWeChatStyle(false)
                .isWithVideoImage(false)
                .maxSelectNum(size)
                .minSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(3)
                .isReturnEmpty(false)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isOriginalImageControl(false)
                .selectionMode(2)
                .isSingleDirectReturn(true)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(false)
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
                .recordVideoSecond(300)
                .setMaxZoneImageSize(20)
                .forResult(code);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 188 is the one `pickMedia` is called with from the add tile.
            if (requestCode == 188) {
                selectList = PictureSelector.obtainMultipleResult(data);
                // In either branch, `compressPath` is replaced with the file path resolved from
                // `getPath`, and `uploadFile` reads only that field.
                for (LocalMedia media : selectList) {
                    if (!StringUtil.isEmpty(media.getCompressPath()) &&
                            ("/".equals(media.getCompressPath())
                            || media.getCompressPath().length() == 1)) {
                        media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                    } else {
                        media.setCompressPath(FileUtils.getRealPath(this, media.getPath()));
                    }
                }
                if (selectList.size() > 0) {
                    // Resets the shared counter and results before starting a new upload chain.
                    count = 0;
                    imageBeanList.clear();
                    uploadFile();
                }
            }
        }
    }

    /**
     * Handles the image at index `count`, one image per call. For three picked images, calls run
     * with `count` 0, 1 and 2; then 3 + 1 > 3 ends the chain and `doAction` saves.
     */
    private void uploadFile() {
        if (count + 1 > selectList.size()) {  //全部处理完后保存
            LogUtil.e("imageBeanList", GsonUtil.getJson(imageBeanList));
            hideProgressNoMiss();
            doAction();
        } else {
            // A path containing "http" is recorded as a URL without uploading, and the next image
            // is handled at once by a direct recursive call.
            if (selectList.get(count).getCompressPath().contains("http")) {
                String url = selectList.get(count).getCompressPath();
                count++;
                NoticeImageBean bean = new NoticeImageBean();
                bean.setAttacheUrl(url);
                bean.setSortNum(count);
                imageBeanList.add(bean);
                uploadFile();
            } else {
                // Shows progress for this upload; the 1022 branch hides it when the reply comes
                // back.
                showProgressNoMiss("");
                File file = new File(selectList.get(count).getCompressPath());
                HashMap<String, Object> params = new HashMap<>();
                // Posts the file with no extra parameters; the 1022 branch reads the URL from the
                // reply.
                postFile(params, "https://api.photos.example/uc/v1/qiniu/upload", 1022, file, this);
            }

        }
    }

    /**
     * Saves every URL recorded in this batch in a single request, each with its `sortNum`; the
     * reply is handled under 1081.
     */
    private void doAction() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("photos", imageBeanList);
        postJson(map, "https://api.photos.example/api/company/photoSave", 1081, this);
    }
}
