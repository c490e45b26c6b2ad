/*
 * Public fields for one short video's cover, head picture, play URLs and review status.
 */
package com.dorrolia.social.tcg.xiaoshipin;

public class TCVideoInfo {

    public String frontcover;
    public String headpic;
    public String hlsPlayUrl;
    public String playurl;
    public int review_status;

    public TCVideoInfo() {
    }
}
