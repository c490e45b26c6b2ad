/*
 * Audit-center entry; its class name makes the inherited title resolve to the audit center.
 */
package com.dorrolia.social.activity.merchant;

public class MerchantAuditCenterPlaceholderActivity extends MerchantGroupBuyPlaceholderActivity {
}
