/*
 * Shows a comment input sheet at the bottom of the screen, with a live length counter, a send
 * button and several ways to close. The constructor builds every view at once through init and
 * setLayout, so setMaxNumber and setHint can be called right after construction. The send button
 * passes trimmed text to OnTextSendListener.onTextSend. Keyboard Done, the Send action, the back
 * key, taps on either layout and the keyboard being hidden all route through the overridden
 * dismiss. That dismiss clears any typed text, restores the default hint, reports it through
 * onTextDown and then calls the listener's dismiss.
 */
package com.dorrolia.social.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.dorrolia.social.R;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;

public class InputTextMsgDialog extends AppCompatDialog {

    private EditText messageTextView;
    private RelativeLayout rlDlg;
    private InputMethodManager imm;
    private OnTextSendListener mOnTextSendListener;
    private Context mContext;
    private String content;
    private String spec;
    private TextView tvNumber;
    private int type;
    private TextView tv_confirm;
    /**
     * Upper bound on comment length, used by the counter text and by both the send and Done
     * checks; it is 1000 unless setMaxNumber changes it.
     */
    private int maxNumber = 1000;
    private String hint = "";

    /**
     * Fields are assigned before init runs because init reads content, spec and hint while
     * building the views.
     */
    public InputTextMsgDialog(Context context, int themeResId, String content, String spec, int type, String hint) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.spec = spec;
        this.type = type;
        this.hint = hint;

        this.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        init();
        setLayout();


    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
        // Resets the counter to 0 of the new limit even if text was prefilled; the watcher
        // rewrites it on the next edit.
        tvNumber.setText("" + 0 + "/" + maxNumber);
    }

    public void setHint(String hint) {
        messageTextView.setHint(hint);
    }

    private void init() {
        setContentView(R.layout.dialog_input_text_msg);
        messageTextView = (EditText) findViewById(R.id.et_input_message);
        tvNumber = (TextView) findViewById(R.id.tv_test);
        if(!StringUtil.isEmpty(hint)){
            messageTextView.setHint(hint);
        }

        // Prefilled content is skipped when it is empty or equals the default hint string, so the
        // placeholder never becomes real text; for example, content "abc" with the default limit
        // shows abc and 3/1000.
        if (!"来点有爱的评论吧…".equals(content) && !StringUtil.isEmpty(content)) {
            messageTextView.setText(content);
            tvNumber.setText("" + content.length() + "/" + maxNumber);
        }
        LinearLayout rlInputDlg = (LinearLayout) this.findViewById(R.id.rl_inputdlg_view);
        messageTextView.requestFocus();
        messageTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters including spaces, while the send button checks the trimmed
                // length, so with a limit of 10 the text "  abcdefghij  " shows 14/10 yet is
                // accepted.
                tvNumber.setText("" + s.length() + "/" + maxNumber);
            }
        });
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        tv_confirm = (TextView) this.findViewById(R.id.tv_confirm);

        tv_confirm.setText(spec);
        if (commentTag == 3) {
            tv_confirm.setVisibility(View.GONE);
        } else {
            tv_confirm.setVisibility(View.VISIBLE);
        }
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input made only of whitespace counts as empty and
                // gets the prompt toast instead of being sent; the dialog stays open after
                // sending.
                String trim = messageTextView.getText().toString().trim();
                if(trim.length()>maxNumber){
                        Toast.makeText(mContext, "超过最大字数限制" + maxNumber, Toast.LENGTH_LONG).show();
                    return;
                }
                if (!TextUtils.isEmpty(trim)) {
                    mOnTextSendListener.onTextSend(trim);
                } else {
                    ToastUtil.show("请输入评论内容");
                }
            }
        });

        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Send action closes the dialog and returns false so the editor still runs its
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputTextMsgDialog.this.dismiss();
                    return false;
                }
                // Done closes the dialog only when there is text within the limit. It never calls
                // onTextSend, and the overridden dismiss then clears what was typed.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == KeyEvent.KEYCODE_ENTER) {
                    if (messageTextView.getText().length() > maxNumber) {
                        Toast.makeText(mContext, "超过最大字数限制", Toast.LENGTH_LONG).show();
                        return true;
                    }

                    if (messageTextView.getText().length() > 0){
                        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                        InputTextMsgDialog.this.dismiss();
                    } else {
                        Toast.makeText(mContext, "请输入评论内容", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
                return false;
            }
        });


        messageTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                return false;
            }
        });
        rlDlg = (RelativeLayout) this.findViewById(R.id.rl_outside_view);
        //点击非评论区域关闭对话框
        rlDlg.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getId() != R.id.rl_inputdlg_view) {
                    dismiss();
                }
            }
        });
        // Detects the keyboard being hidden: diff is the root view height minus the bottom of the
        // visible frame. With a root of 2000 and a keyboard pushing the visible bottom to 1200,
        // diff is 800. When the keyboard closes, the bottom returns to 2000 and diff becomes 0
        // while mLastDiff is still 800, so the dialog dismisses.
        rlInputDlg.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int diff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                if (diff <= 0 && mLastDiff > 0) {
                    InputTextMsgDialog.this.dismiss();
                }
                mLastDiff = diff;
            }
        });
        rlInputDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                InputTextMsgDialog.this.dismiss();
            }
        });

        // Dismisses on the first back press only, ignoring repeats, and returns false so the
        // dialog's own back handling also runs.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    InputTextMsgDialog.this.dismiss();
                }
                return false;
            }
        });
    }


    /**
     * Last keyboard height seen by the layout listener. dismiss resets it to 0 so that a fresh
     * show, whose first layout may see a diff of 0, does not close the dialog at once.
     */
    private int mLastDiff = 0;
    private int commentTag;

    /**
     * 设置dialog尺寸与属性等
     */
    private void setLayout() {

        // Bottom gravity with full width and wrapped height makes the dialog a sheet across the
        // bottom, and SOFT_INPUT_STATE_VISIBLE asks for the keyboard when it shows.
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p); // 设置生效
        setCancelable(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void setmOnTextSendListener(OnTextSendListener listener) {
        mOnTextSendListener = listener;
    }

    /**
     * onTextSend gets trimmed text from the send button, onTextDown gets the default hint after
     * dismiss clears the text, and dismiss is called on every close once a listener is set.
     */
    public interface OnTextSendListener {
        void onTextSend(String msg);

        void onTextDown(String msg);//改变hint内容

        void dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mLastDiff = 0;
        // The text is cleared, and onTextDown called, only when something was typed; the
        // listener's dismiss runs on every close as long as a listener is set.
        if (mOnTextSendListener != null) {
            if (messageTextView.getText().toString().length() > 0) {
                messageTextView.setText("");
                messageTextView.setHint("来点有爱的评论吧…");
                mOnTextSendListener.onTextDown("来点有爱的评论吧…");
            }
            mOnTextSendListener.dismiss();
        }

    }

    @Override
    public void show() {


        super.show();

    }


}
