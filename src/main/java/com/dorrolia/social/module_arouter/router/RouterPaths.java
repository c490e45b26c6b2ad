/*
 * Holds router path strings as constants, grouped by module in nested interfaces.
 */
package com.dorrolia.social.module_arouter.router;

/**
 * 路径管理
 */
public interface RouterPaths {

    interface ServeModule {
        String FAST_ORDER_DETAIL = "/czServe/fastOrderDetail";//闪修订单详情
    }

}
