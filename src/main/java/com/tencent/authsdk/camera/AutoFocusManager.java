/*
 * Keeps a camera refocusing in a loop. Each finished autofocus cycle schedules an AutoFocusTask,
 * which waits and then calls startAutoFocus again, and this repeats until stopAutoFocus sets
 * stopped. Focusing runs only when the camera's focus mode at construction is auto or macro. Every
 * method that touches state is synchronized, because camera callbacks and the background task
 * reach the manager from different threads. The constructor starts the first cycle, so creating a
 * manager begins focusing at once.
 */
package com.tencent.authsdk.camera;

import android.hardware.Camera;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.RejectedExecutionException;

public class AutoFocusManager implements Camera.AutoFocusCallback {
    private static final Collection focusModes = new ArrayList(2);
    private final boolean autoFocusSupported;
    private final Camera camera;
    /**
     * This flag is true from a successful camera.autoFocus call until onAutoFocus arrives. It
     * stops a second request from overlapping a running cycle.
     */
    private boolean autoFocusing;
    private AsyncTask task;
    private boolean stopped;

    static {
        focusModes.add("auto");
        focusModes.add("macro");
    }

    public AutoFocusManager(Camera camera) {
        this.camera = camera;
        String currentFocusMode = camera.getParameters().getFocusMode();
        autoFocusSupported = focusModes.contains(currentFocusMode);
        startAutoFocus();
    }

    private synchronized void startAutoFocusTask() {
        // Schedules at most one pending task, and none after a stop.
        if (!stopped && task == null) {
            AutoFocusTask afTask = new AutoFocusTask(this);
            try {
                afTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // task is assigned only after the submission succeeds. A rejected submission
                // leaves it null, so a later call can try again.
                task = afTask;
            } catch (RejectedExecutionException ex) {
                ex.printStackTrace();
            }
        }
    }

    private synchronized void cancelAutoFocusTask() {
        if (task != null) {
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
            task = null;
        }
    }

    public synchronized void startAutoFocus() {
        if (autoFocusSupported) {
            // Clears task because this call is either the task's own callback or a fresh start,
            // which leaves room to schedule the next task.
            task = null;
            if (!stopped && !autoFocusing) {
                try {
                    camera.autoFocus(this);
                    autoFocusing = true;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    // If autoFocus throws, the retry goes through the delayed task instead of
                    // being repeated immediately.
                    startAutoFocusTask();
                }
            }
        }
    }

    public synchronized void stopAutoFocus() {
        // stopped is set first, so a task that is already sleeping finds it set and does not start
        // focusing again.
        stopped = true;
        if (autoFocusSupported) {
            cancelAutoFocusTask();
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The camera calls this when a focus cycle ends, whether it succeeded or not. It frees the way
     * for the next cycle, which starts after the task's delay.
     */
    @Override
    public synchronized void onAutoFocus(boolean success, Camera camera) {
        autoFocusing = false;
        startAutoFocusTask();
    }
}
