/*
 * Shows a filter dialog with two groups of three options: sex and a "total" choice. The current
 * choice in each group is kept as a short string code in `sex` and `total`. `onCreate` calls
 * `initView`, which inflates the layout, pre-selects any start values passed to the four-argument
 * constructor, and wires the click handlers. Each option handler writes its code and restyles its
 * whole group. The confirm button hands both codes to the `OnChooseListener` set through
 * `setOnChooseListener`. The window spans the full width and is pinned to the top, and a finger
 * lift above or below the `lay` view dismisses it.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.tencent.qcloud.ugckit.utils.StringUtils;

public class ChooseShaixuanByDialog extends Dialog {
    private Context context;
    private View mMenuView;
    private TextView tv_dis;
    private TextView tv_sex_no;
    private TextView tv_sex_man;
    private TextView tv_sex_woman;
    private TextView tv_totaimore;
    private TextView tv_totai;
    private TextView tv_nototai;

    private TextView tv_confirm;
    private OnChooseListener onChooseListener;
    /**
     * Sex code sent to the listener: "" for `tv_sex_no`, "1" for `tv_sex_man`, "2" for
     * `tv_sex_woman`. It starts as "", so confirming without a tap in this group sends "".
     */
    private String sex="";
    /**
     * Total code sent to the listener: "" for `tv_totaimore`, "1" for `tv_totai`, "0" for
     * `tv_nototai`. Like `sex`, it starts as "".
     */
    private String total="";
    /**
     * Start values are read only once, in `initView`. They stay null when either of the other
     * constructors is used.
     */
    private String startSex;
    private String startTotal;
    /**
     * Receives the two codes exactly as they are stored in `sex` and `total` when confirm is
     * tapped.
     */
    public interface OnChooseListener{
        void doOne(String sex,String total);
    }
    /**
     * `context` is kept because `initView` inflates the layout from it.
     */
    public ChooseShaixuanByDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ChooseShaixuanByDialog(Context context, int themeResId, String startSex, String startTotal) {
        super(context, themeResId);
        this.context = context;
        this.startSex = startSex;
        this.startTotal = startTotal;
    }

    /**
     * Leaves `context`, `startSex` and `startTotal` unset, unlike the other two constructors.
     */
    protected ChooseShaixuanByDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Runs from `onCreate`, so the view fields are null until the dialog has been created. The
     * start values are applied before any listener is attached.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_choose_shaixuan, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        tv_sex_no = view.findViewById(R.id.tv_sex_no);
        tv_sex_man = view.findViewById(R.id.tv_sex_man);
        tv_sex_woman = view.findViewById(R.id.tv_sex_woman);

        tv_totaimore = view.findViewById(R.id.tv_totaimore);
        tv_totai = view.findViewById(R.id.tv_totai);
        tv_nototai = view.findViewById(R.id.tv_nototai);


        tv_dis = view.findViewById(R.id.tv_dis);
        tv_confirm = view.findViewById(R.id.tv_confirm);

        // Only "1" and "2" change anything here. For example, `startSex` "2" sets `sex` to "2",
        // gives `tv_sex_woman` bg_item_active_type and the #fff30000 text color, and reverts the
        // other two. Any other value leaves `sex` at "" and the layout's own styling in place.
        if(!StringUtils.isEmpty(startSex)){
            if("1".equals(startSex)){
                sex="1";
                tv_sex_man.setBackgroundResource(R.drawable.bg_item_active_type);
                tv_sex_man.setTextColor(Color.parseColor("#fff30000"));
                tv_sex_no.setBackgroundResource(R.drawable.bg_ffe_04);
                tv_sex_no.setTextColor(Color.parseColor("#ff212121"));
                tv_sex_woman.setBackgroundResource(R.drawable.bg_ffe_04);
                tv_sex_woman.setTextColor(Color.parseColor("#ff212121"));
            }
            if("2".equals(startSex)){
                sex="2";
                tv_sex_woman.setBackgroundResource(R.drawable.bg_item_active_type);
                tv_sex_woman.setTextColor(Color.parseColor("#fff30000"));
                tv_sex_man.setBackgroundResource(R.drawable.bg_ffe_04);
                tv_sex_man.setTextColor(Color.parseColor("#ff212121"));
                tv_sex_no.setBackgroundResource(R.drawable.bg_ffe_04);
                tv_sex_no.setTextColor(Color.parseColor("#ff212121"));
            }

        }
        // Only "0" and "1" are handled. A start value matching `tv_totaimore` is "", which the
        // empty check skips, so that option relies on the layout's default look.
        if(!StringUtils.isEmpty(startTotal)){
            if("0".equals(startTotal)){
                total="0";
                tv_nototai.setBackgroundResource(R.drawable.bg_item_active_type);
                tv_nototai.setTextColor(Color.parseColor("#fff30000"));
                tv_totaimore.setBackgroundResource(R.drawable.bg_ffe_04);
                tv_totaimore.setTextColor(Color.parseColor("#ff212121"));
                tv_totai.setBackgroundResource(R.drawable.bg_ffe_04);
                tv_totai.setTextColor(Color.parseColor("#ff212121"));
            }
            if("1".equals(startTotal)){
                total="1";
                tv_totai.setBackgroundResource(R.drawable.bg_item_active_type);
                tv_totai.setTextColor(Color.parseColor("#fff30000"));
                tv_totaimore.setBackgroundResource(R.drawable.bg_ffe_04);
                tv_totaimore.setTextColor(Color.parseColor("#ff212121"));
                tv_nototai.setBackgroundResource(R.drawable.bg_ffe_04);
                tv_nototai.setTextColor(Color.parseColor("#ff212121"));
            }
        }

        tv_dis.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();

            }
        });
        // Every option handler follows the same pattern: it stores its code, gives itself the
        // selected background and color, and resets both siblings. This keeps exactly one option
        // in the group looking selected, matching the stored field.
        tv_sex_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sex = "";
                tv_sex_no.setBackgroundResource(R.drawable.bg_item_active_type);
                tv_sex_no.setTextColor(Color.parseColor("#fff30000"));
                tv_sex_man.setBackgroundResource(R.drawable.bg_ffe_04);
                tv_sex_man.setTextColor(Color.parseColor("#ff212121"));
                tv_sex_woman.setBackgroundResource(R.drawable.bg_ffe_04);
                tv_sex_woman.setTextColor(Color.parseColor("#ff212121"));
            }
        });
        tv_sex_man.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sex = "1";
                tv_sex_man.setBackgroundResource(R.drawable.bg_item_active_type);
                tv_sex_man.setTextColor(Color.parseColor("#fff30000"));
                tv_sex_no.setBackgroundResource(R.drawable.bg_ffe_04);
                tv_sex_no.setTextColor(Color.parseColor("#ff212121"));
                tv_sex_woman.setBackgroundResource(R.drawable.bg_ffe_04);
                tv_sex_woman.setTextColor(Color.parseColor("#ff212121"));
            }
        });
        tv_sex_woman.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sex = "2";
                tv_sex_woman.setBackgroundResource(R.drawable.bg_item_active_type);
                tv_sex_woman.setTextColor(Color.parseColor("#fff30000"));
                tv_sex_man.setBackgroundResource(R.drawable.bg_ffe_04);
                tv_sex_man.setTextColor(Color.parseColor("#ff212121"));
                tv_sex_no.setBackgroundResource(R.drawable.bg_ffe_04);
                tv_sex_no.setTextColor(Color.parseColor("#ff212121"));
            }
        });
        // Selecting `tv_totaimore` stores "", the same value as when nothing in this group was
        // ever chosen.
        tv_totaimore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                total = "";
                tv_totaimore.setBackgroundResource(R.drawable.bg_item_active_type);
                tv_totaimore.setTextColor(Color.parseColor("#fff30000"));
                tv_totai.setBackgroundResource(R.drawable.bg_ffe_04);
                tv_totai.setTextColor(Color.parseColor("#ff212121"));
                tv_nototai.setBackgroundResource(R.drawable.bg_ffe_04);
                tv_nototai.setTextColor(Color.parseColor("#ff212121"));
            }
        });
        tv_totai.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                total = "1";
                tv_totai.setBackgroundResource(R.drawable.bg_item_active_type);
                tv_totai.setTextColor(Color.parseColor("#fff30000"));
                tv_totaimore.setBackgroundResource(R.drawable.bg_ffe_04);
                tv_totaimore.setTextColor(Color.parseColor("#ff212121"));
                tv_nototai.setBackgroundResource(R.drawable.bg_ffe_04);
                tv_nototai.setTextColor(Color.parseColor("#ff212121"));
            }
        });
        tv_nototai.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                total = "0";
                tv_nototai.setBackgroundResource(R.drawable.bg_item_active_type);
                tv_nototai.setTextColor(Color.parseColor("#fff30000"));
                tv_totaimore.setBackgroundResource(R.drawable.bg_ffe_04);
                tv_totaimore.setTextColor(Color.parseColor("#ff212121"));
                tv_totai.setBackgroundResource(R.drawable.bg_ffe_04);
                tv_totai.setTextColor(Color.parseColor("#ff212121"));
            }
        });
        // Sends the current codes and then dismisses, so the listener sees the final selection.
        // `setOnChooseListener` must have been called before the user can tap confirm.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onChooseListener.doOne(sex,total);
                dismiss();
            }
        });

        // Stretches the dialog window to full width and anchors it at the top of the screen.
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.TOP;
        window.setAttributes(wl);
        // Compares the lift point's y, in root-view coordinates, with the `lay` view's top and
        // bottom, and dismisses when it falls outside that band. For example, with `lay` spanning
        // 0 to 600, a lift at y=750 dismisses. Returning true consumes every touch on the root.
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.lay).getTop();
                int height1 = view.findViewById(R.id.lay).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                    if (y > height1) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
    //选择回调监听
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        // Replaces any previously set listener. The confirm handler reads this field at tap time.
        this.onChooseListener = onChooseListener;
    }
}
