// Stand-in for PictureSelector 2.x (camera/gallery = device, stand-in): the picker screen closes at once with an empty selection.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is RESULT_CANCELED, unlike the library, which returns RESULT_OK with the
        // chosen media.
        setResult(RESULT_CANCELED, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<LocalMedia>()));
        finish();
    }
}
