/*
 * Static helpers for choosing camera devices, preview and picture sizes, and display rotation with
 * the android.hardware.Camera API. While setting up a preview, CameraManager calls
 * getOptimalPreviewSize, then getOptimalPictureSize with the chosen preview size, then
 * getDisplayOrientation. Preview selection first narrows the supported sizes through
 * filterPreviewSizes. It then prefers a size whose aspect ratio is within 0.1 of the target,
 * choosing the one whose height is closest.
 */
package com.tencent.authsdk.camera;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public class CameraHelper {

    /**
     * Returns the degrees for Camera.setDisplayOrientation. videoMode picks the front camera,
     * otherwise the back camera. It falls back to 90 when that camera does not exist.
     */
    public static int getDisplayOrientation(int rotation, boolean videoMode) {

        int result = 90;

        int frontCameraId = -1, backCameraId = -1;
        int orientation = 0;

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();

        // If several cameras face the same way, the last index wins.
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i;
            }
            else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = i;
            }
        }

        int cameraId = videoMode ? frontCameraId : backCameraId;
        if (cameraId != -1) {
            Camera.getCameraInfo(cameraId, cameraInfo);

            // Rotation values other than the four listed leave orientation at 0.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = 0;
                    break;
                case Surface.ROTATION_90:
                    orientation = 90;
                    break;
                case Surface.ROTATION_180:
                    orientation = 180;
                    break;
                case Surface.ROTATION_270:
                    orientation = 270;
            }

            // For the front camera the display rotation is added and the result turned the other
            // way, which offsets the mirrored preview. Example: sensor 270 at ROTATION_0 gives
            // degrees 270 and result 90.
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                int degrees = cameraInfo.orientation + orientation;
                result = (360 - (degrees % 360)) % 360;
            }
            else {
                // Adding 360 keeps the value non-negative before the modulo. Example: back sensor
                // 90 at ROTATION_270 gives 90 - 270 + 360 = 180.
                int degrees = cameraInfo.orientation - orientation + 360;
                result = degrees % 360;
            }
        }

        return result;
    }

    /**
     * width and height are expected as the longer and shorter side, which is how CameraManager
     * passes them. Example: for a target of 1920x1080 (ratio 1.78), 1280x720 matches the ratio and
     * is picked over 1440x1080 (1.33), even though 1440x1080 has the exact height. An empty list
     * returns null.
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int width, int height, boolean videoMode) {
        Camera.Size optimalSize = null;

        double ratio = (double) width / height;
        double minDiff = Double.MAX_VALUE;

        sizes = filterPreviewSizes(sizes, videoMode);

        for (Camera.Size size : sizes) {
            if (Math.abs((double) size.width / size.height - ratio) > 0.1) continue;
            if (Math.abs(size.height - height) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - height);
            }
        }

        // Runs when no size is within 0.1 of the ratio and takes the nearest height of any ratio.
        // In video mode only 4:3 sizes survive filtering, so a 1920x1080 target always reaches
        // this branch.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - height) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - height);
                }
            }
        }

        return optimalSize;
    }

    /**
     * Looks for sizes whose ratio exactly equals the preview's, compared as doubles, and picks the
     * height nearest 1080. Example: a 1280x720 preview selects 1920x1080 when it is offered. ps
     * must not be null.
     */
    public static Camera.Size getOptimalPictureSize(List<Camera.Size> sizes, Camera.Size ps) {
        Camera.Size size = null;
        double minDiff = Double.MAX_VALUE;
        double ratio = (double) ps.width / ps.height;

        for (Camera.Size s : sizes) {
            if ((double) s.width / (double) s.height != ratio) continue;
            if (Math.abs(s.height - 1080) < minDiff) {
                size = s;
                minDiff = Math.abs(s.height - 1080);
            }
        }

        // minDiff is still Double.MAX_VALUE here, because it only changes when a ratio matches, so
        // this pass takes the height nearest 1080 of any ratio.
        if (size == null) {
            for (Camera.Size s : sizes) {
                if (Math.abs(s.height - 1080) < minDiff) {
                    size = s;
                    minDiff = Math.abs(s.height - 1080);
                }
            }
        }

        return size;
    }

    /**
     * Opens the first camera whose facing matches and returns null when there is none.
     */
    @TargetApi(9)
    private static Camera openCameraByFacing(int facing) {
        Camera camera = null;
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                camera = Camera.open(i);
                break;
            }
        }
        return camera;
    }

    /**
     * Keeps 4:3 sizes, and also 16:9 sizes when videoMode is false. When nothing matches, it
     * returns the input list itself and not a copy.
     */
    public static List<Camera.Size> filterPreviewSizes(List<Camera.Size> sizes, boolean videoMode) {

        List<Camera.Size> supportSizes = new ArrayList<>();
        for (Camera.Size p : sizes) {
            // 4:3
            if ( ((double) p.height / p.width) == 0.75) {
                Log.e("QQFace", "CameraHelper.getFilterSize => s.w=" + p.width + " | s.h=" + p.height);
                supportSizes.add(p);
            }
            // The checks use exact double equality, for example 480/640 = 0.75 and 1080/1920 =
            // 0.5625. 16:9 sizes are kept only outside video mode, and no size can match both
            // checks.
            if (!videoMode && ((double) p.height / p.width) == 0.5625) {
                Log.e("QQFace", "CameraHelper.getFilterSize => s.w=" + p.width + " | s.h=" + p.height);
                supportSizes.add(p);
            }
        }

        if (supportSizes.size() == 0) {
            supportSizes = sizes;
        }

        return supportSizes;
    }

    public static boolean hasFrontCamera() {
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                return true;
        }
        return false;
    }

    /**
     * Camera.open() opens the first back-facing camera and returns null on devices without one.
     */
    public static Camera openDefaultCamera() {
        return Camera.open();
    }

    public static Camera openFrontCamera() {
        return openCameraByFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }
}
