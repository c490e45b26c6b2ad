/*
 * Horizontal LinearLayout row showing one recommended label, whose look depends on the mode given
 * at construction and on setter calls made afterwards. Mode 3 inflates a separate person layout
 * and restyles its background and text color; any other mode uses the plain recommend layout. A
 * tap on the item is forwarded to OnAddListener. setSet reveals a gender badge, setIsbg switches
 * between two backgrounds, and setTvStatus records a status and applies one of two styles; each
 * setter overwrites whatever background the previous step set.
 */
package com.dorrolia.social.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrolia.social.R;

/**
 * 推荐的标签
 */
public class AddLabelRecommendLayout extends LinearLayout implements OnClickListener {

    /**
     * new add apartment model
     */
    public static final int MODE_ADD_APARTMENT = 1;
    /**
     * edit apartment model
     */
    public static final int MODE_EDIT_APARTMENT = 2;
    /**
     * Must be stored before initView runs, because initView picks the layout from it.
     */
    private int mode;
    private LayoutInflater mInflater;
    private LinearLayout.LayoutParams mLayoutParams;
    private Context mContext;
    private int count = 1;
    private LinearLayout ll_item;
    private TextView tv_name;
    private RelativeLayout re_sex;
    /**
     * Last value passed to setTvStatus; it stays 0 until that method is called.
     */
    private int statusflag;


    /**
     * Must be set before the item is tapped, since onClick calls it without a null check.
     */
    private OnAddListener onAddListener;

    public void setOnAddBuildingListener(OnAddListener onAddListener) {
        this.onAddListener = onAddListener;
    }

    public interface OnAddListener {
        void onAddBuilding();
    }
    public AddLabelRecommendLayout(Context context, int mode) {
        this(context, null, mode);
    }

    public AddLabelRecommendLayout(Context context, AttributeSet attrs, int mode) {
        this(context, attrs, 0, mode);
    }

    public AddLabelRecommendLayout(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle);
        this.mode=mode;
        initData(context);
        initView();
    }

    private void initView() {
        setLayoutParams(mLayoutParams);
        setOrientation(LinearLayout.HORIZONTAL);
        View add_building_item;
        // Mode 3 uses the person layout; values 1, 2 and any other number all fall to the plain
        // layout.
        if (mode==3){
             add_building_item = mInflater.inflate(R.layout.layout_add_label_recommend_person, this, false);
        }else {
             add_building_item = mInflater.inflate(R.layout.layout_add_label_recommend, this, false);
        }
        tv_name = add_building_item.findViewById(R.id.tv_name);
        // Both layouts must contain re_sex, ll_item and tv_name, since the lookups below do not
        // depend on mode.
        re_sex = add_building_item.findViewById(R.id.re_sex);
        ll_item = add_building_item.findViewById(R.id.ll_item);
        ll_item.setOnClickListener(this);
        // Mode 3 replaces the inflated background and text color right away; a later setIsbg or
        // setTvStatus call overrides both again.
        if (mode==3){
            ll_item.setBackgroundResource(R.drawable.label_bg);
            tv_name.setTextColor(Color.parseColor("#7E7682"));

        }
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

    public int getStatusflag() {
        return statusflag;
    }

    public void setTv_name(String name) {
        this.tv_name.setText(name);
    }

    /**
     * Makes the badge visible on every call; true chooses the man drawable and false the woman
     * drawable.
     */
    public void setSet(boolean true1) {
       re_sex.setVisibility(VISIBLE);
       if (true1){
           re_sex.setBackgroundResource(R.drawable.iv_item_man);
       }else {
           re_sex.setBackgroundResource(R.drawable.iv_item_woman);
       }
    }
    public void setIsbg(boolean true1) {
        if (true1) {
            ll_item.setBackgroundResource(R.drawable.label_bg1);
        }else {
            ll_item.setBackgroundResource(R.drawable.label_bg);
        }
    }

    public void setTvStatus(int status) {
        statusflag=status;
        // Only status 1 gets the first style; 0, 2 or any other value gets the second.
        if (status==1){
            ll_item.setBackgroundResource(R.drawable.bg_fe_4);
            tv_name.setTextColor(Color.parseColor("#ffffff"));
        }else {
            ll_item.setBackgroundResource(R.drawable.bg_c0_4);
            tv_name.setTextColor(Color.parseColor("#ff3c3043"));
        }
    }
}
