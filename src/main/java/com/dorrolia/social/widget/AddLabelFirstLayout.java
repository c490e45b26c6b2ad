/*
 * Horizontal LinearLayout row that inflates one label item and forwards a tap on it to the
 * registered OnAddListener. Constructors chain to the four-argument one, which runs initData
 * before initView because inflating needs the inflater and layout params made there. The label
 * text is set from outside through setTv_name.
 */
package com.dorrolia.social.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrolia.social.R;

public class AddLabelFirstLayout extends LinearLayout implements OnClickListener {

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
    private LinearLayout ll_item;
    private TextView tv_name;

    /**
     * Receives item taps; it must be set before the item can be tapped, because onClick calls it
     * without a null check.
     */
    private OnAddListener onAddListener;

    public void setOnAddBuildingListener(OnAddListener onAddListener) {
        this.onAddListener = onAddListener;
    }

    public interface OnAddListener {
        void onAddBuilding();
    }

    public AddLabelFirstLayout(Context context, int mode) {
        this(context, null, mode);
    }

    public AddLabelFirstLayout(Context context, AttributeSet attrs, int mode) {
        this(context, attrs, 0, mode);
    }

    public AddLabelFirstLayout(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle);
        initData(context);
        initView();
    }

    private void initView() {
        setLayoutParams(mLayoutParams);
        setOrientation(LinearLayout.HORIZONTAL);
        // Inflated without attaching, then added by addView at the end of this method.
        View add_building_item = mInflater.inflate(R.layout.layout_add_label_first, this, false);
        tv_name = add_building_item.findViewById(R.id.tv_name);
        ll_item = add_building_item.findViewById(R.id.ll_item);
        // Only the ll_item area reports taps; onClick checks for that id before notifying.
        ll_item.setOnClickListener(this);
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
        if (id == R.id.ll_item) {
            onAddListener.onAddBuilding();
        }
    }


    public TextView getTv_name() {
        return tv_name;
    }

    /**
     * tv_name exists only after initView, which every constructor runs, so this is safe to call
     * once the object is built.
     */
    public void setTv_name(String name) {
        this.tv_name.setText(name);
    }


}
