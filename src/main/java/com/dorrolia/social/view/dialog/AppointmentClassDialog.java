/*
 * Shows a full-width dialog pinned to the top of the screen in which the user picks one of three
 * tabs (tv_jl, tv_hp, tv_mcf) and checks any number of list entries, then hands both choices back.
 * The constructor supplies the title, the class label, the starting tab index and the list, and
 * onCreate builds the view from them. Tab taps rewrite tvClasstype and recolour the tabs. List
 * taps flip check flags on the list items in place. Confirm passes tvClasstype and that same list
 * to the OnChooseListener and then dismisses.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.AppointmentClassDialogAdapter;
import com.dorrolia.social.bean.ServerItemBean;
import com.tencent.liteav.demo.beauty.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class AppointmentClassDialog extends Dialog {

    private Context context;
    private String tvTitle;

    private TextView tv01;
    private TextView tv02;
    private TextView tv03;
    private TextView tv04;

    private String tvClass;
    /**
     * Index of the highlighted tab: 0 for tv_jl, 1 for tv_hp, 2 for tv_mcf. Any other value leaves
     * all three tabs in their layout colours. Tab taps overwrite it, and confirm reports its
     * latest value.
     */
    private int tvClasstype;
    /**
     * Starts empty, so the one-argument constructor gives an empty list. The full constructor
     * stores the caller's list reference instead, so check changes land on the caller's item
     * objects even when the dialog closes without confirming.
     */
    private List<ServerItemBean.DataBean> classList = new ArrayList<>();

    private View mMenuView;

    private OnChooseListener onChooseListener;

    public interface OnChooseListener {
        void doFinish(int classType,List<ServerItemBean.DataBean> list);
    }

    public AppointmentClassDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Everything stored here is read only in onCreate, so these values must be supplied before the
     * dialog is first shown.
     */
    public AppointmentClassDialog(Context context, int themeResId, String tvTitle,String tvClass, int tvClasstype,List<ServerItemBean.DataBean> classList) {
        super(context, themeResId);
        this.context = context;
        this.tvTitle = tvTitle;
        this.tvClass = tvClass;
        this.tvClasstype = tvClasstype;
        this.classList = classList;
    }

    protected AppointmentClassDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        // 获取Dialog布局
        setContentView(LayoutInflater.from(context).inflate(R.layout.popwin_appointment_class, null));

        // Outside taps are ignored, so the dialog closes through ll_back, tv_class, tv_qx, tv_qd
        // or the system back key.
        setCanceledOnTouchOutside(false);

        RelativeLayout rl_title = findViewById(R.id.rl_title);

        LinearLayout ll_back = findViewById(R.id.ll_back);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_class = findViewById(R.id.tv_class);
        TextView tv_jl = findViewById(R.id.tv_jl);
        TextView tv_hp = findViewById(R.id.tv_hp);
        TextView tv_mcf = findViewById(R.id.tv_mcf);
        TextView tv_qx = findViewById(R.id.tv_qx);
        TextView tv_qd = findViewById(R.id.tv_qd);

        RecyclerView rv = findViewById(R.id.recycle_popwin);

        tv_title.setText(tvTitle);
        tv_class.setText(tvClass);

        // Gives the starting tab R.color.main and the other two text_7E7682, the same scheme the
        // tab click handlers below apply.
        switch (tvClasstype){
            case 0:
                tv_jl.setTextColor(ResourceUtils.getResources().getColor(R.color.main));
                tv_hp.setTextColor(ResourceUtils.getResources().getColor(R.color.text_7E7682));
                tv_mcf.setTextColor(ResourceUtils.getResources().getColor(R.color.text_7E7682));
                break;
            case 1:
                tv_jl.setTextColor(ResourceUtils.getResources().getColor(R.color.text_7E7682));
                tv_hp.setTextColor(ResourceUtils.getResources().getColor(R.color.main));
                tv_mcf.setTextColor(ResourceUtils.getResources().getColor(R.color.text_7E7682));
                break;
            case 2:
                tv_jl.setTextColor(ResourceUtils.getResources().getColor(R.color.text_7E7682));
                tv_hp.setTextColor(ResourceUtils.getResources().getColor(R.color.text_7E7682));
                tv_mcf.setTextColor(ResourceUtils.getResources().getColor(R.color.main));
                break;
        }


        AppointmentClassDialogAdapter adapter =
                new AppointmentClassDialogAdapter(R.layout.dialog_appointment_class, classList);
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view,  int position) {

                // Flips the tapped item first, so the two checks below read its new state.
                classList.get(position).setCheck(!classList.get(position).isCheck());

                // Checking the item named "全部" checks every item, itself included.
                if (classList.get(position).getItemName().equals("全部") && classList.get(position).isCheck()){
                    for (int i = 0; i < classList.size(); i++) {
                        classList.get(i).setCheck(true);
                    }
                }

                // Unchecking that item clears every item.
                if (classList.get(position).getItemName().equals("全部") && !classList.get(position).isCheck()){
                    for (int i = 0; i < classList.size(); i++) {
                        classList.get(i).setCheck(false);
                    }
                }

                // Any unchecked item clears index 0, which assumes the "全部" entry sits first.
                // Example with [全部, A, B] all checked: tapping A unchecks A, this loop finds A
                // false and unchecks index 0, leaving [false, false, true]. Checking A and B again
                // one by one does not turn index 0 back on.
                for (int i = 0; i < classList.size(); i++) {
                    if (!classList.get(i).isCheck()){
                        classList.get(0).setCheck(false);
                    }
                }

                // Redraws every row, because a single tap can change any number of items.
                adapter.notifyDataSetChanged();
            }
        });


        tv_jl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tvClasstype = 0;

                tv_jl.setTextColor(ResourceUtils.getResources().getColor(R.color.main));
                tv_hp.setTextColor(ResourceUtils.getResources().getColor(R.color.text_7E7682));
                tv_mcf.setTextColor(ResourceUtils.getResources().getColor(R.color.text_7E7682));

            }
        });

        tv_hp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tvClasstype = 1;

                tv_jl.setTextColor(ResourceUtils.getResources().getColor(R.color.text_7E7682));
                tv_hp.setTextColor(ResourceUtils.getResources().getColor(R.color.main));
                tv_mcf.setTextColor(ResourceUtils.getResources().getColor(R.color.text_7E7682));
            }
        });

        tv_mcf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tvClasstype = 2;

                tv_jl.setTextColor(ResourceUtils.getResources().getColor(R.color.text_7E7682));
                tv_hp.setTextColor(ResourceUtils.getResources().getColor(R.color.text_7E7682));
                tv_mcf.setTextColor(ResourceUtils.getResources().getColor(R.color.main));

            }
        });

        // Tapping the class label closes the dialog like cancel, without reporting anything.
        tv_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reports before dismissing. The listener gets the list object passed to the
                // constructor, with its flags as the taps above left them.
                onChooseListener.doFinish(tvClasstype,classList);
                dismiss();
            }
        });


        // Applied after setContentView so it affects the shown window: width matches the screen
        // and gravity pins the window to the top edge.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.gravity = Gravity.TOP;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Must be called before confirm is tapped, because the confirm handler calls the listener
     * directly.
     */
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

}
