/*
 * Puts the StandardGSYVideoPlayer with id videoPlayer, found under a root view, into
 * PostVideoPlayerActivity's videoPlayer field, and clears that field on unbind.
 */
package com.dorrolia.social.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrolia.social.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class PostVideoPlayerActivity_ViewBinding implements Unbinder {
  private PostVideoPlayerActivity target;

  public PostVideoPlayerActivity_ViewBinding(PostVideoPlayerActivity target) {
    // Defaults the root to the window's decor view, which only holds the player once the layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public PostVideoPlayerActivity_ViewBinding(PostVideoPlayerActivity target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  public void unbind() {
    PostVideoPlayerActivity target = this.target;
    // Setting target to null makes unbind a one-shot call, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
  }
}
