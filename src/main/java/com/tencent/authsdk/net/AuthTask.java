/*
 * Runs one auth request through AuthApi off the main thread and turns the JSON reply into a
 * callback on the main thread.
 */
package com.tencent.authsdk.net;

import android.os.AsyncTask;
import android.util.Log;

import com.tencent.authsdk.callback.AuthCallback;

import org.json.JSONObject;

public class AuthTask extends AsyncTask<Void, Void, JSONObject> {
    private AuthApi api;
    private String params;
    private String action;
    private String entryType;
    private AuthCallback callback;

    public AuthTask(String params, String action, String entryType, AuthCallback callback) {
        this.params = params;
        this.action = action;
        this.entryType = entryType;
        this.callback = callback;
        api = AuthApi.getInstance();
    }

    protected JSONObject request(Void... voids) {
        return api.requestAuth(params, action, entryType);
    }

    /**
     * An "errorcode" of 0 passes the whole reply to onResult; any other code goes to onError with
     * the code, "errormsg" and the reply. A null reply, or one whose errorcode is missing or not
     * an integer, gives onError(-840, "", null). Nothing happens when no callback was given.
     */
    protected void onResult(JSONObject result) {
        if (callback == null) return;
        if (result == null) {
            // 未知错误
            callback.onError(-840, "", null);
            return;
        }
        try {
            int errcode = result.getInt("errorcode");
            String msg = result.optString("errormsg");
            Log.e("Test", "errCode=" + errcode + ",msg=" + msg);
            if (errcode == 0) {
                callback.onResult(result);
            } else {
                callback.onError(errcode, msg, result);
            }
        } catch (Exception e) {
            callback.onError(-840, "", null);
        }
    }

    @Override
    protected JSONObject doInBackground(Void[] voids) {
        return request(voids);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        onResult(result);
    }
}
