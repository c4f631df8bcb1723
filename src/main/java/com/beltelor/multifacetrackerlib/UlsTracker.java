package com.beltelor.multifacetrackerlib;

import android.content.res.AssetManager;

/**
 * UlsTracker is a class which wraps around the native tracking engine and forms the basis of
 * tracking in the application.
 */
public class UlsTracker {
    /**
     * Every engine entry point is private and native, so callers reach them only through methods
     * of this class.
     */
    private native boolean naActivate(String key);
    private native void naEGLContextInvalidated();
    private native boolean naInitialiseFromAssets(AssetManager assets, String aPath);
    private native boolean naInitialiseFromPath(String assetPath);
    private native boolean naSetupOpenGL(int videoWidth, int videoHeight, int textureId);
    private native boolean naUpdateShape(boolean fast, boolean track, boolean draw);
    private native boolean naFindFaceAndReset(int aFaceIndex);
    /**
     * The face box arrives as top, left, bottom, right, which is not the usual left-first order.
     */
    private native boolean naResetWithFace(int top, int left, int bottom, int right, int aFaceIndex);
    private native boolean naTestShapeReset();
}
