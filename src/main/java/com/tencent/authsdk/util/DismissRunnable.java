/*
 * Ends a ProgressTask: unregisters it from the activity's lifecycle callbacks, then dismisses the
 * progress dialog only while the dialog still has a window.
 */
package com.tencent.authsdk.util;

class DismissRunnable implements Runnable {
    final ProgressTask owner;

    DismissRunnable(ProgressTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.removeLifecycleCallback(this.owner);
        if(this.owner.progressDialog.getWindow() != null) {
            this.owner.progressDialog.dismiss();
        }

    }
}
