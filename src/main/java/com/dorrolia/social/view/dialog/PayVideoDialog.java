/*
 * Shows a centered prompt asking the user to pay for a video, built from the price, balance, spec
 * text, VIP flag and company flag given to the eight-argument constructor and read when onCreate
 * calls initView. VIP users see a price label computed through MoneyUtil.multiply with 0.8, and
 * others see the plain price. The VIP and charge rows start other activities and leave the dialog
 * open. Confirm, close and cancel report to OnChooseListener, which must be set before the dialog
 * is shown because those handlers call it directly.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.EnterpriseVipActivity;
import com.dorrolia.social.activity.mine.VipBuyActivity;
import com.dorrolia.social.activity.mine.money.ChargeActivity;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.MoneyUtil;
import com.dorrolia.social.util.NumberUtil;
import com.umeng.analytics.MobclickAgent;

public class PayVideoDialog extends Dialog{

    private Context context;
    private LinearLayout lay;
    private TextView tv_confirm;
    private LinearLayout ll_close;
    private TextView tv_content;
    private View mMenuView;
    private OnChooseListener onChooseListener;
    /**
     * Holds the flag argument; initView only tests it for 2, and the default 1 remains when a
     * shorter constructor is used.
     */
    private int type = 1;
    private LinearLayout ll_vip,ll_charge;
    private TextView tv_money,tv_num,tv_spec,tv_cancel;
    private boolean isVip;
    /**
     * ye is the balance shown in tv_money, and price is the full cost quoted in the texts; both
     * stay 0 with the shorter constructors.
     */
    private double ye,price;
    private String spec;
    /**
     * A value of 1 sends the VIP row to EnterpriseVipActivity; any other value goes to
     * VipBuyActivity.
     */
    private int isCompany ;

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }


    /**
     * takeConfirm leaves the dialog open, while every takeCancel call from the close and cancel
     * controls is followed by dismiss.
     */
    public interface OnChooseListener{
        void takeConfirm();
        void takeCancel();
    }

    public PayVideoDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PayVideoDialog(Context context, int themeResId, int flag, double mPrice, double mYe, String mSpec, boolean isVip, int isCompany) {
        super(context, themeResId);
        this.context = context;
        this.type = flag;
        this.price = mPrice;
        this.ye = mYe;
        this.spec = mSpec;
        this.isVip = isVip;
        this.isCompany = isCompany;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private ImageView iv_close;

    protected PayVideoDialog(Context context, boolean cancelable,
                             DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }



    private void initView() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_pay_video, null);
        setContentView(view);
        // Outside touches are ignored, but the back key still cancels through Dialog's default
        // handling, and that path does not call takeCancel.
        setCanceledOnTouchOutside(false);
        lay = view.findViewById(R.id.lay);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_money = view.findViewById(R.id.tv_money);
        ll_close = view.findViewById(R.id.ll_close);
        tv_content = view.findViewById(R.id.tv_content);
        ll_vip = view.findViewById(R.id.ll_vip);
        ll_charge = view.findViewById(R.id.ll_charge);
        tv_num = view.findViewById(R.id.tv_num);
        tv_spec = view.findViewById(R.id.tv_spec);
        tv_cancel = view.findViewById(R.id.tv_cancel);

        tv_money.setText("我的星钻：" + NumberUtil.numToWan(ye));
        tv_spec.setText(spec);
        if (isVip) {
            // price + "" turns the double into text such as "50.0", which is passed with "0.8" to
            // MoneyUtil.multiply and shown with the VIP suffix, while the content line still
            // quotes the full 50.0.
            tv_num.setText((MoneyUtil.multiply(price + "", "0.8") ) + "星钻（VIP专享）");
            tv_content.setText("本剧已设置为付费观看，支付" + price + "星钻即可继续享受视听盛宴，VIP可享8折优惠。");
        } else {
            tv_num.setText(price + "星钻");
            tv_content.setText("本剧已设置为付费观看，支付" + price + "星钻即可继续享受视听盛宴，升级VIP可享8折优惠。");
        }

        ll_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored when FastCilckOneUtil.isFastClick reports true.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                if(isCompany == 1){
                    context.startActivity(new Intent(context, EnterpriseVipActivity.class));
                }else {
                    context.startActivity(new Intent(context, VipBuyActivity.class));
                    // Only the non-enterprise branch logs the vipClick analytics event.
                    MobclickAgent.onEvent(getContext(), "vipClick", "视频页面充星钻推荐开会员");
                }

            }
        });

        ll_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                context.startActivity(new Intent(context, ChargeActivity.class));
            }
        });


        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.takeCancel();
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no dismiss here, so the listener decides when the dialog closes.
                onChooseListener.takeConfirm();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.takeCancel();
                dismiss();
            }
        });

        // This re-applies the setting from the start of initView, so flag 2 ends up the same as
        // any other flag.
        if (type == 2) {
            setCanceledOnTouchOutside(false);
        }


        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;

        window.setAttributes(wl);
        window.setWindowAnimations(R.style.AnimBottom);
        // SOFT_INPUT_ADJUST_NOTHING keeps the centered window from resizing or panning when a
        // keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }
}
