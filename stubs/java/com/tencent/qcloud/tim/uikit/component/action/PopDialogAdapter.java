// Stand-in for the IM UI kit (vendor IM server, not served): list adapter showing popup menu action names.
package com.tencent.qcloud.tim.uikit.component.action;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class PopDialogAdapter extends BaseAdapter {
    private List<PopMenuAction> dataSource = new ArrayList<>();

    public void setDataSource(List<PopMenuAction> dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public PopMenuAction getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int padding = ScreenUtil.dip2px(12);
        view.setPadding(padding, padding, padding, padding);
        view.setText(getItem(position).getActionName());
        return view;
    }
}
