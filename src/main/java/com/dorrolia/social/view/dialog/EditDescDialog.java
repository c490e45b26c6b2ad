/*
 * Shows a full-screen dialog for editing a short text. The text is prefilled from the name given
 * to the three-argument constructor, and a live character counter reads against 50. The layout is
 * built in onCreate through initView, so every view field stays null until the dialog is first
 * shown. Confirm trims the text, rejects blank input with a toast, hands the result to the
 * registered OnChooseListener and closes, while the close icon only dismisses.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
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

public class EditDescDialog extends Dialog {
    private Context context;
    private View mMenuView;
    private OnChooseListener onChooseListener;
    private TextView tv_num, tv_confirm;
    private EditText edit_content;
    private ImageView iv_delete;
    private RelativeLayout rl_remarks;
    /**
     * Initial text. It is null after the one-argument constructor, and then the edit field and
     * counter keep whatever the layout gives them.
     */
    private String name;

    public EditDescDialog(Context context) {
        super(context);
        this.context = context;

    }

    public EditDescDialog(Context context, int theme, String name) {
        super(context, theme);
        this.context = context;
        this.name = name;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected EditDescDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener listener) {
        super(context, cancelable, listener);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        mMenuView = inflater.inflate(R.layout.dialog_edit_desc, null);
        setContentView(mMenuView);
        setCanceledOnTouchOutside(true);
        tv_num = mMenuView.findViewById(R.id.tv_num);
        tv_confirm = mMenuView.findViewById(R.id.tv_confirm);
        edit_content = mMenuView.findViewById(R.id.edit_content);
        iv_delete = mMenuView.findViewById(R.id.iv_delete);
        rl_remarks = mMenuView.findViewById(R.id.rl_remarks);
        // The counter is set by hand here because the TextWatcher is attached further down, so
        // this setText never reaches it. Example: a 12-character name shows "12/50" with the
        // cursor at 12, while a 60-character name shows "60/50" with the cursor placed at 50.
        if (!StringUtil.isEmpty(name)) {
            edit_content.setText(name);
            tv_num.setText(name.length() + "/50");
            if (name.length()<50){
                edit_content.setSelection(name.length());
            }else{
                edit_content.setSelection(50);
            }
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so it shows a toast and
                // leaves the dialog open. The listener receives the trimmed text, and it must
                // already be set because it is called without a null check.
                if (StringUtil.isEmpty(edit_content.getText().toString().trim())) {
                    ToastUtil.show("请输入简介");
                    return;
                }
                onChooseListener.takeName(edit_content.getText().toString().trim());
                dismiss();
            }
        });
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
                // Counts the untrimmed length, so leading and trailing spaces add to the shown
                // total even though confirm strips them.
                tv_num.setText(s.length() + "/50");
            }
        });

        //5.0版本以上申请透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up the window lays out behind a transparent status bar and is
            // stretched to match the screen in both width and height. Older versions only get the
            // translucent-status flag and keep the default window size.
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
     * Stores the receiver of the confirmed text, replacing any earlier one. Call it before the
     * user can press confirm.
     */
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;

    }

    public interface OnChooseListener {
        void takeName(String name);

    }

}
