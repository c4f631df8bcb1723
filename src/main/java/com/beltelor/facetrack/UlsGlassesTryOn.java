/*
 * Holds shared static tracker state. init builds a single-face tracker for NV21 byte arrays and
 * activates it with a key. It initialises the tracker only if activation succeeded, then sets
 * combined, sticky, high-precision tracking and sizes the per-tracker result arrays. Callers must
 * run init before using any field, since the tracker and arrays start null.
 */
package com.beltelor.facetrack;

import android.content.Context;
import android.util.Log;

import com.beltelor.multifacetrackerlib.UlsMultiTracker;
import com.beltelor.multifacetrackerlib.UlsTrackerMode;

//Static class for shared resources
public class UlsGlassesTryOn {

    // Constants
    private static final String ACTIVATION_KEY = "YOUR_ACTIVATION_KEY";

    public static final int mMaxTrackers = 1;
    public static UlsMultiTracker mUlsMultiTracker;
    public static float[][] mShape;
    public static float[][] mConfidence;
    public static float[][] mPose;
    public static float[][] mPupils;
    public static float[][] mGaze;
    public static float[] mPoseQuality;
    public static long mTimingCounter = 0;
    public static int mTimingMS = 0;
    public static long mTimeStartFrame;
    public static long mTimeDoFaceDet = 0;
    public static boolean mbFaceDetectionThreadRunning = false;
    public static int mAliveFace = 0; // No of faces detected on the frame

    public static void init(Context context) {

    	mUlsMultiTracker = new UlsMultiTracker(context, mMaxTrackers, UlsMultiTracker.UlsTrackerInterfaceType.NV21_BYTEARRAY);

        boolean bActivated = mUlsMultiTracker.activate(ACTIVATION_KEY);
        Log.e("Test", "bActivated=" +bActivated);

    	// If activation fails, initialise is skipped, but the mode settings below still run on the
    	// tracker.
    	if (bActivated)
    		mUlsMultiTracker.initialise();

        mUlsMultiTracker.setTrackMode(UlsTrackerMode.TRACK_COMBINED);
        mUlsMultiTracker.setSticky(true);
        mUlsMultiTracker.setHighPrecision(true);

        // Outer arrays get one slot per tracker; the inner arrays are left null here.
        mShape = new float[mMaxTrackers][];
        mConfidence = new float[mMaxTrackers][];
        mPose = new float[mMaxTrackers][];
        mPupils = new float[mMaxTrackers][];
        mGaze = new float[mMaxTrackers][];
        mPoseQuality = new float[mMaxTrackers];
    }
}
