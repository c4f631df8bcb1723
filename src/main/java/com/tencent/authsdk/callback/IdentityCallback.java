package com.tencent.authsdk.callback;

import android.content.Intent;

/**
 * Handed in by the SDK's caller; gets extra_token and extra_identity_status when a check ends.
 */
public interface IdentityCallback {
    /**
     * RecordActivity puts both extras before calling this.
     */
    void onIdentityResult(Intent data);
}
