/*
 * Shows a full-width, top-aligned menu of four text options; tapping an option calls the matching
 * doOne to doFour method on the listener and then dismisses the dialog. A tap released above or
 * below the lay view also dismisses it.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrolia.social.R;

public class ChooseServerOrderByDialog extends Dialog {


    private View mMenuView;
    private OnChooseListener onChooseListener;
    private Context context;
    private String tvOrderby;
    private TextView tv01, tv02, tv03, tv04;


    public ChooseServerOrderByDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Stores tvOrderby alongside the theme for this dialog.
     */
    public ChooseServerOrderByDialog(Context context, int theme, String tvOrderby) {
        super(context, theme);
        this.context = context;
        this.tvOrderby = tvOrderby;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected ChooseServerOrderByDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_choose_orderby, null);
        setContentView(view);
        // Unlike the hour picker, this dialog may also be cancelled by touching outside its
        // window.
        setCanceledOnTouchOutside(true);
        tv01 = view.findViewById(R.id.tv01);
        tv02 = view.findViewById(R.id.tv02);
        tv03 = view.findViewById(R.id.tv03);
        tv04 = view.findViewById(R.id.tv04);



        // setOnChooseListener must be called before any option is tapped, since each option calls
        // the listener without a null check.
        tv01.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                onChooseListener.doOne();
                dismiss();
            }
        });

        tv02.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                onChooseListener.doTwo();
                dismiss();
            }
        });

        tv03.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                onChooseListener.doThree();
                dismiss();
            }
        });

        tv04.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                onChooseListener.doFour();
                dismiss();
            }
        });

        // Widens the window to the full screen width and pins it to the top.
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.TOP;
        window.setAttributes(wl);
        // An ACTION_UP above the top or below the bottom of the lay view closes the menu;
        // returning true consumes every touch on the root view.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.lay).getTop();
                int bottom = view.findViewById(R.id.lay).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                    if (y > bottom) {
                        dismiss();
                    }

                }
                return true;
            }
        });
    }

    /**
     * One callback per option, matched in order to tv01 through tv04.
     */
    public interface OnChooseListener {
        public void doOne();
        public void doTwo();
        public void doThree();
        public void doFour();
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }
}
