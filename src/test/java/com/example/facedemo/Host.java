package com.example.facedemo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.beltelor.multifacetrackerlib.UlsMultiTracker;
import com.example.facedemo.server.AuthServer;
import com.tencent.authsdk.callback.AuthCallback;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the auth-server stand-in, the app started from its launcher, and the
 * host's parts (a front camera, a surface with a frame, a face engine behind the licence).
 */
public class Host {
    /**
     * Started once, when Host is first used, and shared by every test.
     */
    public static final AuthServer SERVER = AuthServer.start();

    /** Starts the launcher screen, which hands the SDK its settings. */
    public static MainActivity launch() {
        // Registered before the activity starts, so camera 0 is a front camera.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        // setup() runs create, start and resume, so SdkConfig holds the settings when this
        // returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs the main looper, its clock going five times faster than real time, until the
     * condition holds; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Checked before each step, so a condition that already holds returns at once.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The short sleep lets answers from other threads arrive between steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Records one request's outcome. */
    public static class Reply implements AuthCallback {
        public JSONObject result;
        public int errorCode;
        public String message;
        /**
         * Volatile so the waiting loop sees the change whichever thread sets it.
         */
        public volatile boolean done;

        @Override
        public void onResult(JSONObject result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onError(int errorCode, String message, JSONObject data) {
            this.errorCode = errorCode;
            this.message = message;
            done = true;
        }

        public Reply await() {
            waitFor(() -> done);
            return this;
        }
    }

    /** A face engine behind the licence: it tracks the face whose shape a test gives it. */
    public static class FaceEngine extends UlsMultiTracker {
        /**
         * Volatile so a shape set by the test is seen by whichever thread calls update.
         */
        public volatile float[] shape;

        public FaceEngine() {
            super(null, 1, UlsTrackerInterfaceType.NV21_BYTEARRAY);
        }

        /** Every landmark at one point (x, y) of the landscape preview frame. */
        public FaceEngine at(float x, float y) {
            // 180 floats hold 90 landmarks as x, y pairs.
            shape = new float[180];
            for (int i = 0; i < shape.length; i += 2) {
                shape[i] = x;
                shape[i + 1] = y;
            }
            return this;
        }

        @Override
        public int update(byte[] data, int width, int height, ImageDataType type) {
            // No face is reported until at() gives a shape.
            return shape == null ? 0 : 1;
        }

        @Override
        public float[] getShape(int index) {
            return shape;
        }
    }

    /** The host's surface, with the frame of a 480x640 screen. */
    @Implements(SurfaceView.class)
    public static class FramedSurfaceView extends ShadowSurfaceView {
        /**
         * One holder for this shadow, so getHolder and getFakeSurfaceHolder share the same
         * callbacks.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Rect getSurfaceFrame() {
                return new Rect(0, 0, 480, 640);
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Override
        public FakeSurfaceHolder getFakeSurfaceHolder() {
            return holder;
        }

        /** Tells the surface's callbacks that it is created, as the window would. */
        public static void create(SurfaceView view) {
            SurfaceHolder holder = view.getHolder();
            // Calls each callback the view registered on its holder.
            for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        }
    }
}
