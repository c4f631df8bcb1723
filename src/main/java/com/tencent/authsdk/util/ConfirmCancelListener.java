/*
 * Forwards a dialog's cancel event to the DialogCallback's onCancel; createConfirmDialog registers
 * it as the confirm dialog's cancel listener.
 */
package com.tencent.authsdk.util;

import android.content.DialogInterface;

import com.tencent.authsdk.core.DialogCallback;

final class ConfirmCancelListener implements DialogInterface.OnCancelListener {
    final DialogCallback callback;

    ConfirmCancelListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        callback.onCancel();
    }
}
