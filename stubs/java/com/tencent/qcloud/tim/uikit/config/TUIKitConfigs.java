// Stand-in for the IM UI kit (vendor IM server, not served): kit configuration holder.
package com.tencent.qcloud.tim.uikit.config;

import com.tencent.imsdk.v2.V2TIMSDKConfig;

public class TUIKitConfigs {
    private V2TIMSDKConfig sdkConfig;
    private CustomFaceConfig customFaceConfig;
    private GeneralConfig generalConfig;

    public void setSdkConfig(V2TIMSDKConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    public void setCustomFaceConfig(CustomFaceConfig customFaceConfig) {
        this.customFaceConfig = customFaceConfig;
    }

    public void setGeneralConfig(GeneralConfig generalConfig) {
        this.generalConfig = generalConfig;
    }
}
