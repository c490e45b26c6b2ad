// Stand-in for the IM UI kit (vendor IM server, not served): marker for "more" panel actions.
package com.tencent.qcloud.tim.uikit.base;

public interface IBaseAction {
}
