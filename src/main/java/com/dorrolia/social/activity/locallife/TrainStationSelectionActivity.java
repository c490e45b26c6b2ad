/*
 * Lets the user pick a train station and returns the chosen name and code to the caller as an
 * activity result. The station list is loaded first from a cached JSON copy and then from the
 * network. Parsed stations fill allStations, which buildStationGroups splits into lettered groups.
 * filterStations flattens these into displayItems for the adapter: either a quick header followed
 * by letter sections or, while a keyword is typed, a plain list of matches. A side index scrolls
 * the list and is kept highlighted by scroll position through setActiveIndex, and names kept in
 * shared preferences supply the common-station chips.
 */
package com.dorrolia.social.activity.locallife;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.TrainTicketParser;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own NetCallBack, so onResponse receives the reply to the station-list request
 * started in init.
 */
public class TrainStationSelectionActivity extends BaseActivity implements NetCallBack {
    /**
     * The caller passes its current station under EXTRA_SELECTED_STATION, and the result carries
     * EXTRA_STATION_NAME and EXTRA_STATION_CODE.
     */
    public static final String EXTRA_SELECTED_STATION = "selectedStation";
    public static final String EXTRA_STATION_NAME = "stationName";
    public static final String EXTRA_STATION_CODE = "stationCode";

    /**
     * Preference keys for the raw last good response, a JSON array of recently chosen names, a
     * flag set when the user clears common stations, and a JSON array of search-history strings
     * whose "A→B" entries yield two names.
     */
    private static final String CACHE_KEY = "train_station_list_json";
    private static final String KEY_RECENT_STATIONS = "train_station_recent";
    private static final String KEY_COMMON_CLEARED = "train_station_common_cleared";
    private static final String KEY_SEARCH_HISTORY = "train_search_history";
    /**
     * A letter group longer than this shows only its first ten stations plus a "more" row until it
     * is expanded.
     */
    private static final int GROUP_VISIBLE_COUNT = 10;
    /**
     * Hot chips appear in this order, but a name gets a chip only if a loaded station has exactly
     * that name.
     */
    private static final String[] HOT_STATION_NAMES = {
            "北京", "上海", "杭州", "广州", "南京", "成都", "西安", "郑州", "重庆", "合肥",
            "汉口", "武汉", "长沙", "武昌", "太原", "苏州", "厦门", "南昌", "沈阳", "天津", "深圳"
    };

    @BindView(R.id.rv_stations)
    RecyclerView rvStations;
    @BindView(R.id.ll_station_index)
    LinearLayout stationIndex;
    @BindView(R.id.tv_station_state)
    TextView tvState;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_station_search)
    EditText etSearch;

    /**
     * allStations is sorted by sortText. displayItems is what the adapter shows and is rebuilt by
     * filterStations. stationGroupMap is keyed by group letter in index order. indexPositions maps
     * an index label to its adapter position, and indexViews maps a label to its index TextView.
     * expandedGroups holds the letters whose groups show in full.
     */
    private final List<Station> allStations = new ArrayList<>();
    private final List<Station> commonStations = new ArrayList<>();
    private final List<ListItem> displayItems = new ArrayList<>();
    private final Map<String, List<Station>> stationGroupMap = new LinkedHashMap<>();
    private final Map<String, Integer> indexPositions = new LinkedHashMap<>();
    private final Map<String, TextView> indexViews = new LinkedHashMap<>();
    private final Set<String> expandedGroups = new HashSet<>();

    /**
     * selectedStationName marks the caller's station for highlighting. An empty currentKeyword
     * means the grouped view. activeIndexLabel is the highlighted index label. stationsLoaded
     * turns true after the first non-empty parse and gates the index's visibility.
     */
    private StationAdapter adapter;
    private LinearLayoutManager layoutManager;
    private String selectedStationName;
    private String currentKeyword = "";
    private String activeIndexLabel = "";
    private boolean stationsLoaded;

    @Override
    protected int getContentView() {
        return R.layout.activity_train_station_selection;
    }

    @Override
    protected void init() {
        // Moves the title bar below the status bar and tints the status bar with the theme color.
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.train_theme)
                .statusBarDarkFont(false).navigationBarDarkIcon(true).init();
        tvTitle.setText("车站选择");
        // May be null if the caller passes nothing; later checks use TextUtils, so null and empty
        // are treated alike.
        selectedStationName = getIntent().getStringExtra(EXTRA_SELECTED_STATION);
        layoutManager = new LinearLayoutManager(this);
        adapter = new StationAdapter();
        rvStations.setLayoutManager(layoutManager);
        rvStations.setAdapter(adapter);

        // Each scroll recomputes which index label to highlight.
        rvStations.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateActiveIndexByScroll();
            }
        });
        // A touch on the strip itself is mapped to a label by its vertical position.
        stationIndex.setOnTouchListener((view, event) -> handleIndexTouch(event.getY(), event.getAction()));

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change rebuilds the display list, so typing switches between the
                // grouped view and the search view at once.
                filterStations(s == null ? "" : s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The cached copy is applied before the request so a stored list shows immediately; the
        // network result replaces it only if it parses into stations.
        showState("车站加载中...", true);
        loadCachedStations();
        requestStations();
    }

    private void loadCachedStations() {
        // String.valueOf copes with a non-string stored value; an absent key gives the empty
        // default, and nothing is applied.
        String cache = String.valueOf(SharedPreferencesUtils.getParam(this, CACHE_KEY, ""));
        if (!TextUtils.isEmpty(cache)) {
            // Passing false means a bad cached payload neither shows a toast nor gets written
            // back.
            applyStationResult(cache, false);
        }
    }

    private void requestStations() {
        Map<String, String> param = new HashMap<>();
        // An empty keyword asks for the whole list; all filtering happens locally.
        param.put("keyword", "");
        postJson(param, "https://api.train-service.example/uc/v1/localLife/train/station/list", 1366, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) {
        // Ignores replies to any other request code.
        if (requestCode != 1366) {
            return;
        }
        if (!isSuccess) {
            // The error state is shown only when no list, cached or fresh, is on screen; otherwise
            // the current list stays.
            if (allStations.isEmpty()) {
                showState("车站加载失败，请稍后重试", true);
            }
            return;
        }
        applyStationResult(result, true);
    }

    /**
     * Parses a station-list response and, if it holds at least one named station, replaces
     * allStations and rebuilds the view. The cache flag marks a network payload: on failure it
     * shows a toast, and on success the payload is stored for the next launch. Each early return
     * leaves the previous list untouched.
     */
    private void applyStationResult(String result, boolean cache) {
        JsonObject root = TrainTicketParser.rootObject(result);
        if (!TrainTicketParser.isSuccess(root)) {
            if (cache) {
                ToastUtil.show(TrainTicketParser.responseMessage(root, "车站加载失败"));
            }
            return;
        }
        JsonArray stations = TrainTicketParser.getArray(TrainTicketParser.dataObject(root), "stations");
        if (stations == null) {
            return;
        }
        List<Station> parsedStations = new ArrayList<>();
        for (JsonElement element : stations) {
            // Skips entries that are not objects or have no station name; the other fields are
            // kept as getString returns them.
            if (element == null || !element.isJsonObject()) {
                continue;
            }
            JsonObject object = element.getAsJsonObject();
            String name = TrainTicketParser.getString(object, "stationName");
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            parsedStations.add(new Station(
                    TrainTicketParser.getString(object, "stationCode"),
                    name,
                    TrainTicketParser.getString(object, "stationPinyin"),
                    TrainTicketParser.getString(object, "stationInitial"),
                    TrainTicketParser.getString(object, "cityName")));
        }
        if (parsedStations.isEmpty()) {
            return;
        }
        // This order is the order in which search results appear.
        Collections.sort(parsedStations, (first, second) -> first.sortText().compareToIgnoreCase(second.sortText()));
        allStations.clear();
        allStations.addAll(parsedStations);
        stationsLoaded = true;
        buildStationGroups();
        // Reapplies the current search text, so a fresh list that arrives mid-search keeps the
        // user's filter.
        filterStations(etSearch.getText() == null ? "" : etSearch.getText().toString());
        // The raw response is stored only after it parsed into at least one station, so a failed
        // or empty reply never replaces a good cache.
        if (cache) {
            SharedPreferencesUtils.setParam(this, CACHE_KEY, result);
        }
    }

    /**
     * Groups allStations by groupLetter, then orders the groups A to Z with the catch-all # group
     * last; for example, keys B, #, A become A, B, #.
     */
    private void buildStationGroups() {
        stationGroupMap.clear();
        for (Station station : allStations) {
            List<Station> group = stationGroupMap.get(station.groupLetter());
            if (group == null) {
                group = new ArrayList<>();
                stationGroupMap.put(station.groupLetter(), group);
            }
            group.add(station);
        }

        List<String> letters = new ArrayList<>(stationGroupMap.keySet());
        Collections.sort(letters, (first, second) -> {
            if (TextUtils.equals(first, second)) {
                return 0;
            }
            if ("#".equals(first)) {
                return 1;
            }
            if ("#".equals(second)) {
                return -1;
            }
            return first.compareTo(second);
        });
        Map<String, List<Station>> sortedMap = new LinkedHashMap<>();
        for (String letter : letters) {
            List<Station> group = stationGroupMap.get(letter);
            if (group == null) {
                continue;
            }
            // Each group is re-sorted by the same case-insensitive key used for allStations.
            Collections.sort(group, Comparator.comparing(Station::sortText, String.CASE_INSENSITIVE_ORDER));
            sortedMap.put(letter, group);
        }
        // Refilling the existing map keeps the single instance the rest of the class reads.
        stationGroupMap.clear();
        stationGroupMap.putAll(sortedMap);
    }

    /**
     * Rebuilds displayItems and indexPositions for the keyword, then refreshes the adapter. An
     * empty keyword gives the quick header at position 0, then for each group a letter row, up to
     * ten stations (all if expanded), and a "more" row when the group has over ten. Otherwise the
     * list holds every station with a field containing the keyword, and the state line shows the
     * count.
     */
    private void filterStations(String keyword) {
        currentKeyword = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        displayItems.clear();
        indexPositions.clear();
        if (TextUtils.isEmpty(currentKeyword)) {
            rebuildCommonStations();
            displayItems.add(ListItem.quick());
            // All three quick labels map to position 0, the header row; scrollToQuickSection then
            // scrolls within that row to the right section.
            indexPositions.put("定位", 0);
            indexPositions.put("常用", 0);
            indexPositions.put("热门", 0);
            for (Map.Entry<String, List<Station>> entry : stationGroupMap.entrySet()) {
                String letter = entry.getKey();
                List<Station> group = entry.getValue();
                // Example: a collapsed group A of 12 stations takes position 1 for its letter row,
                // positions 2 to 11 for ten stations and position 12 for its more row, so the next
                // letter is recorded at 13.
                indexPositions.put(letter, displayItems.size());
                displayItems.add(ListItem.letter(letter));
                boolean expanded = expandedGroups.contains(letter);
                int visibleCount = expanded ? group.size() : Math.min(GROUP_VISIBLE_COUNT, group.size());
                for (int index = 0; index < visibleCount; index++) {
                    displayItems.add(ListItem.station(group.get(index)));
                }
                if (group.size() > GROUP_VISIBLE_COUNT) {
                    displayItems.add(ListItem.more(letter, expanded));
                }
            }
            showState("", false);
            // The index stays hidden until a list has loaded, and its views are recreated on every
            // grouped rebuild.
            stationIndex.setVisibility(stationsLoaded ? View.VISIBLE : View.GONE);
            buildStationIndex();
        } else {
            for (Station station : allStations) {
                if (station.matches(currentKeyword)) {
                    displayItems.add(ListItem.station(station));
                }
            }
            showState(displayItems.isEmpty() ? "未找到匹配车站，请换个关键词" : "找到 " + displayItems.size() + " 个车站", true);
            // Search results are a flat list with no letter rows, so the index is hidden.
            stationIndex.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills commonStations with up to nine loaded stations, taking names in this order: the
     * caller's station, the recent list, then both ends of each search-history route. The
     * LinkedHashSet drops repeated names and keeps first-seen order. Names with no loaded station
     * are skipped and don't count toward the nine. After a clear, the list stays empty until
     * saveRecentStation resets the flag.
     */
    private void rebuildCommonStations() {
        commonStations.clear();
        if (Boolean.TRUE.equals(SharedPreferencesUtils.getParam(this, KEY_COMMON_CLEARED, false))) {
            return;
        }
        LinkedHashSet<String> orderedNames = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(selectedStationName)) {
            orderedNames.add(selectedStationName);
        }
        orderedNames.addAll(loadStringList(KEY_RECENT_STATIONS));
        for (String history : loadStringList(KEY_SEARCH_HISTORY)) {
            // Only entries that split into exactly two parts at the arrow are used; for example,
            // "上海 → 北京" adds 上海 then 北京 after trimming.
            String[] parts = history.split("→");
            if (parts.length == 2) {
                orderedNames.add(parts[0].trim());
                orderedNames.add(parts[1].trim());
            }
        }
        for (String name : orderedNames) {
            Station station = findStation(name);
            if (station != null) {
                commonStations.add(station);
            }
            if (commonStations.size() == 9) {
                break;
            }
        }
    }

    /**
     * Reads a JSON string array from preferences; a missing key defaults to an empty array, and a
     * null parse or malformed JSON gives an empty list. Every path returns a new ArrayList, so
     * callers may modify the result.
     */
    private List<String> loadStringList(String key) {
        String value = String.valueOf(SharedPreferencesUtils.getParam(this, key, "[]"));
        try {
            List<String> list = new Gson().fromJson(value, new TypeToken<List<String>>() {
            }.getType());
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        } catch (Exception ignored) {
            return new ArrayList<>();
        }
    }

    /**
     * Linear search by exact name that returns the first match or null; it runs once per name for
     * the common and hot chips on every header bind.
     */
    private Station findStation(String name) {
        for (Station station : allStations) {
            if (TextUtils.equals(name, station.name)) {
                return station;
            }
        }
        return null;
    }

    /**
     * Recreates the index with the quick labels first and then the letters. It keeps the previous
     * highlight if that label still exists, and otherwise falls back to the location label.
     */
    private void buildStationIndex() {
        stationIndex.removeAllViews();
        indexViews.clear();
        addIndexView("定位", R.id.station_quick_location);
        addIndexView("常用", R.id.station_quick_common);
        addIndexView("热门", R.id.station_quick_hot);
        for (String letter : stationGroupMap.keySet()) {
            addIndexView(letter, -1);
        }
        setActiveIndex(indexViews.containsKey(activeIndexLabel) ? activeIndexLabel : "定位");
    }

    /**
     * quickTarget is the view id of a section inside the header row, or -1 for a letter label,
     * which scrolls to its recorded adapter position.
     */
    private void addIndexView(String label, int quickTarget) {
        TextView indexView = new TextView(this);
        indexView.setText(label);
        indexView.setTextSize(9f);
        indexView.setGravity(Gravity.CENTER);
        indexView.setIncludeFontPadding(false);
        indexView.setContentDescription("跳转到" + label + "分组");
        indexView.setTag(label);
        indexView.setClickable(true);
        indexView.setFocusable(true);
        indexView.setOnClickListener(view -> {
            if (quickTarget != -1) {
                scrollToQuickSection(label, quickTarget);
            } else {
                Integer position = indexPositions.get(label);
                if (position != null) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                    setActiveIndex(label);
                }
            }
        });
        // Adding the child's top converts the touch to the strip's coordinates, the same space the
        // strip's own listener uses, so a drag that starts on a label keeps selecting across
        // labels.
        indexView.setOnTouchListener((view, event) -> handleIndexTouch(view.getTop() + event.getY(), event.getAction()));
        // Each label is 20dp tall and spans the strip's width.
        stationIndex.addView(indexView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(20)));
        indexViews.put(label, indexView);
    }

    /**
     * Maps a touch y to a label by dividing the strip height equally among its children, then
     * clicks that label. For example, on a 400px strip with 20 children, y = 130 gives (int)(130 /
     * 400 * 20) = 6. Clamping keeps drags past either end on the first or last label. Up and
     * cancel are consumed, and any other action besides down and move is left unhandled.
     */
    private boolean handleIndexTouch(float y, int action) {
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            return true;
        }
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return false;
        }
        // Before layout there is no height to divide by, so the touch is consumed without effect.
        if (stationIndex.getChildCount() == 0 || stationIndex.getHeight() == 0) {
            return true;
        }
        int index = (int) (y / stationIndex.getHeight() * stationIndex.getChildCount());
        index = Math.max(0, Math.min(index, stationIndex.getChildCount() - 1));
        View child = stationIndex.getChildAt(index);
        // During a move, the click fires only when the finger reaches a different label, which
        // avoids repeated scrolls; a down always fires.
        if (!TextUtils.equals(String.valueOf(child.getTag()), activeIndexLabel) || action == MotionEvent.ACTION_DOWN) {
            child.performClick();
        }
        return true;
    }

    /**
     * Scrolls to the header first. After the next layout pass, it finds the section inside the
     * header and scrolls by that section's top, so the section sits at the top of the list. If the
     * header isn't bound by then, only the highlight changes.
     */
    private void scrollToQuickSection(String label, int sectionId) {
        layoutManager.scrollToPositionWithOffset(0, 0);
        rvStations.post(() -> {
            RecyclerView.ViewHolder viewHolder = rvStations.findViewHolderForAdapterPosition(0);
            if (viewHolder != null) {
                View target = viewHolder.itemView.findViewById(sectionId);
                if (target != null) {
                    rvStations.scrollBy(0, target.getTop());
                }
            }
            setActiveIndex(label);
        });
    }

    /**
     * Works only in the grouped view. On the header row, it compares how far the row is scrolled
     * past its top with each section's top less 8dp, checking hot before common so the lower
     * section wins. Further down, it walks back from the first visible item to the nearest letter
     * row.
     */
    private void updateActiveIndexByScroll() {
        if (!TextUtils.isEmpty(currentKeyword) || displayItems.isEmpty()) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        if (first == 0) {
            RecyclerView.ViewHolder viewHolder = rvStations.findViewHolderForAdapterPosition(0);
            if (viewHolder == null) {
                setActiveIndex("定位");
                return;
            }
            int scrolledTop = -viewHolder.itemView.getTop();
            View common = viewHolder.itemView.findViewById(R.id.station_quick_common);
            View hot = viewHolder.itemView.findViewById(R.id.station_quick_hot);
            if (hot != null && scrolledTop >= hot.getTop() - dp(8)) {
                setActiveIndex("热门");
            } else if (common != null && scrolledTop >= common.getTop() - dp(8)) {
                setActiveIndex("常用");
            } else {
                setActiveIndex("定位");
            }
            return;
        }
        // Clamps the position in case the layout manager reports one beyond the current list.
        int firstSafePosition = Math.min(first, displayItems.size() - 1);
        for (int index = firstSafePosition; index >= 0; index--) {
            ListItem item = displayItems.get(index);
            if (item.type == ListItem.TYPE_LETTER) {
                setActiveIndex(item.letter);
                break;
            }
        }
    }

    /**
     * Restyles every index view, so only the given label shows white bold text on the active
     * background; the stored label lets buildStationIndex restore the highlight.
     */
    private void setActiveIndex(String label) {
        activeIndexLabel = label;
        for (Map.Entry<String, TextView> entry : indexViews.entrySet()) {
            boolean selected = TextUtils.equals(entry.getKey(), label);
            TextView indexView = entry.getValue();
            indexView.setTextColor(selected ? Color.WHITE : getResources().getColor(R.color.train_theme));
            indexView.setTypeface(null, selected ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
            indexView.setBackgroundResource(selected ? R.drawable.bg_train_station_index_active : android.R.color.transparent);
        }
    }

    /**
     * Flips the group's expanded state and rebuilds the grouped list; more rows exist only in that
     * view, so passing an empty keyword matches the list on screen. It then scrolls the group's
     * letter row to the top, so collapsing doesn't leave the view deep inside the next group.
     */
    private void toggleGroup(String letter) {
        if (expandedGroups.contains(letter)) {
            expandedGroups.remove(letter);
        } else {
            expandedGroups.add(letter);
        }
        filterStations("");
        Integer position = indexPositions.get(letter);
        if (position != null) {
            layoutManager.scrollToPositionWithOffset(position, 0);
            setActiveIndex(letter);
        }
    }

    /**
     * Empties the recent list and sets the cleared flag, so rebuildCommonStations keeps the
     * section empty even though the selected station and search history would still supply names.
     * Only the header row is redrawn.
     */
    private void clearCommonStations() {
        commonStations.clear();
        SharedPreferencesUtils.setParam(this, KEY_RECENT_STATIONS, "[]");
        SharedPreferencesUtils.setParam(this, KEY_COMMON_CLEARED, true);
        adapter.notifyItemChanged(0);
        ToastUtil.show("已清除常用车站");
    }

    /**
     * Moves the station to the front of the recent list without duplicates and trims the list to
     * nine; for example, choosing B in [A, B, C] gives [B, A, C]. Choosing a station also lifts
     * the cleared flag.
     */
    private void saveRecentStation(Station station) {
        List<String> recents = loadStringList(KEY_RECENT_STATIONS);
        recents.remove(station.name);
        recents.add(0, station.name);
        while (recents.size() > 9) {
            recents.remove(recents.size() - 1);
        }
        SharedPreferencesUtils.setParam(this, KEY_RECENT_STATIONS, new Gson().toJson(recents));
        SharedPreferencesUtils.setParam(this, KEY_COMMON_CLEARED, false);
    }

    /**
     * Records the choice before finishing, so the next opening lists it among the common stations.
     */
    private void chooseStation(Station station) {
        saveRecentStation(station);
        Intent data = new Intent();
        data.putExtra(EXTRA_STATION_NAME, station.name);
        data.putExtra(EXTRA_STATION_CODE, station.code);
        setResult(RESULT_OK, data);
        finish();
    }

    private void showState(String text, boolean visible) {
        tvState.setText(text);
        tvState.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Places chips in a four-column grid, taking the row and column from the current child count;
     * for example, the sixth chip (index 5) goes to row 1, column 1. Each chip is a quarter of the
     * screen width less 44dp, minus 6dp for margins, and at least 60dp wide. The chip for the
     * caller's station is themed and marked selected.
     */
    private void addStationChip(GridLayout grid, Station station) {
        TextView tv = new TextView(this);
        tv.setText(station.name);
        tv.setTextColor(TextUtils.equals(station.name, selectedStationName) ? getResources().getColor(R.color.train_theme) : 0xFF333333);
        tv.setTextSize(13);
        tv.setGravity(Gravity.CENTER);
        tv.setSelected(TextUtils.equals(station.name, selectedStationName));
        tv.setBackgroundResource(R.drawable.bg_train_station_chip);
        tv.setClickable(true);
        tv.setFocusable(true);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setContentDescription("选择" + station.name + "站");
        tv.setOnClickListener(view -> chooseStation(station));
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        int index = grid.getChildCount();
        int column = index % 4;
        int row = index / 4;
        int available = getResources().getDisplayMetrics().widthPixels - dp(8) - dp(36);
        params.width = Math.max(dp(60), available / 4 - dp(6));
        params.height = dp(44);
        params.columnSpec = GridLayout.spec(column, 1);
        params.rowSpec = GridLayout.spec(row, 1);
        params.setMargins(dp(3), dp(2), dp(3), dp(2));
        grid.addView(tv, params);
    }

    /**
     * Converts dp to pixels using the display density, rounded to the nearest pixel.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    /**
     * Token expiry is not handled here.
     */
    @Override
    public void tokenTimeOut(int requestCode) {
    }

    private static class Station {
        final String code;
        final String name;
        final String pinyin;
        final String initial;
        final String cityName;

        Station(String code, String name, String pinyin, String initial, String cityName) {
            this.code = code;
            this.name = name;
            this.pinyin = pinyin;
            this.initial = initial;
            this.cityName = cityName;
        }

        /**
         * Sort key: the pinyin, else the initial, else the name itself.
         */
        String sortText() {
            return TextUtils.isEmpty(pinyin) ? TextUtils.isEmpty(initial) ? name : initial : pinyin;
        }

        /**
         * Group key: the first character of the initial, else of the pinyin, in upper case;
         * anything outside A to Z, or no text at all, goes to #. For example, initial "bj" gives
         * B.
         */
        String groupLetter() {
            String first = TextUtils.isEmpty(initial) ? pinyin : initial;
            if (TextUtils.isEmpty(first)) {
                return "#";
            }
            String letter = first.substring(0, 1).toUpperCase(Locale.ROOT);
            return letter.matches("[A-Z]") ? letter : "#";
        }

        /**
         * Substring match on name, pinyin, initial and city in lower case; filterStations has
         * already lower-cased and trimmed the keyword.
         */
        boolean matches(String keyword) {
            return name.toLowerCase(Locale.ROOT).contains(keyword)
                    || pinyin.toLowerCase(Locale.ROOT).contains(keyword)
                    || initial.toLowerCase(Locale.ROOT).contains(keyword)
                    || cityName.toLowerCase(Locale.ROOT).contains(keyword);
        }
    }

    /**
     * One row of the flattened list. type picks the view holder and which fields matter: letter
     * for letter and more rows, station for station rows, and expanded for more rows.
     */
    private static class ListItem {
        static final int TYPE_QUICK = 0;
        static final int TYPE_LETTER = 1;
        static final int TYPE_STATION = 2;
        static final int TYPE_MORE = 3;

        final int type;
        final String letter;
        final Station station;
        final boolean expanded;

        private ListItem(int type, String letter, Station station, boolean expanded) {
            this.type = type;
            this.letter = letter;
            this.station = station;
            this.expanded = expanded;
        }

        static ListItem quick() {
            return new ListItem(TYPE_QUICK, "", null, false);
        }

        static ListItem letter(String letter) {
            return new ListItem(TYPE_LETTER, letter, null, false);
        }

        static ListItem station(Station station) {
            return new ListItem(TYPE_STATION, "", station, false);
        }

        static ListItem more(String letter, boolean expanded) {
            return new ListItem(TYPE_MORE, letter, null, expanded);
        }
    }

    /**
     * Reads displayItems directly, so every change to that list must be followed by a notify call,
     * as filterStations does.
     */
    private class StationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == ListItem.TYPE_QUICK) {
                return new QuickViewHolder(inflater.inflate(R.layout.item_train_station_quick, parent, false));
            }
            if (viewType == ListItem.TYPE_LETTER) {
                return new LetterViewHolder(inflater.inflate(R.layout.item_train_station_letter, parent, false));
            }
            if (viewType == ListItem.TYPE_MORE) {
                return new MoreViewHolder(inflater.inflate(R.layout.item_train_station_more, parent, false));
            }
            return new StationViewHolder(inflater.inflate(R.layout.item_train_station, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ListItem item = displayItems.get(position);
            // Dispatches on the holder's class, which onCreateViewHolder chose from the same
            // item's type.
            if (holder instanceof QuickViewHolder) {
                ((QuickViewHolder) holder).bind();
            } else if (holder instanceof LetterViewHolder) {
                ((LetterViewHolder) holder).title.setText(item.letter);
            } else if (holder instanceof MoreViewHolder) {
                ((MoreViewHolder) holder).bind(item);
            } else if (holder instanceof StationViewHolder) {
                ((StationViewHolder) holder).bind(item.station);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return displayItems.get(position).type;
        }

        @Override
        public int getItemCount() {
            return displayItems.size();
        }
    }

    /**
     * The header row holds the location, common and hot sections; their ids are also the scroll
     * targets of the quick index labels.
     */
    private class QuickViewHolder extends RecyclerView.ViewHolder {
        final TextView location;
        final View relocate;
        final View clear;
        final TextView commonEmpty;
        final GridLayout commonGrid;
        final GridLayout hotGrid;

        QuickViewHolder(View itemView) {
            super(itemView);
            location = itemView.findViewById(R.id.tv_location_station);
            relocate = itemView.findViewById(R.id.tv_station_relocate);
            clear = itemView.findViewById(R.id.tv_common_clear);
            commonEmpty = itemView.findViewById(R.id.tv_common_empty);
            commonGrid = itemView.findViewById(R.id.gl_common_stations);
            hotGrid = itemView.findViewById(R.id.gl_hot_stations);
        }

        /**
         * Rebuilds all three sections from current state on each bind. The location falls back to
         * 苏州 when the caller gave no station, and to a bare Station carrying only the name when no
         * loaded station matches, so choosing it returns an empty code. Grids are emptied before
         * chips are added, or a rebind would add a second set.
         */
        void bind() {
            Station station = findStation(TextUtils.isEmpty(selectedStationName) ? "苏州" : selectedStationName);
            if (station == null) {
                station = new Station("", TextUtils.isEmpty(selectedStationName) ? "苏州" : selectedStationName, "", "", "");
            }
            location.setText(station.name);
            boolean selected = TextUtils.equals(station.name, selectedStationName);
            location.setSelected(selected);
            location.setTextColor(getResources().getColor(selected ? R.color.train_theme : R.color.train_text_primary));
            Station finalStation = station;
            location.setOnClickListener(view -> chooseStation(finalStation));
            // Relocate only shows a toast naming the displayed station; it doesn't change the
            // station.
            relocate.setOnClickListener(view -> ToastUtil.show("已定位到" + location.getText()));

            commonGrid.removeAllViews();
            for (Station item : commonStations) {
                addStationChip(commonGrid, item);
            }
            commonEmpty.setVisibility(commonStations.isEmpty() ? View.VISIBLE : View.GONE);
            commonGrid.setVisibility(commonStations.isEmpty() ? View.GONE : View.VISIBLE);
            clear.setVisibility(commonStations.isEmpty() ? View.GONE : View.VISIBLE);
            clear.setOnClickListener(view -> clearCommonStations());

            hotGrid.removeAllViews();
            for (String name : HOT_STATION_NAMES) {
                Station hot = findStation(name);
                if (hot != null) {
                    addStationChip(hotGrid, hot);
                }
            }
        }
    }

    private static class LetterViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        LetterViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_station_letter);
        }
    }

    /**
     * Station row; the initial shows only during a search, next to each result.
     */
    private class StationViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView city;
        final TextView initial;

        StationViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_station_name);
            city = itemView.findViewById(R.id.tv_station_city);
            initial = itemView.findViewById(R.id.tv_station_initial);
        }

        void bind(Station station) {
            boolean selected = TextUtils.equals(station.name, selectedStationName);
            name.setText(station.name);
            name.setTextColor(selected ? getResources().getColor(R.color.train_theme) : getResources().getColor(R.color.train_text_primary));
            city.setText(station.cityName);
            city.setVisibility(TextUtils.isEmpty(station.cityName) ? View.GONE : View.VISIBLE);
            initial.setText(station.initial);
            initial.setVisibility(!TextUtils.isEmpty(currentKeyword) && !TextUtils.isEmpty(station.initial)
                    ? View.VISIBLE : View.GONE);
            itemView.setContentDescription("选择" + station.name + "站" + (TextUtils.isEmpty(station.cityName)
                    ? "" : "，" + station.cityName));
            itemView.setOnClickListener(view -> chooseStation(station));
        }
    }

    private class MoreViewHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final ImageView arrow;

        MoreViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_station_more);
            arrow = itemView.findViewById(R.id.iv_station_more_arrow);
        }

        /**
         * The arrow turns 180 degrees when expanded, and a click toggles the group whose letter is
         * stored in the item.
         */
        void bind(ListItem item) {
            text.setText(item.expanded ? "收起" : "查看更多火车站");
            arrow.setRotation(item.expanded ? 180 : 0);
            itemView.setContentDescription((item.expanded ? "收起" : "查看更多") + item.letter + "开头的火车站");
            itemView.setOnClickListener(view -> toggleGroup(item.letter));
        }
    }
}
