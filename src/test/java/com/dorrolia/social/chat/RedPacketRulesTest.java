/*
 * Drives the server-side ChatApi.share directly, with no Android runtime. It takes a packet type,
 * the per-packet or total amount, the money still left and the number of packets still left, and
 * returns the next share. The lucky case is random, so it is repeated and checked against
 * invariants rather than fixed values.
 */
package com.dorrolia.social.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrolia.backend.ChatApi;

import java.math.BigDecimal;

import org.junit.Test;

/** The server's split of a red packet: equal packets, lucky packets summing to the total, the last takes the rest. */
public class RedPacketRulesTest {

    @Test
    public void equalPacketsGiveTheirAmountAndTheLastTheRest() {
        // Type 2 with 4.50 left over three packets returns the fixed 1.50 per packet.
        assertEquals(new BigDecimal("1.50"), ChatApi.share(2, new BigDecimal("1.50"), new BigDecimal("4.50"), 3));
        // With one packet left, the share equals everything that remains, here 2.00 of 2.00.
        assertEquals(new BigDecimal("2.00"), ChatApi.share(1, new BigDecimal("2.00"), new BigDecimal("2.00"), 1));
    }

    @Test
    public void luckyPacketsLeaveAtLeastOneCentForEveryoneAndSumToTheTotal() {
        // The lucky split is random, so 200 rounds are run to exercise many draws.
        for (int round = 0; round < 200; round++) {
            BigDecimal rest = new BigDecimal("0.05");
            for (int left = 5; left > 0; left--) {
                // With 0.05 over five packets, the two invariants below force every share to
                // exactly 0.01. Each share must be at least one cent, and the remainder must still
                // cover one cent for every later packet.
                BigDecimal share = ChatApi.share(3, new BigDecimal("0.05"), rest, left);
                assertTrue(share.compareTo(new BigDecimal("0.01")) >= 0);
                rest = rest.subtract(share);
                assertTrue(rest.compareTo(new BigDecimal("0.01").multiply(new BigDecimal(left - 1))) >= 0);
            }
            // After the last packet, nothing may remain, so the shares add up exactly to the
            // total.
            assertEquals(0, rest.signum());
        }
    }
}
