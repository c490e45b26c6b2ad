/*
 * A plain Dialog whose content comes from a fixed layout inflated in onCreate. The back key and
 * outside touches are disabled, so the confirm button is the only way to close it. The button
 * dismisses the dialog and then calls the listener's takeConfirm, and the window is stretched to
 * full width.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorrolia.social.R;

/**
 * Tells the user the gathering message was sent. It can only be closed with its button, which
 * notifies the listener.
 */
public class SendGatherSuccessDialog extends Dialog {

    private Context context;
    private int type;
    private OnChooseListener onChooseListener;

    public interface OnChooseListener {
        void takeConfirm();
    }

    /**
     * themeResId goes to the Dialog constructor; context is kept so onCreate can inflate the
     * layout.
     */
    public SendGatherSuccessDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_send_gather_success, null);
        setContentView(view);
        // With both flags off, neither the back key nor a tap outside closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested before the callback runs.
                dismiss();
                if (onChooseListener != null) {
                    onChooseListener.takeConfirm();
                }
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * The listener can be set before or after show, because the click handler reads the field at
     * tap time.
     */
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }
}
