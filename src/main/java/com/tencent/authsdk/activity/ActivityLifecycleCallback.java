package com.tencent.authsdk.activity;

/**
 * Follows an AuthActivity's start, stop and finish.
 */
public abstract class ActivityLifecycleCallback {
    public abstract void onStart(AuthActivity activity);

    public abstract void onStop(AuthActivity activity);

    /**
     * Called after finish() has started closing the screen.
     */
    public abstract void onFinish(AuthActivity activity);
}
