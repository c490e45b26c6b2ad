package com.dorrolia.social.util.rv;

import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * Snaps a banner so one card settles in the centre per fling.
 */
public class BannerPageSnapHelper extends PagerSnapHelper {
}
