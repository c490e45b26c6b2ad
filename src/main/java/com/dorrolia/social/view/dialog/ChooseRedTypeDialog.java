/*
 * Shows a full-width bottom sheet offering two choices and forwards them to a caller-supplied
 * listener. The rl_take_photo row calls takePhoto and rl_picture calls takePicture, each then
 * dismissing. rl_cancel and outside touches dismiss without a callback. setOnChooseListener must
 * be called before any row is tapped. Inflation and wiring happen on the first onCreate, when the
 * dialog is first shown.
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

public class ChooseRedTypeDialog extends Dialog {
    private Context context;
    private int type;
    private OnChooseListener onChooseListener;
    private View mMenuView;
    private RelativeLayout rl_take_photo, rl_picture, rl_cancel;
    private LinearLayout lay;
    private TextView tv_title;
    public ChooseRedTypeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ChooseRedTypeDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    protected ChooseRedTypeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {

        //填充对话框的布局
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_choose_red_type, null);
        //将布局设置给Dialog
        setContentView(view);
        setCanceledOnTouchOutside(true);
        lay = view.findViewById(R.id.lay);

        tv_title = view.findViewById(R.id.tv_title);
        rl_take_photo = view.findViewById(R.id.rl_take_photo);
        rl_picture = view.findViewById(R.id.rl_picture);
        rl_cancel = view.findViewById(R.id.rl_cancel);

        rl_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is invoked before dismiss, with no null check. The same applies to
                // the rl_picture row.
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

        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Full width plus bottom gravity places the sheet along the bottom edge, and AnimBottom
        // supplies its window animations.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置对话框宽度为屏幕宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        window.setWindowAnimations(R.style.AnimBottom);  //添加动画

    }

    /**
     * Each method is called once per tap on its row, just before the dialog dismisses.
     */
    public interface OnChooseListener {
        void takePhoto();
        void takePicture();
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }


}
