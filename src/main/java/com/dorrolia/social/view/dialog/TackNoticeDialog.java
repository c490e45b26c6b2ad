/*
 * Shows a centered single-choice list of notices. When the user confirms, it reports the chosen
 * notice's id and enterId to a listener. One list object is shared by setData, the adapter, the
 * row-click handler and the confirm handler. Tapping a row clears all selected flags and sets that
 * row's flag. Confirm scans the list for the selected item and does nothing if none is found. The
 * listener must be set through setOnChooseListener before confirm can succeed.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.TakeNoticeAdapter;
import com.dorrolia.social.bean.TakeNoticeListBean;

import java.util.ArrayList;
import java.util.List;

public class TackNoticeDialog extends Dialog {
    private Context context;
    private View mMenuView;
    private TextView tv_confirm;//确定
    private ImageView iv_close;//关闭
    private LinearLayout lay;
    private RecyclerView recyclerView;
    /**
     * Starts empty, so a dialog shown without setData renders no rows and confirm never reaches
     * the listener.
     */
    private List<TakeNoticeListBean.DataBean> list = new ArrayList<>();
    private TakeNoticeAdapter adapter;

    private OnChooseListener onChooseListener;

    private int type;


    /**
     * The adapter exists only after onCreate, so items set before the dialog is shown are kept
     * and displayed once it is created; null lists are dropped. Items are copied into the
     * adapter's backing list, which must stay the same instance.
     */
    public void setData(List<TakeNoticeListBean.DataBean> list) {
        if (list == null) {
            return;
        }
        this.list.clear();
        this.list.addAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the context because initView inflates the layout with it during onCreate.
     */
    public TackNoticeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public TackNoticeDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
    }

    protected TackNoticeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views, the adapter and the click handlers are built here on the first show and do not
        // exist before it.
        initView();
    }

    private void initView() {
        //填充对话框的布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_notice, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        lay = view.findViewById(R.id.lay);
        iv_close = view.findViewById(R.id.iv_close);
        recyclerView = view.findViewById(R.id.recyclerView);
        tv_confirm = view.findViewById(R.id.tv_confirm);

        // The adapter is given the dialog's own list, so later setData calls appear after
        // notifyDataSetChanged without passing it a new list.
        adapter = new TakeNoticeAdapter(R.layout.item_select_notice, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);


        //取消按钮
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TackNoticeDialog.this.dismiss();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Clearing every flag before setting the tapped one leaves at most one item
                // selected. For example, tapping row 2 after row 0 leaves only row 2 selected.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelected(false);
                }

                list.get(position).setSelected(true);
                // A full refresh is used so that the previously selected row is redrawn as
                // unselected as well.
                adapter.notifyDataSetChanged();
            }
        });

        //设置确定按钮
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = "";
                String title = "";
                String enterId = "";
                boolean isC = false;

                // The loop does not stop at the first match. If several items arrive already
                // selected from setData, the last one wins.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelected()) {
                        id = list.get(i).getId();
                        title = list.get(i).getTitle();
                        enterId = list.get(i).getEnterId();
                        isC = true;
                    }
                }

                // When nothing is selected the tap is ignored and the dialog stays open.
                if (!isC) {//未选中任何项
                    return;
                }

                // The listener is called before the dialog is dismissed, with the id and enterId
                // of the selected item.
                onChooseListener.takePhoto(id, enterId);
                TackNoticeDialog.this.dismiss();
            }
        });

        //获取对话框所在的窗体
        Window dialogWindow = getWindow();
        //获取窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window keeps its default size and is centered, while the AnimBottom window animation
        // still applies.
        lp.gravity = Gravity.CENTER;//设置对话框居中显示

        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        // ADJUST_NOTHING keeps the window from resizing or panning when a keyboard appears.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

    }

    //自定义dialog的确定和取消的接口监听
    public interface OnChooseListener {
        /**
         * Receives the selected notice's id and enterId. It is never called when no item is
         * selected.
         */
        void takePhoto(String id, String enterId);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }


}
