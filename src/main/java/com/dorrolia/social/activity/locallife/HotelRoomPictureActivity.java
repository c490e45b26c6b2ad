/*
 * Shows a hotel room's pictures as a vertical list of tiles, topped by a detail panel that the
 * user can collapse, expand or dismiss with a vertical drag. init reads the intent extras, fills
 * the text rows, builds the image tiles and wires the drag listener. The touch listener records
 * where a drag starts and ends, and handleRoomPanelTouchEnd turns that offset into a call to
 * setRoomPanelExpanded. That call either applies a progress value at once or animates it, and
 * applyRoomDetailProgress scales the detail block's height and alpha from its measured full
 * height. Tapping a tile opens a pager preview at that picture.
 */
package com.dorrolia.social.activity.locallife;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.mine.ImageViewPagerUrlActivity;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.util.ImageLoadUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class HotelRoomPictureActivity extends BaseActivity {

    /**
     * Both values are in dp and are converted with dp() when a gesture ends; a drag longer than
     * 40dp toggles the panel, and a downward drag longer than 120dp on an already collapsed panel
     * closes the screen.
     */
    private static final int PANEL_TOGGLE_THRESHOLD_DP = 40;
    private static final int PANEL_CLOSE_THRESHOLD_DP = 120;

    @BindView(R.id.ll_pictures)
    LinearLayout llPictures;
    @BindView(R.id.ll_panel)
    LinearLayout llPanel;
    @BindView(R.id.ll_room_detail)
    LinearLayout llRoomDetail;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.tv_room_bed)
    TextView tvRoomBed;
    @BindView(R.id.tv_room_desc)
    TextView tvRoomDesc;
    @BindView(R.id.tv_price_button)
    TextView tvPriceButton;

    /**
     * init replaces this list with the "pictures" extra, or with an empty list when that extra is
     * absent, so later code can call isEmpty and size without null checks.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Raw screen Y at touch down and at the latest move; their difference is the drag offset,
     * which is negative when dragging up.
     */
    private float roomPanelStartY;
    private float roomPanelLastY;
    private boolean roomPanelExpanded = true;
    /**
     * Stays 0 until the posted measurement runs, and while it is 0 every progress change simply
     * hides the detail block.
     */
    private int roomDetailExpandedHeight;
    /**
     * Current expansion fraction in the range 0 to 1; it is the animation's start value, so a
     * reversed toggle continues from the point already reached.
     */
    private float roomDetailProgress = 1f;
    private ValueAnimator roomDetailAnimator;

    @Override
    protected int getContentView() {
        return R.layout.activity_hotel_room_picture;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(false).navigationBarDarkIcon(false).init();
        Intent intent = getIntent();
        this.imageUrls = intent.getStringArrayListExtra("pictures");
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }

        tvRoomName.setText(intent.getStringExtra("roomTypeName"));
        tvRoomBed.setText(intent.getStringExtra("bedTypeName"));
        // Rows whose text ends up empty are set to GONE so they take no space.
        tvRoomBed.setVisibility(TextUtils.isEmpty(tvRoomBed.getText()) ? View.GONE : View.VISIBLE);
        tvRoomDesc.setText(descText(intent));
        tvRoomDesc.setVisibility(TextUtils.isEmpty(tvRoomDesc.getText()) ? View.GONE : View.VISIBLE);
        // Negative counts are clamped, so -3 is shown as 0.
        int priceCount = Math.max(intent.getIntExtra("priceCount", 0), 0);
        tvPriceButton.setText("查看全部" + priceCount + "个价格");

        renderPictures();
        setupRoomPanelDrag();
    }

    private void setupRoomPanelDrag() {
        View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every action returns true, so the view keeps receiving the rest of the gesture
                // after ACTION_DOWN.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        roomPanelStartY = event.getRawY();
                        roomPanelLastY = roomPanelStartY;
                        // Cancelling here leaves roomDetailProgress at its last animated value,
                        // which the next animation then starts from.
                        if (roomDetailAnimator != null) {
                            roomDetailAnimator.cancel();
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        roomPanelLastY = event.getRawY();
                        return true;
                    // A cancelled gesture is resolved like a release, so the panel still settles.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        handleRoomPanelTouchEnd();
                        return true;
                    default:
                        return true;
                }
            }
        };
        // All three views share one listener and therefore the same start and last Y fields.
        llPanel.setOnTouchListener(listener);
        tvRoomName.setOnTouchListener(listener);
        llRoomDetail.setOnTouchListener(listener);
        // Measure the detail block once laid out, so it can be collapsed and expanded
        llRoomDetail.post(new Runnable() {
            @Override
            public void run() {
                // The measurement runs in a posted task, after layout has given the block its full
                // height; setRoomPanelExpanded then pins params.height to that value.
                roomDetailExpandedHeight = llRoomDetail.getMeasuredHeight();
                setRoomPanelExpanded(true, false);
            }
        });
    }

    private void handleRoomPanelTouchEnd() {
        // At density 2 the thresholds are 80px and 240px. A drag from 900 to 780 gives -120, which
        // expands a collapsed panel. A 150px drag down collapses an expanded panel or does nothing
        // on a collapsed one, and a 300px drag down on a collapsed panel finishes the screen.
        float offset = roomPanelLastY - roomPanelStartY;
        if (offset < -dp(PANEL_TOGGLE_THRESHOLD_DP)) {
            if (!roomPanelExpanded) {
                setRoomPanelExpanded(true, true);
            }
        } else if (offset > dp(PANEL_TOGGLE_THRESHOLD_DP)) {
            if (roomPanelExpanded) {
                setRoomPanelExpanded(false, true);
            } else if (offset > dp(PANEL_CLOSE_THRESHOLD_DP)) {
                finish();
            }
        }
    }

    private void setRoomPanelExpanded(boolean expanded, boolean animated) {
        // The flag is recorded before the height check, so the state is kept even when there is
        // nothing to animate.
        roomPanelExpanded = expanded;
        float targetProgress = expanded ? 1f : 0f;
        if (roomDetailExpandedHeight <= 0) {
            applyRoomDetailProgress(targetProgress);
            return;
        }
        if (roomDetailAnimator != null) {
            roomDetailAnimator.cancel();
        }
        if (!animated) {
            applyRoomDetailProgress(targetProgress);
            return;
        }
        // The animation starts from the current progress rather than from the opposite end, so an
        // interrupted toggle does not jump.
        roomDetailAnimator = ValueAnimator.ofFloat(roomDetailProgress, targetProgress);
        roomDetailAnimator.setDuration(220);
        roomDetailAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyRoomDetailProgress((Float) animation.getAnimatedValue());
            }
        });
        roomDetailAnimator.start();
    }

    private void applyRoomDetailProgress(float progress) {
        // The value is clamped to the range 0 to 1; for example, a measured height of 300 at
        // progress 0.5 gives a block height of 150.
        roomDetailProgress = Math.max(0f, Math.min(1f, progress));
        if (roomDetailExpandedHeight <= 0) {
            llRoomDetail.setVisibility(View.GONE);
            return;
        }
        // The block is made visible before it grows, so expanding from GONE shows the growth.
        if (roomDetailProgress > 0f) {
            llRoomDetail.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llRoomDetail.getLayoutParams();
        int targetHeight = Math.round(roomDetailExpandedHeight * roomDetailProgress);
        // The params are reassigned only when the rounded height changes, which avoids a layout
        // request on frames where the height stays the same.
        if (params.height != targetHeight) {
            params.height = targetHeight;
            llRoomDetail.setLayoutParams(params);
        }
        llRoomDetail.setAlpha(roomDetailProgress);
        // At exactly 0 the block is removed from the layout instead of staying as a zero-height
        // view.
        if (roomDetailProgress == 0f) {
            llRoomDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the area and guest texts, joined by " · ", on the first line and the description on
     * the second; missing parts are dropped. For example, "A", an empty value and "B" give "A\nB",
     * and all-empty extras give an empty string, so init hides the row.
     */
    private String descText(Intent intent) {
        List<String> parts = new ArrayList<>();
        String specs = joinParts(intent.getStringExtra("areaText"), intent.getStringExtra("guestText"));
        if (!TextUtils.isEmpty(specs)) {
            parts.add(specs);
        }
        String desc = intent.getStringExtra("desc");
        if (!TextUtils.isEmpty(desc)) {
            parts.add(desc);
        }
        return TextUtils.join("\n", parts);
    }

    private String joinParts(String first, String second) {
        List<String> parts = new ArrayList<>();
        if (!TextUtils.isEmpty(first)) {
            parts.add(first);
        }
        if (!TextUtils.isEmpty(second)) {
            parts.add(second);
        }
        return TextUtils.join(" · ", parts);
    }

    private void renderPictures() {
        // Old children are removed so that rendering again does not duplicate the tiles.
        llPictures.removeAllViews();
        // An empty list shows one centred placeholder 300dp tall instead of any tiles.
        if (imageUrls.isEmpty()) {
            TextView emptyView = new TextView(this);
            emptyView.setText("暂无图片");
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setTextColor(0xff999999);
            emptyView.setTextSize(14);
            llPictures.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(300)));
            return;
        }
        for (int i = 0; i < imageUrls.size(); i++) {
            final int index = i;
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadUtil.showImgWithCenterCrop(imageView, imageUrls.get(i));
            imageView.setOnClickListener(v -> openPreview(index));
            // A single picture gets one 420dp tile; several pictures get 210dp tiles, each with a
            // 2dp gap below it.
            int height = imageUrls.size() == 1 ? dp(420) : dp(210);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.bottomMargin = dp(2);
            llPictures.addView(imageView, params);
        }
    }

    private void openPreview(int position) {
        if (imageUrls.isEmpty()) {
            return;
        }
        // The preview receives the whole list and the tapped index.
        startActivity(new Intent(this, ImageViewPagerUrlActivity.class).
                putStringArrayListExtra("mImageUrls", imageUrls).
                putExtra("position", position).
                putExtra("intentType", 100));
    }

    /**
     * Both the close view and the price button finish the activity.
     */
    @OnClick({R.id.tv_close, R.id.tv_price_button})
    public void onViewClicked(View view) {
        finish();
    }

    private int dp(int value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; 30dp at density 2.625 is
        // 78.75, which becomes 79.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
