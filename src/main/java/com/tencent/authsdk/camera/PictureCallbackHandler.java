package com.tencent.authsdk.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import com.tencent.authsdk.util.BitmapRotator;
import com.tencent.authsdk.util.MediaFileUtil;

/**
 * Decodes the JPEG, stops the preview, and saves the image rotated by 90 degrees.
 */
class PictureCallbackHandler implements Camera.PictureCallback {
    final CameraManager manager;

    PictureCallbackHandler(CameraManager cm) {
        super();
        manager = cm;
    }

    @Override
    public void onPictureTaken(byte[] paramArrayOfByte, Camera paramCamera) {
        Bitmap srcBitmap = null;

        if (paramArrayOfByte != null) {
            srcBitmap = BitmapFactory.decodeByteArray(paramArrayOfByte, 0, paramArrayOfByte.length);
            // The preview only stops when data arrives; a null payload leaves the preview flag as
            // it was.
            manager.camera.stopPreview();
            manager.previewing = false;
        }

        if (srcBitmap != null) {
            // Rotated by a fixed 90 degrees, whatever the display orientation is.
            Bitmap bitmap = BitmapRotator.rotate(srcBitmap, 90.0f);
            MediaFileUtil.saveBitmapAsJpeg(bitmap);
        }
    }

}
