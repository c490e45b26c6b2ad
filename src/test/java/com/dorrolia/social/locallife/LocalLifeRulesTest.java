/*
 * Checks the local-life logic classes without screens: HotelDateUtil's stay-date rules,
 * LocalLifeShortcutResolver's parsing and classification of service entries, and
 * TrainTicketParser's train-line and traveler parsing. Each test feeds a literal JSON response and
 * asserts which entries survive, in what order and with which derived values.
 */
package com.dorrolia.social.locallife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.bean.LifeServiceShortcutItem;
import com.dorrolia.social.bean.TrainTicketItem;
import com.dorrolia.social.bean.TrainTravelerItem;
import com.dorrolia.social.logic.HotelDateUtil;
import com.dorrolia.social.logic.LocalLifeShortcutResolver;
import com.dorrolia.social.logic.TrainTicketParser;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The rules of logic/HotelDateUtil, LocalLifeShortcutResolver and TrainTicketParser. */
@RunWith(AppTestRunner.class)
public class LocalLifeRulesTest {

    @Test
    public void stayDatesRefuseACheckOutNotAfterCheckIn() {
        // inTwoDays is tomorrow plus one, i.e. two days after today.
        String today = HotelDateUtil.today();
        String inTwoDays = HotelDateUtil.addOneDay(HotelDateUtil.tomorrow());
        // A check-in in the past moves up to today, while one still ahead is kept.
        assertEquals(today, HotelDateUtil.normalizeCheckIn("2000-01-01"));
        assertEquals(inTwoDays, HotelDateUtil.normalizeCheckIn(inTwoDays));
        // a check-out before or on the check-in becomes the day after check-in
        assertEquals(HotelDateUtil.addOneDay(inTwoDays), HotelDateUtil.normalizeCheckOut(inTwoDays, today));
        assertEquals(HotelDateUtil.addOneDay(inTwoDays), HotelDateUtil.normalizeCheckOut(inTwoDays, inTwoDays));
        // Given in reverse order, the dates count as 1 night rather than a negative number.
        assertEquals(2, HotelDateUtil.nights(today, inTwoDays));
        assertEquals(1, HotelDateUtil.nights(inTwoDays, today));
        // monthDay turns a full date into month.day, and addOneDay rolls over the end of a year.
        assertEquals("12.31", HotelDateUtil.monthDay("2030-12-31"));
        assertEquals("2031-01-01", HotelDateUtil.addOneDay("2030-12-31"));
    }

    @Test
    public void shortcutEntriesAreReadFromEveryShapeAndMappedToTheirScreens() {
        // Six entries go in and four come out. The one whose enabled is the string "false" is
        // dropped, and so is the one with no title. Titles and codes are read from title or
        // entryTitle and from templateType or service_code.
        List<LifeServiceShortcutItem> entries = LocalLifeShortcutResolver.parseEntryList("{\"retcode\":200,\"data\":{\"list\":["
                + "{\"title\":\"话费\",\"templateType\":\"PHONE_RECHARGE\"},"
                + "{\"entryTitle\":\"电费\",\"service_code\":\"LIVING_PAYMENT\",\"integrationStatus\":0},"
                + "{\"title\":\"停用\",\"enabled\":\"false\"},{\"serviceCode\":\"NO_TITLE\"},"
                + "{\"title\":\"酒店预订\"},{\"title\":\"网页\",\"templateType\":\"EXTERNAL_H5\",\"url\":\"https://h5.example/x\"}]}}");
        assertEquals(4, entries.size());
        assertTrue(LocalLifeShortcutResolver.isPhoneRechargeTemplate(entries.get(0)));
        assertTrue(LocalLifeShortcutResolver.isLivingPaymentTemplate(entries.get(1)));
        // integrationStatus 0 marks the electricity entry as integrating; the phone entry has no
        // status and is not integrating.
        assertTrue(LocalLifeShortcutResolver.isIntegrating(entries.get(1)));
        assertFalse(LocalLifeShortcutResolver.isIntegrating(entries.get(0)));
        // The hotel entry has no template or code, so it is recognised by its title alone.
        assertTrue(LocalLifeShortcutResolver.isHotelBookingTemplate(entries.get(2)));
        assertTrue(LocalLifeShortcutResolver.shouldOpenH5(entries.get(3)));
        // Two shapes are accepted: retcode 200 with data.list, and code 0 with a bare data array.
        // A retcode of 400, or text that is not JSON, yields an empty list rather than an
        // exception.
        assertEquals(1, LocalLifeShortcutResolver.parseEntryList("{\"code\":0,\"data\":[{\"title\":\"火车票\"}]}").size());
        assertEquals(0, LocalLifeShortcutResolver.parseEntryList("{\"retcode\":400,\"data\":[{\"title\":\"火车票\"}]}").size());
        assertEquals(0, LocalLifeShortcutResolver.parseEntryList("not json").size());
    }

    @Test
    public void ticketLinesKeepSeatsWithPricesAvailableFirst() {
        List<TrainTicketItem> trains = TrainTicketParser.parseTicketList("{\"retcode\":200,\"data\":{"
                + "\"exactTrainLines\":[{\"trainCode\":\"G1\",\"seats\":[{\"seatType\":\"O\",\"seatTypeName\":\"二等座\",\"ticketPrice\":662,\"leftTicketNum\":\"0\"},"
                + "{\"seatType\":\"M\",\"seatTypeName\":\"一等座\",\"ticketPrice\":1060,\"leftTicketNum\":\"有\"}]},"
                + "{\"trainCode\":\"X\",\"seats\":[{\"seatType\":\"O\"}]}],"
                + "\"cityTrainLines\":[{\"trainCode\":\"T109\",\"seats\":[{\"seatType\":\"3\",\"ticketPrice\":304,\"leftTicketNum\":\"5\","
                + "\"otherSeats\":[{\"sleeperType\":1,\"ticketPrice\":320},{\"sleeperType\":3,\"ticketPrice\":290}]}]}]}}");
        // Train X is dropped because its only seat has no price, which leaves G1 and T109.
        assertEquals(2, trains.size());
        assertEquals("exact", trains.get(0).getMatchType());
        // The seat still on sale comes first, and the lowest price is 1060, not the sold-out
        // seat's 662.
        assertEquals("一等座", trains.get(0).getSeats().get(0).getName());
        assertEquals(1060, trains.get(0).getLowestPrice(), 0.001);
        assertEquals("city", trains.get(1).getMatchType());
        // T109's seat takes 290, the cheapest sleeper option and below the listed 304. The options
        // keep their listed order, so the first has preference code 1.
        assertEquals(290, trains.get(1).getSeats().get(0).getPrice(), 0.001);
        assertEquals(1, trains.get(1).getSeats().get(0).getSleeperOptions().get(0).getPreferenceCode());
        assertTrue(TrainTicketParser.isHighSpeed(trains.get(0)));
        assertFalse(TrainTicketParser.isHighSpeed(trains.get(1)));
        assertEquals(0, TrainTicketParser.parseTicketList("{\"retcode\":200,\"data\":{\"success\":false,\"exactTrainLines\":[]}}").size());
    }

    @Test
    public void travelerTakesItsSelectableDefaultIdCardElseIsRefusedWithTheReason() {
        // D3 is chosen because it is selectable, default and of cardType 1. D2 is default but of
        // another type, and D4 is default but not selectable. Three of the four documents are
        // kept.
        List<TrainTravelerItem> travelers = TrainTicketParser.parseTravelers("{\"retcode\":200,\"data\":{\"list\":["
                + "{\"travelerId\":\"T1\",\"name\":\"李明\",\"selectable\":true,\"documents\":["
                + "{\"documentId\":\"D1\",\"cardType\":1,\"cardNoMask\":\"1101**1\",\"selectable\":true},"
                + "{\"documentId\":\"D2\",\"cardType\":2,\"selectable\":true,\"isDefault\":true},"
                + "{\"documentId\":\"D3\",\"cardType\":1,\"cardNoMask\":\"1101**3\",\"selectable\":true,\"isDefault\":true},"
                + "{\"documentId\":\"D4\",\"cardType\":1,\"selectable\":false,\"isDefault\":true}]},"
                + "{\"travelerId\":\"T2\",\"nameMask\":\"王*\",\"selectable\":true,\"documents\":["
                + "{\"documentId\":\"D5\",\"cardType\":1,\"selectable\":false,\"invalidReason\":\"证件已过期\"}]},"
                + "{\"name\":\"无编号\"}]}}");
        // The entry without a travelerId is dropped.
        assertEquals(2, travelers.size());
        assertEquals("D3", travelers.get(0).getDocumentId());
        assertEquals("1101**3", travelers.get(0).getCardNoMask());
        assertEquals(3, travelers.get(0).getDocuments().size());
        assertTrue(travelers.get(0).isSelectable());
        // T2 has only a masked name, which is shown. Its only document is not selectable, so the
        // traveler is not selectable either and carries that document's reason.
        assertEquals("王*", travelers.get(1).getNameDisplay());
        assertFalse(travelers.get(1).isSelectable());
        assertEquals("证件已过期", travelers.get(1).getInvalidReason());
    }
}
