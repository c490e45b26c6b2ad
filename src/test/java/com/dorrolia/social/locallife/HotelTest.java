/*
 * Books a hotel through the local-life screens. The hotel shortcut opens the booking screen, a
 * calendar dialog picks check-in and check-out, and the search leads through the hotel list,
 * detail and facility pages and the booking confirmation to the order detail. tapDay and find pick
 * a calendar cell by the Calendar stored in its tag, formatted with HotelDateUtil so both sides
 * use the same date text. The order total is checked last, on screen and on the server.
 */
package com.dorrolia.social.locallife;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.backend.Store;
import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.locallife.HotelBookingConfirmActivity;
import com.dorrolia.social.activity.locallife.HotelDetailActivity;
import com.dorrolia.social.activity.locallife.HotelFacilityActivity;
import com.dorrolia.social.activity.locallife.HotelListActivity;
import com.dorrolia.social.activity.locallife.HotelOrderDetailActivity;
import com.dorrolia.social.activity.locallife.LocalLifeHotelBookingActivity;
import com.dorrolia.social.logic.HotelDateUtil;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Hotel search in the city, its facilities, two nights in the cheapest room, the order at the price of two nights. */
@RunWith(AppTestRunner.class)
public class HotelTest {

    /** Taps the calendar cell of the day {@code offset} days from today. */
    static void tapDay(Dialog dialog, int offset) {
        // Calendar.getInstance uses the current time in the default zone, so the offset counts
        // from today's date there.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        // find returns null if no cell carries that date, and performClick then throws a
        // NullPointerException.
        View cell = find(dialog.getWindow().getDecorView(), HotelDateUtil.format(day.getTime()));
        TestSupport.waitOutTapGuard();
        cell.performClick();
    }

    static View find(View view, String date) {
        // A view matches when its tag is a Calendar whose formatted date equals the target. The
        // search is depth first and the first match wins.
        if (view.getTag() instanceof Calendar && HotelDateUtil.format(((Calendar) view.getTag()).getTime()).equals(date)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), date);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bookingTwoNightsCostsTwoNightsOfTheRoom() {
        Store.User user = RechargeTest.login("13970000003");
        MainActivity main = RechargeTest.tapShortcut("酒店预订");
        LocalLifeHotelBookingActivity booking = next(main, LocalLifeHotelBookingActivity.class);
        tap(booking, R.id.ll_check_in);
        Dialog calendar = ShadowDialog.getLatestDialog();
        // the sheet is as wide as the screen, so its seven day columns (a seventh of it each) fit
        assertEquals(booking.getResources().getDisplayMetrics().widthPixels, calendar.findViewById(android.R.id.content).getWidth());
        // Check-in tomorrow and check-out three days from today make a stay of two nights.
        tapDay(calendar, 1);
        tapDay(calendar, 3);
        tap(booking, R.id.btn_search);

        HotelListActivity list = next(booking, HotelListActivity.class);
        RecyclerView hotels = list.findViewById(R.id.rv_hotels);
        // The city has exactly two hotels, listed in this order; the second one is opened.
        waitFor("the hotels of the city", () -> hotels.getChildCount() == 2);
        assertTrue(RechargeTest.text(hotels.getChildAt(0)).contains("金鸡湖商务酒店"));
        assertTrue(RechargeTest.text(hotels.getChildAt(1)).contains("姑苏河畔酒店"));
        TestSupport.waitOutTapGuard();
        // List rows are clicked directly, so the tap guard is waited out first.
        hotels.getChildAt(1).performClick();

        HotelDetailActivity detail = next(list, HotelDetailActivity.class);
        RecyclerView rooms = detail.findViewById(R.id.rv_rooms);
        waitFor("the rooms", () -> rooms.getChildCount() >= 1);
        // the hotel's services lead to its facility page, which lists its facilities
        assertTrue(detail.findViewById(R.id.tv_services).isShown());
        tap(detail, R.id.tv_services);
        HotelFacilityActivity facility = next(detail, HotelFacilityActivity.class);
        assertTrue(RechargeTest.text(facility.findViewById(R.id.ll_facility_list)).contains("停车场"));
        LinearLayout plans = rooms.getChildAt(0).findViewById(R.id.ll_plans);
        // The first room offers exactly two plans, and booking uses the first plan's button.
        assertEquals(2, plans.getChildCount());
        TestSupport.waitOutTapGuard();
        plans.getChildAt(0).findViewById(R.id.btn_book).performClick();

        HotelBookingConfirmActivity confirm = next(detail, HotelBookingConfirmActivity.class);
        type(confirm, R.id.ll_guest_container, "张三");
        type(confirm, R.id.et_phone, "13970000003");
        tap(confirm, R.id.btn_submit);

        HotelOrderDetailActivity order = next(confirm, HotelOrderDetailActivity.class);
        // The screen is polled until it shows 776, which is the total for the two nights, i.e. 388
        // a night.
        waitFor("the order", () -> RechargeTest.text(order.getWindow().getDecorView()).contains("776"));
        // The user's first stored order holds the same total as a two-decimal string.
        assertTrue(RechargeTest.ordersOf(user).get(0).contains("\"payAmount\":\"776.00\""));
    }
}
