/*
 * Cancel handler that dismisses the same dialog it is registered on; createAgreementDialog uses it
 * when cancelling is allowed.
 */
package com.tencent.authsdk.util;

import android.app.Dialog;
import android.content.DialogInterface;

final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    final Dialog dialog;

    DismissOnCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.dialog.dismiss();
    }
}
