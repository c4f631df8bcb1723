/*
 * Robolectric tests of the SDK's util helpers: the dialogs that DialogFactory builds,
 * ImageFileUtil.runWithProgress, MediaFileUtil paths and files, PermissionChecker and
 * ResourceIdResolver. Each test launches or builds an activity, calls a helper and checks what
 * shows on screen, which callbacks fire and in what order, how a dialog follows the activity's
 * lifecycle, or the values returned. Worker threads are held on CountDownLatches so the test
 * decides when background work ends.
 */
package com.tencent.authsdk.util;

import static com.example.facedemo.Host.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.example.facedemo.Host;
import com.example.facedemo.R;
import com.tencent.authsdk.activity.IdcardOcrResultActivity;
import com.tencent.authsdk.config.SdkConfig;
import com.tencent.authsdk.core.DialogCallback;
import com.tencent.authsdk.core.LoadingConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * Records each callback by name, in the order it fires, so a test can check which buttons
     * reached the callback. The dialog texts are set on the inherited fields before a dialog is
     * built.
     */
    static class Calls extends DialogCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onPositive() {
            calls.add("positive");
        }

        @Override
        public void onNegative() {
            calls.add("negative");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }
    }

    /**
     * Returns the text of the TextView with the given id; an id missing from the dialog gives a
     * NullPointerException here.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void buttonAndConfirmDialogsShowTheirTextsAndReachTheCallback() {
        Activity activity = Host.launch();
        Calls callback = new Calls();
        callback.title = "检测失败";
        callback.message = "未检测到人脸";
        callback.positiveText = "重试";
        callback.negativeText = "退出";
        Dialog dialog = DialogFactory.createButtonDialog(activity, callback);
        assertTrue(dialog.isShowing());
        assertEquals("检测失败", text(dialog, R.id.title));
        assertEquals("未检测到人脸", text(dialog, R.id.msg));
        assertEquals("重试", text(dialog, R.id.positive));
        assertEquals("退出", text(dialog, R.id.cancel));
        // The click must dismiss the dialog and record "positive".
        dialog.findViewById(R.id.positive).performClick();
        assertFalse(dialog.isShowing());
        DialogFactory.createButtonDialog(activity, callback).cancel();
        // Idling the main looper runs posted messages, such as the cancel listener that
        // Dialog.cancel sends, before the recorded calls are compared.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog confirm = DialogFactory.createConfirmDialog(activity, callback);
        // The confirm dialog's positive button shows the sdk_dialog_btn string, not the callback's
        // "重试".
        assertEquals(activity.getString(R.string.sdk_dialog_btn), text(confirm, R.id.positive));
        confirm.findViewById(R.id.cancel).performClick();
        assertFalse(confirm.isShowing());
        // In order: the first dialog's click, the second dialog's cancel, then the confirm
        // dialog's cancel button reporting "negative".
        assertEquals(List.of("positive", "cancel", "negative"), callback.calls);
    }

    /** A screen whose package holds no agreement text. */
    public static class NoAgreementActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            // Gives an AssetManager built by reflection rather than the app's own, so the app's
            // agreement.txt is not among its assets.
            return ReflectionHelpers.callConstructor(AssetManager.class);
        }
    }

    @Test
    public void agreementAndLoadingDialogsShowTheirTexts() throws Exception {
        Activity activity = Host.launch();
        Dialog agreement = DialogFactory.createAgreementDialog(activity, true);
        assertEquals(activity.getString(R.string.sdk_agreement_title), text(agreement, R.id.title));
        try (InputStream in = activity.getAssets().open("agreement.txt")) {
            // The message must equal all of agreement.txt decoded as UTF-8.
            assertEquals(new String(in.readAllBytes(), StandardCharsets.UTF_8), text(agreement, R.id.msg));
        }
        agreement.findViewById(R.id.positive).performClick();
        assertFalse(agreement.isShowing());
        Activity noAgreement = Robolectric.buildActivity(NoAgreementActivity.class).setup().get();
        // A missing agreement file must give an empty message rather than an exception.
        assertEquals("", text(DialogFactory.createAgreementDialog(noAgreement, true), R.id.msg));

        Dialog loading = DialogFactory.createLoadingDialog(activity, new LoadingConfig("请稍候"), false);
        assertTrue(loading.isShowing());
        assertEquals("请稍候", text(loading, R.id.loading_txt));
        activity.finish();
        // Once the activity is finishing, no loading dialog is shown and null comes back.
        assertNull(DialogFactory.createLoadingDialog(activity, new LoadingConfig("请稍候"), false));
    }

    /** Work that notes its thread, then waits for the test. */
    private static void awaitOn(CountDownLatch latch, Thread[] worker) {
        // Stores the running thread in the one-slot array so the test can compare it with the main
        // thread afterwards.
        worker[0] = Thread.currentThread();
        try {
            // Blocks until the test counts the latch down, which keeps the work running while the
            // test drives the screen.
            latch.await();
        } catch (InterruptedException e) {
            // The work runs as a Runnable, which cannot throw a checked exception, so the
            // interruption is rethrown unchecked.
            throw new AssertionError(e);
        }
    }

    @Test
    public void workRunsOffTheMainThreadBehindAProgressDialogTiedToTheScreen() throws Exception {
        // setup takes the activity through create, start and resume, so it can show dialogs.
        ActivityController<IdcardOcrResultActivity> screen = Robolectric.buildActivity(IdcardOcrResultActivity.class).setup();
        Handler handler = new Handler(Looper.getMainLooper());
        CountDownLatch proceed = new CountDownLatch(1);
        Thread[] worker = new Thread[1];
        ImageFileUtil.runWithProgress(screen.get(), "上传", "请稍候", () -> awaitOn(proceed, worker), handler);
        // The latest dialog is the progress dialog that runWithProgress just showed.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Stopping the screen must hide the progress dialog, and restarting it must show the
        // dialog again while the work is still blocked.
        screen.pause().stop();
        assertFalse(progress.isShowing());
        screen.restart().resume();
        assertTrue(progress.isShowing());
        proceed.countDown();
        // Dismissal follows the end of the work, so the test polls for it instead of checking at
        // once.
        waitFor(() -> shadowOf(progress).hasBeenDismissed());
        // The work must not have run on the main looper's thread.
        assertNotSame(Looper.getMainLooper().getThread(), worker[0]);

        CountDownLatch later = new CountDownLatch(1);
        ImageFileUtil.runWithProgress(screen.get(), "上传", "请稍候", () -> awaitOn(later, worker), handler);
        Dialog second = ShadowDialog.getLatestDialog();
        screen.get().finish();
        // Finishing the screen dismisses the progress dialog at once, even though the work is
        // still blocked on its latch.
        assertTrue(shadowOf(second).hasBeenDismissed());
        // Frees the worker so that its thread does not stay blocked after the test.
        later.countDown();
    }

    @Test
    public void mediaFilesGoToTheAppDirectory() {
        Host.launch();
        // Before external storage is marked mounted, media paths are expected under the app's
        // files directory, in AuthSDK.
        String dir = new File(SdkConfig.getContext().getFilesDir(), "AuthSDK").getPath();
        // Type 1 gives an IMG_ name with an eight-digit and a six-digit stamp and a .jpg suffix;
        // type 3 gives null.
        assertTrue(MediaFileUtil.buildMediaPath(1).matches(dir + "/IMG_[0-9]{8}_[0-9]{6}\\.jpg"));
        assertNull(MediaFileUtil.buildMediaPath(3));
        // Type 2 creates a VID_ file ending in .mp4, and it exists on disk.
        File video = MediaFileUtil.createMediaFile(2);
        assertTrue(video.getPath().matches(dir + "/VID_[0-9]{8}_[0-9]{6}\\.mp4"));
        assertTrue(video.exists());
        MediaFileUtil.deleteFile(video.getPath());
        assertFalse(video.exists());
        // Deleting a file that is already gone, or an empty path, must not throw.
        MediaFileUtil.deleteFile(video.getPath());
        MediaFileUtil.deleteFile("");

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With storage mounted, paths move under the external storage directory's AuthSDK folder.
        assertTrue(MediaFileUtil.buildMediaPath(1).startsWith(Environment.getExternalStorageDirectory().getPath() + "/AuthSDK/"));
    }

    @Test
    public void permissionCheckerTellsDeniedFromGranted() {
        // Only CAMERA is granted, so RECORD_AUDIO counts as denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionChecker checker = new PermissionChecker(RuntimeEnvironment.getApplication());
        assertFalse(checker.hasDeniedPermission(Manifest.permission.CAMERA));
        // One denied permission among several is enough for true.
        assertTrue(checker.hasDeniedPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void resourcesAreFoundByTypeAndName() {
        Activity activity = Host.launch();
        assertEquals(R.string.sdk_error_title, ResourceIdResolver.getResourceId(activity, "string", "sdk_error_title"));
        // An unknown name or an unknown resource type both give 0.
        assertEquals(0, ResourceIdResolver.getResourceId(activity, "string", "sdk_no_such_text"));
        assertEquals(0, ResourceIdResolver.getResourceId(activity, "sound", "sdk_error_title"));
        // A styleable lookup returns the whole attribute array, equal to the generated
        // R.styleable.MaskView.
        assertArrayEquals(R.styleable.MaskView, ResourceIdResolver.getResourceIds(activity, "styleable", "MaskView"));
    }
}
