// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served in this form): item with a view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
