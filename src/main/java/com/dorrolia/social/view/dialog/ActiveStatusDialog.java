/*
 * Bottom-anchored, full-width dialog holding one on/off switch image for the status passed to the
 * constructor. The layout is inflated in onCreate, and the first image reflects that stored
 * status. A tap on the switch toggles the stored value, redraws the image, gives the new value to
 * the optional listener and dismisses. The close row or an outside touch dismisses without
 * reporting.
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

import com.dorrolia.social.R;

/**
 * Bottom sheet with the online-status switch. Status 0 is off, anything else on; tapping the
 * switch flips it, reports the new status and closes.
 */
public class ActiveStatusDialog extends Dialog {

    private Context context;
    /**
     * Current switch state. Only 0 counts as off, and a toggle always writes back 0 or 1, so a
     * starting value of 2 shows as on and becomes 0 when tapped.
     */
    private int status;
    private OnChooseListener onChooseListener;

    public interface OnChooseListener {
        void updateIt(int type);
    }

    public ActiveStatusDialog(Context context, int themeResId, int status) {
        super(context, themeResId);
        this.context = context;
        this.status = status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_active_status, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        final ImageView iv_status = view.findViewById(R.id.iv_status);
        iv_status.setBackgroundResource(status == 0 ? R.drawable.icon_switch_close : R.drawable.icon_switch_open);
        view.findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = status == 0 ? 1 : 0;
                // The image is updated before dismissing so it matches the reported value while
                // the exit animation plays.
                iv_status.setBackgroundResource(status == 0 ? R.drawable.icon_switch_close : R.drawable.icon_switch_open);
                if (onChooseListener != null) {
                    onChooseListener.updateIt(status);
                }
                dismiss();
            }
        });

        // Window settings run after setContentView in onCreate. Full width, BOTTOM gravity and the
        // AnimBottom window animation give the sheet behaviour.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.AnimBottom);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }
}
