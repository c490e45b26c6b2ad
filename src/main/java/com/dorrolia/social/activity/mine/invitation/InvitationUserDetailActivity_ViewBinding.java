/*
 * Binds the user detail screen's views into InvitationUserDetailActivity fields and sends taps on
 * ll_back to onBackClick. Lookups run against the window's decor view or a given root, and fail at
 * the first id the layout lacks. unbind clears every field and the single listener, and it can run
 * only once per binding.
 */
package com.dorrolia.social.activity.mine.invitation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class InvitationUserDetailActivity_ViewBinding implements Unbinder {

    private InvitationUserDetailActivity target;
    /**
     * Kept here so unbind can still reach the view and detach its listener after target.llBack has
     * been set to null.
     */
    private View llBackView;

    public InvitationUserDetailActivity_ViewBinding(InvitationUserDetailActivity target) {
        // Convenience form for an activity whose content is already set. It searches the whole
        // window from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    public InvitationUserDetailActivity_ViewBinding(final InvitationUserDetailActivity target, View source) {
        this.target = target;
        // The description names both the field and the method. It appears in the
        // IllegalStateException message when ll_back is absent.
        View view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onBackClick'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        // Debounced, so several taps arriving before the main thread handles the first one call
        // onBackClick, and therefore finish, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        // Display-only views are looked up and cast in one step. This throws if the id is missing
        // or the view has a different type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tvRealName'", TextView.class);
        target.tvRealName1 = Utils.findRequiredViewAsType(source, R.id.tv_realname1, "field 'tvRealName1'", TextView.class);
        target.tvRealNameAction = Utils.findRequiredViewAsType(source, R.id.tv_realname_action, "field 'tvRealNameAction'", TextView.class);
        target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tvRegisterTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvMonthInvite = Utils.findRequiredViewAsType(source, R.id.tv_month_invite, "field 'tvMonthInvite'", TextView.class);
        target.tvMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_month_income, "field 'tvMonthIncome'", TextView.class);
        target.tvTotalInvite = Utils.findRequiredViewAsType(source, R.id.tv_total_invite, "field 'tvTotalInvite'", TextView.class);
        target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
    }

    @Override
    public void unbind() {
        InvitationUserDetailActivity target = this.target;
        // A null target marks a binding that is already unbound, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.llBack = null;
        target.tvTitle = null;
        target.ivAvatar = null;
        target.tvRealName = null;
        target.tvRealName1 = null;
        target.tvRealNameAction = null;
        target.tvRegisterTime = null;
        target.tvEndTime = null;
        target.tvMonthInvite = null;
        target.tvMonthIncome = null;
        target.tvTotalInvite = null;
        target.tvTotalIncome = null;

        // Clearing the listener drops the view's reference back to the activity, which the
        // anonymous listener holds through target.
        llBackView.setOnClickListener(null);
        llBackView = null;
    }
}
