/*
 * Per-frame face analysis: analyzeFrame returns a status code and getFacePoints returns the
 * tracked points.
 */
package com.tencent.authsdk.recording;

import android.hardware.Camera;

/**
 * 人脸追踪器
 */
public interface FrameAnalyzer {
    int analyzeFrame(byte[] data, Camera.Size size, int orientation);
    float[] getFacePoints();
}
