/*
 * Connects HotelRoomPictureActivity to its layout. The constructor looks up each required view by
 * id in the source view, casts it and assigns it to the activity's field. It also routes debounced
 * clicks on the price and close views to onViewClicked. unbind undoes all of this and may run only
 * once.
 */
package com.dorrolia.social.activity.locallife;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class HotelRoomPictureActivity_ViewBinding implements Unbinder {
    /**
     * A null target means the bindings have already been cleared.
     */
    private HotelRoomPictureActivity target;

    /**
     * These views are kept so that unbind can detach their click listeners.
     */
    private View priceButtonView;
    private View closeView;

    public HotelRoomPictureActivity_ViewBinding(HotelRoomPictureActivity target) {
        // The window's decor view is used as the root, so the layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public HotelRoomPictureActivity_ViewBinding(final HotelRoomPictureActivity target, View source) {
        this.target = target;

        target.llPictures = Utils.findRequiredViewAsType(source, R.id.ll_pictures, "field 'llPictures'", LinearLayout.class);
        target.llPanel = Utils.findRequiredViewAsType(source, R.id.ll_panel, "field 'llPanel'", LinearLayout.class);
        target.llRoomDetail = Utils.findRequiredViewAsType(source, R.id.ll_room_detail, "field 'llRoomDetail'", LinearLayout.class);
        target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
        target.tvRoomBed = Utils.findRequiredViewAsType(source, R.id.tv_room_bed, "field 'tvRoomBed'", TextView.class);
        target.tvRoomDesc = Utils.findRequiredViewAsType(source, R.id.tv_room_desc, "field 'tvRoomDesc'", TextView.class);
        // The view is looked up once as a plain View and then serves both as the field and as the
        // click target.
        View view = Utils.findRequiredView(source, R.id.tv_price_button, "field 'tvPriceButton' and method 'onViewClicked'");
        target.tvPriceButton = Utils.castView(view, R.id.tv_price_button, "field 'tvPriceButton'", TextView.class);
        priceButtonView = view;
        // DebouncingOnClickListener filters out rapidly repeated clicks before they reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The close view has no field, only the click binding.
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HotelRoomPictureActivity target = this.target;
        // A second call throws instead of clearing already-null references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the bound views.
        target.llPictures = null;
        target.llPanel = null;
        target.llRoomDetail = null;
        target.tvRoomName = null;
        target.tvRoomBed = null;
        target.tvRoomDesc = null;
        target.tvPriceButton = null;

        priceButtonView.setOnClickListener(null);
        priceButtonView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
