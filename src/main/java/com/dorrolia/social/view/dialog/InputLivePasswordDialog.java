/*
 * Collects a code-style password through a VerificationCodeInputView in a centered dialog and
 * passes it to the listener when confirm is tapped. The view's completion callback stores the
 * finished code in password. Confirm forwards whatever password holds at that moment without
 * dismissing, while the close icon and touches outside dismiss the dialog.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrolia.social.R;
import com.dorrolia.social.view.VerificationCodeInputView;

public class InputLivePasswordDialog extends Dialog {
    private TextView tv_confirm;
    private ImageView iv_close;
    private LinearLayout lay;
    private VerificationCodeInputView vciv_code2;
    /**
     * Starts empty, so confirming before any code is completed sends an empty string.
     */
    private String password = "";

    public InputLivePasswordDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public InputLivePasswordDialog(Context context, int theme, int type) {
        super(context, theme);
        this.context = context;
        this.type = type;
    }

    protected InputLivePasswordDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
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

    private void initView() {
        View mMenuView = LayoutInflater.from(context).inflate(
                R.layout.dialog_input_live_password, null);
        setContentView(mMenuView);
        setCanceledOnTouchOutside(true);
        lay = (LinearLayout) mMenuView.findViewById(R.id.lay);
        tv_confirm = mMenuView.findViewById(R.id.tv_confirm);
        iv_close = mMenuView.findViewById(R.id.iv_close);

        vciv_code2 = (VerificationCodeInputView) mMenuView.findViewById(R.id.vciv_code2);
        vciv_code2.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            // Partial input leaves password unchanged and only a completed code replaces it, so
            // after a code is re-edited, confirm still sends the last completed one until the new
            // one is complete.
            @Override
            public void onInput() {

            }

            @Override
            public void onComplete(String code) {
                password = code;
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm neither validates nor dismisses, leaving both checking the password and
                // closing the dialog to the listener; the listener must be set first, since it is
                // called without a null check.
                onChooseListener.takeConfirm(password);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.AnimBottom); //添加动画
        // ADJUST_NOTHING keeps the centered dialog in place when the keyboard opens for code
        // entry.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public interface OnChooseListener {
        void takeConfirm(String password);
    }

}
