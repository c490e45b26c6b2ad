/*
 * Forwards download task failure and completion events to TCVodPlayerTwoFragment. setListener must
 * run before any event, since obj is null until it is set and the cast rejects any other type.
 */
package com.dorrolia.social.fragment.home;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class TCVodPlayerTwoFragment$$DownloadListenerProxy extends
    AptNormalTaskListener<DownloadTask> {
  private TCVodPlayerTwoFragment obj;

  @Override
  public void onTaskFail(final DownloadTask task, final Exception e) {
    obj.onTaskFail(task, e);
  }

  @Override
  public void onTaskComplete(final DownloadTask task) {
    obj.onTaskComplete(task);
  }

  @Override
  public void setListener(final Object obj) {
    this.obj = (TCVodPlayerTwoFragment) obj;
  }
}
