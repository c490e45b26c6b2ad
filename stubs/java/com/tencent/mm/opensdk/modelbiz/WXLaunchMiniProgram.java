// Stand-in for the WeChat Open SDK (vendor sign-in/pay/share, not rebuilt): no WeChat app on this host.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {

    public static class Req extends BaseReq {
        public static final int MINIPTOGRAM_TYPE_RELEASE = 0;
        public static final int MINIPTOGRAM_TYPE_TEST = 1;
        public static final int MINIPTOGRAM_TYPE_PREVIEW = 2;

        public String userName;
        public String path;
        public int miniprogramType = MINIPTOGRAM_TYPE_RELEASE;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM;
        }
    }
}
