/*
 * Hosts the game and hands each lifecycle event, the back key and permission results to one
 * WdSDKWrapper, which getWrapper exposes. init runs before the wrapper's onCreate, so the
 * application and debug flag are set before the permission request starts.
 */
package com.talnora.mfmg.nearme.vivo;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.tendcloud.wd.vivo.WdSDKWrapper;

public class MainActivity extends Activity {
    private final WdSDKWrapper mWrapper = new WdSDKWrapper();

    public WdSDKWrapper getWrapper() { return mWrapper; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The debug flag is the manifest's debuggable bit, which is set in debug builds.
        mWrapper.init(getApplication(), (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mWrapper.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWrapper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWrapper.onPause(this);
    }

    @Override
    protected void onDestroy() {
        mWrapper.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key closes the activity only through the
        // wrapper's quit path.
        if (!mWrapper.onBackPressed(this)) mWrapper.onQuitGame(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
