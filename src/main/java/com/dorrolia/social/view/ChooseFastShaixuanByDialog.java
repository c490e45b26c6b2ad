/*
 * Shows a full-width filter panel at the top of the screen. In it the user edits a minimum and
 * maximum amount, picks unlimited, 20 or 50 km from a button dialog, and toggles tags in a six-row
 * grid. Constructor values seed the fields when onCreate inflates the layout. Tag beans are kept
 * by reference, so a selection is written as flag "1" straight into the caller's list. Confirm
 * passes everything to the registered listener and then dismisses, so a listener should be set
 * first because confirm calls it without a check. Reset clears the fields and flags without
 * closing.
 */
package com.dorrolia.social.view;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrolia.social.R;
import com.dorrolia.social.adapter.TagsAdapter;
import com.dorrolia.social.bean.TagBean;
import com.dorrolia.social.util.FastCilckOneUtil;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.view.dialog.ChooseButtonBaseDialog;

import java.util.ArrayList;
import java.util.List;

public class ChooseFastShaixuanByDialog extends Dialog {

    Context context;
    private View mMenuView;
    private OnChooseListener onChooseListener;
    private EditText tv_min_money, tv_max_money;
    private TextView tv_distance, tv_chongzhi, tv_confirm;
    private RecyclerView recyclerView;
    private LinearLayout lay;
    /**
     * Holds only the number as text, with "" meaning no limit; the km suffix is added only for
     * display.
     */
    private String distance = "";//筛选距离
    private String money01;//筛选最小金额
    private String money02;//筛选最大金额
    private List<String> tagList = new ArrayList<>();//筛选标签
    /**
     * The full constructor assigns the caller's list itself, so flag changes made here show up in
     * the caller's objects; the single-argument constructor leaves this empty.
     */
    private List<TagBean.DataBean> tagAllList = new ArrayList<>();//筛选标签所有
    private TagsAdapter tagAdapter;

    //构造函数
    public ChooseFastShaixuanByDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Seeds the initial values. The amount strings go into the edit fields as given, and distance
     * is shown with a km suffix unless it is empty.
     */
    public ChooseFastShaixuanByDialog(Context context, int theme, String money01, String money02, String distance, List<TagBean.DataBean> tagAllList) {
        super(context, theme);
        this.context = context;
        this.distance = distance;
        this.money01 = money01;
        this.money02 = money02;
        this.tagAllList = tagAllList;
    }


    protected ChooseFastShaixuanByDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    //初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        final View view = LayoutInflater.from(context).inflate(R.layout.popwin_choose_fast_shaixuan, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        tv_min_money = view.findViewById(R.id.tv_min_money);
        tv_max_money = view.findViewById(R.id.tv_max_money);
        tv_distance = view.findViewById(R.id.tv_distance);
        recyclerView = view.findViewById(R.id.recyclerView);
        tv_chongzhi = view.findViewById(R.id.tv_chongzhi);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        lay = view.findViewById(R.id.lay);


        // Example: distance "20" shows "20km", while "" shows the unlimited label.
        if (StringUtil.isEmpty(distance)) {
            tv_distance.setText("不限制");
        } else {
            tv_distance.setText(distance + "km");
        }

        tv_min_money.setText(money01);
        tv_max_money.setText(money02);


        //标签筛选
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.HORIZONTAL));
        tagAdapter = new TagsAdapter(R.layout.item_user_cate, tagAllList);
        recyclerView.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the exact flag "1" counts as selected. Null or any other value is treated
                // as unselected and becomes "1" on click.
                if ("1".equals(tagAllList.get(position).getFlag())) {
                    tagAllList.get(position).setFlag("");
                    tagAdapter.notifyDataSetChanged();
                } else {
                    tagAllList.get(position).setFlag("1");
                    tagAdapter.notifyDataSetChanged();
                }
            }
        });


        tv_distance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the helper reports a too-fast click, the tap is ignored, so a double tap
                // does not open two picker dialogs.
                if (FastCilckOneUtil.isFastClick()) {
                    return;
                }
                // The three labels map, in order, to doOne, doTwo and doThree below.
                ChooseButtonBaseDialog poi = new ChooseButtonBaseDialog(ChooseFastShaixuanByDialog.this.context, R.style.ScreenTheme, "不限制", "20km", "50km");
                poi.show();

                poi.setOnChooseListener(new ChooseButtonBaseDialog.OnChooseListener() {
                    @Override
                    public void doOne() {
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        tv_distance.setText("不限制");
                        distance = "";
                    }

                    @Override
                    public void doTwo() {
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        tv_distance.setText("20km");
                        // The stored value drops the unit, so the listener receives "20" rather
                        // than "20km".
                        distance = "20";
                    }

                    @Override
                    public void doThree() {
                        if (FastCilckOneUtil.isFastClick()) {
                            return;
                        }
                        tv_distance.setText("50km");
                        distance = "50";
                    }
                });
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is cleared first so that repeated confirms rebuild it from the current
                // flags instead of appending duplicates.
                tagList.clear();
                for (int i = 0; i < tagAllList.size(); i++) {
                    if ("1".equals(tagAllList.get(i).getFlag())) {
                        tagList.add(tagAllList.get(i).getName());
                    }
                }

                // The amount texts are passed raw, unparsed and possibly empty. tagList is this
                // dialog's own list, reused across confirms.
                onChooseListener.doOne(tv_min_money.getText().toString(), tv_max_money.getText().toString(), distance, tagList, tagAllList);
                dismiss();
            }
        });

        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//重置数据
                // Reset edits the shared tag beans in place, so the cleared flags stay in the
                // caller's list even if the dialog is then closed without confirming.
                tv_min_money.setText("");
                tv_max_money.setText("");
                tv_distance.setText("不限制");
                distance = "";
                for (int i = 0; i < tagAllList.size(); i++) {
                    tagAllList.get(i).setFlag("");
                }
                tagAdapter.notifyDataSetChanged();
            }
        });


        // Tapping the content container itself also closes the dialog.
        lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //设置dialog的位置在顶部
        Window window = getWindow();  // 得到对话框窗口
        // Full width together with gravity TOP makes the panel hang from the top edge of the
        // window.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.TOP; // 设置重力
        window.setAttributes(wl);

        /*设置dialog以外的区域实现点击事件全屏监听  即点击外侧区域有效*/
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Touches not handled by child views reach this listener and are compared against
                // the content container's vertical bounds, which are looked up again on every
                // event.
                int top_height = view.findViewById(R.id.lay).getTop(); //获取界面的最上方到内容布局顶端的距离
                int bottom_height = view.findViewById(R.id.lay).getBottom();//获取界面的最上方到内容布局底端的距离
                int y = (int) (event.getY());//点击位置的y坐标
                // Only the finger release counts. Example: with the container spanning y 0 to 800,
                // a release at y 950 dismisses, while one at 400 does not through this listener.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top_height) {//如果点击位置在顶部之外
                        dismiss();
                    }
                    if (y > bottom_height) {//如果点击位置在底部之外
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root view, including down
                // and move events.
                return true;
            }
        });
    }


    public void setOnChooseListener(ChooseFastShaixuanByDialog.OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public interface OnChooseListener {
        /**
         * Arguments in order are the minimum amount text, the maximum amount text, the distance
         * without its unit, the names of the selected tags, and the full tag list with its current
         * flags.
         */
        void doOne(String money01, String money02, String juli, List<String> tagList, List<TagBean.DataBean> tagAllList);
    }


}
