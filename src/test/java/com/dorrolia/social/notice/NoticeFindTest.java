/*
 * Publishes notices through the app's own form, then looks for them on each screen that lists
 * notices: the home recruitment tab under the default city and then a chosen city, a category list
 * and its subcategory filter, the search and its fee sort, a publisher's own list, the holiday
 * list and a square topic. publishAll signs a user in and posts every notice before a test starts
 * moving through the screens from the MainActivity it returns. Lists are read in two ways: shows
 * binds every adapter row and searches the bound views, while titles reads the adapter's data.
 * Each check is a waitFor condition, because the lists fill only some time after a tap or a pick.
 */
package com.dorrolia.social.notice;

import com.dorrolia.social.TestSupport;
import static com.dorrolia.social.TestSupport.next;
import static com.dorrolia.social.TestSupport.tap;
import static com.dorrolia.social.TestSupport.type;
import static com.dorrolia.social.TestSupport.waitFor;
import static com.dorrolia.social.notice.NoticeSteps.findText;
import static com.dorrolia.social.notice.NoticeSteps.titles;
import static java.util.Arrays.asList;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrolia.social.AppTestRunner;
import com.dorrolia.social.MainActivity;
import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.PublishNoticeActivity;
import com.dorrolia.social.activity.notice.ActiveChildActivity;
import com.dorrolia.social.activity.notice.HolidayActivity;
import com.dorrolia.social.activity.notice.NoticeSearchActivity;
import com.dorrolia.social.fragment.HomeFragment;
import com.dorrolia.social.fragment.home.AnnouncementFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Notices found through the recruitment tab, a category list, the holiday list and a topic (from the square's topics), the search and a publisher's own list. */
@RunWith(AppTestRunner.class)
public class NoticeFindTest {

    /**
     * Reads titleCategoryFee three strings at a time (title, category, fee), so six strings
     * publish two notices and no strings only sign in and open the main screen, which the
     * advertising test relies on. Any leftover strings short of a full three make the index i + 2
     * run past the array.
     */
    static MainActivity publishAll(String phone, String... titleCategoryFee) {
        NoticeSteps.signIn(phone);
        // The main activity is built after signIn, so the login state is already in shared
        // preferences when it starts; every form in the loop is opened from this one activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < titleCategoryFee.length; i += 3) {
            PublishNoticeActivity form = PublishNoticeTest.openPublishSheet(main);
            PublishNoticeTest.publish(form, titleCategoryFee[i], titleCategoryFee[i + 1], titleCategoryFee[i + 2]);
            // Each form must finish before the loop opens the next publish sheet, so the publishes
            // run one after another and each opens its own form.
            waitFor("the notice to be published", () -> form.isFinishing());
        }
        return main;
    }

    /** Whether a row of the list shows the text, each row bound as the list binds it. */
    static boolean shows(RecyclerView list, String text) {
        // Each position gets a fresh view holder of its own view type and is bound through the
        // adapter, so rows that are not laid out on screen are checked as well; an empty adapter
        // gives false.
        RecyclerView.Adapter rows = list.getAdapter();
        for (int i = 0; i < rows.getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(i));
            rows.bindViewHolder(row, i);
            if (findText(row.itemView, text) != null) {
                return true;
            }
        }
        return false;
    }

    static AnnouncementFragment recruitmentTab(MainActivity main) {
        tap(main, R.id.nv_home);
        Fragment home = null;
        // Keeps the last HomeFragment among the activity's fragments. If there is none, home stays
        // null and the pager lookup below throws a NullPointerException.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            home = fragment instanceof HomeFragment ? fragment : home;
        }
        ((ViewPager) home.getView().findViewById(R.id.vp)).setCurrentItem(1);
        // After the pager moves to page 1, the tab is looked for among the home fragment's child
        // fragments, not the activity's.
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof AnnouncementFragment) {
                return (AnnouncementFragment) fragment;
            }
        }
        throw new AssertionError("no recruitment tab");
    }

    /** The location purpose question the recruitment tab asks, answered with the button. */
    static void answerLocationQuestion(int button) {
        // Clicks the button on every AlertDialog that is still showing, not only the newest, and
        // waits out the tap guard before each click.
        for (android.app.Dialog asked : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (asked.isShowing() && asked instanceof android.app.AlertDialog) {
                TestSupport.waitOutTapGuard();
                ((android.app.AlertDialog) asked).getButton(button).performClick();
            }
        }
        // Idling the main looper runs whatever the click posted, so the permission request exists
        // before the caller reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void recruitmentTabFallsBackToTheDefaultCityAndFollowsTheChosenCity() {
        // The first notice takes the address picker's default city. The second, filled on a
        // separate form, picks option 1 of the address picker, so the two notices sit in two
        // different cities.
        MainActivity main = publishAll("13620000021", "苏州婚博会模特", "走秀模特", "350");
        PublishNoticeActivity form = PublishNoticeTest.openPublishSheet(main);
        PublishNoticeTest.fill(form, "上海婚博会模特", "走秀模特", "380");
        tap(form, R.id.ll_address);
        NoticeSteps.pick(1);
        tap(form, R.id.tv_confirm);
        waitFor("the notice to be published", () -> form.isFinishing());

        // The device has location on; the user allows the app to use it, but no fix comes.
        android.location.LocationManager location = main.getSystemService(android.location.LocationManager.class);
        // The network provider is switched on but no location is ever set, so the tab's location
        // attempt gets no fix.
        shadowOf(location).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        AnnouncementFragment tab = recruitmentTab(main);
        answerLocationQuestion(android.app.AlertDialog.BUTTON_POSITIVE);
        // Reads the request the question led to, grants exactly those permissions and delivers the
        // result. A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED for
        // every permission.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        // The condition needs both halves: the default city's notice is shown and the other city's
        // notice is not.
        waitFor("the default city's notices", () -> shows(list, "苏州婚博会模特") && !shows(list, "上海婚博会模特"));
        assertEquals("定位失败，已为你展示默认城市内容", TestSupport.lastToast());
        assertEquals("苏州市", ((TextView) tab.getView().findViewById(R.id.tv_address)).getText().toString());

        // Option 2 of the tab's own city picker must be the city the second notice was published
        // in, because the list then has to show that notice and drop the first.
        NoticeSteps.tapId(tab.getView(), R.id.ll_address);
        NoticeSteps.pick(2);
        waitFor("the chosen city's notices", () -> shows(list, "上海婚博会模特") && !shows(list, "苏州婚博会模特"));
        assertEquals("上海市", ((TextView) tab.getView().findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void categoryListShowsNoticesAndFiltersBySubcategory() {
        // Two notices under two subcategories of one group; both must show in the group's list,
        // and only one after the filter.
        MainActivity main = publishAll("13930000011", "旗袍走秀招募", "走秀模特", "180", "T恤试穿模特", "试衣模特", "150");
        View square = SignUpTest.squareList(main);
        // Climbs from the square's list through its parents until an ancestor holds the category
        // row list.
        while (square.findViewById(R.id.type_rv) == null) {
            square = (View) square.getParent();
        }
        View categories = square.findViewById(R.id.type_rv);
        waitFor("the categories", () -> findText(categories, "模特") != null);
        NoticeSteps.tapRow(categories, "模特");
        ActiveChildActivity child = next(main, ActiveChildActivity.class);
        View rows = child.findViewById(R.id.recyclerView);
        // containsAll accepts other notices in the list, since only the presence of these two is
        // checked.
        waitFor("the category's notices", () -> titles(rows).containsAll(asList("旗袍走秀招募", "T恤试穿模特")));
        NoticeSteps.tapRow(child.findViewById(R.id.rv_type), "走秀模特");
        // After the subcategory row is tapped, the first notice must stay and the second must be
        // gone.
        waitFor("the subcategory's notices", () -> titles(rows).contains("旗袍走秀招募") && !titles(rows).contains("T恤试穿模特"));
    }

    @Test
    public void searchFindsNoticesByWordAndSortsThemByFee() {
        // Two notices with the same word and subcategory, fees 800 and 200. The second one
        // published is the newer, so the default order puts it first, and option 1 of the sort
        // picker must reverse the order, 800 before 200.
        MainActivity main = publishAll("13930000012", "泳装平面拍摄", "平面模特", "800", "夏日泳装外拍", "平面模特", "200");
        View square = SignUpTest.squareList(main);
        while (square.findViewById(R.id.ll_search) == null) {
            square = (View) square.getParent();
        }
        NoticeSteps.tapId(square, R.id.ll_search);
        NoticeSearchActivity search = next(main, NoticeSearchActivity.class);
        type(search, R.id.edit_search, "泳装");
        ((EditText) search.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View list = search.findViewById(R.id.recyclerView);
        waitFor("the newest first", () -> titles(list).equals(asList("夏日泳装外拍", "泳装平面拍摄")));
        tap(search, R.id.ll_status);
        NoticeSteps.pick(1);
        waitFor("the highest fee first", () -> titles(list).equals(asList("泳装平面拍摄", "夏日泳装外拍")));

        // The publisher's row among the square's publishers opens their notices (我的招聘), sorted by fee the same way.
        RecyclerView publishers = square.findViewById(R.id.people_rv);
        // The publisher's uid is read from the backend Store by phone, to find their row among the
        // square's publishers.
        String uid = com.dorrolia.backend.Store.byPhone("13930000012").uid;
        // A one-element array lets the lambda store the index it finds, since a lambda cannot
        // assign a local variable.
        int[] at = new int[1];
        // indexOf gives -1 until the publisher appears in the adapter's data, so the condition
        // holds only once they are listed.
        waitFor("the publisher", () -> (at[0] = ((com.chad.library.adapter.base.BaseQuickAdapter<com.dorrolia.social.bean.ActivePeopleBean.DataBean.ListBean, ?>)
                publishers.getAdapter()).getData().stream().map(p -> p.getUid()).collect(java.util.stream.Collectors.toList()).indexOf(uid)) >= 0);
        // Scrolling and then an exact 720 by 400 measure and layout make the list lay out a view
        // holder at that position; findViewHolderForAdapterPosition returns null for positions
        // that are not laid out.
        publishers.scrollToPosition(at[0]);
        publishers.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        publishers.layout(0, 0, 720, 400);
        // The pause keeps the row's click from landing within the tap guard of the previous tap.
        NoticeSteps.pause();
        publishers.findViewHolderForAdapterPosition(at[0]).itemView.performClick();
        com.dorrolia.social.activity.mine.MyCollectionActivity theirs = next(main, com.dorrolia.social.activity.mine.MyCollectionActivity.class);
        View rows = theirs.findViewById(R.id.recyclerView);
        waitFor("their newest first", () -> titles(rows).equals(asList("夏日泳装外拍", "泳装平面拍摄")));
        tap(theirs, R.id.ll_status);
        NoticeSteps.pick(1);
        waitFor("their highest fee first", () -> titles(rows).equals(asList("泳装平面拍摄", "夏日泳装外拍")));
    }

    @Test
    public void holidayListShowsHolidayNoticesAndFiltersByHoliday() {
        // A plain notice first, then a second notice with holiday option 2 set under the form's
        // extra fields (ll_more). Only the second may appear in the holiday list.
        MainActivity main = publishAll("13620000011", "周末市集摊主招募", "平面模特", "100");
        PublishNoticeActivity form = PublishNoticeTest.openPublishSheet(main);
        PublishNoticeTest.fill(form, "国庆巡游演员招募", "走秀模特", "400");
        tap(form, R.id.ll_more);
        tap(form, R.id.ll_holiday);
        NoticeSteps.pick(2);
        tap(form, R.id.tv_confirm);
        waitFor("the notice to be published", () -> form.isFinishing());

        View square = SignUpTest.squareList(main);
        while (square.findViewById(R.id.special_rv) == null) {
            square = (View) square.getParent();
        }
        View topics = square.findViewById(R.id.special_rv);
        waitFor("the topics", () -> findText(topics, "节假日专场") != null);
        NoticeSteps.tapRow(topics, "节假日专场");
        HolidayActivity holiday = next(main, HolidayActivity.class);
        View rows = holiday.findViewById(R.id.recyclerView);
        waitFor("the holiday notices", () -> titles(rows).contains("国庆巡游演员招募") && !titles(rows).contains("周末市集摊主招募"));
        // Filtering by the first holiday name must drop the notice and filtering by the second
        // must bring it back, so option 2 in the form has to be the holiday named second.
        pickHoliday(holiday, "春节");
        waitFor("no Spring Festival notice", () -> !titles(rows).contains("国庆巡游演员招募"));
        pickHoliday(holiday, "国庆");
        waitFor("the National Day notice", () -> titles(rows).contains("国庆巡游演员招募"));

        // A topic lists the notices its configuration picks (平面模特 ones).
        holiday.finish();
        ((RecyclerView) topics).scrollToPosition(2);
        NoticeSteps.tapRow(topics, "平面拍摄专题");
        // The topic opens in the same HolidayActivity class as the holiday list, but with the
        // topic's notices.
        View topicRows = next(main, HolidayActivity.class).findViewById(R.id.recyclerView);
        waitFor("the topic's notices", () -> titles(topicRows).contains("周末市集摊主招募") && !titles(topicRows).contains("国庆巡游演员招募"));
    }

    /**
     * Each attempt taps the holiday selector, takes the latest popup window and idles the looper
     * so it fills. If the name is missing, the popup is dismissed so the next attempt opens a
     * fresh one. The one-element array carries the found list out of the lambda to the final tap.
     */
    static void pickHoliday(HolidayActivity holiday, String name) {
        // The pop-up shows the holidays loaded so far; the user opens it again until they are there.
        View[] rows = new View[1];
        waitFor("the holidays", () -> {
            tap(holiday, R.id.ll_type);
            android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            rows[0] = popup.getContentView().findViewById(R.id.recyclerView);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (findText(rows[0], name) == null) {
                popup.dismiss();
                return false;
            }
            return true;
        });
        NoticeSteps.tapRow(rows[0], name);
    }
}
