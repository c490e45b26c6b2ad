package com.dorrolia.social.fragment.notice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SignUpFragment_ViewBinding implements Unbinder {
    private SignUpFragment target;

    private View viewSend;
    private View viewLa;

    public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        viewSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_la, "field 'tvLa' and method 'onClick'");
        target.tvLa = Utils.castView(view, R.id.tv_la, "field 'tvLa'", TextView.class);
        viewLa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SignUpFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.tvSend = null;
        target.llBottom = null;
        target.tvLa = null;

        viewSend.setOnClickListener(null);
        viewSend = null;
        viewLa.setOnClickListener(null);
        viewLa = null;
    }
}
