/*
 * Callback that receives a current value and a total whenever progress changes.
 */
package com.dorrolia.social.util.update;

public interface OnProgressBarListener  {
    public void onProgressChange(int curren, int total);
}
