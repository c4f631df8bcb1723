/*
 * Stand-in for the face-tracker engine's tracking modes (the engine is native and not to be had):
 * only the mode that the project sets.
 */
package com.beltelor.multifacetrackerlib;

public enum UlsTrackerMode {
    TRACK_COMBINED
}
