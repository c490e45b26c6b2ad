/*
 * Wraps a focusable PopupWindow, full width and wrap-content height, around a content view
 * supplied by subclasses. The constructor calls onCreateContentView and then onViewCreated, so
 * both run before any subclass field initializer or constructor body and must not rely on subclass
 * fields. showPopupWindow places the pop-up below its anchor, or over the anchor when gravity is
 * TOP, and then starts the show animation. dismiss plays the dismiss animation first and closes
 * the window only when it ends. The dismissing flag, cleared by the window's own dismiss callback,
 * keeps a second dismiss from restarting the animation.
 */
package com.dorrolia.social.view.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * Base for the filter pop-ups. The content view is created and handed to onViewCreated in the
 * constructor; the pop-up opens under its anchor, plays the subclass's show animation, and plays
 * the dismiss animation before it closes.
 */
public abstract class BasePopupWindow {

    private final Context context;
    private final PopupWindow popupWindow;
    private final View contentView;
    private int popupGravity = Gravity.BOTTOM;
    private OnDismissListener onDismissListener;
    /**
     * True from the start of a dismiss animation until the window reports that it has closed.
     */
    private boolean dismissing;

    public interface OnDismissListener {
        void onDismiss();
    }

    public BasePopupWindow(Context context) {
        this.context = context;
        // The returned view is both the window content and the target of the show and dismiss
        // animations.
        contentView = onCreateContentView();
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background combined with outside-touchable lets taps outside the window close
        // it, and the transparent color keeps that background invisible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every close path ends here, whether animated, an outside tap or the back key.
                // Clearing the flag here means the next dismiss after reopening is not ignored.
                dismissing = false;
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        onViewCreated(contentView);
    }

    public abstract View onCreateContentView();

    public void onViewCreated(View contentView) {
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View createPopupById(int layoutId) {
        // The layout is inflated without a parent, so layout params on the layout's root element
        // are not applied.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public void setPopupGravity(int popupGravity) {
        this.popupGravity = popupGravity;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void showPopupWindow(View anchor) {
        // Repeated calls while the pop-up is open are ignored and do not replay the show
        // animation.
        if (popupWindow.isShowing()) {
            return;
        }
        // Only the vertical gravity bits are compared, so TOP combined with a horizontal flag
        // still counts as TOP.
        if ((popupGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            // The view is measured with no constraints because the window has not laid it out yet,
            // and its natural height is needed for the offset.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // A drop-down normally starts at the anchor's bottom. Shifting it up by the anchor
            // height plus the content height puts the pop-up's bottom at the anchor's top.
            // Example: an anchor of 100 px and content of 300 px give a y offset of -400.
            popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight() - contentView.getMeasuredHeight());
        } else {
            popupWindow.showAsDropDown(anchor);
        }
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            contentView.startAnimation(animation);
        }
    }

    public void dismiss() {
        // Nothing happens when the pop-up is closed. A call made while a dismiss animation is
        // running is ignored, so that animation is not restarted.
        if (!popupWindow.isShowing() || dismissing) {
            return;
        }
        Animation animation = onCreateDismissAnimation();
        if (animation == null) {
            // Without a dismiss animation the window closes at once, and dismissing stays false.
            popupWindow.dismiss();
            return;
        }
        dismissing = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The window's dismiss listener then clears dismissing and notifies
                // onDismissListener.
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.startAnimation(animation);
    }
}
