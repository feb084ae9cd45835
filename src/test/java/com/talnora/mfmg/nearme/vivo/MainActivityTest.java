/*
 * Robolectric tests for MainActivity and its wrapper, run against VivoUnionSDK and a local
 * TradeServer. They cover start-up, the permission request, the exit dialog on the back key, the
 * store intent, payment outcomes sent to a WPayListener, and the signature format. Each test gets
 * a freshly set-up activity from the field initialiser, and log collects what the pay listener
 * receives.
 */
package com.talnora.mfmg.nearme.vivo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;

import com.tendcloud.wd.base.WPayListener;
import com.tendcloud.wd.vivo.pay.VivoSignUtils;
import com.vivo.trade.TradeServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final StringBuilder log = new StringBuilder();

    @Test
    public void startInitialisesSdkAndAsksPermissions() {
        String[] permissions = activity.getWrapper().getPermissionsArrays();
        assertEquals("100000000", VivoUnionSDK.appId);
        assertArrayEquals(permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // After granting, a second activity must not ask again.
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getLastRequestedPermission());
    }

    @Test
    public void backKeyAsksBeforeQuitting() {
        // Cancel runs first, so the activity is still open when the confirm button is pressed.
        // Only confirm may finish it.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            activity.onBackPressed();
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            // Runs the click work posted to the main thread before finishing is checked.
            ShadowLooper.idleMainLooper();
            assertEquals(button == AlertDialog.BUTTON_POSITIVE, activity.isFinishing());
        }
    }

    @Test
    public void jump2MarketOpensVivoStorePage() {
        activity.getWrapper().jump2Market();
        assertEquals("vivomarket://details?id=com.talnora.mfmg.nearme.vivo#Intent;launchFlags=0x10000000;package=com.bbk.appstore;end",
                shadowOf(activity.getApplication()).getNextStartedActivity().toUri(0));
    }

    private String pay(String appKey, boolean paid) throws Exception {
        TradeServer server = new TradeServer(appKey);
        // The order request goes to this local server, which validates signatures with the given
        // appKey.
        System.setProperty("vivo.trade.url", server.url());
        VivoUnionSDK.setPaid(paid);
        log.setLength(0);
        activity.getWrapper().pay(activity, "gold", "", 600, 7);
        // The result arrives asynchronously. This polls up to 1000 times, about ten seconds in
        // all, running main-thread work until the listener writes to log.
        for (int i = 0; i < 1000 && log.length() == 0; i++, Thread.sleep(10)) ShadowLooper.idleMainLooper();
        server.stop();
        return log.toString();
    }

    @Test
    public void payReachesTheListener() throws Exception {
        // No listener is set yet, so pay throws NullPointerException.
        assertThrows(NullPointerException.class, () -> activity.getWrapper().pay(activity, "gold", "", 600, 7));
        activity.getWrapper().initPay(new WPayListener() {
            public void paySuccess(int param, String msg) { log.append(param).append(msg); }
            public void payFailed(int param, String msg) { log.append(param).append(msg); }
        });
        // Unpaid: the failure carries code -1 and an order number starting with V, and a toast is
        // shown.
        assertTrue(pay("APPKEY", false).startsWith("7支付失败---code:-1, orderNum:V"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Paid: code 0, and the order number is V followed by 32 hex digits.
        assertTrue(pay("APPKEY", true).matches("7支付成功---code:0, orderNum:V[0-9a-f]{32}"));
        // With a wrong key the server's signature check fails and answers respCode 400, which is
        // reported through payFailed as an order error.
        assertEquals("7支付失败---获取订单错误", pay("wrong_key", true));
    }

    @Test
    public void vivoSignature() {
        Map<String, String> params = new HashMap<>();
        // The split limit of 2 keeps empty values, so "empty=" maps to an empty string and is then
        // left out of the signature, as are signature and signMethod.
        for (String pair : "b=2&a=1&empty=&signature=x&signMethod=MD5".split("&")) params.put(pair.split("=")[0], pair.split("=", 2)[1]);
        // md5("a=1&b=2&" + md5("key"))
        assertEquals("885334e2c7832f5641612d28f75a0fba", VivoSignUtils.getVivoSign(params, "key"));
    }
}
