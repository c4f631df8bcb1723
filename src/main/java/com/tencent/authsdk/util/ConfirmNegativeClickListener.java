/*
 * Handles the confirm dialog's negative button by calling the callback's onNegative and then
 * dismissing the dialog. With a null callback the click does nothing and the dialog stays open.
 */
package com.tencent.authsdk.util;

import android.app.Dialog;
import android.view.View;

import com.tencent.authsdk.core.DialogCallback;

final class ConfirmNegativeClickListener implements View.OnClickListener {
    final DialogCallback callback;
    final Dialog dialog;

    ConfirmNegativeClickListener(DialogCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (callback!=null){
            callback.onNegative();
            dialog.dismiss();
        }
    }
}
