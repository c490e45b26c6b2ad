/*
 * Shows a bottom dialog for buying episodes, titled with the starting episode number from a
 * `ShortPayInfoBean.DataBean`. The bean's pay list drives a RecyclerView, where the `flag` on each
 * item marks the single chosen option. Four pay-method rows set `payType` from 0 to 3 and swap
 * their check icons. The wallet balance passed to the constructor is formatted into a label. Both
 * confirm and the delete icon dismiss the dialog, and so does a finger lift outside the `lay`
 * view.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.ChooseShortPayAdapter;
import com.dorrolia.social.bean.ShortPayInfoBean;
import com.dorrolia.social.util.NumberUtil;

public class ChooseShortPayDialog extends Dialog {
    private Context context;
    private TextView tv_confirm;
    public OnChooseListener onChooseListener;
    private boolean firstClick = true;
    /**
     * Pay method code: 0 for `ll_qb`, 1 for `ll_wx`, 2 for `ll_ali`, 3 for `ll_yhk`. It starts at
     * 0.
     */
    private int payType=0;
    private ChooseShortPayAdapter chooseShortPayAdapter;
    private ImageView ivQb;
    private LinearLayout ll_qb;
    private ImageView ivWx;
    private LinearLayout ll_wx;
    private ImageView ivAli;
    private LinearLayout ll_ali;
    private ImageView iv_del;
    /**
     * Supplies the start episode number and the pay list. The list items' flags are changed in
     * place as the user picks options.
     */
    private ShortPayInfoBean.DataBean dataBeanList;
    private TextView tvQbMoney;
    private TextView tvTitle;
    /**
     * Wallet balance shown in the `ll_qb` label.
     */
    private Double money;

    private ImageView ivYhk;
    private LinearLayout ll_yhk;

    private TextView tvQbCz;

    /**
     * Callback taking a string and the chosen `payType` code.
     */
    public interface OnChooseListener{
        public void takeConfirm(String one,int payType);
    }
    public ChooseShortPayDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * This is the only constructor that sets the data bean and balance, which `initView`
     * dereferences.
     */
    public ChooseShortPayDialog(Context context, int themeResId, ShortPayInfoBean.DataBean dataList,Double money) {
        super(context, themeResId);
        this.context = context;
        this.dataBeanList = dataList;
        this.money = money;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_short_pay, null);
        setContentView(view);
        // Outside taps don't cancel the dialog. Dismissal outside the content is handled by the
        // touch listener below instead.
        setCanceledOnTouchOutside(false);
        iv_del = view.findViewById(R.id.iv_del);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tvTitle = view.findViewById(R.id.tv_title);
        tvQbMoney = view.findViewById(R.id.tv_qb_money);
        tvQbCz = view.findViewById(R.id.tv_qb_cz);
        ll_qb = view.findViewById(R.id.ll_qb);
        ll_wx = view.findViewById(R.id.ll_wx);
        ll_ali = view.findViewById(R.id.ll_ali);
        ll_yhk = view.findViewById(R.id.ll_yhk);
        ivQb = view.findViewById(R.id.iv_qb);
        ivWx = view.findViewById(R.id.iv_wx);
        ivAli = view.findViewById(R.id.iv_ali);
        ivYhk = view.findViewById(R.id.iv_yhk);
        // `money+""` turns the Double into text before formatting, so 12.5 reaches `moneyNoZero`
        // as "12.5".
        tvQbMoney.setText("钱包余额支付（"+ NumberUtil.moneyNoZero(money+"")+"元）");
        tvTitle.setText("从第"+dataBeanList.getStartBuyNum()+"集开始购买");
        RecyclerView recycle01;
        recycle01 = view.findViewById(R.id.recycle01);
        // Pre-flags the first pay option so one option starts selected. This needs a pay list with
        // at least one item.
        dataBeanList.getPayList().get(0).setFlag(true);
        recycle01.setAdapter(chooseShortPayAdapter = new ChooseShortPayAdapter(R.layout.item_choose_short_pay, dataBeanList.getPayList()));
        chooseShortPayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag and then sets the tapped one, so only one item stays flagged.
                // With three items, tapping position 2 leaves false, false, true.
                // `notifyDataSetChanged` redraws all rows to match.
                for (int i = 0; i < dataBeanList.getPayList().size(); i++) {
                    dataBeanList.getPayList().get(i).setFlag(false);
                }
                dataBeanList.getPayList().get(position).setFlag(true);
                chooseShortPayAdapter.notifyDataSetChanged();
            }
        });
        // Each pay row stores its code and gives only its own icon the red drawable, keeping the
        // icons in step with `payType`. The icons start from the layout's own state.
        ll_qb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                payType =0;
                ivQb.setImageResource(R.drawable.icon_selected_red_friend);
                ivWx.setImageResource(R.drawable.icon_selected_gray_friend);
                ivAli.setImageResource(R.drawable.icon_selected_gray_friend);
                ivYhk.setImageResource(R.drawable.icon_selected_gray_friend);
            }
        });
        ll_wx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                payType =1;
                ivQb.setImageResource(R.drawable.icon_selected_gray_friend);
                ivWx.setImageResource(R.drawable.icon_selected_red_friend);
                ivAli.setImageResource(R.drawable.icon_selected_gray_friend);
                ivYhk.setImageResource(R.drawable.icon_selected_gray_friend);

            }
        });
        ll_ali.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                payType =2;
                ivQb.setImageResource(R.drawable.icon_selected_gray_friend);
                ivWx.setImageResource(R.drawable.icon_selected_gray_friend);
                ivAli.setImageResource(R.drawable.icon_selected_red_friend);
                ivYhk.setImageResource(R.drawable.icon_selected_gray_friend);
            }
        });
        ll_yhk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                payType =3;
                ivQb.setImageResource(R.drawable.icon_selected_gray_friend);
                ivWx.setImageResource(R.drawable.icon_selected_gray_friend);
                ivAli.setImageResource(R.drawable.icon_selected_gray_friend);
                ivYhk.setImageResource(R.drawable.icon_selected_red_friend);
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_del.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        // Uses the same rule as the filter dialog: a finger lift above `lay`'s top or below its
        // bottom dismisses, and every touch on the root is consumed.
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

    /**
     * Stores the listener in the public `onChooseListener` field, replacing any earlier one.
     */
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }
}
