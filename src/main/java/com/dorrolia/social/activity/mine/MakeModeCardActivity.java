/*
 * Builds a card image from six chosen pictures and the user's profile figures, then uploads it.
 * `init` reads a template index and the picture list from the launching intent, shows one of three
 * layouts and requests the profile, whose reply fills the text views of all three layouts. Tapping
 * make checks storage permission where needed, renders the visible layout to a PNG in the camera
 * folder and uploads it. `onResponse` tells replies apart by request code: 1076 fills the profile
 * fields, and 1022 posts the uploaded URL as JSON over EventBus and closes the screen.
 */
package com.dorrolia.social.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.ImageJsonBean;
import com.dorrolia.social.bean.ModeInfoBean;
import com.dorrolia.social.bean.UploadSuccessBean;
import com.dorrolia.social.bean.event.SelectedModeCardEvent;
import com.dorrolia.social.bean.event.WebEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 制作形象卡
 */
public class MakeModeCardActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_make)
    TextView tvMake;
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.ll_three)
    LinearLayout llThree;
    @BindView(R.id.iv_one_one)
    ImageView ivOneOne;
    @BindView(R.id.iv_one_two)
    ImageView ivOneTwo;
    @BindView(R.id.iv_one_three)
    ImageView ivOneThree;
    @BindView(R.id.iv_one_four)
    ImageView ivOneFour;
    @BindView(R.id.iv_one_five)
    ImageView ivOneFive;
    @BindView(R.id.iv_one_six)
    ImageView ivOneSix;
    @BindView(R.id.iv_two_one)
    ImageView ivTwoOne;
    @BindView(R.id.iv_two_two)
    ImageView ivTwoTwo;
    @BindView(R.id.iv_two_three)
    ImageView ivTwoThree;
    @BindView(R.id.iv_two_four)
    ImageView ivTwoFour;
    @BindView(R.id.iv_two_five)
    ImageView ivTwoFive;
    @BindView(R.id.iv_two_six)
    ImageView ivTwoSix;
    @BindView(R.id.iv_three_one)
    ImageView ivThreeOne;
    @BindView(R.id.iv_three_two)
    ImageView ivThreeTwo;
    @BindView(R.id.iv_three_three)
    ImageView ivThreeThree;
    @BindView(R.id.iv_three_four)
    ImageView ivThreeFour;
    @BindView(R.id.iv_three_five)
    ImageView ivThreeFive;
    @BindView(R.id.iv_three_six)
    ImageView ivThreeSix;
    @BindView(R.id.tv_bust)
    TextView tvBust;
    @BindView(R.id.tv_waist)
    TextView tvWaist;
    @BindView(R.id.tv_hips)
    TextView tvHips;
    @BindView(R.id.tv_high)
    TextView tvHigh;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_shoes)
    TextView tvShoes;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_bust_two)
    TextView tvBustTwo;
    @BindView(R.id.tv_waist_two)
    TextView tvWaistTwo;
    @BindView(R.id.tv_hips_two)
    TextView tvHipsTwo;
    @BindView(R.id.tv_high_two)
    TextView tvHighTwo;
    @BindView(R.id.tv_weight_two)
    TextView tvWeightTwo;
    @BindView(R.id.tv_name_two)
    TextView tvNameTwo;
    @BindView(R.id.tv_shoes_two)
    TextView tvShoesTwo;
    @BindView(R.id.tv_bust_three)
    TextView tvBustThree;
    @BindView(R.id.tv_waist_three)
    TextView tvWaistThree;
    @BindView(R.id.tv_hips_three)
    TextView tvHipsThree;
    @BindView(R.id.tv_high_three)
    TextView tvHighThree;
    @BindView(R.id.tv_weight_three)
    TextView tvWeightThree;
    @BindView(R.id.tv_name_three)
    TextView tvNameThree;
    @BindView(R.id.tv_shoes_three)
    TextView tvShoesThree;

    //模板类型：0、1、2 分别对应 llOne、llTwo、llThree
    private int type;
    /**
     * Replaced in `init` by the intent extra, so it is null when the caller sent no list; images
     * are only loaded when it holds exactly six items.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Cleared before each add, so it carries exactly one URL when serialized into the upload
     * event.
     */
    private List<String> imageBeanList = new ArrayList<>();
    /**
     * Computed when the activity is constructed from the external storage root; every generated
     * card PNG is written into this folder.
     */
    private final String CAMERA_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/DCIM/Camera";

    @Override
    protected int getContentView() {
        return R.layout.activity_make_mode_card;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white)
                .statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        tvTitle.setText("制作形象卡");

        // Defaults to 0 when the extra is missing, so the first layout is used.
        type = getIntent().getIntExtra("type", 0);
        selectList = getIntent().getParcelableArrayListExtra("selectList");
        // Any other count skips the whole block: no layout is made visible and no image is loaded,
        // yet `getData` below still runs. For example, five items leave all three layouts hidden.
        if (selectList != null && selectList.size() == 6) {
            switch (type) {
                case 0:
                    llOne.setVisibility(View.VISIBLE);
                    // Item i of the list fills the i-th image view, using the compressed path
                    // rather than the original.
                    ImageLoadUtil.showImgWithDefault(ivOneOne, selectList.get(0).getCompressPath());
                    ImageLoadUtil.showImgWithDefault(ivOneTwo, selectList.get(1).getCompressPath());
                    ImageLoadUtil.showImgWithDefault(ivOneThree, selectList.get(2).getCompressPath());
                    ImageLoadUtil.showImgWithDefault(ivOneFour, selectList.get(3).getCompressPath());
                    ImageLoadUtil.showImgWithDefault(ivOneFive, selectList.get(4).getCompressPath());
                    ImageLoadUtil.showImgWithDefault(ivOneSix, selectList.get(5).getCompressPath());
                    break;
                case 1:
                    llTwo.setVisibility(View.VISIBLE);
                    ImageLoadUtil.showImgWithDefault(ivTwoOne, selectList.get(0).getCompressPath());
                    ImageLoadUtil.showImgWithDefault(ivTwoTwo, selectList.get(1).getCompressPath());
                    ImageLoadUtil.showImgWithDefault(ivTwoThree, selectList.get(2).getCompressPath());
                    ImageLoadUtil.showImgWithDefault(ivTwoFour, selectList.get(3).getCompressPath());
                    ImageLoadUtil.showImgWithDefault(ivTwoFive, selectList.get(4).getCompressPath());
                    ImageLoadUtil.showImgWithDefault(ivTwoSix, selectList.get(5).getCompressPath());
                    break;
                case 2:
                    llThree.setVisibility(View.VISIBLE);
                    ImageLoadUtil.showImgWithDefault(ivThreeOne, selectList.get(0).getCompressPath());
                    ImageLoadUtil.showImgWithDefault(ivThreeTwo, selectList.get(1).getCompressPath());
                    ImageLoadUtil.showImgWithDefault(ivThreeThree, selectList.get(2).getCompressPath());
                    ImageLoadUtil.showImgWithDefault(ivThreeFour, selectList.get(3).getCompressPath());
                    ImageLoadUtil.showImgWithDefault(ivThreeFive, selectList.get(4).getCompressPath());
                    ImageLoadUtil.showImgWithDefault(ivThreeSix, selectList.get(5).getCompressPath());
                    break;
                // A type outside 0 to 2 shows no layout, although `makeCard` would still capture
                // the first one.
                default:
                    break;
            }
        }
        // Runs whether or not images were shown; the reply comes back under request code 1076.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        HashMap param = new HashMap<>();
        // The user id comes from shared preferences, with an empty string when none is stored.
        param.put("uid", SharedPreferencesUtils.getParam(this, "userId", ""));
        // Code 1076 routes the reply to the profile branch of `onResponse`.
        postJson(param, "https://api.app.example/uc/v1/user/center/modelcard/query", 1076, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the click handler below to this activity's layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.tv_make})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_make://制作
                requestSavePermissionAndMakeCard();
                break;
            default:
                break;
        }
    }

    private void requestSavePermissionAndMakeCard() {
        // Android 11 及以上不申请存储权限，直接制作
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            makeCard();
            return;
        }

        // The lambda calls `makeCard` through this reference once the permission helper calls it
        // back.
        MakeModeCardActivity activity = this;
        PermissionUtils.requestPermissionsWithPurpose(
                this,
                "用于生成并保存通告卡图片到本地，需要使用存储或相册保存权限。",
                () -> activity.makeCard(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
        );
    }

    private void makeCard() {
        // Starts as the first layout, so an unexpected type captures `llOne`.
        View viewView = llOne;
        switch (type) {
            case 0:
                viewView = llOne;
                break;
            case 1:
                viewView = llTwo;
                break;
            case 2:
                viewView = llThree;
                break;
            default:
                break;
        }
        // The drawing cache must be enabled and built before `getDrawingCache` returns a bitmap of
        // the view's current rendering; `createBitmap` then makes a separate bitmap from it.
        viewView.setDrawingCacheEnabled(true);
        viewView.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(viewView.getDrawingCache());
        if (bitmap != null) {
            try {
                // The file name is the current millisecond count followed by a fixed suffix, so
                // saves made in different milliseconds get different names.
                String imgPath = CAMERA_DIR + "/" + System.currentTimeMillis() + "view_screen.png";
                File imgFile = new File(imgPath);
                // 保存图片到SD卡上
                FileOutputStream outputStream = new FileOutputStream(imgFile);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                toast("成功保存至相册(" + imgPath + ")");
                // The upload starts before the gallery step; its result arrives asynchronously
                // under code 1022.
                uploadFile(imgPath);
                // Android 11+ 通过 MediaStore 插入相册，否则发送媒体扫描广播
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // The saved file is decoded again, and that copy is inserted into the media
                    // store under the file's name.
                    Bitmap decoded = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    MediaStore.Images.Media.insertImage(getContentResolver(), decoded, imgFile.getName(), null);
                } else {
                    // On older versions a scan broadcast asks the media scanner to index the new
                    // file.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(imgFile));
                    sendBroadcast(intent);
                }
            } catch (Exception ignored) {
                toast("保存图片失败");
            }
        }
    }

    /**
     * 上传文件
     */
    private void uploadFile(String path) {
        // This progress indicator is hidden only in the 1022 branch of `onResponse`.
        showProgressNoMiss("");
        File file = new File(path);
        HashMap param = new HashMap<>();
        // Sends the file with no extra parameters; code 1022 marks the reply.
        postFile(param, "https://api.app.example/uc/v1/qiniu/upload", 1022, file, this);
    }

    @Override
    public void tokenTimeOut(int reqCode) {

    }

    @Override
    public void onResponse(boolean isSuccess, int reqCode, String result) throws Exception {
        if (reqCode == 1022) {
            // The progress is hidden before parsing, so it is dismissed for both success and error
            // codes.
            hideProgressNoMiss();
            UploadSuccessBean bean = GsonUtil.getObject(result, UploadSuccessBean.class);
            // A retcode of 200 counts as success; any other shows the server message. A success
            // with no data does nothing, leaving the screen open.
            if (bean.getRetcode() == 200) {
                if (bean.getData() != null) {
                    String imgPath = bean.getData().getUrl();
                    imageBeanList.clear();
                    imageBeanList.add(imgPath);
                    ImageJsonBean imageJsonBean = new ImageJsonBean();
                    imageJsonBean.setUrl(imageBeanList);
                    // The JSON holds the single uploaded URL and a selected type of 3.
                    imageJsonBean.setSelectedType(3);
                    String destText = GsonUtil.getJson(imageJsonBean);
                    // Two events are posted in order, and then the activity finishes.
                    EventBus.getDefault().post(new WebEvent(1, destText));
                    EventBus.getDefault().post(new SelectedModeCardEvent());
                    finish();
                }
            } else {
                toast(bean.getMsg() + "");
            }
        } else if (reqCode == 1076) {
            // The profile reply fills the matching text views of all three layouts at once, since
            // any one of them may be the one captured.
            ModeInfoBean bean = GsonUtil.getObject(result, ModeInfoBean.class);
            if (bean.getRetcode() == 200) {//成功
                if (bean.getData() != null) {
                    // Only the first layout shows the birthday.
                    tvBirth.setText(bean.getData().getBirthday() + "");
                    if (!StringUtil.isEmpty(bean.getData().getThreeDimensional())) {
                        String threeDimensional = bean.getData().getThreeDimensional();
                        // The value is split on slashes and needs at least three parts. For
                        // example, "86/60/88" gives bust 86, waist 60 and hips 88; "86/60" sets
                        // none of them; extra parts are ignored.
                        String[] three = threeDimensional.split("/");
                        if (three.length > 2) {
                            tvBust.setText(three[0]);
                            tvWaist.setText(three[1]);
                            tvHips.setText(three[2]);
                            // The second layout uses labelled text with a trailing space, while
                            // the other two show bare values.
                            tvBustTwo.setText("胸围 " + three[0] + " ");
                            tvWaistTwo.setText("腰围 " + three[1] + " ");
                            tvHipsTwo.setText("臀围 " + three[2] + " ");

                            tvBustThree.setText(three[0]);
                            tvWaistThree.setText(three[1]);
                            tvHipsThree.setText(three[2]);
                        }
                    }
                    // Height gets a "cm" suffix in all three layouts, with a label and trailing
                    // space only in the second.
                    tvHigh.setText(bean.getData().getHeight() + "cm");
                    tvHighTwo.setText("身高 " + bean.getData().getHeight() + "cm ");
                    tvHighThree.setText(bean.getData().getHeight() + "cm");

                    tvWeight.setText(bean.getData().getWeight() + "kg");
                    tvWeightTwo.setText("体重 " + bean.getData().getWeight() + "kg ");
                    tvWeightThree.setText(bean.getData().getWeight() + "kg");

                    // The nickname comes from shared preferences, not from the reply.
                    tvName.setText((String) SharedPreferencesUtils.getParam(this, "nickName", ""));
                    tvNameTwo.setText((String) SharedPreferencesUtils.getParam(this, "nickName", ""));
                    tvNameThree.setText((String) SharedPreferencesUtils.getParam(this, "nickName", ""));

                    tvShoes.setText(bean.getData().getShoeSize() + "");
                    // The second layout's shoe size has a label but no trailing space, unlike its
                    // other fields.
                    tvShoesTwo.setText("鞋码 " + bean.getData().getShoeSize());
                    tvShoesThree.setText(bean.getData().getShoeSize() + "");
                }
            }
        }
    }
}
