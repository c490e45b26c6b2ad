/*
 * Exercises the pure ActivityEntryRules helpers used for the home activity entry. These cover
 * validating a server response against its time window and required fields, parsing times strictly
 * in GMT+8, deriving day keys for once-a-day popup suppression, accepting only https links, and
 * appending the user number to the activity link. Responses are built as JSON and parsed through
 * GsonUtil, the same way the app reads them.
 */
package com.dorrolia.social.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrolia.social.bean.ActivityEntryBean;
import com.dorrolia.social.logic.ActivityEntryRules;
import com.dorrolia.social.util.GsonUtil;

import org.junit.Test;

/** The rules that decide whether the home activity entry shows, until when, and where it leads. */
public class ActivityEntryRulesTest {
    /**
     * START and END are 24 hours apart, and the response built below always carries exactly these
     * two times.
     */
    private static final long START = ActivityEntryRules.parseGmt8Time("2024-06-01 10:00:00");
    private static final long END = ActivityEntryRules.parseGmt8Time("2024-06-02 10:00:00");

    /**
     * The guest argument is spliced in verbatim. Either it is a complete "allowGuestJump" field
     * with a trailing comma, or it is empty, which omits the field.
     */
    private static ActivityEntryBean response(long timestamp, String jumpUrl, String guest) {
        return GsonUtil.getObject("{\"retcode\":200,\"timestamp\":" + timestamp + ",\"data\":{\"advId\":\"e1\",\"title\":\"t\","
                + "\"popupImageUrl\":\"https://i.example/p.png\",\"floatingImageUrl\":\"https://i.example/f.png\","
                + "\"jumpUrl\":\"" + jumpUrl + "\"," + guest + "\"startTime\":\"2024-06-01 10:00:00\","
                + "\"endTime\":\"2024-06-02 10:00:00\"}}", ActivityEntryBean.class);
    }

    @Test
    public void responseIsValidOnlyInsideItsHalfOpenWindowWithAllFields() {
        String url = "https://h5.example/a";
        // The window is half-open: START itself is valid, while START - 1 and END are not.
        assertTrue(ActivityEntryRules.isValidResponse(response(START, url, "\"allowGuestJump\":false,")));
        assertFalse(ActivityEntryRules.isValidResponse(response(START - 1, url, "\"allowGuestJump\":false,")));
        assertFalse(ActivityEntryRules.isValidResponse(response(END, url, "\"allowGuestJump\":false,")));
        // A response without allowGuestJump is rejected even inside the window.
        assertFalse(ActivityEntryRules.isValidResponse(response(START, url, "")));
        // A plain-http jump link invalidates the response even when everything else is present.
        assertFalse(ActivityEntryRules.isValidResponse(response(START, "http://h5.example/a", "\"allowGuestJump\":true,")));
        // The remaining time is END minus the response timestamp, so 60000 ms before END gives
        // 60000. At END it gives 0.
        assertEquals(60000L, ActivityEntryRules.getRemainingMillis(response(END - 60000, url, "\"allowGuestJump\":true,")));
        assertEquals(0L, ActivityEntryRules.getRemainingMillis(response(END, url, "\"allowGuestJump\":true,")));
    }

    @Test
    public void timesAreStrictGmt8() {
        assertEquals(1717207200000L, START);
        // Parsing returns -1 for an impossible month, for any trailing zone designator and for
        // blank input.
        assertEquals(-1L, ActivityEntryRules.parseGmt8Time("2024-13-01 10:00:00"));
        assertEquals(-1L, ActivityEntryRules.parseGmt8Time("2024-06-01 10:00:00Z"));
        assertEquals(-1L, ActivityEntryRules.parseGmt8Time(" "));
        assertEquals("20240601", ActivityEntryRules.getGmt8DayKey(ActivityEntryRules.parseGmt8Time("2024-06-01 23:59:59")));
        // 1717257600000 is START plus 14 hours, the first instant of the next GMT+8 day, so its
        // key is the following day.
        assertEquals("20240602", ActivityEntryRules.getGmt8DayKey(1717257600000L));
    }

    @Test
    public void popupIsSuppressedOnlyForTheSameDay() {
        assertTrue(ActivityEntryRules.isPopupSuppressedForDay("20240601", "20240601"));
        assertFalse(ActivityEntryRules.isPopupSuppressedForDay("20240601", "20240602"));
        // An empty stored key never suppresses, so the popup shows when no day has been recorded.
        assertFalse(ActivityEntryRules.isPopupSuppressedForDay("", "20240601"));
    }

    @Test
    public void onlyHttpsLinksWithAHostAndNoUserInfoAreAccepted() {
        // The scheme check ignores case, and a query string is allowed.
        assertTrue(ActivityEntryRules.isHttpsUrl("HTTPS://h5.example/a?b=1"));
        assertFalse(ActivityEntryRules.isHttpsUrl("http://h5.example/a"));
        // A link with an empty host or with user info before the host is rejected.
        assertFalse(ActivityEntryRules.isHttpsUrl("https:///path"));
        assertFalse(ActivityEntryRules.isHttpsUrl("https://user:pw@h5.example/a"));
        assertFalse(ActivityEntryRules.isValidImageUrl(null));
    }

    @Test
    public void userNumberIsAddedOnceBeforeTheFragment() {
        // A link without a query gets "?czid=" followed by the number.
        assertEquals("https://h5.example/a?czid=42", ActivityEntryRules.withCzId("https://h5.example/a", "42"));
        // The number is trimmed and its inner space percent-encoded. The parameter goes before the
        // "#", and a "?" inside the fragment is not treated as a query.
        assertEquals("https://h5.example/a?x=1&czid=4%202#top?q",
                ActivityEntryRules.withCzId("https://h5.example/a?x=1#top?q", " 4 2 "));
        // Existing czid parameters are matched regardless of case. The first is replaced in place
        // and later ones are dropped, while empty segments such as "&&" are kept as they are.
        assertEquals("https://h5.example/a?czid=42&&y=2",
                ActivityEntryRules.withCzId("https://h5.example/a?CZID=1&&y=2&czId=3", "42"));
        // A non-https link or an empty number yields null rather than a link.
        assertNull(ActivityEntryRules.withCzId("http://h5.example/a", "42"));
        assertNull(ActivityEntryRules.withCzId("https://h5.example/a", ""));
    }
}
