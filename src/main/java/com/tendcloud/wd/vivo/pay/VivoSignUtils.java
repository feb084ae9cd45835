/*
 * Builds the vivo payment signature. Non-empty parameters other than signature and signMethod are
 * sorted by key and joined as key=value&, keeping the trailing '&'. The MD5 of the app key is
 * appended, and the whole string is hashed again with MD5 into lowercase hex.
 */
package com.tendcloud.wd.vivo.pay;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class VivoSignUtils {
    public static String getVivoSign(Map<String, String> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            String key = e.getKey(), value = e.getValue();
            if (value != null && !value.isEmpty() && !key.equals("signature") && !key.equals("signMethod")) sb.append(key).append('=').append(value).append('&');
        }
        return md5(sb + md5(appKey));
    }

    private static String md5(String text) {
        try {
            // The %032x format restores the leading zeros that BigInteger drops, so every digest
            // is 32 characters long.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
