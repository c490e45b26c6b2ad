// Stand-in for the IM UI kit (vendor IM server, not served): marker for message view holders.
package com.tencent.qcloud.tim.uikit.base;

public interface IBaseViewHolder {
}
