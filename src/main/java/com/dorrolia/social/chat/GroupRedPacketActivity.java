/*
 * Runs the screen for sending a red packet into a group. init() loads the group's member count and
 * watches the count and amount fields to keep a live total. onResume() fetches the user's profile
 * so the screen knows whether a payment password is set. On confirm, the inputs are checked and a
 * create request (code 1151) is sent. A successful create opens a six-digit password dialog, whose
 * input goes to the pay request (code 1152). onResponse routes each reply by its request code, and
 * a successful payment closes the screen.
 */
package com.dorrolia.social.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.money.SetPayPassActivity;
import com.dorrolia.social.bean.MyCenterBean;
import com.dorrolia.social.bean.SendRedSuccessBean;
import com.dorrolia.social.bean.SuccessBaseBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.util.CashierInputFilter;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.MoneyUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.view.dialog.ChooseRedTypeDialog;
import com.dorrolia.social.view.dialog.InputPayPasswordDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class GroupRedPacketActivity extends BaseActivity implements NetCallBack {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_red_type)
    TextView tvRedType;
    @BindView(R.id.edit_num)
    EditText editNum;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.tv_money_spec)
    TextView tvMoneySpec;
    @BindView(R.id.edit_money)
    EditText editMoney;
    @BindView(R.id.edit_spec)
    EditText editSpec;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_red_type)
    ImageView ivRedType;
    @BindView(R.id.tv_people_num)
    TextView tvPeopleNum;
    @BindView(R.id.tv_warning)
    TextView tvWarning;
    @BindView(R.id.tv_show_money)
    TextView tvShowMoney;

    /**
     * Group id taken from the intent extra "id". It is used both to load the group's info and as
     * forId in the create request.
     */
    private String id;
    private GroupInfoProvider mProvider;
    private GroupInfo mGroupInfo;
    /**
     * For type 2 the entered amount is per packet and is multiplied by the count; for type 3 it is
     * already the total.
     */
    private int redType = 2;//类型 2 普通 3 拼手气
    /**
     * Set from the create response and sent with the password in trans(); it stays empty until a
     * create succeeds.
     */
    private String redPacketId = "";
    /**
     * Stays -1 until the 1017 profile reply arrives with data, and confirm refuses to go on while
     * it is still -1.
     */
    private int payAuthed = -1;//-1 未获取 1 已设置 其他 未设置
    /**
     * Defaults to 1 until the group info loads, so before that any count above 1 is rejected on
     * confirm.
     */
    private int memberNum = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_group_red_packet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind( this );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is fetched on every resume, so returning from SetPayPassActivity picks up
        // the newly set password flag.
        getUserInfo();
    }

    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SharedPreferencesUtils.getParam(this, "userId", "") );
        // Request code 1017 makes onResponse read payAuthed from this reply.
        postJson(map, "https://api.redpacket.example/uc/v1/user/center/base/query", 1017, this );
    }
    @Override
    protected void init() {
        ImmersionBar.with( this )
                .titleBarMarginTop( R.id.rl_title )
                .statusBarColor( R.color.white )
                .statusBarDarkFont( true )
                .navigationBarDarkIcon( true )
                .init();
        tvTitle.setText( "发红包" );
        id = getIntent().getStringExtra("id");
        mProvider = new GroupInfoProvider();
        // Loads the group asynchronously; the member count on screen and memberNum update only
        // when the load succeeds.
        setGroupId(id);
        editMoney.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any amount above 200 shows the warning, for example 250.5. The same limit blocks
                // confirm later.
                if(s.length()>0 && Double.parseDouble(s.toString())>200){
                    tvWarning.setVisibility( View.VISIBLE );
                }else {
                    tvWarning.setVisibility( View.GONE );
                }
                // A leading zero is dropped unless a decimal point follows it: "05" becomes "5",
                // while "0.5" is kept. Deleting from the Editable re-enters this watcher with the
                // shortened text.
                if(s.length()>0) {
                    if(s.toString().length()>1){
                        if(String.valueOf( s.toString().charAt(0)).equals("0")){
                            if(!String.valueOf( s.toString().charAt(1)).equals(".")){
                                s = s.delete(0,1);
                            }
                        }
                    }
                    // For a lucky packet the typed amount is the total and is shown as is. For an
                    // ordinary packet the total is count times amount, for example 3 packets at
                    // 1.50 each give 4.50. With no count entered, the total shows 0.00.
                    if(redType==3){
                        tvShowMoney.setText( s.toString() );
                    }else{
                        if(!StringUtil.isEmpty(editNum.getText().toString())) {
                            tvShowMoney.setText(MoneyUtil.multiply(editNum.getText().toString(), s.toString()));
                        }else {
                            tvShowMoney.setText("0.00");
                        }
                    }
                }else{
                    tvShowMoney.setText("0.00");
                }
            }
        } );
        // The input filter is attached after the watcher, so it constrains typed characters while
        // the watcher handles leading zeros and totals.
        editMoney.setFilters( new InputFilter[]{new CashierInputFilter()} );
        editNum.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count affects the total only for ordinary packets. Clearing the count resets
                // the total to 0.00, but only while an amount is present. A count typed with no
                // amount leaves the total unchanged.
                if(s.length()>0){
                    if(redType==2){
                        if(!StringUtil.isEmpty(editMoney.getText().toString())) {
                            tvShowMoney.setText(MoneyUtil.multiply(editMoney.getText().toString(), s.toString()));
                        }
                    }
                }else {
                    if(redType==2){
                        if(!StringUtil.isEmpty(editMoney.getText().toString())) {
                            tvShowMoney.setText("0.00");
                        }
                    }
                }
            }
        } );
    }

    public void setGroupId(String groupId) {
        mProvider.loadGroupInfo(groupId, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                GroupInfo groupInfo = (GroupInfo) data;
                setGroupInfo( groupInfo);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On failure memberNum keeps its previous value, which is 1 on first load.
                TUIKitLog.e("loadGroupInfo", errCode + ":" + errMsg);
                ToastUtil.toastLongMessage(errMsg);
            }
        });
    }

    private void setGroupInfo(GroupInfo data) {

        if (data == null) {
            return;
        }
        mGroupInfo = data;
        // memberNum becomes the upper bound for the packet count checked on confirm.
        memberNum = data.getMemberCount();

        tvPeopleNum.setText( "本群共"+data.getMemberCount()+"人" );
    }
    @OnClick({R.id.ll_back, R.id.ll_select, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_select:
                // Repeated fast clicks are ignored so that only one dialog opens.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                showChooseDialog();
                break;
            case R.id.tv_confirm:
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if(StringUtil.isEmpty( editNum.getText().toString() )){
                    toast( "请填写红包个数" );
                    return;
                }
                // The count may not exceed the group size: in a group of 5 members, 6 packets are
                // rejected.
                if(Long.parseLong( editNum.getText().toString() )>memberNum){
                    toast( "红包个数不能大于群人数" );
                    return;
                }
                if(StringUtil.isEmpty( editMoney.getText().toString() )){
                    toast( "请输入金额" );
                    return;
                }
                // The limit of 200 applies to the typed amount, which is per packet for type 2 and
                // the total for type 3.
                if(Double.parseDouble( editMoney.getText().toString() )>200){
                    toast( "金额不能超过200" );
                    return;
                }
                // This check uses the displayed total, so an ordinary packet with a count of 0
                // gives 0 and is rejected here.
                if(Double.parseDouble( tvShowMoney.getText().toString() )<=0){
                    toast( "金额必须大于0" );
                    return;
                }
                // Payment goes ahead only when a password is set (1). An unknown state (-1) shows
                // an error, and any other value opens the screen for setting a password.
                if(payAuthed==1){
                    sendPacket();
                }else if(payAuthed==-1) {
                    toast("数据有误,请稍后重试");
                } else{
                    startActivity( new Intent(GroupRedPacketActivity.this, SetPayPassActivity.class)) ;
                }
                break;
        }
    }
    private void sendPacket() {
        Map<String, Object> map = new HashMap<>();
        map.put("type",redType);
        // totalAmount is the typed amount, not the displayed total, so for ordinary packets it is
        // the per-packet value.
        map.put("totalAmount",Double.parseDouble( editMoney.getText().toString() ));
        map.put("totalPacket",editNum.getText().toString());
        if(StringUtil.isEmpty( editSpec.getText().toString() )){
            // A blank message is replaced with the default greeting.
            map.put("intro","恭喜发财，大吉大利");
        }else{
            map.put("intro",editSpec.getText().toString());
        }
        map.put("forId",id);
        postJson(map, "https://api.redpacket.example/uc/v1/redpacket/create", 1151, this );
    }
    private void showChooseDialog()
    {
        // The takePicture callback switches to lucky packets (type 3) and takePhoto switches to
        // ordinary packets (type 2). Both clear the count and amount, so the total starts again at
        // 0.00 under the new type.
        ChooseRedTypeDialog chooseDialog = new ChooseRedTypeDialog(this, R.style.ScreenTheme,0);
        chooseDialog.show();
        chooseDialog.setOnChooseListener(new ChooseRedTypeDialog.OnChooseListener() {
            @Override
            public void takePicture()
            {
                tvRedType.setText( "拼手气红包" );
                ivRedType.setBackgroundResource( R.drawable.icon_red_sq );
                tvMoneySpec.setText( "总金额" );
                redType = 3;
                editNum.setText( "" );
                editMoney.setText( "" );
                tvShowMoney.setText( "0.00" );
            }
            @Override
            public void takePhoto()
            {
                tvRedType.setText( "普通红包" );
                tvMoneySpec.setText( "单个金额" );
                ivRedType.setBackgroundResource( R.drawable.icon_red_pt );

                redType = 2;
                editNum.setText( "" );
                editMoney.setText( "" );
                tvShowMoney.setText( "0.00" );
            }
        });

    }

    @Override
    public void onResponse(boolean isOk, int requestCode, String result) throws Exception {
        // Replies are routed by request code. 1151 (create) stores the packet id and opens the
        // password dialog; 1017 (profile) updates payAuthed; 1152 (pay) closes the screen on
        // retcode 200. Failures of create and pay show the server message, and isOk is not
        // consulted.
        if(requestCode==1151){
            SendRedSuccessBean loginBean = GsonUtil.getObject(result, SendRedSuccessBean.class);
            if (loginBean.getRetcode() == 200 && loginBean.getData()!=null) {
                redPacketId = loginBean.getData().getRedpacketId();
                showPassWord();
            } else {
                toast("" + loginBean.getMsg());
            }
        }else if(requestCode==1017){
            MyCenterBean loginBean = GsonUtil.getObject(result, MyCenterBean.class);
            if (loginBean.getRetcode() == 200) {
                if(loginBean.getData()!=null) {
                    payAuthed = loginBean.getData().getPayAuthed();
                }
            }
        }else if(requestCode==1152){
            SuccessBaseBean loginBean = GsonUtil.getObject(result, SuccessBaseBean.class);
            if (loginBean.getRetcode() == 200) {
                finish();
            } else {
                toast("" + loginBean.getMsg());
            }
        }
    }

    private void showPassWord() {
        InputPayPasswordDialog inputLivePasswordDialog = new InputPayPasswordDialog(this, R.style.ScreenTheme,0);
        inputLivePasswordDialog.show();
        inputLivePasswordDialog.setOnChooseListener(new InputPayPasswordDialog.OnChooseListener() {
            @Override
            public void takeConfirm(String ps) {
                // Only a six-character entry is sent and the dialog closed. Any other length
                // leaves the dialog open with a prompt.
                if (ps.length() == 6) {
                    trans(ps);
                    inputLivePasswordDialog.dismiss();
                } else {
                    toast("请输入6位密码");
                }
            }
        });
    }
    /**
     * Pays for the packet from the most recent successful create by sending its id with the
     * password under code 1152.
     */
    private void trans(String ps) {
        Map<String, Object> map = new HashMap<>();
        map.put("payPasswd",ps);
        map.put("redpacketId",redPacketId);
        postJson(map, "https://api.redpacket.example/uc/v1/redpacket/pay", 1152, this );
    }

    @Override
    public void tokenTimeOut(int requestCode) {

    }
}
