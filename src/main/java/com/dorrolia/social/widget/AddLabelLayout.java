/*
 * Horizontal LinearLayout row showing one chosen label; a tap anywhere on the item is forwarded to
 * OnDeleteBuildingListener.onDelBuilding. Callers attach an id string to the row with setLabelId
 * and read it back to identify which label was tapped. Constructors chain to the four-argument
 * one, which calls initData before initView because inflation needs the inflater and layout params
 * made there.
 */
package com.dorrolia.social.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrolia.social.R;

public class AddLabelLayout extends LinearLayout implements OnClickListener {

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
    private ImageView iv_close;
    private TextView tv_name;
    /**
     * Opaque identifier stored for the caller; this class only holds it and never reads it, and it
     * is null until setLabelId is called.
     */
    private String labelId;

    /**
     * Must be set before the item is tapped, since onClick calls it without a null check.
     */
    private OnDeleteBuildingListener onDeleteBuildingListener;

    public void setOnDeleteBuildingListener(OnDeleteBuildingListener onDeleteBuildingListener) {
        this.onDeleteBuildingListener = onDeleteBuildingListener;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelId() {
        return labelId;
    }

    public interface OnDeleteBuildingListener {
        void onDelBuilding();
    }

    public AddLabelLayout(Context context, int mode) {
        this(context, null, mode);
    }

    public AddLabelLayout(Context context, AttributeSet attrs, int mode) {
        this(context, attrs, 0, mode);
    }

    public AddLabelLayout(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle);
        initData(context);
        initView();
    }

    private void initView() {
        setLayoutParams(mLayoutParams);
        setOrientation(LinearLayout.HORIZONTAL);
        View add_building_item = mInflater.inflate(R.layout.layout_add_label, this, false);
        // The close icon is looked up but gets no listener of its own; taps reach onClick only
        // through ll_item.
        iv_close = add_building_item.findViewById(R.id.iv_close);
        tv_name = add_building_item.findViewById(R.id.tv_name);
        ll_item = add_building_item.findViewById(R.id.ll_item);
        // ll_item is the only view wired to this listener.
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
            onDeleteBuildingListener.onDelBuilding();
        }
    }


    public TextView getTv_name() {
        return tv_name;
    }

    public void setTv_name(String name) {
        this.tv_name.setText(name);
    }


}
