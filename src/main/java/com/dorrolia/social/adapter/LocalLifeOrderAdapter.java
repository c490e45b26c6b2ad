/*
 * Binds local-life order rows of three kinds (hotel, train ticket, and recharge as the fallback)
 * into a list, choosing texts, colours and buttons by order type. convert tests the hotel flag
 * before the train flag, so an item with both flags renders as a hotel order. Because rows are
 * recycled, every dynamic container is emptied and every reused view has its visibility and style
 * reset before it is filled again. Train ticket rows and hotel or train action buttons are built
 * in code, and clicks on those buttons go to the listener set through
 * setOnHotelActionClickListener.
 */
package com.dorrolia.social.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrolia.social.R;
import com.dorrolia.social.bean.LocalLifeOrderDetailBean;
import com.dorrolia.social.util.NumberUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocalLifeOrderAdapter extends BaseQuickAdapter<LocalLifeOrderDetailBean.DataBean, BaseViewHolder> {

    private static final int COLOR_PRIMARY = 0xFFFF8A00;
    private static final int COLOR_TRAIN_CODE_RED = 0xFFFF6A2E;

    /**
     * Callback for buttons built by renderActionRow; it receives both hotel and train order
     * actions, not just hotel ones.
     */
    public interface OnHotelActionClickListener {
        void onHotelActionClick(LocalLifeOrderDetailBean.DataBean order, LocalLifeOrderDetailBean.ActionBean action);
    }

    /**
     * Read inside each button's click lambda at click time, so a listener set after rows are bound
     * still receives clicks; while it is null, clicks do nothing.
     */
    private OnHotelActionClickListener onHotelActionClickListener;

    public void setOnHotelActionClickListener(OnHotelActionClickListener listener) {
        this.onHotelActionClickListener = listener;
    }

    public LocalLifeOrderAdapter(int layoutResId, List<LocalLifeOrderDetailBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalLifeOrderDetailBean.DataBean item) {
        TextView tvProductName = helper.getView(R.id.tv_product_name);
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvAccount = helper.getView(R.id.tv_account);
        TextView tvMoney = helper.getView(R.id.tv_money);
        TextView tvRefund = helper.getView(R.id.tv_refund);
        TextView tvOrderNo = helper.getView(R.id.tv_order_no);
        TextView tvAction = helper.getView(R.id.tv_action);
        LinearLayout llActionRow = helper.getView(R.id.ll_action_row);
        LinearLayout llTrainTickets = helper.getView(R.id.ll_train_tickets);
        TextView tvCreateTime = helper.getView(R.id.tv_create_time);
        View vCreateTimeDivider = helper.getView(R.id.v_create_time_divider);

        boolean isHotelOrder = item.isHotelOrder();
        boolean isTrainOrder = item.isTrainOrder();

        // Each order kind falls back to a fixed name when its own name field is empty; recharge
        // orders take a fallback that depends on the service code.
        tvProductName.setText(isHotelOrder
                ? firstNotEmpty(item.getHotelName(), "酒店订单")
                : isTrainOrder
                ? firstNotEmpty(item.getProductName(), "火车票订单")
                : firstNotEmpty(item.getProductName(), defaultRechargeOrderName(item)));
        tvStatus.setText(isHotelOrder
                ? getHotelDisplayStatus(item)
                : isTrainOrder
                ? item.getTrainDisplayStatus()
                : item.getDisplayStatus());
        // Hotel and train orders share the same status-code colour table; recharge orders always
        // use the primary colour.
        tvStatus.setTextColor(isHotelOrder
                ? hotelStatusColor(item)
                : isTrainOrder
                ? trainStatusColor(item)
                : COLOR_PRIMARY);

        // Runs for every item, including non-train ones, so a recycled row that last showed a
        // train order has its ticket views cleared.
        renderTrainTickets(llTrainTickets, item, isTrainOrder);
        bindOrderInfoRows(tvAccount, tvMoney, tvRefund, item, isHotelOrder, isTrainOrder);
        tvOrderNo.setText("订单号 " + firstNotEmpty(item.getOrderNo(), "--"));

        // The time text and its divider are hidden together, so no divider remains when the order
        // has no creation time.
        String createTime = item.getCreateTime();
        boolean hasCreateTime = !TextUtils.isEmpty(createTime);
        tvCreateTime.setText(hasCreateTime ? "下单时间：" + createTime : "");
        tvCreateTime.setVisibility(hasCreateTime ? View.VISIBLE : View.GONE);
        vCreateTimeDivider.setVisibility(hasCreateTime ? View.VISIBLE : View.GONE);

        // Hotel and train orders use the built button row and hide the single action text;
        // recharge orders do the reverse, so only one of the two ever shows.
        if (isHotelOrder) {
            tvAction.setVisibility(View.GONE);
            renderActionRow(llActionRow, item, item.getHotelActionButtons());
        } else if (isTrainOrder) {
            tvAction.setVisibility(View.GONE);
            renderActionRow(llActionRow, item, item.getTrainActionButtons());
        } else {
            llActionRow.setVisibility(View.GONE);
            tvAction.setText(item.getListActionText());
            tvAction.setEnabled(item.isListActionEnabled());
            // Alpha is read back from the enabled state just set, so a disabled action draws at
            // 45% opacity.
            tvAction.setAlpha(tvAction.isEnabled() ? 1f : 0.45f);
            tvAction.setVisibility(item.shouldShowListAction() ? View.VISIBLE : View.GONE);
        }

        // Registered on every bind, even when tv_action is hidden; clicks reach the adapter's
        // child-click listener rather than the listener field above.
        helper.addOnClickListener(R.id.tv_copy);
        helper.addOnClickListener(R.id.tv_action);
    }

    private void bindOrderInfoRows(TextView tvAccount, TextView tvMoney, TextView tvRefund,
                                   LocalLifeOrderDetailBean.DataBean item,
                                   boolean isHotelOrder,
                                   boolean isTrainOrder) {
        // Resets the three rows to visible, plain weight and grey first, because a recycled view
        // may still carry the hidden rows, bold style or dark colour of a hotel order bound
        // earlier.
        tvAccount.setVisibility(View.VISIBLE);
        tvMoney.setVisibility(View.VISIBLE);
        tvRefund.setVisibility(View.VISIBLE);
        tvRefund.setTypeface(Typeface.DEFAULT);
        tvRefund.getPaint().setFakeBoldText(false);
        tvRefund.setTextColor(0xFF766F79);

        if (isHotelOrder) {
            // Hotel rows show the stay dates, room details joined with " · ", and the amount paid
            // in bold; an empty stay or room text hides its row.
            String stay = hotelStayText(item);
            String roomInfo = joinNonEmpty(" · ",
                    item.getRoomTypeName(),
                    item.getBedTypeName(),
                    item.getBreakfastDesc());
            tvAccount.setText(stay);
            tvAccount.setVisibility(TextUtils.isEmpty(stay) ? View.GONE : View.VISIBLE);
            tvMoney.setText(roomInfo);
            tvMoney.setVisibility(TextUtils.isEmpty(roomInfo) ? View.GONE : View.VISIBLE);
            tvRefund.setText("实付 " + moneyWithUnit(item.getPayAmount()));
            tvRefund.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tvRefund.setTextColor(0xFF3C3043);
        } else if (isTrainOrder) {
            tvAccount.setVisibility(View.GONE);
            tvMoney.setText("实付 " + moneyWithUnit(item.getPayAmount()));
            tvRefund.setText(moneyGreaterThanZero(item.getRefundAmount())
                    ? "退款金额 " + moneyWithUnit(item.getRefundAmount())
                    : "");
            tvRefund.setVisibility(moneyGreaterThanZero(item.getRefundAmount())
                    ? View.VISIBLE
                    : View.GONE);
        } else {
            // Recharge orders always show all three rows, with "--" in place of a missing account
            // or a refund that is zero or not a number.
            tvAccount.setText("充值账号 " + firstNotEmpty(item.getAccountMask(), "--"));
            tvMoney.setText("面值 " + moneyWithUnit(item.getFaceValue()) + "  实付 " + moneyWithUnit(item.getPayAmount()));
            tvRefund.setText(moneyGreaterThanZero(item.getRefundAmount())
                    ? "退款金额 " + moneyWithUnit(item.getRefundAmount())
                    : "退款金额 --");
        }
    }

    private void renderTrainTickets(LinearLayout container, LocalLifeOrderDetailBean.DataBean item, boolean trainOrder) {
        // Emptied on every bind because the container keeps the ticket views from the last item
        // this recycled row showed.
        container.removeAllViews();
        // getCurrentTickets is called without a null check, so it must return a list, even an
        // empty one.
        if (!trainOrder || item.getCurrentTickets().isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        List<LocalLifeOrderDetailBean.CurrentTicketBean> currentTickets = item.getCurrentTickets();
        for (int i = 0; i < currentTickets.size(); i++) {
            // The child-count test puts a 1dp divider before every ticket except the first, so n
            // tickets produce n-1 dividers.
            if (container.getChildCount() > 0) {
                View line = new View(mContext);
                line.setBackgroundColor(0xFFF2F3F5);
                container.addView(line, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dp(1)));
            }
            addTrainTicketRow(container, currentTickets.get(i));
        }
    }

    /**
     * Each ticket is a vertical block: a horizontal line with the departure box (weight 1), a
     * fixed 112dp middle holding the train code above an arrow, and the arrival box (weight 1),
     * followed by a grey line with the date and seat text.
     */
    private void addTrainTicketRow(LinearLayout container, LocalLifeOrderDetailBean.CurrentTicketBean ticket) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, dp(9), 0, dp(9));

        LinearLayout ticketRow = new LinearLayout(mContext);
        ticketRow.setOrientation(LinearLayout.HORIZONTAL);
        ticketRow.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(ticketRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The departure box never gets a day label; only the arrival side passes
        // trainArriveDayText.
        ticketRow.addView(createTrainPlaceBox(
                        formatTrainTicketClockText(ticket.getDepartTime()),
                        "",
                        firstNotEmpty(ticket.getFromStation(), "--"),
                        Gravity.LEFT),
                new LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1));

        LinearLayout middle = new LinearLayout(mContext);
        middle.setOrientation(LinearLayout.VERTICAL);
        middle.setGravity(Gravity.CENTER);

        TextView code = new TextView(mContext);
        code.setText(firstNotEmpty(ticket.getTrainCode(), "--"));
        code.setTextColor(COLOR_TRAIN_CODE_RED);
        code.setTextSize(12);
        code.setGravity(Gravity.CENTER);
        code.setIncludeFontPadding(false);
        code.getPaint().setFakeBoldText(true);
        middle.addView(code, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView arrow = new ImageView(mContext);
        arrow.setImageResource(R.drawable.ic_train_route_arrow_gray);
        arrow.setScaleType(ImageView.ScaleType.FIT_XY);
        arrow.setContentDescription(null);
        // Shifts the arrow 10dp right of its laid-out position without changing the 112dp width of
        // the middle column.
        arrow.setTranslationX(dp(10));
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dp(5));
        arrowParams.topMargin = dp(2);
        middle.addView(arrow, arrowParams);
        ticketRow.addView(middle, new LinearLayout.LayoutParams(
                dp(112),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ticketRow.addView(createTrainPlaceBox(
                        formatTrainTicketClockText(ticket.getArriveTime()),
                        trainArriveDayText(ticket),
                        firstNotEmpty(ticket.getToStation(), "--"),
                        Gravity.RIGHT),
                new LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1));

        TextView meta = new TextView(mContext);
        meta.setText(joinNonEmpty("  ",
                formatTrainTicketDateText(ticket.getDepartTime(), ticket.getArriveTime()),
                trainSeatText(ticket)));
        meta.setTextColor(0xFF8A8F99);
        meta.setTextSize(12);
        LinearLayout.LayoutParams metaParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        metaParams.topMargin = dp(6);
        row.addView(meta, metaParams);

        container.addView(row, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds a vertical box with a time row above a single-line, end-ellipsized station name;
     * gravity sets the alignment of the box, the time and the station text.
     */
    private LinearLayout createTrainPlaceBox(String time, String arriveDayText, String station, int gravity) {
        LinearLayout box = new LinearLayout(mContext);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(gravity);
        // With clipping turned off on the box and the time row, children may draw past their
        // bounds instead of being cut.
        box.setClipChildren(false);
        box.setClipToPadding(false);
        boolean hasArriveDay = !TextUtils.isEmpty(arriveDayText);

        LinearLayout timeRow = new LinearLayout(mContext);
        timeRow.setOrientation(LinearLayout.HORIZONTAL);
        // Any gravity other than RIGHT aligns the time row to the left.
        timeRow.setGravity(gravity == Gravity.RIGHT ? Gravity.RIGHT : Gravity.LEFT);
        timeRow.setClipChildren(false);
        timeRow.setClipToPadding(false);
        box.addView(timeRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The small day label is added to the time row before the time text, so it sits just left
        // of the clock time.
        if (hasArriveDay) {
            TextView arriveDay = new TextView(mContext);
            arriveDay.setText(arriveDayText);
            arriveDay.setTextColor(0xFF2B2530);
            arriveDay.setTextSize(7);
            arriveDay.setGravity(Gravity.RIGHT);
            arriveDay.setIncludeFontPadding(false);
            arriveDay.setSingleLine(true);
            arriveDay.getPaint().setFakeBoldText(true);
            LinearLayout.LayoutParams arriveDayParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            arriveDayParams.rightMargin = dp(2);
            timeRow.addView(arriveDay, arriveDayParams);
        }

        TextView tvTime = new TextView(mContext);
        tvTime.setText(time);
        tvTime.setTextColor(0xFF2B2530);
        tvTime.setTextSize(17);
        tvTime.setGravity(gravity);
        tvTime.getPaint().setFakeBoldText(true);
        timeRow.addView(tvTime, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvStation = new TextView(mContext);
        tvStation.setText(station);
        tvStation.setTextColor(0xFF6F6A74);
        tvStation.setTextSize(12);
        tvStation.setGravity(gravity);
        tvStation.setSingleLine(true);
        tvStation.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams stationParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        stationParams.topMargin = dp(2);
        box.addView(tvStation, stationParams);
        return box;
    }

    /**
     * Uses the ticket's own day count when it is positive and otherwise works it out from the two
     * date strings. The label counts the departure day as day one: a difference of 1 gives the
     * next-day label, 2 gives "第3日", and 0 or less gives an empty string, which hides the label.
     */
    private String trainArriveDayText(LocalLifeOrderDetailBean.CurrentTicketBean ticket) {
        int days = ticket == null ? 0 : ticket.getArriveDays();
        if (days <= 0 && ticket != null) {
            days = trainDateDiffDays(ticket.getDepartTime(), ticket.getArriveTime());
        }
        if (days == 1) {
            return "次日";
        }
        if (days > 1) {
            return "第" + (days + 1) + "日";
        }
        return "";
    }

    private int trainDateDiffDays(String departTime, String arriveTime) {
        String depart = datePart(departTime);
        String arrive = datePart(arriveTime);
        // Only a full ten-character date prefix on both values is parsed; anything shorter counts
        // as no difference.
        if (depart.length() != 10 || arrive.length() != 10) {
            return 0;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date departDate = format.parse(depart);
            Date arriveDate = format.parse(arrive);
            // An arrival on the same day or earlier, or a date that fails to parse, gives 0 and so
            // no label.
            if (departDate == null || arriveDate == null || !arriveDate.after(departDate)) {
                return 0;
            }
            // The millisecond gap is divided by the length of a day and rounded, so a day that is
            // an hour shorter or longer still counts as one; for example 23 hours gives 0.96,
            // which rounds to 1.
            return Math.round((arriveDate.getTime() - departDate.getTime()) / 86400000f);
        } catch (Exception ignored) {
            return 0;
        }
    }

    private String datePart(String value) {
        String text = value == null ? "" : value.trim();
        // Keeps only the first ten characters, the date part of a yyyy-MM-dd prefixed string;
        // anything shorter becomes empty.
        return text.length() >= 10 ? text.substring(0, 10) : "";
    }

    private String formatTrainTicketDateText(String departTime, String arriveTime) {
        String depart = monthDayText(departTime);
        String arrive = monthDayText(arriveTime);
        // Two different dates are shown as a range; equal dates, or one date missing, collapse to
        // whichever is present, or to empty when both are missing.
        if (!TextUtils.isEmpty(depart) && !TextUtils.isEmpty(arrive) && !depart.equals(arrive)) {
            return depart + " - " + arrive;
        }
        return TextUtils.isEmpty(depart) ? arrive : depart;
    }

    private String monthDayText(String value) {
        String text = value == null ? "" : value.trim();
        if (text.length() < 10) {
            return "";
        }
        // Takes characters 5–7 as the month and 8–10 as the day of a yyyy-MM-dd prefix, so a value
        // with month 03 and day 07 gives "03月07日", keeping the leading zeros.
        return text.substring(5, 7) + "月" + text.substring(8, 10) + "日";
    }

    private String formatTrainTicketClockText(String value) {
        String text = value == null ? "" : value.trim();
        if (text.length() >= 16) {
            // Characters 11–16 are the HH:mm part of a "yyyy-MM-dd HH:mm..." value; any value
            // shorter than 16 characters shows "--:--".
            return text.substring(11, 16);
        }
        return "--:--";
    }

    private String trainSeatText(LocalLifeOrderDetailBean.CurrentTicketBean ticket) {
        String carriage = ticket.getCarriageNo();
        String seat = ticket.getSeatNo();
        // Carriage and seat each get their unit suffix only when present and are joined by a
        // space; when both are missing, a placeholder is shown.
        String seatText = joinNonEmpty(" ",
                TextUtils.isEmpty(carriage) ? "" : carriage + "车",
                TextUtils.isEmpty(seat) ? "" : seat + "座");
        return TextUtils.isEmpty(seatText) ? "座位待分配" : seatText;
    }

    /**
     * Converts dp to pixels, preferring a dimension resource named "dp_" plus the value when the
     * app defines one. Otherwise it multiplies by the screen density and rounds half up: dp(10) at
     * density 2.75 gives 27.5 + 0.5, truncated to 28.
     */
    private int dp(int dp) {
        int resourceId = mContext.getResources().getIdentifier(
                "dp_" + dp,
                "dimen",
                mContext.getPackageName());
        if (resourceId != 0) {
            return mContext.getResources().getDimensionPixelSize(resourceId);
        }
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private String hotelStayText(LocalLifeOrderDetailBean.DataBean item) {
        String checkIn = formatHotelDateText(item.getCheckInDate());
        String checkOut = formatHotelDateText(item.getCheckOutDate());
        // Returns empty only when both dates are missing, which hides the row; a single missing
        // side is shown as "--".
        if (TextUtils.isEmpty(checkIn) && TextUtils.isEmpty(checkOut)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("入住 ");
        builder.append(TextUtils.isEmpty(checkIn) ? "--" : checkIn);
        builder.append(" 至 ");
        builder.append(TextUtils.isEmpty(checkOut) ? "--" : checkOut);
        // The room count is appended only when present, after two spaces and followed by the room
        // unit.
        if (!TextUtils.isEmpty(item.getRoomNum())) {
            builder.append("  ");
            builder.append(item.getRoomNum());
            builder.append("间");
        }
        return builder.toString();
    }

    private void renderActionRow(LinearLayout actionRow, LocalLifeOrderDetailBean.DataBean item,
                                 List<LocalLifeOrderDetailBean.ActionBean> actions) {
        // Cleared first because the row may still hold the buttons of a recycled item.
        actionRow.removeAllViews();
        if (actions == null || actions.isEmpty()) {
            actionRow.setVisibility(View.GONE);
            return;
        }
        actionRow.setVisibility(View.VISIBLE);
        for (int i = 0; i < actions.size(); i++) {
            LocalLifeOrderDetailBean.ActionBean action = actions.get(i);
            // Actions that are null or have no name are skipped, so no blank button is drawn.
            if (action == null || TextUtils.isEmpty(action.getActionName())) {
                continue;
            }
            TextView button = createOrderActionButton(action);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_30));
            // Only buttons after the first added one get the 8dp left gap, which also holds when
            // earlier actions were skipped.
            if (actionRow.getChildCount() > 0) {
                params.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_8);
            }
            actionRow.addView(button, params);
            // The lambda captures this item and action, so a click reports the order the button
            // was built for even after the row is rebound.
            button.setOnClickListener(v -> {
                if (onHotelActionClickListener != null) {
                    onHotelActionClickListener.onHotelActionClick(item, action);
                }
            });
        }
        // Checked again after the loop because every action may have been skipped, leaving an
        // empty row that should not show.
        actionRow.setVisibility(actionRow.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private TextView createOrderActionButton(LocalLifeOrderDetailBean.ActionBean action) {
        TextView button = new TextView(mContext);
        // A "pay" button type gets white text on the order-action background; every other type
        // gets dark text on the cancel-style background.
        boolean isPay = "pay".equals(action.getButtonType());
        button.setText(action.getActionName());
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(mContext.getResources().getDimensionPixelSize(R.dimen.dp_82));
        button.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dp_12), 0,
                mContext.getResources().getDimensionPixelSize(R.dimen.dp_12), 0);
        button.setTextSize(12);
        button.setTextColor(isPay ? 0xFFFFFFFF : 0xFF3C3043);
        button.setBackgroundResource(isPay
                ? R.drawable.bg_local_life_order_action
                : R.drawable.bg_hotel_order_cancel_action);
        button.setEnabled(action.isEnabled());
        // A disabled button gets white text and the disabled background whatever its type, plus
        // 45% alpha.
        if (!action.isEnabled()) {
            button.setTextColor(0xFFFFFFFF);
            button.setBackgroundResource(R.drawable.bg_local_life_order_action_disabled);
        }
        button.setAlpha(action.isEnabled() ? 1f : 0.45f);
        return button;
    }

    private String getHotelDisplayStatus(LocalLifeOrderDetailBean.DataBean item) {
        // A status name sent with the order takes precedence; the code-to-label table below is
        // used only when that name is empty, and any code not in the table gets a generic
        // "updating" label.
        if (!TextUtils.isEmpty(item.getOrderStatusName())) {
            return item.getOrderStatusName();
        }
        switch (item.getOrderStatus()) {
            case 10:
                return "待支付";
            case 30:
            case 40:
                return "预订中";
            case 50:
                return "预订成功";
            case 60:
                return "预订失败";
            case 70:
                return "退款中";
            case 80:
                return "已退款";
            case 90:
                return "客服核实中";
            case 99:
                return "已关闭";
            default:
                return "状态更新中";
        }
    }

    /**
     * Codes 50, 60/99 and 70/80 get their own colours; every other code, including unknown ones,
     * uses the primary colour.
     */
    private int hotelStatusColor(LocalLifeOrderDetailBean.DataBean item) {
        switch (item.getOrderStatus()) {
            case 50:
                return 0xFF22A06B;
            case 60:
            case 99:
                return 0xFF8A8F99;
            case 70:
            case 80:
                return 0xFF4D8CFF;
            default:
                return COLOR_PRIMARY;
        }
    }

    private int trainStatusColor(LocalLifeOrderDetailBean.DataBean item) {
        switch (item.getOrderStatus()) {
            case 50:
                return 0xFF22A06B;
            case 60:
            case 99:
                return 0xFF8A8F99;
            case 70:
            case 80:
                return 0xFF4D8CFF;
            default:
                return COLOR_PRIMARY;
        }
    }

    private String defaultRechargeOrderName(LocalLifeOrderDetailBean.DataBean item) {
        // The service code is compared ignoring case; any other code, or none, is named as a phone
        // recharge order.
        return "EV_FAST_CHARGE".equalsIgnoreCase(item.getServiceCode()) ? "电车快充订单" : "话费充值订单";
    }

    private String moneyWithUnit(String value) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        }
        // A value that already ends with the yuan unit is returned unchanged, so the unit is not
        // added twice.
        if (value.endsWith("元")) {
            return value;
        }
        return NumberUtil.moneyNoZero(value) + "元";
    }

    private String firstNotEmpty(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    private boolean moneyGreaterThanZero(String value) {
        try {
            // Empty or non-numeric text counts as not above zero because the parse exception is
            // caught, so "0.00" and "abc" both give false.
            return !TextUtils.isEmpty(value) && Double.parseDouble(value) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Keeps the part before the first space, or else before the first "T", so a date followed by a
     * time, in either form, shows just the date; null becomes empty.
     */
    private String formatHotelDateText(String value) {
        String text = value == null ? "" : value.trim();
        if (text.contains(" ")) {
            return text.split(" ")[0];
        }
        if (text.contains("T")) {
            return text.split("T")[0];
        }
        return text;
    }

    /**
     * Null and empty values are skipped, and the separator goes only between kept values, so no
     * separator leads or trails.
     */
    private String joinNonEmpty(String separator, String... values) {
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(value);
        }
        return builder.toString();
    }
}
