/*
 * Shows a centered, full-width dialog for editing a note. The field is prefilled from the
 * constructor's name, and a counter reads against 100. initView, called from onCreate, inflates
 * the layout, wires the buttons and a TextWatcher that keeps the counter current, and then sizes
 * the window. Confirm trims the text, rejects blank input with a toast, passes the result to
 * OnChooseListener.takeName and closes. The close icon and outside touches dismiss with no
 * callback.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;

public class EditRemarksDialog extends Dialog {
    private Context context;
    private View mMenuView;
    private OnChooseListener onChooseListener;
    private TextView tv_num, tv_confirm;
    private EditText edit_content;
    private ImageView iv_delete;
    private RelativeLayout rl_remarks;
    /**
     * Initial text. When it is null or empty, the field and counter keep their layout defaults.
     */
    private String name;

    public EditRemarksDialog(Context context) {
        super(context);
        this.context = context;

    }

    public EditRemarksDialog(Context context, int theme, String name) {
        super(context, theme);
        this.context = context;
        this.name = name;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected EditRemarksDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener listener) {
        super(context, cancelable, listener);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        mMenuView = inflater.inflate(R.layout.dialog_edit_remarks, null);
        setContentView(mMenuView);
        setCanceledOnTouchOutside(true);
        tv_num = mMenuView.findViewById(R.id.tv_num);
        tv_confirm = mMenuView.findViewById(R.id.tv_confirm);
        edit_content = mMenuView.findViewById(R.id.edit_content);
        iv_delete = mMenuView.findViewById(R.id.iv_delete);
        rl_remarks = mMenuView.findViewById(R.id.rl_remarks);
        // The counter is set by hand because the watcher is attached later and does not see this
        // setText. Example: a 40-character note shows "40/100" with the cursor at 40.
        if (!StringUtil.isEmpty(name)) {
            edit_content.setText(name);
            tv_num.setText(name.length() + "/100");
            edit_content.setSelection(name.length());
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty and keeps the dialog open. The listener
                // must already be set, because it is called unchecked.
                if (StringUtil.isEmpty(edit_content.getText().toString().trim())) {
                    ToastUtil.show("请输入备注");
                    return;
                }
                onChooseListener.takeName(edit_content.getText().toString().trim());
                dismiss();
            }
        });
        // Dismisses without notifying the listener.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        edit_content.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the raw length, so spaces that confirm will trim still count. No cap is
                // applied here, and longer text simply shows a value above 100.
                tv_num.setText(s.length() + "/100");
            }
        });


        // Runs after setContentView in onCreate. It stretches the window to the screen width,
        // centers it, and uses the AnimBottom style for its window animation.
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
