/*
 * Shows a centered pay-password dialog whose layout holds a code input view, a confirm text and a
 * close icon. The views are inflated in onCreate through initView, so they exist only once the
 * dialog is first shown. The input view's completion callback stores the entered code in password.
 * The confirm tap hands that stored value to the OnChooseListener without closing the dialog, and
 * the close icon only dismisses.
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
import com.dorrolia.social.view.VerificationCodeInputView;

public class InputPayPasswordDialog extends Dialog {

    private Context context;

    private LinearLayout lay;

    private TextView tv_confirm;

    private ImageView iv_close;

    private VerificationCodeInputView vciv_code2;

    /**
     * Starts empty, so a confirm tap before the code is completed passes an empty string; it
     * changes only when the input view reports completion.
     */
    private String password = "";

    private int type;

    public InputPayPasswordDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The context is stored because initView inflates the layout from it later, in onCreate.
     */
    public InputPayPasswordDialog(Context context, int theme, int type) {
        super(context, theme);
        this.context = context;
        this.type = type;
    }

    protected InputPayPasswordDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    private View mMenuView;

    private void initView() {
        mMenuView = LayoutInflater.from(context).inflate(R.layout.dialog_input_pay_password, null);
        setContentView(mMenuView);
        setCanceledOnTouchOutside(true);
        lay = (LinearLayout) mMenuView.findViewById(R.id.lay);
        tv_confirm = (TextView) mMenuView.findViewById(R.id.tv_confirm);
        iv_close = (ImageView) mMenuView.findViewById(R.id.iv_close);
        vciv_code2 = mMenuView.findViewById(R.id.vciv_code2);

        // Only onComplete writes password; onInput does nothing, so the stored value is whatever
        // code was last completed.
        vciv_code2.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String str) {//当输入完成时的监听
                InputPayPasswordDialog.this.password = str;
            }

            @Override
            public void onInput() {//输入时
            }
        });


        tv_confirm.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The listener is called directly, so one must be set before the button can be
                // tapped; the dialog stays open and the caller decides when to dismiss it.
                onChooseListener.takeConfirm(password);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.AnimBottom);
        // ADJUST_NOTHING keeps the window from resizing or moving when the keyboard opens for the
        // code input.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    private OnChooseListener onChooseListener;

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }


    public interface OnChooseListener {
        void takeConfirm(String password);
    }


}
