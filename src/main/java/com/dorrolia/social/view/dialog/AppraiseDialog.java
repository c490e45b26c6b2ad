/*
 * Shows a centred dialog with a title and two image buttons for a positive or negative rating, and
 * returns the chosen rating when confirm is tapped. Taps on the images only rewrite the type field
 * and swap their backgrounds. The confirm handler passes type to the OnChooseListener and then
 * dismisses.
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
import android.widget.TextView;

import com.dorrolia.social.R;

public class AppraiseDialog extends Dialog {

    private Context context;
    private String title;

    private ImageView radio_nice;
    private ImageView radio_nonice;
    private TextView tv_confirm;

    private TextView tv_title;

    /**
     * Rating code reported on confirm: 1 for radio_nice, 0 for radio_nonice. It starts at 1, so
     * confirming without tapping either image reports 1.
     */
    private int type = 1;

    private OnChooseListener onChooseListener;

    public interface OnChooseListener {
        void takeConfirm(int type);
    }

    public AppraiseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public AppraiseDialog(Context context, int themeResId,String title) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
    }

    protected AppraiseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView() {

        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_appraise, null);

        setContentView(view);

        // Outside taps are ignored, so the dialog closes through confirm or the back key.
        setCanceledOnTouchOutside(false);

        radio_nice = (ImageView) view.findViewById(R.id.radio_nice);
        radio_nonice = (ImageView) view.findViewById(R.id.radio_nonice);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);

        //好评
        radio_nice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                // Each tap sets the backgrounds of both images, so the pair always reflects the
                // last tap: nice01 with no_nice02 here, nice02 with no_nice01 below.
                radio_nice.setBackgroundResource(R.drawable.icon_nice01);
                radio_nonice.setBackgroundResource(R.drawable.icon_no_nice02);
            }
        });
        //差评
        radio_nonice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 0;
                radio_nice.setBackgroundResource(R.drawable.icon_nice02);
                radio_nonice.setBackgroundResource(R.drawable.icon_no_nice01);
            }
        });


        //确定按钮
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener has to be set through setOnChooseListener beforehand. It is called
                // before dismiss, so it still runs while the dialog is showing.
                onChooseListener.takeConfirm(type);
                dismiss();
            }
        });

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        // Keeps the window from resizing or shifting when a soft keyboard appears.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

}
