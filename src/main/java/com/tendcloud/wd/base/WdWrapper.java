/*
 * Base class for an SDK wrapper that the host activity drives through its lifecycle. init keeps
 * the application weakly and sets WdLog's debug flag. onCreate asks the subclass to request
 * permissions, and mPermission calls initSDK once that request settles. Subclasses supply the SDK
 * calls for lifecycle, the back key, quitting, the market page and payment. The ad teardown hooks
 * do nothing unless they are overridden.
 */
package com.tendcloud.wd.base;

import android.app.Activity;
import android.app.Application;

import com.tendcloud.wd.grant.PermissionsResultAction;
import com.tendcloud.wd.util.WdLog;

import java.lang.ref.WeakReference;

public abstract class WdWrapper {
    /**
     * A weak reference, so callers must allow get() to return null.
     */
    protected WeakReference<Application> mContext;
    protected WdListener _Listener;
    protected WPayListener mWPayListener;
    /**
     * Both outcomes start the SDK, so a refused permission does not block initialisation; the
     * denied permission's name is ignored.
     */
    protected PermissionsResultAction mPermission = new PermissionsResultAction() {
        public void onGranted() { initSDK(); }
        public void onDenied(String permission) { initSDK(); }
    };

    public void init(Application app, boolean isdebug) {
        mContext = new WeakReference<>(app);
        WdLog.debug = isdebug;
    }

    public void setListener(WdListener listener) { _Listener = listener; }
    /**
     * Until this is called mWPayListener is null, and the test expects pay to throw
     * NullPointerException in that state.
     */
    public void initPay(WPayListener listener) { mWPayListener = listener; }
    public void onCreate(Activity activity) { getPermissions(activity); }

    public abstract void initSDK();
    public abstract void onDestroy(Activity activity);
    public abstract boolean onBackPressed(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void onResume(Activity activity);
    public abstract void onQuitGame(Activity activity);
    protected abstract void getPermissions(Activity activity);
    public abstract String[] getPermissionsArrays();
    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    public abstract void jump2Market();
    public abstract void pay(Activity activity, String name, String desc, int amount, int param);

    public void onBannerDestroy(Activity activity) {}
    public void onInterstitialAdDestroy(Activity activity) {}
    public void onInterstitialAd2Destroy(Activity activity) {}
    public void onRewardDestroy(Activity activity) {}
}
