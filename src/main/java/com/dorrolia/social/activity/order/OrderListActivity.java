/*
 * Screen that shows the order-list layout through the base activity and does no further setup in
 * init.
 */
package com.dorrolia.social.activity.order;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseActivity {


    @Override
    protected int getContentView() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void init() {

    }
}
