/*
 * Base presenter for the OCR result screen. The constructor finds the two edit fields and the next
 * button by resource name, fills the fields from the idcard_info extra when it is present, and
 * gives the button a NextButtonListener over this presenter. submit shows a loading dialog and
 * sends the edited name and ID number, with the card's address, to updateIdInfo; dismissProgress
 * closes that dialog, and subclasses decide in confirm what follows.
 */
package com.tencent.authsdk.ocrresult;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.tencent.authsdk.IDCardInfo;
import com.tencent.authsdk.activity.IdcardOcrResultActivity;
import com.tencent.authsdk.camera.ApiRequests;
import com.tencent.authsdk.core.LoadingConfig;
import com.tencent.authsdk.util.DialogFactory;
import com.tencent.authsdk.util.ResourceIdResolver;

/**
 * Binds the OCR result screen: fills the name and ID number read from the card, lets the user
 * correct them and sends them on with the next button.
 */
public abstract class OcrResultPresenter {
    private static final String ENTRY_TYPE = "ocrresult";

    protected final IdcardOcrResultActivity activity;
    protected final EditText nameEdit;
    protected final EditText idcardEdit;
    private final IDCardInfo idCardInfo;
    private Dialog progressDialog;

    public OcrResultPresenter(IdcardOcrResultActivity activity) {
        this.activity = activity;
        nameEdit = activity.findViewById(ResourceIdResolver.getResourceId(activity, "id", "sdk_activity_idcard_result_name"));
        idcardEdit = activity.findViewById(ResourceIdResolver.getResourceId(activity, "id", "sdk_activity_idcard_result_idcard"));
        // Null when the screen started without card info; the fields then stay empty and submit
        // sends a null address.
        idCardInfo = activity.getIntent().getParcelableExtra("idcard_info");
        if (idCardInfo != null) {
            nameEdit.setText(idCardInfo.getName());
            idcardEdit.setText(idCardInfo.getIDcard());
        }
        activity.findViewById(ResourceIdResolver.getResourceId(activity, "id", "sdk_activity_idcard_result_btn_next"))
                .setOnClickListener(new NextButtonListener(this));
    }

    /**
     * A name and an 18-character ID number: 17 digits, then a digit or X.
     */
    boolean isInputValid() {
        // The name must be non-empty and the ID exactly 18 characters: 17 digits then X passes,
        // while a lowercase x or only 17 characters fails.
        return !TextUtils.isEmpty(nameEdit.getText())
                && idcardEdit.getText().toString().matches("[0-9]{17}[0-9X]");
    }

    void submit() {
        String loading = activity.getString(ResourceIdResolver.getResourceId(activity, "string", "sdk_loading_tips"));
        // Kept so dismissProgress can close it once the update answers.
        progressDialog = DialogFactory.createLoadingDialog(activity, new LoadingConfig(loading), false);
        String address = idCardInfo != null ? idCardInfo.getIDcard_address() : null;
        ApiRequests.updateIdInfo(nameEdit.getText().toString(), idcardEdit.getText().toString(), address,
                ENTRY_TYPE, new UpdateResultListener(this));
    }

    void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so a second call does nothing.
            progressDialog = null;
        }
    }

    protected abstract void confirm(boolean success);
}
