/*
 * Ties the controller to its surface's lifecycle. surfaceCreated marks the surface ready and at
 * once runs INIT then OPEN_CAMERA, the same steps as start. surfaceDestroyed only clears the flag,
 * so a later start does nothing until the next surfaceCreated.
 */
package com.tencent.authsdk.recording;

import android.view.SurfaceHolder;

class RecordSurfaceCallback implements SurfaceHolder.Callback {
    final RecordController owner;

    RecordSurfaceCallback(RecordController controller) {
        this.owner = controller;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.owner.surfaceReady = true;
        this.owner.transitionTo(RecordState.RECORD_STATE_INIT, null);
        this.owner.transitionTo(RecordState.RECORD_STATE_OPEN_CAMERA, null);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.owner.surfaceReady = false;
    }
}
