/*
 * A DialogFragment that inflates a two-tab layout, backs its ViewPager with two fixed child
 * fragments, and keeps the two tab labels' selected state matched to the current page. onStart
 * runs after the view and the dialog exist, and resizes the window into a full-width sheet pinned
 * to the bottom at 70% of the screen height. Every dismissal that reaches onDismiss, including the
 * close icon, calls the listener if one was set.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorrolia.social.R;
import com.dorrolia.social.fragment.home.CollectMusicDownLoadFragment;
import com.dorrolia.social.fragment.home.MusicDownLoadFragment;

/**
 * Bottom sheet music picker with two pages, the music library and the collected music. Closing it
 * in any way notifies the listener.
 */
public class MusicDownLoadDialog extends DialogFragment {

    /**
     * Optional; while null, dismissals are not reported.
     */
    private OnChooseListener onChooseListener;

    public interface OnChooseListener {
        void onDismissListener();
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_music_download, container, false);
        final ViewPager vp = view.findViewById(R.id.vp);
        final TextView tv01 = view.findViewById(R.id.tv01);
        final TextView tv02 = view.findViewById(R.id.tv02);
        // Both page fragments are created once per view creation and handed out by getItem. They
        // live in this dialog's child fragment manager, so their lifecycle follows the dialog's.
        final Fragment[] pages = {new MusicDownLoadFragment(), new CollectMusicDownLoadFragment()};
        // BEHAVIOR_SET_USER_VISIBLE_HINT makes the adapter tell the child fragments about page
        // visibility through setUserVisibleHint instead of capping their lifecycle state.
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // position is always 0 or 1 because getCount returns the array length.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Exactly one label is marked selected, and it matches the page whether the page
                // changed by a swipe or by a label tap.
                tv01.setSelected(position == 0);
                tv02.setSelected(position == 1);
            }
        });
        // ViewPager does not call onPageSelected for the initial page 0, so the first label is
        // selected by hand.
        tv01.setSelected(true);
        tv01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp.setCurrentItem(0);
            }
        });
        tv02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp.setCurrentItem(1);
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and the resize is skipped
        // then.
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Example: on a display 2000 pixels tall the sheet is 1400 pixels high; the float
            // product is truncated to an int.
            lp.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7f);
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener is called only after the framework's own dismissal handling in super has
        // run.
        super.onDismiss(dialog);
        if (onChooseListener != null) {
            onChooseListener.onDismissListener();
        }
    }
}
