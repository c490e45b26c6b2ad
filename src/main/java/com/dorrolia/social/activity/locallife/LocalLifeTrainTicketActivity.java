/*
 * Drives a train-ticket search screen: the user picks two stations and a departure date, and can
 * swap the stations, reuse recent searches, or start a search that opens a result list. Station
 * names and the date are kept in preferences as plain strings and restored in init. The date is
 * held in one shared Calendar, always set to noon of a day that is not before today. Each change
 * writes the state back through saveSearchCondition. Search history is a JSON list of at most five
 * "from → to" entries, shown in five text views.
 */
package com.dorrolia.social.activity.locallife;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.widget.TrainCalendarDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The station and date pickers and the result list are started with startActivityForResult, and
 * their answers come back in onActivityResult.
 */
public class LocalLifeTrainTicketActivity extends BaseActivity {

    /**
     * Preference keys. Stations and history are stored as text, and the date is stored in
     * yyyy-MM-dd form.
     */
    private static final String KEY_FROM_STATION = "train_from_station";
    private static final String KEY_TO_STATION = "train_to_station";
    private static final String KEY_DEPART_DATE = "train_depart_date";
    private static final String KEY_SEARCH_HISTORY = "train_search_history";

    /**
     * Request codes that tell onActivityResult which screen is answering.
     */
    private static final int REQUEST_FROM_STATION = 2601;
    private static final int REQUEST_TO_STATION = 2602;
    private static final int REQUEST_TRAIN_LIST = 2603;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_from_station)
    TextView tvFromStation;
    @BindView(R.id.tv_to_station)
    TextView tvToStation;
    @BindView(R.id.tv_depart_date)
    TextView tvDepartDate;
    @BindView(R.id.tv_depart_week)
    TextView tvDepartWeek;
    @BindView(R.id.cb_high_speed)
    CheckBox cbHighSpeed;
    @BindView(R.id.tv_history_first)
    TextView tvHistoryFirst;
    @BindView(R.id.tv_history_second)
    TextView tvHistorySecond;
    @BindView(R.id.iv_train_swap_ring)
    ImageView ivSwapRing;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @BindView(R.id.ll_history_second_row)
    LinearLayout llHistorySecondRow;

    /**
     * Departure date, shared by every date method. Each writer sets HOUR_OF_DAY to 12 so that
     * whole-day arithmetic in relativeWeekText truncates cleanly.
     */
    private final Calendar departCalendar = Calendar.getInstance();
    /**
     * Holds five history slots in display order. It stays null until init fills it, and
     * renderHistory returns early while it is null.
     */
    private TextView[] historyViews;

    @Override
    protected int getContentView() {
        return R.layout.activity_local_life_train_ticket;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.train_theme)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .init();
        tvTitle.setText("出行票务");
        tvFromStation.setText(pref(KEY_FROM_STATION, "苏州"));
        tvToStation.setText(pref(KEY_TO_STATION, "上海"));
        // Order matters here: restore the saved date, move it to today if it is in the past, then
        // show it.
        restoreDate();
        ensureDepartDateNotBeforeToday();
        renderDate();
        // Only the first two slots are injected fields. The third to fifth slots are looked up by
        // id here.
        historyViews = new TextView[]{
                tvHistoryFirst,
                tvHistorySecond,
                findViewById(R.id.tv_history_third),
                findViewById(R.id.tv_history_fourth),
                findViewById(R.id.tv_history_fifth)
        };
        for (TextView item : historyViews) {
            bindHistory(item);
        }
        // The high-speed option is not persisted, so it starts unchecked on every init.
        cbHighSpeed.setChecked(false);
        renderHistory(loadHistory());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Catches a date that became past while the screen was away, for example when it stays
        // open past midnight. The date is only redrawn and saved when it was actually reset.
        if (ensureDepartDateNotBeforeToday()) {
            renderDate();
            saveSearchCondition();
        }
    }

    /**
     * Clicking a history entry splits its text on the arrow, fills both stations, saves them and
     * searches at once. Text without exactly one arrow, such as an empty slot, is ignored.
     */
    private void bindHistory(TextView textView) {
        textView.setOnClickListener(v -> {
            String item = String.valueOf(((TextView) v).getText());
            String[] parts = item.split("→");
            if (parts.length == 2) {
                tvFromStation.setText(parts[0].trim());
                tvToStation.setText(parts[1].trim());
                saveSearchCondition();
                searchTickets();
            }
        });
    }

    /**
     * Falls back to today when no date is stored, the text does not parse, or the date is before
     * today. A stored date equal to today passes, because the parsed value is today's midnight,
     * which equals startOfToday().
     */
    private void restoreDate() {
        String value = pref(KEY_DEPART_DATE, "");
        if (TextUtils.isEmpty(value)) {
            resetDepartDateToToday();
            return;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(value);
            if (date != null && date.getTime() >= startOfToday()) {
                departCalendar.setTime(date);
                departCalendar.set(Calendar.HOUR_OF_DAY, 12);
                return;
            }
        } catch (Exception ignored) {
        }
        resetDepartDateToToday();
    }

    /**
     * Midnight at the start of the current day, in milliseconds of local time.
     */
    private long startOfToday() {
        Calendar zero = Calendar.getInstance();
        zero.set(Calendar.HOUR_OF_DAY, 0);
        zero.set(Calendar.MINUTE, 0);
        zero.set(Calendar.SECOND, 0);
        zero.set(Calendar.MILLISECOND, 0);
        return zero.getTimeInMillis();
    }

    private void resetDepartDateToToday() {
        departCalendar.setTimeInMillis(startOfToday());
        departCalendar.set(Calendar.HOUR_OF_DAY, 12);
    }

    /**
     * Returns true only when it had to reset the date, so callers redraw and save only on change.
     */
    private boolean ensureDepartDateNotBeforeToday() {
        if (departCalendar.getTimeInMillis() >= startOfToday()) {
            return false;
        }
        resetDepartDateToToday();
        return true;
    }

    private void renderDate() {
        tvDepartDate.setText(new SimpleDateFormat("MM月dd日", Locale.CHINA).format(departCalendar.getTime()));
        tvDepartWeek.setText(relativeWeekText(departCalendar));
    }

    /**
     * Day gap by integer division. For tomorrow at noon, the gap is 36 h / 24 h = 1, which gives
     * the second label. Gaps of 3 or more use the weekday name. DAY_OF_WEEK runs from Sunday = 1,
     * so subtracting 1 indexes an array that starts with Sunday.
     */
    private String relativeWeekText(Calendar target) {
        long diff = (target.getTimeInMillis() - startOfToday()) / (24 * 60 * 60 * 1000);
        if (diff == 0) return "今天";
        if (diff == 1) return "明天";
        if (diff == 2) return "后天";
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        return weeks[target.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The dialog callback copies the picked day, moves it to noon, clamps it to today at the
     * earliest, then redraws and saves.
     */
    private void chooseDate() {
        TrainCalendarDialog.show(this, departCalendar, selected -> {
            departCalendar.setTimeInMillis(selected.getTimeInMillis());
            departCalendar.set(Calendar.HOUR_OF_DAY, 12);
            ensureDepartDateNotBeforeToday();
            renderDate();
            saveSearchCondition();
        });
    }

    private void openStation(int requestCode) {
        // Any request code other than REQUEST_FROM_STATION targets the arrival station. The
        // current name is sent along so the picker can mark it.
        TextView target = requestCode == REQUEST_FROM_STATION ? tvFromStation : tvToStation;
        String current = String.valueOf(target.getText());
        startActivityForResult(new Intent(this, TrainStationSelectionActivity.class)
                .putExtra("selectedStation", current), requestCode);
    }

    private void swapStations() {
        String fromStation = String.valueOf(tvFromStation.getText());
        String toStation = String.valueOf(tvToStation.getText());
        // rotationBy adds to the current angle, so each swap turns the ring a further half turn
        // over 480 ms.
        ivSwapRing.animate().rotationBy(180).setDuration(480).start();
        tvFromStation.setText(toStation);
        tvToStation.setText(fromStation);
        saveSearchCondition();
    }

    /**
     * Rejects an empty or identical station pair with a toast. Otherwise it clamps the date, saves
     * the state, records the pair in history, and opens the list with both stations, the date
     * string and the high-speed flag.
     */
    private void searchTickets() {
        String from = String.valueOf(tvFromStation.getText()).trim();
        String to = String.valueOf(tvToStation.getText()).trim();
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            ToastUtil.show("请选择出发和到达车站");
            return;
        }
        if (TextUtils.equals(from, to)) {
            ToastUtil.show("出发车站和到达车站不能相同");
            return;
        }
        if (ensureDepartDateNotBeforeToday()) {
            renderDate();
        }
        saveSearchCondition();
        updateHistory(from, to);
        startActivityForResult(new Intent(this, TrainTicketListActivity.class)
                .putExtra("fromStation", from)
                .putExtra("toStation", to)
                .putExtra("departDate", dateValue())
                .putExtra("highSpeedFirst", cbHighSpeed.isChecked()), REQUEST_TRAIN_LIST);
    }

    /**
     * Moves the pair to the front and keeps at most five entries. [A,B,C,D,E] searched again with
     * C becomes [C,A,B,D,E]; a new F gives [F,A,B,C,D].
     */
    private void updateHistory(String from, String to) {
        String item = from + " → " + to;
        List<String> history = loadHistory();
        history.remove(item);
        history.add(0, item);
        while (history.size() > 5) {
            history.remove(history.size() - 1);
        }
        saveHistory(history);
        renderHistory(history);
    }

    private void clearHistory() {
        saveHistory(new ArrayList<String>());
        renderHistory(new ArrayList<String>());
    }

    /**
     * The default "[]" gives an empty list when nothing is stored. A null or unreadable value also
     * yields an empty list, and the result is always a new mutable ArrayList that updateHistory
     * can edit.
     */
    private List<String> loadHistory() {
        String value = pref(KEY_SEARCH_HISTORY, "[]");
        try {
            List<String> list = new Gson().fromJson(value, new TypeToken<List<String>>() {
            }.getType());
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private void saveHistory(List<String> history) {
        SharedPreferencesUtils.setParam(this, KEY_SEARCH_HISTORY, new Gson().toJson(history));
    }

    /**
     * The first row holds three slots and the second row appears only with more than three
     * entries. Unused slots become INVISIBLE rather than GONE, so the row keeps its spacing.
     */
    private void renderHistory(List<String> history) {
        if (historyViews == null) return;
        llSearchHistory.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
        llHistorySecondRow.setVisibility(history.size() > 3 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < historyViews.length; i++) {
            TextView textView = historyViews[i];
            if (i < history.size()) {
                textView.setText(history.get(i));
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setText("");
                textView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void saveSearchCondition() {
        SharedPreferencesUtils.setParam(this, KEY_FROM_STATION, String.valueOf(tvFromStation.getText()));
        SharedPreferencesUtils.setParam(this, KEY_TO_STATION, String.valueOf(tvToStation.getText()));
        SharedPreferencesUtils.setParam(this, KEY_DEPART_DATE, dateValue());
    }

    private String dateValue() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(departCalendar.getTime());
    }

    /**
     * A missing or empty stored value falls back to defaultValue, and any other stored object is
     * turned into text.
     */
    private String pref(String key, String defaultValue) {
        Object value = SharedPreferencesUtils.getParam(this, key, defaultValue);
        String text = value == null ? "" : String.valueOf(value);
        return TextUtils.isEmpty(text) ? defaultValue : text;
    }

    /**
     * Takes the date the result list ended on. An empty value leaves the current date unchanged,
     * while a past or unparsable value resets it to today. Both cases redraw and save.
     */
    private void syncDepartDateFromList(String value) {
        if (TextUtils.isEmpty(value)) return;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(value);
            if (date != null && date.getTime() >= startOfToday()) {
                departCalendar.setTime(date);
                departCalendar.set(Calendar.HOUR_OF_DAY, 12);
            } else {
                resetDepartDateToToday();
            }
            renderDate();
            saveSearchCondition();
        } catch (Exception ignored) {
            resetDepartDateToToday();
            renderDate();
            saveSearchCondition();
        }
    }

    @OnClick({R.id.ll_back, R.id.ll_from_station, R.id.ll_to_station, R.id.fl_swap_station,
            R.id.tv_history_clear, R.id.ll_depart_date, R.id.btn_search_train})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_from_station:
                openStation(REQUEST_FROM_STATION);
                break;
            case R.id.ll_to_station:
                openStation(REQUEST_TO_STATION);
                break;
            case R.id.fl_swap_station:
                swapStations();
                break;
            case R.id.tv_history_clear:
                clearHistory();
                break;
            case R.id.ll_depart_date:
                chooseDate();
                break;
            case R.id.btn_search_train:
                searchTickets();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result list only reports a date and is handled apart from the station pickers.
        if (requestCode == REQUEST_TRAIN_LIST) {
            if (resultCode == RESULT_OK && data != null) {
                syncDepartDateFromList(data.getStringExtra("departDate"));
            }
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // A picker result without a station name changes nothing. Otherwise the request code picks
        // which station is replaced before saving.
        String station = data.getStringExtra("stationName");
        if (TextUtils.isEmpty(station)) {
            return;
        }
        if (requestCode == REQUEST_FROM_STATION) {
            tvFromStation.setText(station);
        } else if (requestCode == REQUEST_TO_STATION) {
            tvToStation.setText(station);
        }
        saveSearchCondition();
    }
}
