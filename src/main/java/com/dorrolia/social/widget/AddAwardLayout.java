/*
 * Horizontal LinearLayout row that inflates one award-entry item holding name and phone fields, a
 * role label, a delete area and a role-select area. A tap on delete is forwarded to the registered
 * OnDeleteBuildingListener. A tap on role-select opens a single-wheel options picker of fixed role
 * labels and writes the chosen label into the role TextView. The constructors chain down to the
 * four-argument one, which runs initData before initView because initView needs the inflater and
 * layout params that initData creates. Getters return the live field views so callers can read
 * what was entered, and the setters prefill them.
 */
package com.dorrolia.social.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dorrolia.social.R;

import java.util.ArrayList;
import java.util.List;

public class AddAwardLayout extends LinearLayout implements OnClickListener {

    /**
     * new add apartment model
     */
    public static final int MODE_ADD_APARTMENT = 1;
    /**
     * edit apartment model
     */
    public static final int MODE_EDIT_APARTMENT = 2;

    private LayoutInflater mInflater;
    private LayoutParams mLayoutParams;
    private Context mContext;
    private int count = 1;
    private LinearLayout ll_delete, ll_select_role;
    private EditText edit_name, edit_phone;
    private TextView tv_role;
    /**
     * Receives delete taps; it must be set before the row can be tapped, because onClick calls it
     * without a null check.
     */
    private OnDeleteBuildingListener onDeleteBuildingListener;

    public void setOnDeleteBuildingListener(OnDeleteBuildingListener onDeleteBuildingListener) {
        this.onDeleteBuildingListener = onDeleteBuildingListener;
    }

    public interface OnDeleteBuildingListener {
        void onDelBulding();
    }

    public AddAwardLayout(Context context, int mode) {
        this(context, null, mode);
    }

    public AddAwardLayout(Context context, AttributeSet attrs, int mode) {
        this(context, attrs, 0, mode);
    }

    public AddAwardLayout(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle);
        initData(context);
        initView();
    }

    private void initView() {
        setLayoutParams(mLayoutParams);
        setOrientation(LinearLayout.HORIZONTAL);
        // The item is inflated with attachToRoot false and added explicitly below, so its XML
        // layout params are resolved against this row.
        View add_building_item = mInflater.inflate(R.layout.layout_add_award, this, false);
        ll_delete = add_building_item.findViewById(R.id.ll_delete);
        ll_select_role = add_building_item.findViewById(R.id.ll_select_role);
        tv_role = add_building_item.findViewById(R.id.tv_role);
        edit_name = add_building_item.findViewById(R.id.edit_name);
        edit_phone = add_building_item.findViewById(R.id.edit_phone);
        // Both click areas route to this object's onClick, which tells them apart by view id.
        ll_delete.setOnClickListener(this);
        ll_select_role.setOnClickListener(this);
        addView(add_building_item);
    }


    private void initData(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_delete) {
            onDeleteBuildingListener.onDelBulding();
        } else if (id == R.id.ll_select_role) {
            getScenePickerOne();
        }

    }

    /**
     * The option list is rebuilt every time the picker opens, so the listener below always indexes
     * the same list the picker shows.
     */
    private void getScenePickerOne() {
        final List<String> options1Items = new ArrayList<>();
        options1Items.add("爸爸");
        options1Items.add("妈妈");
        options1Items.add("爷爷");
        options1Items.add("奶奶");
        options1Items.add("外公");
        options1Items.add("外婆");
        options1Items.add("阿姨");
        options1Items.add("叔叔");
        options1Items.add("姐姐");
        options1Items.add("哥哥");

        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index of the chosen row; picking the third row gives 2, which
                // selects the third label added above.
                String text = options1Items.get(options1);
                // Concatenating with an empty string turns the value into a String before it is
                // displayed.
                tv_role.setText("" + text);
            }
        })
                .setSubmitColor(getResources().getColor(R.color.text_main_green))
                .setCancelColor(getResources().getColor(R.color.gray))
                .build();
        // Only one list is supplied, so the picker shows a single wheel and the listener reads
        // only options1.
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    /**
     * Returns the view itself rather than its text, so a caller can read getText at submit time.
     */
    public EditText getEdit_name() {
        return edit_name;
    }

    public void setEdit_name(String name) {
        this.edit_name.setText(name);
    }

    public EditText getEdit_phone() {
        return edit_phone;
    }

    public void setEdit_phone(String phone) {
        this.edit_phone.setText(phone);
    }

    public TextView getTv_role() {
        return tv_role;
    }

    public void setTv_role(String role) {
        this.tv_role.setText(role);
    }
}
