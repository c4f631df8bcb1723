/*
 * Camera preview callback. While the owner's previewing flag is set, it runs each frame through
 * the analyzer using the stored preview size and current display orientation, then posts the
 * result code to the controller as message 102.
 */
package com.tencent.authsdk.recording;

import android.hardware.Camera;
import android.os.Message;

import com.tencent.authsdk.camera.CameraManager;
import com.tencent.authsdk.camera.DeviceInfo;

class PreviewFrameListener implements Camera.PreviewCallback {
    final CameraPreviewThread owner;

    PreviewFrameListener(CameraPreviewThread previewThread) {
        this.owner = previewThread;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (this.owner.previewing) {
            int result = this.owner.analyzer.analyzeFrame(data, this.owner.previewSize, CameraManager.getInstance().getDisplayOrientation());
            Message msg = this.owner.callbackHandler.obtainMessage(102);
            msg.arg1 = result;
            msg.sendToTarget();

            // Only the first result other than 2 reports the stat. The controller treats 2 as "no
            // face detected".
            if (result != 2 && !owner.recognitionReported) {
                owner.recognitionReported = true;
                DeviceInfo.getInstance(this.owner.context).reportStat("recognizing.first", 4);
            }
        }
    }
}
