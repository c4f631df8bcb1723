/*
 * Drives the face-recording page as a state machine. transitionTo stores the new state and
 * performs that state's side effect: calling into RecordActivity, calling into
 * CameraPreviewThread, or scheduling delayed messages on handler. RecordMessageHandler turns
 * preview-thread replies and those timers into further transitions, and RecordSurfaceCallback
 * starts the sequence once the surface exists. The usual path is INIT, OPEN_CAMERA and WAITE, then
 * a one-second delay to START_DETECT. Frame results then drive SHOW_GIF, SPEAK_NUM and
 * START_RECORD, and stopRecording and stop end the run.
 */
package com.tencent.authsdk.recording;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.authsdk.activity.RecordActivity;
import com.tencent.authsdk.controller.RecordControllerBase;
import com.tencent.authsdk.util.ResourceIdResolver;

public class RecordController extends RecordControllerBase {
    RecordActivity activity;
    private int rotation;
    Handler handler;
    private CameraPreviewThread previewThread;
    private Handler.Callback messageCallback;
    private SurfaceHolder.Callback surfaceCallback;
    /**
     * Set by RecordSurfaceCallback; start opens the camera only while this is true.
     */
    boolean surfaceReady = false;
    /**
     * Written only by transitionTo. RecordMessageHandler reads it to discard late or out-of-phase
     * results.
     */
    RecordState state = RecordState.RECORD_STATE_IDLE;
    private SurfaceView surfaceView;
    private String videoPath;

    public RecordController(SurfaceView surfaceView, RecordActivity activity, String videoPath, int rotation) {
        this.messageCallback = new RecordMessageHandler(this);
        this.surfaceCallback = new RecordSurfaceCallback(this);
        this.rotation = rotation;
        this.activity = activity;
        this.videoPath = videoPath;
        // A Handler built without a looper binds to the constructing thread's looper, so every
        // message-driven transition runs on that thread.
        this.handler = new Handler(this.messageCallback);

        this.surfaceView = surfaceView;
        this.surfaceView.getHolder().addCallback(this.surfaceCallback);
        this.surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.surfaceView.setKeepScreenOn(true);
        this.surfaceView.setFocusable(true);
        // The preview thread starts inside its own constructor and posts its replies to handler.
        this.previewThread = new CameraPreviewThread(this.surfaceView, this.handler, this.videoPath);
    }

    @Override
    public void start() {
        // Does nothing until the surface is ready; surfaceCreated performs the same two
        // transitions later.
        if (this.surfaceReady) {
            transitionTo(RecordState.RECORD_STATE_INIT, null);
            transitionTo(RecordState.RECORD_STATE_OPEN_CAMERA, null);
        }
    }

    @Override
    public void stop() {
        transitionTo(RecordState.RECORD_STATE_STOP, null);
    }

    @Override
    public void release() {
        // With activity null, later 101, 103 and 104 messages are skipped by RecordMessageHandler.
        // No other method may be called after this, since previewThread becomes null.
        this.activity = null;
        this.previewThread.release();
        this.previewThread.getLooper().quit();
        this.previewThread = null;
    }

    public void stopRecording() {
        transitionTo(RecordState.RECORD_STATE_STOP_RECORD, null);
    }

    public void startDetecting() {
        transitionTo(RecordState.RECORD_STATE_START_DETECT, null);
    }

    /**
     * state is assigned before the switch, so code reading owner.state during a side effect
     * already sees toState. fromState is used only so the two bad-frame states notify the activity
     * once per entry. ERROR needs a String in message.obj, FAILED needs arg1 and arg2, and WAITE
     * needs a Camera.Size in obj; other states accept null.
     */
    final void transitionTo(RecordState toState, Message message) {
        RecordState fromState = this.state;
        this.state = toState;
        switch (this.state) {
            case RECORD_STATE_ERROR:
                this.previewThread.detachPreviewCallback();
                this.activity.onRecordError((String) message.obj);
                break;
            case RECORD_STATE_FAILED:
                this.previewThread.detachPreviewCallback();
                this.activity.onDetectFailed(message.arg1, message.arg2);
                break;
            case RECORD_STATE_INIT:
                this.handler.removeCallbacksAndMessages(null);
                this.activity.onRecordInit();
                break;
            case RECORD_STATE_OPEN_CAMERA:
                this.previewThread.startDetecting(this.rotation);
                break;
            case RECORD_STATE_RECORD_STOPPED:
                this.activity.onRecordStopped();
                break;
            case RECORD_STATE_SHOW_GIF:
                // A good frame cancels the pending failure timeout 202 and arms 204 only if it is
                // not already pending. Repeated good frames therefore keep the first timer:
                // SPEAK_NUM follows one second after the first good frame of a streak.
                this.handler.removeMessages(202);
                if (!this.handler.hasMessages(204)) {
                    this.handler.sendEmptyMessageDelayed(204, 1000);
                }
                this.activity.onShowGif(this.previewThread.getFacePoints());
                break;
            case RECORD_STATE_SPEAK_NUM:
                // Likewise 203 moves to START_RECORD one second after SPEAK_NUM is entered. Good
                // frames in SPEAK_NUM do not re-enter this state.
                if (!this.handler.hasMessages(203)) {
                    this.handler.sendEmptyMessageDelayed(203, 1000);
                }
                this.activity.onSpeakNumber();
                break;
            case RECORD_STATE_START_DETECT:
                this.previewThread.attachPreviewCallback();
                break;
            case RECORD_STATE_START_RECORD:
                // Frame analysis stops before the recorder start is requested on the preview
                // thread.
                this.previewThread.detachPreviewCallback();
                this.previewThread.requestRecording();
                break;
            case RECORD_STATE_START_RECORD_SUCC:
                this.activity.onRecordStarted();
                break;
            case RECORD_STATE_STOP:
                // Drops every timer so no delayed transition fires after stop.
                this.handler.removeCallbacksAndMessages(null);
                this.previewThread.pauseDetecting();
                break;
            case RECORD_STATE_STOP_RECORD:
                this.previewThread.pauseRecording();
                break;
            case RECORD_STATE_STOPPED:
                this.handler.removeCallbacksAndMessages(null);
                break;
            case RECORD_STATE_WAITE:
                this.activity.onCameraOpened((Camera.Size) message.obj);
                // Detection begins one second after the camera opens, through 201.
                this.handler.sendEmptyMessageDelayed(201, 1000);
                break;
            case RECORD_STATE_DETECT_INVALID:
                // A bad pose cancels the pending SPEAK_NUM and START_RECORD timers and arms a
                // single 10-second failure message 202 carrying title and text resource ids. Later
                // bad frames do not restart it, so the 10 seconds count from the first bad frame,
                // and a good frame cancels it.
                this.handler.removeMessages(204);
                this.handler.removeMessages(203);
                if (!this.handler.hasMessages(202)) {
                    message = this.handler.obtainMessage(202);
                    message.arg1 = ResourceIdResolver.getResourceId(this.activity.getApplicationContext(), "string", "sdk_error_title");
                    message.arg2 = ResourceIdResolver.getResourceId(this.activity.getApplicationContext(), "string", "sdk_error_pose_wrong");
                    this.handler.sendMessageDelayed(message, 10000);
                }
                // Only a change of state notifies the activity, so a run of bad frames yields one
                // onPoseInvalid.
                if (fromState != this.state) {
                    this.activity.onPoseInvalid();
                }
                break;
            case RECORD_STATE_DETECT_NOTHING:
                this.handler.removeMessages(204);
                this.handler.removeMessages(203);
                // Both bad-frame states share 202, so switching from a bad pose to no face keeps
                // the text from the first bad frame.
                if (!this.handler.hasMessages(202)) {
                    message = this.handler.obtainMessage(202);
                    message.arg1 = ResourceIdResolver.getResourceId(this.activity.getApplicationContext(), "string", "sdk_error_title");
                    message.arg2 = ResourceIdResolver.getResourceId(this.activity.getApplicationContext(), "string", "sdk_error_no_face");
                    this.handler.sendMessageDelayed(message, 10000);
                }
                if (fromState != this.state) {
                    this.activity.onNoFaceDetected();
                }
                break;
            default:
                break;
        }

    }
}
