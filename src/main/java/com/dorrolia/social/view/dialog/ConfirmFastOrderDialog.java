/*
 * A confirmation dialog for one order is filled from a FastOrderDetailBean.DataBean: title,
 * minimum price, start time, remarks, tags, an address line, and a notice shown for distances over
 * 20. Confirm passes the bean's id to the listener and dismisses. Reject and the delete icon only
 * dismiss. The window is full width and pinned to the top. As in the status dialog, a release
 * above or below R.id.lay also dismisses it.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.adapter.ChooseServerDayDialogAdapter;
import com.dorrolia.social.adapter.TagAllFastOrderAdapter;
import com.dorrolia.social.bean.FastOrderDetailBean;
import com.dorrolia.social.util.StringUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 确认
 */
public class ConfirmFastOrderDialog extends Dialog {
    private Context context;
    private ChooseServerDayDialogAdapter chooseServerDayDialogAdapter;
    private TextView tv_time,tv_address;
    private ImageView iv_del;
    private RelativeLayout rl_remarks;
    public OnChooseListener onChooseListener;
    private TextView tv_confirm,tv_reject,tv_name,tv_price,tv_liuyan;
    private RecyclerView tag_recyclerView;
    /**
     * Only the three-argument constructor sets this field, and initView reads it without a check,
     * so that constructor must be the one used.
     */
    private FastOrderDetailBean.DataBean dataBean;
    private LinearLayout ll_address,ll_distance;

    public ConfirmFastOrderDialog(Context context) {
        super(context);
        this.context = context;
    }
    public ConfirmFastOrderDialog(Context context, int theme, FastOrderDetailBean.DataBean dataBean) {
        super(context, theme);
        this.context = context;
        this.dataBean = dataBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected ConfirmFastOrderDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_fast_order, null);
        this.setContentView(view);
        this.setCanceledOnTouchOutside(true);

        iv_del = view.findViewById(R.id.iv_del);
        tv_name = view.findViewById(R.id.tv_name);
        tv_price = view.findViewById(R.id.tv_price);
        tag_recyclerView = view.findViewById(R.id.tag_recyclerView);
        tv_time = view.findViewById(R.id.tv_time);
        tv_address = view.findViewById(R.id.tv_address);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_reject = view.findViewById(R.id.tv_reject);
        tv_liuyan = view.findViewById(R.id.tv_liuyan);
        rl_remarks = view.findViewById(R.id.rl_remarks);
        ll_address = view.findViewById(R.id.ll_address);
        ll_distance = view.findViewById(R.id.ll_distance);

        tv_name.setText(dataBean.getTitle());
        // Concatenating with an empty string turns the bean value into text for setText.
        tv_price.setText(""+dataBean.getMinMoney());
        tv_time.setText(""+dataBean.getStartTimeLabel());
        // Distance arrives as a string and is parsed here. "25.3" gives 25.3, which is above 20,
        // so the notice shows. "20" or an empty value hides it.
        if(!StringUtil.isEmpty(dataBean.getDistance())){
            if(Double.valueOf(dataBean.getDistance())>20.0){
                ll_distance.setVisibility(View.VISIBLE);
            }else{
                ll_distance.setVisibility(View.GONE);
            }
        }else{
            ll_distance.setVisibility(View.GONE);
        }
        // When the remark is empty, tv_liuyan keeps whatever text the layout gives it.
        if(!StringUtil.isEmpty(dataBean.getExtraDesc())){
            tv_liuyan.setText(dataBean.getExtraDesc());
        }
        // A tag adapter is set only when tags exist, so an empty or missing list leaves the
        // RecyclerView with no adapter.
        if (dataBean.getServeTagsList() != null && dataBean.getServeTagsList().size()>0) {
            TagAllFastOrderAdapter adapter = new TagAllFastOrderAdapter(R.layout.item_tag_all_fast_order, dataBean.getServeTagsList());
            tag_recyclerView.setAdapter(adapter);
        }

        // Only type 0 shows an address line. Every other type hides it.
        if (dataBean.getType() == 0) {
            ll_address.setVisibility(View.VISIBLE);
            // The detail address is preferred, then the address label, and the row is hidden when
            // both are empty. Either way the distance and "km " are placed in front.
            if (StringUtil.isEmpty(dataBean.getDetailAddress())) {
               if(StringUtil.isEmpty(dataBean.getAddressLabel())){
                   ll_address.setVisibility(View.GONE);
               }else {
                   tv_address.setText(dataBean.getDistance() + "km " + dataBean.getAddressLabel());
               }
            } else {
                // Only the first whitespace-separated token is shown. With distance "3.2" and
                // detail address "X Y", the text becomes "3.2km X".
                List<String> list = Arrays.asList(dataBean.getDetailAddress().split("\\s+"));
                tv_address.setText(dataBean.getDistance() + "km " + list.get(0));
            }
        }else {
            ll_address.setVisibility(View.GONE);
        }

        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Only the bean id is passed to the listener, not the whole bean.
               onChooseListener.takeConfirm(dataBean.getId());
                dismiss();
            }
        });
        tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // No height or animation is set here, unlike the bottom sheets.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);

        // dismiss when a tap ends above or below the content area
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // The bounds are re-read on each event. They are in lay's parent coordinates and
                // are compared with e.getY() of the root, which matches when lay sits directly in
                // the root.
                int parentTop = view.findViewById(R.id.lay).getTop();
                int parentBottom = view.findViewById(R.id.lay).getBottom();
                int y = (int) e.getY();
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (y < parentTop) {
                        dismiss();
                    }
                    if (y >  parentBottom ) {
                        dismiss();
                    }
                }
                // Returning true consumes each event that reaches the root. The buttons handle
                // their own clicks first.
                return true;
            }
        });

    }

    public interface OnChooseListener {
        void takeConfirm(String detailId);

    }

    public void setOnChooseListener(OnChooseListener onItemClick) {
        this.onChooseListener = onItemClick;
    }

}
