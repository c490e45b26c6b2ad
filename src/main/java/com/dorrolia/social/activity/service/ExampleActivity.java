/*
 * Shows sample content from the server: a list of photos, a list of video covers and one voice
 * clip. init sets up both adapters over shared lists and requests the data with code 1233, and
 * onResponse fills those lists and keeps the clip's path and length. Tapping a photo opens a pager
 * over all photo URLs, tapping a video opens the detail screen for the matching video, and the
 * record row either records a new clip or starts and stops playback of the current one. Playback
 * goes through the shared AudioPlayer instance and is stopped in onDestroy.
 */
package com.dorrolia.social.activity.service;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.VideoDetailActivity;
import com.dorrolia.social.activity.mine.ImageViewPagerUrlActivity;
import com.dorrolia.social.adapter.MyHeadImageAdapter;
import com.dorrolia.social.adapter.MyVideoAdapter;
import com.dorrolia.social.bean.ExampleBean;
import com.dorrolia.social.bean.HeadImageBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.dialog.RecordDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExampleActivity extends BaseActivity implements NetCallBack {


    @BindView(R.id.recyclerPic)
    RecyclerView recyclerPic;
    @BindView(R.id.recyclerVideo)
    RecyclerView recyclerVideo;
    @BindView(R.id.iv_record)
    LottieAnimationView ivRecord;
    @BindView(R.id.iv_start_record)
    ImageView ivStartRecord;
    @BindView(R.id.tv_record_tolldur)
    TextView tvRecordTolldur;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    private MyHeadImageAdapter headImageAdapter;
    private MyVideoAdapter videoAdapter;

    private ExampleBean exampleBean;
    /**
     * Declared as ArrayList because it is passed with putStringArrayListExtra.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Holds only cover URLs; the id for a tapped video is read from exampleBean at the same index,
     * so both must stay in the same order.
     */
    private List<String> videoList = new ArrayList<>();
    private List<HeadImageBean.DataBean> headList = new ArrayList<>();
    /**
     * Path of the current clip, either the server voice URL or a file from RecordDialog; when it
     * is empty the record row opens the dialog instead of playing.
     */
    private String path;

    @Override
    protected int getContentView() {
        return R.layout.activity_example;
    }

    @Override
    protected void init() {

        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();

        headImageAdapter = new MyHeadImageAdapter(R.layout.item_image, headList);
        recyclerPic.setAdapter(headImageAdapter);

        headImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // The URL list is rebuilt from headList on each tap so it matches what the adapter
                // shows.
                imageList.clear();
                for (int i = 0; i < headList.size(); i++) {
                    imageList.add(headList.get(i).getViewUrl());
                }
                Intent intent = new Intent(ExampleActivity.this, ImageViewPagerUrlActivity.class);
                intent.putStringArrayListExtra("mImageUrls", imageList);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        videoAdapter = new MyVideoAdapter(R.layout.item_video, videoList);
        recyclerVideo.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Depends on exampleBean being loaded; the adapter stays empty until onResponse
                // fills videoList from it.
                startActivity(new Intent(ExampleActivity.this, VideoDetailActivity.class).putExtra("id", exampleBean.getData().getVideo().get(position).getVod_id()));
            }
        });

        getServerExample();
    }


    private void getServerExample() {
        Map<String, Object> params = new HashMap<>();
        params.put("cateId", "");
        postJson(params, "https://api.app.example/api/serve/example", 1233, this);
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String text) throws Exception {

        if (requestCode == 1233) {
            // Kept as a field because video taps later read ids from it.
            exampleBean = GsonUtil.getObject(text, ExampleBean.class);
            if (exampleBean.getCode()==200){
                // Each list is replaced only when the response has entries, so an empty photo or
                // video list leaves the previous entries on screen.
                if (exampleBean.getData().getPhoto().size()>0){
                    headList.clear();
                    for (int i = 0; i < exampleBean.getData().getPhoto().size(); i++) {
                        // Each photo's view URL is wrapped in HeadImageBean.DataBean, the type
                        // MyHeadImageAdapter renders.
                        headList.add(new HeadImageBean.DataBean(exampleBean.getData().getPhoto().get(i).getView_url()));
                    }
                    headImageAdapter.notifyDataSetChanged();
                }
                if (exampleBean.getData().getVideo().size()>0){
                    videoList.clear();
                    for (int i = 0; i < exampleBean.getData().getVideo().size(); i++) {
                        videoList.add(exampleBean.getData().getVideo().get(i).getVod_cover_url());
                        videoAdapter.notifyDataSetChanged();
                    }
                }

                // Only the first voice clip is used, and its length gets an s suffix: 12 becomes
                // 12s.
                if (exampleBean.getData().getVoice().size()>0){
                    path = exampleBean.getData().getVoice().get(0).getView_url();
                    tvRecordTolldur.setText(exampleBean.getData().getVoice().get(0).getVoice_length()+"s");
                }

            }
        }
    }

    @OnClick({R.id.ll_back, R.id.ll_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_record:
                // With no clip yet, the dialog records one, and its callback stores the new path
                // so the next tap plays it.
                if (StringUtil.isEmpty(path)) {
                    RecordDialog dialog = new RecordDialog(this, R.style.ScreenTheme);
                    dialog.show();
                    dialog.setOnChooseListener(new RecordDialog.OnChooseListener() {
                        @Override
                        public void finish(String path, int recordValue) {
                            ExampleActivity.this.path = path;
                            ivRecord.setVisibility(View.VISIBLE);
                            ivStartRecord.setImageResource(R.drawable.icon_start_record);
                        }
                    });
                } else {
                    ivRecord.setVisibility(View.VISIBLE);
                    // A tap during playback acts as stop: playback halts, the animation stops and
                    // the icon returns to start.
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stopPlay();
                        ivRecord.cancelAnimation();
                        ivStartRecord.setImageResource(R.drawable.icon_start_record);
                        return;
                    }
                    if (TextUtils.isEmpty(path)) {
                        ToastUtil.show("文件为空");
                        return;
                    }
                    // The stop icon and animation are set before playback starts, and the
                    // completion callback resets both.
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

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared player so the clip does not keep playing after this screen is gone, and
        // cancels the animation too.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
            ivRecord.cancelAnimation();
        }
    }
}
