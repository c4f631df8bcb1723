package com.tencent.authsdk.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the SDK's screens: tells its lifecycle callbacks when it starts, stops and finishes.
 */
public class AuthActivity extends Activity {
    /**
     * Callbacks are told in the order they were added, and a callback added twice is told twice.
     */
    private final List<ActivityLifecycleCallback> lifecycleCallbacks = new ArrayList<>();

    public void addLifecycleCallback(ActivityLifecycleCallback callback) {
        lifecycleCallbacks.add(callback);
    }

    public void removeLifecycleCallback(ActivityLifecycleCallback callback) {
        // Removes one occurrence; an unknown callback is ignored.
        lifecycleCallbacks.remove(callback);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after the platform's onStart, so callbacks see an already started screen.
        for (ActivityLifecycleCallback callback : new ArrayList<>(lifecycleCallbacks)) {
            callback.onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ActivityLifecycleCallback callback : new ArrayList<>(lifecycleCallbacks)) {
            callback.onStop(this);
        }
    }

    /**
     * Iterates over a copy: a callback may remove itself while it is told.
     */
    @Override
    public void finish() {
        super.finish();
        for (ActivityLifecycleCallback callback : new ArrayList<>(lifecycleCallbacks)) {
            callback.onFinish(this);
        }
    }
}
