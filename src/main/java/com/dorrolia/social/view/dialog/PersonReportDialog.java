/*
 * Shows a full-width bottom sheet with two choices and a cancel row, and onCreate inflates it
 * through initView. Each choice calls the matching OnChooseListener method and then dismisses, so
 * the listener must be set before either row is tapped. The cancel row and outside touches only
 * close the sheet and never call the listener.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrolia.social.R;

public class PersonReportDialog extends Dialog{

    private Context context;
    private LinearLayout lay;
    private TextView tv_title;
    private View mMenuView;
    private RelativeLayout  rl_take_photo,rl_picture,rl_cancel;
    private OnChooseListener onChooseListener;
    private int type;

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    /**
     * takePhoto is tied to rl_take_photo and takePicture to rl_picture.
     */
    public interface OnChooseListener{
        void takePhoto();
        void takePicture();
    }

    public PersonReportDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PersonReportDialog(Context context, int themeResId,int type) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    protected PersonReportDialog(Context context, boolean cancelable,
                             DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }



    private void initView() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.popwin_choose_person_report, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        lay = view.findViewById(R.id.lay);
        tv_title = view.findViewById(R.id.tv_title);
        rl_take_photo = view.findViewById(R.id.rl_take_photo);
        rl_picture = view.findViewById(R.id.rl_picture);
        rl_cancel = view.findViewById(R.id.rl_cancel);

        // The listener method runs before dismiss, so the callback starts while the sheet is still
        // showing.
        rl_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.takePhoto();
                dismiss();
            }
        });

        rl_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChooseListener.takePicture();
                dismiss();
            }
        });

        // Cancel only dismisses, and neither listener method is called.
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // MATCH_PARENT width with BOTTOM gravity makes the window span the bottom edge of the
        // screen, and the AnimBottom animation is set after the attributes are applied.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;

        window.setAttributes(wl);
        window.setWindowAnimations(R.style.AnimBottom);
    }
}
