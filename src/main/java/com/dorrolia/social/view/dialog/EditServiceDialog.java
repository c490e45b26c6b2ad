/*
 * Presents a centered dialog listing preset service items plus a trailing custom row, tracks which
 * row is selected, and reports the chosen item's details through OnChooseListener on confirm.
 * initView appends the custom row to the supplied list, preselects the first row and copies that
 * row's fields into the dialog's state. The item-click handler copies those fields again from
 * whichever row is tapped and rebinds the list. The inner adapter shares the dialog's fields: it
 * shows an EditText on the selected custom row and writes typed text into name. Confirm either
 * forwards the copied preset fields or, for the custom row, requires a typed name and substitutes
 * fixed defaults.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.ServerItemBean;
import com.dorrolia.social.util.StringUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.view.FilterUtil;
import com.tencent.liteav.demo.beauty.utils.ResourceUtils;
import com.tencent.qcloud.ugckit.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EditServiceDialog extends Dialog {
    private TextView tv_title;
    private String cateName;
    private ImageView iv_delete;
    private TextView tv_confirm;
    private EditServiceItemAdapter adapter;
    private String sysItemId;
    /**
     * isSys is sent as the listener's third argument; initView sets it to 1 and the custom-row
     * confirm path sets it to 0.
     */
    private int isSys = 1;
    private EditText ed_name;
    /**
     * name is what confirm sends as the service name: a preset row's item name, or for the custom
     * row the text copied in by the adapter's TextWatcher, starting as an empty string when that
     * row is chosen.
     */
    private String name;
    /**
     * pos is compared with the last index on confirm to decide the custom path. It starts at 0, so
     * when the list holds only the custom row (size 1, last index 0) confirm takes the custom path
     * without any tap; with presets present, index 0 is the first preset and the preset path is
     * used.
     */
    private int pos;
    private RecyclerView recyclerItemServerView;
    /**
     * Replaced by the constructor's list rather than copied, so the row appended and the check
     * flags set in initView change the caller's list.
     */
    private List<ServerItemBean.DataBean> cateList = new ArrayList<>();
    private int doorStatus = 1;
    private int priceUnit = 1;
    private String guidePrice = "";
    private String des = "";
    /**
     * Both distances are assigned only when the selected row's doorStatus is 0 or on the custom
     * confirm path; otherwise they keep their earlier values, which are null until first assigned.
     */
    private String serveDistance;
    private String freeDistance;

    /**
     * With this constructor cateList stays empty, so initView shows only the custom row.
     */
    public EditServiceDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public EditServiceDialog(Context context, int theme, String cateName, List<ServerItemBean.DataBean> cateList) {
        super(context, theme);
        this.context = context;
        this.cateName = cateName;
        this.cateList = cateList;
    }

    private Context context;

    private OnChooseListener onChooseListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View mMenuView = LayoutInflater.from(context).inflate(
                R.layout.dialog_edit_service, null);
        setContentView(mMenuView);
        setCanceledOnTouchOutside(false);
        tv_title = mMenuView.findViewById(R.id.tv_title);
        tv_confirm = mMenuView.findViewById(R.id.tv_confirm);
        recyclerItemServerView = mMenuView.findViewById(R.id.recyclerItemServerView);
        iv_delete = (ImageView) mMenuView.findViewById(R.id.iv_delete);

        tv_title.setText(cateName);
        // With presets, the first one is preselected and the custom row goes last, unchecked; with
        // none, the custom row is the only row and starts checked.
        if (cateList.size() > 0) {
            cateList.get(0).setCheck(true);
            cateList.add(new ServerItemBean.DataBean("+ 自定义",false));
        } else {
            cateList.add(new ServerItemBean.DataBean("+ 自定义",true));
        }

        // A size above 1 means a preset exists at index 0; when only the custom row exists, name
        // starts empty so confirm demands typed text.
        name = cateList.size() > 1 ? cateList.get(0).getItemName() : "";
        // Seed the remaining state from row 0 so that confirming without tapping sends the
        // preselected row's values.
        sysItemId = cateList.get(0).getId();
        doorStatus = cateList.get(0).getDoorStatus();
        priceUnit = cateList.get(0).getPriceUnit();
        guidePrice = cateList.get(0).getGuidePrice();
        des = cateList.get(0).getItemDesc();
        // Door service (doorStatus 0) needs a distance: an empty serveDistance falls back to 10,
        // and freeDistance is set equal to it, e.g. a serveDistance of 25 gives a freeDistance of
        // 25.
        if (doorStatus == 0) {
            if (StringUtils.isEmpty(cateList.get(0).getServeDistance())) {
                serveDistance = "10";
            } else {
                serveDistance = cateList.get(0).getServeDistance();
            }
            freeDistance = serveDistance;
        }
        isSys = 1;
        // The adapter gets the same list object, so check flags changed by the click handler show
        // up on rebind.
        adapter = new EditServiceItemAdapter(R.layout.item_edit_service, cateList);
        recyclerItemServerView.setAdapter(adapter);

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom path: the id becomes "0" and isSys 0, and an empty typed name blocks
                // confirming with a toast. The item-derived fields are replaced by fixed defaults:
                // door status 1, unit 1, empty price and description, and both distances 10.
                if (pos == cateList.size() - 1) {
                    sysItemId = "0";
                    isSys = 0;
                    if (StringUtil.isEmpty(name)) {
                        ToastUtil.show("请输入服务名称");
                        return;
                    }

                    doorStatus = 1;
                    priceUnit = 1;
                    guidePrice = "";
                    des = "";
                    serveDistance = "10";
                    freeDistance = "10";

                }

                // Arguments map by position onto the interface's names: name to recoId, sysItemId
                // to reco, isSys to ok, priceUnit to unit, guidePrice to price, then doorStatus,
                // des and the two distances.
                onChooseListener.takeConfirm(name, sysItemId, isSys, priceUnit, guidePrice, doorStatus, des, serveDistance, freeDistance);
                dismiss();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clear every flag first so that exactly one row is checked after this click.
                for (int i = 0; i < cateList.size(); i++) {
                    cateList.get(i).setCheck(false);
                }

                // A tap on the last row stores its index for confirm; any other row stores 100,
                // and confirm tests pos only against the last index.
                if (position == cateList.size() - 1) {
                    pos = position;
                } else {
                    pos = 100;
                }

                cateList.get(position).setCheck(true);

                // Tapping the custom row clears name so the user must type one; its id and other
                // fields are still copied, but confirm overwrites them.
                name = position == cateList.size() - 1 ? "" : cateList.get(position).getItemName();
                sysItemId = cateList.get(position).getId();
                doorStatus = cateList.get(position).getDoorStatus();
                priceUnit = cateList.get(position).getPriceUnit();
                guidePrice = cateList.get(position).getGuidePrice();
                des = cateList.get(position).getItemDesc();
                if(doorStatus==0){
                    if (StringUtils.isEmpty(cateList.get(position).getServeDistance())) {
                        serveDistance = "10";
                    } else {
                        serveDistance = cateList.get(position).getServeDistance();
                    }
                    freeDistance = serveDistance;
                }

                // Rebinding every row lets convert swap the selected styles and show the EditText
                // on the custom row.
                adapter.notifyDataSetChanged();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;

        window.setAttributes(wl);
        window.setWindowAnimations(R.style.AnimBottom); //添加动画
        // ADJUST_NOTHING keeps the dialog from resizing or panning when the keyboard opens for the
        // custom name.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    /**
     * Receives the confirmed selection; it must be set before confirm is tapped, because the
     * handler calls it without a null check.
     */
    public interface OnChooseListener {
        void takeConfirm(String recoId, String reco, int ok, int unit, String price, int doorStatus, String des, String serveDistance, String freeDistance);
    }

    /**
     * An inner (non-static) class, so convert can write the dialog's ed_name and name fields and
     * read its context.
     */
    public class EditServiceItemAdapter extends BaseQuickAdapter<ServerItemBean.DataBean, BaseViewHolder> {
        /**
         * The same list as the adapter's base data, used to find the last index, which marks the
         * custom row.
         */
        private List<ServerItemBean.DataBean> data;

        public EditServiceItemAdapter(int layoutResId, @Nullable List<ServerItemBean.DataBean> data) {
            super(layoutResId, data);
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, ServerItemBean.DataBean item) {
            TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
            // ed_name is overwritten on each bind with the current row's EditText.
            ed_name = helper.itemView.findViewById(R.id.ed_name);

            // The filters combine a pattern-based filter carrying a hint message with a hard
            // 7-character cap; LengthFilter drops an 8th typed character.
            ed_name.setFilters(new InputFilter[]{FilterUtil.getInputFilter(context, "请输入7个汉字以内，不能写表情等特殊符号", "[\\u4e00-\\u9fa5]"), new InputFilter.LengthFilter(7)});
            ed_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each edit is copied into the dialog's name, which confirm checks for
                    // emptiness.
                    name = editable.toString();

                }
            });

            // Three states: the checked custom row shows the editable field in the selected style,
            // a checked preset shows its label in the selected style, and any unchecked row, the
            // custom one included, shows its label in the unselected style.
            if (item.isCheck()) {
                if (helper.getAdapterPosition() == data.size() - 1) {
                    ed_name.setVisibility(View.VISIBLE);
                    tv_name.setVisibility(View.GONE);
                    ed_name.setCursorVisible(true);
                    ed_name.setBackgroundResource(R.drawable.edit_service_item01_bg);
                    ed_name.setTextColor(ResourceUtils.getResources().getColor(R.color.main));
                } else {
                    ed_name.setVisibility(View.GONE);
                    tv_name.setVisibility(View.VISIBLE);
                    tv_name.setText(item.getItemName());
                    tv_name.setTextColor(ResourceUtils.getResources().getColor(R.color.main));
                    tv_name.setBackgroundResource(R.drawable.edit_service_item01_bg);
                }
            } else {
                ed_name.setVisibility(View.GONE);
                tv_name.setVisibility(View.VISIBLE);
                tv_name.setText(item.getItemName());
                tv_name.setTextColor(ResourceUtils.getResources().getColor(R.color.bg_ff525252));
                tv_name.setBackgroundResource(R.drawable.edit_service_item_bg);
            }
        }
    }
}
