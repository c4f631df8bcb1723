package com.tencent.authsdk.callback;

import org.json.JSONObject;

/**
 * Receives the outcome of one request to the auth server on the main thread.
 */
public interface AuthCallback {
    void onResult(JSONObject result);

    /**
     * The screens here react to a failure without reading errorCode or data.
     */
    void onError(int errorCode, String message, JSONObject data);
}
