/*
 * Lets the user pick up to nine train travelers, each with a chosen identity document and an adult
 * or child ticket type, and returns them to the caller. Selections passed in the intent go into
 * retainedSelections, keyed by traveler id. Each time the traveler list is fetched, the parsed
 * items are matched against that map to restore document and ticket type, and then the map is
 * rebuilt from what is actually selected. Every toggle, document or ticket change and every trip
 * to the edit screen recaptures the map, so a reload after editing keeps the choices. Confirm
 * gathers the selected items and sends them back as the result.
 */
package com.dorrolia.social.activity.locallife;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.bean.TrainTravelerItem;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.TrainTicketParser;
import com.dorrolia.social.util.ToastUtil;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择同行人。
 */
public class TrainTravelerSelectionActivity extends BaseActivity implements NetCallBack {

    /**
     * Key of the incoming ArrayList of TrainTravelerItem used to preselect travelers; entries
     * without a traveler id or a document id are ignored.
     */
    public static final String EXTRA_SELECTED_TRAVELERS = "selectedTravelers";
    /**
     * Key under which the confirmed ArrayList of selected travelers is returned with RESULT_OK.
     */
    public static final String EXTRA_RESULT_TRAVELERS = "resultTravelers";
    /**
     * Key of the travel date passed in by the caller; the date is sent with the list request and
     * forwarded to the edit screen.
     */
    public static final String EXTRA_TRAVEL_DATE = "travelDate";
    /**
     * Request code for the edit screen; an OK result from it triggers a reload of the list.
     */
    private static final int REQUEST_TRAVELER_EDIT = 2701;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_train_traveler_selection)
    RecyclerView rvTravelers;
    @BindView(R.id.tv_train_traveler_selection_empty)
    TextView tvEmpty;
    @BindView(R.id.btn_confirm_train_travelers)
    TextView btnConfirm;

    /**
     * Rows shown by the adapter; they are replaced wholesale on each successful load and cleared
     * on failure.
     */
    private final List<TrainTravelerItem> travelers = new ArrayList<>();
    /**
     * Chosen document id and ticket type per traveler id, the state that survives list reloads; a
     * put for an existing id overwrites the earlier entry.
     */
    private final Map<String, SelectionState> retainedSelections = new LinkedHashMap<>();
    private TravelerAdapter adapter;
    private String travelDate;
    /**
     * True while a list request is outstanding, so a tap on the empty text doesn't send a second
     * request.
     */
    private boolean loading;

    @Override
    protected int getContentView() {
        return R.layout.activity_train_traveler_selection;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.train_theme)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .init();
        tvTitle.setText("选择乘车人");
        // The date may be absent, in which case requestTravelers sends an empty string.
        travelDate = getIntent().getStringExtra(EXTRA_TRAVEL_DATE);
        // Preselections must be read before the first request so that onResponse can restore them
        // onto the parsed items.
        readInitialSelections();
        adapter = new TravelerAdapter();
        rvTravelers.setLayoutManager(new LinearLayoutManager(this));
        rvTravelers.setAdapter(adapter);
        // The empty text doubles as a retry button, active only when no request is running and
        // nothing is listed.
        tvEmpty.setOnClickListener(v -> {
            if (!loading && travelers.isEmpty()) requestTravelers();
        });
        updateConfirmButton();
        requestTravelers();
    }

    private void readInitialSelections() {
        Serializable serializable = getIntent().getSerializableExtra(EXTRA_SELECTED_TRAVELERS);
        // Anything other than an ArrayList, including a missing extra, leaves nothing preselected;
        // entries that aren't TrainTravelerItem are skipped.
        if (!(serializable instanceof ArrayList)) return;
        for (Object object : (ArrayList<?>) serializable) {
            if (object instanceof TrainTravelerItem) retainSelection((TrainTravelerItem) object);
        }
    }

    private void requestTravelers() {
        loading = true;
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText("乘车人加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("scene", "TRAIN");
        params.put("travelDate", TextUtils.isEmpty(travelDate) ? "" : travelDate);
        // The reply comes back through onResponse or tokenTimeOut with request code 1370, which
        // both use to ignore other requests.
        postJson(params, "https://api.app.example/uc/v1/localLife/traveler/list", 1370, this);
    }

    @Override
    public void onResponse(boolean isSuccess, int requestCode, String response) {
        if (requestCode != 1370) return;
        loading = false;
        JsonObject root = TrainTicketParser.rootObject(response);
        // A transport failure or a failed body clears the list and shows the server message, or a
        // retry hint, in the empty text.
        if (!isSuccess || !TrainTicketParser.isSuccess(root)) {
            travelers.clear();
            adapter.notifyDataSetChanged();
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText(TrainTicketParser.responseMessage(root, "乘车人加载失败，点击重新加载"));
            updateConfirmButton();
            return;
        }
        List<TrainTravelerItem> parsedTravelers = TrainTicketParser.parseTravelers(response);
        // Selection is restored before the items replace the list, so the first bind already shows
        // the retained choices.
        for (TrainTravelerItem traveler : parsedTravelers) {
            restoreSelection(traveler);
        }
        travelers.clear();
        travelers.addAll(parsedTravelers);
        adapter.notifyDataSetChanged();
        // Rebuilds the map from the restored items, which drops retained entries for travelers no
        // longer listed or no longer selectable.
        captureCurrentSelections();
        tvEmpty.setVisibility(travelers.isEmpty() ? View.VISIBLE : View.GONE);
        if (travelers.isEmpty()) tvEmpty.setText("暂无常用乘车人\n请先添加乘车人和有效证件");
        updateConfirmButton();
    }

    @Override
    public void tokenTimeOut(int requestCode) {
        if (requestCode == 1370) {
            loading = false;
            travelers.clear();
            adapter.notifyDataSetChanged();
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("乘车人加载失败，点击重新加载");
            updateConfirmButton();
        }
    }

    /**
     * Marks a parsed traveler selected only if it has a retained entry, is selectable and still
     * offers the retained document as selectable, then copies that document onto it; a retained
     * ticket type of exactly 2 stays child, and any other value, such as 0 or 3, becomes adult
     * (1).
     */
    private void restoreSelection(TrainTravelerItem traveler) {
        if (traveler == null || TextUtils.isEmpty(traveler.getTravelerId())) return;
        SelectionState state = retainedSelections.get(traveler.getTravelerId());
        if (state == null || !traveler.isSelectable()) {
            traveler.setSelected(false);
            return;
        }
        TrainTravelerItem.DocumentOption document = findSelectableDocument(traveler, state.documentId);
        if (document == null) {
            traveler.setSelected(false);
            return;
        }
        applyDocument(traveler, document);
        traveler.setPassengerType(state.passengerType == 2 ? 2 : 1);
        traveler.setSelected(true);
    }

    /**
     * Returns the traveler's selectable document whose id equals documentId, or null when
     * documentId is empty or no document matches.
     */
    private TrainTravelerItem.DocumentOption findSelectableDocument(TrainTravelerItem traveler, String documentId) {
        if (traveler == null || TextUtils.isEmpty(documentId)) return null;
        for (TrainTravelerItem.DocumentOption document : traveler.getDocuments()) {
            if (document != null && document.isSelectable() && TextUtils.equals(documentId, document.getDocumentId())) {
                return document;
            }
        }
        return null;
    }

    /**
     * Collects the selectable documents that have a non-empty id, in the traveler's own order, or
     * returns an empty list for a null traveler; chooseDocument uses this list as its dialog
     * items.
     */
    private List<TrainTravelerItem.DocumentOption> selectableDocuments(TrainTravelerItem traveler) {
        List<TrainTravelerItem.DocumentOption> documents = new ArrayList<>();
        if (traveler == null) return documents;
        for (TrainTravelerItem.DocumentOption document : traveler.getDocuments()) {
            if (document != null && document.isSelectable() && !TextUtils.isEmpty(document.getDocumentId())) {
                documents.add(document);
            }
        }
        return documents;
    }

    /**
     * Copies the document's id, type name, masked number, selectable flag and invalid reason onto
     * the traveler, so the returned item itself carries the chosen document.
     */
    private void applyDocument(TrainTravelerItem traveler, TrainTravelerItem.DocumentOption document) {
        traveler.setDocumentId(document.getDocumentId());
        traveler.setCardTypeName(document.getCardTypeName());
        traveler.setCardNoMask(document.getCardNoMask());
        traveler.setSelectable(document.isSelectable());
        traveler.setInvalidReason(document.getInvalidReason());
    }

    /**
     * Stores the traveler's current document and ticket type; a traveler lacking either a traveler
     * id or a document id is not stored.
     */
    private void retainSelection(TrainTravelerItem traveler) {
        if (traveler == null || TextUtils.isEmpty(traveler.getTravelerId()) || TextUtils.isEmpty(traveler.getDocumentId())) {
            return;
        }
        retainedSelections.put(traveler.getTravelerId(), new SelectionState(traveler.getDocumentId(), traveler.getPassengerType()));
    }

    /**
     * Replaces the whole map with the choices of the selected rows, so a deselected traveler loses
     * its retained document and ticket type.
     */
    private void captureCurrentSelections() {
        retainedSelections.clear();
        for (TrainTravelerItem traveler : travelers) {
            if (traveler.isSelected()) retainSelection(traveler);
        }
    }

    /**
     * Uses firstNotEmpty to fall back to a generic label for the type and to an empty number; with
     * no number only the type is shown, otherwise type and number are joined by two spaces.
     */
    private String documentDisplay(TrainTravelerItem traveler) {
        String cardType = TrainTicketParser.firstNotEmpty(traveler.getCardTypeName(), "有效证件");
        String cardNo = TrainTicketParser.firstNotEmpty(traveler.getCardNoMask(), "");
        return TextUtils.isEmpty(cardNo) ? cardType : cardType + "  " + cardNo;
    }

    private int selectedCount() {
        int count = 0;
        for (TrainTravelerItem traveler : travelers) {
            if (traveler.isSelected()) count++;
        }
        return count;
    }

    /**
     * Puts the count in the label, e.g. three selected rows give 确定（3）; with none selected the
     * label has no count.
     */
    private void updateConfirmButton() {
        int count = selectedCount();
        btnConfirm.setText(count > 0 ? "确定（" + count + "）" : "确定");
    }

    /**
     * Lists the traveler's selectable documents in a dialog, each item showing type, masked number
     * and a default marker; the pick is applied and recaptured, then only that row is rebound.
     */
    private void chooseDocument(TrainTravelerItem traveler, int adapterPosition) {
        final List<TrainTravelerItem.DocumentOption> documents = selectableDocuments(traveler);
        // With no selectable document, only a toast is shown.
        if (documents.isEmpty()) {
            ToastUtil.show("请先添加有效证件");
            return;
        }
        String[] names = new String[documents.size()];
        for (int i = 0; i < documents.size(); i++) {
            TrainTravelerItem.DocumentOption document = documents.get(i);
            names[i] = document.getCardTypeName() + (TextUtils.isEmpty(document.getCardNoMask()) ? "" : "  " + document.getCardNoMask())
                    + (document.isDefault() ? "（默认）" : "");
        }
        new AlertDialog.Builder(this)
                .setTitle("选择乘车证件")
                .setItems(names, (dialog, which) -> {
                    // which indexes documents directly because names was built from that list in
                    // the same order.
                    applyDocument(traveler, documents.get(which));
                    captureCurrentSelections();
                    adapter.notifyItemChanged(adapterPosition);
                })
                .show();
    }

    private void choosePassengerType(TrainTravelerItem traveler, int adapterPosition) {
        new AlertDialog.Builder(this)
                .setTitle("选择票种")
                .setSingleChoiceItems(new String[]{"成人票", "儿童票"}, traveler.getPassengerType() == 2 ? 1 : 0, (dialog, which) -> {
                    traveler.setPassengerType(which == 1 ? 2 : 1);
                    captureCurrentSelections();
                    adapter.notifyItemChanged(adapterPosition);
                    dialog.dismiss();
                })
                .show();
    }

    private void openTravelerEdit(String travelerId) {
        // Current choices are saved first so that the reload after a successful edit restores
        // them; a null or empty id opens the edit screen without a travelerId extra, as the add
        // button does.
        captureCurrentSelections();
        Intent intent = new Intent(this, TrainTravelerEditActivity.class)
                .putExtra(EXTRA_TRAVEL_DATE, travelDate);
        if (!TextUtils.isEmpty(travelerId)) intent.putExtra("travelerId", travelerId);
        startActivityForResult(intent, REQUEST_TRAVELER_EDIT);
    }

    /**
     * Collects selected rows in list order; a selected row without a document id aborts with a
     * toast naming that traveler, and an empty selection aborts too. The items themselves, with
     * their applied document and ticket type, are returned.
     */
    private void confirmSelection() {
        ArrayList<TrainTravelerItem> selected = new ArrayList<>();
        for (TrainTravelerItem traveler : travelers) {
            if (!traveler.isSelected()) continue;
            if (TextUtils.isEmpty(traveler.getDocumentId())) {
                ToastUtil.show("请选择" + traveler.getNameDisplay() + "的证件");
                return;
            }
            selected.add(traveler);
        }
        if (selected.isEmpty()) {
            ToastUtil.show("请至少选择一位乘车人");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_TRAVELERS, selected));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reloads; backing out of the edit screen leaves the list as it is.
        if (requestCode == REQUEST_TRAVELER_EDIT && resultCode == RESULT_OK) {
            requestTravelers();
        }
    }

    @OnClick({R.id.ll_back, R.id.btn_add_train_traveler, R.id.btn_confirm_train_travelers})
    public void onClick(View view) {
        if (view.getId() == R.id.ll_back) finish();
        else if (view.getId() == R.id.btn_add_train_traveler) openTravelerEdit(null);
        else if (view.getId() == R.id.btn_confirm_train_travelers) confirmSelection();
    }

    /**
     * One traveler's choice kept across reloads: a document id and a ticket type, where 2 is child
     * and any other value is treated as adult.
     */
    private static class SelectionState {
        final String documentId;
        final int passengerType;

        SelectionState(String documentId, int passengerType) {
            this.documentId = documentId;
            this.passengerType = passengerType;
        }
    }

    /**
     * Binds travelers by position; each bind replaces the row's click listeners, which capture the
     * traveler bound at that moment.
     */
    private class TravelerAdapter extends RecyclerView.Adapter<TravelerHolder> {
        @Override
        public TravelerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TravelerHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_train_traveler_selector, parent, false));
        }

        @Override
        public void onBindViewHolder(TravelerHolder holder, int position) {
            TrainTravelerItem traveler = travelers.get(position);
            // The options block with the document and ticket rows is shown only for selected rows;
            // unselectable rows are dimmed and show their invalid reason instead of the document.
            boolean selected = traveler.isSelected();
            holder.check.setText(selected ? "✓" : "");
            holder.check.setBackgroundResource(selected ? R.drawable.bg_train_traveler_check_active : R.drawable.bg_train_traveler_check_normal);
            holder.name.setText(traveler.getNameDisplay());
            holder.mobile.setText(traveler.getMobileDisplay());
            holder.summary.setText(traveler.isSelectable() ? documentDisplay(traveler)
                    : TrainTicketParser.firstNotEmpty(traveler.getInvalidReason(), "暂无可用证件"));
            holder.summary.setTextColor(getResources().getColor(traveler.isSelectable() ? R.color.train_text_secondary : R.color.train_danger));
            holder.options.setVisibility(selected ? View.VISIBLE : View.GONE);
            holder.document.setText(documentDisplay(traveler) + "  ›");
            holder.ticket.setText(traveler.getPassengerType() == 2 ? "儿童票  ›" : "成人票  ›");
            holder.childTip.setVisibility(traveler.getPassengerType() == 2 ? View.VISIBLE : View.GONE);
            holder.main.setAlpha(traveler.isSelectable() ? 1f : 0.55f);

            holder.edit.setOnClickListener(v -> openTravelerEdit(traveler.getTravelerId()));
            holder.main.setOnClickListener(v -> {
                // A tap on an unselectable row only explains why it can't be chosen.
                if (!traveler.isSelectable()) {
                    ToastUtil.show(TrainTicketParser.firstNotEmpty(traveler.getInvalidReason(), "当前乘车人不可选择"));
                    return;
                }
                // The nine-traveler cap applies only to adding: with nine selected, a tap on a
                // selected row still deselects it.
                if (!traveler.isSelected() && selectedCount() >= 9) {
                    ToastUtil.show("一次最多选择9位乘车人");
                    return;
                }
                traveler.setSelected(!traveler.isSelected());
                captureCurrentSelections();
                // Uses the holder's current position because the bound position may be stale; when
                // it has none, the whole list is refreshed.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) notifyItemChanged(adapterPosition);
                else notifyDataSetChanged();
                updateConfirmButton();
            });
            holder.documentRow.setOnClickListener(v -> {
                // Taps on a holder that has no position are ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) chooseDocument(traveler, adapterPosition);
            });
            holder.ticketRow.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) choosePassengerType(traveler, adapterPosition);
            });
        }

        @Override
        public int getItemCount() {
            return travelers.size();
        }
    }

    private static class TravelerHolder extends RecyclerView.ViewHolder {
        final View main;
        final TextView check;
        final TextView name;
        final TextView mobile;
        final TextView summary;
        final LinearLayout options;
        final View documentRow;
        final TextView document;
        final View ticketRow;
        final TextView ticket;
        final TextView childTip;
        final TextView edit;

        TravelerHolder(View itemView) {
            super(itemView);
            main = itemView.findViewById(R.id.ll_train_traveler_selector_main);
            check = itemView.findViewById(R.id.tv_train_traveler_selector_check);
            name = itemView.findViewById(R.id.tv_train_traveler_selector_name);
            mobile = itemView.findViewById(R.id.tv_train_traveler_selector_mobile);
            summary = itemView.findViewById(R.id.tv_train_traveler_selector_summary);
            options = itemView.findViewById(R.id.ll_train_traveler_selector_options);
            documentRow = itemView.findViewById(R.id.row_train_traveler_selector_document);
            document = itemView.findViewById(R.id.tv_train_traveler_selector_document);
            ticketRow = itemView.findViewById(R.id.row_train_traveler_selector_ticket);
            ticket = itemView.findViewById(R.id.tv_train_traveler_selector_ticket);
            childTip = itemView.findViewById(R.id.tv_train_traveler_selector_child_tip);
            edit = itemView.findViewById(R.id.tv_train_traveler_selector_edit);
        }
    }
}
