/*
 * Shows a centered payment-method picker and reports the picked method to a caller-supplied
 * listener as an integer code. The caller builds it (the four-argument form supplies the balance
 * text and a starting code), registers an OnChooseListener with setOnChooseListener, and shows it.
 * Android calls onCreate the first time the dialog is shown, and that is when the layout is
 * inflated and wired. Each of the four method rows and the tv_qbcz text stores its code in type,
 * calls takeConfirm with it and dismisses. iv_close and outside touches dismiss without calling
 * the listener.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class ChoosePayTwoDialog extends Dialog {

    private Context context;
    private OnChooseListener onChooseListener;
    private View mMenuView;
    /**
     * Holds the latest code. It starts at 1, the four-argument constructor replaces it, and each
     * click handler overwrites it just before passing it on.
     */
    private int type = 1;
    private TextView tv_qbcz;
    private ImageView iv_close,iv_wx,iv_zfb,iv_bank,iv_qb;
    private LinearLayout ll_qb,ll_wx,ll_zfb,ll_bank,lay;
    private TextView tv_qb;
    private TextView tv_money;
    /**
     * Balance text placed inside the tv_qb label. Only the four-argument constructor sets it.
     */
    private String money;

    public ChoosePayTwoDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ChoosePayTwoDialog(Context context, int themeResId, int type, String money) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
        this.money = money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    protected ChoosePayTwoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {

        //填充对话框的布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_pay_two, null);
        //将布局设置给Dialog
        setContentView(view);
        // An outside touch cancels the dialog. Like iv_close, this ends the dialog without any
        // takeConfirm call.
        setCanceledOnTouchOutside(true);
        lay = view.findViewById(R.id.lay);
        iv_close= view.findViewById(R.id.iv_close);
        ll_qb= view.findViewById(R.id.ll_qb);
        tv_qbcz= view.findViewById(R.id.tv_qbcz);
        ll_wx= view.findViewById(R.id.ll_wx);
        iv_qb= view.findViewById(R.id.iv_qb);
        ll_bank= view.findViewById(R.id.ll_bank);
        iv_wx= view.findViewById(R.id.iv_wx);
        iv_bank= view.findViewById(R.id.iv_bank);
        tv_money= view.findViewById(R.id.tv_money);
        ll_zfb= view.findViewById(R.id.ll_zfb);
        iv_zfb= view.findViewById(R.id.iv_zfb);
        tv_qb= view.findViewById(R.id.tv_qb);
        // The value is inserted exactly as given, between a fixed prefix and suffix. For example,
        // money "12.50" appears as 12.50, unformatted.
        tv_qb.setText("钱包余额（"+money+"元）");

        ll_qb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes by row are ll_qb 0, ll_wx 1, ll_zfb 2, ll_bank 3 and tv_qbcz 4. The
                // listener can tell the choices apart only by these numbers.
                type = 0;
                // Only the clicked row's marker stays visible. onCreate runs once per instance, so
                // this marker state remains if the same dialog is shown again.
                iv_bank.setVisibility(View.GONE);
                iv_qb.setVisibility(View.VISIBLE);
                iv_wx.setVisibility(View.GONE);
                iv_zfb.setVisibility(View.GONE);
                // Called without a null check, so setOnChooseListener must run before the first
                // click. The listener runs before dismiss.
                onChooseListener.takeConfirm(type);
                dismiss();
            }
        });

        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                iv_bank.setVisibility(View.GONE);
                iv_qb.setVisibility(View.GONE);
                iv_wx.setVisibility(View.VISIBLE);
                iv_zfb.setVisibility(View.GONE);
                onChooseListener.takeConfirm(type);
                dismiss();
            }
        });

        ll_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                iv_bank.setVisibility(View.GONE);
                iv_qb.setVisibility(View.GONE);
                iv_wx.setVisibility(View.GONE);
                iv_zfb.setVisibility(View.VISIBLE);
                onChooseListener.takeConfirm(type);
                dismiss();
            }
        });

        ll_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 3;
                iv_bank.setVisibility(View.VISIBLE);
                iv_qb.setVisibility(View.GONE);
                iv_wx.setVisibility(View.GONE);
                iv_zfb.setVisibility(View.GONE);
                onChooseListener.takeConfirm(type);
                dismiss();
            }
        });
        tv_qbcz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the four row handlers, this one leaves all marker images as they were.
                type = 4;
                onChooseListener.takeConfirm(type);
                dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Centers the window. SOFT_INPUT_ADJUST_NOTHING keeps it from resizing or panning when a
        // soft keyboard opens.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

    }


    /**
     * Receives one of the codes 0 to 4 set by the click handlers above.
     */
    public interface OnChooseListener {
       void takeConfirm(int type);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }


}
