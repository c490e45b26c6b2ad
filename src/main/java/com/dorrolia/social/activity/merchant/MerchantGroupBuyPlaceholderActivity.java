/*
 * Shared placeholder screen for merchant features: it shows a fixed in-development title and a
 * description naming the feature, and subclasses reuse it unchanged. The feature name comes from
 * resolveTitle, which reads a routePath extra or, when that is absent, the runtime class name. A
 * subclass such as MerchantDealManagePlaceholderActivity therefore gets its label without
 * overriding anything.
 */
package com.dorrolia.social.activity.merchant;

import android.text.TextUtils;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;

public class MerchantGroupBuyPlaceholderActivity extends BaseActivity {
    private static final String ROUTE_DEAL_MANAGE = "/czMain/merchantDealManagePage";
    private static final String ROUTE_STORE_MANAGE = "/czMain/merchantStoreManagePage";
    private static final String ROUTE_VERIFY_RECORDS = "/czMain/merchantVerifyRecordsPage";
    private static final String ROUTE_AUDIT_CENTER = "/czMain/merchantAuditCenterPage";
    private static final String ROUTE_PROFILE = "/czMain/merchantProfilePage";

    @Override
    protected int getContentView() {
        return R.layout.activity_merchant_group_buy_placeholder;
    }

    @Override
    protected void init() {
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvDesc = findViewById(R.id.tv_desc);
        tvTitle.setText("功能开发中");
        tvDesc.setText(resolveTitle() + "入口已预留");
    }

    protected String resolveTitle() {
        // Without the extra, the runtime class's simple name is used, so
        // MerchantAuditCenterPlaceholderActivity matches on AuditCenter.
        String routePath = getIntent().getStringExtra("routePath");
        if (TextUtils.isEmpty(routePath)) {
            routePath = getClass().getSimpleName();
        }
        // Checks run in order and the first match wins, so a path holding several keywords gets
        // the label of the earliest one.
        if (routePath.contains("DealManage") || ROUTE_DEAL_MANAGE.equals(routePath)) {
            return "团购管理";
        }
        if (routePath.contains("StoreManage") || ROUTE_STORE_MANAGE.equals(routePath)) {
            return "门店管理";
        }
        if (routePath.contains("VerifyRecords") || ROUTE_VERIFY_RECORDS.equals(routePath)) {
            return "核销记录";
        }
        if (routePath.contains("AuditCenter") || ROUTE_AUDIT_CENTER.equals(routePath)) {
            return "审核中心";
        }
        if (routePath.contains("Profile") || ROUTE_PROFILE.equals(routePath)) {
            return "商家信息";
        }
        // Reached by the base class itself, whose name contains none of the keywords.
        return "商家服务";
    }
}
