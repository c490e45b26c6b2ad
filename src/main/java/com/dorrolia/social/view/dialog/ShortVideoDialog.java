/*
 * Shows a bottom sheet of publishing options: record a short video, go live, post a notice or
 * publish a group-buy deal. Each tap goes either to an activity or to a host callback.
 * onCreateDialog builds the dialog, routes every option to onClick, and hides the group-buy row
 * unless the stored isCompany flag equals 1. onClick dismisses the sheet and then opens the
 * matching screen. Going live is handed to an OnClickLiveListener, which the host sets through
 * setClickLiveListener before the user taps.
 */
package com.dorrolia.social.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrolia.social.R;
import com.dorrolia.social.activity.home.PublishNoticeActivity;
import com.dorrolia.social.activity.merchant.MerchantDealPublishActivity;
import com.dorrolia.social.tcg.xiaoshipin.TCVideoRecordActivity;
import com.dorrolia.social.util.SharedPreferencesUtils;
import com.dorrolia.social.util.ToastUtil;

public class ShortVideoDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "ShortVideoDialog";
    private LinearLayout mTVVideo, ll_live, ll_notice, ll_group_buy;
    private ImageView mIVClose;
    private ProgressDialog mDownloadProgressDialog;//下载进度对话框
    private OnClickLiveListener onClickLiveListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_short_video);
        dialog.setCanceledOnTouchOutside(true);
        mTVVideo = (LinearLayout) dialog.findViewById(R.id.ll_record);
        ll_live = (LinearLayout) dialog.findViewById(R.id.ll_live);
        mIVClose = (ImageView) dialog.findViewById(R.id.iv_close);
        ll_notice = (LinearLayout) dialog.findViewById(R.id.ll_notice);
        ll_group_buy = (LinearLayout) dialog.findViewById(R.id.ll_group_buy);
        View groupBuyRow = dialog.findViewById(R.id.ll_group_buy_row);
        if (groupBuyRow != null) {
            // The row is hidden only when the layout contains it. ll_group_buy is still bound and
            // clickable in every case, which is why openMerchantDealPublish checks the merchant
            // flag again.
            groupBuyRow.setVisibility(isMerchantUser() ? View.VISIBLE : View.GONE);
        }

        mTVVideo.setOnClickListener(this);
        ll_live.setOnClickListener(this);
        mIVClose.setOnClickListener(this);
        ll_notice.setOnClickListener(this);
        ll_group_buy.setOnClickListener(this);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlParams = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width and height makes the window fill the screen, so
        // where the sheet appears is decided by the dialog_short_video layout.
        wlParams.gravity = Gravity.BOTTOM;
        wlParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wlParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlParams);

        //对话框进度
        mDownloadProgressDialog = new ProgressDialog(getActivity());
        mDownloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Neither back press nor outside taps can close this spinner, so any code that shows it
        // must also dismiss it.
        mDownloadProgressDialog.setCancelable(false);
        mDownloadProgressDialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Each branch first dismisses the sheet, so it is already closed when the chosen screen or
        // live flow takes over.
        switch (v.getId()) {
            case R.id.ll_record:
                dismissDialog();
                startActivity(new Intent(getActivity(), TCVideoRecordActivity.class));
                break;
            case R.id.ll_live:
                dismissDialog();
                if (null != onClickLiveListener) {
                    onClickLiveListener.clickLive();
                }
                break;
            case R.id.iv_close:
                dismissDialog();
                break;
            case R.id.ll_notice:
                dismissDialog();
                startActivity(new Intent(getActivity(), PublishNoticeActivity.class));
                break;
            case R.id.ll_group_buy:
                dismissDialog();
                openMerchantDealPublish();
                break;
            default:
                break;
        }
    }

    private void dismissDialog() {
        // dismiss is called only while the fragment is attached to an activity.
        if (isAdded()) {
            dismiss();
        }
    }

    private void openMerchantDealPublish() {
        // The flag is checked again at tap time. A non-merchant who reaches this button gets a
        // toast asking them to finish company registration first, instead of the publish screen.
        if (!isMerchantUser()) {
            ToastUtil.show("请先完成企业入驻后发布团购");
            return;
        }
        startActivity(new Intent(getActivity(), MerchantDealPublishActivity.class));
    }

    private boolean isMerchantUser() {
        // Returns false when there is no activity. Otherwise it reads the isCompany preference
        // with a default of 0, so a missing value counts as non-merchant and only exactly 1 counts
        // as merchant. The stored value is cast to int, so it must have been saved as an integer.
        return getActivity() != null && (int) SharedPreferencesUtils.getParam(getActivity(), "isCompany", 0) == 1;
    }

    /**
     * Callback for the live option. clickLive runs after the sheet has been dismissed.
     */
    public interface OnClickLiveListener {
        void clickLive();
    }

    /**
     * Set this before the user taps the live option. If no listener is set, that tap only closes
     * the sheet.
     */
    public void setClickLiveListener(OnClickLiveListener onClickLiveListener) {
        this.onClickLiveListener = onClickLiveListener;
    }
}
