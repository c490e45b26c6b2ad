/*
 * Queues animation urls first in, first out and shows them one at a time. startAnimator adds a url
 * and starts the chain only when idle. Each playNext takes the next url, shows the view and posts
 * itself again after SLOT_MILLIS, until an empty queue hides the view and clears the playing flag.
 */
package com.dorrolia.social.util;

import android.content.Context;
import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;

import java.util.LinkedList;

/**
 * Plays gift animations one after another in the given view. The SVGA engine is not part of the
 * build, so each queued animation only shows the view for its slot and then moves on.
 */
public class SvgaUtils {

    private static final long SLOT_MILLIS = 2000;
    private final SVGAImageView svgaImageView;
    /**
     * Null until initAnimator runs; startAnimator creates it on first use.
     */
    private LinkedList<String> queue;
    /**
     * True while a playNext is pending on the view, so later calls only enqueue.
     */
    private boolean playing;

    public SvgaUtils(Context context, SVGAImageView svgaImageView) {
        this.svgaImageView = svgaImageView;
    }

    public void initAnimator() {
        queue = new LinkedList<>();
        // Hidden until the first url is played.
        svgaImageView.setVisibility(View.GONE);
    }

    public void startAnimator(String url) {
        if (queue == null) {
            initAnimator();
        }
        // An empty url is not queued, but it can still start the chain, which then just hides the
        // view.
        if (!StringUtil.isEmpty(url)) {
            queue.add(url);
        }
        if (!playing) {
            playNext();
        }
    }

    private void playNext() {
        String url = queue.poll();
        if (url == null) {
            playing = false;
            svgaImageView.setVisibility(View.GONE);
            return;
        }
        playing = true;
        LogUtil.d("SvgaUtils", "play " + url);
        svgaImageView.setVisibility(View.VISIBLE);
        // postDelayed runs the next step on the view's thread after the slot; the view being shown
        // stays visible in the meantime.
        svgaImageView.postDelayed(this::playNext, SLOT_MILLIS);
    }
}
