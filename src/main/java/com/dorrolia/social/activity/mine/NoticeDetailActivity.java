/*
 * Shows one notice, fetched from the server by the id passed in the launching intent, and lets its
 * owner close or edit it. init reads the id and status extras and sets up the image list. Each
 * onResume posts the detail query again, so the page is rebuilt whenever it comes back to the
 * foreground. onResponse tells the two replies apart by request code: 1010 fills the title, pay,
 * views, time range, labels, description, images and requirement; 1042 confirms a close, posts two
 * EventBus events and finishes. The close request is sent only from the confirm button of a
 * dialog.
 */
package com.dorrolia.social.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.PublishNoticeActivity;
import com.dorrolia.social.adapter.ActiveDetailImageAdapter;
import com.dorrolia.social.bean.ActiveDetailBean;
import com.dorrolia.social.bean.ActiveDetailImageBean;
import com.dorrolia.social.bean.LabelBean;
import com.dorrolia.social.bean.UpdateNoticeStatusBean;
import com.dorrolia.social.bean.event.NoticeCenterDetailEvent;
import com.dorrolia.social.bean.event.NoticeCenterEvent;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.UiUtil;
import com.dorrolia.social.widget.LabelsView;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.qcloud.ugckit.basic.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticeDetailActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_active_type)
    TextView tvActiveType;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.ll_mark)
    LinearLayout llMark;

    /**
     * Notice id from the "id" intent extra. It is sent as noticeId in both the detail query and
     * the status update, and passed on to PublishNoticeActivity on edit. It is null if the extra
     * is missing.
     */
    private String id;
    private ActiveDetailImageAdapter detailImageAdapter;
    /**
     * Filled in place by onResponse, which then calls notifyDataSetChanged on the adapter this
     * list was handed to in init.
     */
    private List<ActiveDetailImageBean> imageList = new ArrayList<>();

    // Only status 1 shows the close/edit bottom bar
    private int status;

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        id = getIntent().getStringExtra("id");
        // A missing "status" extra defaults to 1, so callers that pass no status get the
        // close/edit bar.
        status = getIntent().getIntExtra("status", 1);
        if (status != 1) {
            llBottom.setVisibility(View.GONE);
        }

        // Images are laid out in a single vertical column.
        rvImage.setLayoutManager(new LinearLayoutManager(this));
        detailImageAdapter = new ActiveDetailImageAdapter(R.layout.item_active_detail_image, imageList);
        rvImage.setAdapter(detailImageAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here rather than in init reloads the detail each time the activity returns to
        // the foreground, for example after PublishNoticeActivity is closed.
        getDetail();

    }

    /**
     * Posts {noticeId: id} as JSON; the reply arrives in onResponse with request code 1010.
     */
    private void getDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("noticeId", id);
        postJson(map, "https://api.service-backend.example/uc/v1/notice/detail/query", 1010, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the onClick handler through
        // NoticeDetailActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * Back finishes the activity and close asks for confirmation first. Edit opens
     * PublishNoticeActivity with the same id and leaves this screen underneath, so onResume
     * reloads the detail on return.
     */
    @OnClick({R.id.ll_back, R.id.tv_close, R.id.tv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_close:
                closeNotice();
                break;
            case R.id.tv_edit:
                startActivity(new Intent(this, PublishNoticeActivity.class).putExtra("id", id));
                break;
        }
    }



    @Override
    protected int getContentView() {
        return R.layout.activity_notice_detail;
    }

    /**
     * Only the dialog's ok button sends the status update (noticeId plus status 2, request code
     * 1042), and both buttons dismiss the dialog. The activity is not finished here; that happens
     * in onResponse once the server returns retcode 200.
     */
    private void closeNotice() {
        CustomDialog dialog = new CustomDialog(NoticeDetailActivity.this, R.style.ugc_customDialog, R.layout.medium_pop_with_title);
        dialog.show();
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView ok = dialog.findViewById(R.id.ok);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        // This local tvTitle is the dialog's own title view and hides the activity field of the
        // same name inside this method.
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText("提示");
        tvContent.setText("确认关闭该通告吗？");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map1 = new HashMap<>();
                map1.put("noticeId", id);
                map1.put("status", 2);
                postJson(map1, "https://api.service-backend.example/uc/v1/notice/status/update", 1042, NoticeDetailActivity.this);

                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String data) throws Exception {
        if (requestCode == 1010) {
            ActiveDetailBean activeDetailBean = GsonUtil.getObject(data, ActiveDetailBean.class);
            if (activeDetailBean.getRetcode() == 200 && activeDetailBean.getData() != null) {
                tvTitle.setText(activeDetailBean.getData().getTitle());

                // moneyType 4 gets fixed text at size 16 instead of an amount. Every other type is
                // formatted by UiUtil.getPayMoneyByType from min, max and unit.
                if (activeDetailBean.getData().getMoneyType() == 4) {
                    tvPay.setText("费用协商");
                    tvPay.setTextSize(16);
                } else {
                    tvPay.setText(UiUtil.getPayMoneyByType(activeDetailBean.getData().getMoneyType(), activeDetailBean.getData().getMinMoney(), activeDetailBean.getData().getMaxMoney(), activeDetailBean.getData().getMoneyUnit()));
                }
                tvActiveType.setText(activeDetailBean.getData().getViews() + "人看过");
                // Each missing end of the range is replaced by the placeholder text. A notice with
                // only an end time of 18:00 reads as placeholder~18:00; with both ends missing,
                // the placeholder is shown alone.
                if (activeDetailBean.getData().getStartTime() == null && activeDetailBean.getData().getEndTime() == null) {
                    tvTime.setText("待定");
                } else if (activeDetailBean.getData().getStartTime() == null) {
                    tvTime.setText("待定~" + activeDetailBean.getData().getEndTime());
                } else if (activeDetailBean.getData().getEndTime() == null) {
                    tvTime.setText(activeDetailBean.getData().getStartTime() + "~待定");
                } else {
                    tvTime.setText(activeDetailBean.getData().getStartTime() + "~" + activeDetailBean.getData().getEndTime());
                }
                tvAddress.setText(activeDetailBean.getData().getAddress());

                List<LabelBean> list = new ArrayList<>();
                // UiUtil.getLabelList builds the chips from person count, sex scope, height range
                // and age range; an empty result hides the LabelsView.
                list = UiUtil.getLabelList(activeDetailBean.getData().getPersonNum(), activeDetailBean.getData().getSexScope(), activeDetailBean.getData().getHeightRange(), activeDetailBean.getData().getAgeRange());
                if (list.size() == 0) {
                    labels.setVisibility(View.GONE);
                } else {
                    labels.setVisibility(View.VISIBLE);
                }
                labels.setSelectType(LabelsView.SelectType.SINGLE);
                labels.setMaxSelect(0);

                // Each chip shows the text returned by getLablename.
                labels.setLabels(list, new LabelsView.LabelTextProvider<LabelBean>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, LabelBean data) {
                        return data.getLablename();
                    }
                });

                tvDetail.setText(activeDetailBean.getData().getDetail());

                // The images are replaced on every load; a null or empty list clears the images
                // from an earlier load.
                imageList.clear();
                if (activeDetailBean.getData().getAttaches() != null) {
                    imageList.addAll(activeDetailBean.getData().getAttaches());
                }
                detailImageAdapter.notifyDataSetChanged();
                // The requirement row appears only when StringUtil.isEmpty reports text; otherwise
                // the row is hidden, so a value from an earlier load does not linger.
                if (!StringUtil.isEmpty(activeDetailBean.getData().getRequirement())) {
                    llMark.setVisibility(View.VISIBLE);
                    tvMark.setText("" + activeDetailBean.getData().getRequirement());
                } else {
                    llMark.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == 1042) {
            UpdateNoticeStatusBean updateNoticeStatusBean = GsonUtil.getObject(data, UpdateNoticeStatusBean.class);
            // A successful close posts NoticeCenterDetailEvent and then NoticeCenterEvent on the
            // default EventBus before leaving the screen; a failure keeps the screen open.
            if (updateNoticeStatusBean.getRetcode() == 200) {
                EventBus.getDefault().post(new NoticeCenterDetailEvent());
                EventBus.getDefault().post(new NoticeCenterEvent());
                finish();
            } else {
                toast("" + updateNoticeStatusBean.getMsg());
            }
        }
    }
}
