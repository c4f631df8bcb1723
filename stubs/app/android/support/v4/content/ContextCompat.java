/*
 * Stand-in for the support library's ContextCompat, which no served version of the support
 * library holds in a form this build can use: only the member that the SDK calls, asking the
 * context itself.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
