package com.tencent.authsdk.camera;

import android.os.AsyncTask;

/**
 * Waits two seconds off the main thread, then asks the manager to focus again.
 */
final class AutoFocusTask extends AsyncTask {
    final AutoFocusManager manager;

    AutoFocusTask(AutoFocusManager afm) {
        super();
        manager = afm;
    }

    protected Object doInBackground(final Object[] paramArrayOfObject) {
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        manager.startAutoFocus();
        return null;
    }
}
