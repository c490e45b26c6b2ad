/*
 * Full-width form with two text fields, episode number and description, built from its layout in
 * onCreate. Cancel and outside touches simply dismiss. Confirm reads and trims both fields and
 * checks them in order. Only when both are non-empty does it pass the two strings to the optional
 * listener and close. A failed check shows a toast and leaves the dialog open with the input
 * intact.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.dorrolia.social.R;
import com.dorrolia.social.util.ToastUtil;

/**
 * Asks for an episode number and its description. Confirm needs both fields, reports them and
 * closes.
 */
public class AddShortDisDialog extends Dialog {

    private Context context;
    private OnChooseListener onChooseListener;

    public interface OnChooseListener {
        void takeConfirm(String js, String dis);
    }

    public AddShortDisDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_short_dis, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        final EditText edit_num = view.findViewById(R.id.edit_num);
        final EditText edit_content = view.findViewById(R.id.edit_content);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty. No numeric check is made
                // here, so the listener receives whatever text the episode field holds.
                String js = edit_num.getText().toString().trim();
                String dis = edit_content.getText().toString().trim();
                // The episode field is checked first, so when both fields are empty only its
                // prompt appears.
                if (js.isEmpty()) {
                    ToastUtil.show("请输入集数");
                    return;
                }
                if (dis.isEmpty()) {
                    ToastUtil.show("请输入简介");
                    return;
                }
                if (onChooseListener != null) {
                    onChooseListener.takeConfirm(js, dis);
                }
                // Dismiss follows the callback, so the dialog closes even when no listener is set.
                dismiss();
            }
        });

        Window window = getWindow();
        // Only the width is changed here, with no gravity or window animation, unlike the bottom
        // sheets.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }
}
