/*
 * Shows a dialog pinned to the top of the screen. It lists the day entries in classList01 and lets
 * the user check days that adjoin an already checked day. On confirm, it reports the first checked
 * entry's name01 and the number of checked entries through OnChooseListener. When the dialog is
 * created, each booked day in data is reformatted through TimeUtil, and every classList01 entry
 * whose name equals it is flagged with setIsyuyue(true). The click handler keeps its own state in
 * firstClick: the first tap toggles any item, and later taps toggle only next to a checked
 * neighbour.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.adapter.ChooseServerDayDialogAdapter;
import com.dorrolia.social.bean.AppointmentClassBean;
import com.dorrolia.social.bean.PlanTimeBean;
import com.dorrolia.social.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseServerDayDialog extends Dialog {
    private Context context;
    private ImageView iv_del;
    private TextView tv_confirm;
    private ChooseServerDayDialogAdapter chooseServerDayDialogAdapter;
    public ChooseServerDayDialog.OnChooseListener onChooseListener;
    /**
     * True until the first tap. It is set back to true whenever an isolated checked item is
     * unchecked, so the next tap may start a new selection anywhere.
     */
    private  boolean  firstClick=true;
    private String dayData="";
    /**
     * The click handler changes check flags on these entries in place, so the list object passed
     * in by the caller sees the same changes.
     */
    private   List<AppointmentClassBean> classList01=new ArrayList<>();
    /**
     * initView overwrites each entry's day with the reformatted string before comparing it with
     * classList01 names.
     */
    private   List<PlanTimeBean.DataBean> data=new ArrayList<>();
    /**
     * Rebuilt on every confirm from the name01 values of checked entries, in list order.
     */
    private  List<String> classList02=new ArrayList<>();

    public ChooseServerDayDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only this constructor fills classList01 and data; the other constructors leave both as empty
     * lists.
     */
    public ChooseServerDayDialog(@NonNull Context context, int themeResId,List<AppointmentClassBean> classList01,List<PlanTimeBean.DataBean> data) {
        super(context, themeResId);
        this.context = context;
        this.classList01=classList01;
        this.data=data;
    }

    protected ChooseServerDayDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_server_hour, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        if(data.size()>0){
            for(int i=0;i<data.size();i++){
                // The day is turned into a timestamp and formatted back, so the matching below is
                // an exact string comparison against AppointmentClassBean names.
                data.get(i).setDay(TimeUtil.getToday(TimeUtil.dateToStamp01(data.get(i).getDay())));
                for(int j=0;j<classList01.size();j++){
                    // When several data entries have the same day, the same flag is simply set
                    // again.
                    if(classList01.get(j).getName().equals(data.get(i).getDay())){
                        classList01.get(j).setIsyuyue(true);
                    }
                }
            }
        }
        Log.d("debug", "data: "+data);
        iv_del = view.findViewById(R.id.iv_del);
        tv_confirm = view.findViewById(R.id.tv_confirm);

        RecyclerView  recycle01=view.findViewById(R.id.recycle01);
        RecyclerView  recycle02=view.findViewById(R.id.recycle02);
        // Only recycle02 shows items; recycle01 stays hidden.
        recycle01.setVisibility(View.GONE);



        // 第一项初始为未选中
        classList01.get(0).setIscheck(false);

        recycle02.setAdapter(chooseServerDayDialogAdapter = new ChooseServerDayDialogAdapter(context,classList01));
        chooseServerDayDialogAdapter.OnClickListener(new ChooseServerDayDialogAdapter.OnClickListener() {
            @Override
            public void click(int position) {
               // 首次点击直接切换当前项的选中状态
                if(firstClick){
                    firstClick=false;
                     classList01.get(position).setIscheck(!classList01.get(position).isIscheck());
                }else{
                    // Middle positions 1 to 13 check both neighbours. Example: with 3 and 4
                    // checked, tapping 5 checks it because 4 is checked, while tapping 9 does
                    // nothing because neither 8 nor 10 is checked and 9 itself is unchecked.
                    if(position>0&&position<14){
                        // 前一个或后一个已选中时切换当前选中状态
                        if(  classList01.get(position+1).isIscheck()||classList01.get(position-1).isIscheck()){
                            classList01.get(position).setIscheck(!classList01.get(position).isIscheck());
                        }
                        // 前一个和后一个都已选中时当前保持选中
                        if(  classList01.get(position+1).isIscheck()&&classList01.get(position-1).isIscheck()){
                            classList01.get(position).setIscheck(true);
                        }
                        // 前后都未选中且当前已选中时取消选中并重新开始
                        if(!classList01.get(position+1).isIscheck()&&!classList01.get(position-1).isIscheck()&&classList01.get(position).isIscheck()){
                            classList01.get(position).setIscheck(false);
                            firstClick=true;
                        }

                    }
                    // The last position has only a left neighbour. If that neighbour is unchecked,
                    // the only possible change is to uncheck a lone item and restart.
                    if(position==14){
                        // 前一个已选中时切换当前选中状态
                        if(   classList01.get(position-1).isIscheck()){
                            classList01.get(position).setIscheck(!classList01.get(position).isIscheck());
                        }else{
                            if(  classList01.get(position).isIscheck()){
                                classList01.get(position).setIscheck(false);
                                firstClick=true;
                            }
                        }
                    }
                    // The first position has only a right neighbour and follows the same rule as
                    // the last one.
                    if(position==0){
                        if( !classList01.get(position+1).isIscheck()){
                            if(  classList01.get(position).isIscheck()){
                                classList01.get(position).setIscheck(false);
                                firstClick=true;
                            }
                        }else{
                            classList01.get(position).setIscheck(!classList01.get(position).isIscheck());
                        }
                    }

                }
                // The whole list is refreshed after every tap, including taps that changed
                // nothing.
                chooseServerDayDialogAdapter.notifyDataSetChanged();
            }
        });



        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classList02.clear();
                for(int i=0;i<classList01.size();i++){
                    if((classList01.get(i).isIscheck())){
                        classList02.add(classList01.get(i).getName01());
                    }
                }
                // Confirm does nothing until at least one day is checked. The listener must be
                // set before confirm.
                if(classList02.isEmpty()){
                    return;
                }
                // Example: with entries 2, 3 and 4 checked, the listener gets name01 of entry 2
                // and the count 3.
                onChooseListener.takeConfirm(classList02.get(0), classList02.size());


                dismiss();
            }
        });

        /**
         * 退出
         */
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dismiss();
            }
        });



        // 设置window属性
        Window window = getWindow();
        // Full width and anchored to the top; the height keeps the window's default.
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;//可以改变显示位置
        window.setAttributes(lp);
    }




    public interface OnChooseListener {
        void takeConfirm(String day,int nums);//返回第一个选中项及选中的数量
    }


    public void setOnChooseListener(ChooseServerDayDialog.OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }






}
