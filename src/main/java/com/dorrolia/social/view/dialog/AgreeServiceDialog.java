/*
 * Full-width dialog with a cancel and a confirm button that both only forward to the listener.
 * Neither handler dismisses, so the dialog stays up until the caller closes it from a callback or
 * the back key cancels it.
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
 * Asks the user to accept the service agreement and privacy policy before signing in. Both
 * buttons only notify the listener; the caller decides when to close.
 */
public class AgreeServiceDialog extends Dialog {

    private Context context;
    private int type;
    private OnChooseListener onChooseListener;

    public interface OnChooseListener {
        void takeConfirm();

        void takeCancel();
    }

    public AgreeServiceDialog(Context context, int themeResId, int type) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agree_service, null);
        setContentView(view);
        // Unlike the other dialogs here, a touch outside does not close it, so the choice goes
        // through one of the two buttons.
        setCanceledOnTouchOutside(false);

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener both buttons do nothing, and the dialog stays open.
                if (onChooseListener != null) {
                    onChooseListener.takeCancel();
                }
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }
}
