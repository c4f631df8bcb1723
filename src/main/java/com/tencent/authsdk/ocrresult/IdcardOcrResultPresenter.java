/*
 * Confirms an ID-card OCR result page: confirm reports the outcome to the identity callback held
 * in SdkConfig and then finishes the page. The reported intent carries the configured token and
 * the success flag. When the launching intent had extras, it also carries an IDCardInfo that keeps
 * authority, address and validity from the parcelled original but takes the ID number and name
 * from the two edit fields, so the user's edits are what gets reported.
 */
package com.tencent.authsdk.ocrresult;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.authsdk.IDCardInfo;
import com.tencent.authsdk.activity.IdcardOcrResultActivity;
import com.tencent.authsdk.config.SdkConfig;
import com.tencent.authsdk.callback.IdentityCallback;

public class IdcardOcrResultPresenter extends OcrResultPresenter {
    public IdcardOcrResultPresenter(IdcardOcrResultActivity idcardActivity) {
        super(idcardActivity);
    }

    @Override
    protected void confirm(boolean success) {
        // The result is sent before finishPage. With no callback registered, only the page closes.
        sendIdentityResult(success);
        this.activity.finishPage();
    }

    private void sendIdentityResult(boolean success) {
        IdentityCallback identityCallback = SdkConfig.getIdentityCallback();
        if (identityCallback != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("extra_token", SdkConfig.getToken());
            resultIntent.putExtra("extra_identity_status", success);

            Bundle extras = this.activity.getIntent().getExtras();
            if (extras != null) {
                IDCardInfo originInfo = extras.getParcelable("idcard_info");
                resultIntent.putExtra("extra_idcard_info", new IDCardInfo.Builder()
                        .authority(originInfo.getAuthority())
                        .IDcard(this.idcardEdit.getText().toString())
                        .IDcard_address(originInfo.getIDcard_address())
                        .name(this.nameEdit.getText().toString())
                        .valid_date(originInfo.getValid_date())
                        .build());
            }
            identityCallback.onIdentityResult(resultIntent);
        }
    }
}
