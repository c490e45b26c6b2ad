/*
 * Takes a chosen hotel rate plan from the launching Intent and lets the user set the room count,
 * one guest name per room, a contact mobile and an arrival time. It then posts an order-creation
 * request. readIntent must run before renderPage, because rendering reads the fields it fills. A
 * room-count change redraws the count, the guest rows and the total together. The submitting flag
 * and the disabled button allow one request at a time until onResponse or tokenTimeOut clears
 * them. A price-changed retcode ends the screen with RESULT_PRICE_CHANGED, and a reply carrying an
 * order number opens the order detail screen and finishes.
 */
package com.dorrolia.social.activity.locallife;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.login.LoginActivity;
import com.dorrolia.social.bean.HotelListItem;
import com.dorrolia.social.bean.HotelRoomPlanItem;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.HotelDateUtil;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HotelBookingConfirmActivity extends BaseActivity implements NetCallBack {
    /**
     * Compared as a string against the retcode or retCode values found in the create-order reply.
     * The int RESULT_PRICE_CHANGED below is what this screen hands back as its activity result
     * when they match.
     */
    private static final String HOTEL_PRICE_CHANGED_RETCODE = "12001";
    public static final int RESULT_PRICE_CHANGED = 12001;
    /**
     * Parallel to ARRIVE_VALUES and indexed by arriveIndex, so both arrays must keep the same
     * length and order. Labels with the next-day prefix move the arrival date one day past
     * check-in.
     */
    private static final String[] ARRIVE_LABELS = new String[]{
            "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00",
            "次日00:00", "次日01:00", "次日02:00", "次日03:00", "次日04:00", "次日05:00", "次日06:00"};
    /**
     * Plain times sent to the server; the date part is added separately by getArriveDate.
     */
    private static final String[] ARRIVE_VALUES = new String[]{
            "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00",
            "00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00"};

    @BindView(R.id.tv_hotel_name) TextView tvHotelName;
    @BindView(R.id.tv_room_info) TextView tvRoomInfo;
    @BindView(R.id.tv_date) TextView tvDate;
    @BindView(R.id.tv_cancel) TextView tvCancel;
    @BindView(R.id.tv_room_num) TextView tvRoomNum;
    @BindView(R.id.ll_guest_container) LinearLayout llGuestContainer;
    @BindView(R.id.tv_arrive_time) TextView tvArriveTime;
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.tv_total_price) TextView tvTotalPrice;
    @BindView(R.id.btn_submit) TextView btnSubmit;
    @BindView(R.id.tv_title) TextView tvTitle;

    private String hotelId;
    private String hotelName;
    private String hotelAddress;
    private String hotelPhone;
    private String checkInDate;
    private String checkOutDate;
    private String ratePlanId;
    private String roomTypeName;
    private String bedTypeName;
    private String breakfast;
    private String stockPerDay;
    private String pricePerDay;
    private String price;
    private String cancelType;
    private String cancelDesc;
    private String freeCancelLatestTime;
    private int roomNum;
    private int maxRoomNum;
    /**
     * Defaults to 0, so the first slot is preselected until the picker confirms another one.
     */
    private int arriveIndex;
    /**
     * Set just before the request is posted and cleared in onResponse or tokenTimeOut; while set,
     * submitOrder returns at once, so repeated taps cannot create duplicate orders.
     */
    private boolean submitting;
    /**
     * Holds one EditText per room in display order, rebuilt by renderGuestInputs; submitOrder
     * reads names from here by index.
     */
    private final List<EditText> guestInputs = new ArrayList<>();
    /**
     * The pending values are captured at submit time so the success branch of onResponse can
     * forward exactly what was sent, even if the inputs change meanwhile.
     */
    private String pendingGuestNamesText = "";
    private String pendingContactName = "";
    private String pendingContactMobile = "";
    private String pendingArriveTime = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_hotel_booking_confirm;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title).statusBarColor(R.color.white)
                .statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        tvTitle.setText("填写订单");
        readIntent();
        renderPage();
    }

    private void readIntent() {
        hotelId = getIntent().getStringExtra("hotelId");
        hotelName = getIntent().getStringExtra("hotelName");
        hotelAddress = getIntent().getStringExtra("hotelAddress");
        hotelPhone = getIntent().getStringExtra("hotelPhone");
        checkInDate = getIntent().getStringExtra("checkInDate");
        checkOutDate = getIntent().getStringExtra("checkOutDate");
        ratePlanId = getIntent().getStringExtra("ratePlanId");
        roomTypeName = getIntent().getStringExtra("roomTypeName");
        bedTypeName = getIntent().getStringExtra("bedTypeName");
        breakfast = getIntent().getStringExtra("breakfast");
        stockPerDay = getIntent().getStringExtra("stockPerDay");
        pricePerDay = getIntent().getStringExtra("pricePerDay");
        price = getIntent().getStringExtra("price");
        cancelType = getIntent().getStringExtra("cancelType");
        cancelDesc = getIntent().getStringExtra("cancelDesc");
        freeCancelLatestTime = getIntent().getStringExtra("freeCancelLatestTime");
        // The requested count is first raised to at least 1, then capped by the stock limit. If
        // that limit is 0, roomNum ends at 0 and submitOrder later reports the room type as full.
        roomNum = Math.max(getIntent().getIntExtra("roomNum", 1), 1);
        maxRoomNum = HotelRoomPlanItem.getStockInfo(stockPerDay).maxRoomNum;
        if (roomNum > maxRoomNum) roomNum = maxRoomNum;
    }

    private void renderPage() {
        tvHotelName.setText(hotelName);
        tvRoomInfo.setText(roomTypeName + " · " + bedTypeName + " · " + breakfast);
        tvDate.setText(checkInDate + " 至 " + checkOutDate + " · 共"
                + HotelDateUtil.nights(checkInDate, checkOutDate) + "晚");
        tvCancel.setText(cancelDesc);
        tvArriveTime.setText(getArriveTimeText());
        renderRoomCount();
        renderGuestInputs();
        renderTotalPrice();
    }

    private void renderRoomCount() {
        tvRoomNum.setText(roomNum + "间");
    }

    /**
     * Rebuilds one labelled input row per room. Names typed earlier are carried over by position:
     * shrinking from 3 rooms to 2 keeps the first two names and drops the third, while growing
     * adds empty rows.
     */
    private void renderGuestInputs() {
        // Must be read before removeAllViews and guestInputs.clear, or the typed names would be
        // lost.
        List<String> oldValues = currentGuestNames();
        llGuestContainer.removeAllViews();
        guestInputs.clear();
        for (int i = 0; i < roomNum; i++) {
            LinearLayout row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.dp_49));
            // Only rows after the first get a top margin, which leaves a thin gap between rows.
            if (i > 0) {
                rowLp.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_1);
            }

            TextView label = new TextView(this);
            // A single room shows a generic guest-name label; several rooms are numbered from 1.
            label.setText(roomNum == 1 ? "住客姓名" : "房间" + (i + 1));
            label.setTextSize(15);
            label.setTextColor(0xFF6C6C6C);
            row.addView(label, new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.dp_96),
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            EditText input = new EditText(this);
            input.setSingleLine(true);
            input.setTextSize(15);
            input.setTextColor(0xFF222222);
            input.setHint(i == 0 ? "请填写住客姓名" : "每间只填1人，姓名不可重复");
            input.setHintTextColor(0xFFC8C8C8);
            input.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            input.setBackgroundColor(0x00000000);
            input.setPadding(0, 0, 0, 0);
            if (i < oldValues.size()) {
                input.setText(oldValues.get(i));
                // Puts the cursor after the restored text rather than at its start.
                input.setSelection(input.getText().length());
            }
            row.addView(input, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
            llGuestContainer.addView(row, rowLp);
            guestInputs.add(input);
        }
    }

    /**
     * A null Editable becomes an empty string, so the list always has one entry per input.
     */
    private List<String> currentGuestNames() {
        List<String> names = new ArrayList<>();
        for (EditText input : guestInputs) {
            names.add(input.getText() == null ? "" : input.getText().toString());
        }
        return names;
    }

    /**
     * Builds a throwaway HotelRoomPlanItem only to reuse its totalPriceText calculation for the
     * current roomNum; an empty result shows a dash placeholder instead of an amount.
     */
    private void renderTotalPrice() {
        HotelRoomPlanItem plan = new HotelRoomPlanItem();
        plan.pricePerDay = pricePerDay;
        plan.price = price;
        String total = plan.totalPriceText(roomNum);
        tvTotalPrice.setText(TextUtils.isEmpty(total) ? "¥--" : "¥" + total);
    }

    /**
     * Next-day labels are shown as they are with the suffix. Same-day slots are prefixed with the
     * check-in month and day, so slot 0 reads as the check-in day at 16:00 followed by the suffix.
     */
    private String getArriveTimeText() {
        String label = ARRIVE_LABELS[arriveIndex];
        if (label.startsWith("次日")) return label + "前";
        return HotelDateUtil.monthDayCn(checkInDate) + " " + ARRIVE_VALUES[arriveIndex] + "前";
    }

    /**
     * Gives the date half of the arriveTime sent to the server; slots after midnight use
     * checkInDate plus one day.
     */
    private String getArriveDate() {
        String label = ARRIVE_LABELS[arriveIndex];
        return label.startsWith("次日") ? HotelDateUtil.addOneDay(checkInDate) : checkInDate;
    }

    @OnClick({R.id.ll_back, R.id.tv_room_minus, R.id.tv_room_plus, R.id.ll_arrive_time,
            R.id.tv_guest_help, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_room_minus:
                changeRoomCount(-1);
                break;
            case R.id.tv_room_plus:
                changeRoomCount(1);
                break;
            case R.id.ll_arrive_time:
                showArrivePicker();
                break;
            case R.id.tv_guest_help:
                showGuestNameTip();
                break;
            case R.id.btn_submit:
                submitOrder();
                break;
        }
    }

    /**
     * Clamps to the range 1..maxRoomNum and re-renders only on a real change. With maxRoomNum 3
     * and roomNum 3, a plus tap gives 4, shows the limit toast, clamps back to 3 and returns with
     * nothing redrawn.
     */
    private void changeRoomCount(int delta) {
        int next = roomNum + delta;
        if (next < 1) next = 1;
        if (next > maxRoomNum) {
            ToastUtil.show("该房型最多可订" + maxRoomNum + "间");
            next = maxRoomNum;
        }
        if (next == roomNum) return;
        roomNum = next;
        renderRoomCount();
        renderGuestInputs();
        renderTotalPrice();
    }

    private void showArrivePicker() {
        Dialog dialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_hotel_arrive_time, null);
        LinearLayout gridLayout = (LinearLayout) dialogView.findViewById(R.id.ll_grid);
        // The one-element array lets the anonymous listeners change the pending choice;
        // arriveIndex itself changes only on confirm, so closing the dialog discards the choice.
        final int[] tempIndex = new int[]{arriveIndex};
        final List<TextView> chips = new ArrayList<>();
        LayoutInflater chipInflater = LayoutInflater.from(this);
        int gap = getResources().getDimensionPixelSize(R.dimen.dp_8);
        // Chips are laid out four per row
        LinearLayout row = null;
        // The 15 labels fill rows of 4, 4, 4 and 3. row is created when i is 0, before the first
        // chip is added. Each chip has weight 1, so the three chips in the last row each share the
        // full width.
        for (int i = 0; i < ARRIVE_LABELS.length; i++) {
            final int index = i;
            int column = i % 4;
            if (column == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i > 0) rowLp.topMargin = gap;
                gridLayout.addView(row, rowLp);
            }
            TextView chip = (TextView) chipInflater.inflate(R.layout.item_hotel_arrive_time, row, false);
            chip.setText(ARRIVE_LABELS[i]);
            LinearLayout.LayoutParams chipLp = new LinearLayout.LayoutParams(
                    0, getResources().getDimensionPixelSize(R.dimen.dp_36), 1);
            chipLp.leftMargin = column == 0 ? 0 : gap;
            styleArriveChip(chip, i == tempIndex[0]);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tempIndex[0] = index;
                    // Restyles every chip so that only the tapped one looks selected; chips and
                    // ARRIVE_LABELS share the same indexes.
                    for (int j = 0; j < chips.size(); j++) {
                        styleArriveChip(chips.get(j), j == index);
                    }
                }
            });
            row.addView(chip, chipLp);
            chips.add(chip);
        }

        dialogView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commits the pending choice and refreshes the summary text before closing.
                arriveIndex = tempIndex[0];
                tvArriveTime.setText(getArriveTimeText());
                dialog.dismiss();
            }
        });
        showBottomDialog(dialog, dialogView);
    }

    private void styleArriveChip(TextView chip, boolean selected) {
        chip.setBackgroundResource(selected ? R.drawable.bg_hotel_soft_orange : R.drawable.bg_hotel_input);
        chip.setTextColor(selected ? 0xFFFF6A00 : 0xFF333333);
        chip.getPaint().setFakeBoldText(selected);
    }

    private void showGuestNameTip() {
        Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_hotel_guest_tip, null);
        // Both the close and confirm buttons only dismiss the tip dialog.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        };
        view.findViewById(R.id.tv_close).setOnClickListener(close);
        view.findViewById(R.id.tv_confirm).setOnClickListener(close);
        showBottomDialog(dialog, view);
    }

    private void showBottomDialog(Dialog dialog, View view) {
        // Android requires window features to be requested before content is set, so this call has
        // to come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // Makes the dialog span the full width, sized to its content and docked at the bottom
            // of the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    /**
     * Checks run in order: in-flight guard, login, room count, each guest name, then the mobile.
     * The first failure shows a toast or opens login and returns without touching the submitting
     * state.
     */
    private void submitOrder() {
        if (submitting) return;
        if (!SharedPreferencesUtils.isLogin(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (roomNum < 1) {
            ToastUtil.show("该房型已满房");
            return;
        }
        List<String> guestNames = new ArrayList<>();
        Set<String> nameSet = new HashSet<>();
        for (int i = 0; i < guestInputs.size(); i++) {
            // Names are trimmed before the checks. Duplicates are exact string matches, so two
            // names that differ only in case count as different.
            String name = guestInputs.get(i).getText() == null ? "" : guestInputs.get(i).getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show("请填写房间" + (i + 1) + "住客姓名");
                return;
            }
            if (nameSet.contains(name)) {
                ToastUtil.show("住客姓名不可重复");
                return;
            }
            nameSet.add(name);
            guestNames.add(name);
        }
        String mobile = etPhone.getText() == null ? "" : etPhone.getText().toString().trim();
        // Only the length is checked, so any 11-character trimmed input passes.
        if (mobile.length() != 11) {
            ToastUtil.show("请填写正确手机号");
            return;
        }
        pendingGuestNamesText = joinGuestNames(guestNames);
        // The first room's guest becomes the contact name; the loop above guarantees at least one
        // non-empty name here because roomNum is at least 1.
        pendingContactName = guestNames.get(0);
        pendingContactMobile = mobile;
        // Combines the date from getArriveDate with the slot time. For example, slot 8 becomes the
        // day after check-in followed by 00:00.
        pendingArriveTime = getArriveDate() + " " + ARRIVE_VALUES[arriveIndex];

        submitting = true;
        btnSubmit.setEnabled(false);
        btnSubmit.setText("提交中...");
        showProgress("");
        Map<String, Object> body = new HashMap<>();
        body.put("hotelId", hotelId);
        body.put("ratePlanId", ratePlanId);
        body.put("roomNum", roomNum);
        body.put("checkInDate", checkInDate);
        body.put("checkOutDate", checkOutDate);
        body.put("guestNames", guestNames);
        body.put("arriveTime", pendingArriveTime);
        body.put("contactName", pendingContactName);
        body.put("contactMobile", mobile);
        body.put("contactEmail", "");
        body.put("hotelName", hotelName);
        body.put("hotelAddress", hotelAddress);
        body.put("hotelPhone", TextUtils.isEmpty(hotelPhone) ? "" : hotelPhone);
        body.put("roomTypeName", roomTypeName);
        body.put("bedTypeName", bedTypeName);
        body.put("breakfastDesc", breakfast);
        body.put("pricePerDay", pricePerDay);
        body.put("cancelPolicyType", cancelType);
        body.put("cancelDesc", cancelDesc);
        body.put("freeCancelLatestTime", freeCancelLatestTime);
        // The request code 1364 is what onResponse matches to recognise this reply.
        postJson(body, "https://api.hotelapp.example/uc/v1/localLife/hotel/order/create", 1364, this);
    }

    @Override
    public void onResponse(boolean success, int requestCode, String json) throws Exception {
        if (requestCode != 1364) return;
        hideProgress();
        submitting = false;
        btnSubmit.setEnabled(true);
        btnSubmit.setText("提交订单");
        if (!success) return;
        JsonObject root = HotelListActivity.getRootObject(json);
        // A price change is checked before the order number. The screen closes with
        // RESULT_PRICE_CHANGED and does not open the order details.
        if (isPriceChanged(root)) {
            setResult(RESULT_PRICE_CHANGED);
            finish();
            return;
        }
        JsonObject data = HotelListActivity.getDataObject(json);
        // A missing data object or an empty order number both lead to the failure toast.
        String orderNo = data == null ? "" : HotelListItem.getString(data, "orderNo");
        if (TextUtils.isEmpty(orderNo)) {
            ToastUtil.show("创建订单失败");
            return;
        }
        ToastUtil.show("订单创建成功");
        // Passes the order number with autoPay set to true, plus the submitted values from the
        // pending fields. roomNum is sent as a string and cancelType as an int.
        startActivity(new Intent(this, HotelOrderDetailActivity.class)
                .putExtra("orderNo", orderNo)
                .putExtra("autoPay", true)
                .putExtra("hotelName", hotelName)
                .putExtra("hotelPhone", hotelPhone)
                .putExtra("checkInDate", checkInDate)
                .putExtra("checkOutDate", checkOutDate)
                .putExtra("roomTypeName", roomTypeName)
                .putExtra("bedTypeName", bedTypeName)
                .putExtra("breakfastDesc", breakfast)
                .putExtra("roomNum", String.valueOf(roomNum))
                .putExtra("guestNames", pendingGuestNamesText)
                .putExtra("contactName", pendingContactName)
                .putExtra("contactMobile", pendingContactMobile)
                .putExtra("arriveTime", pendingArriveTime)
                .putExtra("cancelPolicyType", parseInt(cancelType))
                .putExtra("cancelDesc", cancelDesc));
        finish();
    }

    /**
     * Returns 0 for an empty or non-numeric value instead of throwing, for example "2" gives 2 and
     * "abc" gives 0.
     */
    private int parseInt(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Skips empty names and joins the rest with the Chinese enumeration comma, so ["A", "", "B"]
     * gives "A、B".
     */
    private String joinGuestNames(List<String> names) {
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            if (TextUtils.isEmpty(name)) continue;
            if (text.length() > 0) text.append("、");
            text.append(name);
        }
        return text.toString();
    }

    /**
     * Looks for the price-changed retcode at three depths in turn: the root, its data object, then
     * data inside data. Any match returns true, and a level that is missing or not an object
     * becomes null.
     */
    private boolean isPriceChanged(JsonObject root) {
        if (root == null) return false;
        if (HOTEL_PRICE_CHANGED_RETCODE.equals(retcodeOf(root))) return true;
        JsonObject data = root.has("data") && root.get("data").isJsonObject()
                ? root.get("data").getAsJsonObject() : null;
        if (HOTEL_PRICE_CHANGED_RETCODE.equals(retcodeOf(data))) return true;
        JsonObject nested = data != null && data.has("data") && data.get("data").isJsonObject()
                ? data.get("data").getAsJsonObject() : null;
        return HOTEL_PRICE_CHANGED_RETCODE.equals(retcodeOf(nested));
    }

    /**
     * Accepts either spelling of the key, preferring retcode when both are present.
     */
    private String retcodeOf(JsonObject object) {
        return HotelListItem.firstNotEmpty(HotelListItem.getString(object, "retcode"),
                HotelListItem.getString(object, "retCode"));
    }

    @Override
    public void tokenTimeOut(int requestCode) {
        submitting = false;
        btnSubmit.setEnabled(true);
        btnSubmit.setText("提交订单");
    }
}
