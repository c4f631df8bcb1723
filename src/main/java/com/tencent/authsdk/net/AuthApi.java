package com.tencent.authsdk.net;

import com.tencent.authsdk.config.SdkConfig;
import com.tencent.authsdk.util.ImageFileUtil;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a built query to the auth server and parses its answer.
 */
public class AuthApi {
    private static AuthApi instance;

    private AuthApi() {
    }

    /**
     * Synchronized, so two threads asking at once get the same instance.
     */
    public static synchronized AuthApi getInstance() {
        if (instance == null) {
            instance = new AuthApi();
        }
        return instance;
    }

    /**
     * Sends params as a form body to the server URL followed by action. Returns null when the
     * request fails or the answer is not JSON.
     */
    public JSONObject requestAuth(String params, String action, String entryType) {
        HttpURLConnection connection = null;
        try {
            // The action is appended as is, with no separator added.
            connection = (HttpURLConnection) new URL(SdkConfig.getServerUrl() + action).openConnection();
            // 10 s to connect and 30 s to read; a timeout lands in the catch and returns null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("entry-type", entryType);
            OutputStream out = connection.getOutputStream();
            // params must already be form-encoded. They are sent unchanged as UTF-8 bytes.
            out.write(params.getBytes("UTF-8"));
            out.close();

            // getInputStream throws for a status of 400 or above, so such answers also give null.
            InputStream in = connection.getInputStream();
            String body = new String(ImageFileUtil.readAll(in), "UTF-8");
            in.close();
            return new JSONObject(body);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Runs on success and failure alike.
                connection.disconnect();
            }
        }
    }
}
