/*
 * Sets the fragment's recyclerView and refreshLayout fields to the views with those ids under the
 * given root, and fails if either view is missing or has the wrong type. unbind nulls both fields
 * and drops its own target.
 */
package com.dorrolia.social.fragment.collect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectMerchantDealFragment_ViewBinding implements Unbinder {
    private CollectMerchantDealFragment target;

    public CollectMerchantDealFragment_ViewBinding(CollectMerchantDealFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CollectMerchantDealFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
