/*
 * Shows a full-width action sheet at the bottom of the screen with two rows. Tapping the
 * rl_picture row calls OnChooseListener.toBlack and then dismisses. The cancel row or an outside
 * tap only dismisses, without calling the listener.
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

import com.dorrolia.social.R;

public class BlackDialog extends Dialog {

    private Context context;
    private int type;
    private LinearLayout lay;
    private RelativeLayout rl_picture;
    private RelativeLayout rl_cancel;

    private View mMenuView;

    private OnChooseListener onChooseListener;

    public interface OnChooseListener {
        void toBlack();
    }

    public BlackDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BlackDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected BlackDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {

        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_choose_black, null);

        setContentView(view);

        // Outside taps dismiss the sheet without calling the listener.
        setCanceledOnTouchOutside(true);

        lay = (LinearLayout) view.findViewById(R.id.lay);
        rl_picture = (RelativeLayout) view.findViewById(R.id.rl_picture);
        rl_cancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);

        //拉黑
        rl_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called before dismiss, so setOnChooseListener must have run before this row is
                // tapped.
                onChooseListener.toBlack();
                dismiss();
            }
        });

        //取消
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Applied after setContentView: width matches the screen and gravity pins the sheet to the
        // bottom edge, and the AnimBottom window animation is then set.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        dialogWindow.setWindowAnimations(R.style.AnimBottom);

    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

}
