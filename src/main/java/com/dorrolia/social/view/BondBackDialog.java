/*
 * Centered confirm dialog that tapping outside does not close. Its content view is built in
 * onCreate, which runs when the dialog is first shown, so the text views exist only from then on.
 * Confirm reports to the listener set through setOnChooseListener; the listener is read at click
 * time, so it may be set before or after showing. Cancel only dismisses.
 */
package com.dorrolia.social.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrolia.social.R;

public class BondBackDialog extends Dialog {

    private Context context;
    private OnChooseListener onChooseListener;
    private TextView tv_content, tv_title, tv_confirm, tv_cancel;

    public interface OnChooseListener {
        void takeConfirm();
    }


    public BondBackDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BondBackDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected BondBackDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bond_back, null);
        setContentView(view);
        setCanceledOnTouchOutside(false); //外部点击不取消

        tv_content = view.findViewById(R.id.tv_content);
        tv_title = view.findViewById(R.id.tv_title);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_cancel = view.findViewById(R.id.tv_cancel);

        // Confirm doesn't dismiss the dialog itself; closing it is left to the takeConfirm
        // handler.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.takeConfirm();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Window attributes are set after setContentView. They keep the dialog centered, give it
        // the AnimBottom enter and exit animation, and stop the window from resizing when the soft
        // keyboard opens.
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        mWindow.setAttributes(lp);
        mWindow.setWindowAnimations(R.style.AnimBottom);
        mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }
}
