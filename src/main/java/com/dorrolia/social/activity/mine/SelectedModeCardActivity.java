/*
 * Shows three bundled template images in a pager and lets the user pick six gallery images to
 * build a card from the template on screen. init builds one banner fragment per drawable id, hands
 * them to the inner adapter and listens for page scrolls, which keep mCurrentPosition current.
 * Tapping make opens the picture picker. onActivityResult repairs one-character compress paths
 * and, if exactly six images came back, starts MakeModeCardActivity with them and the page index.
 * The activity stays registered on EventBus from init until onDestroy, so a SelectedModeCardEvent
 * can close it.
 */
package com.dorrolia.social.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.event.SelectedModeCardEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.fragment.second.BigImageBannerFragment;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.FileUtils;
import com.dorrolia.social.util.PictureSelectorGlideEngine;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.widget.MyViewPagerNo;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectedModeCardActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_make)
    TextView tvMake;
    @BindView(R.id.vp_pics)
    MyViewPagerNo vpPics;

    private HomePageAdapter adapter;

    /**
     * Drawable resource ids in page order; the whole list is also sent to the full-screen viewer.
     */
    private ArrayList<Integer> images = new ArrayList<>();

    /**
     * One fragment per entry in images, at the same index; the adapter reads this same list
     * object.
     */
    private List<BigImageBannerFragment> mFragments = new ArrayList<>();

    /**
     * Last picker result; it is handed back to the picker as the preselection and sent on when it
     * holds six items.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private int themeId = R.style.picture_default_style;

    /**
     * Page index last reported by onPageScrolled; it starts at 0, so the first template counts as
     * chosen until the pager moves, and it becomes the type extra.
     */
    private int mCurrentPosition;

    @Override
    protected int getContentView() {
        return R.layout.activity_selected_mode_card;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        tvTitle.setText("选择制作模板");
        // Registered here and unregistered in onDestroy; refreshData only receives events in
        // between.
        EventBus.getDefault().register(this);

        // The order of these ids fixes the page order, and so the meaning of each index sent as
        // the type extra.
        images.clear();
        //加载资源图片并显示
        images.add(R.drawable.icon_mode_one);
        images.add(R.drawable.icon_mode_two);
        images.add(R.drawable.icon_mode_three);
        //创建fragment
        for (int i = 0; i < images.size(); i++) {
            int url = images.get(i);
            BigImageBannerFragment one = new BigImageBannerFragment(i);
            Bundle bundle = new Bundle();
            // The key says url, but the value is a drawable resource id.
            bundle.putInt("imgUrl", url);
            one.setArguments(bundle);
            one.setOnItemCLick(new BigImageBannerFragment.OnItemClick() {
                @Override
                public void clickPosition(int position) {
                    // A tap on any banner opens the viewer with all three ids and the tapped
                    // position, so it can page through the same set.
                    Intent intent = new Intent(SelectedModeCardActivity.this, ImageViewPagerActivity.class);
                    intent.putIntegerArrayListExtra("mImageUrls", images);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            mFragments.add(one);
        }
        // Passes the activity's own mFragments list, so the adapter and the activity share one
        // list.
        adapter = new HomePageAdapter(this, getSupportFragmentManager(), mFragments);
        //设置适配器
        vpPics.setAdapter(adapter);
        vpPics.addOnPageChangeListener(this);
        // Moves to mCurrentPosition, which is still 0 on the first run.
        vpPics.setCurrentItem(mCurrentPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler through the generated binding,
        // using the window's decor view as the root.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_back, R.id.tv_make})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_make:
                // When the helper reports a rapid repeat tap, this returns early so the picker is
                // not opened twice.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }

                // Allows up to six images; 188 is the request code that onActivityResult checks
                // for.
                pickMedia(6, 188);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled picker fall through with no action.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                // A non-empty compress path of one character, such as "/", is treated as unusable
                // and replaced by a path resolved from the original media path; empty compress
                // paths are left as they are.
                if (!StringUtil.isEmpty(media.getCompressPath()) && (("/").equals(media.getCompressPath()) || 1 == media.getCompressPath().length())) {
                    String path = FileUtils.getRealPath(SelectedModeCardActivity.this, media.getPath());
                    media.setCompressPath(path);
                }
            }
            // The picker's minimum is one, so fewer than six images can come back; only exactly
            // six proceed. Otherwise a toast is shown, and the selection is kept for the next
            // picker launch.
            if (selectList.size() == 6) {
                // The type extra is the template page index, 0 to 2.
                Intent intent = new Intent(SelectedModeCardActivity.this, MakeModeCardActivity.class)
                        .putParcelableArrayListExtra("selectList", (ArrayList<? extends Parcelable>) selectList)
                        .putExtra("type",mCurrentPosition);
                startActivity(intent);
            } else {
                toast("请选择6张图片");
            }
        }
    }

    /**
     * Builds a gallery-only, multi-select image picker with compression at quality 80 and no
     * camera button; results come back to onActivityResult under requestCode.
     */
    private void pickMedia(int maxNum, int requestCode) {
        int chooseMode = PictureMimeType.ofImage();
        PictureSelector.create(this)
                .openGallery(chooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(PictureSelectorGlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(themeId)// 主题样式设置 具体参考 values/styles
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .isWithVideoImage(false)// 图片和视频是否可以同选,只在ofAll模式下有效
                .maxSelectNum(maxNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(3)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(-1)// 屏幕方向 -1: 跟随传感器 0：竖屏 1：横屏
                .isOriginalImageControl(false)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                .selectionMode(PictureConfig.MULTIPLE) // 单选or多选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .compressFocusAlpha(false)// 是否需要开启对于png图片透明度压缩
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)
                .videoMaxSecond(300)// 显示多少秒以内的视频or音频也可适用
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .recordVideoSecond(300)//视频秒数录制
                .setMaxZoneImageSize(20)
                .forResult(requestCode);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Each scroll callback overwrites the stored index with the page the pager reports, and
        // that index is what the make flow later sends.
        mCurrentPosition = position;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Serves the shared fragment list to the pager; init uses the three-argument constructor.
     */
    public class HomePageAdapter extends FragmentStatePagerAdapter {

        private Context context;
        private List<BigImageBannerFragment> fragments = null;

        public HomePageAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
            this.notifyDataSetChanged();
        }

        public HomePageAdapter(Context context, FragmentManager fm, List<BigImageBannerFragment> fragments) {
            super(fm);
            this.context = context;
            this.fragments = fragments;
            this.notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
            // rebuilds all pages.
            return POSITION_NONE;
        }
    }

    @Subscribe
    public void refreshData(SelectedModeCardEvent event) {
        // Any posted SelectedModeCardEvent closes this screen, whatever it contains.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }
}
