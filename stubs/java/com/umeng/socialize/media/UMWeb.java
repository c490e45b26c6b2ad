// Stand-in for the Umeng share SDK (vendor share, not rebuilt): nothing is shared.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url, String title, String description, UMImage thumb) {
    }
}
