// Stand-in for zxinglib (not served; camera scanner = device): the scan screen; no camera here, so it closes with no result.
package com.skateboard.zxinglib;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    public static final String KEY_DATA = "key_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
