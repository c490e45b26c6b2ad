/*
 * Tab bar built on XTabLayout whose tabs use custom views. setNormalTabs rebuilds and styles the
 * tabs. The listener added by setTabSelected restyles tabs as the selection moves and passes the
 * new position on. Both colors are read once in the constructor.
 */
package com.dorrolia.social.widget.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorrolia.social.R;

import java.util.List;

/**
 * Top tab bar of the home and video-list pages. Each tab is an item_class_tab view; the selected
 * title is larger, bold and dark, the others smaller and grey.
 */
public class HomeTab extends XTabLayout {

    private int normalColor, checkColor;

    public HomeTab(Context context) {
        this(context, null);
    }

    public HomeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalColor = ContextCompat.getColor(context, R.color.text_7E7682);
        checkColor = ContextCompat.getColor(context, R.color.text_3C3043);
    }

    public void setTabSelected(final TabSelected tabListener) {
        // Selecting and unselecting both restyle the tab, so only the chosen tab stays large;
        // reselecting does nothing.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                style(tab.getCustomView(), true);
                if (tabListener != null) {
                    // Only the tab's position is reported, not the tab itself.
                    tabListener.onTabSelected(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                style(tab.getCustomView(), false);
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    public void setNormalTabs(String tag, int typeIndex, List<Children> tabs) {
        // Old tabs are removed, so each call replaces the set. A typeIndex outside the list leaves
        // every tab styled normal and added unselected.
        removeAllTabs();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < tabs.size(); i++) {
            // With a null parent, layout_* attributes on the layout's root are not applied.
            View tabView = inflater.inflate(R.layout.item_class_tab, null);
            ((TextView) tabView.findViewById(R.id.title)).setText(tabs.get(i).getName());
            // Tabs are styled before they are added, so they look right whether or not a selection
            // callback fires.
            style(tabView, i == typeIndex);
            addTab(newTab().setCustomView(tabView), i == typeIndex);
        }
    }

    private void style(View tabView, boolean selected) {
        // Tabs without a custom view are skipped.
        if (tabView == null) {
            return;
        }
        TextView title = tabView.findViewById(R.id.title);
        // Titles are 20 sp when selected and 17 sp otherwise.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 20 : 17);
        title.setTextColor(selected ? checkColor : normalColor);
        title.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
    }
}
