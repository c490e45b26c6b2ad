/*
 * Binds the traveler edit form: name and mobile inputs, a documents list, and a document form with
 * card type and sex spinners, card number, nationality, birthday, validity end, country code and
 * an extra-fields section. Five views forward taps to the activity's onClick(View): add document,
 * cancel document, delete traveler, save traveler and the back row. All binding is done in the
 * constructor, and unbind() nulls the nineteen activity fields and removes the five listeners,
 * with only the first call succeeding.
 */
package com.dorrolia.social.activity.locallife;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrolia.social.R;

public class TrainTravelerEditActivity_ViewBinding implements Unbinder {
    private TrainTravelerEditActivity target;
    /**
     * These are holders for the five clickable views, kept so unbind() can detach their listeners;
     * viewBack has no matching activity field.
     */
    private View viewAddDocument;
    private View viewCancelDocument;
    private View viewDeleteTraveler;
    private View viewSaveTraveler;
    private View viewBack;

    public TrainTravelerEditActivity_ViewBinding(TrainTravelerEditActivity target) {
        // Looks views up from the window's decor view, which contains them only after
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    public TrainTravelerEditActivity_ViewBinding(final TrainTravelerEditActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_traveler_name, "field 'etName'", EditText.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_traveler_mobile, "field 'etMobile'", EditText.class);
        // The add-document link is found as a plain View first, so one instance serves as both the
        // typed field and the click source.
        View tvAddView = Utils.findRequiredView(source, R.id.tv_add_traveler_document, "field 'tvAddDocument' and method 'onClick'");
        target.tvAddDocument = Utils.castView(tvAddView, R.id.tv_add_traveler_document, "field 'tvAddDocument'", TextView.class);
        viewAddDocument = tvAddView;
        // Debouncing drops a tap that arrives before clicks are re-enabled on the main thread, so
        // a fast double tap on add or save calls onClick once.
        tvAddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llDocuments = Utils.findRequiredViewAsType(source, R.id.ll_traveler_documents, "field 'llDocuments'", LinearLayout.class);
        target.llDocumentForm = Utils.findRequiredViewAsType(source, R.id.ll_traveler_document_form, "field 'llDocumentForm'", LinearLayout.class);
        target.tvDocumentFormTitle = Utils.findRequiredViewAsType(source, R.id.tv_traveler_document_form_title, "field 'tvDocumentFormTitle'", TextView.class);
        View tvCancelView = Utils.findRequiredView(source, R.id.tv_cancel_traveler_document, "field 'tvCancelDocument' and method 'onClick'");
        target.tvCancelDocument = Utils.castView(tvCancelView, R.id.tv_cancel_traveler_document, "field 'tvCancelDocument'", TextView.class);
        viewCancelDocument = tvCancelView;
        tvCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Spinners are bound like the text inputs: a wrong view type behind this id throws
        // IllegalStateException at bind time, not a ClassCastException later.
        target.spCardType = Utils.findRequiredViewAsType(source, R.id.sp_traveler_card_type, "field 'spCardType'", Spinner.class);
        target.etCardNo = Utils.findRequiredViewAsType(source, R.id.et_traveler_card_no, "field 'etCardNo'", EditText.class);
        target.etNationality = Utils.findRequiredViewAsType(source, R.id.et_traveler_nationality, "field 'etNationality'", EditText.class);
        target.llDocumentExtra = Utils.findRequiredViewAsType(source, R.id.ll_traveler_document_extra, "field 'llDocumentExtra'", LinearLayout.class);
        target.etBirthday = Utils.findRequiredViewAsType(source, R.id.et_traveler_birthday, "field 'etBirthday'", EditText.class);
        target.etCardValidEnd = Utils.findRequiredViewAsType(source, R.id.et_traveler_card_valid_end, "field 'etCardValidEnd'", EditText.class);
        target.spSex = Utils.findRequiredViewAsType(source, R.id.sp_traveler_sex, "field 'spSex'", Spinner.class);
        target.etCountryCode = Utils.findRequiredViewAsType(source, R.id.et_traveler_country_code, "field 'etCountryCode'", EditText.class);
        // This row is bound without a cast, so the layout may use any view type for it, but the id
        // must exist.
        target.rowCountryCode = Utils.findRequiredView(source, R.id.row_traveler_country_code, "field 'rowCountryCode'");
        // Delete and save share onClick(View) with the other buttons, so the activity tells them
        // apart by the clicked view.
        View btnDeleteView = Utils.findRequiredView(source, R.id.btn_delete_train_traveler, "field 'btnDeleteTraveler' and method 'onClick'");
        target.btnDeleteTraveler = Utils.castView(btnDeleteView, R.id.btn_delete_train_traveler, "field 'btnDeleteTraveler'", TextView.class);
        viewDeleteTraveler = btnDeleteView;
        btnDeleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View btnSaveView = Utils.findRequiredView(source, R.id.btn_save_train_traveler, "field 'btnSave' and method 'onClick'");
        target.btnSave = Utils.castView(btnSaveView, R.id.btn_save_train_traveler, "field 'btnSave'", TextView.class);
        viewSaveTraveler = btnSaveView;
        btnSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewBack = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TrainTravelerEditActivity target = this.target;
        // Only the first call passes this check; target is nulled right after, so a repeated
        // unbind() throws instead of reaching the already-null holders.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any access to these fields sees null rather than a view from the released
        // layout.
        target.tvTitle = null;
        target.etName = null;
        target.etMobile = null;
        target.tvAddDocument = null;
        target.llDocuments = null;
        target.llDocumentForm = null;
        target.tvDocumentFormTitle = null;
        target.tvCancelDocument = null;
        target.spCardType = null;
        target.etCardNo = null;
        target.etNationality = null;
        target.llDocumentExtra = null;
        target.etBirthday = null;
        target.etCardValidEnd = null;
        target.spSex = null;
        target.etCountryCode = null;
        target.rowCountryCode = null;
        target.btnDeleteTraveler = null;
        target.btnSave = null;

        // Each anonymous listener captured target, so detaching all five is what stops the form's
        // views from holding the activity.
        viewAddDocument.setOnClickListener(null);
        viewAddDocument = null;
        viewCancelDocument.setOnClickListener(null);
        viewCancelDocument = null;
        viewDeleteTraveler.setOnClickListener(null);
        viewDeleteTraveler = null;
        viewSaveTraveler.setOnClickListener(null);
        viewSaveTraveler = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
