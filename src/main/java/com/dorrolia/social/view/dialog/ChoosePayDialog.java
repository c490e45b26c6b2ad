/*
 * Shows a centered dialog with three payment rows, ll_ali, ll_wx and ll_bank, mapped to types 1, 2
 * and 3, where only the marker image of the current type is visible. The starting type comes from
 * the constructor and sets the markers in initView during onCreate. Tapping a row updates type and
 * the markers, passes the type to OnChooseListener.takeConfirm and closes the dialog. The close
 * icon dismisses without a callback.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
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

public class ChoosePayDialog extends Dialog {

    private Context context;
    private View mMenuView;
    private LinearLayout lay;
    private ImageView iv_close;
    private LinearLayout ll_ali;
    private LinearLayout ll_wx;
    private ImageView iv_ali;
    private LinearLayout ll_bank;
    private ImageView iv_wx;
    private ImageView iv_bank;
    private TextView tv_money;

    /**
     * Defaults to 1 for the one-argument constructor. Values outside 1 to 3 match no case and
     * leave the markers as the layout defines them.
     */
    private int type = 1;
    private double money;

    public ChoosePayDialog(Context context) {
        super(context);

        this.context = context;
    }

    public ChoosePayDialog(Context context , int theme,int type,double money) {
        super(context,theme);

        this.context = context;
        this.type = type;
        this.money = money;
    }

    protected ChoosePayDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public interface OnChooseListener {
        void takeConfirm(int type);
    }

    private void initView() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_pay, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        lay = (LinearLayout) view.findViewById(R.id.lay);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        ll_ali = (LinearLayout) view.findViewById(R.id.ll_ali);
        ll_wx = (LinearLayout) view.findViewById(R.id.ll_wx);
        iv_ali = (ImageView) view.findViewById(R.id.iv_ali);
        ll_bank = (LinearLayout) view.findViewById(R.id.ll_bank);
        iv_wx = (ImageView) view.findViewById(R.id.iv_wx);
        iv_bank = (ImageView) view.findViewById(R.id.iv_bank);
        tv_money = (TextView) view.findViewById(R.id.tv_money);


        // Shows the starting selection: type 1, 2 or 3 makes iv_ali, iv_wx or iv_bank visible and
        // hides the other two.
        switch (type) {

            case 1:

                iv_bank.setVisibility(View.GONE);
                iv_ali.setVisibility(View.VISIBLE);
                iv_wx.setVisibility(View.GONE);
                break;

            case 2:

                iv_bank.setVisibility(View.GONE);
                iv_ali.setVisibility(View.GONE);
                iv_wx.setVisibility(View.VISIBLE);
                break;

            case 3:

                iv_bank.setVisibility(View.VISIBLE);
                iv_ali.setVisibility(View.GONE);
                iv_wx.setVisibility(View.GONE);
                break;

        }


        ll_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is set before the callback, so the passed value and the field agree.
                // The marker change is seen only briefly because dismiss follows.
                type = 1;
                iv_bank.setVisibility(View.GONE);
                iv_ali.setVisibility(View.VISIBLE);
                iv_wx.setVisibility(View.GONE);

                // Each row calls the listener without a null check, so setOnChooseListener must
                // run before the dialog is shown.
                onChooseListener.takeConfirm(type);

                dismiss();
            }
        });

        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                iv_bank.setVisibility(View.GONE);
                iv_ali.setVisibility(View.GONE);
                iv_wx.setVisibility(View.VISIBLE);

                onChooseListener.takeConfirm(type);

                dismiss();
            }
        });

        ll_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 3;
                iv_bank.setVisibility(View.VISIBLE);
                iv_ali.setVisibility(View.GONE);
                iv_wx.setVisibility(View.GONE);

                onChooseListener.takeConfirm(type);

                dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // CENTER places the dialog in the middle of the screen, unlike the bottom and top anchored
        // dialogs alongside it.
        wl.gravity = Gravity.CENTER;

        window.setAttributes(wl);
        // ADJUST_NOTHING keeps the window in place if a soft keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    private OnChooseListener onChooseListener;

    public void setOnChooseListener(OnChooseListener onChooseListener) {

        this.onChooseListener = onChooseListener;
    }
}
