/*
 * Wires the vivo union SDK into the WdWrapper lifecycle. init reads the vivo_appid meta-data and
 * starts the SDK, and onQuitGame shows the SDK exit dialog. The permission helpers route through
 * PermissionsManager. pay builds a signed order from manifest meta-data and POSTs it with Volley
 * to a trade URL. When the server accepts the order, its accessKey and orderNumber are handed to
 * VivoUnionSDK.pay, and every outcome is reported to mWPayListener tagged with the caller's param.
 */
package com.tendcloud.wd.vivo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tendcloud.wd.base.WdWrapper;
import com.tendcloud.wd.grant.PermissionsManager;
import com.tendcloud.wd.util.AppMarketUtils;
import com.tendcloud.wd.util.WdLog;
import com.tendcloud.wd.util.WdUtils;
import com.tendcloud.wd.vivo.pay.JsonParser;
import com.tendcloud.wd.vivo.pay.VivoSignUtils;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIVOSDK接入
 */
public class WdSDKWrapper extends WdWrapper {


    /**
     * The app id is read through mContext after the base init has run. If it is missing, init only
     * logs an error and the SDK stays uninitialised.
     */
    @Override
    public void init(Application app, boolean isdebug) {
        super.init(app, isdebug);
        try {
            String appid = WdUtils.getMETA_Data(mContext.get(), "vivo_appid");
            if (!TextUtils.isEmpty(appid)) {
                // WdLog.debug is passed as the SDK's debug flag, so SDK logging follows the
                // wrapper's log setting.
                VivoUnionSDK.initSdk(mContext.get(), appid, WdLog.debug);
            } else {
                WdLog.loge("请检查AndroidManifest.xml文件中的vivo_appid标签元素");
            }
        } catch (Throwable e) {
            // Any Throwable from start-up is reported to the listener, when one is set, with code
            // -1 and the exception message instead of propagating.
            if (_Listener != null) {
                _Listener.onShowMsg(false, -1, e.getMessage());
            }
            WdLog.loge("WdManager-init", e);
        }
    }

    @Override
    public void initSDK() {

    }

    /**
     * Releases the banner, both interstitial slots and the rewarded ad for this activity.
     */
    @Override
    public void onDestroy(Activity activity) {

        onBannerDestroy(activity);
        onInterstitialAdDestroy(activity);
        onInterstitialAd2Destroy(activity);
        onRewardDestroy(activity);
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        return false;
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onQuitGame(final Activity activity) {
        // The activity is finished only when the player confirms in the SDK exit dialog;
        // cancelling leaves the game running.
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                activity.finish();
            }

            @Override
            public void onExitCancel() {
            }
        });
    }

    @Override
    protected void getPermissions(Activity activity) {
        // Failures while requesting permissions are logged and swallowed, so the caller continues
        // without them.
        try {
            WdLog.loge("WdSDKWrapper--getPermissions");
            PermissionsManager
                    .getInstance().requestPermissionsIfNecessaryForResult(activity, getPermissionsArrays(), mPermission);
        } catch (Exception e) {
            WdLog.loge("getPermissions", e);
        }
    }

    @Override
    public String[] getPermissionsArrays() {
        return new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final @NonNull String[] permissions, final @NonNull int[] grantResults) {
        // Hands the system result to PermissionsManager so the pending request started in
        // getPermissions can complete.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void jump2Market() {
        String appPackage = mContext.get().getPackageName();
        WdLog.loge("jump2Market----appPackage:" + appPackage);

        // Opens the store page for this app's own package name.
        AppMarketUtils.toViVoMarket(mContext.get(), appPackage);
    }

    /**
     * vivo支付
     */
    @Override
    public void pay(final Activity activity, final String name, final String desc, final int amount, final int param) {

        // pay is asynchronous: it returns once the order request is queued, and success or failure
        // arrives later through mWPayListener.
        WdLog.loge("---pay---name:" + name + ", desc:" + desc + ", amount:" + amount + ", param:" + param);
        // The pay listener must be set before pay is called; otherwise this throws at once, before
        // any request is made.
        if(mWPayListener == null){
            throw new NullPointerException("没有调用支付的初始化方法");
        }
        final String vivo_appid = WdUtils.getMETA_Data(mContext.get(), "vivo_appid");//游戏ID
        final String cpId = WdUtils.getMETA_Data(mContext.get(), "vivo_cpid");
        // The pay app key is used only to compute the signature and is never put in the request.
        String payAppKey = WdUtils.getMETA_Data(mContext.get(), "vivo_pay_appkey");//支付开发键

        final HashMap<String, String> params = new HashMap<>();
        params.put("notifyUrl", "");
        params.put("orderAmount", String.valueOf(amount));
        params.put("orderTitle", name);
        params.put("orderDesc", desc);
        // orderTime is 14 digits, year through second, in the device's default time zone.
        params.put("orderTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        params.put("cpId", cpId);
        params.put("appId", vivo_appid);
        // A random UUID with its hyphens removed gives a 32-character hex order number that is new
        // on every call.
        params.put("cpOrderNumber", UUID.randomUUID().toString().replaceAll("-", ""));
        params.put("version", "1.0.0");
        params.put("extInfo", "extInfo_empty");
        // The signature is computed over the map as it stands here, so signature and signMethod
        // are not part of the signed content; adding fields after this line leaves them unsigned.
        params.put("signature", VivoSignUtils.getVivoSign(params, payAppKey));
        params.put("signMethod", "MD5");

        // A new request queue is created on every pay call.
        RequestQueue queue = Volley.newRequestQueue(activity);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, //请求方式
                System.getProperty("vivo.trade.url", "https://pay.vivo.com.cn/vcoin/trade"), //地址
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) { //成功返回

                        JSONObject obj;
                        try {
                            // A body that is not valid JSON is treated as a payment failure.
                            obj = new JSONObject(response);
                        } catch (JSONException e) {
                            WdLog.loge("---onResponse:" + param + ", error:" + e);
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                            mWPayListener.payFailed(param, "支付失败---Exception:" + e);
                            return;
                        }
                        final String respCode = JsonParser.getString(obj, "respCode");

                        // Only respCode "200" continues to the SDK payment; any other code ends
                        // the flow with payFailed.
                        if (respCode.equals("200")) {
                            // The server's accessKey becomes the vivo signature and its
                            // orderNumber the transaction number, so the SDK payment is bound to
                            // the order created above. The price is the same amount sent as
                            // orderAmount.
                            VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                                    .setProductName(name)
                                    .setProductDes(desc)
                                    .setProductPrice(String.valueOf(amount))
                                    .setVivoSignature(JsonParser.getString(obj, "accessKey"))
                                    .setAppId(vivo_appid)
                                    .setTransNo( JsonParser.getString(obj, "orderNumber"))
                                    .setUid("")
                                    .build();
                            VivoUnionSDK.pay(activity, vivoPayInfo, new VivoPayCallback() {
                                @Override
                                public void onVivoPayResult(
                                        String transNo,
                                        boolean isSuccess,
                                        String resultCode) {

                                    // Success and failure both pass the caller's param back with
                                    // the SDK result code and transaction number, so the caller
                                    // can match the result to its request.
                                    if (isSuccess) {
                                        WdLog.loge("---onVivoPayResult---支付成功:" + param + ", orderNum:" + transNo);
                                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                                        mWPayListener.paySuccess(param, "支付成功---code:" + resultCode + ", orderNum:" + transNo);
                                    } else {
                                        WdLog.loge("---onVivoPayResult---支付失败:" + param + ", orderNum:" + transNo + ", resultCode" + resultCode);
                                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                                        mWPayListener.payFailed(param, "支付失败---code:" + resultCode + ", orderNum:" + transNo);
                                    }
                                }
                            });

                        } else {
                            WdLog.loge("---获取订单错误");
                            Toast.makeText(activity, "获取订单错误", Toast.LENGTH_SHORT).show();
                            mWPayListener.payFailed(param, "支付失败---获取订单错误");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) { //失败返回
                // Network or HTTP errors from the order request are reported as payFailed with the
                // same param.
                WdLog.loge("---onErrorResponse:" + param + ", error:" + error);
                Toast.makeText(activity, "获取参数错误", Toast.LENGTH_SHORT).show();
                mWPayListener.payFailed(param, "支付失败---获取参数错误");
            }
        }) {
            // Volley sends this map as the form-encoded POST body, signature and signMethod
            // included.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //这里设置参数
                return params;
            }
        };
        // The request runs off the main thread, and Volley delivers both listeners on the main
        // thread, where the Toast calls run.
        queue.add(stringRequest);
        queue.start();
    }

}
