/*
 * Shows one hotel and lets the user book a room. init reads the hotel id, stay dates, room count
 * and adult count from the intent. It then starts two independent requests, both answered in
 * onResponse: the detail fills `detail` and is drawn by renderDetail, and the room reply is turned
 * by handleRooms into the roomGroups list that the adapter shows. Changing dates in the calendar
 * re-normalizes them, redraws the dates and re-requests the rooms. A sequence number in the
 * request code makes sure only the newest room reply is used. Booking starts
 * HotelBookingConfirmActivity for a result, and a price-change result triggers a room reload.
 */
package com.dorrolia.social.activity.locallife;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.ImageViewPagerUrlActivity;
import com.dorrolia.social.adapter.HotelRoomGroupAdapter;
import com.dorrolia.social.bean.HotelDetailInfo;
import com.dorrolia.social.bean.HotelRoomGroup;
import com.dorrolia.social.bean.HotelRoomPlanItem;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.HotelDateUtil;
import com.dorrolia.social.util.ImageLoadUtil;
import com.dorrolia.social.util.ToastUtil;
import com.dorrolia.social.widget.HotelCalendarDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One hotel: album, facts, stay dates and the room types with their rate plans. Booking a plan
 * opens the order form; a price change reported there reloads the rooms.
 */
public class HotelDetailActivity extends BaseActivity implements NetCallBack {

    /**
     * Request codes. The room code is combined with roomsRequestSeq in requestRooms, so replies
     * for rooms never equal REQUEST_DETAIL.
     */
    private static final int REQUEST_DETAIL = 1363;
    private static final int REQUEST_ROOMS = 1374;
    private static final int REQUEST_BOOK = 2121;

    /**
     * Backing list of roomAdapter. It is cleared and refilled in place, never replaced.
     */
    private final List<HotelRoomGroup> roomGroups = new ArrayList<>();
    private HotelRoomGroupAdapter roomAdapter;
    /**
     * Starts from fromJson(null), so renderDetail in init already has an object to draw before the
     * detail reply arrives.
     */
    private HotelDetailInfo detail = HotelDetailInfo.fromJson(null);
    private String hotelId;
    private String checkInDate;
    private String checkOutDate;
    private int roomNum;
    private int adultNum;
    private String distanceText;
    /**
     * Incremented on every room request. Only the reply tagged with the current value is handled.
     */
    private int roomsRequestSeq;

    private ImageView ivCover;
    private TextView tvPictureCount;
    private TextView tvHotelName;
    private TextView tvHotelMeta;
    private TextView tvScore;
    private TextView tvScoreText;
    private TextView tvServices;
    private TextView tvAddress;
    private TextView tvDistance;
    private TextView tvCheckIn;
    private TextView tvCheckOut;
    private TextView tvNight;
    private TextView tvRoomState;

    @Override
    protected int getContentView() {
        return R.layout.activity_hotel_detail;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.transparent)
                .statusBarDarkFont(false).navigationBarDarkIcon(true).init();
        Intent intent = getIntent();
        hotelId = intent.getStringExtra("hotelId");
        // The check-out date is normalized against the already normalized check-in, so these two
        // lines must stay in this order.
        checkInDate = HotelDateUtil.normalizeCheckIn(intent.getStringExtra("checkInDate"));
        checkOutDate = HotelDateUtil.normalizeCheckOut(checkInDate, intent.getStringExtra("checkOutDate"));
        // Clamped to at least 1. A missing extra or a 0 both become 1.
        roomNum = Math.max(intent.getIntExtra("roomNum", 1), 1);
        adultNum = Math.max(intent.getIntExtra("adultNum", 1), 1);
        distanceText = intent.getStringExtra("distanceText");

        ivCover = findViewById(R.id.iv_cover);
        tvPictureCount = findViewById(R.id.tv_picture_count);
        tvHotelName = findViewById(R.id.tv_hotel_name);
        tvHotelMeta = findViewById(R.id.tv_hotel_meta);
        tvScore = findViewById(R.id.tv_score);
        tvScoreText = findViewById(R.id.tv_score_text);
        tvServices = findViewById(R.id.tv_services);
        tvAddress = findViewById(R.id.tv_address);
        tvDistance = findViewById(R.id.tv_distance);
        tvCheckIn = findViewById(R.id.tv_check_in);
        tvCheckOut = findViewById(R.id.tv_check_out);
        tvNight = findViewById(R.id.tv_night);
        tvRoomState = findViewById(R.id.tv_room_state);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        ivCover.setOnClickListener(v -> openAlbum());
        findViewById(R.id.ll_facility_entry).setOnClickListener(v -> openFacility("highlight"));
        tvServices.setOnClickListener(v -> openFacility("facility"));
        findViewById(R.id.iv_call).setOnClickListener(v -> callHotel());
        findViewById(R.id.ll_date).setOnClickListener(v -> openCalendar());

        RecyclerView rvRooms = findViewById(R.id.rv_rooms);
        rvRooms.setLayoutManager(new LinearLayoutManager(this));
        rvRooms.setNestedScrollingEnabled(false);
        // The adapter reports two actions: a room-picture tap opens the gallery, and a booking tap
        // goes through book(), which checks canBook.
        roomAdapter = new HotelRoomGroupAdapter(roomGroups, new HotelRoomGroupAdapter.OnRoomActionListener() {
            @Override
            public void onRoomPicture(HotelRoomGroup group) {
                openRoomPictures(group);
            }

            @Override
            public void onBook(HotelRoomPlanItem plan) {
                book(plan);
            }
        });
        // The adapter must exist before requestRooms, which calls notifyDataSetChanged on it.
        rvRooms.setAdapter(roomAdapter);

        // Draws the empty detail and the normalized dates even when the screen is about to close
        // for a missing id.
        renderDetail();
        renderDates();
        // Without a hotel id no request is sent; the user gets a toast and the screen closes.
        if (TextUtils.isEmpty(hotelId)) {
            ToastUtil.show("暂无酒店详情");
            finish();
            return;
        }
        requestDetail();
        requestRooms();
    }

    private void requestDetail() {
        // Only the detail request shows the progress indicator. onResponse or tokenTimeOut hides
        // it.
        showProgress("");
        HashMap<String, Object> map = new HashMap<>();
        map.put("hotelId", hotelId);
        postJson(map, "https://api.hotel-app.example/uc/v1/localLife/hotel/detail", REQUEST_DETAIL, this);
    }

    private void requestRooms() {
        // Old rooms are cleared at once, so plans priced for the previous dates cannot be booked
        // while the new ones load.
        roomGroups.clear();
        roomAdapter.notifyDataSetChanged();
        tvRoomState.setText("正在查询房型...");
        tvRoomState.setVisibility(View.VISIBLE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("hotelId", hotelId);
        map.put("checkInDate", checkInDate);
        map.put("checkOutDate", checkOutDate);
        map.put("roomNum", roomNum);
        map.put("adultNum", adultNum);
        // A date change while rooms load must not let the older reply win.
        roomsRequestSeq++;
        postJson(map, "https://api.hotel-app.example/uc/v1/localLife/hotel/rooms",
                REQUEST_ROOMS * 1000 + roomsRequestSeq, this);
    }

    private void renderDetail() {
        tvHotelName.setText(detail.hotelName);
        tvHotelMeta.setText(detail.metaText());
        // metaText() is called for the text and again for the visibility check.
        tvHotelMeta.setVisibility(TextUtils.isEmpty(detail.metaText()) ? View.GONE : View.VISIBLE);
        tvScore.setText(detail.score);
        tvScore.setVisibility(TextUtils.isEmpty(detail.score) ? View.GONE : View.VISIBLE);
        tvScoreText.setText(detail.scoreText());
        tvServices.setText(detail.topServiceText());
        tvServices.setVisibility(TextUtils.isEmpty(detail.topServiceText()) ? View.GONE : View.VISIBLE);
        tvAddress.setText(detail.address);
        tvDistance.setText(distanceText);
        tvDistance.setVisibility(TextUtils.isEmpty(distanceText) ? View.GONE : View.VISIBLE);
        int count = detail.albumPictures.size();
        tvPictureCount.setText(count + "张");
        tvPictureCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // The cover uses mainImage first, then the first album picture, and falls back to a
        // placeholder drawable when both are empty.
        String cover = !TextUtils.isEmpty(detail.mainImage) ? detail.mainImage
                : count > 0 ? detail.albumPictures.get(0).url : "";
        if (TextUtils.isEmpty(cover)) {
            ivCover.setImageResource(R.drawable.hotel_detail_card_placeholder);
        } else {
            ImageLoadUtil.showImgWithCenterCrop(ivCover, cover);
        }
    }

    private void renderDates() {
        tvCheckIn.setText(HotelDateUtil.monthDayCn(checkInDate));
        tvCheckOut.setText(HotelDateUtil.monthDayCn(checkOutDate));
        // Shows the night count, e.g. "共2晚", as computed by HotelDateUtil.nights from the two
        // dates.
        tvNight.setText("共" + HotelDateUtil.nights(checkInDate, checkOutDate) + "晚");
    }

    @Override
    public void onResponse(boolean status, int requestCode, String result) throws Exception {
        if (requestCode == REQUEST_DETAIL) {
            hideProgress();
            // data is null when the call failed or no data object could be read. The previous
            // detail is then kept and only a toast is shown.
            JsonObject data = status ? HotelListActivity.getDataObject(result) : null;
            if (data == null) {
                ToastUtil.show("酒店详情加载失败");
                return;
            }
            detail = HotelDetailInfo.fromJson(data);
            renderDetail();
        } else if (requestCode == REQUEST_ROOMS * 1000 + roomsRequestSeq) {
            handleRooms(status ? HotelListActivity.getDataObject(result) : null, status);
        }
    }

    private void handleRooms(JsonObject data, boolean status) {
        roomGroups.clear();
        // Room arrays are read from "rooms" or "roomList". Elements that are not objects are
        // skipped.
        for (JsonElement element : firstArray(data, "rooms", "roomList")) {
            if (element == null || !element.isJsonObject()) {
                continue;
            }
            JsonObject room = element.getAsJsonObject();
            HotelRoomGroup group = HotelRoomGroup.fromRoom(room);
            for (JsonElement planElement : firstArray(room, "ratePlans", "ratePlanList")) {
                if (planElement != null && planElement.isJsonObject()) {
                    group.plans.add(HotelRoomPlanItem.fromJson(room, planElement.getAsJsonObject()));
                }
            }
            // A room type with no usable rate plan is not shown.
            if (!group.plans.isEmpty()) {
                roomGroups.add(group);
            }
        }
        // The first bookable room type opens by itself.
        for (HotelRoomGroup group : roomGroups) {
            // Only the first bookable group is expanded; the break leaves all later groups closed.
            if (group.anyBookable()) {
                group.expanded = true;
                break;
            }
        }
        roomAdapter.notifyDataSetChanged();
        // The text depends on status, but it is shown only when no group remains. A failed call
        // yields an empty list, so the failure text appears.
        tvRoomState.setText(status ? "所选日期暂无可订房型" : "房型加载失败，请稍后重试");
        tvRoomState.setVisibility(roomGroups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the first of the given keys that holds an array. A key holding another type is
     * skipped. A null object or no match gives a new empty array, so callers can loop without null
     * checks.
     */
    private static JsonArray firstArray(JsonObject object, String... keys) {
        if (object != null) {
            for (String key : keys) {
                if (object.has(key) && object.get(key).isJsonArray()) {
                    return object.get(key).getAsJsonArray();
                }
            }
        }
        return new JsonArray();
    }

    @Override
    public void tokenTimeOut(int requestCode) {
        // Session expiry only hides the progress indicator.
        hideProgress();
    }

    private void openCalendar() {
        // The chosen dates go through the same normalization as in init before the dates are
        // redrawn and the rooms requested again.
        HotelCalendarDialog.show(this, checkInDate, checkOutDate, (checkIn, checkOut) -> {
            checkInDate = HotelDateUtil.normalizeCheckIn(checkIn);
            checkOutDate = HotelDateUtil.normalizeCheckOut(checkInDate, checkOut);
            renderDates();
            requestRooms();
        });
    }

    private void openAlbum() {
        ArrayList<String> urls = new ArrayList<>();
        for (HotelDetailInfo.HotelPicture picture : detail.albumPictures) {
            urls.add(picture.url);
        }
        // With no album pictures the cover tap does nothing.
        if (urls.isEmpty()) {
            return;
        }
        startActivity(new Intent(this, ImageViewPagerUrlActivity.class)
                .putStringArrayListExtra("mImageUrls", urls)
                .putExtra("position", 0)
                .putExtra("intentType", 100));
    }

    private void openFacility(String tab) {
        // HotelFacilityActivity scrolls to its facility card only when tab is "facility". Any
        // other value, such as "highlight", stays at the top.
        startActivity(new Intent(this, HotelFacilityActivity.class)
                .putExtra("tab", tab)
                .putExtra("hotelName", detail.hotelName)
                .putExtra("mainImage", detail.mainImage)
                .putExtra("metaText", detail.metaText())
                .putExtra("level", detail.level)
                .putExtra("hotelPhone", detail.phone)
                .putExtra("description", detail.description)
                .putStringArrayListExtra("services", new ArrayList<>(detail.services))
                .putStringArrayListExtra("facilities", new ArrayList<>(detail.facilities)));
    }

    private void callHotel() {
        if (TextUtils.isEmpty(detail.phone)) {
            ToastUtil.show("暂无酒店电话");
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detail.phone)));
    }

    private void openRoomPictures(HotelRoomGroup group) {
        ArrayList<String> urls = new ArrayList<>();
        for (HotelDetailInfo.HotelPicture picture : group.pictures) {
            urls.add(picture.url);
        }
        startActivity(new Intent(this, HotelRoomPictureActivity.class)
                .putStringArrayListExtra("pictures", urls)
                .putExtra("roomTypeName", group.roomTypeName)
                .putExtra("bedTypeName", group.bedTypeName)
                .putExtra("areaText", group.areaText)
                .putExtra("guestText", group.guestText)
                .putExtra("desc", group.desc)
                .putExtra("priceCount", group.plans.size()));
    }

    private void book(HotelRoomPlanItem plan) {
        // Full plans stop here, so the order form only ever receives a bookable plan.
        if (!plan.canBook) {
            ToastUtil.show("该房型已满房");
            return;
        }
        // Passes the stay and the plan's fields, including the per-day stock and prices, to the
        // order form for this result request.
        startActivityForResult(new Intent(this, HotelBookingConfirmActivity.class)
                .putExtra("hotelId", hotelId)
                .putExtra("hotelName", detail.hotelName)
                .putExtra("hotelAddress", detail.address)
                .putExtra("hotelPhone", detail.phone)
                .putExtra("checkInDate", checkInDate)
                .putExtra("checkOutDate", checkOutDate)
                .putExtra("ratePlanId", plan.ratePlanId)
                .putExtra("roomTypeName", plan.roomTypeName)
                .putExtra("bedTypeName", plan.bedTypeName)
                .putExtra("breakfast", plan.breakfast)
                .putExtra("stockPerDay", plan.stockPerDay)
                .putExtra("pricePerDay", plan.pricePerDay)
                .putExtra("price", plan.price)
                .putExtra("cancelType", plan.cancelType)
                .putExtra("cancelDesc", plan.cancelDesc)
                .putExtra("freeCancelLatestTime", plan.freeCancelLatestTime)
                .putExtra("roomNum", roomNum), REQUEST_BOOK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_PRICE_CHANGED from the order form causes a reload; every other result is
        // ignored.
        if (requestCode == REQUEST_BOOK && resultCode == HotelBookingConfirmActivity.RESULT_PRICE_CHANGED) {
            ToastUtil.show("房价已变化，已为您刷新");
            requestRooms();
        }
    }
}
