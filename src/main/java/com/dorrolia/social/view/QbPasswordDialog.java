/*
 * Shows a modal, centered prompt telling the user that no payment password is set yet, with fixed
 * title, message and confirm/cancel labels. Layout inflation, text setup and click wiring all
 * happen in onCreate, so the views exist only once the dialog is first shown. Confirm calls the
 * registered listener's takeConfirm and then dismisses the dialog, while cancel only dismisses it.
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

public class QbPasswordDialog extends Dialog {


    private Context context;

    private TextView tv_cancel;
    private TextView tv_confirm;
    private TextView tv_content;
    private TextView tv_title;
    private OnChooseListener onChooseListener;



    public QbPasswordDialog(Context context) {
        super(context);
        this.context = context;
    }

    public QbPasswordDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected QbPasswordDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_server_order_back, null);
        setContentView(view);
        // Only outside taps are blocked; whether the back key cancels depends on the cancelable
        // flag passed to the constructor.
        setCanceledOnTouchOutside(false);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        tv_content.setText("您还没有设置支付密码,请前往设置");
        tv_title.setText("提示");
        tv_confirm.setText("确认");
        tv_cancel.setText("取消");

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is used without a null check, so setOnChooseListener must be called
                // before the user taps confirm, or this throws and the dismiss below is skipped.
                onChooseListener.takeConfirm();
                QbPasswordDialog.this.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is not notified here; cancelling only closes the dialog.
                QbPasswordDialog.this.dismiss();
            }
        });

        Window window = QbPasswordDialog.this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.AnimBottom);
        // The window keeps its size and position when the soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }




    public interface OnChooseListener {
        void takeConfirm();
        void takeCance();
    }

    /**
     * The field is read at click time, so this may be called before or after show.
     */
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }
}
