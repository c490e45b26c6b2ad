/*
 * Shows a bottom sheet for choosing a visibility level and passes the chosen level to a
 * caller-supplied listener through updateIt. Rows map to levels as rl_all 2, rl_take_photo 1 and
 * rl_picture 0. rl_cancel and outside touches dismiss without a callback. The type given to the
 * four-argument constructor trims the choices: with type 1 the level-2 row is hidden and the other
 * two rows get new labels, leaving only levels 1 and 0. The listener must be registered before any
 * row is tapped.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrolia.social.R;

public class ChoosePrivateDialog extends Dialog {
    private Context context;
    private OnChooseListener onChooseListener;
    private View mMenuView;
    private RelativeLayout rl_take_photo, rl_picture, rl_cancel, rl_all;
    private LinearLayout lay;
    private TextView tv_title;
    private int status;
    private int type;
    private TextView tv_one, tv_two;
    private ImageView iv_all, iv_friend, iv_close;

    public ChoosePrivateDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ChoosePrivateDialog(Context context, int themeResId, int status, int type) {
        super(context, themeResId);
        this.context = context;
        this.status = status;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    protected ChoosePrivateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {

        //填充对话框的布局
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_choose_private, null);
        //将布局设置给Dialog
        setContentView(view);
        setCanceledOnTouchOutside(true);
        lay = view.findViewById(R.id.lay);

        tv_title = view.findViewById(R.id.tv_title);
        tv_one = view.findViewById(R.id.tv_one);
        tv_two = view.findViewById(R.id.tv_two);
        rl_all = view.findViewById(R.id.rl_all);
        rl_take_photo = view.findViewById(R.id.rl_take_photo);
        rl_picture = view.findViewById(R.id.rl_picture);
        rl_cancel = view.findViewById(R.id.rl_cancel);
        iv_all = view.findViewById(R.id.iv_all);
        iv_friend = view.findViewById(R.id.iv_friend);
        iv_close = view.findViewById(R.id.iv_close);

        // Checked once, when onCreate first inflates the view, so type must be fixed before show.
        // GONE also removes the rl_all row's space, so the remaining rows close up.
        if (type == 1) {
            rl_all.setVisibility(View.GONE);
            tv_one.setText("公开可见");
            tv_two.setText("私密（仅自己可见）");

        }

        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marker images mirror the chosen row. onCreate runs once per instance, so
                // they stay as set if the same dialog is shown again.
                iv_all.setVisibility(View.VISIBLE);
                iv_friend.setVisibility(View.GONE);
                iv_close.setVisibility(View.GONE);
                // The level is a literal tied to the row. The listener is called without a null
                // check and before dismiss, so setOnChooseListener must come before the first tap.
                onChooseListener.updateIt(2);
                dismiss();
            }
        });

        rl_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_all.setVisibility(View.GONE);
                iv_friend.setVisibility(View.VISIBLE);
                iv_close.setVisibility(View.GONE);

                onChooseListener.updateIt(1);
                dismiss();
            }
        });

        rl_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_all.setVisibility(View.GONE);
                iv_friend.setVisibility(View.GONE);
                iv_close.setVisibility(View.VISIBLE);

                onChooseListener.updateIt(0);
                dismiss();
            }
        });

        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Full width and bottom gravity place the sheet along the bottom edge, and AnimBottom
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
     * status is 2, 1 or 0, as sent by the three rows. With type 1, only 1 or 0 can arrive.
     */
    public interface OnChooseListener {
        void updateIt(int status);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }


}
