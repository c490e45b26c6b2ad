/*
 * Shows five server-side privacy settings and one local switch. init requests the current settings
 * as request 1174, and onResponse copies positions 0 to 4 of the returned list into status1 to
 * status5 and sets each row's label. Tapping a row opens a dialog seeded with that row's field.
 * The choice is posted as request 1175 with the setting number 1 to 5, and the field and label
 * change at once, because onResponse never reads 1175 replies. The recommendation switch lives
 * only in shared preferences under isRecommended.
 */
package com.dorrolia.social.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.PrivateInfoBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.view.dialog.ActiveStatusDialog;
import com.dorrolia.social.view.dialog.ChoosePrivateDialog;
import com.dorrolia.social.view.dialog.ViewHistoryDialog;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class PrivateActivity extends BaseActivity implements NetCallBack {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_active)
    TextView tvActive;
    @BindView(R.id.ll_active)
    LinearLayout llActive;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.tv_private)
    TextView tvPrivate;
    @BindView(R.id.ll_private)
    LinearLayout llPrivate;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.ll_attention)
    LinearLayout llAttention;
    @BindView(R.id.ll_black)
    LinearLayout llBlack;
    @BindView(R.id.ll_recommended_settings)
    LinearLayout llRecommendedSettings;
    @BindView(R.id.sw_recommended)
    Switch swRecommended;

    /**
     * Last known value of each setting, taken from the 1174 reply or the latest dialog choice.
     * Each is passed to its dialog as the current selection and is 0 until a reply arrives.
     * statusN is read from list position N-1 and sent as setting number N.
     */
    private int status1;
    private int status2;
    private int status3;
    private int status4;
    private int status5;

    @Override
    protected void init() {
        // Styles the status bar white with dark icons and moves rl_title down by the status bar
        // height.
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        tvTitle.setText("隐私设置");

        // Only sends the request. The reply arrives later through onResponse, so until then the
        // labels keep whatever text they already had.
        getStatus();
        // The stored value is read before the listener is attached, so setting the initial state
        // writes nothing back. The cast needs the stored value to be a Boolean, and the default
        // false covers the case where nothing has been stored yet.
        swRecommended.setChecked((Boolean) SharedPreferencesUtils.getParam(this, "isRecommended", false));
        swRecommended.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved right away, and no request is sent for this switch.
                SharedPreferencesUtils.setParam(PrivateActivity.this, "isRecommended", isChecked);
            }
        });
    }

    /**
     * Asks for all settings in one call. The body holds a single fixed entry and carries no
     * setting number.
     */
    private void getStatus() {
        HashMap<String, Object> keyMap = new HashMap<>();
        keyMap.put("default", "");
        postJson(keyMap, "https://api.social.example/api/user/privacy/index", 1174, this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_private;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * One handler serves every row. ll_notification_settings has no field and is reached only
     * through this list.
     */
    @OnClick({R.id.ll_active, R.id.ll_black, R.id.ll_history, R.id.ll_private, R.id.ll_recommend, R.id.ll_attention, R.id.ll_back,R.id.ll_notification_settings})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_active:

                ActiveStatusDialog activeStatusDialog;
                activeStatusDialog = new ActiveStatusDialog(this, R.style.ScreenTheme, status1);
                activeStatusDialog.show();
                // The listener is attached after show(), and updateIt runs with the chosen value.
                // The update is posted first, and then the field is saved so the next dialog opens
                // on this choice. Example: choosing 0 sends type 1 with status 0 and shows the off
                // label.
                activeStatusDialog.setOnChooseListener(new ActiveStatusDialog.OnChooseListener() {
                    @Override
                    public void updateIt(int type) {
                        updateInfo(1, type);
                        status1 = type;
                        if (type == 0) {
                            tvActive.setText("关闭");
                        } else {
                            tvActive.setText("开启");
                        }
                    }
                });

                break;
            case R.id.ll_black:
                // Only this row has the fast-click guard. When isFastClick reports true, the tap
                // is dropped and no second BlackListActivity is started.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(PrivateActivity.this, com.dorrolia.social.activity.mine.BlackListActivity.class));
                break;
            case R.id.ll_history:
                // The same dialog class also serves the recommend row, with last argument 1; here
                // the last argument is 0.
                ViewHistoryDialog viewHistoryDialog = new ViewHistoryDialog(this, R.style.ScreenTheme, status2, 0);
                viewHistoryDialog.show();
                viewHistoryDialog.setOnChooseListener(new ViewHistoryDialog.OnChooseListener() {
                    @Override
                    public void updateIt(int type) {
                        updateInfo(2, type);
                        status2 = type;
                        if (type == 0) {
                            tvHistory.setText("关闭");
                        } else {
                            tvHistory.setText("开启");
                        }
                    }
                });
                break;
            case R.id.ll_private:
                ChoosePrivateDialog choosePrivateDialog = new ChoosePrivateDialog(this, R.style.ScreenTheme, status3, 0);
                choosePrivateDialog.show();
                // There are three labels: 0 and 1 each have their own text, and any other value
                // gets the third, matching the mapping in onResponse.
                choosePrivateDialog.setOnChooseListener(new ChoosePrivateDialog.OnChooseListener() {
                    @Override
                    public void updateIt(int type) {
                        updateInfo(3, type);
                        status3 = type;
                        if (type == 0) {
                            tvPrivate.setText("关闭");
                        } else if (type == 1) {
                            tvPrivate.setText("关注好友");
                        } else {
                            tvPrivate.setText("所有人");
                        }
                    }
                });
                break;
            case R.id.ll_recommend:
                ViewHistoryDialog viewHistoryDialog1 = new ViewHistoryDialog(this, R.style.ScreenTheme, status4, 1);
                viewHistoryDialog1.show();
                viewHistoryDialog1.setOnChooseListener(new ViewHistoryDialog.OnChooseListener() {
                    @Override
                    public void updateIt(int type) {
                        updateInfo(4, type);
                        status4 = type;
                        if (type == 0) {
                            tvRecommend.setText("关闭");
                        } else {
                            tvRecommend.setText("开启");
                        }
                    }
                });
                break;
            case R.id.ll_attention:
                // Same dialog class as the ll_private row, but with last argument 1.
                ChoosePrivateDialog attentionPrivateDialog = new ChoosePrivateDialog(this, R.style.ScreenTheme, status5, 1);
                attentionPrivateDialog.show();
                attentionPrivateDialog.setOnChooseListener(new ChoosePrivateDialog.OnChooseListener() {
                    @Override
                    public void updateIt(int type) {
                        updateInfo(5, type);
                        status5 = type;
                        // Only 0 and 1 change the label. Any other value is still sent and stored
                        // in status5, while the label keeps its old text.
                        if (type == 0) {
                            tvAttention.setText("仅自己可见");
                        } else if (type == 1) {
                            tvAttention.setText("公开可见");
                        }
                    }
                });
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_notification_settings:
                // Opens the system settings page for this app, which is identified by the package:
                // URI built from getPackageName.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends one setting: type is the setting number 1 to 5 and status is the chosen value. Its
     * reply, request 1175, is not handled in onResponse.
     */
    private void updateInfo(int type, int status) {
        HashMap<String, Object> keyMap = new HashMap<>();
        keyMap.put("type", type);
        keyMap.put("status", status);

        postJson(keyMap, "https://api.social.example/api/user/privacy/set", 1175, this);
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String json) throws Exception {
        if (requestCode == 1174) {
            PrivateInfoBean infoBean = GsonUtil.getObject(json, PrivateInfoBean.class);
            if (infoBean.getCode() != 200) {
                return;
            }
            // Fields and labels change only when the list has at least five entries. With fewer,
            // they keep their previous values.
            if (infoBean.getData() == null || infoBean.getData().size() < 5) {
                return;
            }
            status1 = ((PrivateInfoBean.DataBean) infoBean.getData().get(0)).getStatus();
            status2 = ((PrivateInfoBean.DataBean) infoBean.getData().get(1)).getStatus();
            status3 = ((PrivateInfoBean.DataBean) infoBean.getData().get(2)).getStatus();
            status4 = ((PrivateInfoBean.DataBean) infoBean.getData().get(3)).getStatus();
            status5 = ((PrivateInfoBean.DataBean) infoBean.getData().get(4)).getStatus();

            // Only 1 gives the on label; 0 or any other value shows the off label.
            if (status1 == 1) {
                tvActive.setText("开启");
            } else {
                tvActive.setText("关闭");
            }
            if (status2 == 1) {
                tvHistory.setText("开启");
            } else {
                tvHistory.setText("关闭");
            }
            // 1 and 2 each have their own label. Anything else, including 0, gets the label the
            // dialog also uses for 0.
            if (status3 == 1) {
                tvPrivate.setText("关注好友");
            } else if (status3 == 2) {
                tvPrivate.setText("所有人");
            } else {
                tvPrivate.setText("关闭");
            }
            if (status4 == 1) {
                tvRecommend.setText("开启");
            } else {
                tvRecommend.setText("关闭");
            }
            // Only 1 gives the public label, and every other value shows the private text.
            if (status5 == 1) {
                tvAttention.setText("公开可见");
            } else {
                tvAttention.setText("私密");
            }
        }
    }
}
