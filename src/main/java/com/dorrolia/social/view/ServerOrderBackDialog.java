/*
 * Shows a modal dialog, centred on screen, with a message taken from the constructor and two text
 * buttons. The layout is built and its click handlers wired when Dialog runs onCreate. The
 * tv_confirm button only dismisses the dialog. The tv_cancel button calls the listener's
 * takeConfirm first and then dismisses, so setOnChooseListener must be called before the user can
 * tap it.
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

public class ServerOrderBackDialog extends Dialog {

    private Context context;
    /**
     * Body text for tv_content. Only the three-argument constructor sets it; the other
     * constructors leave it null.
     */
    private String connect;

    private TextView tv_content,tv_title,tv_confirm,tv_cancel;

    private OnChooseListener onChooseListener;

    public ServerOrderBackDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * themeResId is handed to Dialog to style the window, and connect becomes the body text once
     * onCreate runs.
     */
    public ServerOrderBackDialog(Context context, int themeResId, String connect) {
        super(context, themeResId);
        this.context = context;
        this.connect = connect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected ServerOrderBackDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView(){
        View layoutView = LayoutInflater.from(context).inflate(R.layout.dialog_server_order_back,null);
        setContentView(layoutView);
        // A tap outside the window does not close the dialog, so closing it takes a button tap or
        // the back key.
        this.setCanceledOnTouchOutside(false);
        tv_content = (TextView) layoutView.findViewById(R.id.tv_content);
        tv_title = (TextView) layoutView.findViewById(R.id.tv_title);
        tv_confirm = (TextView) layoutView.findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) layoutView.findViewById(R.id.tv_cancel);
        tv_content.setText(connect);
        // Confirm closes the dialog without notifying the listener.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Cancel reports through takeConfirm before closing. The listener is called without a null
        // check, so it must already be set.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onChooseListener.takeConfirm();
               dismiss();
            }
        });
        // The window attributes are read, changed and written back so that the dialog sits in the
        // middle of the screen.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // animation
        window.setWindowAnimations(R.style.AnimBottom);
        // The window neither resizes nor shifts when a soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }


    /**
     * Callback invoked by the tv_cancel button.
     */
    public interface OnChooseListener{
        void takeConfirm();
    }
    /**
     * Replaces any earlier listener; only the most recent one set is called.
     */
    public void setOnChooseListener(OnChooseListener listener){
        onChooseListener = listener;
    }
}
