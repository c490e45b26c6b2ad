/*
 * Single-method callback for tab selection, so a lambda or method reference can implement it.
 */
package com.dorrolia.social.widget.tab;

/**
 * Receives the position of the tab the user selected.
 */
public interface TabSelected {
    void onTabSelected(int position);
}
