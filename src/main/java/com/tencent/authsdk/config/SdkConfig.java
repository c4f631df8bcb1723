/*
 * Process-wide static settings shared by the SDK's screens and requests. Each field has a plain
 * getter and setter with no checks, so a value stays until it is overwritten and every caller sees
 * the same one. The caller sets the context, app id, token and identity callback before opening
 * SDK screens; the name and ID number may be set later, for example after a successful check.
 * Nothing here is synchronized.
 */
package com.tencent.authsdk.config;

import android.content.Context;

import com.tencent.authsdk.callback.IdentityCallback;

/**
 * Static holder of what the SDK's caller hands in before it opens any SDK screen.
 */
public class SdkConfig {
    private static Context context;
    private static String packageName;
    private static String appId;
    private static String token;
    private static String idNumber;
    private static String name;
    private static String phone;
    private static String picKey;
    /**
     * Base that AuthApi joins directly with each action path, so it must end with whatever
     * separator the actions need.
     */
    private static String serverUrl = "https://auth-server.example/";
    private static int environment;
    private static String origin;
    /**
     * Called by RecordActivity when a liveness upload ends; while it is null, results are not
     * reported.
     */
    private static IdentityCallback identityCallback;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Keeps only the application context, so a passed-in activity is not held by this static
        // field; a null argument throws.
        SdkConfig.context = context.getApplicationContext();
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String packageName) {
        SdkConfig.packageName = packageName;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        SdkConfig.appId = appId;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        SdkConfig.token = token;
    }

    public static String getIdNumber() {
        return idNumber;
    }

    public static void setIdNumber(String idNumber) {
        SdkConfig.idNumber = idNumber;
    }

    public static String getName() {
        return name;
    }

    public static void setName(String name) {
        SdkConfig.name = name;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String phone) {
        SdkConfig.phone = phone;
    }

    public static String getPicKey() {
        return picKey;
    }

    public static void setPicKey(String picKey) {
        SdkConfig.picKey = picKey;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String serverUrl) {
        SdkConfig.serverUrl = serverUrl;
    }

    public static int getEnvironment() {
        return environment;
    }

    public static void setEnvironment(int environment) {
        SdkConfig.environment = environment;
    }

    public static String getOrigin() {
        return origin;
    }

    public static void setOrigin(String origin) {
        SdkConfig.origin = origin;
    }

    public static IdentityCallback getIdentityCallback() {
        return identityCallback;
    }

    public static void setIdentityCallback(IdentityCallback identityCallback) {
        SdkConfig.identityCallback = identityCallback;
    }
}
