/*
 * Reusable bottom sheet whose three row labels come from the constructor and are set on tv01 to
 * tv03 in onCreate. All four rows, cancel included, share one click handler. It always dismisses
 * first and then maps tv01, tv02 and tv03 to doOne, doTwo and doThree. The cancel row matches none
 * of those ids, so it closes the sheet without a callback, as an outside touch does.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrolia.social.R;

/**
 * Bottom sheet with three caller-labelled options and a cancel row.
 */
public class ChooseButtonBaseDialog extends Dialog {

    private Context context;
    /**
     * Labels are kept until onCreate and passed to setText as given.
     */
    private String one, two, three;
    private OnChooseListener onChooseListener;

    public interface OnChooseListener {
        void doOne();

        void doTwo();

        void doThree();
    }

    public ChooseButtonBaseDialog(Context context, int themeResId, String one, String two, String three) {
        super(context, themeResId);
        this.context = context;
        this.one = one;
        this.two = two;
        this.three = three;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_choose_button_base, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        TextView tv01 = view.findViewById(R.id.tv01);
        TextView tv02 = view.findViewById(R.id.tv02);
        TextView tv03 = view.findViewById(R.id.tv03);
        tv01.setText(one);
        tv02.setText(two);
        tv03.setText(three);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener check, so every tap closes the sheet whether or
                // not a listener is set.
                dismiss();
                if (onChooseListener == null) {
                    return;
                }
                int id = v.getId();
                // Example: a tap on the second label calls doTwo, while a tap on tv_cancel fails
                // all three tests and only the dismiss above takes effect.
                if (id == R.id.tv01) {
                    onChooseListener.doOne();
                } else if (id == R.id.tv02) {
                    onChooseListener.doTwo();
                } else if (id == R.id.tv03) {
                    onChooseListener.doThree();
                }
            }
        };
        tv01.setOnClickListener(clickListener);
        tv02.setOnClickListener(clickListener);
        tv03.setOnClickListener(clickListener);
        // Cancel shares the handler only for its dismiss.
        view.findViewById(R.id.tv_cancel).setOnClickListener(clickListener);

        // Full width, bottom gravity and the AnimBottom style make the dialog slide up from the
        // bottom.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.AnimBottom);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }
}
