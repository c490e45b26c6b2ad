// Stand-in for DanmakuFlameMaster (not served): the danmaku view placed in layouts; draws nothing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.IDanmakuView;

public class DanmakuView extends View implements IDanmakuView {

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
