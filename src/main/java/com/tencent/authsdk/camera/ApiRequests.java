/*
 * Builds signed query-string requests for the authentication backend and passes each one to an
 * AuthTask, which sends it asynchronously. Each method fills a LinkedHashMap in a fixed key order
 * and takes appid and token, and sometimes identity fields, from SdkConfig. buildQuery turns the
 * map into the body. The second AuthTask argument, such as "ocrinfo" or "livedetectfour", selects
 * the endpoint, while entryType and the listener pass through unchanged. liveDetect and
 * reLiveDetect are shortcuts: they read the stored identity fields from SdkConfig and delegate to
 * the four-argument variants.
 */
package com.tencent.authsdk.camera;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.authsdk.config.SdkConfig;
import com.tencent.authsdk.callback.AuthCallback;
import com.tencent.authsdk.crypto.SignatureUtil;
import com.tencent.authsdk.net.AuthTask;
import com.tencent.authsdk.util.Base64Encoder;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiRequests {

    /**
     * Writes the entries as key=value pairs joined by '&', in the map's iteration order, which for
     * the LinkedHashMaps built here is insertion order. Values are appended as they are, with no
     * escaping, and a null value becomes the text "null". For {appid=7, type=1} the result is
     * "appid=7&type=1". A null or empty map gives "".
     */
    private static String buildQuery(Map params) {
        StringBuilder queryBuilder = new StringBuilder("");
        if (params != null && params.size() > 0) {
            String key = "";
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                key = iterator.next();

                queryBuilder.append(key);
                queryBuilder.append('=');
                queryBuilder.append(params.get(key));
                queryBuilder.append('&');
            }
            // Removes the trailing '&' left after the last pair. This only runs when at least one
            // pair was written, so the builder is never empty here.
            queryBuilder.deleteCharAt(queryBuilder.length() - 1);
        }
        return queryBuilder.toString();
    }

    /**
     * Every request follows the same pattern: fill an ordered map, sign it, add sig, then send it
     * asynchronously. Any exception is reported through listener.onError(-1, "", null).
     */
    public static void authenticate(int authType, String uid, String entryType, boolean hasPid, AuthCallback listener) {
        try {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put("appid", SdkConfig.getAppId());
            map.put("type", authType);
            map.put("uid", uid);
            // ID and name are included only when hasPid is set, and phone only when SdkConfig
            // holds a non-empty one, so the set of keys that gets signed depends on these inputs.
            if (hasPid) {
                map.put("ID", SdkConfig.getIdNumber());
                map.put("name", SdkConfig.getName());
            }
            if (!TextUtils.isEmpty(SdkConfig.getPhone())) {
                map.put("phone", SdkConfig.getPhone());
            }
            // The signature is taken before sig is added, so it covers only the entries above.
            String sig = SignatureUtil.signParams(map);
            map.put("sig", sig);
            new AuthTask(buildQuery(map), "appauth", entryType, listener).execute();

        } catch (Exception ex) {
            ex.printStackTrace();
            listener.onError(-1, "", null);
        }
    }

    /**
     * Sends a bitmap for OCR. The image is base64-encoded and signed in its raw form, then
     * URL-encoded only for transport.
     */
    public static void ocrRecognize(Bitmap idImg, int idType, String entryType, AuthCallback listener) {
        try {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put("ocr_type", 2);
            String idBase64 = Base64Encoder.encode(idImg);
            map.put("image_content", idBase64);
            map.put("pictype", idType);
            map.put("appid", SdkConfig.getAppId());
            map.put("token", SdkConfig.getToken());
            String sig = SignatureUtil.signParams(map);
            // Putting an existing key into a LinkedHashMap keeps its original position.
            // image_content therefore stays where it was when signed, and only its value changes
            // to the URL-encoded form, which buildQuery can place in the body unescaped.
            map.put("image_content", URLEncoder.encode(idBase64, "UTF-8"));
            map.put("sig", sig);
            new AuthTask(buildQuery(map), "ocrinfo", entryType, listener).execute();

        } catch (Exception ex) {
            ex.printStackTrace();
            listener.onError(-1, "", null);
        }
    }

    /**
     * Sends the smallest request: only appid and token are signed and posted to the getlivecode
     * endpoint.
     */
    public static void getLiveCode(String entryType, AuthCallback listener) {
        try {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put("appid", SdkConfig.getAppId());
            map.put("token", SdkConfig.getToken());
            String sig = SignatureUtil.signParams(map);

            map.put("sig", sig);
            new AuthTask(buildQuery(map), "getlivecode", entryType, listener).execute();

        } catch (Exception ex) {
            ex.printStackTrace();
            listener.onError(-1, "", null);
        }
    }

    /**
     * The phone number comes from the caller, not from SdkConfig, and is the first key in the map.
     */
    public static void sendSmsVerifyCode(String phone, String entryType, AuthCallback listener) {
        try {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put("mobile_phone", phone);
            map.put("appid", SdkConfig.getAppId());
            map.put("token", SdkConfig.getToken());
            String sig = SignatureUtil.signParams(map);

            map.put("sig", sig);
            new AuthTask(buildQuery(map), "sendsmsverifycode", entryType, listener).execute();

        } catch (Exception ex) {
            ex.printStackTrace();
            listener.onError(-1, "", null);
        }
    }

    /**
     * Uses the ID number and name stored in SdkConfig.
     */
    public static void liveDetect(String code, String videoPath, String entryType, AuthCallback listener) {
        liveDetectFour(SdkConfig.getIdNumber(), SdkConfig.getName(), code, videoPath, entryType, listener);
    }

    /**
     * Base64Encoder.encode is given the file path here, so the video at videoPath is encoded and
     * placed in the request body.
     */
    public static void liveDetectFour(String idNum, String idName, String code, String videoPath, String entryType, AuthCallback listener) {
        try {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put("ID", idNum);
            map.put("name", idName);
            map.put("video_type", 2);
            String videoBase64 = Base64Encoder.encode(videoPath);
            map.put("video_content", videoBase64);
            map.put("validate_data", code);
            map.put("level", 1);
            map.put("appid", SdkConfig.getAppId());
            map.put("token", SdkConfig.getToken());
            String sig = SignatureUtil.signParams(map);
            // As in ocrRecognize, the video is signed as raw base64 and then replaced in place by
            // its URL-encoded form, keeping its position in the map.
            map.put("video_content", URLEncoder.encode(videoBase64, "UTF-8"));
            map.put("sig", sig);
            new AuthTask(buildQuery(map), "livedetectfour", entryType, listener).execute();

        } catch (Exception ex) {
            ex.printStackTrace();
            listener.onError(-1, "", null);
        }
    }

    /**
     * Name and ID come from the parameters rather than SdkConfig. address is added only when
     * non-empty.
     */
    public static void updateIdInfo(String name, String idNum, String address, String entryType, AuthCallback listener) {
        try {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put("name", name);
            map.put("ID", idNum);
            map.put("appid", SdkConfig.getAppId());
            map.put("token", SdkConfig.getToken());
            if (!TextUtils.isEmpty(address)) {
                map.put("address", address);
            }
            new AuthTask(buildQuery(map), "updateidinfo", entryType, listener).execute();

        } catch (Exception ex) {
            ex.printStackTrace();
            listener.onError(-1, "", null);
        }
    }

    /**
     * Works like liveDetectFour, but the map identifies the earlier capture by pic_key instead of
     * carrying ID and name entries.
     */
    public static void reLiveDetectFour(String idNum, String idName, String key, String code, String videoPath, String entryType, AuthCallback listener) {
        try {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put("pic_key", key);
            map.put("video_type", 2);
            String videoBase64 = Base64Encoder.encode(videoPath);
            map.put("video_content", videoBase64);
            map.put("validate_data", code);
            map.put("level", 1);
            map.put("appid", SdkConfig.getAppId());
            map.put("token", SdkConfig.getToken());
            String sig = SignatureUtil.signParams(map);
            map.put("video_content", URLEncoder.encode(videoBase64, "UTF-8"));
            map.put("sig", sig);
            new AuthTask(buildQuery(map), "relivedetectfour", entryType, listener).execute();

        } catch (Exception ex) {
            ex.printStackTrace();
            listener.onError(-1, "", null);
        }
    }

    /**
     * Takes the ID number, name and pic key stored in SdkConfig.
     */
    public static void reLiveDetect(String code, String videoPath, String entryType, AuthCallback listener) {
        reLiveDetectFour(SdkConfig.getIdNumber(), SdkConfig.getName(), SdkConfig.getPicKey(), code, videoPath, entryType, listener);
    }

    /**
     * Has the same shape as sendSmsVerifyCode, with verify_code inserted after mobile_phone. Both
     * the signing and buildQuery see the keys in this insertion order.
     */
    public static void confirmSmsVerifyCode(String phone, String verifyCode, String entryType, AuthCallback listener) {
        try {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put("mobile_phone", phone);
            map.put("verify_code", verifyCode);
            map.put("appid", SdkConfig.getAppId());
            map.put("token", SdkConfig.getToken());
            String sig = SignatureUtil.signParams(map);

            map.put("sig", sig);
            new AuthTask(buildQuery(map), "confirmsmsverifycode", entryType, listener).execute();

        } catch (Exception ex) {
            ex.printStackTrace();
            listener.onError(-1, "", null);
        }
    }
}
