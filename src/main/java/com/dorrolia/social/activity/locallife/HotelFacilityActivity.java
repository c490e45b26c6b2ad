/*
 * Shows a hotel's header, description, services and facilities, all taken from the intent extras
 * with no network request. Two tabs work as scroll anchors. Tapping "highlight" scrolls to the
 * top, and tapping "facility" scrolls to the facility card. A scroll listener keeps the tab
 * highlight in step with the scroll position using the same title-height offset as scrollTo. The
 * phone number is shared by the call button and its visibility check.
 */
package com.dorrolia.social.activity.locallife;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A hotel's description, services and facilities, with two tabs that scroll to the highlight
 * (description and services) or the facility card.
 */
public class HotelFacilityActivity extends BaseActivity {

    @BindView(R.id.rl_title) View rlTitle;
    @BindView(R.id.sv_content) ScrollView svContent;
    @BindView(R.id.iv_hero_bg) ImageView ivHeroBg;
    @BindView(R.id.tv_hotel_name) TextView tvHotelName;
    @BindView(R.id.tv_hotel_meta) TextView tvHotelMeta;
    @BindView(R.id.tv_hotel_level) TextView tvHotelLevel;
    @BindView(R.id.tv_call) TextView tvCall;
    @BindView(R.id.tv_tab_highlight) TextView tvTabHighlight;
    @BindView(R.id.tv_tab_facility) TextView tvTabFacility;
    @BindView(R.id.v_tab_highlight) View vTabHighlight;
    @BindView(R.id.v_tab_facility) View vTabFacility;
    @BindView(R.id.ll_desc) LinearLayout llDesc;
    @BindView(R.id.tv_description) TextView tvDescription;
    @BindView(R.id.ll_service_card) LinearLayout llServiceCard;
    @BindView(R.id.ll_facility_card) LinearLayout llFacilityCard;
    @BindView(R.id.ll_service_list) LinearLayout llServiceList;
    @BindView(R.id.ll_facility_list) LinearLayout llFacilityList;

    private String phone;

    @Override
    protected int getContentView() {
        return R.layout.activity_hotel_facility;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.transparent)
                .statusBarDarkFont(false).navigationBarDarkIcon(true).init();
        Intent intent = getIntent();
        phone = intent.getStringExtra("hotelPhone");
        tvHotelName.setText(intent.getStringExtra("hotelName"));
        setTextOrHide(tvHotelMeta, intent.getStringExtra("metaText"));
        setTextOrHide(tvHotelLevel, intent.getStringExtra("level"));
        // Without a phone number the call button is hidden. The click handler still checks for an
        // empty number.
        tvCall.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        String image = intent.getStringExtra("mainImage");
        if (TextUtils.isEmpty(image)) {
            ivHeroBg.setImageResource(R.drawable.hotel_detail_card_placeholder);
        } else {
            ImageLoadUtil.showImgWithCenterCrop(ivHeroBg, image);
        }
        String description = intent.getStringExtra("description");
        tvDescription.setText(description);
        llDesc.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        // Each list fills its rows and hides its whole card when the list is null or empty.
        fillList(llServiceCard, llServiceList, intent.getStringArrayListExtra("services"));
        fillList(llFacilityCard, llFacilityList, intent.getStringArrayListExtra("facilities"));
        boolean facilityTab = "facility".equals(intent.getStringExtra("tab"));
        selectTab(facilityTab);
        if (facilityTab) {
            // Posted so the scroll runs after layout, when llFacilityCard.getTop() holds its real
            // position.
            svContent.post(() -> scrollTo(llFacilityCard));
        }
        // Selects the facility tab once the card's top passes under the title bar. For example,
        // with a 150 px title and the card at 900 px, the switch happens at scrollY 750. A hidden
        // card always keeps the highlight tab.
        svContent.getViewTreeObserver().addOnScrollChangedListener(() ->
                selectTab(llFacilityCard.getVisibility() == View.VISIBLE
                        && svContent.getScrollY() + rlTitle.getHeight() >= llFacilityCard.getTop()));
    }

    private void setTextOrHide(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void fillList(LinearLayout card, LinearLayout list, List<String> names) {
        list.removeAllViews();
        // A missing extra is treated as an empty list, which hides the card below.
        if (names == null) {
            names = new ArrayList<>();
        }
        // Converts 6 dp to pixels for each row's top and bottom padding.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (String name : names) {
            TextView row = new TextView(this);
            row.setText("· " + name);
            row.setTextSize(14);
            row.setTextColor(Color.parseColor("#333333"));
            row.setPadding(0, padding, 0, padding);
            list.addView(row);
        }
        card.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void selectTab(boolean facility) {
        tvTabHighlight.setTextColor(Color.parseColor(facility ? "#666666" : "#333333"));
        tvTabHighlight.setTypeface(Typeface.DEFAULT, facility ? Typeface.NORMAL : Typeface.BOLD);
        tvTabFacility.setTextColor(Color.parseColor(facility ? "#333333" : "#666666"));
        tvTabFacility.setTypeface(Typeface.DEFAULT, facility ? Typeface.BOLD : Typeface.NORMAL);
        // The unselected underline is INVISIBLE rather than GONE, so it keeps its space and the
        // tabs do not shift.
        vTabHighlight.setVisibility(facility ? View.INVISIBLE : View.VISIBLE);
        vTabFacility.setVisibility(facility ? View.VISIBLE : View.INVISIBLE);
    }

    private void scrollTo(View target) {
        // Offsets by the title bar height so the target is not hidden under it. The result is
        // clamped at 0 for targets near the top.
        svContent.smoothScrollTo(0, Math.max(target.getTop() - rlTitle.getHeight(), 0));
    }

    @OnClick({R.id.tv_call, R.id.ll_back, R.id.ll_tab_highlight, R.id.ll_tab_facility})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.tv_call) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("暂无酒店电话");
                return;
            }
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        } else if (id == R.id.ll_tab_highlight) {
            selectTab(false);
            svContent.smoothScrollTo(0, 0);
        } else if (id == R.id.ll_tab_facility) {
            selectTab(true);
            // When the facility card is hidden, the view scrolls to the service card instead. The
            // scroll listener then selects the highlight tab again, because the facility card is
            // not visible.
            scrollTo(llFacilityCard.getVisibility() == View.VISIBLE ? llFacilityCard : llServiceCard);
        }
    }
}
