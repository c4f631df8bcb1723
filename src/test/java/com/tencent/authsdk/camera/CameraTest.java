/*
 * Tests CameraManager and CameraHelper against Robolectric's camera shadow. It covers still
 * capture saved as a turned JPEG, the autofocus loop and when it is skipped, preview start
 * toggling, and switching to a front camera. It also checks display orientation and the choice of
 * preview and picture sizes. Cameras are registered per test with addCamera, and the manager from
 * getInstance is released after each test because the same instance carries over.
 */
package com.tencent.authsdk.camera;

import static com.example.facedemo.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.facedemo.Host;
import com.tencent.authsdk.config.SdkConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * The holder the preview is started on; nothing draws to it.
     */
    private final SurfaceHolder holder = new SurfaceView(RuntimeEnvironment.getApplication()).getHolder();

    /** The host's camera, whose shutter gives the JPEG that a test sets. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Set by the test before takePicture; the shadow passes it to the JPEG callback
         * synchronously, so the saved file exists when takePicture returns.
         */
        static byte[] jpeg;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
            jpegCallback.onPictureTaken(jpeg, null);
        }
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    private static List<Camera.Size> sizes(int... widthHeight) {
        Camera camera = Camera.open(0);
        // Camera.Size is an inner class, so camera 0 is opened only to construct sizes from the
        // width and height pairs.
        Camera.Size[] sizes = new Camera.Size[widthHeight.length / 2];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = camera.new Size(widthHeight[2 * i], widthHeight[2 * i + 1]);
        }
        return Arrays.asList(sizes);
    }

    private static String text(Camera.Size size) {
        return size.width + "x" + size.height;
    }

    @After
    public void releaseCamera() {
        // Releasing here keeps the next test from finding a camera still open.
        CameraManager.getInstance().release();
    }

    @Test
    @Config(shadows = JpegCamera.class)
    public void stillPictureIsSavedTurnedAsJpeg() {
        Host.launch();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        JpegCamera.jpeg = jpeg.toByteArray();

        CameraManager manager = CameraManager.getInstance();
        manager.open(false);
        manager.startPreview(holder, 640, 480, Surface.ROTATION_0, false);
        assertEquals("640x480", text(manager.getPreviewSize()));
        manager.takePicture();

        // Taking a picture stops the preview.
        assertFalse(shadowOf(manager.getCamera()).isPreviewing());
        // The picture is saved under AuthSDK in the files dir with an IMG_ prefix, turned a
        // quarter so the 40x30 input reads back as 30x40.
        File[] saved = new File(SdkConfig.getContext().getFilesDir(), "AuthSDK").listFiles((dir, name) -> name.startsWith("IMG_"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(30, picture.getWidth());
        assertEquals(40, picture.getHeight());
    }

    @Test
    public void autofocusLoopsInAutoModeOnlyAndStopsOnRelease() throws Exception {
        CameraManager manager = CameraManager.getInstance();
        manager.open(false);
        manager.startPreview(holder, 640, 480, Surface.ROTATION_0, false);
        Camera camera = manager.getCamera();
        // Starting the preview in auto mode requests focus at once; the callback clears the
        // request and the loop asks again after a delay, hence waitFor.
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        assertFalse(shadowOf(camera).hasRequestedAutoFocus());
        // An effectively final copy for the lambda, since camera is reassigned below.
        Camera focusing = camera;
        waitFor(() -> shadowOf(focusing).hasRequestedAutoFocus());

        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        // Releasing right after a focus callback must cancel the pending re-request; the sleep
        // gives a still-queued request time to show.
        manager.release();
        Thread.sleep(300);
        assertFalse(shadowOf(camera).hasRequestedAutoFocus());

        manager.open(false);
        camera = manager.getCamera();
        Camera.Parameters fixed = camera.getParameters();
        // With focus mode fixed, startPreview must not request autofocus.
        fixed.setFocusMode("fixed");
        camera.setParameters(fixed);
        manager.startPreview(holder, 640, 480, Surface.ROTATION_0, false);
        assertFalse(shadowOf(camera).hasRequestedAutoFocus());
        manager.release();

        // open(true) with video mode also skips autofocus.
        manager.open(true);
        manager.startPreview(holder, 640, 480, Surface.ROTATION_0, true);
        assertFalse(shadowOf(manager.getCamera()).hasRequestedAutoFocus());
    }

    @Test
    public void secondStartStopsThePreviewAndAThirdStartsItAgain() {
        CameraManager manager = CameraManager.getInstance();
        manager.open(true);
        manager.startPreview(holder, 640, 480, Surface.ROTATION_0, true);
        Camera camera = manager.getCamera();
        // A second startPreview stops the running preview and a third starts it again, so repeated
        // calls toggle it.
        manager.startPreview(holder, 640, 480, Surface.ROTATION_0, true);
        assertFalse(shadowOf(camera).isPreviewing());
        manager.startPreview(holder, 640, 480, Surface.ROTATION_0, true);
        assertTrue(shadowOf(camera).isPreviewing());
    }

    @Test
    public void frontCameraReplacesAnOpenCameraAfterReleasingIt() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        CameraManager manager = CameraManager.getInstance();
        manager.open(false);
        Camera back = manager.getCamera();
        // Switching to the front camera first releases the camera already open.
        manager.openFrontCamera();
        assertTrue(shadowOf(back).isReleased());
        assertFalse(shadowOf(manager.getCamera()).isReleased());
    }

    @Test
    public void displayOrientationFollowsTheCameraAndTheRotation() {
        // With no cameras registered the result is 90.
        assertEquals(90, CameraHelper.getDisplayOrientation(Surface.ROTATION_0, true));
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        // The expected values fit (360 - (orientation + degrees) % 360) % 360 for front and
        // (orientation - degrees + 360) % 360 for back: front 270 at 90 degrees gives 0, back 90
        // at 270 degrees gives 180.
        assertEquals(90, CameraHelper.getDisplayOrientation(Surface.ROTATION_0, true));
        assertEquals(0, CameraHelper.getDisplayOrientation(Surface.ROTATION_90, true));
        assertEquals(90, CameraHelper.getDisplayOrientation(Surface.ROTATION_0, false));
        assertEquals(180, CameraHelper.getDisplayOrientation(Surface.ROTATION_270, false));
    }

    @Test
    public void previewAndPictureSizesFollowTheRatio() {
        List<Camera.Size> sizes = sizes(1920, 1080, 1280, 720, 640, 480, 320, 240, 1600, 1200);
        // Outside video mode the exact 1280x720 match is taken.
        assertEquals("1280x720", text(CameraHelper.getOptimalPreviewSize(sizes, 1280, 720, false)));
        // video mode keeps only 4:3 sizes, then takes the nearest height
        assertEquals("640x480", text(CameraHelper.getOptimalPreviewSize(sizes, 1280, 720, true)));
        // For 400x300 the 4:3 heights are 480, 240 and 1200; 240 is nearest to 300, giving
        // 320x240.
        assertEquals("320x240", text(CameraHelper.getOptimalPreviewSize(sizes, 400, 300, true)));
        List<Camera.Size> odd = sizes(500, 400);
        // With no 4:3 size at all, the filter returns the input unchanged rather than an empty
        // list.
        assertEquals(odd, CameraHelper.filterPreviewSizes(odd, true));

        // Against a 1280x720 preview the full list gives 1920x1080, its largest 16:9 size; the
        // sublist holds no 16:9 size and gives 1600x1200, its largest.
        assertEquals("1920x1080", text(CameraHelper.getOptimalPictureSize(sizes, sizes.get(1))));
        assertEquals("1600x1200", text(CameraHelper.getOptimalPictureSize(sizes.subList(2, 5), sizes.get(1))));
    }
}
