/*
 * Shows the refundable train tickets of one order, lets the user tick tickets, attach one or two
 * verification photos and an optional account phone number to each, and submits them in one refund
 * request. init reads the order number and optional segment, train and departure filters, then
 * requests the order detail. renderTickets turns the response into cards backed by the tickets
 * list. Photo capture is split across a launcher and onActivityResult, which share the pending
 * imageTarget, camera file and URI fields until clearPendingImageSelection resets them. The
 * submitting flag blocks selection changes and repeat submits from sendRefund until onResponse or
 * tokenTimeOut clears it.
 */
package com.dorrolia.social.activity.locallife;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.TrainOrderDetailBean;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.TrainTicketParser;
import com.dorrolia.social.util.GsonUtil;
import com.dorrolia.social.util.PermissionUtils;
import com.dorrolia.social.util.ToastUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 12306火车票退票页面。
 */
public class TrainRefundActivity extends BaseActivity implements NetCallBack {

    /**
     * Intent extra keys a caller uses to start this page; only the order number is required, and
     * the other three narrow which tickets are listed.
     */
    public static final String EXTRA_ORDER_NO = "orderNo";
    public static final String EXTRA_SEGMENT_NO = "segmentNo";
    public static final String EXTRA_TRAIN_CODE = "trainCode";
    public static final String EXTRA_DEPART_TIME = "departTime";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_train_refund_filter_tip)
    TextView tvFilterTip;
    @BindView(R.id.tv_train_refund_state)
    TextView tvState;
    @BindView(R.id.ll_train_refund_tickets)
    LinearLayout ticketContainer;
    @BindView(R.id.btn_submit_train_refund)
    TextView btnSubmit;

    /**
     * One entry per card on screen, rebuilt on each successful detail load; submission, result
     * matching and onDestroy cleanup all iterate it.
     */
    private final List<RefundTicket> tickets = new ArrayList<>();
    private String orderNo;
    private String orderNo12306;
    /**
     * Zero, the default when the extra is absent, means no segment filter; matchSegmentFilter
     * applies it only when positive.
     */
    private int filterSegmentNo;
    private String filterTrainCode;
    private String filterDepartTime;
    /**
     * Ticket whose photo picker or camera is pending; set just before an activity is launched and
     * read in onActivityResult, where a null value makes the result be discarded.
     */
    private RefundTicket imageTarget;
    /**
     * Camera output location; kept alive between launching the camera and onActivityResult,
     * because the capture result is read back from this URI.
     */
    private Uri refundCameraUri;
    private File refundCameraFile;
    /**
     * True from sendRefund until the refund response or a token timeout arrives; while set, card
     * selection toggles and submitRefund are ignored.
     */
    private boolean submitting;

    private static final int REQUEST_REFUND_GALLERY = 2611;
    private static final int REQUEST_REFUND_CAMERA = 2612;
    /**
     * Byte limit for the JPEG before Base64 encoding; the encoded string is about a third longer,
     * so 102400 bytes become 136536 characters.
     */
    private static final int REFUND_PHOTO_MAX_SIZE = 100 * 1024;
    /**
     * Longest-edge targets tried in order by compressToBase64; an image already within an edge is
     * compressed at its own size for that round.
     */
    private static final int[] REFUND_PHOTO_MAX_EDGES = new int[]{1280, 960, 720, 560, 420, 320, 240, 180, 120};
    /**
     * JPEG qualities tried from best to worst for each edge, so at most 9 × 8 = 72 compress
     * attempts run before giving up.
     */
    private static final int[] REFUND_PHOTO_QUALITIES = new int[]{80, 65, 50, 35, 25, 15, 8, 5};

    @Override
    protected int getContentView() {
        return R.layout.activity_train_refund;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.train_theme)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .init();
        tvTitle.setText("申请退票");
        orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        filterSegmentNo = getIntent().getIntExtra(EXTRA_SEGMENT_NO, 0);
        filterTrainCode = getIntent().getStringExtra(EXTRA_TRAIN_CODE);
        filterDepartTime = getIntent().getStringExtra(EXTRA_DEPART_TIME);
        // The filter tip is set before the order number check, so it is shown even for a request
        // that is about to finish.
        tvFilterTip.setText(filterSegmentNo > 0 ? "已筛选第" + filterSegmentNo + "程客票" : "");
        tvFilterTip.setVisibility(filterSegmentNo > 0 ? View.VISIBLE : View.GONE);
        // Without an order number no detail request can be built, so the page closes right after
        // the toast.
        if (TextUtils.isEmpty(orderNo)) {
            ToastUtil.show("订单信息有误");
            finish();
            return;
        }
        requestTickets();
    }

    private void requestTickets() {
        // The progress shown here is hidden in onResponse or tokenTimeOut for whichever request
        // returns.
        showProgress("可退客票加载中");
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // 1372: 订单详情请求
        postJson(params, "https://api.app.example/uc/v1/localLife/train/order/detail", 1372, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String result) {
        // Progress is hidden before branching, so it closes for both request codes.
        hideProgress();
        if (requestCode == 1372) {
            renderTickets(isSuccess, result);
        } else if (requestCode == 1379) {
            // The submit lock is released before the result is handled, so a retryable failure
            // leaves the button usable again.
            submitting = false;
            updateSubmitButton();
            handleRefundResult(isSuccess, result);
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {
        hideProgress();
        submitting = false;
        updateSubmitButton();
    }

    private void renderTickets(boolean response, String result) {
        // A failed call and an unparseable body both end up as a null bean and take the reload
        // branch below.
        TrainOrderDetailBean bean = response ? GsonUtil.getObject(result, TrainOrderDetailBean.class) : null;
        if (bean == null || !bean.isSuccess() || bean.getData() == null || bean.getData().getOrder() == null) {
            tvState.setText("可退客票加载失败，点击重新加载");
            // Tapping the state text re-runs the whole detail request.
            tvState.setOnClickListener(v -> requestTickets());
            return;
        }
        TrainOrderDetailBean.OrderBean order = bean.getData().getOrder();
        // Status 90 stops rendering before any card is built, with a message that the order is
        // under manual verification.
        if (order.getOrderStatus() == 90) {
            tvState.setText("订单正在人工核实，暂不能退票");
            return;
        }
        // A missing 12306 order number blocks refunds; this page uses the value only as this gate.
        orderNo12306 = order.getOrderNo12306();
        if (TextUtils.isEmpty(orderNo12306)) {
            tvState.setText("12306订单号尚未同步，请返回详情刷新后重试");
            return;
        }
        // Cards and models are cleared together so the tickets list and the views stay one-to-one
        // after a reload.
        tickets.clear();
        ticketContainer.removeAllViews();
        // Passenger lookup by id; if ids repeat, the later passenger overwrites the earlier one.
        HashMap<String, TrainOrderDetailBean.PassengerBean> passengerMap = new HashMap<>();
        for (TrainOrderDetailBean.PassengerBean passenger : order.getPassengers()) {
            passengerMap.put(passenger.getId(), passenger);
        }
        // The data-level current ticket list is preferred; only when it is empty do the order's
        // own tickets flagged current fill it.
        List<TrainOrderDetailBean.TicketBean> displayTickets = new ArrayList<>(bean.getData().getCurrentTickets());
        if (displayTickets.isEmpty()) {
            for (TrainOrderDetailBean.TicketBean item : order.getTickets()) {
                if (item.isCurrent()) {
                    displayTickets.add(item);
                }
            }
        }
        for (TrainOrderDetailBean.TicketBean ticket : displayTickets) {
            TrainOrderDetailBean.TicketBean rawTicket = findRawTicket(order, ticket);
            // The change-in-progress flag comes from the matching raw order ticket when one is
            // found, otherwise from the displayed ticket itself.
            boolean changing = rawTicket != null ? rawTicket.isChanging() : ticket.isChanging();
            boolean canRefund = ticket.canRefund();
            // The displayed ticket's refundable flag wins unless it carries no such value, in
            // which case the raw ticket's flag is used.
            if (!ticket.hasCanRefundValue() && rawTicket != null) {
                canRefund = rawTicket.canRefund();
            }
            // Tickets being changed, not refundable, or outside the page filters get no card and
            // no entry in tickets.
            if (changing || !canRefund || !matchSegmentFilter(ticket)) {
                continue;
            }
            RefundTicket item = new RefundTicket();
            item.ticket = ticket;
            // May be null when the ticket's passenger id is not in the order; names then fall back
            // to a placeholder.
            item.passenger = passengerMap.get(ticket.getPassengerId());
            tickets.add(item);
            addTicketCard(item);
        }
        // Refreshes the count in the button text to zero for the fresh, unselected list.
        updateSubmitButton();
        if (tickets.isEmpty()) {
            tvState.setText("当前没有可退客票");
            ticketContainer.addView(tvState);
        }
    }

    /**
     * 在订单原始票列表中查找与展示客票对应的当前票。
     */
    private TrainOrderDetailBean.TicketBean findRawTicket(TrainOrderDetailBean.OrderBean order,
                                                          TrainOrderDetailBean.TicketBean currentTicket) {
        // The display ticket's ticketId is compared with the raw ticket's id field, the two beans
        // using different getters for the same identifier.
        String ticketId = currentTicket.getTicketId();
        for (TrainOrderDetailBean.TicketBean rawTicket : order.getTickets()) {
            // Only current raw tickets can match, so an older ticket replaced by a change is never
            // returned.
            if (!rawTicket.isCurrent()) {
                continue;
            }
            if (TextUtils.equals(rawTicket.getId(), ticketId)) {
                return rawTicket;
            }
            // Fallback match on passenger, segment, train code and departure time to the minute,
            // for when ids do not line up.
            if (TextUtils.equals(rawTicket.getPassengerId(), currentTicket.getPassengerId())
                    && rawTicket.getSegmentNo() == currentTicket.getSegmentNo()
                    && TextUtils.equals(rawTicket.getTrainCode(), currentTicket.getTrainCode())
                    && TextUtils.equals(dateTimeKey(rawTicket.getDepartTime()),
                    dateTimeKey(currentTicket.getDepartTime()))) {
                return rawTicket;
            }
        }
        // With no raw match, a display ticket that is itself current stands in; otherwise the
        // caller falls back to the display ticket's own flags.
        return currentTicket.isCurrent() ? currentTicket : null;
    }

    /**
     * 判断客票是否符合页面传入的程次、车次和出发时间筛选条件。
     */
    private boolean matchSegmentFilter(TrainOrderDetailBean.TicketBean ticket) {
        // Each filter applies only when set: segment above zero, train code and departure time
        // non-empty. With filterSegmentNo 2, a segment-1 ticket is dropped here.
        if (filterSegmentNo > 0 && ticket.getSegmentNo() != filterSegmentNo) {
            return false;
        }
        if (!TextUtils.isEmpty(filterTrainCode)
                && !TextUtils.equals(ticket.getTrainCode(), filterTrainCode)) {
            return false;
        }
        return TextUtils.isEmpty(filterDepartTime)
                || TextUtils.equals(dateTimeKey(ticket.getDepartTime()), dateTimeKey(filterDepartTime));
    }

    /**
     * Cuts a time string to its first 16 characters so values that differ only after that point,
     * such as a trailing seconds part, compare equal; shorter strings stay whole and null becomes
     * an empty key.
     */
    private String dateTimeKey(String value) {
        if (value == null) {
            return "";
        }
        return value.substring(0, Math.min(16, value.length()));
    }

    private void addTicketCard(RefundTicket item) {
        View card = LayoutInflater.from(this).inflate(R.layout.item_train_refund_ticket, ticketContainer, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // dp converts using screen density, so the 8 dp gap is 22 px at density 2.75.
        params.setMargins(0, 0, 0, dp(8));
        ticketContainer.addView(card, params);

        String name = item.passenger != null ? fallback(item.passenger.getName(), "乘车人") : "乘车人";
        ((TextView) card.findViewById(R.id.tv_train_refund_passenger))
                .setText(name + " · 第" + item.ticket.getSegmentNo() + "程");
        ((TextView) card.findViewById(R.id.tv_train_refund_route))
                .setText(item.ticket.getFromStation() + " → " + item.ticket.getToStation()
                        + " · " + item.ticket.getTrainCode() + " · " + item.ticket.getSeatName());
        // The card's child views are kept on the model so selection, photos and the phone field
        // can be read and redrawn without searching the card again.
        item.checkView = card.findViewById(R.id.tv_train_refund_check);
        item.detailContainer = card.findViewById(R.id.ll_train_refund_ticket_detail);
        item.mobile = card.findViewById(R.id.et_train_refund_mobile);
        item.photoCount = card.findViewById(R.id.tv_train_refund_photo_count);
        item.photoList = card.findViewById(R.id.ll_train_refund_photos);

        // Tapping the card head toggles selection; taps are ignored while a submit is in flight so
        // the sent set cannot change.
        card.findViewById(R.id.ll_train_refund_ticket_head).setOnClickListener(v -> {
            if (submitting) {
                return;
            }
            item.selected = !item.selected;
            renderTicketSelection(item);
            updateSubmitButton();
        });
        // New cards start unselected, so this hides the detail area until the user ticks the
        // ticket.
        renderTicketSelection(item);
        renderPhotos(item);
    }

    private void renderTicketSelection(RefundTicket item) {
        item.checkView.setText(item.selected ? "✓" : "");
        item.checkView.setBackgroundResource(item.selected
                ? R.drawable.bg_train_refund_check_active
                : R.drawable.bg_train_refund_check_normal);
        // Photos and the phone field sit in the detail area, so they are only visible for selected
        // tickets.
        item.detailContainer.setVisibility(item.selected ? View.VISIBLE : View.GONE);
    }

    /**
     * The button stays enabled with zero selections; submitRefund reports the empty case with a
     * toast instead.
     */
    private void updateSubmitButton() {
        if (btnSubmit == null) {
            return;
        }
        int selected = 0;
        for (RefundTicket ticket : tickets) {
            if (ticket.selected) {
                selected++;
            }
        }
        btnSubmit.setEnabled(!submitting);
        btnSubmit.setAlpha(submitting ? 0.65f : 1f);
        // The label shows how many tickets are ticked, or a busy text while submitting.
        btnSubmit.setText(submitting ? "提交中..." : "提交退票（" + selected + "张）");
    }

    private void choosePhoto(RefundTicket item) {
        // Two photos per ticket is the limit; it is checked here and again in each launcher.
        if (item.images.size() >= 2) {
            ToastUtil.show("每张客票最多上传2张照片");
            return;
        }
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        openCamera(item);
                    } else {
                        openGallery(item);
                    }
                })
                .show();
    }

    private void openCamera(RefundTicket item) {
        // Camera permission is requested with a stated purpose; startRefundCamera is passed as one
        // callback and a denial toast as the other.
        PermissionUtils.requestPermissionsWithPurpose(this,
                "用于拍摄并上传认证资料、形象资料或服务资料，需要使用相机权限。",
                () -> startRefundCamera(item),
                () -> ToastUtil.show("未获得相机权限，无法拍照"),
                new String[]{Manifest.permission.CAMERA}
        );
    }

    private void startRefundCamera(RefundTicket item) {
        // Re-checks the photo limit at the moment the camera is actually launched.
        if (item.images.size() >= 2) {
            ToastUtil.show("每张客票最多上传2张照片");
            return;
        }
        // Set before launching so onActivityResult knows which ticket receives the photo.
        imageTarget = item;
        try {
            refundCameraFile = createRefundCameraFile();
            // The authority must match a FileProvider declared for this package with the .provider
            // suffix, or this call throws and the catch below cleans up.
            refundCameraUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", refundCameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, refundCameraUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // ClipData together with the grant flags lets the camera app write the full-size image
            // into this URI.
            intent.setClipData(ClipData.newUri(getContentResolver(), "refund_photo", refundCameraUri));
            // When no camera app can handle the intent, the empty temp file just created is
            // deleted.
            if (intent.resolveActivity(getPackageManager()) == null) {
                ToastUtil.show("当前设备未找到可用相机");
                clearPendingImageSelection(true);
                return;
            }
            startActivityForResult(intent, REQUEST_REFUND_CAMERA);
        } catch (Exception e) {
            clearPendingImageSelection(true);
            ToastUtil.show("打开相机失败，请检查相机权限后重试");
        }
    }

    private void openGallery(RefundTicket item) {
        if (item.images.size() >= 2) {
            ToastUtil.show("每张客票最多上传2张照片");
            return;
        }
        // The gallery path creates no file, which is why its failure cleanup below passes false.
        imageTarget = item;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "选择本人照片"), REQUEST_REFUND_GALLERY);
        } catch (Exception e) {
            clearPendingImageSelection(false);
            ToastUtil.show("当前设备未找到可用相册");
        }
    }

    /**
     * Writes into the app's external pictures folder, or the cache folder when external storage is
     * unavailable, under a train_refund subfolder; createTempFile picks a unique name each time.
     */
    private File createRefundCameraFile() throws IOException {
        File picDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (picDir == null) {
            picDir = getCacheDir();
        }
        File dir = new File(picDir, "train_refund");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return File.createTempFile("refund_photo_", ".jpg", dir);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes belong to other flows and leave the pending photo state untouched.
        if (requestCode != REQUEST_REFUND_GALLERY && requestCode != REQUEST_REFUND_CAMERA) {
            return;
        }
        // A cancelled pick, or a result with no pending ticket, discards the pending state and
        // deletes any camera file.
        if (resultCode != RESULT_OK || imageTarget == null) {
            clearPendingImageSelection(true);
            return;
        }
        // The camera file is only needed until its image is decoded, so it is deleted in the
        // finally block whatever the outcome; gallery results keep their source.
        boolean deleteCameraFile = requestCode == REQUEST_REFUND_CAMERA;
        try {
            Bitmap bitmap = null;
            // A thumbnail Bitmap in the data extra, when present, is used in preference to reading
            // the full image.
            if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                bitmap = (Bitmap) data.getExtras().get("data");
            }
            // For the camera the output URI set at launch is the source; for the gallery it is the
            // returned data URI, or the first clip item.
            Uri originalUri = requestCode == REQUEST_REFUND_CAMERA ? refundCameraUri : null;
            if (originalUri == null && data != null) {
                originalUri = data.getData();
                if (originalUri == null && data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                    originalUri = data.getClipData().getItemAt(0).getUri();
                }
            }
            if (bitmap == null && originalUri != null) {
                try (InputStream stream = getContentResolver().openInputStream(originalUri)) {
                    bitmap = BitmapFactory.decodeStream(stream);
                }
            }
            // An empty string means no edge and quality pair reached the size limit, or there was
            // no bitmap at all.
            String base64 = compressToBase64(bitmap);
            if (TextUtils.isEmpty(base64)) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                deleteCameraFile = requestCode == REQUEST_REFUND_CAMERA;
                ToastUtil.show("照片自动压缩到100KB以内失败，请重新拍摄/选择");
                return;
            }
            RefundPhoto photo = new RefundPhoto();
            photo.base64 = base64;
            // The preview is a separate, smaller bitmap unless the decoded one already fits; the
            // full bitmap is recycled only when it is not reused as the preview.
            photo.preview = createPreview(bitmap);
            if (photo.preview != bitmap && bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            imageTarget.images.add(photo);
            renderPhotos(imageTarget);
            deleteCameraFile = requestCode == REQUEST_REFUND_CAMERA;
        } catch (Exception e) {
            deleteCameraFile = requestCode == REQUEST_REFUND_CAMERA;
            ToastUtil.show("照片处理失败");
        } finally {
            // Runs on success, failure and early return alike, so imageTarget and the camera
            // fields never outlive one result.
            clearPendingImageSelection(deleteCameraFile);
        }
    }

    /**
     * Resets all three pending fields together; the camera file is deleted only when asked and
     * when it still exists.
     */
    private void clearPendingImageSelection(boolean deleteFile) {
        if (deleteFile && refundCameraFile != null && refundCameraFile.exists()) {
            refundCameraFile.delete();
        }
        imageTarget = null;
        refundCameraUri = null;
        refundCameraFile = null;
    }

    private void renderPhotos(RefundTicket item) {
        item.photoCount.setText(item.images.size() + "/2");
        // Rebuilds the whole strip each time from item.images, so adds and removes only need to
        // call this method.
        item.photoList.removeAllViews();
        for (RefundPhoto photo : item.images) {
            FrameLayout photoFrame = new FrameLayout(this);
            photoFrame.setBackgroundResource(R.drawable.bg_train_card);
            photoFrame.setClipToOutline(true);
            LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(dp(76), dp(76));
            photoParams.setMarginEnd(dp(8));
            item.photoList.addView(photoFrame, photoParams);

            ImageView preview = new ImageView(this);
            preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            preview.setImageBitmap(photo.preview);
            photoFrame.addView(preview, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            TextView remove = label("×", 18, Color.WHITE);
            remove.setGravity(Gravity.CENTER);
            remove.setIncludeFontPadding(false);
            remove.setBackgroundResource(R.drawable.bg_train_refund_photo_remove);
            FrameLayout.LayoutParams removeParams = new FrameLayout.LayoutParams(dp(22), dp(22),
                    Gravity.TOP | Gravity.END);
            removeParams.setMargins(0, dp(4), dp(4), 0);
            photoFrame.addView(remove, removeParams);
            // The strip is redrawn first so no ImageView still shows the bitmap when it is
            // recycled just after.
            remove.setOnClickListener(v -> {
                item.images.remove(photo);
                renderPhotos(item);
                if (photo.preview != null && !photo.preview.isRecycled()) {
                    photo.preview.recycle();
                }
            });
        }
        // The add tile appears only while fewer than two photos are attached, hiding it once the
        // limit is reached.
        if (item.images.size() < 2) {
            LinearLayout addPhoto = new LinearLayout(this);
            addPhoto.setOrientation(LinearLayout.VERTICAL);
            addPhoto.setGravity(Gravity.CENTER);
            addPhoto.setBackgroundResource(R.drawable.bg_train_refund_photo_add);
            addPhoto.setContentDescription("拍摄或选择本人核验照片");
            addPhoto.setClickable(true);
            addPhoto.setFocusable(true);
            item.photoList.addView(addPhoto, new LinearLayout.LayoutParams(dp(76), dp(76)));

            TextView plus = label("+", 27, 0xFFFF6A00);
            plus.setGravity(Gravity.CENTER);
            plus.setIncludeFontPadding(false);
            addPhoto.addView(plus, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, dp(34)));

            TextView addText = label("拍摄/选择", 10, 0xFF8A9098);
            addText.setGravity(Gravity.CENTER);
            addText.setIncludeFontPadding(false);
            addPhoto.addView(addText, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, dp(22)));
            addPhoto.setOnClickListener(v -> choosePhoto(item));
        }
    }

    /**
     * Scales a bitmap down to fit a 180 dp square for thumbnails, keeping the aspect ratio; the
     * caller recycles the original only when a new bitmap is returned.
     */
    private Bitmap createPreview(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // At density 3 the target is 540 px, so a 4000 × 3000 image scales by min(0.135, 0.18) to
        // 540 × 405.
        int target = dp(180);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= target && height <= target) {
            return bitmap;
        }
        float ratio = Math.min(target / (float) width, target / (float) height);
        return Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(width * ratio)),
                Math.max(1, Math.round(height * ratio)), true);
    }

    /**
     * Returns Base64 of the first JPEG within the size limit, trying every quality for each edge
     * before moving to a smaller edge; an empty string means none fitted or bitmap was null.
     */
    private String compressToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        int maxEdge = Math.max(bitmap.getWidth(), bitmap.getHeight());
        for (int edge : REFUND_PHOTO_MAX_EDGES) {
            Bitmap target = bitmap;
            // Example: a 4000 × 3000 bitmap at edge 1280 is scaled by 0.32 to 1280 × 960; a 300 ×
            // 200 bitmap stays full size until edge 240.
            if (maxEdge > edge) {
                float ratio = edge / (float) maxEdge;
                target = Bitmap.createScaledBitmap(bitmap,
                        Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                        Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
            }
            for (int quality : REFUND_PHOTO_QUALITIES) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                target.compress(Bitmap.CompressFormat.JPEG, quality, output);
                // A fitting result returns at once, so higher qualities and larger edges are
                // preferred.
                if (output.size() <= REFUND_PHOTO_MAX_SIZE) {
                    String base64 = Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP);
                    // Only scaled copies are recycled here; the caller's bitmap is left intact for
                    // the preview.
                    if (target != bitmap && !target.isRecycled()) {
                        target.recycle();
                    }
                    return base64;
                }
            }
            // The scaled copy for this edge is freed before the next, smaller one is made.
            if (target != bitmap && !target.isRecycled()) {
                target.recycle();
            }
        }
        return "";
    }

    /**
     * Builds one request item per selected ticket and checks them all before anything is sent; the
     * first invalid ticket aborts the whole submission with a toast.
     */
    private void submitRefund() {
        if (submitting) {
            return;
        }
        ArrayList<HashMap<String, Object>> items = new ArrayList<>();
        for (RefundTicket item : tickets) {
            if (!item.selected) {
                continue;
            }
            String mobile = String.valueOf(item.mobile.getText()).trim();
            // The phone number is optional, but when given it must be exactly 11 digits.
            if (!TextUtils.isEmpty(mobile) && !mobile.matches("^\\d{11}$")) {
                ToastUtil.show("请填写正确的12306账号手机号");
                return;
            }
            if (item.images.isEmpty() || item.images.size() > 2) {
                ToastUtil.show("请为已选乘车人上传1至2张本人照片");
                return;
            }
            HashMap<String, Object> refundItem = new HashMap<>();
            refundItem.put("passengerId", item.ticket.getPassengerId());
            refundItem.put("segmentNo", item.ticket.getSegmentNo());
            refundItem.put("trainAccountMobile", mobile);
            // The country code is fixed at 86 for every item.
            refundItem.put("mobileCode", "86");
            ArrayList<String> images = new ArrayList<>();
            for (RefundPhoto photo : item.images) {
                images.add(photo.base64);
            }
            refundItem.put("verificationImages", images);
            items.add(refundItem);
        }
        // Nothing is sent unless at least one ticket is ticked.
        if (items.isEmpty()) {
            ToastUtil.show("请选择需要退票的客票");
            return;
        }
        // The request is sent only after the user confirms, using the items list built above.
        new AlertDialog.Builder(this)
                .setTitle("确认退票")
                .setMessage("退票手续费和退款金额以铁路系统实际结果为准，确认提交吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认退票", (dialog, which) -> sendRefund(items))
                .show();
    }

    private void sendRefund(ArrayList<HashMap<String, Object>> items) {
        // Locks the page before the request goes out; onResponse with code 1379 or tokenTimeOut
        // releases it.
        submitting = true;
        updateSubmitButton();
        showProgress("退票提交中");
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("items", items);
        // 1379: 快速退票请求
        postJson(params, "https://api.app.example/uc/v1/localLife/train/refund/quick",
                1379, this);
    }

    /**
     * A successful response is summarised per ticket in a dialog; a failed one is matched against
     * two known server messages, and anything else is shown as a toast.
     */
    private void handleRefundResult(boolean response, String result) {
        JsonObject root = TrainTicketParser.rootObject(result);
        if (response && TrainTicketParser.isSuccess(root)) {
            JsonObject data = TrainTicketParser.dataObject(root);
            JsonArray resultItems = TrainTicketParser.getArray(data, "items");
            List<String> messages = new ArrayList<>();
            boolean accepted = false;
            boolean canRetry = false;
            if (resultItems != null) {
                for (JsonElement element : resultItems) {
                    if (element == null || !element.isJsonObject()) {
                        continue;
                    }
                    JsonObject item = element.getAsJsonObject();
                    RefundResultInfo info = refundResultInfo(item);
                    RefundTicket ticket = findRefundTicket(item);
                    // Any accepted item marks the whole submission as accepted, and any retryable
                    // item allows retrying.
                    if (info.accepted) {
                        accepted = true;
                    }
                    if (info.retryable) {
                        canRetry = true;
                    }
                    // Items that match no card get no passenger prefix, only the message text.
                    String person = ticket == null ? "" : refundTicketName(ticket) + "第" + ticket.ticket.getSegmentNo() + "程：";
                    messages.add(person + info.text);
                }
            }
            // The caller is told to refresh when any ticket was accepted, or when the server
            // returned no per-item list at all.
            if (accepted || resultItems == null || resultItems.size() == 0) {
                setResult(RESULT_OK);
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle(accepted ? "退票处理中" : "退票结果");
            String statusMessage = messages.isEmpty() ? "退票申请已提交，请在订单详情查看进度" : TextUtils.join("\n", messages);
            final boolean anyAccepted = accepted;
            final boolean anyRetryable = canRetry;
            dialog.setMessage(statusMessage)
                    .setPositiveButton("知道了", (dialogInterface, which) -> {
                        // The page stays open only when nothing was accepted and something is
                        // retryable, so the user can fix and resubmit.
                        if (anyAccepted || !anyRetryable) {
                            finish();
                        }
                    }).show();
            return;
        }
        String message = TrainTicketParser.responseMessage(root, "退票提交失败");
        // A message about rebooked ticket data not yet synced triggers a reload of the ticket list
        // when dismissed.
        if (message.contains("改签新票信息尚未同步")) {
            new AlertDialog.Builder(this).setTitle("请稍后重试")
                    .setMessage(message).setPositiveButton("知道了", (dialog, which) -> requestTickets()).show();
        } else if (message.contains("退票处理状态已变化")) {
            // A changed refund state closes the page with RESULT_OK so the caller reloads.
            new AlertDialog.Builder(this).setTitle("退票状态已更新")
                    .setMessage(message).setPositiveButton("知道了", (dialog, which) -> {
                        setResult(RESULT_OK);
                        finish();
                    }).show();
        } else {
            ToastUtil.show(message);
        }
    }

    /**
     * Maps providerStatus to the accepted and retryable flags: 1 and 2 are accepted, 9 is rejected
     * but retryable, and other values fall back to the success boolean. The provider message, from
     * message or msg through firstNotEmpty, comes before a per-case default text.
     */
    private RefundResultInfo refundResultInfo(JsonObject item) {
        int status = TrainTicketParser.getInt(item, "providerStatus", 0);
        String providerMessage = TrainTicketParser.firstNotEmpty(
                TrainTicketParser.getString(item, "message"), TrainTicketParser.getString(item, "msg"));
        if (status == 1) {
            return new RefundResultInfo(true, false, TrainTicketParser.firstNotEmpty(providerMessage, "退票结果待确认，请回订单详情刷新进度"));
        }
        if (status == 2) {
            return new RefundResultInfo(true, false, TrainTicketParser.firstNotEmpty(providerMessage, "退票申请已受理，等待退款"));
        }
        if (status == 9) {
            return new RefundResultInfo(false, true, TrainTicketParser.firstNotEmpty(providerMessage, "退票未通过，可重新提交"));
        }
        if (TrainTicketParser.getBoolean(item, "success", false)) {
            return new RefundResultInfo(true, false, TrainTicketParser.firstNotEmpty(providerMessage, "退票申请已提交，等待退款"));
        }
        return new RefundResultInfo(false, true, TrainTicketParser.firstNotEmpty(providerMessage, "退票提交失败，可重新提交"));
    }

    /**
     * Matching is done per card in list order: a ticketId match or a passenger-and-segment match
     * returns that card, so the first card meeting either test wins.
     */
    private RefundTicket findRefundTicket(JsonObject item) {
        String ticketId = TrainTicketParser.getString(item, "ticketId");
        String passengerId = TrainTicketParser.getString(item, "passengerId");
        // A missing segmentNo defaults to 1, so such items match the passenger's first segment.
        int segmentNo = TrainTicketParser.getInt(item, "segmentNo", 1);
        for (RefundTicket ticket : tickets) {
            if (!TextUtils.isEmpty(ticketId) && TextUtils.equals(ticket.ticket.getTicketId(), ticketId)) {
                return ticket;
            }
            if (TextUtils.equals(ticket.ticket.getPassengerId(), passengerId)
                    && ticket.ticket.getSegmentNo() == segmentNo) {
                return ticket;
            }
        }
        return null;
    }

    /**
     * Uses the same placeholder rule as the card header, so dialog names match the cards.
     */
    private String refundTicketName(RefundTicket item) {
        return item.passenger != null ? fallback(item.passenger.getName(), "乘车人") : "乘车人";
    }

    /**
     * The back area closes the page and the submit button starts validation; there are only two
     * bound ids.
     */
    @OnClick({R.id.ll_back, R.id.btn_submit_train_refund})
    public void onClick(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        } else {
            submitRefund();
        }
    }

    @Override
    protected void onDestroy() {
        // Preview bitmaps are freed explicitly; the Base64 strings go with the models.
        for (RefundTicket ticket : tickets) {
            for (RefundPhoto photo : ticket.images) {
                if (photo.preview != null && !photo.preview.isRecycled()) {
                    photo.preview.recycle();
                }
            }
            ticket.images.clear();
        }
        // Deletes a camera file still waiting for a result when the page is destroyed.
        clearPendingImageSelection(true);
        super.onDestroy();
    }

    /**
     * Builds an unstyled TextView with text size in sp and a colour; callers set gravity and
     * padding after.
     */
    private TextView label(String text, float sp, int color) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    /**
     * Converts dp to px with rounding; 76 dp at density 2.75 is 209 px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private String fallback(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * Model for one card: the ticket and its passenger, the tick state, the card views read at
     * submit time, and up to two photos.
     */
    private static class RefundTicket {
        TrainOrderDetailBean.TicketBean ticket;
        TrainOrderDetailBean.PassengerBean passenger;
        boolean selected;
        View detailContainer;
        TextView checkView;
        EditText mobile;
        TextView photoCount;
        LinearLayout photoList;
        final List<RefundPhoto> images = new ArrayList<>();
    }

    /**
     * base64 is the JPEG sent to the server; preview is only the thumbnail shown on the card.
     */
    private static class RefundPhoto {
        String base64;
        Bitmap preview;
    }

    /**
     * Outcome of one returned item: accepted decides RESULT_OK and the dialog title, retryable
     * decides whether the page stays open, and text is shown to the user.
     */
    private static class RefundResultInfo {
        final boolean accepted;
        final boolean retryable;
        final String text;

        RefundResultInfo(boolean accepted, boolean retryable, String text) {
            this.accepted = accepted;
            this.retryable = retryable;
            this.text = text;
        }
    }
}
