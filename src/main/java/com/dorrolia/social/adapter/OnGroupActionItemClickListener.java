/*
 * Callback that reports a group action tap as a group name and an activity type.
 */
package com.dorrolia.social.adapter;

public interface OnGroupActionItemClickListener {
    void onGroupActionItemClick(String groupName, String activityType);
}
