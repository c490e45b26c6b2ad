/*
 * Finds this fragment's three views by id under the given root view and assigns them to its
 * fields. unbind clears those fields and can be called only once.
 */
package com.dorrolia.social.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveHomeFragment_ViewBinding implements Unbinder {
    private LiveHomeFragment target;

    public LiveHomeFragment_ViewBinding(LiveHomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType reports the quoted field name if the id is missing or the view
        // has the wrong type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvLiveList = Utils.findRequiredViewAsType(source, R.id.rv_live_list, "field 'rvLiveList'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LiveHomeFragment target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rvLiveList = null;
        target.llEmpty = null;
    }
}
