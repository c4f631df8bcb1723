/*
 * Tracks faces in camera preview frames through the FrameAnalyzer interface. analyzeFrame updates
 * the shared tracker on every frame, or every second frame once the measured rate drops below 20
 * fps. It starts a background FaceDetectTask when no face is alive, turns the first face's
 * landmarks into portrait coordinates, and rates the face's position: 0 within bounds, 1 too near
 * a side or above the view, 2 no face. getFacePoints reads the stored points under the same lock
 * and maps one landmark to surface coordinates. Tracking state is split between this object and
 * static fields of UlsGlassesTryOn.
 */
package com.tencent.authsdk.recording;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.tencent.authsdk.camera.CameraManager;
import com.beltelor.facetrack.UlsFunction;
import com.beltelor.facetrack.UlsGlassesTryOn;
import com.beltelor.multifacetrackerlib.UlsMultiTracker;

import java.util.Arrays;

public class GlassesTracker implements FrameAnalyzer {

    private SurfaceView surfaceView;
    private Context context;

    /**
     * Guards faceRegion and facePoints between the frame thread and callers of getFacePoints.
     */
    public Object lock = new Object();
    public Rect faceRegion = null;
    private float[] facePoints;

    private int frameCounter = 0;
    /**
     * Starts at 1 (every frame is tracked), can rise to 2, and never goes back down.
     */
    private int frameInterval = 1;

    public GlassesTracker(Context context, SurfaceView surfaceView) {
        this.context = context;
        this.surfaceView = surfaceView;

        UlsGlassesTryOn.init(this.context);
    }

    @Override
    public int analyzeFrame(byte[] frameData, Camera.Size size, int orientation) {
        long time = System.currentTimeMillis();

        // Marks the start of a ten-frame timing window.
        if (UlsGlassesTryOn.mTimingCounter == 0) {
            UlsGlassesTryOn.mTimeStartFrame = time;
        }

        frameCounter++;
        if (frameCounter >= frameInterval) {
            UlsFunction.refreshClock();
            UlsGlassesTryOn.mAliveFace = UlsGlassesTryOn.mUlsMultiTracker
                    .update(frameData, size.width, size.height, UlsMultiTracker.ImageDataType.NV21);
            frameCounter = 0;
        }

        long time2 = System.currentTimeMillis();
        UlsGlassesTryOn.mTimingCounter += 1;
        UlsGlassesTryOn.mTimingMS += time2 - time;
        if (UlsGlassesTryOn.mTimingCounter == 10) {
            // Ten frames span nine intervals. Example: 450 ms gives 1000 / (450 / 9) = 20 fps, so
            // nothing changes, while 540 ms gives 16 fps and the interval rises to 2.
            int fps = (int)(1000.0 / ((double)(time2 - UlsGlassesTryOn.mTimeStartFrame) / (UlsGlassesTryOn.mTimingCounter - 1)));
            if (fps < 20 && frameInterval < 2) {
                frameInterval++;
            }
            UlsGlassesTryOn.mTimingCounter = 0;
            UlsGlassesTryOn.mTimingMS = 0;
        }

        // A new search starts only when no face is alive, at least 500 ms have passed since the
        // last search finished, and no search is still running.
        if(UlsGlassesTryOn.mAliveFace == 0
                && (time-UlsGlassesTryOn.mTimeDoFaceDet) >= 500
                && UlsGlassesTryOn.mbFaceDetectionThreadRunning == false) {
            UlsGlassesTryOn.mbFaceDetectionThreadRunning = true;
            new Thread(new FaceDetectTask(this, frameData, size, orientation)).start();
        }

        // Reads the shape of face 0 as x,y pairs, or null when there is no shape.
        float[] points = UlsGlassesTryOn.mUlsMultiTracker.getShape(0);

        synchronized (lock) {
            faceRegion = null;

            if (points != null) {
                facePoints = Arrays.copyOf(points, points.length);
                // Swaps the axes for a portrait display, so a sensor point (x, y) becomes (height
                // - y, width - x). Example in a 640x480 frame: (100, 50) becomes (430, 540).
                for (int i = 0; i < facePoints.length; i += 2) {
                    float x = size.height - facePoints[i + 1];
                    float y = size.width - facePoints[i];
                    facePoints[i] = x;
                    facePoints[i + 1] = y;
                }
            } else {
                facePoints = null;
            }
        }

        Rect surfaceFrame = surfaceView.getHolder().getSurfaceFrame();
        // The frame width runs along the surface height after the swap, so each ratio pairs the
        // opposite dimensions.
        double ratioH = (float)surfaceFrame.height() / size.width;
        double ratioW = (float)surfaceFrame.width() / size.height;

        int res;

        if (facePoints == null) {
            res = 2;
        } else {
            int left = (int) facePoints[0];
            int right = (int) facePoints[32];

            // The top edge is raised 100 frame pixels above its landmark before the box is built.
            int top = (int) facePoints[37] - 100;
            int bottom = (int) facePoints[17];

            synchronized (lock) {
                faceRegion = new Rect(right, top, left, bottom);
            }

            int facePointLeft = (int) (left * ratioW + surfaceView.getX());
            int facePointRight = (int) (right * ratioW + surfaceView.getX());

            int facePointTop = (int) (top * ratioH + surfaceView.getY());
            int facePointBottom = (int) (bottom * ratioH + surfaceView.getY());


            // Returns 1 when the face's right edge is within 100 px of the surface's left edge,
            // its left edge is within 100 px of the surface's right edge, or its top lies above
            // the surface top.
            if (facePointRight < 100 || facePointLeft > (surfaceFrame.width() + surfaceView.getX() - 100)
                    || facePointTop < surfaceView.getY()) {
                res = 1;
            } else {
                res = 0;
            }
        }

        return res;
    }

    @Override
    public float[] getFacePoints() {

        // Needs an open camera, because the preview size is read from the CameraManager singleton.
        Camera.Size size = CameraManager.getInstance().getPreviewSize();
        // As in analyzeFrame, the sensor width runs along the screen's vertical axis.
        float ratioH = (float)surfaceView.getHolder().getSurfaceFrame().height() / size.width;
        float ratioW = (float)surfaceView.getHolder().getSurfaceFrame().width() / size.height;

        float[] res;


        synchronized (lock) {
            if (facePoints != null) {
                res = new float[2];
                // Copies the x,y pair at offset 88 (point 44) and maps it into surface
                // coordinates. The result is null when the last analysed frame had no face.
                System.arraycopy(facePoints, 44 * 2, res, 0, res.length);
                res[0] = res[0] * ratioW + surfaceView.getX();
                res[1] = res[1] * ratioH + surfaceView.getY();
            } else {
                res = null;
            }
        }

        return res;
    }
}
