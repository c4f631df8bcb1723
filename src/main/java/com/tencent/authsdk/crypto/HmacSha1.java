package com.tencent.authsdk.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HmacSHA1 签名算法
 */
public class HmacSha1 {
    /**
     * 使用 HMAC-SHA1 签名方法对对encryptText进行签名
     *
     * @param encryptText 被签名的字符串
     * @param encryptKey  密钥
     */
    public static byte[] compute(String encryptText, String encryptKey)
            throws InvalidKeyException, NoSuchAlgorithmException {

        // get an hmac_sha1 key from the raw key bytes
        byte[] keyBytes = encryptKey.getBytes();
        // The key bytes use the platform default charset, as does the text below, so both sides
        // must use the same charset.
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");

        // get an hmac_sha1 Mac instance and initialize with the signing key
        Mac mac = Mac.getInstance("HmacSHA1");
        // A new Mac is made on each call, so calls share no state.
        mac.init(signingKey);

        // compute the hmac on input data bytes
        return mac.doFinal(encryptText.getBytes());
    }

}
