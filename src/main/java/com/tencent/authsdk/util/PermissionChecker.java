/*
 * Checks whether the app lacks runtime permissions and, on one manufacturer's devices, whether an
 * app operation is blocked. hasDeniedPermission asks ContextCompat about each permission.
 * isOpDenied calls AppOpsManager.checkOpNoThrow through reflection, with a code taken from one of
 * two tables chosen by API level.
 */
package com.tencent.authsdk.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;

public class PermissionChecker {
    private static final int[] legacyOps = {35, 36};
    private static final int[] opCodes = {26, 27};
    private final Context context;

    public PermissionChecker(Context context) {
        // Keeping the application context means this object does not hold on to an activity passed
        // in.
        this.context = context.getApplicationContext();
    }

    public static boolean isMeizu() {
        return "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first denied permission; with no arguments it returns false.
     */
    public boolean hasDeniedPermission(String... permissions) {
        boolean denied = false;

        for (String p : permissions) {
            if(isPermissionDenied(p)) {
                denied = true;
                break;
            }
        }

        return denied;
    }

    /**
     * op indexes both two-entry tables, so only 0 and 1 are valid; any other value throws inside
     * the try and is treated as not denied. On other manufacturers, or below API 17, the answer is
     * always false.
     */
    public boolean isOpDenied(int op) {
        boolean denied = false;
        if(isMeizu()) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Object manager = this.context.getSystemService("appops");
                if(manager != null && manager.getClass().getSimpleName().equals("AppOpsManager")) {
                    try {
                        Method method = manager.getClass().getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                        // Below API 19 the legacy table supplies the code; from API 19 the other
                        // table does.
                        int opCode = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? legacyOps[op] : opCodes[op];
                        ApplicationInfo info = this.context.getApplicationInfo();
                        // Any mode other than MODE_ALLOWED, such as ignored or errored, counts as
                        // denied. Reflection failures are printed and leave the result false.
                        int result = (Integer) method.invoke(manager, opCode, info.uid, info.packageName);
                        if(result != AppOpsManager.MODE_ALLOWED) {
                            denied = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return denied;
    }
}
