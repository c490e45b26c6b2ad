/*
 * Displays MusicEntity items in a single-choice ListView; setupList must run first, installing the
 * list and the adapter that getAdapter and getCount then report.
 */
package com.dorrolia.social.tcg.anchor.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

public class MusicListView extends ListView {
	
	private List<MusicEntity> mData;
	private BaseAdapter mAdapter;

	@Override
	public BaseAdapter getAdapter() {
		return mAdapter;
	}

	public MusicListView(Context context) {
		super(context);
		setChoiceMode(CHOICE_MODE_SINGLE);
	}

	public MusicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChoiceMode(CHOICE_MODE_SINGLE);
	}
	
	public void setupList(LayoutInflater inflater, List<MusicEntity> audioList){
		mData = audioList;
		mAdapter = new MusicListAdapter(inflater, audioList);
		setAdapter(mAdapter);
	}
	
	/**
	 * Changes only the list whose size getCount returns; the adapter keeps the list it was given
	 * in setupList.
	 */
	public void setData(List<MusicEntity> audioList){
		mData = audioList;
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}
	
}
