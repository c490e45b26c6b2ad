/*
 * Shows a centered, full-width dialog with one edit field prefilled from the constructor's name.
 * OK trims the input, rejects blank text with a toast, hands the result to
 * OnChooseListener.takeName and closes. Cancel, or touching outside, just dismisses with no
 * callback. Views and window settings are created in onCreate through initView, so the fields stay
 * null until the dialog is first shown.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;

public class EditNameDialog extends Dialog {
    private Context context;
    private View mMenuView;
    private OnChooseListener onChooseListener;
    private EditText edit_name;
    private LinearLayout lay;
    private TextView tv_title, tv_ok, tv_cancel;
    /**
     * Initial text. It is null after the one-argument constructor, and then the field keeps its
     * layout default.
     */
    private String name;

    public EditNameDialog(Context context) {
        super(context);
        this.context = context;

    }

    public EditNameDialog(Context context, int theme, String name) {
        super(context, theme);
        this.context = context;
        this.name = name;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected EditNameDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener listener) {
        super(context, cancelable, listener);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        mMenuView = inflater.inflate(R.layout.dialog_edit_name, null);
        setContentView(mMenuView);
        setCanceledOnTouchOutside(true);
        lay = mMenuView.findViewById(R.id.lay);
        tv_title = mMenuView.findViewById(R.id.tv_title);
        tv_ok = mMenuView.findViewById(R.id.tv_ok);
        tv_cancel = mMenuView.findViewById(R.id.tv_cancel);
        edit_name = mMenuView.findViewById(R.id.edit_name);
        if (!StringUtil.isEmpty(name)){
            edit_name.setText(name);
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means whitespace-only input is treated as empty and the dialog stays
                // open. The listener has no null check, so register it before showing.
                if (StringUtil.isEmpty(edit_name.getText().toString().trim())) {
                    ToastUtil.show("请输入备注");
                    return;
                }
                onChooseListener.takeName(edit_name.getText().toString().trim());
                dismiss();
            }
        });
        // Dismisses without calling the listener, so cancelling leaves the caller's value
        // untouched.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs after setContentView in onCreate. It makes the window span the screen width,
        // centers it, and applies the AnimBottom style as its window animation.
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.AnimBottom);

    }

    /**
     * Replaces any earlier listener.
     */
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;

    }

    public interface OnChooseListener {
        void takeName(String name);

    }

}
