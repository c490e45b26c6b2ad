/*
 * List entry whose item type picks its adapter view; it stays 0 unless filled elsewhere.
 */
package com.dorrolia.social.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchHomeBean implements MultiItemEntity {

    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
