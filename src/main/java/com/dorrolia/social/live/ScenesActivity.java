/*
 * Screen that only inflates activity_scenes; its init step does nothing.
 */
package com.dorrolia.social.live;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;

public class ScenesActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_scenes;
    }

    @Override
    protected void init() {

    }
}
