/*
 * Shows four text options in a full-width dialog pinned to the top of the screen. Each option
 * calls its matching OnChooseListener method (tv01 calls doOne, through tv04 calling doFour) and
 * then dismisses. Besides the platform's outside-touch cancel, a touch listener on the root view
 * closes the dialog when a finger is lifted above or below the lay container. initView wires all
 * of this during onCreate, and setOnChooseListener must be called before any option is tapped.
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

public class ChooseOnlineStatusDialog extends Dialog {

    private Context context;
    private View mMenuView;
    private TextView tv01;
    private TextView tv02;
    private TextView tv03;
    private TextView tv04;

    public ChooseOnlineStatusDialog(Context context) {
        super(context);

        this.context = context;

    }

    public ChooseOnlineStatusDialog(Context context, int theme) {
        super(context, theme);

        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    protected ChooseOnlineStatusDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface OnChooseListener {

        void doOne();

        void doTwo();

        void doThree();

        void doFour();
    }

    private void initView() {

        View view = LayoutInflater.from(context).inflate(R.layout.popwin_choose_online_status, null);

        setContentView(view);
        setCanceledOnTouchOutside(true);

        tv01 = (TextView) view.findViewById(R.id.tv01);
        tv02 = (TextView) view.findViewById(R.id.tv02);
        tv03 = (TextView) view.findViewById(R.id.tv03);
        tv04 = (TextView) view.findViewById(R.id.tv04);

        tv01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener runs before dismiss, so the caller sees the choice while the dialog
                // is still showing; the other three options keep the same order.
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

        tv04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onChooseListener.doFour();
                dismiss();
            }
        });


        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width with gravity TOP lays the menu along the top edge of the screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP;
        window.setAttributes(layoutParams);
        // 在内容区域上方或下方抬起手指时关闭
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Bounds of lay are read on every event, so they follow the current layout.
                // Despite the names, height holds the top edge and y holds the bottom edge.
                int height = view.findViewById(R.id.lay).getTop();
                int y = view.findViewById(R.id.lay).getBottom();
                int touch_y = (int) event.getY();
                // Only the lift of the finger counts. With lay spanning 100 to 500, an ACTION_UP
                // at 50 or 620 dismisses, while one at 300 does nothing.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (touch_y < height) {
                        dismiss();
                    }
                    if (touch_y > y) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root, including ACTION_DOWN, which is
                // what lets the ACTION_UP of the same gesture reach this listener.
                return true;
            }
        });

    }

    private OnChooseListener onChooseListener;

    public void setOnChooseListener(OnChooseListener onChooseListener) {

        this.onChooseListener = onChooseListener;
    }


}
