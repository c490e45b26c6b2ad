/*
 * Deal-management entry; its class name makes the inherited title resolve to deal management.
 */
package com.dorrolia.social.activity.merchant;

public class MerchantDealManagePlaceholderActivity extends MerchantGroupBuyPlaceholderActivity {
}
