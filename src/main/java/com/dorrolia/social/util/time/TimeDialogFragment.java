package com.dorrolia.social.util.time;

import androidx.fragment.app.DialogFragment;

/**
 * Time picking dialog of the fast order screen.
 */
public class TimeDialogFragment extends DialogFragment {
}
