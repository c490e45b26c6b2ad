/*
 * Shows a centred message dialog whose text and picture are built in onCreate from the name, num
 * and type given to the constructor. It closes on the confirm button or on an outside tap.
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
import android.widget.TextView;

import com.dorrolia.social.R;

public class BalanceDialog extends Dialog {

    private Context context;
    /**
     * Kept as a String and joined into the message exactly as given, so no parsing or number
     * formatting happens here.
     */
    private String num;
    private String name;
    /**
     * Chooses the message. A value of 1 picks icon_dialog_zp and the 共发布…个作品 sentence. Any other
     * value picks icon_dialog_zan and the 共获得…个比心 sentence.
     */
    private int type;

    private ImageView iv_bg;
    private LinearLayout lay;
    private TextView tv_confirm;
    private TextView tv_content;

    private View mMenuView;

    private OnChooseListener onChooseListener;

    public interface OnChooseListener {
        void takeConfirm();
    }

    public BalanceDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BalanceDialog(Context context, int themeResId, String num, String name, int type) {
        super(context, themeResId);
        this.context = context;
        this.num = num;
        this.name = name;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected BalanceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {

        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_like, null);

        setContentView(view);

        // Outside taps also close it, which skips nothing because confirm only dismisses.
        setCanceledOnTouchOutside(true);

        lay = (LinearLayout) view.findViewById(R.id.lay);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        iv_bg = (ImageView) view.findViewById(R.id.iv_bg);

        if (type == 1){
            // Example: name "A", num "12", type 1 gives "A共发布12个作品".
            tv_content.setText(name + "共发布" + num + "个作品");
            iv_bg.setBackgroundResource(R.drawable.icon_dialog_zp);
        }else {
            tv_content.setText(name + "共获得" + num + "个比心");
            iv_bg.setBackgroundResource(R.drawable.icon_dialog_zan);
        }

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // Uses the AnimBottom window animation and leaves the layout unchanged when a keyboard
        // appears.
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

}
