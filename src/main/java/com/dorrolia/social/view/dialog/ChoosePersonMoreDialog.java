/*
 * Shows a full-width menu pinned to the top of the screen with six actions, and forwards each tap
 * to one method of a caller-supplied listener. A listener must be registered with
 * setOnChooseListener before any item is tapped, because each item calls it directly and then
 * dismisses. Outside touches cancel the dialog as well. A touch listener on the root view also
 * dismisses when a finger lifts above or below the lay container, so taps on the empty parts of
 * the wide window close it too.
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

import com.dorrolia.social.R;

public class ChoosePersonMoreDialog extends Dialog {
    private Context context;
    private OnChooseListener onChooseListener;
    private View mMenuView;
    private TextView tv_work, tv_block, tv_report, tv_trip, tv_announcement,tv_archives;

    public ChoosePersonMoreDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ChoosePersonMoreDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    protected ChoosePersonMoreDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {

        //填充对话框的布局
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_choose_person_more, null);
        //将布局设置给Dialog
        setContentView(view);
        setCanceledOnTouchOutside(true);

        // Callbacks do not follow declaration order: tv_block calls doOne, tv_report doTwo,
        // tv_trip doThree, tv_announcement doFour, tv_archives doFive and tv_work doSix.
        tv_work = view.findViewById(R.id.tv_work);
        tv_block = view.findViewById(R.id.tv_block);
        tv_report = view.findViewById(R.id.tv_report);
        tv_trip = view.findViewById(R.id.tv_trip);
        tv_announcement = view.findViewById(R.id.tv_announcement);
        tv_archives= view.findViewById(R.id.tv_archives);
        tv_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still showing. The same
                // holds for every item below.
                onChooseListener.doOne();
                dismiss();
            }
        });

        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.doTwo();
                dismiss();
            }
        });
        tv_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.doThree();
                dismiss();
            }
        });
        tv_announcement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.doFour();
                dismiss();
            }
        });
        tv_archives.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.doFive();
                dismiss();
            }
        });
        tv_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.doSix();
                dismiss();
            }
        });

        //获取当前Activity所在的窗体
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // With MATCH_PARENT width and top gravity, the window spans the screen horizontally along
        // its top edge.
        lp.gravity = Gravity.TOP;
        dialogWindow.setAttributes(lp);

        // 点击内容区域上方或下方时关闭对话框
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The bounds are read on every event, so they track layout changes. getTop and
                // getBottom are in lay's parent coordinates, while event.getY is relative to the
                // root view.
                int height = view.findViewById(R.id.lay).getTop();
                int y1 = view.findViewById(R.id.lay).getBottom();

                int y = (int) event.getY();
                // Only ACTION_UP is tested, so a drag that starts inside lay and ends outside it
                // still dismisses. For example, with lay spanning y 200 to 600, a lift at y 150 or
                // y 650 dismisses and a lift at y 400 does not.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                    if (y > y1) {
                        dismiss();
                    }
                }
                // Returning true consumes every event that reaches the root view, meaning those no
                // child has already handled, including down and move.
                return true;
            }
        });

    }

    public interface OnChooseListener {
        void doOne();
        void doTwo();
        void doThree();
        void doFour();
        void doFive();
        void doSix();
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }


}
