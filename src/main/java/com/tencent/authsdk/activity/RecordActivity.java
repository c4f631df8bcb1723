/*
 * Liveness screen that fetches a code to speak, records a short video, uploads it and reports the
 * outcome. onCreate picks a video file, builds a RecordController over the preview surface with
 * that path, and requests the live code; onResume and onPause start and stop the controller, and
 * onDestroy releases it. The public on... methods update the tips, move the eye image, show the
 * code and drive recording and upload. A started recording is stopped after RECORD_MILLIS; the
 * stop triggers the upload, whose answer goes to SdkConfig's identity callback before the screen
 * finishes.
 */
package com.tencent.authsdk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.authsdk.callback.AuthCallback;
import com.tencent.authsdk.callback.IdentityCallback;
import com.tencent.authsdk.camera.ApiRequests;
import com.tencent.authsdk.config.SdkConfig;
import com.tencent.authsdk.core.DialogCallback;
import com.tencent.authsdk.core.LoadingConfig;
import com.tencent.authsdk.recording.RecordController;
import com.tencent.authsdk.util.DialogFactory;
import com.tencent.authsdk.util.MediaFileUtil;
import com.tencent.authsdk.util.ResourceIdResolver;

import org.json.JSONObject;

/**
 * Liveness recording screen: finds the face, shows the code to read aloud, records the video and
 * uploads it.
 */
public class RecordActivity extends AuthActivity {
    /**
     * Entry type passed with each ApiRequests call made from this screen.
     */
    private static final String ENTRY_TYPE = "record";
    /**
     * Time given to read the code aloud before the recording stops.
     */
    private static final long RECORD_MILLIS = 4000;

    /**
     * Bound to the main looper, so the delayed stop runs on the UI thread and onPause can cancel
     * it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordController controller;
    private TextView trackTips;
    private TextView verityCode;
    private ImageView eyeGif;
    /**
     * Set once in onCreate; the controller records to this path and onRecordStopped uploads the
     * same file.
     */
    private String videoPath;
    /**
     * The server's validate_data value; null until getLiveCode answers, then both shown to the
     * user and sent with the video.
     */
    private String liveCode;
    /**
     * Set in onRecordStopped and dismissed in finishWithResult.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resourceId("layout", "sdk_activity_record"));
        trackTips = findViewById(resourceId("id", "sdk_activity_record_track_tips"));
        verityCode = findViewById(resourceId("id", "sdk_activity_record_verity_code"));
        eyeGif = findViewById(resourceId("id", "sdk_activity_record_eye_gif"));
        SurfaceView preview = findViewById(resourceId("id", "sdk_activity_record_preview"));

        videoPath = MediaFileUtil.createMediaFile(2).getAbsolutePath();
        controller = new RecordController(preview, this, videoPath, getWindowManager().getDefaultDisplay().getRotation());

        ApiRequests.getLiveCode(ENTRY_TYPE, new AuthCallback() {
            @Override
            public void onResult(JSONObject result) {
                liveCode = result.optString("validate_data");
            }

            @Override
            public void onError(int errorCode, String message, JSONObject data) {
                // Without a code the check can't go on, so a network error shows a toast and
                // closes the screen.
                onRecordError(text("sdk_network_error_tips"));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The controller runs only while the screen is in front: started here, stopped in onPause.
        controller.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops a pending stopRecording before the controller stops, so the timer can't fire
        // against a stopped controller.
        handler.removeCallbacksAndMessages(null);
        controller.stop();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while the activity is still alive.
        controller.release();
        super.onDestroy();
    }

    public void onRecordInit() {
        trackTips.setText(text("sdk_record_tips"));
    }

    public void onCameraOpened(Camera.Size previewSize) {
        trackTips.setText(text("sdk_record_track_tips"));
    }

    public void onNoFaceDetected() {
        eyeGif.setVisibility(View.INVISIBLE);
        trackTips.setText(text("sdk_error_no_face"));
    }

    public void onPoseInvalid() {
        eyeGif.setVisibility(View.INVISIBLE);
        trackTips.setText(text("sdk_error_pose_wrong"));
    }

    /**
     * Shows the eye image centred on the point, in screen coordinates.
     */
    public void onShowGif(float[] points) {
        // A null array leaves the eye image where it was.
        if (points != null) {
            // Subtracts half the view's size so the image's centre lands on the point: point (300,
            // 400) with a 100x60 image gives (250, 370).
            eyeGif.setX(points[0] - eyeGif.getWidth() / 2f);
            eyeGif.setY(points[1] - eyeGif.getHeight() / 2f);
            eyeGif.setVisibility(View.VISIBLE);
        }
    }

    public void onSpeakNumber() {
        verityCode.setText(liveCode);
        verityCode.setVisibility(View.VISIBLE);
    }

    public void onRecordStarted() {
        // Stops the recording 4 seconds after it starts, unless onPause cancels the timer first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                controller.stopRecording();
            }
        }, RECORD_MILLIS);
    }

    public void onRecordStopped() {
        // Kept in a field so finishWithResult can close it once the upload answers.
        loadingDialog = DialogFactory.createLoadingDialog(this, new LoadingConfig(text("sdk_loading_tips")), false);
        // Any server answer counts as success and any error as failure.
        ApiRequests.liveDetect(liveCode, videoPath, ENTRY_TYPE, new AuthCallback() {
            @Override
            public void onResult(JSONObject result) {
                finishWithResult(true);
            }

            @Override
            public void onError(int errorCode, String message, JSONObject data) {
                finishWithResult(false);
            }
        });
    }

    public void onDetectFailed(int titleId, int messageId) {
        // Retry restarts face detection on this screen; exit or cancel closes it without calling
        // the identity callback.
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onPositive() {
                controller.startDetecting();
            }

            @Override
            public void onNegative() {
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        };
        callback.title = getString(titleId);
        callback.message = getString(messageId);
        callback.positiveText = text("sdk_error_retry");
        callback.negativeText = text("sdk_error_exit");
        DialogFactory.createButtonDialog(this, callback);
    }

    /**
     * Closes the screen without reporting to the identity callback.
     */
    public void onRecordError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Reports only if the caller set a callback, sending SdkConfig's token along with the status.
     */
    private void finishWithResult(boolean success) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        IdentityCallback identityCallback = SdkConfig.getIdentityCallback();
        if (identityCallback != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("extra_token", SdkConfig.getToken());
            resultIntent.putExtra("extra_identity_status", success);
            identityCallback.onIdentityResult(resultIntent);
        }
        finish();
    }

    private int resourceId(String type, String name) {
        return ResourceIdResolver.getResourceId(this, type, name);
    }

    /**
     * Resolves the string by resource name at run time through ResourceIdResolver.
     */
    private String text(String name) {
        return getString(resourceId("string", name));
    }
}
