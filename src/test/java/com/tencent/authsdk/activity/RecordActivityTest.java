/*
 * Exercises the liveness recording screen: it opens from the main screen, waits for the camera and
 * a live code, and feeds preview frames to a FaceEngine whose face position the test moves. A face
 * inside the frame leads to recording, upload through livedetectfour, and success on the main
 * screen; no face leads to a retry-or-exit dialog. Shadows make the camera fail to open or the
 * recorder fail, each ending the screen with a toast. The camera manager is released after every
 * test because the same instance carries over.
 */
package com.tencent.authsdk.activity;

import static com.example.facedemo.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.beltelor.facetrack.UlsGlassesTryOn;
import com.example.facedemo.Host;
import com.example.facedemo.Host.FaceEngine;
import com.example.facedemo.Host.FramedSurfaceView;
import com.example.facedemo.MainActivity;
import com.example.facedemo.R;
import com.tencent.authsdk.camera.CameraManager;
import com.tencent.authsdk.recording.GlassesTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FramedSurfaceView.class)
public class RecordActivityTest {
    /**
     * Set by open and read by the helpers, so every test that uses them calls open first.
     */
    private MainActivity main;
    private RecordActivity record;

    /** Opens the recording screen from the main screen, gives it an engine, creates its surface. */
    private void open(FaceEngine engine) {
        main = Host.launch();
        main.findViewById(R.id.open_camera).performClick();
        record = Robolectric.buildActivity(RecordActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Null keeps the tracker the SDK set up itself; the no-face test relies on that.
        if (engine != null) {
            UlsGlassesTryOn.mUlsMultiTracker = engine;
        }
        // Creating the preview surface lets the screen open the camera and start previewing.
        FramedSurfaceView.create((SurfaceView) record.findViewById(R.id.sdk_activity_record_preview));
    }

    /** Waits for the camera and the code, then lets detection start a second later. */
    private void startDetection() {
        // Both conditions are needed: the tip appears once the camera is tracking, while liveCode
        // is filled from the server's code reply, which arrives separately.
        waitFor(() -> tips().equals(record.getString(R.string.sdk_record_track_tips))
                && ReflectionHelpers.getField(record, "liveCode") != null);
        // Advances the main looper's clock by one second so the delayed detection start runs
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void frame() {
        // 320*240*3/2 = 115200 bytes is one 320x240 NV21 frame; the zeros don't matter because
        // only the engine's reported position decides the outcome.
        shadowOf(CameraManager.getInstance().getCamera()).invokePreviewCallback(new byte[320 * 240 * 3 / 2]);
    }

    private String tips() {
        return text(record, R.id.sdk_activity_record_track_tips);
    }

    private static String text(Object window, int id) {
        // Accepts either a Dialog or the RecordActivity, so one helper reads both the screen and
        // the error dialog.
        View view = window instanceof Dialog ? ((Dialog) window).findViewById(id) : ((RecordActivity) window).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    @After
    public void releaseCamera() {
        // Releasing here keeps the next test from finding the camera still open.
        CameraManager.getInstance().release();
    }

    @Test
    public void recordsAndUploadsTheVideoBehindTheLicence() {
        // at(300, 120) puts the face above the top of the frame, so the first frame must give the
        // wrong-pose tip.
        FaceEngine engine = new FaceEngine().at(300, 120);
        open(engine);
        startDetection();
        frame();
        waitFor(() -> tips().equals(record.getString(R.string.sdk_error_pose_wrong)));

        // With the face moved inside, the next frame starts recording and the flow ends with
        // success on the main screen.
        engine.at(100, 120);
        frame();
        waitFor(() -> ((TextView) main.findViewById(R.id.detect_result)).getText()
                .equals(main.getString(R.string.sdk_live_detect_success)));
        assertTrue(record.isFinishing());
        View eye = record.findViewById(R.id.sdk_activity_record_eye_gif);
        assertEquals(View.VISIBLE, eye.getVisibility());
        // The eye animation's centre must sit within one pixel of (240, 440).
        assertEquals(240, eye.getX() + eye.getWidth() / 2f, 1);
        assertEquals(440, eye.getY() + eye.getHeight() / 2f, 1);
        String code = text(record, R.id.sdk_activity_record_verity_code);
        // The code shown is four digits and must be the validate_data the upload carried.
        assertTrue(code.matches("[0-9]{4}"));
        assertEquals(code, Host.SERVER.lastRequest("livedetectfour").get("validate_data"));
    }

    @Test
    public void refusedEngineFindsNoFaceThenOffersRetryOrExit() {
        // With no engine installed, the frame finds no face, so the tip shows no-face and the
        // dialog offers retry and exit.
        open(null);
        startDetection();
        frame();
        waitFor(() -> tips().equals(record.getString(R.string.sdk_error_no_face)));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertEquals(record.getString(R.string.sdk_error_title), text(failed, R.id.title));
        assertEquals(record.getString(R.string.sdk_error_no_face), text(failed, R.id.msg));
        assertEquals(record.getString(R.string.sdk_error_retry), text(failed, R.id.positive));
        assertEquals(record.getString(R.string.sdk_error_exit), text(failed, R.id.cancel));

        // Retry only dismisses the dialog; the next frame fails again and opens a new dialog,
        // which is why the wait compares instances.
        failed.findViewById(R.id.positive).performClick();
        assertFalse(failed.isShowing());
        frame();
        waitFor(() -> ShadowDialog.getLatestDialog() != failed);
        assertFalse(record.isFinishing());
        // Exit finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(record.isFinishing());
    }

    /**
     * Throws from every Camera.open so the screen's camera start fails.
     */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    /**
     * Throws from prepare so recording cannot start.
     */
    @Implements(MediaRecorder.class)
    public static class FailingRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void prepare() {
            throw new IllegalStateException("no space left");
        }
    }

    /**
     * Throws from setAudioSource, which is called before prepare, so recording fails earlier.
     */
    @Implements(MediaRecorder.class)
    public static class NoMicrophoneRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void setAudioSource(int audioSource) {
            throw new RuntimeException("setAudioSource failed.");
        }
    }

    @Test
    @Config(shadows = {FramedSurfaceView.class, BusyCamera.class})
    public void cameraThatFailsToOpenEndsTheScreen() {
        open(null);
        waitFor(() -> record.isFinishing());
        // The toast text must match exactly.
        assertEquals("相机开启失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = {FramedSurfaceView.class, FailingRecorder.class})
    public void recorderThatFailsToPrepareEndsTheScreen() {
        recordingFailureEndsTheScreen();
    }

    private void recordingFailureEndsTheScreen() {
        // The face starts inside the frame, so the first frame tries to record and hits the
        // shadow's failure.
        open(new FaceEngine().at(100, 120));
        startDetection();
        frame();
        waitFor(() -> record.isFinishing());
        assertEquals("视频录制失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = {FramedSurfaceView.class, NoMicrophoneRecorder.class})
    public void recorderWithoutTheMicrophoneEndsTheScreen() {
        recordingFailureEndsTheScreen();
    }

    @Test
    public void trackerTellsAFaceInsideTheFrameFromOneOutsideOrNone() {
        SurfaceView view = new SurfaceView(RuntimeEnvironment.getApplication());
        GlassesTracker tracker = new GlassesTracker(view.getContext(), view);
        FaceEngine engine = new FaceEngine();
        UlsGlassesTryOn.mUlsMultiTracker = engine;
        // Camera.Size is an inner class, so a camera is opened just to construct one.
        Camera.Size size = Camera.open(0).new Size(320, 240);
        byte[] frame = new byte[320 * 240 * 3 / 2];

        // Before at() is called the engine reports no face, so the result is 2.
        assertEquals(2, tracker.analyzeFrame(frame, size, 90));
        engine.at(100, 120);
        assertEquals(0, tracker.analyzeFrame(frame, size, 90));
        engine.at(300, 120); // above the top
        assertEquals(1, tracker.analyzeFrame(frame, size, 90));
        engine.at(100, 10); // past the right margin
        assertEquals(1, tracker.analyzeFrame(frame, size, 90));
        engine.at(100, 230); // within the left margin
        assertEquals(1, tracker.analyzeFrame(frame, size, 90));
    }
}
