/*
 * Builds request signatures and digests. signRequest builds a query-style string from the app id,
 * user id, current time in seconds and expiry, and signs it with HmacSha1. It places the raw MAC
 * before the plain text bytes and appends the Base64 of the whole to the caller's buffer.
 * signParams instead joins map values with '-' plus a fixed suffix and returns the lowercase hex
 * MD5 of that.
 */
package com.tencent.authsdk.crypto;

import android.text.TextUtils;

import com.tencent.authsdk.util.Base64Encoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class SignatureUtil {
    /**
     * 给出签名(Signature)
     */
    public static int signRequest(String appid, String uin, String appSignKey,
                                  long expired, StringBuffer sign) {
        // Returns 0 after appending, or -1 with the buffer untouched when appid or the key is
        // blank.
        return signAndAppend(appid, uin, appSignKey, expired, sign);
    }

    /**
     * MD5摘要算法
     */
    public static String md5(String src) {
        // Null or empty input yields "" rather than the digest of an empty string.
        if(TextUtils.isEmpty(src)) {
            return "";
        }

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(src.getBytes());
            byte[] bytes = md.digest();
            StringBuffer sb = new StringBuffer();
            for(int i = 0; i < bytes.length; i ++)
            {
                // Masking with 0xff turns a negative byte into 0..255. A value such as 0x0a prints
                // as "a", so a leading '0' is added to keep every byte at two hex digits, 32
                // characters in all.
                String output = Integer.toHexString(bytes[i] & 0xff);
                if(output.length() < 2)sb.append(0);
                sb.append(output);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将参数拼接成一个字符串,拼接规则为:原生参数值通过'-'分隔符依次连接,最后追加上authkey
     *
     * @param param 要签名的参数
     * @return 签名后的字符串
     */
    public static String signParams(Map param) {
        // A null or empty map joins to "", which md5 returns as ""; for values 1 and 2 the
        // digested text is "1-2-authkey".
        return md5(joinValues(param));
    }

    private static byte[] computeHmacSha1(String encryptText, String encryptKey) {
        byte[] result = null;
        try {
            result = HmacSha1.compute(encryptText, encryptKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static int signAndAppend(String appid, String uin, String signKey,
                                     long expired, StringBuffer sign) {
        int ret = 0;
        // Blank here also covers whitespace-only text and the literal word "null".
        if (isBlank(appid) || isBlank(signKey)) {
            ret = -1;
        } else {
            // The timestamp is in whole seconds and expired is written as given, so the plain text
            // always reads a=..&m=..&t=..&e=.. in that order.
            String now = "t=" + System.currentTimeMillis() / 1000;
            String e = "e=" + expired;
            String a = "a=" + appid;
            String m = "m=" + uin;
            String plain = a + "&" + m + "&" + now + "&" + e;

            byte[] result = computeHmacSha1(plain, signKey);

            // The buffer holds the 20-byte HMAC-SHA1 followed by the plain text bytes, e.g. 20 +
            // 30 = 50 bytes for a 30-byte plain string.
            byte[] sigBuf = new byte[result.length + plain.getBytes().length];

            System.arraycopy(result, 0, sigBuf, 0, result.length);

            System.arraycopy(plain.getBytes(), 0, sigBuf, result.length,
                    plain.getBytes().length);

            sign.append(Base64Encoder.encode(sigBuf));
        }

        return ret;
    }


    private static String joinValues(Map param) {
        StringBuilder sb = new StringBuilder();
        if (param != null && param.size() > 0) {
            // Values follow the map's own iteration order, so the joined text depends on the map
            // implementation passed in.
            for (Object cur : param.values()) {
                sb.append(cur);
                sb.append('-');
            }
            sb.append("authkey");
        }

        return sb.toString();
    }

    private static boolean isBlank(String str) {
        return (str == null || str.trim().equals("")
                || str.trim().equals("null"));
    }

}
