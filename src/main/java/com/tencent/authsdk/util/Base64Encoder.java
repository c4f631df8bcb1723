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
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return encode(bos.toByteArray());
    }

    /**
     * Throws when the file can't be read.
     */
    public static String encode(String filePath) throws IOException {
        FileInputStream fis = new FileInputStream(filePath);
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            return encode(bos.toByteArray());
        } finally {
            ImageFileUtil.closeQuietly(fis);
        }
    }
}
