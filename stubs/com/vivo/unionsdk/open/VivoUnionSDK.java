// Stand-in for the vivo union SDK: exit asks in a dialog, pay answers unpaid unless a test sets it paid.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class VivoUnionSDK {
    public static String appId;
    private static boolean paid;

    public static void initSdk(Context context, String appId, boolean debug) { VivoUnionSDK.appId = appId; }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity).setMessage("退出游戏?").setPositiveButton("是", (d, w) -> callback.onExitConfirm())
                .setNegativeButton("否", (d, w) -> callback.onExitCancel()).show();
    }

    public static void setPaid(boolean paid) { VivoUnionSDK.paid = paid; }

    public static void pay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        // Answers at once here, unlike vivo's SDK, which first shows its payment screen.
        callback.onVivoPayResult(info.getTransNo(), paid, paid ? "0" : "-1");
    }
}
