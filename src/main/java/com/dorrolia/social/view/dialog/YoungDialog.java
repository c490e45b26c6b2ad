/*
 * Centered notice with two buttons, where the confirm button depends on type. For type 1, confirm
 * is labelled as a change-password action and forwards to the listener. For any other type it is
 * an acknowledgement that only closes. The enter button reports type through takeEnter and closes
 * for every type. type is fixed by the constructor and read in onCreate, and a listener must be
 * set before either button that forwards is tapped.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrolia.social.R;

public class YoungDialog extends Dialog {
    private Context context;
    private View mMenuView;
    private TextView tv_enter, tv_confirm;//确定
    private LinearLayout lay;

    private int type;
    private OnChooseListener onChooseListener;

    public YoungDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * type decides the confirm button's label and behaviour. The one-argument constructor leaves
     * it at 0, which gives the acknowledgement form.
     */
    public YoungDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.context = context;
        this.type = type;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected YoungDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        //填充对话框的布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_young, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        lay = view.findViewById(R.id.lay);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_enter = view.findViewById(R.id.tv_enter);

        // Type 1 labels confirm as changing the password; any other value, including 0, labels it
        // as an acknowledgement.
        if (type == 1) {//修改密码
            tv_confirm.setText("修改密码");
        } else {
            tv_confirm.setText("我知道了");
        }

        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enter forwards the type for every type and then closes.
                onChooseListener.takeEnter(type);
                YoungDialog.this.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the type 1 branch the dialog is not dismissed, so it stays open until the
                // listener code or the user closes it.
                if (type == 1) {//修改密码
                    onChooseListener.takeConfirm(type);
                } else {
                    YoungDialog.this.dismiss();
                }
            }
        });

        //获取对话框所在的窗体
        Window dialogWindow = getWindow();
        //获取窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window keeps its default size and is centered; ADJUST_NOTHING stops a keyboard from
        // resizing or panning it.
        lp.gravity = Gravity.CENTER;//设置对话框居中显示

        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

    }

    //自定义dialog的确定和取消的接口监听
    public interface OnChooseListener {

        void takeConfirm(int type);

        void takeEnter(int type);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

}
