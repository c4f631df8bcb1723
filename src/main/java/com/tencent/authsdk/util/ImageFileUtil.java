/*
 * Helpers for image files: reading EXIF rotation, resolving a file or content Uri to a local File,
 * running work on a background thread behind a progress dialog, and stream utilities.
 * getFileFromUri uses a file Uri's path directly and looks up a content Uri's path column through
 * the ContentResolver. If that query throws IllegalArgumentException, it falls back to
 * copyUriToTempFile, which copies the bytes into a new file in the cache directory. closeQuietly
 * is shared by the copy code and by DialogFactory.
 */
package com.tencent.authsdk.util;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.authsdk.activity.AuthActivity;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageFileUtil {
    /**
     * Maps only the three pure rotation tags to degrees. Normal, undefined, mirrored or transposed
     * orientations, a null file and an unreadable file all give 0.
     */
    public static int getExifRotation(File imageFile) {
        if(imageFile == null) {
            return 0;
        } else {
            try {
                ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
                switch(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return 0;
        }
    }

    @Nullable
    public static File getFileFromUri(Context context, ContentResolver resolver, Uri photoUri) {
        String filePath = null;
        if(photoUri == null) {
            return null;
        } else if("file".equals(photoUri.getScheme())) {
            return new File(photoUri.getPath());
        } else {
            if("content".equals(photoUri.getScheme())) {
                String[] projection = new String[]{"_data", "_display_name"};
                Cursor cursor = null;

                // Every exit from this labelled block except the IllegalArgumentException fallback
                // breaks to the final return null. So an empty cursor, a missing column, an empty
                // path or a SecurityException all yield null.
                noResult: {
                    File tempFile;
                    try {
                        cursor = resolver.query(photoUri, projection, null, null, null);
                        if(cursor == null || !cursor.moveToFirst()) {
                            break noResult;
                        }

                        int col;
                        // Uris from this gallery provider are read through _display_name instead
                        // of _data.
                        if(photoUri.toString().startsWith("content://com.google.android.gallery3d")) {
                            col = cursor.getColumnIndex("_display_name");
                        } else {
                            col = cursor.getColumnIndex("_data");
                        }

                        if(col != -1) {
                            filePath = cursor.getString(col);
                            if(!TextUtils.isEmpty(filePath)) {
                                return new File(filePath);
                            }
                        }
                        break noResult;
                    } catch (IllegalArgumentException e) {
                        // the provider has no file path column; copy the content instead
                        tempFile = copyUriToTempFile(context, resolver, photoUri);
                    } catch (SecurityException e) {
                        break noResult;
                    } finally {
                        // The cursor is closed on every exit, including the early return of a
                        // found path.
                        if(cursor != null) {
                            cursor.close();
                        }
                    }
                    return tempFile;
                }
            }

            return null;
        }
    }

    @Nullable
    private static File copyUriToTempFile(Context context, ContentResolver resolver, Uri uri) {
        String tempPath = null;
        if(uri == null) {
            return null;
        } else {
            FileInputStream fis = null;
            FileOutputStream fos = null;
            ParcelFileDescriptor pfd = null;

            try {
                // Opens the content read-only and streams it in 4096-byte chunks into a new cache
                // file; any IOException returns null instead of a File.
                pfd = resolver.openFileDescriptor(uri, "r");
                FileDescriptor fd = pfd.getFileDescriptor();
                fis = new FileInputStream(fd);
                tempPath = createTempImagePath(context);
                fos = new FileOutputStream(tempPath);
                byte[] buffer = new byte[4096];

                int n;
                while((n = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, n);
                }

                return new File(tempPath);
            } catch (IOException e) {
                return null;
            } finally {
                // All three handles are closed whether the copy succeeds or not; closeQuietly
                // skips any that are still null.
                closeQuietly(fis);
                closeQuietly(fos);
                closeQuietly(pfd);
            }
        }
    }

    private static String createTempImagePath(Context context) throws IOException {
        // createTempFile creates a new empty file with a unique name starting with "image" and
        // ending in "tmp" under the cache directory, so repeated copies never reuse a name.
        File tmp = File.createTempFile("image", "tmp", context.getCacheDir());
        return tmp.getAbsolutePath();
    }

    /**
     * Shows an indeterminate, non-cancelable progress dialog, then runs the work on a new thread.
     * ProgressTask posts the dismissal to handler when the work ends, so the dismissal runs on
     * handler's thread.
     */
    public static void runWithProgress(AuthActivity activity, String title, String message, Runnable runnable, Handler handler) {
        ProgressDialog progressDialog = ProgressDialog.show(activity, title, message, true, false);
        new Thread(new ProgressTask(activity, runnable, progressDialog, handler)).start();
    }

    /**
     * Reads the stream to its end; the caller closes it.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bos.write(buffer, 0, n);
        }
        return bos.toByteArray();
    }

    /**
     * Swallows every Throwable raised by close, so a failure during close is lost silently; a null
     * argument is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if(closeable != null) {
                closeable.close();
            }
        } catch (Throwable ignored) {
        }

    }
}
