// Stand-in for the IM UI kit (vendor IM server, not served): marker for message infos.
package com.tencent.qcloud.tim.uikit.base;

public interface IBaseInfo {
}
