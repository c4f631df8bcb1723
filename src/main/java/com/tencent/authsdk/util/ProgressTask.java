/*
 * Runs a task on a background thread while keeping a progress dialog tied to an AuthActivity's
 * lifecycle. The constructor registers this object as a lifecycle callback, so the dialog hides on
 * stop and shows again on start. When the task ends, even by throwing, DismissRunnable is posted
 * to the handler. If the activity finishes first, the dismissal runs at once and the pending post
 * is removed.
 */
package com.tencent.authsdk.util;

import android.app.ProgressDialog;
import android.os.Handler;

import com.tencent.authsdk.activity.ActivityLifecycleCallback;
import com.tencent.authsdk.activity.AuthActivity;

class ProgressTask extends ActivityLifecycleCallback implements Runnable {
    final AuthActivity activity;
    final ProgressDialog progressDialog;
    private final Runnable task;
    private final Runnable dismissRunnable = new DismissRunnable(this);
    private final Handler handler;

    public ProgressTask(AuthActivity activity, Runnable task, ProgressDialog progressDialog, Handler handler) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.task = task;
        this.activity.addLifecycleCallback(this);
        this.handler = handler;
    }

    @Override
    public void onFinish(AuthActivity activity) {
        this.dismissRunnable.run();
        this.handler.removeCallbacks(this.dismissRunnable);
    }

    @Override
    public void onStart(AuthActivity activity) {
        this.progressDialog.show();
    }

    @Override
    public void onStop(AuthActivity activity) {
        this.progressDialog.hide();
    }

    @Override
    public void run() {
        try {
            this.task.run();
        } finally {
            this.handler.post(this.dismissRunnable);
        }

    }
}
