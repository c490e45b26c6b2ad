/*
 * Collects one report reason and optional free text, and posts them to one of several report
 * endpoints chosen by the type extra. The label click listener stores the selected reason; onClick
 * reads it on submit, and the server reply returns through onResponse under request code 1056.
 * Submission is blocked for rapid repeat taps and while no reason is chosen; the text field may be
 * left empty.
 */
package com.dorrolia.social.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.widget.LabelsView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Report screen. Extras: "id" of the reported target and "type": 1 user, 2 group, 3 video,
 * 4 notice, 5 service. The user picks one reason and may add a description.
 */
public class ReportActivity extends BaseActivity implements NetCallBack, View.OnClickListener {

    /**
     * A fixed list of reason labels, shown in this order. The tapped label's string is itself what
     * gets sent as the reason.
     */
    private static final List<String> REASONS = Arrays.asList("色情低俗", "政治敏感", "违法犯罪", "垃圾广告",
            "诈骗", "侮辱谩骂", "侵犯隐私", "其他");

    private EditText editContent;
    private String id;
    private int type;
    /**
     * Null until a label is tapped; onClick refuses to submit while it is empty.
     */
    private String reason;

    @Override
    protected int getContentView() {
        return R.layout.activity_report;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        id = getIntent().getStringExtra("id");
        // Defaults to 1 when the extra is absent, which sends the report to the default endpoint.
        type = getIntent().getIntExtra("type", 1);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("举报");
        editContent = findViewById(R.id.edit_content);
        LabelsView labels = findViewById(R.id.labels);
        labels.setSelectType(LabelsView.SelectType.SINGLE);
        labels.setLabels(REASONS, null);
        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // With single selection, each tap overwrites the previously stored reason. The
                // cast relies on data being one of the REASONS strings passed to setLabels.
                reason = (String) data;
            }
        });
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_submit:
                // A tap that comes too soon after the previous one is dropped, so the same report
                // is not posted twice.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if (StringUtil.isEmpty(reason)) {
                    toast("请选择举报原因");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("id", id);
                map.put("type", type);
                map.put("reason", reason);
                // The trimmed text is sent even when it is empty, because the description is
                // optional.
                map.put("content", editContent.getText().toString().trim());
                postJson(map, reportUrl(), 1056, this);
                break;
        }
    }

    /**
     * Types 3, 4 and 5 each have their own endpoint. Types 1 and 2, and any other value, share the
     * default one; for example, a group report with type 2 goes to the default endpoint.
     */
    private String reportUrl() {
        switch (type) {
            case 3:
                return "https://api.social.example/uc/v1/vod/report";
            case 4:
                return "https://api.social.example/uc/v1/notice/report";
            case 5:
                return "https://api.social.example/uc/v1/serve/prod/report";
            default:
                return "https://api.social.example/uc/v1/im/report/save";
        }
    }

    @Override
    public void tokenTimeOut(int code) {

    }

    @Override
    public void onResponse(boolean isSuccess, int code, String message) throws Exception {
        if (code == 1056) {
            SuccessBaseBean bean = GsonUtil.getObject(message, SuccessBaseBean.class);
            // Success needs a parsed body with retcode 200, after which the screen closes.
            // Otherwise a fixed failure toast is shown, or the server's msg when the body parsed.
            if (bean != null && bean.getRetcode() == 200) {
                toast("举报成功，我们会尽快处理");
                finish();
            } else {
                toast(bean == null ? "举报失败" : "" + bean.getMsg());
            }
        }
    }
}
