/*
 * Shows a centered dialog with four payment rows, ll_ali, ll_wx, ll_bank and ll_zfb, each of which
 * shows its own marker image and hides the others. Tapping ll_wx, ll_bank or ll_zfb sets type to
 * 2, 3 or 1, reports it through OnChooseListener.takeConfirm and dismisses. Tapping ll_ali sets
 * type 1 and moves the marker, but neither reports nor closes. initView does not apply the
 * constructor's type to the markers, so the first visible state is whatever the layout defines.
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

public class ChoosePayThreeDialog extends Dialog {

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
    private LinearLayout ll_zfb;

    /**
     * Set by the constructor and by each row tap. ll_ali and ll_zfb both write 1, so the callback
     * value alone does not tell those two rows apart.
     */
    private int type = 1;
    private double money;
    private ImageView iv_zfb;

    public ChoosePayThreeDialog(Context context) {
        super(context);

        this.context = context;
    }

    public ChoosePayThreeDialog(Context context, int theme, int type, double money) {
        super(context, theme);

        this.context = context;
        this.type = type;
        this.money = money;
    }

    protected ChoosePayThreeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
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

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_pay_three, null);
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

        ll_zfb = (LinearLayout) view.findViewById(R.id.ll_zfb);
        iv_zfb = (ImageView) view.findViewById(R.id.iv_zfb);


        ll_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets type 1 and marks the ll_ali row with no callback and no dismiss. The dialog
                // stays open until another row, the close icon or an outside touch closes it.
                type = 1;
                iv_bank.setVisibility(View.GONE);
                iv_ali.setVisibility(View.VISIBLE);
                iv_wx.setVisibility(View.GONE);
                iv_zfb.setVisibility(View.GONE);
            }
        });

        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                iv_bank.setVisibility(View.GONE);
                iv_ali.setVisibility(View.GONE);
                iv_wx.setVisibility(View.VISIBLE);

                // The callback fires before iv_zfb is hidden and before dismiss, so the listener
                // sees the dialog still showing; the later hide does not change the value passed.
                onChooseListener.takeConfirm(type);
                iv_zfb.setVisibility(View.GONE);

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
                iv_zfb.setVisibility(View.GONE);

                dismiss();
            }
        });

        ll_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports type 1, the same value ll_ali sets.
                type = 1;
                iv_bank.setVisibility(View.GONE);
                iv_ali.setVisibility(View.GONE);
                iv_wx.setVisibility(View.GONE);
                iv_zfb.setVisibility(View.VISIBLE);

                onChooseListener.takeConfirm(type);

                dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The close icon dismisses without calling the listener, so the caller gets no
                // type.
                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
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
