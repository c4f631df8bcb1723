/*
 * Runs camera work on its own looper thread. The controller's calls post numbered messages to
 * threadHandler, and handleMessage then opens the camera, starts or stops the recorder and
 * releases the camera away from the caller's thread. Each outcome goes back through
 * callbackHandler as code 101, 103, 104 or 105. Preview frames go to PreviewFrameListener, which
 * runs the analyzer and posts code 102. The paused flag is set by the caller before a message is
 * queued and gates whether startRecorder may touch the recorder.
 */
package com.tencent.authsdk.recording;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;

import java.io.File;

import com.tencent.authsdk.camera.CameraHelper;
import com.tencent.authsdk.camera.CameraManager;
import com.tencent.authsdk.camera.CameraRecorder;
import com.tencent.authsdk.camera.DeviceInfo;

/**
 * 预览线程
 */
public class CameraPreviewThread extends HandlerThread implements Handler.Callback {
    /**
     * Set by attachPreviewCallback and detachPreviewCallback; PreviewFrameListener analyzes frames
     * only while this is true.
     */
    boolean previewing = false;
    FrameAnalyzer analyzer;
    Camera.Size previewSize;

    private Handler threadHandler;
    /**
     * Starts true, so a recording request made before startDetecting does nothing. It is written
     * on the caller's thread and read on this thread.
     */
    private boolean paused = true;
    Handler callbackHandler;
    private Camera.PreviewCallback previewCallback ;
    private SurfaceView surfaceView;
    Context context;
    private String videoPath;

    /**
     * Makes the recognizing.first stat fire at most once per instance.
     */
    boolean recognitionReported = false;
    public CameraPreviewThread(SurfaceView surfaceView, Handler handler, String videoPath) {
        super("preview-thread");
        previewCallback = new PreviewFrameListener(this);
        initialize(surfaceView, handler, videoPath);
    }

    private void initialize(SurfaceView surfaceView, Handler handler, String videoPath) {
        // start() must come first: getLooper returns null for a thread that has not started, and
        // after start it waits until the looper exists.
        start();
        this.threadHandler = new Handler(getLooper(), this);
        this.callbackHandler = handler;
        this.surfaceView = surfaceView;
        this.context = this.surfaceView.getContext();
        this.videoPath = videoPath;

        this.analyzer = new GlassesTracker(this.surfaceView.getContext(), this.surfaceView);
    }

    private void openCamera(int rotation) {
        // Message 101 is always sent. arg1 is 1 with the preview size in obj on success, or 0
        // after any exception while opening or starting the preview.
        Message msg = this.callbackHandler.obtainMessage(101);
        try {
            if (CameraHelper.hasFrontCamera()) {
                CameraManager.getInstance().openFrontCamera();
            } else {
                CameraManager.getInstance().open(true);
            }
            CameraManager.getInstance().startPreview(this.surfaceView.getHolder(), this.surfaceView.getWidth(), this.surfaceView.getHeight(), rotation, true);
            this.previewSize = CameraManager.getInstance().getPreviewSize();
            msg.arg1 = 1;
            msg.obj = previewSize;
        } catch (Exception e) {
            e.printStackTrace();
            msg.arg1 = 0;
        }
        msg.sendToTarget();
    }

    /**
     * Both stop paths stop the recorder and release the camera. They differ only in the reply
     * code, 105 here and 104 in stopRecording, which the controller maps to different states.
     */
    private void stopDetecting() {
        CameraRecorder.getInstance().stop();
        CameraManager.getInstance().release();
        this.callbackHandler.sendEmptyMessage(105);
    }

    private void stopRecording() {
        CameraRecorder.getInstance().stop();
        CameraManager.getInstance().release();
        this.callbackHandler.sendEmptyMessage(104);
    }

    private void startRecording() {
        CameraRecorder.getInstance().setOutputFile(new File(this.videoPath));
        CameraRecorder.getInstance().setCamera(CameraManager.getInstance().getCamera(), CameraHelper.hasFrontCamera());
        Message message = this.callbackHandler.obtainMessage(103);
        if (startRecorder()) {
            message.arg1 = 1;
        } else {
            message.arg1 = 0;
        }
        message.sendToTarget();
    }

    /**
     * Returns false without touching the recorder while paused. Otherwise it prepares with true
     * and starts; if start throws, it releases and retries once with prepareRecording(false). If
     * that also fails, it releases the recorder again and ignores errors from that release.
     */
    private boolean startRecorder() {
        boolean success = false;
        if (!this.paused) {
            if (CameraRecorder.getInstance().prepareRecording(true)) {
                Log.e("QQFace", "MediaPrepareTask=>start recording---");
                try {
                    CameraRecorder.getInstance().start();
                    DeviceInfo.getInstance(this.context).reportStat("record", 3);
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        CameraRecorder.getInstance().release();
                        if (CameraRecorder.getInstance().prepareRecording(false)) {
                            CameraRecorder.getInstance().start();
                            success = true;
                        }
                    } catch (Exception ioe) {
                        ioe.printStackTrace();
                    }
                }
            }
            if (!success) {
                try {
                    CameraRecorder.getInstance().release();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Pending camera work is cleared before 305 is posted, so a queued open or record request
     * cannot run after the stop.
     */
    protected void pauseDetecting() {
        this.paused = true;
        this.threadHandler.removeCallbacksAndMessages(null);
        this.threadHandler.sendEmptyMessage(305);
    }

    protected void startDetecting(int rotation) {
        this.paused = false;
        // Drops anything pending, so this open request (301, rotation in arg1) is the only queued
        // work.
        this.threadHandler.removeCallbacksAndMessages(null);
        Message msg = this.threadHandler.obtainMessage(301);
        msg.arg1 = rotation;
        msg.sendToTarget();
    }

    /**
     * Unlike pauseDetecting, queued messages are kept, so 306 runs after any pending work.
     */
    protected void pauseRecording() {
        this.paused = true;
        this.threadHandler.sendEmptyMessage(306);
    }

    protected void attachPreviewCallback() {
        this.previewing = true;
        if (CameraManager.getInstance().getCamera() != null) {
            CameraManager.getInstance().getCamera().setPreviewCallback(this.previewCallback);
        }
    }

    protected void detachPreviewCallback() {
        this.previewing = false;
        if (CameraManager.getInstance().getCamera() != null) {
            CameraManager.getInstance().getCamera().setPreviewCallback(null);
        }
    }

    protected float[] getFacePoints() {
        return this.analyzer.getFacePoints();
    }

    protected void requestRecording() {
        this.threadHandler.sendEmptyMessage(304);
    }

    /**
     * Must be the last call: threadHandler is null afterwards. The looper itself is quit by
     * RecordController.release.
     */
    public void release() {
        this.threadHandler.removeCallbacksAndMessages(null);
        this.threadHandler = null;
        this.previewCallback = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Unknown codes are ignored, and every message is reported as handled.
        switch (msg.what) {
            case 304:
                startRecording();
                break;
            case 301:
                openCamera(msg.arg1);
                break;
            case 305:
                stopDetecting();
                break;
            case 306:
                stopRecording();
                break;
        }
        return true;
    }
}
