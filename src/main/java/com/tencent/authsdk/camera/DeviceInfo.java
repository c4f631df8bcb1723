/*
 * Gathers device and app details used for statistics reporting and caches each one in a
 * process-wide singleton bound to the application context. getDeviceInfo joins the phone id, Wi-Fi
 * MAC, network class, model, OS release and app version into one slash-separated string, which
 * StatReporter sends as its user agent. Each getter returns its stored value when non-empty and
 * otherwise recomputes it, so empty results from a denied permission or a missing network are
 * retried on the next call. reportStat starts a StatReporter thread that also reads the android id
 * from here.
 */
package com.tencent.authsdk.camera;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.authsdk.config.SdkConfig;
import com.tencent.authsdk.util.PermissionChecker;

import java.util.UUID;

public class DeviceInfo {
    /**
     * The application context is kept so the singleton does not hold on to an Activity.
     */
    private Context context;
    private String androidId = null;
    private String macAddress = null;
    private String info = null;

    private String networkType = null;
    private String imei = null;
    private String appVersion = null;

    /**
     * Created on the first getInstance call; the context passed then is used for the rest of the
     * process.
     */
    private static DeviceInfo instance;

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DeviceInfo getInstance(Context context) {
        if (instance == null)
            instance = new DeviceInfo(context);
        return instance;
    }

    /**
     * Builds "android v" plus the versionName; if the package lookup fails the field stays null
     * and the lookup is repeated on the next call.
     */
    private String getAppVersion() {
        if (!TextUtils.isEmpty(appVersion)) return appVersion;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appVersion = "android v" + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    /**
     * Reads the device id only when READ_PHONE_STATE is not denied; a denial or any throwable
     * yields an empty string, which is not treated as cached.
     */
    private String getImei() {
        if (!TextUtils.isEmpty(imei)) return imei;
        try {
            PermissionChecker checker = new PermissionChecker(context);
            boolean denied = checker.hasDeniedPermission(new String[]{Manifest.permission.READ_PHONE_STATE});
            if (!denied) {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
            } else {
                imei = "";
            }
        } catch (Throwable e) {
            imei = "";
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Classifies the active connection as "2G", "3G", "4G", "WIFI", "cable" or "unknown". Once a
     * non-empty value is stored it is returned for the singleton's lifetime, so later network
     * changes are not reflected.
     */
    private String getNetworkType() {
        if (!TextUtils.isEmpty(networkType)) return networkType;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Without either system service, "//" is returned and nothing is stored.
            if (telephonyManager == null || connectivityManager == null) return "//";
            // Reset to empty so that with no available network the method returns "" and looks
            // again on the next call.
            networkType = "";
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                switch (info.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                    case ConnectivityManager.TYPE_MOBILE_MMS:
                    case ConnectivityManager.TYPE_MOBILE_SUPL:
                    case ConnectivityManager.TYPE_MOBILE_DUN:
                    case ConnectivityManager.TYPE_MOBILE_HIPRI:
                        // Mobile subtypes: LTE is 4G; UMTS, the EVDO revisions, HSDPA, HSUPA,
                        // HSPA, EHRPD and HSPAP are 3G; everything else, including unknown and
                        // unlisted subtypes, is 2G.
                        switch (telephonyManager.getNetworkType()) {
                            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                                networkType = "2G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                                networkType = "2G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                                networkType = "2G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                                networkType = "3G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                                networkType = "2G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                networkType = "3G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                networkType = "3G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                                networkType = "2G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                                networkType = "3G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                                networkType = "3G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                                networkType = "3G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                networkType = "2G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                networkType = "3G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                networkType = "4G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                                networkType = "3G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                networkType = "3G";
                                break;
                            default:
                                networkType = "2G";
                                break;
                        }
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                    case ConnectivityManager.TYPE_WIMAX:
                        networkType = "WIFI";
                        break;
                    case ConnectivityManager.TYPE_ETHERNET:
                        networkType = "cable";
                        break;
                    default:
                        networkType = "unknown";
                        break;
                }
            }
        } catch (Exception e) {
            // Any failure reports "unknown" without storing it.
            e.printStackTrace();
            return "unknown";
        }
        return networkType;
    }

    /**
     * @return deviceId
     */
    public String getAndroidId() {
        // The system ANDROID_ID is used when present; otherwise a random UUID kept in private
        // shared preferences under "android_id" is reused, or created and saved on first need, so
        // the id stays the same across launches.
        if (!TextUtils.isEmpty(androidId)) return androidId;

        // retrieve android id from system settings
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (androidId == null || androidId.equals("")) {

            SharedPreferences settings = context.getSharedPreferences("QQface", Context.MODE_PRIVATE);
            androidId = settings.getString("android_id", null);

            if (androidId == null) {// still null, create a new one
                androidId = UUID.randomUUID().toString();
                // save to local settings
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("android_id", androidId);
                editor.commit();
            }
        }
        return androidId;
    }

    /**
     * Sends only when the configured server URL contains "auth-server"; each call starts a new
     * thread and returns at once without waiting for the request.
     */
    public void reportStat(String event, int progress) {
        if (SdkConfig.getServerUrl().contains("auth-server")) {
            new StatReporter(this, event, progress).start();
        }
    }

    /**
     * Same pattern as the phone id, gated on ACCESS_WIFI_STATE: a denial or any throwable yields
     * an empty string that is retried next call.
     */
    public String getMacAddress() {
        if (!TextUtils.isEmpty(macAddress)) return macAddress;
        try {
            PermissionChecker checker = new PermissionChecker(context);
            boolean denied = checker.hasDeniedPermission(new String[]{Manifest.permission.ACCESS_WIFI_STATE});
            if (!denied) {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                macAddress = info.getMacAddress();
            } else {
                macAddress = "";
            }
        } catch (Throwable e) {
            macAddress = "";
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * Rebuilds the string on every call from the cached parts. Example: with the phone id and MAC
     * both empty and Wi-Fi active, the result starts "///WIFI/", then model, release and "android
     * v" plus the version name; the phone id is followed by two slashes, the other parts by one.
     */
    public String getDeviceInfo() {
        info = getImei() + "//" + getMacAddress() + "/" + getNetworkType() + "/" + Build.MODEL + "/"
                + Build.VERSION.RELEASE + "/" + getAppVersion();
        return info;
    }
}
