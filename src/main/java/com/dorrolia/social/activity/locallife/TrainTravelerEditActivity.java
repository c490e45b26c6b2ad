/*
 * Creates or edits a saved train passenger. In edit mode it loads the passenger's name, mobile and
 * ID documents from the server, lists the documents with edit and delete actions, and shows one
 * inline form for adding or changing a document. Saving takes two steps: the passenger record is
 * created or updated first, and only after that succeeds is the form's document payload, held in
 * pendingDocumentPayload, posted with the returned traveler id. All replies arrive in onResponse
 * and are routed by request code, and the saving and detailLoaded flags block new actions while a
 * request is pending or before details exist. Each record carries a version that is sent back on
 * update or delete, and retcode 12207 opens a dialog that reloads the details.
 */
package com.dorrolia.social.activity.locallife;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrolia.social.R;
import com.dorrolia.social.common.BaseActivity;
import com.dorrolia.social.common.net.NetCallBack;
import com.dorrolia.social.logic.TrainTicketParser;
import com.dorrolia.social.util.ToastUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 常用乘车人编辑。
 */
public class TrainTravelerEditActivity extends BaseActivity implements NetCallBack {

    /**
     * Intent extra keys. An empty or absent traveler id opens the screen in create mode. The
     * travel date is forwarded to the detail request. The result id goes on the result Intent
     * after a save or a traveler delete.
     */
    public static final String EXTRA_TRAVELER_ID = "travelerId";
    public static final String EXTRA_TRAVEL_DATE = "travelDate";
    public static final String EXTRA_RESULT_TRAVELER_ID = "resultTravelerId";

    /**
     * The only card type code that parseDocuments keeps; documents with any other code are
     * dropped.
     */
    private static final int CARD_TYPE_ID_CARD = 1;

    /**
     * CARD_LABELS and CARD_VALUES are parallel arrays: spinner position i shows CARD_LABELS[i] and
     * maps to CARD_VALUES[i] through cardTypeAt, so both must keep the same length and order.
     */
    private static final String[] CARD_LABELS = {"居民身份证"};
    private static final int[] CARD_VALUES = {CARD_TYPE_ID_CARD};
    /**
     * Spinner index 0 is sent as sex 1 and index 1 as sex 2; showEditDocumentForm applies the
     * reverse mapping.
     */
    private static final String[] SEX_LABELS = {"男", "女"};

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_traveler_name)
    EditText etName;
    @BindView(R.id.et_traveler_mobile)
    EditText etMobile;
    @BindView(R.id.ll_traveler_documents)
    LinearLayout llDocuments;
    @BindView(R.id.tv_add_traveler_document)
    TextView tvAddDocument;
    @BindView(R.id.ll_traveler_document_form)
    LinearLayout llDocumentForm;
    @BindView(R.id.tv_traveler_document_form_title)
    TextView tvDocumentFormTitle;
    @BindView(R.id.sp_traveler_card_type)
    Spinner spCardType;
    @BindView(R.id.et_traveler_card_no)
    EditText etCardNo;
    @BindView(R.id.et_traveler_nationality)
    EditText etNationality;
    @BindView(R.id.ll_traveler_document_extra)
    LinearLayout llDocumentExtra;
    @BindView(R.id.et_traveler_birthday)
    EditText etBirthday;
    @BindView(R.id.et_traveler_card_valid_end)
    EditText etCardValidEnd;
    @BindView(R.id.sp_traveler_sex)
    Spinner spSex;
    @BindView(R.id.row_traveler_country_code)
    View rowCountryCode;
    @BindView(R.id.et_traveler_country_code)
    EditText etCountryCode;
    @BindView(R.id.tv_cancel_traveler_document)
    TextView tvCancelDocument;
    @BindView(R.id.btn_delete_train_traveler)
    TextView btnDeleteTraveler;
    @BindView(R.id.btn_save_train_traveler)
    TextView btnSave;

    /**
     * Documents parsed from the last detail reply; parseDocuments replaces the whole list and
     * renderDocuments draws it.
     */
    private final List<TravelerDocument> documents = new ArrayList<>();
    /**
     * False until details are loaded in edit mode, and set at once in create mode. While it is
     * false, saveTraveler and both delete confirmations do nothing.
     */
    private boolean detailLoaded;
    /**
     * Set while a save or delete request is pending; setSaving also disables the save button while
     * it is true.
     */
    private boolean saving;
    private String travelerId;
    private String travelDate;
    /**
     * Server version of the traveler record, sent with update and delete requests and refreshed
     * from each detail and save reply.
     */
    private int travelerVersion;
    /**
     * documentId, documentVersion and originalCardType describe the document open in the form; a
     * null documentId means the form adds a new document.
     */
    private String documentId;
    private int documentVersion;
    private int originalCardType;
    /**
     * Document fields built when save is pressed with the form open, otherwise null. They are
     * posted only after the traveler save reply arrives, with travelerId added at that point.
     */
    private HashMap pendingDocumentPayload;

    @Override
    protected int getContentView() {
        return R.layout.activity_train_traveler_edit;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title)
                .statusBarColor(R.color.train_theme)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .init();
        travelerId = getIntent().getStringExtra(EXTRA_TRAVELER_ID);
        travelDate = getIntent().getStringExtra(EXTRA_TRAVEL_DATE);
        tvTitle.setText(isEdit() ? "编辑乘车人" : "新增乘车人");
        bindSpinner(spCardType, CARD_LABELS);
        bindSpinner(spSex, SEX_LABELS);
        // Nationality is fixed to CN; the calls below make the field display-only, so it cannot be
        // typed into, focused or long-pressed.
        etNationality.setText("CN");
        etNationality.setKeyListener(null);
        etNationality.setFocusable(false);
        etNationality.setFocusableInTouchMode(false);
        etNationality.setCursorVisible(false);
        etNationality.setLongClickable(false);
        // Choosing a card type shows or hides the extra date and sex rows and the country-code row
        // to match that type.
        spCardType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                renderDocumentFields(cardTypeAt(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // In edit mode the form stays hidden until the user taps add or edit on a document;
        // requestDetail fills in everything else.
        if (isEdit()) {
            tvAddDocument.setVisibility(View.VISIBLE);
            btnDeleteTraveler.setVisibility(View.VISIBLE);
            llDocumentForm.setVisibility(View.GONE);
            requestDetail();
        } else {
            // A new traveler has nothing to load, so actions are enabled at once and the form
            // opens without a cancel link, because saveTraveler requires a document.
            detailLoaded = true;
            tvAddDocument.setVisibility(View.GONE);
            btnDeleteTraveler.setVisibility(View.GONE);
            showNewDocumentForm(false);
        }
    }

    private boolean isEdit() {
        return !TextUtils.isEmpty(travelerId);
    }

    private void bindSpinner(Spinner spinner, String[] labels) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Loads the traveler's details; the reply returns to onResponse with request code 1373. An
     * absent travel date is sent as an empty string rather than left out.
     */
    private void requestDetail() {
        showProgress("资料加载中");
        HashMap post = new HashMap();
        post.put("travelerId", travelerId);
        post.put("scene", "TRAIN");
        post.put("travelDate", TextUtils.isEmpty(travelDate) ? "" : travelDate);
        postJson(post, "https://api.travel-app.example/uc/v1/localLife/traveler/detail", 1373, this);
    }

    @Override
    public void onResponse(boolean ok, int requestCode, String string) {
        hideProgress();
        if (requestCode == 1373) {
            handleDetail(ok, string);
        } else if (requestCode == 1374
                || requestCode == 1375) {
            handleTravelerSaved(ok, requestCode, string);
        } else if (requestCode == 1376) {
            handleDocumentSaved(ok, string);
        } else if (requestCode == 1378) {
            handleDocumentDeleted(ok, string);
        } else if (requestCode == 1377) {
            handleTravelerDeleted(ok, string);
        }
    }

    @Override
    public void tokenTimeOut(int requestCode) {
        hideProgress();
        setSaving(false, "保存");
    }

    /**
     * Closes the screen on a failed call, an unsuccessful body, missing data, or a travelerId
     * different from the one requested. Otherwise it fills in name, mobile and version, rebuilds
     * the document list and hides the form, so a reload after a delete or conflict also discards a
     * half-filled form.
     */
    private void handleDetail(boolean ok, String string) {
        JsonObject root = TrainTicketParser.rootObject(string);
        if (!ok || !TrainTicketParser.isSuccess(root)) {
            ToastUtil.show(TrainTicketParser.responseMessage(root, "乘车人详情加载失败"));
            finish();
            return;
        }
        JsonObject data = TrainTicketParser.dataObject(root);
        if (data == null
                || !TextUtils.equals(travelerId, TrainTicketParser.getString(data, "travelerId"))) {
            ToastUtil.show("乘车人详情加载失败");
            finish();
            return;
        }
        travelerVersion = TrainTicketParser.getInt(data, "version", 0);
        etName.setText(TrainTicketParser.getString(data, "name"));
        etMobile.setText(TrainTicketParser.getString(data, "mobile"));
        parseDocuments(TrainTicketParser.getArray(data, "documents"));
        llDocumentForm.setVisibility(View.GONE);
        renderDocuments();
        detailLoaded = true;
    }

    /**
     * Skips entries that are not objects, have no documentId, or whose cardType (1 when absent) is
     * not CARD_TYPE_ID_CARD. Example: [{documentId:"a",cardType:2},{documentId:"b"}] keeps only
     * "b", as type 1.
     */
    private void parseDocuments(JsonArray array) {
        documents.clear();
        if (array == null) {
            return;
        }
        for (JsonElement element : array) {
            if (element == null || !element.isJsonObject()) {
                continue;
            }
            JsonObject object = element.getAsJsonObject();
            TravelerDocument document = new TravelerDocument();
            document.documentId = TrainTicketParser.getString(object, "documentId");
            if (TextUtils.isEmpty(document.documentId)) {
                continue;
            }
            document.cardType = TrainTicketParser.getInt(object, "cardType", CARD_TYPE_ID_CARD);
            if (document.cardType != CARD_TYPE_ID_CARD) {
                continue;
            }
            document.cardTypeName = TrainTicketParser.firstNotEmpty(
                    TrainTicketParser.getString(object, "cardTypeName"), "有效证件");
            document.cardNoMask = TrainTicketParser.getString(object, "cardNoMask");
            document.nationality = "CN";
            document.birthday = TrainTicketParser.getString(object, "birthday");
            document.cardValidEndDate = TrainTicketParser.getString(object, "cardValidEndDate");
            // Sex defaults to 1 and selectable to false, so a document without the flag is listed
            // with its invalid label showing.
            document.sex = TrainTicketParser.getInt(object, "sex", 1);
            document.countryCode = TrainTicketParser.getString(object, "countryCode");
            document.selectable = TrainTicketParser.getBoolean(object, "selectable", false);
            document.invalidReason = TrainTicketParser.getString(object, "invalidReason");
            document.version = TrainTicketParser.getInt(object, "version", 0);
            documents.add(document);
        }
    }

    /**
     * Clears llDocuments before inflating one row per document, so repeated calls never duplicate
     * rows. The invalid label shows only for documents that are not selectable, with the server's
     * reason or a default text. Each row's edit and delete listeners capture that row's own
     * document.
     */
    private void renderDocuments() {
        llDocuments.removeAllViews();
        for (final TravelerDocument document : documents) {
            View item = LayoutInflater.from(this).inflate(R.layout.item_train_traveler_document,
                    llDocuments, false);
            TextView tvType = item.findViewById(R.id.tv_train_document_type);
            TextView tvNumber = item.findViewById(R.id.tv_train_document_number);
            TextView tvInvalid = item.findViewById(R.id.tv_train_document_invalid);
            TextView tvEdit = item.findViewById(R.id.tv_edit_train_document);
            TextView tvDelete = item.findViewById(R.id.tv_delete_train_document);
            tvType.setText(document.cardTypeName);
            tvNumber.setText(document.cardNoMask);
            tvInvalid.setVisibility(document.selectable ? View.GONE : View.VISIBLE);
            tvInvalid.setText(TrainTicketParser.firstNotEmpty(
                    document.invalidReason, "当前证件不可用于火车票"));
            tvEdit.setOnClickListener(v -> showEditDocumentForm(document));
            tvDelete.setOnClickListener(v -> confirmDeleteDocument(document));
            llDocuments.addView(item);
        }
    }

    /**
     * Resets the form for a new document. Clearing documentId makes buildDocumentPayload require a
     * card number and leave out documentId and version. cancelable is false in create mode, where
     * this form is the only way to supply the first document.
     */
    private void showNewDocumentForm(boolean cancelable) {
        documentId = null;
        documentVersion = 0;
        originalCardType = 0;
        tvDocumentFormTitle.setText("添加证件");
        tvCancelDocument.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        spCardType.setSelection(0);
        etCardNo.setText("");
        etCardNo.setHint("请输入居民身份证号码");
        etNationality.setText("CN");
        etBirthday.setText("");
        etCardValidEnd.setText("");
        spSex.setSelection(0);
        etCountryCode.setText("");
        llDocumentForm.setVisibility(View.VISIBLE);
    }

    /**
     * Loads a listed document into the form. The card number field is left empty with the mask in
     * its hint. If it stays empty, buildDocumentPayload omits cardNo, unless the card type was
     * changed.
     */
    private void showEditDocumentForm(TravelerDocument document) {
        documentId = document.documentId;
        documentVersion = document.version;
        originalCardType = document.cardType;
        tvDocumentFormTitle.setText("编辑证件");
        tvCancelDocument.setVisibility(View.VISIBLE);
        spCardType.setSelection(cardTypeIndex(document.cardType));
        etCardNo.setText("");
        etCardNo.setHint(TextUtils.isEmpty(document.cardNoMask)
                ? "不修改请留空" : document.cardNoMask + "，不修改请留空");
        etNationality.setText("CN");
        etBirthday.setText(document.birthday);
        etCardValidEnd.setText(document.cardValidEndDate);
        // Stored sex 2 selects spinner index 1; any other value selects index 0.
        spSex.setSelection(document.sex == 2 ? 1 : 0);
        etCountryCode.setText(document.countryCode);
        llDocumentForm.setVisibility(View.VISIBLE);
    }

    /**
     * Changes only view visibility and keeps field contents; buildDocumentPayload applies the same
     * needsExtra and needsCountry rules to the selected type.
     */
    private void renderDocumentFields(int cardType) {
        boolean extra = needsExtra(cardType);
        llDocumentExtra.setVisibility(extra ? View.VISIBLE : View.GONE);
        rowCountryCode.setVisibility(needsCountry(cardType) ? View.VISIBLE : View.GONE);
    }

    /**
     * Validates, then posts only the traveler record; handleTravelerSaved sends the document
     * afterwards. Checks run in order: a name; a mobile of 1, then a digit 3 to 9, then nine more
     * digits; at least one document listed or open in the form; and a valid payload if the form is
     * open.
     */
    private void saveTraveler() {
        if (saving || !detailLoaded) {
            return;
        }
        String name = text(etName);
        String mobile = text(etMobile);
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入乘车人姓名");
            return;
        }
        if (!mobile.matches("^1[3-9]\\d{9}$")) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        // With the form hidden, the list must already hold a document.
        if (llDocumentForm.getVisibility() != View.VISIBLE && documents.isEmpty()) {
            ToastUtil.show("请至少添加一张证件");
            return;
        }
        // On invalid input buildDocumentPayload shows its own toast and returns null, which stops
        // the save here before any request is sent.
        pendingDocumentPayload = llDocumentForm.getVisibility() == View.VISIBLE
                ? buildDocumentPayload() : null;
        if (llDocumentForm.getVisibility() == View.VISIBLE && pendingDocumentPayload == null) {
            return;
        }
        HashMap post = new HashMap();
        post.put("name", name);
        post.put("mobile", mobile);
        int requestCode;
        String url;
        // Update sends travelerId and the current version. Create sends only name and mobile and
        // reads the new id from the reply.
        if (isEdit()) {
            post.put("travelerId", travelerId);
            post.put("version", travelerVersion);
            requestCode = 1375;
            url = "https://api.travel-app.example/uc/v1/localLife/traveler/update";
        } else {
            requestCode = 1374;
            url = "https://api.travel-app.example/uc/v1/localLife/traveler/create";
        }
        // Blocks repeated taps until a handler or tokenTimeOut clears the flag.
        setSaving(true, "保存中...");
        showProgress("保存中");
        postJson(post, url, requestCode, this);
    }

    /**
     * Reads the form into a document map, or shows a toast and returns null. The card number may
     * be blank only when editing an existing document without changing its type; cardNo is then
     * left out of the map.
     */
    private HashMap buildDocumentPayload() {
        // cardTypeAt clamps the position, so an unselected spinner at position -1 still yields the
        // first card type.
        int cardType = cardTypeAt(spCardType.getSelectedItemPosition());
        String cardNo = text(etCardNo);
        boolean changedType = !TextUtils.isEmpty(documentId)
                && originalCardType != cardType;
        // a new document or a changed card type needs the card number typed in again
        if ((TextUtils.isEmpty(documentId) || changedType) && TextUtils.isEmpty(cardNo)) {
            ToastUtil.show(changedType ? "更换证件类型后请重新输入证件号码" : "请输入居民身份证号码");
            return null;
        }
        String birthday = text(etBirthday);
        String validEnd = text(etCardValidEnd);
        // validDate checks only the four-two-two digit pattern with dashes.
        if (needsExtra(cardType) && (!validDate(birthday) || !validDate(validEnd))) {
            ToastUtil.show("请填写正确的出生日期和证件有效期");
            return null;
        }
        String countryCode = text(etCountryCode);
        if (needsCountry(cardType) && TextUtils.isEmpty(countryCode)) {
            ToastUtil.show("请输入国家/地区代码");
            return null;
        }
        HashMap document = new HashMap();
        document.put("cardType", cardType);
        document.put("nationality", "CN");
        if (!TextUtils.isEmpty(cardNo)) {
            document.put("cardNo", cardNo);
        }
        // Only an edit sends documentId and version; a new document carries neither.
        if (!TextUtils.isEmpty(documentId)) {
            document.put("documentId", documentId);
            document.put("version", documentVersion);
        }
        if (needsExtra(cardType)) {
            document.put("birthday", birthday);
            document.put("cardValidEndDate", validEnd);
            // Spinner index 1 is sent as 2, and any other index as 1.
            document.put("sex", spSex.getSelectedItemPosition() == 1 ? 2 : 1);
        }
        if (needsCountry(cardType)) {
            document.put("countryCode", countryCode);
        }
        return document;
    }

    /**
     * First save step succeeded. A create reply must carry the new id. The screen then switches to
     * edit mode (title, add and delete controls), so a later save updates instead of creating
     * again. An update reply keeps the old version if none is returned. Then it either finishes or
     * posts the pending document with the traveler id attached.
     */
    private void handleTravelerSaved(boolean ok, int requestCode, String string) {
        JsonObject root = TrainTicketParser.rootObject(string);
        if (!ok || !TrainTicketParser.isSuccess(root)) {
            handleSaveFailure(root, "乘车人保存失败");
            return;
        }
        JsonObject data = TrainTicketParser.dataObject(root);
        if (requestCode == 1374) {
            travelerId = TrainTicketParser.getString(data, "travelerId");
            // Without an id the document cannot be attached, so the save stops here with a toast.
            if (TextUtils.isEmpty(travelerId)) {
                finishSaving("乘车人保存失败");
                return;
            }
            travelerVersion = TrainTicketParser.getInt(data, "version", 0);
            tvTitle.setText("编辑乘车人");
            tvAddDocument.setVisibility(View.VISIBLE);
            btnDeleteTraveler.setVisibility(View.VISIBLE);
        } else {
            travelerVersion = TrainTicketParser.getInt(
                    data, "version", travelerVersion);
        }
        if (pendingDocumentPayload == null) {
            finishSuccess();
            return;
        }
        pendingDocumentPayload.put("travelerId", travelerId);
        showProgress("证件保存中");
        postJson(pendingDocumentPayload, "https://api.travel-app.example/uc/v1/localLife/traveler/document/save",
                1376, this);
    }

    /**
     * Second save step. A returned travelerId replaces the stored one so the result Intent carries
     * it; if none is returned, the current id is kept.
     */
    private void handleDocumentSaved(boolean ok, String string) {
        JsonObject root = TrainTicketParser.rootObject(string);
        if (!ok || !TrainTicketParser.isSuccess(root)) {
            handleSaveFailure(root, "证件保存失败");
            return;
        }
        String responseId = TrainTicketParser.getString(
                TrainTicketParser.dataObject(root), "travelerId");
        if (!TextUtils.isEmpty(responseId)) {
            travelerId = responseId;
        }
        finishSuccess();
    }

    /**
     * Returns RESULT_OK with the traveler id to the caller and closes the screen.
     */
    private void finishSuccess() {
        setSaving(false, "保存");
        ToastUtil.show("保存成功");
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_TRAVELER_ID, travelerId));
        finish();
    }

    /**
     * Clears the saving state first so the user can retry, then shows the conflict dialog for
     * retcode 12207 or a toast message for anything else.
     */
    private void handleSaveFailure(JsonObject root, String fallback) {
        setSaving(false, "保存");
        if (TrainTicketParser.getInt(root, "retcode", 0) == 12207) {
            showVersionConflict();
            return;
        }
        ToastUtil.show(travelerErrorMessage(root, fallback));
    }

    /**
     * Used when a save reply is successful but has no traveler id; unlike handleSaveFailure it
     * never opens the conflict dialog.
     */
    private void finishSaving(String message) {
        setSaving(false, "保存");
        ToastUtil.show(message);
    }

    /**
     * Nothing is sent until the positive button is tapped. The document's own version goes with
     * the request.
     */
    private void confirmDeleteDocument(final TravelerDocument document) {
        if (saving || !detailLoaded || document == null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("删除证件")
                .setMessage("确定删除这张" + document.cardTypeName + "吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> {
                    HashMap post = new HashMap();
                    post.put("travelerId", travelerId);
                    post.put("documentId", document.documentId);
                    post.put("version", document.version);
                    setSaving(true, "处理中...");
                    showProgress("删除中");
                    postJson(post, "https://api.travel-app.example/uc/v1/localLife/traveler/document/delete",
                            1378, this);
                })
                .show();
    }

    /**
     * On success the list is reloaded from the server rather than removing the row locally, which
     * also refreshes every version. The form is hidden because it may have held the deleted
     * document.
     */
    private void handleDocumentDeleted(boolean ok, String string) {
        JsonObject root = TrainTicketParser.rootObject(string);
        if (!ok || !TrainTicketParser.isSuccess(root)) {
            setSaving(false, "保存");
            if (TrainTicketParser.getInt(root, "retcode", 0) == 12207) {
                showVersionConflict();
                return;
            }
            ToastUtil.show(travelerErrorMessage(root, "证件删除失败"));
            return;
        }
        setSaving(false, "保存");
        ToastUtil.show("证件已删除");
        llDocumentForm.setVisibility(View.GONE);
        requestDetail();
    }

    /**
     * Needs an existing traveler id; the traveler's version goes with the delete request.
     */
    private void confirmDeleteTraveler() {
        if (saving || !detailLoaded || TextUtils.isEmpty(travelerId)) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("删除乘车人")
                .setMessage("删除后不会影响已经创建的火车票订单，确定继续吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> {
                    HashMap post = new HashMap();
                    post.put("travelerId", travelerId);
                    post.put("version", travelerVersion);
                    setSaving(true, "处理中...");
                    showProgress("删除中");
                    postJson(post, "https://api.travel-app.example/uc/v1/localLife/traveler/delete",
                            1377, this);
                })
                .show();
    }

    /**
     * On success it returns RESULT_OK with the deleted traveler's id and closes the screen; saving
     * stays set because the activity is finishing.
     */
    private void handleTravelerDeleted(boolean ok, String string) {
        JsonObject root = TrainTicketParser.rootObject(string);
        if (!ok || !TrainTicketParser.isSuccess(root)) {
            setSaving(false, "保存");
            if (TrainTicketParser.getInt(root, "retcode", 0) == 12207) {
                showVersionConflict();
                return;
            }
            ToastUtil.show(travelerErrorMessage(root, "乘车人删除失败"));
            return;
        }
        ToastUtil.show("乘车人已删除");
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_TRAVELER_ID, travelerId));
        finish();
    }

    /**
     * The dialog cannot be cancelled, so the refresh button is the only way out. It calls
     * requestDetail, and handleDetail then replaces the form state and all versions.
     */
    private void showVersionConflict() {
        new AlertDialog.Builder(this)
                .setTitle("资料已发生变化")
                .setMessage("其他页面刚刚修改过这份资料，请刷新后重新确认。")
                .setCancelable(false)
                .setPositiveButton("刷新", (dialog, which) -> requestDetail())
                .show();
    }

    /**
     * Retcode 12209 gets a fixed message; any other code uses the server's message or the
     * fallback.
     */
    private String travelerErrorMessage(JsonObject root, String fallback) {
        int retcode = TrainTicketParser.getInt(root, "retcode", 0);
        if (retcode == 12209) {
            return "乘车人资料校验失败，请稍后重试";
        }
        return TrainTicketParser.responseMessage(root, fallback);
    }

    /**
     * The label replaces the save button text; every path that clears the flag passes the default
     * save label.
     */
    private void setSaving(boolean saving, String label) {
        this.saving = saving;
        btnSave.setEnabled(!saving);
        btnSave.setText(label);
    }

    /**
     * Trimmed, so input of only spaces counts as empty in every check.
     */
    private String text(EditText editText) {
        return String.valueOf(editText.getText()).trim();
    }

    /**
     * Null-safe, and checks the shape only, so 9999-99-99 passes.
     */
    private boolean validDate(String value) {
        return value != null && value.matches("^\\d{4}-\\d{2}-\\d{2}$");
    }

    /**
     * Card types that need birthday, validity end date and sex; needsCountry lists the types that
     * also need a country code.
     */
    private boolean needsExtra(int cardType) {
        return cardType == 2 || cardType == 3 || cardType == 4 || cardType == 8;
    }

    private boolean needsCountry(int cardType) {
        return cardType == 2 || cardType == 8;
    }

    /**
     * Clamps the position into the array: -1 maps to index 0, and a position past the end maps to
     * the last entry.
     */
    private int cardTypeAt(int position) {
        return CARD_VALUES[Math.max(0, Math.min(position, CARD_VALUES.length - 1))];
    }

    /**
     * Unknown types fall back to index 0, the first spinner entry.
     */
    private int cardTypeIndex(int cardType) {
        for (int i = 0; i < CARD_VALUES.length; i++) {
            if (CARD_VALUES[i] == cardType) {
                return i;
            }
        }
        return 0;
    }

    @OnClick({R.id.ll_back, R.id.tv_add_traveler_document, R.id.tv_cancel_traveler_document,
            R.id.btn_delete_train_traveler, R.id.btn_save_train_traveler})
    public void onClick(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        } else if (view.getId() == R.id.tv_add_traveler_document) {
            showNewDocumentForm(true);
        } else if (view.getId() == R.id.tv_cancel_traveler_document) {
            // With the form hidden, saveTraveler sends no document; entered values stay in the
            // fields until the form is reset or refilled.
            llDocumentForm.setVisibility(View.GONE);
        } else if (view.getId() == R.id.btn_delete_train_traveler) {
            confirmDeleteTraveler();
        } else if (view.getId() == R.id.btn_save_train_traveler) {
            saveTraveler();
        }
    }

    /**
     * Per-document state from the detail reply; version is sent back when the document is edited
     * or deleted.
     */
    private static class TravelerDocument {
        String documentId;
        int cardType;
        String cardTypeName;
        String cardNoMask;
        String nationality;
        String birthday;
        String cardValidEndDate;
        int sex;
        String countryCode;
        boolean selectable;
        String invalidReason;
        int version;
    }
}
