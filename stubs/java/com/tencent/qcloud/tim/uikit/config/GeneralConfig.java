// Stand-in for the IM UI kit (vendor IM server, not served): general configuration (unused).
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
}
