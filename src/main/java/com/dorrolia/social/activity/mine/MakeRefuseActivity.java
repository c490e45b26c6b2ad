/*
 * Screen where the user types a reason and sends it, together with an id taken from the launching
 * intent, to a server endpoint. init reads the "id" and "uid" intent extras. A confirm click
 * rejects an empty text; otherwise make posts the form as JSON under request code 1045. onResponse
 * parses the reply into MakeRefuseBean and closes the screen on retcode 200, or shows the server
 * message.
 */
package com.dorrolia.social.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.MakeRefuseBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.StringUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class MakeRefuseActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Sent as enterId in the request; stays null if the intent carried no "id" extra.
     */
    private String id;
    private String uid;

    @Override
    protected int getContentView() {
        return R.layout.activity_make_refuse;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        id = getIntent().getStringExtra("id");
        uid = getIntent().getStringExtra("uid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler to the back row and confirm
        // button.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.ll_back, R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_confirm:
                // An empty reason stops here with a toast asking the user to describe the
                // situation, and no request is sent.
                if (StringUtil.isEmpty(editContent.getText().toString())) {
                    toast("请对爽约情况进行描述…");
                    return;
                }
                make();
                break;
        }
    }

    private void make() {
        HashMap<String, String> map = new HashMap<>();
        map.put("enterId", id);
        map.put("reason", editContent.getText().toString());

        // Request code 1045 is what onResponse checks to recognise this reply, and this activity
        // is passed as the callback.
        postJson(map, "https://api.service.example/uc/v1/notice/enter/break", 1045, this);

    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onResponse(boolean isHttpSuccess, int requestCode, String resultContent) throws Exception {
        // Only replies tagged 1045 are handled, and the body is parsed whatever the value of
        // isHttpSuccess.
        if (requestCode == 1045) {
            MakeRefuseBean MakeRefuseBean = GsonUtil.fromJson(resultContent, com.dorrolia.social.bean.MakeRefuseBean.class);
            // Retcode 200 closes the screen; any other code leaves it open and shows msg, where ""
            // + turns a null msg into the text "null".
            if (MakeRefuseBean.getRetcode() == 200) {
                finish();
            } else {
                toast("" + MakeRefuseBean.getMsg());
            }
        }
    }
}
