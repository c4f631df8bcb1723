/*
 * Stand-in for the face-tracker engine, which is native and not to be had here. It holds the
 * members that the project calls. activate is the engine's licence check: this stand-in always
 * refuses it, so the engine is never initialised and finds no face. Its methods stay overridable.
 */
package com.beltelor.multifacetrackerlib;

import android.content.Context;

public class UlsMultiTracker {
    public enum UlsTrackerInterfaceType {
        NV21_BYTEARRAY
    }

    public enum ImageDataType {
        NV21
    }

    public UlsMultiTracker(Context context, int maxTrackers, UlsTrackerInterfaceType type) {
    }

    /**
     * The licence check: refused for any key.
     */
    public boolean activate(String key) {
        return false;
    }

    /**
     * Never reached: the project initialises only an activated engine.
     */
    public boolean initialise() {
        return false;
    }

    public void setTrackMode(UlsTrackerMode mode) {
    }

    public void setSticky(boolean sticky) {
    }

    public void setHighPrecision(boolean highPrecision) {
    }

    /**
     * Returns the number of faces found and added: none without an initialised engine.
     */
    public int findFacesAndAdd(byte[] data, int width, int height, int rotation, ImageDataType type) {
        return 0;
    }

    /**
     * Returns the number of faces being tracked: none without an initialised engine.
     */
    public int update(byte[] data, int width, int height, ImageDataType type) {
        return 0;
    }

    /**
     * The landmark points of the tracker at index, as x,y pairs, or null when it tracks no face.
     */
    public float[] getShape(int index) {
        return null;
    }
}
