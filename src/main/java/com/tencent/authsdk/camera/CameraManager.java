/*
 * Process-wide singleton that owns the single open Camera and its preview lifecycle. Callers open
 * a camera with open or openFrontCamera, then call startPreview with a SurfaceHolder. startPreview
 * attaches the surface and runs setupCamera to choose sizes, orientation and focus. takePicture
 * works only while previewing, and release stops autofocus, then the preview, then frees the
 * device. The videoMode chosen at open time drives setup: front-camera orientation, 4:3-only
 * preview sizes, continuous-video focus and no AutoFocusManager. PictureCallbackHandler also
 * changes the package-private camera and previewing fields after a shot.
 */
package com.tencent.authsdk.camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * CameraManager: Manage camera device. startPreview/takePicture operations
 *
 */
public class CameraManager {

    private static CameraManager instance;

    Camera camera;
    private AutoFocusManager autoFocusManager;
    boolean previewing = false;

    private int displayOrientation;
    private boolean videoMode = false;

    private Camera.PictureCallback pictureCallback = new PictureCallbackHandler(this);

    private CameraManager() {
    }

    public static synchronized CameraManager getInstance() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    /**
     * The behaviour here follows the videoMode field set when the camera was opened.
     */
    private void setupCamera(int width, int height, int rotation, boolean videoMode) {

        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> preSizes = parameters.getSupportedPreviewSizes();
            List<Camera.Size> picSizes = parameters.getSupportedPictureSizes();

            // The longer side of the view is treated as the width, so a 1080x1920 portrait view
            // becomes a 1920x1080 target.
            int contentWidth = Math.max(width, height);
            int contentHeight = Math.min(width, height);

            Camera.Size optimalPreSize = CameraHelper.getOptimalPreviewSize(preSizes, contentWidth, contentHeight, this.videoMode);
            Camera.Size optimalPicSize = CameraHelper.getOptimalPictureSize(picSizes, optimalPreSize);

            Log.i("CameraManager", " optimalPreSize " + "width = " + optimalPreSize.width + " , height = " + optimalPreSize.height
                    + ", optimalPicSize width = " + optimalPicSize.width + ", height = " + optimalPicSize.height);

            // If the device rejects a value, setParameters throws. The error is logged and setup
            // continues with the camera's earlier settings.
            try {
                parameters.setPreviewSize(optimalPreSize.width, optimalPreSize.height);
                parameters.setPictureSize(optimalPicSize.width, optimalPicSize.height);
                parameters.setPictureFormat(ImageFormat.JPEG);
                parameters.setJpegQuality(100);
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The parameters are read again so the focus change is applied by itself and can
                // fail without undoing the size settings.
                parameters = camera.getParameters();
                if (this.videoMode && parameters.getSupportedFocusModes().contains("continuous-video")) {
                    parameters.setFocusMode("continuous-video");
                    camera.setParameters(parameters);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // videoMode chooses the front camera's orientation.
            displayOrientation = CameraHelper.getDisplayOrientation(rotation, this.videoMode);
            camera.setDisplayOrientation(displayOrientation);
            camera.startPreview();

            // Still-capture mode repeats autofocus through AutoFocusManager, while video mode
            // relies on continuous-video focus where the device supports it.
            if (!this.videoMode) {
                autoFocusManager = new AutoFocusManager(camera);
            }

            previewing = true;
        }
    }

    public void takePicture() {
        takePicture(pictureCallback);
    }

    /**
     * Does nothing unless a preview is running. With null shutter and raw callbacks, only JPEG
     * data reaches callback.
     */
    public void takePicture(Camera.PictureCallback callback) {
        if (previewing) {
            if (camera != null) {
                try {
                    camera.takePicture(null, null, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void startPreview(SurfaceHolder holder, int width, int height,
                             int rotation, boolean mode) {

        // Works as a toggle: a call made while previewing only stops the preview. A second call is
        // needed to attach the surface and set the camera up again.
        if (previewing) {
            camera.stopPreview();
            previewing = false;
        }
        else if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            setupCamera(width, height, rotation, mode);
        }
    }

    /**
     * An already-open camera is kept, and only the mode changes, which affects the next
     * setupCamera.
     */
    public void open(boolean videoMode) {
        this.videoMode = videoMode;
        if (camera == null) {
            camera = CameraHelper.openDefaultCamera();
        }
    }

    /**
     * Front camera implies video mode. Any camera already open is released before it is replaced.
     */
    public void openFrontCamera() {
        release();
        this.videoMode = true;
        camera = CameraHelper.openFrontCamera();
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Can be called repeatedly because each step checks for null. Autofocus is stopped before the
     * camera is released so no focus request reaches a freed device.
     */
    public void release() {
        if (autoFocusManager != null) {
            autoFocusManager.stopAutoFocus();
            autoFocusManager = null;
        }

        if (camera != null) {
            try {
                if(previewing){
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // previewing is reset even if stopping the preview threw.
            previewing = false;
            camera.release();
            camera = null;
        }
    }

    /**
     * Requires an open camera, because camera is read without a null check.
     */
    public Camera.Size getPictureSize() {
        Camera.Parameters parameters = camera.getParameters();
        return parameters.getPictureSize();
    }

    public Camera.Size getPreviewSize() {
        Camera.Parameters parameters = camera.getParameters();
        return parameters.getPreviewSize();
    }

    /**
     * Holds the value chosen by the last setupCamera, or 0 before the first one.
     */
    public int getDisplayOrientation() {
        return displayOrientation;
    }
}
