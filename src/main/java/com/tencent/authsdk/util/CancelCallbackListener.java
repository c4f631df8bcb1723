/*
 * Forwards a dialog's cancel event to the DialogCallback's onCancel; createButtonDialog registers
 * it as the button dialog's cancel listener.
 */
package com.tencent.authsdk.util;

import android.content.DialogInterface;

import com.tencent.authsdk.core.DialogCallback;

final class CancelCallbackListener implements DialogInterface.OnCancelListener {
    final DialogCallback callback;

    CancelCallbackListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        callback.onCancel();
    }
}
