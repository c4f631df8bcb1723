/*
 * Waits two seconds on a pool thread and then asks the manager to focus again. An interrupt from
 * cancel(true) cuts the wait short, and the manager's stopped flag decides whether focusing
 * resumes.
 */
package com.tencent.authsdk.camera;

import android.os.AsyncTask;

final class AutoFocusTask extends AsyncTask {
    final AutoFocusManager manager;

    AutoFocusTask(AutoFocusManager manager) {
        this.manager = manager;
    }

    protected Object doInBackground(final Object[] params) {
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        manager.startAutoFocus();
        return null;
    }
}
