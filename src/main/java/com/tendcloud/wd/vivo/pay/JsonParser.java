/*
 * A null object or a missing key both give empty text.
 */
package com.tendcloud.wd.vivo.pay;

import org.json.JSONObject;

public class JsonParser {
    public static String getString(JSONObject obj, String key) {
        return obj == null ? "" : obj.optString(key);
    }
}
