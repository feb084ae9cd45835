/*
 * Reads one manifest meta-data entry as text; returns null if the key is missing or the lookup
 * fails.
 */
package com.tendcloud.wd.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class WdUtils {
    public static String getMETA_Data(Context context, String name) {
        try {
            // If the manifest has no meta-data, metaData is null, and the resulting exception is
            // caught as well. Numeric values become text through String.valueOf.
            Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }
}
