/*
 * Default JPEG callback for CameraManager.takePicture. It decodes the captured bytes, marks the
 * manager's preview as stopped, rotates the image 90 degrees and passes it to MediaFileUtil to
 * save as JPEG. Because the preview stays stopped, startPreview must run again before another
 * picture can be taken.
 */
package com.tencent.authsdk.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import com.tencent.authsdk.util.BitmapRotator;
import com.tencent.authsdk.util.MediaFileUtil;

class PictureCallbackHandler implements Camera.PictureCallback {
    final CameraManager manager;

    PictureCallbackHandler(CameraManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap srcBitmap = null;

        if (data != null) {
            srcBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            manager.camera.stopPreview();
            manager.previewing = false;
        }

        if (srcBitmap != null) {
            Bitmap bitmap = BitmapRotator.rotate(srcBitmap, 90.0f);
            MediaFileUtil.saveBitmapAsJpeg(bitmap);
        }
    }

}
