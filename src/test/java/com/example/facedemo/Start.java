/*
 * Boots the app under Robolectric to look at it by hand: it starts AuthServer, registers a front
 * camera, resolves the launcher activity from the package manager and builds it. It then prints
 * the title and each visible button and text, with no assertions.
 */
package com.example.facedemo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.facedemo.server.AuthServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * Starts the app on Robolectric, as the README's start command runs it: the auth-server
 * stand-in, a front camera, then the manifest's launcher activity; prints the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        AuthServer.start();
        // Camera id 0 is registered as front-facing with orientation 270, so a screen that opens
        // the front camera finds one.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher comes from the manifest rather than being named in code; get(0) takes the
        // first match and throws if there is none.
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo;
        // Class.forName loads the resolved name, and the intent gets that explicit component so
        // the activity receives a launch intent as the system would send it.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class),
                launch.setClassName(launcher.packageName, launcher.name)).setup().get();

        System.out.println("Started " + launcher.name + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Invisible or gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button is checked before TextView because Button extends TextView and would otherwise
        // print as plain text.
        if (view instanceof Button) {
            System.out.println("[button] " + ((Button) view).getText());
        } else if (view instanceof TextView) {
            System.out.println("[text]   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // View groups recurse into their children in order; views that are none of the three
            // kinds print nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
