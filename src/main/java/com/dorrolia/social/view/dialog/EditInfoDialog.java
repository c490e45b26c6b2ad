/*
 * Shows a full-screen dialog that edits one text value. The caller supplies the title, the initial
 * value and a maximum length, and that length drives both a live counter and a hard input cap.
 * Views are created in onCreate via initView. Confirm trims the text, rejects blank input with a
 * toast, passes the result to OnChooseListener.takeName and closes. The close icon calls
 * OnChooseListener.diss before dismissing, so a listener must be registered before either button
 * is pressed.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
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

public class EditInfoDialog extends Dialog {
    private Context context;
    private View mMenuView;
    private OnChooseListener onChooseListener;
    private TextView tv_title,tv_num, tv_confirm;
    private EditText edit_content;
    private ImageView iv_delete;
    private RelativeLayout rl_remarks;
    private String name;
    /**
     * Title text shown in tv_title. It is applied even when null.
     */
    private String editNema;
    /**
     * Maximum length. It is the counter's denominator and the LengthFilter cap, and a value of 0
     * makes the filter reject every typed character.
     */
    private int editlength;

    public EditInfoDialog(Context context) {
        super(context);
        this.context = context;

    }

    public EditInfoDialog(Context context, int theme, String name,String editNema, int editlength) {
        super(context, theme);
        this.context = context;
        this.name = name;
        this.editNema = editNema;
        this.editlength = editlength;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected EditInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener listener) {
        super(context, cancelable, listener);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        mMenuView = inflater.inflate(R.layout.dialog_edit_info, null);
        setContentView(mMenuView);
        setCanceledOnTouchOutside(true);
        tv_num = mMenuView.findViewById(R.id.tv_num);
        tv_confirm = mMenuView.findViewById(R.id.tv_confirm);
        edit_content = mMenuView.findViewById(R.id.edit_content);
        iv_delete = mMenuView.findViewById(R.id.iv_delete);
        rl_remarks = mMenuView.findViewById(R.id.rl_remarks);
        tv_title = mMenuView.findViewById(R.id.tv_title);
        tv_title.setText(editNema);
        // The counter is set manually because the TextWatcher is added later, so this setText does
        // not trigger it. Example: name "Alice" with editlength 20 shows "5/20" and puts the
        // cursor at 5.
        if (!StringUtil.isEmpty(name)) {
            edit_content.setText(name);
            tv_num.setText(name.length() + "/"+editlength);
            edit_content.setSelection(name.length());
        }
        // Installed after the initial text is set. Later typing or pasting that would exceed
        // editlength is shortened to fit.
        edit_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editlength)});
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, so it toasts and keeps the dialog open.
                // Otherwise the trimmed text goes to the listener.
                if (StringUtil.isEmpty(edit_content.getText().toString().trim())) {
                    ToastUtil.show("请输入");
                    return;
                }
                onChooseListener.takeName(edit_content.getText().toString().trim());
                dismiss();
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this icon reports closing through diss. Touching outside the dialog cancels
                // it without calling diss or takeName, because that path never reaches this
                // handler.
                onChooseListener.diss();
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
                // Uses the raw length, so spaces count even though confirm trims them.
                tv_num.setText(s.length() + "/"+editlength);
            }
        });

        //5.0版本以上申请透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up the window draws behind a transparent status bar and is sized to
            // match the screen in both directions. Lower versions only add the translucent-status
            // flag.
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            WindowManager.LayoutParams wl = this.getWindow().getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(wl);
        } else {//低于5.0版本设置透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Replaces any previous listener. Both buttons dereference it, so set it before showing.
     */
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;

    }

    public interface OnChooseListener {
        void takeName(String name);
        void diss();

    }

}
