/*
 * One-off background face search that GlassesTracker starts when no face is being tracked. It runs
 * full detection on one NV21 preview frame through the shared tracker. It then clears the running
 * flag and records the finish time, and GlassesTracker uses both to allow the next search no
 * sooner than 500 ms later.
 */
package com.tencent.authsdk.recording;

import android.hardware.Camera;

import com.beltelor.facetrack.UlsGlassesTryOn;
import com.beltelor.multifacetrackerlib.UlsMultiTracker;

class FaceDetectTask implements Runnable {

    final GlassesTracker tracker;

    final byte[] frameData;
    final Camera.Size frameSize;
    final int rotation;

    FaceDetectTask(GlassesTracker tracker, byte[] frameData, Camera.Size frameSize, int rotation) {
        this.tracker = tracker;
        this.frameData = frameData;
        this.frameSize = frameSize;
        this.rotation  = rotation;
    }

    @Override
    public void run() {
        UlsGlassesTryOn.mUlsMultiTracker.findFacesAndAdd(frameData,
                                                         frameSize.width,
                                                         frameSize.height,
                                                         rotation,
                                                         UlsMultiTracker.ImageDataType.NV21);
        UlsGlassesTryOn.mbFaceDetectionThreadRunning = false;
        UlsGlassesTryOn.mTimeDoFaceDet = System.currentTimeMillis();
    }
}
