/*
 * Shows a gift panel as a full-width sheet at the bottom of the screen and, when Send is tapped,
 * reports the type value given at construction. The close icon, Send and touches outside all
 * dismiss it; only Send first notifies the listener, and only when one is set.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrolia.social.R;

/**
 * 礼物面板
 */
public class GiftShowDialog extends Dialog {
    private ImageView iv_close;
    private TextView tv_send, tv_money;
    private LinearLayout lay;

    public GiftShowDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * type is stored unchanged and handed back through takeConfirm.
     */
    public GiftShowDialog(Context context, int theme, int type) {
        super(context, theme);
        this.context = context;
        this.type = type;
    }

    private Context context;
    private int type;

    private View mMenuView;

    private OnChooseListener onChooseListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected GiftShowDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        View mMenuView = LayoutInflater.from(context).inflate(
                R.layout.dialog_gift, null);
        setContentView(mMenuView);
        setCanceledOnTouchOutside(true);
        lay = (LinearLayout) mMenuView.findViewById(R.id.lay);
        tv_send = (TextView) mMenuView.findViewById(R.id.tv_send);
        tv_money = (TextView) mMenuView.findViewById(R.id.tv_money);
        iv_close = (ImageView) mMenuView.findViewById(R.id.dialog_bottomsheet_iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Sending passes the type to the listener, then dismisses the panel.
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, Send still dismisses the panel, just without reporting.
                if (onChooseListener != null) {
                    onChooseListener.takeConfirm(type);
                }
                dismiss();

            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM; //底部出现
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.AnimBottom); //添加动画
        // ADJUST_NOTHING keeps the sheet from moving when a soft keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

    }

    /**
     * The listener is optional here, because the Send handler checks for null.
     */
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public interface OnChooseListener {
        void takeConfirm(int type);
    }
}
