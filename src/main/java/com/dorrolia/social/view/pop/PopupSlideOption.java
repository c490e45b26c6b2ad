/*
 * Shows a bottom-anchored price filter popup with minimum and maximum text fields and a toggle
 * that, when on, clears both fields and blocks focus on them. The isSelected flag is shared by the
 * constructor, the toggle, the reset button and the confirm button. On confirm, the two raw field
 * texts and the flag go to the listener before the popup closes. The base class calls
 * onViewCreated during construction, so the click handlers are wired before either constructor
 * body runs.
 */
package com.dorrolia.social.view.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrolia.social.R;

import java.util.ArrayList;
import java.util.List;

public class PopupSlideOption extends BasePopupWindow  {

    private Context context;
    private OnChooseListener onChooseListener;
    private boolean isSelected;
    // Set by onViewCreated during super(); no initializer, or it would be cleared after super().
    private View mContentView;
    private String lowSpec="";
    private String bigSpec="";
    private List<String> scoreList=new ArrayList<>();
    public PopupSlideOption(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        this.context = context;
    }
    /**
     * Starts the popup in the given toggle state; the fields begin focusable, so only the true
     * case needs extra work below.
     */
    public PopupSlideOption(Context context,String lowSpec,String bigSpec,boolean isSelected) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        this.context = context;
        this.lowSpec=lowSpec;
        this.bigSpec=bigSpec;
        this.isSelected=isSelected;
        // onViewCreated runs inside super(), before isSelected is set, so the state is shown here.
        if (isSelected){
            mContentView.findViewById(R.id.iv_select).setBackgroundResource(R.drawable.icon_selected_red_friend);
            mContentView.findViewById(R.id.edit_min_price).setFocusable(false);
            mContentView.findViewById(R.id.edit_max_price).setFocusable(false);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popwin_choose_lable_new);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_TOP)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_TOP)
                .toDismiss();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        final EditText edit_min_price=contentView.findViewById(R.id.edit_min_price);
        final EditText edit_max_price=contentView.findViewById(R.id.edit_max_price);
        final ImageView iv_select=contentView.findViewById(R.id.iv_select);
        TextView tv_reset=contentView.findViewById(R.id.tv_reset);
        TextView tv_sure=contentView.findViewById(R.id.tv_sure);
        mContentView = contentView;
        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the toggle on empties both fields and makes them unfocusable, so no
                // range can be typed while it is on.
                if (!isSelected){
                    iv_select.setBackgroundResource(R.drawable.icon_selected_red_friend);
                    isSelected=true;
                    edit_min_price.setText("");
                    edit_max_price.setText("");
                    edit_min_price.setFocusable(false);
                    edit_max_price.setFocusable(false);
                }else {
                    iv_select.setBackgroundResource(R.drawable.icon_selected_gray_friend);
                    isSelected=false;
                    // setFocusable(false) also removes focusability in touch mode, so touch-mode
                    // focus is restored separately; the minimum field requests focus last and ends
                    // up holding it.
                    edit_max_price.setFocusable(true);
                    edit_max_price.setFocusableInTouchMode(true);
                    edit_max_price.requestFocus();
                    edit_max_price.findFocus();
                    edit_min_price.setFocusable(true);
                    edit_min_price.setFocusableInTouchMode(true);
                    edit_min_price.requestFocus();
                    edit_min_price.findFocus();
                }
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the popup in the same state as turning the toggle off, and also empties
                // both fields.
                edit_min_price.setText("");
                edit_max_price.setText("");
                iv_select.setBackgroundResource(R.drawable.icon_selected_gray_friend);
                isSelected=false;
                edit_max_price.setFocusable(true);
                edit_max_price.setFocusableInTouchMode(true);
                edit_max_price.requestFocus();
                edit_max_price.findFocus();
                edit_min_price.setFocusable(true);
                edit_min_price.setFocusableInTouchMode(true);
                edit_min_price.requestFocus();
                edit_min_price.findFocus();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the field texts unparsed and possibly empty, together with the flag. The
                // listener is used without a null check, so it must be set before this button is
                // tapped, and it runs before dismiss.
                onChooseListener.clickSure(edit_min_price.getText().toString(),edit_max_price.getText().toString(),isSelected);
                dismiss();
            }
        });
    }
    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }
    public interface OnChooseListener{
        void clickSure(String minPrice, String maxPrice, boolean isSelected);
    }
}
