/*
 * Creates and removes media files in an "AuthSDK" folder. The folder goes on external storage when
 * it is mounted and writable, and in the app's internal files directory otherwise. buildMediaPath
 * names files by type and a timestamp to the second. createMediaFile and saveBitmapAsJpeg both
 * start from that path: the first creates an empty file and the second writes a JPEG.
 */
package com.tencent.authsdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.authsdk.config.SdkConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaFileUtil {
    private static final String logTag = MediaFileUtil.class.getName();

    /**
     * Returns an existing file at the path as it is; otherwise it creates the file empty. The
     * result is null for an unknown type, a missing directory, an IOException, or a file that
     * still does not exist after creation.
     */
    public static File createMediaFile(int type) {
        File file = null;
        String filePath = buildMediaPath(type);
        if (filePath != null) {
            file = new File(filePath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    if (!file.exists()) {
                        file = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }
            }
        }
        return file;
    }

    public static String saveBitmapAsJpeg(Bitmap bitmap) {
        String filepath = buildMediaPath(1);
        if (filepath != null) {
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filepath))) {
                // Quality 100 is the highest JPEG setting; an IOException makes the method return
                // null instead of the path.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } catch (IOException e) {
                filepath = null;
                e.printStackTrace();
            }
        }
        return filepath;
    }

    /**
     * Ignores null, empty and missing paths; whether delete succeeds is not reported.
     */
    public static void deleteFile(String filePath) {
        try {
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static boolean isExternalStorageWritable() {
        String state = null;
        boolean result = false;
        try {
            state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                // Writable means both a mounted state and a writable root. Any exception leaves
                // the result false, and the return inside finally hands that result back in every
                // case.
                if (Environment.getExternalStorageDirectory().canWrite()) {
                    result = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            return result;
        }
    }

    private static String getAppDirectory() {
        String parent = null;
        if (isExternalStorageWritable()) {
            parent = Environment.getExternalStorageDirectory().getPath() + "/AuthSDK";
        } else {
            // The fallback relies on SdkConfig.getContext() returning a context.
            Context context = SdkConfig.getContext();
            parent = context.getFilesDir().getAbsolutePath() + "/AuthSDK";
        }

        File appDirectory = new File(parent);
        // mkdir creates only the last level, so the parent must already exist. A failure gives
        // null, which buildMediaPath reports through the log.
        if (!appDirectory.exists() && !appDirectory.mkdir()) {
            return null;
        }
        return appDirectory.getAbsolutePath();
    }

    // mediaType 1 builds an image path, 2 a video path
    public static String buildMediaPath(int mediaType) {
        String mediaPath = null;
        String path = getAppDirectory();
        if (path == null) {
            Log.d(logTag, "init path fail ");
            return mediaPath;
        }
        // The pattern yyyyMMdd_HHmmss gives names such as IMG_ plus 8 digits, '_' and 6 digits.
        // Two calls within the same second therefore get the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.CHINA).format(new Date());
        // Any type other than 1 or 2 returns null even though the directory exists.
        if (mediaType == 1) {
            mediaPath = path + File.separator
                    + "IMG_" + timeStamp + ".jpg";
        } else if (mediaType == 2) {
            mediaPath = path + File.separator
                    + "VID_" + timeStamp + ".mp4";
        }

        return mediaPath;
    }
}
