/*
 * Drives the main screen's two flows on Robolectric. In the first, a card image is picked from the
 * gallery, sent to the server's ocrinfo action, and confirmed on the OCR result screen. In the
 * second, the confirmation's updateidinfo call shows its outcome in the main screen's status text.
 * Helpers build JPEGs with a chosen EXIF orientation, hand a file back as the gallery result, and
 * fill and submit the result screen. Host.launch starts each test, and Host.SERVER.lastRequest
 * exposes what each action last received. A Gallery provider backs the checks of ImageFileUtil's
 * URI resolution and EXIF rotation.
 */
package com.example.facedemo;

import static com.example.facedemo.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.authsdk.IDCardInfo;
import com.tencent.authsdk.activity.IdcardOcrResultActivity;
import com.tencent.authsdk.activity.RecordActivity;
import com.tencent.authsdk.config.SdkConfig;
import com.tencent.authsdk.util.ImageFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A JPEG of the given size, with an EXIF orientation when one is given. */
    static File jpeg(int width, int height, String orientation) throws IOException {
        File file = File.createTempFile("card", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap is enough because the tests check only dimensions and bytes, never
            // pixels.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // With no orientation the file carries no EXIF orientation tag, which getExifRotation
        // reports as 0.
        if (orientation != null) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            // saveAttributes rewrites the JPEG in place, so the returned file already carries the
            // tag.
            exif.saveAttributes();
        }
        return file;
    }

    private static String status(MainActivity main) {
        // The detect_result TextView serves as the main screen's status line, and tests compare it
        // to string resources.
        return ((TextView) main.findViewById(R.id.detect_result)).getText().toString();
    }

    /** Picks the file on the main screen as the gallery would hand it back. */
    private static void pick(MainActivity main, File file) {
        main.findViewById(R.id.open_picture).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // Checking the action and type before answering makes the test fail if the button stops
        // asking for an image chooser.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // receiveResult delivers the reply to the activity's result handling as if the chooser had
        // returned, so no real picker runs.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static IdcardOcrResultActivity resultScreen(String name, String idNumber) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdcardOcrResultActivity.class)
                .putExtra("idcard_info", new IDCardInfo.Builder().name("").IDcard("").IDcard_address("").build());
        // The intent carries an IDCardInfo with every field empty, so the screen starts blank and
        // only the values set here get submitted.
        IdcardOcrResultActivity screen = Robolectric.buildActivity(IdcardOcrResultActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.sdk_activity_idcard_result_name)).setText(name);
        ((EditText) screen.findViewById(R.id.sdk_activity_idcard_result_idcard)).setText(idNumber);
        // Pressing next is what validates the two fields and, when they pass, sends the update.
        screen.findViewById(R.id.sdk_activity_idcard_result_btn_next).performClick();
        return screen;
    }

    @Test
    public void launcherShowsItsTextAndOpensTheRecordingScreen() {
        MainActivity main = Host.launch();
        // Before any action the status shows the identity title string.
        assertEquals(main.getString(R.string.sdk_identity_title), status(main));
        main.findViewById(R.id.open_camera).performClick();
        // The camera button must start RecordActivity; getNextStartedActivity also takes that
        // intent off the queue.
        assertEquals(RecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedCardIsReadThenConfirmedAndHandedToTheSdk() throws Exception {
        MainActivity main = Host.launch();
        // EXIF orientation 6 is a quarter turn, so the 40x30 image must reach the server as 30x40,
        // which the decoded image_content proves below.
        pick(main, jpeg(40, 30, "6"));
        // Reading finishes asynchronously; peek leaves the intent queued so the next line can take
        // it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(IdcardOcrResultActivity.class.getName(), opened.getComponent().getClassName());
        // image_content holds the JPEG as Base64, decoded here with the JDK decoder.
        byte[] sent = Base64.getDecoder().decode(Host.SERVER.lastRequest("ocrinfo").get("image_content"));
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(sent));
        assertEquals(30, picture.getWidth());
        assertEquals(40, picture.getHeight());

        IdcardOcrResultActivity screen = Robolectric.buildActivity(IdcardOcrResultActivity.class, opened).setup().get();
        EditText name = screen.findViewById(R.id.sdk_activity_idcard_result_name);
        EditText idNumber = screen.findViewById(R.id.sdk_activity_idcard_result_idcard);
        assertEquals("", name.getText().toString());
        name.setText("张三");
        idNumber.setText("11010519491231002X");
        screen.findViewById(R.id.sdk_activity_idcard_result_btn_next).performClick();
        // The loading dialog must show on submit and be gone once the screen finishes, so the
        // request runs between those two points.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(screen::isFinishing);
        assertFalse(loading.isShowing());

        // The confirmed name and ID must reach the server under name and ID, then be stored in
        // SdkConfig while the main screen shows success.
        Map<String, String> update = Host.SERVER.lastRequest("updateidinfo");
        assertEquals("张三", update.get("name"));
        assertEquals("11010519491231002X", update.get("ID"));
        assertEquals(main.getString(R.string.sdk_live_detect_success), status(main));
        assertEquals("张三", SdkConfig.getName());
        assertEquals("11010519491231002X", SdkConfig.getIdNumber());
    }

    @Test
    public void invalidInputConfirmsWithoutSendingIt() {
        Host.launch();
        // Keeping this map lets assertSame prove that none of the three invalid submissions
        // recorded a new updateidinfo request.
        Map<String, String> before = Host.SERVER.lastRequest("updateidinfo");
        // The three cases are an empty name, a 16-digit ID instead of 18, and a lowercase final x;
        // each still finishes the screen.
        assertTrue(resultScreen("", "11010519491231002X").isFinishing());
        assertTrue(resultScreen("张三", "1101051949123100").isFinishing());
        assertTrue(resultScreen("张三", "11010519491231002x").isFinishing());
        assertSame(before, Host.SERVER.lastRequest("updateidinfo"));
    }

    @Test
    public void failedUpdateIsReportedAsAFailure() {
        MainActivity main = Host.launch();
        // With the server URL pointed at port 1, the update is expected to fail and the status to
        // show the failure string. finally puts the usual URL back because SdkConfig keeps it for
        // later tests.
        SdkConfig.setServerUrl("https://auth-server.example:1/");
        try {
            IdcardOcrResultActivity screen = resultScreen("李四", "110105194912310021");
            waitFor(screen::isFinishing);
            assertEquals(main.getString(R.string.sdk_live_detect_fail), status(main));
        } finally {
            SdkConfig.setServerUrl("https://auth-server.example/");
        }
    }

    @Test
    public void pickedPictureThatIsGoneShowsTheFailure() {
        MainActivity main = Host.launch();
        // The file is never created, so reading fails, the status shows the OCR failure reason,
        // and no result screen starts.
        pick(main, new File(main.getCacheDir(), "deleted.jpg"));
        waitFor(() -> status(main).equals(main.getString(R.string.sdk_ocr_fail_reason)));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A gallery: a path for content://gallery/path, only a stream for content://gallery/stream. */
    public static class Gallery extends ContentProvider {
        /**
         * Shared between the test and the provider instance Robolectric creates, so it must be set
         * before any query or openFile.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Refusing /stream queries pushes the caller off the column lookup and onto openFile,
            // as with a provider that offers only a stream.
            if (uri.getPath().equals("/stream")) {
                throw new IllegalArgumentException("no such column");
            }
            // The single row holds path then name, so the caller's projection must list exactly
            // two columns or MatrixCursor.addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {file.getPath(), file.getName()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every URI opens the same file read-only.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void fileFromUriAndExifRotation() throws Exception {
        Activity context = Host.launch();
        Gallery.file = jpeg(40, 30, "3");
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        // A file URI and a content URI with a path column both resolve to the original file
        // itself.
        assertEquals(Gallery.file, ImageFileUtil.getFileFromUri(context, context.getContentResolver(), Uri.fromFile(Gallery.file)));
        assertEquals(Gallery.file, ImageFileUtil.getFileFromUri(context, context.getContentResolver(), Uri.parse("content://gallery/path")));
        // For the stream URI a new file is written, and its bytes must equal the source's exactly.
        File copy = ImageFileUtil.getFileFromUri(context, context.getContentResolver(), Uri.parse("content://gallery/stream"));
        assertTrue(Arrays.equals(Files.readAllBytes(Gallery.file.toPath()), Files.readAllBytes(copy.toPath())));
        // An http URI is not handled and gives null.
        assertNull(ImageFileUtil.getFileFromUri(context, context.getContentResolver(), Uri.parse("http://gallery/path")));

        // EXIF orientation 3 maps to 180 degrees and 8 to 270.
        assertEquals(180, ImageFileUtil.getExifRotation(Gallery.file));
        assertEquals(270, ImageFileUtil.getExifRotation(jpeg(4, 3, "8")));
        assertEquals(0, ImageFileUtil.getExifRotation(jpeg(4, 3, null)));
    }
}
