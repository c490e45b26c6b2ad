/*
 * A full-width dialog pinned to the top of the screen offers three text options, mapped in order
 * to doOne, doTwo and doThree, and dismisses after any of them. A touch listener on the inflated
 * root also dismisses the dialog when a touch is released above or below the R.id.lay child. The
 * listener must be set before a tap, because each option calls it directly.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrolia.social.R;

/**
 * 选择可见状态dialog
 */
public class ChooseVideoStatusDialog extends Dialog {
    private Context context;
    private View mMenuView;

    private TextView tv01, tv02, tv03;
    private OnChooseListener onChooseListener;

    public ChooseVideoStatusDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ChooseVideoStatusDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected ChooseVideoStatusDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_choose_video_status, null);
        this.setContentView(view);
        // This only covers touches outside the window. Because the window spans the full width,
        // touches inside it but outside the content are handled by the touch listener below.
        this.setCanceledOnTouchOutside(true);

        tv01 = view.findViewById(R.id.tv01);
        tv02 = view.findViewById(R.id.tv02);
        tv03 = view.findViewById(R.id.tv03);
        tv01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.doOne();
                dismiss();
            }
        });
        tv02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.doTwo();
                dismiss();
            }
        });
        tv03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.doThree();
                dismiss();
            }
        });

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // No height is set, so the window keeps the height it gets from the theme and its content.
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);

        // dismiss when a tap ends above or below the content area
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // The bounds are read on every event, so they follow the current layout. getTop()
                // and getBottom() are in the coordinates of lay's parent and e.getY() is in the
                // root's, so the two match when lay sits directly in the root.
                int parentTop = view.findViewById(R.id.lay).getTop();
                int parentBottom = view.findViewById(R.id.lay).getBottom();
                int y = (int) e.getY();
                // Only the release is tested. With lay spanning 0 to 600, a release at y=750
                // exceeds 600 and dismisses the dialog, even if the press began inside.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (y < parentTop) {
                        dismiss();
                    }
                    if (y >  parentBottom ) {
                        dismiss();
                    }
                }
                // Every event reaching the root is consumed. The option views handle their own
                // clicks before the event reaches the root.
                return true;
            }
        });
    }


    public interface OnChooseListener {
        void doOne();

        void doTwo();

        void doThree();

    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }
}
