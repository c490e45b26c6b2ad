/*
 * Centered prompt that shows text supplied by the caller. On confirm it passes the stored type
 * back to a listener, records a vipClick analytics event and closes; the close icon only
 * dismisses. type and content come from the four-argument constructor and are applied in onCreate,
 * so they are fixed once the dialog has been shown. The listener must be set before confirm is
 * tapped.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.umeng.analytics.MobclickAgent;

public class VipDialog extends Dialog {
    private Context context;
    private View mMenuView;
    private TextView tv_content, tv_confirm;
    private LinearLayout lay;
    private ImageView iv_close;//关闭

    private int type;
    private OnChooseListener onChooseListener;
    private String content;

    public VipDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * content is shown unchanged in tv_content. type is not interpreted here and is only passed
     * back to takeConfirm.
     */
    public VipDialog(Context context, int themeResId, int type, String content) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected VipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    private void initView() {
        //填充对话框的布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        lay = view.findViewById(R.id.lay);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_content = view.findViewById(R.id.tv_content);
        iv_close = view.findViewById(R.id.iv_close);

        // Content is applied only here, during creation. This class has no setter for it, so
        // different text needs a new dialog.
        tv_content.setText(content);

        //取消按钮
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipDialog.this.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first, then the analytics event is logged, then the dialog is
                // dismissed. The event label is always the fixed sign-up-count-used-up text,
                // whatever the type.
                onChooseListener.takeConfirm(type);
                MobclickAgent.onEvent(getContext(), "vipClick", "报名次数用完");
                VipDialog.this.dismiss();
            }
        });

        //获取对话框所在的窗体
        Window dialogWindow = getWindow();
        //获取窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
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
