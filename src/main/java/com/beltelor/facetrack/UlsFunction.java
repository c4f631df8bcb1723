/*
 * Declares static native hooks for counting frames, refreshing a clock, and scoring liveness from
 * shape, head angles and blink count.
 */
package com.beltelor.facetrack;

/**
 * Class to declare native functions
 *
 */
public class UlsFunction {
    public static native void countFrames();
    public static native void refreshClock();
    public static native int doLivenessAnalysis(int frameCount, float shape[],
                                                float yawAngle, float pitchAngle, float rollAngle,
                                                int blinkCount);
}
