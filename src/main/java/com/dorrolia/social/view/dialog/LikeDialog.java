/*
 * Shows a centered dialog that states a count for a named user, with wording and an icon picked by
 * type. initView runs from onCreate, joins name and num into the sentence and sets the matching
 * background image. The confirm text only dismisses the dialog.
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

public class LikeDialog extends Dialog {

    private Context context;

    private LinearLayout lay;

    private TextView tv_confirm;

    private TextView tv_content;

    private ImageView iv_bg;

    private String num;

    private String name;

    private int type;

    public LikeDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * num and name are kept as strings and joined into the sentence as they are; a null value
     * appears as the text null through string concatenation.
     */
    public LikeDialog(Context context, int theme, String num, String name, int type) {
        super(context, theme);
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

    private View mMenuView;

    protected LikeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        mMenuView = LayoutInflater.from(context).inflate(R.layout.dialog_like, null);
        setContentView(mMenuView);
        setCanceledOnTouchOutside(true);
        lay = (LinearLayout) mMenuView.findViewById(R.id.lay);
        tv_confirm = (TextView) mMenuView.findViewById(R.id.tv_confirm);
        tv_content = (TextView) mMenuView.findViewById(R.id.tv_content);
        iv_bg = (ImageView) mMenuView.findViewById(R.id.iv_bg);
        // Type 1 selects the works wording and icon_dialog_zp. Every other value, including the
        // default 0 left by the one-argument constructor, falls back to the received-count wording
        // with icon_dialog_zan.
        if(type==1){
            tv_content.setText(name+"共发布"+num+"个作品");
            iv_bg.setBackgroundResource(R.drawable.icon_dialog_zp);
        }else{
            tv_content.setText(name+"共获得"+num+"个比心");
            iv_bg.setBackgroundResource(R.drawable.icon_dialog_zan);
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.AnimBottom);
        // Centered with the bottom animation; ADJUST_NOTHING keeps the window still if a keyboard
        // is up.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    private OnChooseListener onChooseListener;

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }


    public interface OnChooseListener {
        void takeConfirm();
    }


}
