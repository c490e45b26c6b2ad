/*
 * Declares a profile screen that inherits everything from MerchantGroupBuyPlaceholderActivity.
 */
package com.dorrolia.social.activity.merchant;

public class MerchantProfilePlaceholderActivity extends MerchantGroupBuyPlaceholderActivity {
}
