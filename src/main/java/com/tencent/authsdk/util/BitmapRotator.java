/*
 * Returns the bitmap rotated by the given degrees with filtering, or the same object for zero.
 */
package com.tencent.authsdk.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapRotator {
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
