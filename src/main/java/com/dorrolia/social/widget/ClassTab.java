/*
 * XTabLayout subclass that builds tabs from a Children list with custom inflated views and
 * restyles them as selection changes. setNormalTabs records a tag string that chooses the item
 * layout and text sizes, rebuilds every tab, and keeps the custom views in msgTabs in the same
 * order as the tab positions. The listener installed by setTabSelected looks up msgTabs by tab
 * position to apply the selected or unselected style, then reports the position. Colors and
 * backgrounds come from styled attributes read once in the constructor. Selection events are
 * ignored until setNormalTabs has filled msgTabs.
 */
package com.dorrolia.social.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorrolia.social.R;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.widget.tab.Children;
import com.dorrolia.social.widget.tab.TabSelected;
import com.dorrolia.social.widget.tab.XTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Function: 类别选择
 */
public class ClassTab extends XTabLayout {

    /**
     * The Children list from the last setNormalTabs call; tab i shows entry i.
     */
    private List<Children> tabs;
    private String tag;
    private int typeIndex;
    private List<String> pointTags = new ArrayList<>();
    /**
     * Starts at 0 to match setNormalTabs, which styles the first tab as selected.
     */
    private int checkPosition = 0;
    private View msgTab;
    /**
     * Custom tab views indexed by tab position; this is non-null only after setNormalTabs, which
     * also sets tag, so the listener may use tag once this check passes.
     */
    private List<View> msgTabs;
    private Context context;

    /**
     * 自定义Tab属性
     */
    private int normalColor, checkColor;
    private Drawable normalBg, checkBg;

    public ClassTab(Context context) {
        this(context, null);
    }

    public ClassTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads two colors and two drawables by index from the ClassTab styleable; the colors fall
        // back to resource colors when unset, while the drawables stay null.
        TypedArray ArrayValue = context.obtainStyledAttributes(attrs, R.styleable.ClassTab);
        normalColor = ArrayValue.getColor(2, ContextCompat.getColor(context, R.color.text_7E7682));
        checkColor = ArrayValue.getColor(1, ContextCompat.getColor(context, R.color.text_3C3043));

        normalBg = ArrayValue.getDrawable(3);
        checkBg = ArrayValue.getDrawable(0);

        // The TypedArray must be recycled after reading, so every value is copied into fields
        // first.
        ArrayValue.recycle();
        this.context = context;
    }

    /**
     * 设置Tab点击监听
     *
     * @param tabListener
     */
    public void setTabSelected(final TabSelected tabListener) {
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Events arriving before setNormalTabs are dropped.
                if (msgTabs == null || tab == null) return;
                TextView view = msgTabs.get(tab.getPosition()).findViewById(R.id.title);
                LinearLayout linearLayout = msgTabs.get(tab.getPosition()).findViewById(R.id.liner);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                // Replaces the size set just above: 14 sp for "notice", otherwise 20 sp.
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.equals("notice") ? 14 : 20);
                if (tag.equals("appointment")) {
                    // The single-argument setTextSize uses sp, so "appointment" ends at 12 sp and
                    // "person" or "order" at 16 sp, overriding the earlier value.
                    view.setTextSize(12);
                }
                if (tag.equals("person")) {
                    view.setTextSize(16);
                    // Only the person and order layouts contain tv_view, so it is looked up only
                    // for those tags.
                    TextView tvViews = msgTabs.get(tab.getPosition()).findViewById(R.id.tv_view);
                    tvViews.setTextSize(16);
                    tvViews.setVisibility(VISIBLE);
                }
                if (tag.equals("order")) {
                    view.setTextSize(16);
                    TextView tvViews = msgTabs.get(tab.getPosition()).findViewById(R.id.tv_view);
                    tvViews.setTextSize(16);
                    tvViews.setVisibility(VISIBLE);
                }
                // Only the "child" tag makes the selected title bold.
                view.setTypeface(tag.equals("child") ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
                // Recorded before the caller's callback, so getCheckPosition already returns the
                // new position inside it.
                checkPosition = tab.getPosition();

                view.setTextColor(checkColor);
                // With no check drawable configured, the tab's background is left as it was.
                if (checkBg != null) {
                    linearLayout.setBackground(checkBg);
                }
                if (tabListener != null) {
                    tabListener.onTabSelected(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (msgTabs == null || tab == null) return;
                TextView view = msgTabs.get(tab.getPosition()).findViewById(R.id.title);
                LinearLayout linearLayout = msgTabs.get(tab.getPosition()).findViewById(R.id.liner);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                // Unselected titles get 14 sp for "notice", otherwise 17 sp, and the tag branches
                // below override this the same way as on selection.
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.equals("notice") ? 14 : 17);
                if (tag.equals("appointment")) {
                    view.setTextSize(12);
                }
                if (tag.equals("person")) {
                    view.setTextSize(16);
                    TextView tvViews = msgTabs.get(tab.getPosition()).findViewById(R.id.tv_view);
                    tvViews.setTextSize(16);
                    tvViews.setVisibility(GONE);
                }
                if (tag.equals("order")) {
                    view.setTextSize(16);
                    TextView tvViews = msgTabs.get(tab.getPosition()).findViewById(R.id.tv_view);
                    tvViews.setTextSize(16);
                    tvViews.setVisibility(GONE);
                }
                // Both branches give NORMAL, so an unselected title is never bold.
                view.setTypeface(tag.equals("child") ? Typeface.defaultFromStyle(Typeface.NORMAL) : Typeface.defaultFromStyle(Typeface.NORMAL));
                view.setTextColor(normalColor);
                if (normalBg != null) {
                    linearLayout.setBackground(normalBg);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    public void setNormalTabs(String tag, int typeIndex, List<Children> tabs) {
        this.tag = tag;
        this.typeIndex = typeIndex;
        this.tabs = tabs;

        // Existing tabs and view lists are cleared first, so repeated calls replace the tabs
        // rather than append, and index i keeps matching tab position i.
        removeAllTabs();

        msgTabs = new ArrayList<>();

        pointTags = new ArrayList<>();

        LayoutInflater inflate = LayoutInflater.from(context);
        for (int i = 0, j = tabs.size(); i < j; i++) {
            Children tabData = tabs.get(i);
            if (tag.equals("person")) {
                // Within this branch tag is "person", so tv_view ends at 16 sp and is visible only
                // on the first tab.
                msgTab = LayoutInflater.from(context).inflate(R.layout.item_class_tab01, null);
                TextView tvViews = msgTab.findViewById(R.id.tv_view);
                tvViews.setVisibility(i == 0 ? VISIBLE : GONE);
                tvViews.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvViews.setTextSize(TypedValue.COMPLEX_UNIT_SP,  tag.equals("notice") ? 14 : 17);
                if (tag.equals("appointment")) {
                    tvViews.setTextSize(12);
                }
                if (tag.equals("person")) {
                    tvViews.setTextSize(16);
                }
                tvViews.setText(tabData.getName());

            } else if (tag.equals("order")){
                msgTab = LayoutInflater.from(context).inflate(R.layout.item_class_tab_order, null);
                TextView tvViews = msgTab.findViewById(R.id.tv_view);
                ImageView ivMessage = msgTab.findViewById(R.id.iv_message);
                tvViews.setVisibility(i == 0 ? VISIBLE : GONE);
                tvViews.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvViews.setTextSize(TypedValue.COMPLEX_UNIT_SP,  tag.equals("notice") ? 14 : 17);
                tvViews.setText(tabData.getName());
                // isFlag decides whether the order tab shows the message icon.
                if (tabData.isFlag()){
                    ivMessage.setVisibility(View.VISIBLE);
                    ImageLoadUtil.showImgWithDefault(ivMessage,R.drawable.message);
                }else {
                    ivMessage.setVisibility(View.GONE);

                }
            } else {
                // Any other tag uses the plain item layout, which holds only the title and
                // background container.
                msgTab = LayoutInflater.from(context).inflate(R.layout.item_class_tab, null);
            }

            TextView tvView = (TextView) msgTab.findViewById(R.id.title);
            LinearLayout linearLayout =  msgTab.findViewById(R.id.liner);
            msgTabs.add(msgTab);

            // Tab 0 is styled as selected and all others as unselected, matching checkPosition's
            // start value.
            tvView.setTextColor(i == 0 ? checkColor : normalColor);
            // Backgrounds and bold weight are applied only when both drawables are configured.
            if (normalBg != null && checkBg != null) {
                linearLayout.setBackground(i == 0 ? checkBg : normalBg);
                tvView.setTypeface(i == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // The title is disabled, so it does not take taps itself.
            tvView.setEnabled(false);
            tvView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            // Same size rule as in the listener: 14 sp for "notice", 17 sp otherwise, with 12 for
            // "appointment" and 16 for "person" and "order".
            tvView.setTextSize(TypedValue.COMPLEX_UNIT_SP,  tag.equals("notice") ? 14 : 17);
            if (tag.equals("appointment")) {
                tvView.setTextSize(12);
            }
            if (tag.equals("person")) {
                tvView.setTextSize(16);
            }
            if (tag.equals("order")) {
                tvView.setTextSize(16);
            }
            tvView.setText(tabData.getName());


            // Tabs are appended in list order, so the tab's position equals i and
            // msgTabs.get(position) finds its view.
            addTab(newTab().setCustomView(msgTab));
        }
    }

    public int getCheckPosition() {
        return checkPosition;
    }


}
