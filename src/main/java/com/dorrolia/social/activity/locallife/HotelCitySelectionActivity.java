/*
 * Lets the user choose the city for a hotel search and returns it as the result. The city can come
 * from the current-city row, a grid of twelve fixed hot cities, or a list read once from the
 * bundled region.json asset. init builds the screen in a fixed order: it loads the cities into
 * allCities, wraps shownCities in the adapter, then calls filter. filter rewrites shownCities in
 * place from allCities on every keyword change. Every pick ends in finishWith, which sets
 * RESULT_OK with "city" and "locateText" and closes the activity. Only the current-city row passes
 * the caller's locateText back.
 */
package com.dorrolia.social.activity.locallife;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.CityBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks the hotel search city: the current position, a hot city, or any city of the region list
 * (filtered by the keyword). Returns the extras "city" and "locateText".
 */
public class HotelCitySelectionActivity extends BaseActivity {

    /**
     * The array order is the display order. With HOT_COLUMNS at 4, the twelve names fill three
     * rows.
     */
    private static final String[] HOT_CITIES = {"北京", "上海", "广州", "深圳", "杭州", "苏州",
            "南京", "成都", "重庆", "西安", "武汉", "三亚"};
    private static final int HOT_COLUMNS = 4;

    /**
     * Complete city list. It is filled once by loadCities and never changed afterwards.
     */
    private final List<String> allCities = new ArrayList<>();
    /**
     * The adapter's own backing list. filter clears and refills it, so it must stay the same
     * object.
     */
    private final List<String> shownCities = new ArrayList<>();
    private ArrayAdapter<String> cityAdapter;
    private TextView tvEmpty;
    private String currentCity;
    private String locateText;

    @Override
    protected int getContentView() {
        return R.layout.activity_hotel_city_selection;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white)
                .statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        currentCity = getIntent().getStringExtra("city");
        locateText = getIntent().getStringExtra("locateText");
        ((TextView) findViewById(R.id.tv_title)).setText("选择城市");
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        TextView tvCurrentCity = findViewById(R.id.tv_current_city);
        TextView tvLocateText = findViewById(R.id.tv_locate_text);
        // When the caller passed no city, the row shows "苏州", and tapping it returns that name.
        tvCurrentCity.setText(TextUtils.isEmpty(currentCity) ? "苏州" : currentCity);
        // The located text is shown only when it is non-empty and differs from the city. For
        // example, city "杭州" with locateText "杭州" hides it.
        boolean hasLocate = !TextUtils.isEmpty(locateText) && !TextUtils.equals(locateText, currentCity);
        tvLocateText.setText(hasLocate ? locateText : "");
        tvLocateText.setVisibility(hasLocate ? View.VISIBLE : View.GONE);
        // The current row keeps the position the caller already had.
        tvCurrentCity.setOnClickListener(v -> finishWith(tvCurrentCity.getText().toString(), locateText));
        // tvEmpty must be found before the first filter call, because filter sets its visibility.
        tvEmpty = findViewById(R.id.tv_empty);
        renderHotCities();
        // allCities has to be filled before filter("") runs, or the first list would be empty.
        loadCities();
        ListView lvCities = findViewById(R.id.lv_cities);
        cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shownCities);
        lvCities.setAdapter(cityAdapter);
        // A list pick returns an empty locateText, like a hot-city pick.
        lvCities.setOnItemClickListener((parent, view, position, id) -> finishWith(shownCities.get(position), ""));
        EditText etKeyword = findViewById(R.id.et_keyword);
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is trimmed, so typing only spaces shows the full list again.
                filter(s.toString().trim());
            }
        });
        // This runs after cityAdapter and tvEmpty exist, because filter uses both. It fills the
        // initial, unfiltered list.
        filter("");
    }

    private void renderHotCities() {
        LinearLayout llHotCities = findViewById(R.id.ll_hot_cities);
        llHotCities.removeAllViews();
        // Converts 8 dp to pixels. At density 2.0 this gives 16 px of top and bottom padding.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < HOT_CITIES.length; i++) {
            // A new row starts at indexes 0, 4 and 8. row is therefore never null when a cell is
            // added.
            if (i % HOT_COLUMNS == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                llHotCities.addView(row);
            }
            TextView cell = new TextView(this);
            cell.setText(HOT_CITIES[i]);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, padding, 0, padding);
            final String city = HOT_CITIES[i];
            cell.setOnClickListener(v -> finishWith(city, ""));
            // Width 0 with weight 1 splits each row into four equal cells.
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** Reads every city of the bundled region list; "苏州市" is listed as "苏州". */
    private void loadCities() {
        // LinkedHashSet keeps the first-seen order and drops a name that appears twice, for
        // example the same name left after stripping the suffix.
        Set<String> names = new LinkedHashSet<>();
        try {
            InputStream input = getAssets().open("region.json");
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // The whole asset is copied before decoding, so a multi-byte UTF-8 character cannot be
            // split across two 4096-byte reads.
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            input.close();
            List<CityBean> provinces = GsonUtil.fromJson(output.toString("UTF-8"),
                    new TypeToken<List<CityBean>>() {
                    }.getType());
            // A null parse result is treated as an empty province list.
            for (CityBean province : provinces == null ? new ArrayList<CityBean>() : provinces) {
                if (province.getCity() == null) {
                    continue;
                }
                for (CityBean.CityBeanX city : province.getCity()) {
                    String name = city.getName() == null ? "" : city.getName().trim();
                    // Strips a trailing "市", so "苏州市" becomes "苏州". The length check keeps a lone
                    // "市" from becoming empty.
                    if (name.endsWith("市") && name.length() > 1) {
                        name = name.substring(0, name.length() - 1);
                    }
                    // Blank names and entries named "市辖区" are left out.
                    if (!TextUtils.isEmpty(name) && !"市辖区".equals(name)) {
                        names.add(name);
                    }
                }
            }
        } catch (Exception ignored) {
            // Without the region list only the hot cities and the search by name remain.
        }
        // Runs after the catch, so any names gathered before a failure are still kept.
        allCities.addAll(names);
    }

    private void filter(String keyword) {
        shownCities.clear();
        for (String city : allCities) {
            // Substring match; an empty keyword matches every city.
            if (TextUtils.isEmpty(keyword) || city.contains(keyword)) {
                shownCities.add(city);
            }
        }
        // A typed name missing from the list can still be searched as a city.
        if (!TextUtils.isEmpty(keyword) && shownCities.isEmpty()) {
            // For example, a keyword "xyz" with no match becomes the single row "xyz", and tapping
            // it returns "xyz" as the city.
            shownCities.add(keyword);
        }
        cityAdapter.notifyDataSetChanged();
        // Because of the fallback above, tvEmpty shows only when the keyword is empty and
        // allCities is also empty.
        tvEmpty.setVisibility(shownCities.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void finishWith(String city, String locate) {
        setResult(RESULT_OK, new Intent()
                .putExtra("city", city)
                .putExtra("locateText", locate == null ? "" : locate));
        finish();
    }
}
