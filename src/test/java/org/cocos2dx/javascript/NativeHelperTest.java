/*
 * Exercises NativeHelper's static bridge methods under Robolectric against a freshly built
 * AppActivity. Work NativeHelper queues, such as script evaluation and splash hiding, happens only
 * when a test idles the main looper, so assertions sit before and after that step. Scripts sent to
 * JavaScript are read back from the static Cocos2dxJavascriptJavaBridge.scripts list. Private
 * no-argument methods are reached through callPrivate.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.telderex.micro.R;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class NativeHelperTest {

    private AppActivity activity;

    @Before
    public void start() {
        // Each test gets a new activity, which onCreate registers with SDKWrapper and
        // NativeHelper.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // scripts is static, so earlier tests' emits would otherwise break the exact-list
        // assertions.
        Cocos2dxJavascriptJavaBridge.scripts.clear();
    }

    /** Calls a private method as the engine's bridge reaches it. */
    private static Object callPrivate(String name) throws Exception {
        // Finds only no-argument methods, and invoke(null) works because they are static; a thrown
        // exception arrives wrapped in InvocationTargetException.
        Method method = NativeHelper.class.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(null);
    }

    @Test
    public void hideSplashOnUiThread() throws Exception {
        View splash = activity.findViewById(R.id.splash);
        // hideSplash is called from a thread other than the main one, as the engine's GL thread
        // would call it.
        Thread gl = new Thread(NativeHelper::hideSplash);
        gl.start();
        gl.join();
        // Still visible after the call returns, because the change is posted to the main looper
        // rather than applied on the calling thread.
        assertEquals(View.VISIBLE, splash.getVisibility());
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void appVersion() {
        // getAppVersion is static, while getAppVerCode needs an instance; both return strings, the
        // code as "1".
        assertEquals("1.0.0", NativeHelper.getAppVersion());
        assertEquals("1", new NativeHelper().getAppVerCode());
    }

    @Test
    public void yesNoDialogEmitsTheClickedButton() {
        // One pass per button; the emits from both passes accumulate in click order.
        for (String answer : new String[]{"yes", "no"}) {
            // Arguments are positive label, negative label, then title, as the assertions below
            // show.
            NativeHelper.showYeNoDialog("OK", "Cancel", "Quit " + answer + "?");
            shadowOf(getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Quit " + answer + "?", shadowOf(dialog).getTitle());
            assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
            assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
            // The emit for the clicked button is read only after the looper is idled below.
            dialog.getButton(answer.equals("yes") ? DialogInterface.BUTTON_POSITIVE
                    : DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("cc.director.emit('showYeNoDialog', 'yes')",
                "cc.director.emit('showYeNoDialog', 'no')"), Cocos2dxJavascriptJavaBridge.scripts);
    }

    @Test
    public void logUnderTagGame() {
        NativeHelper.log("first");
        NativeHelper.log("second");
        List<String> logged = new ArrayList<>();
        // Every entry under tag game must be DEBUG, and the messages must appear in call order
        // with nothing else under that tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
            assertEquals(Log.DEBUG, item.type);
            logged.add(item.msg);
        }
        assertEquals(Arrays.asList("first", "second"), logged);
    }

    /** System.exit is caught by a security manager, so the JVM running the tests goes on. */
    @Test
    public void exitGameFinishesAndExits() {
        SecurityManager before = System.getSecurityManager();
        // Allows every permission check but turns System.exit into a SecurityException carrying
        // the status.
        System.setSecurityManager(new SecurityManager() {
            // Left empty so that restoring the manager afterwards, and every other check, is not
            // refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            NativeHelper.exitGame();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the previous manager even when an assertion fails.
            System.setSecurityManager(before);
        }
        // The exit threw, yet the activity is finishing, so exitGame calls finish before
        // System.exit.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openUrlStartsView() {
        for (String url : new String[]{"https://example.com/a?b=1", "market://details?id=x"}) {
            NativeHelper.openUrl(url);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own call.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(Uri.parse(url), started.getData());
        }
    }

    @Test
    public void deviceInfo() {
        assertEquals(Build.MODEL, NativeHelper.getModel());
        assertEquals(Build.VERSION.RELEASE, NativeHelper.getSystemVer());
        // Rebuilds the expected ID: "35" plus the last digit of each of seven Build field lengths;
        // for example, a 12-character brand adds 2, giving a 9-character string.
        String digits = "35";
        for (String field : new String[]{Build.BOARD, Build.BRAND, String.join("", Build.SUPPORTED_ABIS),
                Build.DEVICE, Build.MANUFACTURER, Build.MODEL, Build.PRODUCT}) {
            digits += field.length() % 10;
        }
        // The UUID's high bits are that string's hashCode and its low bits are Build.SERIAL's
        // hashCode, so the same Build values always give the same ID.
        assertEquals(new UUID(digits.hashCode(), Build.SERIAL.hashCode()).toString(), NativeHelper.getIMEI());
    }

    @Test
    public void ipAddressFromWifiElseFirstInterface() throws Exception {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // With Wi-Fi enabled, the connection's address must come back as dotted text.
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.7.21"));
        shadowOf(wifi).setConnectionInfo(info);
        wifi.setWifiEnabled(true);
        assertEquals("192.168.7.21", NativeHelper.getIPAddress());

        // With Wi-Fi off, the result must be one of the interfaces' non-loopback addresses, or an
        // empty string when there is none.
        wifi.setWifiEnabled(false);
        List<String> others = new ArrayList<>();
        for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(intf.getInetAddresses())) {
                if (!address.isLoopbackAddress()) {
                    others.add(address.getHostAddress());
                }
            }
        }
        String ip = NativeHelper.getIPAddress();
        assertTrue(ip, others.isEmpty() ? ip.isEmpty() : others.contains(ip));

        wifi.setWifiEnabled(true);
        // Wi-Fi on but with no address in its connection info also falls back to the interfaces.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        assertEquals(ip, NativeHelper.getIPAddress());
    }

    @Test
    public void isWifiOnlyOnActiveWifi() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only an active TYPE_WIFI network counts; a connected mobile network gives false, and so
        // does no active network at all, without throwing.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NativeHelper.isWifi());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(NativeHelper.isWifi());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NativeHelper.isWifi());
    }

    @Test
    public void evalStringRunsOnGlThreadAfterReturn() {
        NativeHelper.evalString("cc.log(1)");
        NativeHelper.evalString("cc.log(2)");
        // Nothing runs during evalString itself; both scripts wait in the main looper's queue and
        // run in call order on idle.
        assertTrue(Cocos2dxJavascriptJavaBridge.scripts.isEmpty());
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("cc.log(1)", "cc.log(2)"), Cocos2dxJavascriptJavaBridge.scripts);
    }

    @Test
    public void storagePermission() throws Exception {
        // Returns -1 (PERMISSION_DENIED) before any grant, and 0 (PERMISSION_GRANTED) once only
        // READ_EXTERNAL_STORAGE is granted.
        assertEquals(-1, callPrivate("checkReadWritePermission"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(0, callPrivate("checkReadWritePermission"));

        // Asks only for WRITE_EXTERNAL_STORAGE, with request code 10000.
        callPrivate("getReadWritePermission");
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10000, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
    }

    @Test
    public void permissionPageIsTheAppSettings() throws Exception {
        // Must start exactly one activity, the app details intent that
        // PermissionPageManager.goToSetting builds; the assertNull below rejects a second start.
        callPrivate("jumpToPermissionPage");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals(Uri.parse("package:" + activity.getPackageName()), started.getData());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
