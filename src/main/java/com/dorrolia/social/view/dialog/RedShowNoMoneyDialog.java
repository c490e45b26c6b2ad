/*
 * Shows a centered dialog with a header image, a name and a text message, built from a layout when
 * the dialog is first created. Name, header and content are set only by the five-argument
 * constructor; the other constructors leave them null. Tapping the close image dismisses the
 * dialog, while tapping ll_check calls the listener's open() and then dismisses it. For that
 * reason, setOnChooseListener must be called before the user taps ll_check.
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
import com.dorrolia.social.util.ImageLoadUtil;

public class RedShowNoMoneyDialog extends Dialog {
    private Context context;
    private View mMenuView;
    private ImageView iv_header;
    private ImageView iv_close;
    private TextView tv_name;
    private TextView tv_content;


    private LinearLayout ll_check;

    private String name;
    private String header;
    private String content;

    public RedShowNoMoneyDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only this constructor stores name, header and content, and it passes the theme on to Dialog.
     */
    public RedShowNoMoneyDialog(Context context,
                                int theme,
                                String name,
                                String header,
                                String content) {
        super(context, theme);
        this.context = context;
        this.name = name;
        this.header = header;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are built here, once, when the dialog is first created.
        initView();
    }

    protected RedShowNoMoneyDialog(Context context, boolean cancelable, OnCancelListener cancel) {
        super(context, cancelable, cancel);
        this.context = context;
    }

    /**
     * Inflates the layout, fills in the text and image, wires both click listeners, and then sizes
     * and animates the window.
     */
    private void initView() {
        //获取自定义布局
        mMenuView = LayoutInflater.from(context).inflate(R.layout.popwin_red_show_no_money, null);
        //设置主页面
        this.setContentView(mMenuView);//这行代码是将布局显示到dialog上面
        //设置点击外部可以取消dialog
        this.setCanceledOnTouchOutside(true);

        //获取控件
        ll_check = mMenuView.findViewById(R.id.ll_check);
        iv_header = mMenuView.findViewById(R.id.iv_header);
        iv_close = mMenuView.findViewById(R.id.iv_close);
        tv_name = mMenuView.findViewById(R.id.tv_name);
        tv_content = mMenuView.findViewById(R.id.tv_content);

        //设置值
        tv_name.setText(name+"");
        // Joining with an empty string turns a null value into the text "null" rather than
        // throwing.
        tv_content.setText(content+"");

        //加载图像
        ImageLoadUtil.showImgWithDefaultHeader(iv_header,header);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedShowNoMoneyDialog.this.dismiss();
            }
        });
        // 点击拆开
        ll_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still showing.
                onChooseListener.open();
                dismiss();
            }
        });

        // 设置display大小和动画
        Window dialogWindow = this.getWindow();
        // The changed attributes take effect only when written back with setAttributes, which
        // gives a full-width, centered window.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);

    }

    /**
     * Callback run when the user taps ll_check.
     */
    public interface OnChooseListener{
        void open();
    }
    private OnChooseListener onChooseListener;
    public void setOnChooseListener(OnChooseListener onChooseListener){
        this.onChooseListener = onChooseListener;
    }
}
