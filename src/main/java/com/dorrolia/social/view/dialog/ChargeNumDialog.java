/*
 * Shows a full-width dialog pinned to the top of the screen where the user types an amount, sees a
 * live price for it and submits it. status picks the mode. A value of 1 changes the title and hint
 * and prices the amount one to one; any other value prices it at a tenth. On submit, status 0 also
 * requires a multiple of 10. A text watcher refreshes tv_money on each edit, and two links open
 * agreement pages in H5Activity. Confirm passes the whole number to OnChooseListener.updateIt and
 * does not close the dialog.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.H5Activity;
import com.dorrolia.social.util.CashierInputFilter;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;

public class ChargeNumDialog extends Dialog {

    private Context context;
    /**
     * Compared against 1 for the title, hint and price, and against 0 for the multiple-of-10 rule
     * on submit.
     */
    private int status;
    //0代币1余额
    private ImageView iv_close;
    private LinearLayout lay;
    private TextView tv_confirm;
    private TextView tv_title;
    private EditText edit_money;
    private TextView tv_money;
    private TextView tv_serve;
    private TextView tv_serve_yb;

    private View mMenuView;

    private OnChooseListener onChooseListener;

    public interface OnChooseListener {
        void updateIt(int num);
    }

    public ChargeNumDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ChargeNumDialog(Context context, int themeResId, int status) {
        super(context, themeResId);
        this.context = context;
        this.status = status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected ChargeNumDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {

        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_charge_num, null);

        setContentView(view);

        setCanceledOnTouchOutside(true);

        lay = (LinearLayout) view.findViewById(R.id.lay);

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        edit_money = (EditText) view.findViewById(R.id.edit_money);
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        tv_serve = (TextView) view.findViewById(R.id.tv_serve);
        tv_serve_yb = (TextView) view.findViewById(R.id.tv_serve_yb);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        if (status == 1) {
            tv_title.setText("余额充值");
            edit_money.setHint("自定义数量");
        }
        // The filter acts on each edit before the text changes, so the watcher below only sees
        // text it let through.
        edit_money.setFilters(new InputFilter[]{new CashierInputFilter()});

        edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Price preview. With status 1, "50" shows ￥50.0; otherwise "50" divided by 10
                // shows ￥5.0. The double is joined as Java prints it, so it has no fixed
                // two-decimal format, unlike the ￥0.00 shown for empty text.
                if (s.length() > 0){
                    if (status == 1) {
                        tv_money.setText("￥" + Double.parseDouble(s.toString()));
                    } else {
                        tv_money.setText("￥" + Double.parseDouble(s.toString()) / 10);
                    }
                }else {
                    tv_money.setText("￥0.00");
                }
            }
        });

        //关闭弹窗
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //打开协议页面
        tv_serve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the page launch when FastCilckOneUtil.isFastClick returns true.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // Passes the agreement page address in the "url" extra; the two links differ only
                // in their id parameter.
                context.startActivity(new Intent(context, H5Activity.class).putExtra("url",
                        "https://h5.agreements.example/common/userAgreement?id=6"));
            }
        });

        //打开协议页面
        tv_serve_yb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                context.startActivity(new Intent(context, H5Activity.class).putExtra("url",
                        "https://h5.agreements.example/common/userAgreement?id=9"));
            }
        });
        //支付
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text or a value that parses to 0 shows the enter-amount toast. Example
                // with status 0: "25" fails 25 % 10 and shows the multiple-of-10 toast, while "30"
                // calls updateIt(30). With status 1, any non-zero value goes through.
                if (!StringUtil.isEmpty(edit_money.getText().toString()) && Integer.parseInt(edit_money.getText().toString()) != 0) {
                    if (status == 0) {
                        if (Integer.parseInt(edit_money.getText().toString()) % 10 != 0) {
                            ToastUtil.show("请输入10的倍数");
                        } else {
                            // The dialog stays open after updateIt. It closes only through
                            // iv_close, an outside tap, the back key or a dismiss from the caller.
                            onChooseListener.updateIt(Integer.parseInt(edit_money.getText().toString()));
                        }
                    } else {
                        onChooseListener.updateIt(Integer.parseInt(edit_money.getText().toString()));
                    }
                } else {
                    ToastUtil.show("请输入数量");
                }
            }
        });

        // Full screen width, pinned to the top edge, with the AnimBottom window animation.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.gravity = Gravity.TOP;
        dialogWindow.setAttributes(lp);

        dialogWindow.setWindowAnimations(R.style.AnimBottom);

    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

}
