/*
 * Runs a form for creating a short-drama collection and posts it as JSON once every required field
 * passes validation. At startup it fetches the category config (request 1290) into typeList. The
 * type bottom sheet toggles flags on those entries and, on confirm, joins the ticked labels into
 * tags and the title view. Picking a cover opens the image picker (request 199) and uploads the
 * result (request 1039), and the returned URL becomes faceUrl. Entries added through the dialog
 * build up in list, which the recycler shows and which is sent as couponInfoList.
 */
package com.dorrolia.social.activity.micro;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.MyShortDisAdapter;
import com.dorrolia.social.adapter.ShortTypeAdapter;
import com.dorrolia.social.bean.CreateCollectionSuccessBean;
import com.dorrolia.social.bean.MyShortDisBean;
import com.dorrolia.social.bean.ShortTypeConfigBean;
import com.dorrolia.social.bean.UploadSuccessBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.KeyboardUtils;
import com.dorrolia.social.util.PictureSelectorGlideEngine;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.util.ViewUtils;
import com.dorrolia.social.view.dialog.AddShortDisDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own NetCallBack, so every get, postJson and postFile issued here reports back
 * through onResponse with the request code passed at the call site.
 */
public class CreateShortCollectionActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_type)
    RelativeLayout llType;
    @BindView(R.id.tv_type_title)
    TextView tvTypeTitle;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.disRecyclerView)
    RecyclerView disRecyclerView;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_num)
    EditText editNum;
    @BindView(R.id.edit_totalCount)
    EditText editTotalCount;
    @BindView(R.id.edit_startPayNum)
    EditText editStartPayNum;
    @BindView(R.id.edit_money)
    EditText editMoney;
    @BindView(R.id.ed_ownMoney)
    EditText edOwnMoney;
    @BindView(R.id.ed_shareRate)
    EditText edShareRate;
    @BindView(R.id.sw_owm)
    Switch swOwm;
    @BindView(R.id.ll_own)
    LinearLayout llOwn;
    @BindView(R.id.rl_face)
    RelativeLayout rlFace;
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.iv_first_publish)
    ImageView ivFirstPublish;
    @BindView(R.id.tv_fengpei)
    TextView tvFengpei;
    /**
     * Comma-joined labels of the ticked types, set only when the type sheet's confirm button is
     * pressed; it stays empty until then, which blocks publishing.
     */
    private String tags = "";
    /**
     * Recreated on each initType call; the confirm and close listeners dismiss whichever instance
     * this field holds at that moment.
     */
    private BottomSheetDialog shortTypeDialog;
    /**
     * Toggled by the first-publish icon and sent as isFirstPublish 1 or 0.
     */
    private boolean isSelectedFirst = false;
    private MyShortDisAdapter adapter;
    /**
     * The same list object is held by the recycler adapter and put into the publish request, so
     * entries appended in the dialog callback appear in both.
     */
    private List<MyShortDisBean> list = new ArrayList<>();
    /**
     * Replaced by the picker result and handed back to the picker through selectionMedia, so the
     * previous pick starts preselected; the upload reads only element 0.
     */
    private List<LocalMedia> coverList = new ArrayList<>();
    /**
     * Shared by reference with every ShortTypeAdapter built in initType, so tick flags survive
     * between openings of the type sheet.
     */
    private List<ShortTypeConfigBean.DataBean> typeList = new ArrayList<>();//类型列表的集合
    private String faceUrl = "";  // 上传成功之后的封面图
    private int isSaleCopyright = 0;// 是否同意自己的版权出售 1 出售 0 不出售

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();

        // The adapter keeps the list reference, so a later list.add followed by
        // notifyDataSetChanged is enough to show a new row.
        adapter = new MyShortDisAdapter(R.layout.item_my_short_dis, list);

        disRecyclerView.setAdapter(adapter);

        // The reply is handled in onResponse case 1290; until it arrives typeList is empty and the
        // type sheet shows no rows.
        getConfig();

        swOwm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {//不同意
                    isSaleCopyright = 0;
                    llOwn.setVisibility(View.GONE);
                } else {
                    isSaleCopyright = 1;
                    llOwn.setVisibility(View.VISIBLE);
                }
            }
        });

        edShareRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The platform keeps a fixed 10% and the promotion share is taken from the
                // remaining 90; for example, typing 30 shows the drama side at 60%, and empty text
                // restores the default 90% caption.
                if (s.length() == 0) {//如果为0

                    tvFengpei.setText("（平台固定抽佣10%，短剧方90%）");
                } else {
                    // Above 90 the field is cleared; that setText re-enters this watcher with
                    // empty text, which restores the default caption.
                    if (Integer.parseInt(s.toString()) > 90) {
                        ToastUtil.show("推广分佣比率不能大于90");
                        edShareRate.setText("");
                        return;
                    }
                    tvFengpei.setText("（平台固定抽佣10%，短剧方" + (90 - Integer.parseInt(s.toString())) + "%）");
                }
            }
        });
    }

    /**
     * GET with a single key parameter; the category list comes back under request code 1290.
     */
    private void getConfig() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("key", "shortVideoCategoryKey");
        get(map, "https://api.shortplay.example/uc/v1/config/getConfig", 1290, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked with BindView stay null until this bind runs after super.onCreate.
        ButterKnife.bind(this);
    }

    //集合
    private void addShortCollection() {
        // Reached only after onClick's validation passes. Text fields are sent as typed strings,
        // while collectType is fixed at 1 and the flags are ints. The reply arrives under code
        // 1288.
        HashMap<String, Object> map = new HashMap<>();
        map.put("beianNum", editNum.getText().toString());
        map.put("tags", tags);
        map.put("collectDesc", editContent.getText().toString());
        map.put("collectName", editName.getText().toString());
        map.put("collectPic", faceUrl);
        map.put("collectType", 1);
        map.put("couponInfoList", list);
        map.put("isSaleCopyright", isSaleCopyright);
        if (isSaleCopyright == 0) {
            map.put("price", 0);
        } else {
            map.put("price", edOwnMoney.getText().toString());
        }
        map.put("shareRate", edShareRate.getText().toString());
        map.put("singlePrice", editMoney.getText().toString());
        map.put("startPayNum", editStartPayNum.getText().toString());
        map.put("totalCount", editTotalCount.getText().toString());
        if (isSelectedFirst) {
            map.put("isFirstPublish", 1);//首播
        } else {
            map.put("isFirstPublish", 0);
        }
        postJson(map, "https://api.shortplay.example/uc/v1/shortVodCollect/addShortMovie", 1288, this);
    }


    @Override
    public void onResponse(boolean isSuccess, int requestCode, String response) throws Exception {
        // Dispatches on request code alone; each branch parses the body itself and treats retcode
        // 200 as success.
        switch (requestCode) {
            case 1288:
                // On success the screen closes; otherwise the server's message is shown.
                CreateCollectionSuccessBean successBean = GsonUtil.getObject(response, CreateCollectionSuccessBean.class);
                if (successBean.getRetcode() == 200) {
                    toast(" 新建合集成功");
                    finish();
                } else {
                    toast("" + successBean.getMsg());
                }
                break;
            case 1039:
                // Hides the progress shown by uploadCoverFile before the reply is parsed.
                hideProgressNoMiss();
                UploadSuccessBean uploadSuccessBean = GsonUtil.getObject(response, UploadSuccessBean.class);
                if (uploadSuccessBean.getRetcode() == 200) {
                    if (uploadSuccessBean.getData() != null) {
                        // Storing the URL satisfies publish's first check and swaps the
                        // placeholder for the loaded image; with null data nothing changes.
                        faceUrl = uploadSuccessBean.getData().getUrl();
                        rlFace.setVisibility(View.GONE);
                        ivFace.setVisibility(View.VISIBLE);
                        ImageLoadUtil.showImgWithDefault8(ivFace, faceUrl);
                    }
                } else {
                    toast("" + uploadSuccessBean.getMsg());
                }

                break;
            case 1290:
                ShortTypeConfigBean shortTypeConfigBean = GsonUtil.getObject(response, ShortTypeConfigBean.class);
                if (shortTypeConfigBean.getRetcode() == 200) {
                    // The list is refilled in place rather than reassigned, because adapters built
                    // in initType hold this same object; every flag then starts unticked.
                    typeList.clear();
                    typeList.addAll(shortTypeConfigBean.getData());
                    for (int i = 0; i < typeList.size(); i++) {
                        typeList.get(i).setFlag(false);
                    }

                } else {
                    toast("" + shortTypeConfigBean.getMsg());
                }
                break;
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    /**
     * Both cover views reopen the picker, so an uploaded cover can be replaced by picking again.
     */
    @OnClick({R.id.ll_back, R.id.ll_type, R.id.tv_add_dis, R.id.tv_publish, R.id.iv_first_publish, R.id.iv_face, R.id.rl_face})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_face:
            case R.id.iv_face:
                pickCoverMedia(1, 199);
                break;
            case R.id.iv_first_publish:
                // Flips the first-publish flag and swaps the icon to match.
                if (isSelectedFirst) {
                    isSelectedFirst = false;
                    ivFirstPublish.setBackgroundResource(R.drawable.check_box_unselected);
                } else {
                    isSelectedFirst = true;
                    ivFirstPublish.setBackgroundResource(R.drawable.icon_selected_red_friend);
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_type:
                initType();
                break;
            case R.id.tv_add_dis:
                // Each confirm in the dialog appends one entry holding js and dis; repeated
                // entries are all kept.
                final AddShortDisDialog addShortDisDialog = new AddShortDisDialog(CreateShortCollectionActivity.this, R.style.ScreenTheme);
                addShortDisDialog.show();
                addShortDisDialog.setOnChooseListener(new AddShortDisDialog.OnChooseListener() {
                    @Override
                    public void takeConfirm(String js, String dis) {
                        MyShortDisBean bean = new MyShortDisBean();
                        bean.setDis(dis);
                        bean.setJs(js);
                        list.add(bean);

                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.tv_publish:

                if (StringUtil.isEmpty(faceUrl)) {
                    toast("请上传封面");
                    return;
                }

                if (StringUtil.isEmpty(editName.getText().toString().trim())) {
                    toast("请输入剧名");
                    return;
                }

                if (StringUtil.isEmpty(editNum.getText().toString().trim())) {
                    toast("请输入备案号");
                    return;
                }

                if (StringUtil.isEmpty(editContent.getText().toString().trim())) {
                    toast("请输入剧情简介");
                    return;
                }

                if (StringUtil.isEmpty(editTotalCount.getText().toString().trim())) {
                    toast("请输入总集数");
                    return;
                }

                if (StringUtil.isEmpty(editStartPayNum.getText().toString().trim())) {
                    toast("请输入开始收费的集数");
                    return;
                }

                if (StringUtil.isEmpty(editMoney.getText().toString().trim())) {
                    toast("请输入单集价格");
                    return;
                }
                // Refused while the title shows its initial text or no type was ticked on confirm.
                if ("选择类型".equals(tvTypeTitle.getText().toString()) || StringUtil.isEmpty(tags)) {
                    toast("请选择短剧类型");
                    return;
                }

                if (StringUtil.isEmpty(edShareRate.getText().toString().trim())) {
                    toast("请输入推广分佣比率");
                    return;
                }

                if (isSaleCopyright == 1 && StringUtil.isEmpty(edOwnMoney.getText().toString().trim())) {
                    toast("请输入版权出售价格");
                    return;
                }

                addShortCollection();
                break;


        }
    }

    /**
     * Builds a new bottom sheet each time it is opened, but over the shared typeList, so earlier
     * ticks reappear.
     */
    private void initType() {
        View view = View.inflate(this, R.layout.dialog_notice_type, null);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvRightSure = view.findViewById(R.id.tv_right_sure);
        RecyclerView rvType = view.findViewById(R.id.rvType);
        ShortTypeAdapter adapter = new ShortTypeAdapter(R.layout.item_short_type, typeList);
        rvType.setLayoutManager(new LinearLayoutManager(this));
        rvType.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.ll_top) {
                    // Flips the tapped row's flag and redraws only that row.
                    typeList.get(position).setFlag(!typeList.get(position).isFlag());
                    adapter.notifyItemChanged(position);
                }
            }
        });

        tvRightSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String type = "";
                // Each ticked label is prepended, so the result is in reverse list order: ticks on
                // A, B and C give "C,B,A". With nothing ticked the title becomes empty and tags
                // stays empty, so publish refuses.
                for (int i = 0; i < typeList.size(); i++) {
                    if (typeList.get(i).isFlag()) {
                        if (!StringUtil.isEmpty(type)) {
                            type = typeList.get(i).getLabel() + "," + type;
                        } else {
                            type = typeList.get(i).getLabel();
                        }
                    }
                }
                tvTypeTitle.setText(type);
                tags = type;
                shortTypeDialog.dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shortTypeDialog.dismiss();
            }
        });

        // Built after the listeners are attached because those listeners read this field only when
        // clicked, by which time it is set.
        shortTypeDialog = new BottomSheetDialog(this, R.style.dialog);
        shortTypeDialog.setContentView(view);
        shortTypeDialog.setCanceledOnTouchOutside(true);
        shortTypeDialog.setCancelable(false);
        // Restores full window opacity and hides the keyboard, undoing the dimming applied just
        // before show.
        shortTypeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Window window = getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.alpha = 1;
                window.setAttributes(wl);
                KeyboardUtils.hideKeyboard(llType);
            }
        });
        // view.getParent() exists only after setContentView, so this must follow it; the peek
        // height is 622dp converted to pixels.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setPeekHeight(ViewUtils.dip2px(this, 622));
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Dims the activity window to half opacity while the sheet is open.
        wl.alpha = 0.5f;
        window.setAttributes(wl);
        shortTypeDialog.show();

    }


    /**
     * 选择视频的封面
     *
     * @param maxSelectNum 数量
     */
    private void pickCoverMedia(int maxSelectNum, int requestCode) {

        // The requestCode passed here (199) is the one onActivityResult checks, and maxSelectNum
        // is 1 at the only call site.
        PictureSelector.create(CreateShortCollectionActivity.this)
                .openGallery(PictureMimeType.ofImage())

                .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isWeChatStyle(false)
                .isWithVideoImage(false)
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1)// 视频最大选择数量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .imageSpanCount(3)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 屏幕方向
                .isOriginalImageControl(false)//是否显示原图
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .compressFocusAlpha(false)// 是否开启压缩后图片透明度优化
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(coverList)// 是否传入已选图片
                .videoMaxSecond(60 * 5)//显示多少秒以内的视频
                .recordVideoSecond(15)//视频秒数录制 默认60s int
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .setMaxZoneImageSize(20)
                .forResult(requestCode);//结果回调onActivityResult code
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with RESULT_OK are handled; a cancelled pick leaves the current
        // cover and faceUrl untouched.
        if (requestCode == 199) {//图片

            if (resultCode == RESULT_OK) {
                // 图片、视频、音频选择结果回调
                coverList = PictureSelector.obtainMultipleResult(data);


                // Each selected item's compress path is set to the path FileUtils resolves from
                // its original path, which uploadCoverFile then reads.
                for (LocalMedia media : coverList) {
                    if (!StringUtil.isEmpty(media.getCompressPath()) && ("/".equals(media.getCompressPath()) || media.getCompressPath().length() == 1)) {
                        media.setCompressPath(FileUtils.getRealPath(CreateShortCollectionActivity.this, media.getPath()));
                    } else {
                        media.setCompressPath(FileUtils.getRealPath(CreateShortCollectionActivity.this, media.getPath()));
                    }
                }
                // Uploads only when the picker returned at least one item.
                if (coverList.size() > 0) {
                    uploadCoverFile();
                }
            }
        }
    }

    /**
     * 封面上传七牛云
     */
    private void uploadCoverFile() {
        // The progress shown here is hidden in onResponse case 1039. Only the first picked file is
        // sent, with an empty parameter map.
        showProgressNoMiss("");
        File file = new File(coverList.get(0).getCompressPath());
        HashMap<String, Object> params = new HashMap<>();
        postFile(params, "https://api.shortplay.example/uc/v1/qiniu/upload", 1039, file, this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_create_short_collection;
    }
}
