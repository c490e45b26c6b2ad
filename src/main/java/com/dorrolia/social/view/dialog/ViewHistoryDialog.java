/*
 * Bottom sheet showing one privacy switch with its current state. With type 1 it is the switch for
 * being recommended to people who may know you; with any other type it is the browsing-history
 * switch. Tapping the switch flips status between 1 and 0, updates the icon, reports the new value
 * through OnChooseListener and closes the sheet; ll_close only closes it. status and type come
 * from the four-argument constructor and set the initial icon and texts in onCreate. The listener
 * must be set before the switch is tapped.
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

public class ViewHistoryDialog extends Dialog {
    private Context context;
    private View mMenuView;
    private LinearLayout ll_close;//取消
    private TextView tv_title,tv_content,tv_spec;
    private ImageView iv_status,iv_header;
    private OnChooseListener onChooseListener;
    private int status;
    private int type;

    public ViewHistoryDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * status sets the initial switch icon and type chooses which texts are shown. Both are read
     * only once, when onCreate builds the views.
     */
    public ViewHistoryDialog(Context context, int themeResId,int status,int type) {
        super(context, themeResId);
        this.context = context;
        this.status=status;
        this.type=type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected ViewHistoryDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private LinearLayout lay;

    private void initView() {
        //填充对话框的布局
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_history_status, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        lay = view.findViewById(R.id.lay);
        tv_title = view.findViewById(R.id.tv_title);
        iv_status= view.findViewById(R.id.iv_status);
        iv_header= view.findViewById(R.id.iv_header);
        ll_close = view.findViewById(R.id.ll_close);
        tv_spec = view.findViewById(R.id.tv_spec);
        tv_content = view.findViewById(R.id.tv_content);


        // Only 1 shows the closed switch; 0, negative numbers and every other value show the open
        // switch.
        if(status==1){
            iv_status.setBackgroundResource(R.drawable.icon_switch_close);
        }else{
            iv_status.setBackgroundResource(R.drawable.icon_switch_open);
        }


        // Only type 1 sets tv_content. For other types tv_content keeps whatever text the layout
        // gives it, and tv_title is never changed here.
        if(type==1){
            iv_header.setBackgroundResource(R.drawable.icon_tui_jian_dialog);
            tv_spec.setText("推荐给可能认识的人");
            tv_content.setText("关闭后，不会因为你们可能认识，或对方通讯录中储存了你的手机号码，而把你推荐给对方");
        }else{
            iv_header.setBackgroundResource(R.drawable.icon_history_dialog);
            tv_spec.setText("浏览记录");
        }


        //取消按钮
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //销毁弹出框
                ViewHistoryDialog.this.dismiss();

            }
        });

        //开关按钮：切换状态后通知监听并关闭弹出框
        iv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is binary: 1 becomes 0 and any other value becomes 1. For example,
                // starting from 2, the listener receives 1.
                if(status==1){
                    status=0;
                    iv_status.setBackgroundResource(R.drawable.icon_switch_open);
                }else{
                    status=1;
                    iv_status.setBackgroundResource(R.drawable.icon_switch_close);
                }

                // The listener receives the new value, not the old one, and the sheet closes right
                // after.
                onChooseListener.updateIt(status);
                ViewHistoryDialog.this.dismiss();
            }
        });


        //获取对话框所在的窗体
        Window dialogWindow = getWindow();
        //获取窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width with bottom gravity makes this a bottom sheet, in line with the AnimBottom
        // animation.
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;//设置对话框底部显示

        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);

    }

    //自定义dialog的确定和取消的接口监听
    public interface OnChooseListener{
        void updateIt(int status);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener){
        this.onChooseListener=onChooseListener;
    }


}
