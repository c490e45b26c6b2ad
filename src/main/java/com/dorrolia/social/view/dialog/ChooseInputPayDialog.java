/*
 * Shows a centered payment dialog whose body depends on an integer type chosen by the caller. Type
 * 1 shows the code-entry view and hides the confirm button, types 2 and 3 do the reverse, and each
 * type sets its own label beside the amount. initView builds the view lookups and listeners during
 * onCreate, so refreshUi and the click handlers work only after the dialog has been created. A tap
 * on the pay-type row hands control back through OnChooseListener.chooseType, and the caller can
 * then call refreshUi with a new type; a finished code is kept in password.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.VerificationCodeInputView;

public class ChooseInputPayDialog extends Dialog {

    private Context context;
    private View mMenuView;
    private LinearLayout lay;
    private ImageView iv_close;
    private LinearLayout ll_pay_type;
    private ImageView iv_type;
    private TextView tv_type;
    private TextView tv_money;
    private TextView tv_confirm;
    /**
     * Payment kind picked by the caller. The switches handle only 1, 2 and 3; any other value,
     * including the default 0 from the one-argument constructor, leaves the layout's own label and
     * visibility untouched.
     */
    private int type;
    /**
     * Last complete code from vciv_code2, written by onComplete; it starts empty and is not
     * cleared when the type changes.
     */
    private String password = "";
    private String money = "";
    private VerificationCodeInputView vciv_code2;

    public ChooseInputPayDialog(Context context) {
        super(context);

        this.context = context;
    }

    /**
     * type and money are only stored here and are read later in initView, so they must be set
     * before show triggers onCreate.
     */
    public ChooseInputPayDialog(Context context , int theme, int type , String money) {
        super(context,theme);

        this.context = context;
        this.type = type;
        this.money = money;
    }

    protected ChooseInputPayDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Caller's callback: chooseType fires when the pay-type row is tapped, and takeConfirm takes
     * the entered code.
     */
    public interface OnChooseListener {
        void chooseType();

        void takeConfirm(String password);
    }

    private void initView() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_input_pay, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        lay = (LinearLayout) view.findViewById(R.id.lay);
        ll_pay_type = (LinearLayout) view.findViewById(R.id.ll_pay_type);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_type = (ImageView) view.findViewById(R.id.iv_type);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        vciv_code2 = (VerificationCodeInputView) view.findViewById(R.id.vciv_code2);

        // money is shown exactly as the caller passed it, with no formatting.
        tv_money.setText(money);

        switch (type) {

            case 1:

                tv_type.setText("余额");
                vciv_code2.setVisibility(View.VISIBLE);
                tv_confirm.setVisibility(View.GONE);
                break;

            case 2:
                tv_type.setText("微信");
                vciv_code2.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_type.setText("银行卡");
                vciv_code2.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.VISIBLE);
                break;

        }

        ll_pay_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is called with no null check, so setOnChooseListener must run
                // before the row can be tapped.
                onChooseListener.chooseType();
            }
        });

        vciv_code2.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String content) {

                // Only the finished code is kept; onInput below ignores partial entry.
                password = content;
            }

            @Override
            public void onInput() {

            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only types 2 and 3 are handled, which are the types that make the confirm button
                // visible; type 1 hides it.
                switch (type) {

                    case 2:
                        ToastUtil.show("微信");
                        break;
                    case 3:
                        ToastUtil.show("银行卡");
                        break;

                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;

        window.setAttributes(wl);
        window.setWindowAnimations(R.style.AnimBottom);
        // ADJUST_NOTHING keeps the window from resizing or moving when the keyboard opens for code
        // entry.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    private OnChooseListener onChooseListener;

    public void setOnChooseListener(OnChooseListener onChooseListener) {

        this.onChooseListener = onChooseListener;
    }

    /**
     * The parameter shadows the field, so the type field read by the confirm handler stays as
     * given to the constructor. The views are null until onCreate has run, so call this only after
     * the dialog is shown.
     */
    public void refreshUi(int type) {

        switch (type) {

            case 1:

                tv_type.setText("余额");
                vciv_code2.setVisibility(View.VISIBLE);
                tv_confirm.setVisibility(View.GONE);
                break;

            case 2:
                tv_type.setText("微信");
                vciv_code2.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_type.setText("银行卡");
                vciv_code2.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.VISIBLE);
                break;

        }

    }
}
