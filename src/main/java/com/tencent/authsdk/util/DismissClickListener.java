/*
 * Click handler that only dismisses its dialog; createAgreementDialog attaches it to the agreement
 * view's button.
 */
package com.tencent.authsdk.util;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
