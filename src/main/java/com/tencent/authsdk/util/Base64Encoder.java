/*
 * Base64-encodes raw bytes, a bitmap as JPEG, or a file's contents, always as one line without
 * wraps.
 */
package com.tencent.authsdk.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Base64 without line breaks, as the auth server reads it.
 */
public class Base64Encoder {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encode(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Re-encodes as JPEG at full quality, so any transparency is dropped.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return encode(bos.toByteArray());
    }

    /**
     * Throws when the file can't be read.
     */
    public static String encode(String filePath) throws IOException {
        FileInputStream fis = new FileInputStream(filePath);
        try {
            return encode(ImageFileUtil.readAll(fis));
        } finally {
            // Closes the stream whether reading succeeds or throws.
            ImageFileUtil.closeQuietly(fis);
        }
    }
}
