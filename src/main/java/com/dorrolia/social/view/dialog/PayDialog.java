/*
 * Shows a bottom payment sheet with an amount, two selectable payment rows and a confirm button.
 * type holds the selected row: 1 for ll_ali and 2 for ll_wx. Tapping a row sets type and swaps the
 * red and gray selection icons. Confirm passes the current type to OnChooseListener and closes,
 * while the close icon closes without any callback.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.util.NumberUtil;

public class PayDialog extends Dialog {

    private Context context;

    private LinearLayout lay;

    private TextView tv_confirm;

    private TextView tv_money;

    private ImageView iv_close;

    private ImageView iv_ali;

    private ImageView iv_wx;

    private LinearLayout ll_ali;

    private LinearLayout ll_wx;

    private double money;

    /**
     * Starts at 1 and may be replaced by the constructor. initView does not set the icons from it,
     * so the icons shown before the first tap come from the layout.
     */
    private int type =1;//1支付宝2微信

    public PayDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PayDialog(Context context, int theme, int type,double money) {
        super(context, theme);
        this.context = context;
        this.type = type;
        this.money = money;
    }

    protected PayDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    private View mMenuView;

    private void initView() {
        mMenuView = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
        setContentView(mMenuView);
        setCanceledOnTouchOutside(true);
        lay = (LinearLayout) mMenuView.findViewById(R.id.lay);
        tv_confirm = (TextView) mMenuView.findViewById(R.id.tv_confirm);
        tv_money = (TextView) mMenuView.findViewById(R.id.tv_money);
        iv_close = (ImageView) mMenuView.findViewById(R.id.iv_close);

        ll_ali = (LinearLayout) mMenuView.findViewById(R.id.ll_ali);
        ll_wx = (LinearLayout) mMenuView.findViewById(R.id.ll_wx);
        iv_ali = (ImageView) mMenuView.findViewById(R.id.iv_ali);
        iv_wx = (ImageView) mMenuView.findViewById(R.id.iv_wx);

        // money is turned into its decimal string before formatting, so 12.5 reaches moneyNoZero
        // as "12.5"; it is set once here when the views are built.
        tv_money.setText(NumberUtil.moneyNoZero(money+""));


        // Each row sets type, paints its own icon red and paints the other gray, so after any tap
        // the icons match the stored selection.
        ll_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type =1;
                iv_ali.setBackgroundResource(R.drawable.icon_selected_red_friend);
                iv_wx.setBackgroundResource(R.drawable.icon_selected_gray_friend);
            }
        });

        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type =2;
                iv_wx.setBackgroundResource(R.drawable.icon_selected_red_friend);
                iv_ali.setBackgroundResource(R.drawable.icon_selected_gray_friend);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The listener gets the current selection before dismiss, so one must be set
                // before confirm can be tapped.
                onChooseListener.takeConfirm(type);
                dismiss();
            }
        });



        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full width at the bottom, together with the bottom animation, forms a sheet;
        // ADJUST_NOTHING keeps it in place if a keyboard opens.
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    private OnChooseListener onChooseListener;

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }


    public interface OnChooseListener {
        void takeConfirm(int type);
    }


}
