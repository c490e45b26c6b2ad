/*
 * Adapts a list of MusicEntity to the platform single-choice row layout and shows each title;
 * which row is checked is not kept here but left to the list view's choice mode.
 */
package com.dorrolia.social.tcg.anchor.music;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * 伴奏列表，单选行显示曲名
 */
public class MusicListAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<MusicEntity> mData;

    public MusicListAdapter(LayoutInflater inflater, List<MusicEntity> data) {
        mInflater = inflater;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public MusicEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; the root of the platform layout is a
        // CheckedTextView, which the cast relies on.
        View view = convertView != null ? convertView
                : mInflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        ((CheckedTextView) view).setText(getItem(position).title);
        return view;
    }
}
