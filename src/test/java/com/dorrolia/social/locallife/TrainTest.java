/*
 * Checks that a train search lists only the trains between the two chosen stations, and that the
 * transfer tab offers a two-leg combination through a middle station. pickStation drives the
 * station screen and hands its result back to the search screen by hand, and rowWith finds a list
 * row by its joined text. The order tests reuse both helpers.
 */
package com.dorrolia.social.locallife;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.locallife.LocalLifeTrainTicketActivity;
import com.dorrolia.social.activity.locallife.TrainStationSelectionActivity;
import com.dorrolia.social.activity.locallife.TrainTicketListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Train search from one city to another lists only the trains of that route. */
@RunWith(AppTestRunner.class)
public class TrainTest {

    /** Picks the station on the selection screen the row opens and hands it back. */
    static void pickStation(LocalLifeTrainTicketActivity train, int row, String name) {
        // The row starts the station screen for result. A row click there closes it, and its
        // result intent is then passed as RESULT_OK to the search screen's pending start, since
        // the test delivers it itself.
        tap(train, row);
        TrainStationSelectionActivity selection = next(train, TrainStationSelectionActivity.class);
        RecyclerView stations = selection.findViewById(R.id.rv_stations);
        // Typing filters the station list, so the wanted row is among the adapter's items before
        // the search below.
        type(selection, R.id.et_station_search, name);
        waitFor("the station " + name, () -> rowWith(stations, name) != null);
        TestSupport.waitOutTapGuard();
        rowWith(stations, name).performClick();
        assertTrue(selection.isFinishing());
        Intent result = shadowOf(selection).getResultIntent();
        shadowOf(train).receiveResult(shadowOf(train).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    /** The row showing the text, scrolling the list to each row in turn as a user would. */
    static View rowWith(RecyclerView list, String text) {
        // A RecyclerView binds only rows near the visible area, so each position is scrolled to
        // and the looper idled before its holder is looked up. The first match is returned, or
        // null if none matches, and the list stays scrolled wherever the loop stopped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && RechargeTest.text(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    @Test
    public void searchListsOnlyTheTrainsBetweenTheTwoCities() {
        RechargeTest.login("13970000004");
        MainActivity main = RechargeTest.tapShortcut("火车票");
        LocalLifeTrainTicketActivity train = next(main, LocalLifeTrainTicketActivity.class);
        pickStation(train, R.id.ll_from_station, "北京南");
        pickStation(train, R.id.ll_to_station, "上海虹桥");
        tap(train, R.id.btn_search_train);

        TrainTicketListActivity list = next(train, TrainTicketListActivity.class);
        RecyclerView trains = list.findViewById(R.id.rv_trains);
        waitFor("the trains", () -> rowWith(trains, "G1") != null);
        assertTrue(rowWith(trains, "T109") != null);
        assertTrue(rowWith(trains, "G13") != null);
        // G7, G2 and D3125 run on other routes and must not appear.
        assertFalse(rowWith(trains, "G7") != null || rowWith(trains, "G2") != null || rowWith(trains, "D3125") != null);
        // G1 leaves at 07:00 and reaches 上海虹桥 at 11:29, giving 4小时29分钟.
        assertTrue(RechargeTest.text(rowWith(trains, "G1")).contains("4小时29分钟"));

        // 上海虹桥 to 杭州东 changing at 南京南: G7 leaves at 08:00, D3125 arrives at 15:02
        pickStation(train, R.id.ll_from_station, "上海虹桥");
        pickStation(train, R.id.ll_to_station, "杭州东");
        tap(train, R.id.btn_search_train);
        TrainTicketListActivity transfers = next(train, TrainTicketListActivity.class);
        tap(transfers, R.id.tv_transfer_tab);
        RecyclerView combinations = transfers.findViewById(R.id.rv_trains);
        // The transfer row is found by its change station.
        waitFor("the transfer", () -> rowWith(combinations, "南京南") != null);
        // 08:00 to 15:02 gives 7小时2分钟 for the whole trip, with the wait at 南京南 included.
        assertTrue(RechargeTest.text(rowWith(combinations, "南京南")).contains("全程7小时2分钟"));
    }
}
