/*
 * Opens this app's vivo store page; NEW_TASK lets a non-activity context start it. startActivity
 * throws if no such store is installed.
 */
package com.tendcloud.wd.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppMarketUtils {
    public static void toViVoMarket(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vivomarket://details?id=" + packageName))
                .setPackage("com.bbk.appstore").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
