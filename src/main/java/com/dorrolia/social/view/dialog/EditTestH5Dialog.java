/*
 * Shows a centered, full-width dialog with an editable note, a fixed prefix text and the current
 * user id, and on confirm hands the listener one string built from those parts. The user id is
 * read from shared preferences under userId, both for display and for the result. Confirm requires
 * a non-blank note and then dismisses; cancel and touches outside close the dialog without calling
 * the listener.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrolia.social.R;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;

public class EditTestH5Dialog extends Dialog {
    private TextView tv_title;
    private TextView tv_ok;
    private TextView tv_cancel;
    private EditText edit_name;
    private LinearLayout lay;
    private TextView h5url;
    private String name;
    private TextView uid;

    public EditTestH5Dialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * name prefills the note field when it is non-empty.
     */
    public EditTestH5Dialog(Context context, int theme, String name) {
        super(context, theme);
        this.context = context;
        this.name = name;
    }

    private Context context;

    private View mMenuView;

    private OnChooseListener onChooseListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected EditTestH5Dialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        View mMenuView = LayoutInflater.from(context).inflate(
                R.layout.dialog_edit_h5, null);
        setContentView(mMenuView);

        setCanceledOnTouchOutside(true);
        lay = (LinearLayout) mMenuView.findViewById(R.id.lay);
        tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
        tv_ok = (TextView) mMenuView.findViewById(R.id.tv_ok);
        tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        edit_name = mMenuView.findViewById(R.id.edit_name);
        h5url = mMenuView.findViewById(R.id.h5url);
        uid = mMenuView.findViewById(R.id.uid);
        // Falls back to an empty id when no userId is stored, showing just uid=.
        uid.setText("uid=" + SharedPreferencesUtils.getParam(context, "userId", ""));

        if (!StringUtil.isEmpty(name)) {
            edit_name.setText(name);
        }


        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is rejected with a toast, and the dialog stays
                // open.
                if (StringUtil.isEmpty(edit_name.getText().toString().trim())) {
                    ToastUtil.show("请输入备注");
                    return;
                }
                // The result joins the h5url view's text, the trimmed note, and uid= plus the
                // stored id, with no separators: prefix P, note " ab " and id 7 give Pabuid=7.
                onChooseListener.takeName(h5url.getText().toString() + edit_name.getText().toString().trim() + "uid=" + SharedPreferencesUtils.getParam(context, "userId", ""));
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full width overrides the theme's default width, and the window is centered vertically.
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.AnimBottom); //添加动画

    }

    /**
     * Must be set before OK is tapped, because the handler calls it without a check.
     */
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public interface OnChooseListener {
        void takeName(String name);
    }
}
