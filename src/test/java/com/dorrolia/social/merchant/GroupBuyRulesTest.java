/*
 * Unit checks on the static rule helpers behind the group-buy and rider-recruitment screens: which
 * actions the status codes allow, the request maps, voucher formatting and input validation. Each
 * case calls a method directly, and no screen is built.
 */
package com.dorrolia.social.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.logic.MerchantGroupBuyRules;
import com.dorrolia.social.logic.RiderRecruitment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The group-buy and rider-recruitment rules the screens rest on. */
@RunWith(AppTestRunner.class)
public class GroupBuyRulesTest {

    @Test
    public void orderActionsFollowOrderAndRefundStatus() {
        // The same first code allows payment with 0 as the second code but not with 1, so both
        // codes are consulted.
        assertTrue(MerchantGroupBuyRules.canPay(0, 0));
        assertFalse(MerchantGroupBuyRules.canPay(0, 1));
        assertTrue(MerchantGroupBuyRules.canShowVoucher(1, 4));
        assertFalse(MerchantGroupBuyRules.canRefund(2, 1));
        assertTrue(MerchantGroupBuyRules.canReview(3, 3, false));
        assertFalse(MerchantGroupBuyRules.canReview(3, 0, true));
        // The second code can be appended to the first code's text, as in 已完成 / 部分退款, or replace
        // it outright, as in 退款成功.
        assertEquals("已完成 / 部分退款", MerchantGroupBuyRules.orderStatusText(3, 3));
        assertEquals("退款成功", MerchantGroupBuyRules.orderStatusText(1, 3));
        assertEquals("已关闭", MerchantGroupBuyRules.orderStatusText(5, 0));
    }

    @Test
    public void createAndPayParamsCarryOnlyWhatApplies() {
        Map<String, Object> plain = MerchantGroupBuyRules.buildCreateOrderParams("d1", 150, false, "", "", "showcase");
        // Quantity is clamped: 150 becomes 99 here, and 0 becomes 1 below.
        assertEquals(99, plain.get("quantity"));
        assertFalse(plain.containsKey("leaderSource"));
        Map<String, Object> shared = MerchantGroupBuyRules.buildCreateOrderParams("d1", 0, false, "", "L1", " Store ");
        assertEquals(1, shared.get("quantity"));
        // A leader id adds leaderSource, and the padded " Store " still maps to the showcase
        // constant.
        assertEquals(MerchantGroupBuyRules.LEADER_SOURCE_SHOWCASE, shared.get("leaderSource"));
        try {
            // A home-service deal whose address id is only whitespace throws, with the message
            // checked below.
            MerchantGroupBuyRules.buildCreateOrderParams("d1", 1, true, " ", "", "");
            throw new AssertionError("a home-service deal needs an address");
        } catch (IllegalArgumentException expected) {
            assertEquals("addressId required for home service deal", expected.getMessage());
        }
        assertFalse(MerchantGroupBuyRules.buildPayParams("o1", 1, "123456").containsKey("payPasswd"));
        // The pay password is sent for pay type 7 but not for type 1.
        assertEquals("123456", MerchantGroupBuyRules.buildPayParams("o1", 7, "123456").get("payPasswd"));
    }

    @Test
    public void voucherCodesAndReviewScopes() {
        // Spaces are dropped and the rest is regrouped in fours, so AB CDEFGHIJ becomes ABCD EFGH
        // IJ.
        assertEquals("ABCD EFGH IJ", MerchantGroupBuyRules.formatVoucherCode("AB CDEFGHIJ"));
        assertEquals("https://h5.example/mini/verify/index?verify=1&voucherCode=A%20B",
                MerchantGroupBuyRules.resolveVoucherQrCode(" ", " A B "));
        Map<String, Object> params = MerchantGroupBuyRules.buildReviewPageParams("", "s1", "m1", 0, 0, 20, "photo", "");
        // Page number 0 is raised to 1. With a store id given, no merchant id is sent, and the
        // photo scope sets hasImg to 1.
        assertEquals(1, params.get("pageNum"));
        assertEquals(20, params.get("pageSize"));
        assertEquals("s1", params.get("storeId"));
        assertFalse(params.containsKey("merchantUid"));
        assertEquals(1, params.get("hasImg"));
    }

    @Test
    public void riderInputAndStatusRules() {
        assertTrue(RiderRecruitment.isValidMainlandMobile("13912345678"));
        assertFalse(RiderRecruitment.isValidMainlandMobile(""));
        // A second digit of 2 is rejected, and so is a number with a +86 prefix.
        assertFalse(RiderRecruitment.isValidMainlandMobile("12912345678"));
        assertFalse(RiderRecruitment.isValidMainlandMobile("+8613912345678"));
        assertTrue(RiderRecruitment.isValidLocation(" 120.13 ", "30.27"));
        // Values are trimmed and taken as longitude then latitude; swapped, the 120.13 no longer
        // fits a latitude's range of -90 to 90.
        assertFalse(RiderRecruitment.isValidLocation("30.27", "120.13"));
        assertFalse(RiderRecruitment.isValidLocation("NaN", "30"));
        // Masking keeps the first three and the last four digits.
        assertEquals("139****5678", RiderRecruitment.maskPhone("13912345678"));
        assertTrue(RiderRecruitment.isProcessing(RiderRecruitment.STATUS_UNKNOWN));
        assertFalse(RiderRecruitment.isProcessing(RiderRecruitment.STATUS_ACCEPTED));
        // A server message wins; when it is empty and the flag is true, the duplicate-record text
        // is used instead.
        assertEquals("服务器说明", RiderRecruitment.statusMessage("ACCEPTED", "服务器说明", true));
        assertEquals("已存在该岗位报名记录，本次未重复提交", RiderRecruitment.statusMessage("ACCEPTED", "", true));
    }
}
