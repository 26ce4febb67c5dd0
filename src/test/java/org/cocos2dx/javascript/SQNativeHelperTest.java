/*
 * Checks SQNativeHelper against GameUSDK, whose singleton records its last call, activity and
 * argument in public fields the tests read. JSON strings such as ORDER and ROLE go in. The tests
 * compare every field of the built GameUOrder or GameUGameData, including values filled without
 * any JSON key. Listener results come back as director events in
 * Cocos2dxJavascriptJavaBridge.scripts once the main looper runs.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.game.usdk.GameUSDK;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SQNativeHelperTest {

    /**
     * Single-quoted JSON. rechargeDiamond maps price to realPayMoney as 6.5f and rechargeDiamondCt
     * to gameCoin as 60. roleBronLevel "0" and childGameId "child-2", from getChildGameId, come
     * from no key.
     */
    private static final String ORDER = "{'oid':'o-1','shopGoodId':'g-6','shopName':'60 diamonds','price':6.5,"
            + "'radio':10,'rechargeDiamondCt':60,'serverId':3,'roleLv':12,'serverName':'S3','roleId':'r-9',"
            + "'roleName':'Ann','union':'Guild','orderTime':'1700000000','sign':'abc','ext':'x'}";
    /**
     * sendGameEvent maps sId to zoneId, buyDiamond 120 to balance 120f, allDiamond to totleCoin
     * and costDiamond to consumeCoin. vipLevel "0", roleType "", roleBronLevel "0" and power 0 are
     * fixed.
     */
    private static final String ROLE = "{'dataType':2,'sId':'3','sName':'S3','roleId':'r-9','roleName':'Ann',"
            + "'union':'Guild','buyDiamond':120,'roleLv':12,'rcTime':'1690000000','lvUpTime':'1700000000',"
            + "'allDiamond':'600','costDiamond':'480'}";

    private AppActivity activity;
    /**
     * One singleton serves every test, so its fields carry over and are reset around each test.
     */
    private final GameUSDK sdk = GameUSDK.getInstance();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        // Cleared so a test can tell that no SDK call happened at all.
        sdk.lastCall = null;
    }

    @After
    public void resetSdk() {
        // paid is static and one test empties features; both go back to their start values so test
        // order does not matter.
        GameUSDK.setPaid(false);
        sdk.features.addAll(Arrays.asList(9, 10));
    }

    @Test
    public void allPermissions() {
        // Returns -1 until all three permissions are held, then 1, a different scale from
        // checkReadWritePermission's 0.
        assertEquals(-1, SQNativeHelper.checkAllPermission());
        SQNativeHelper.getPermissions();
        assertEquals(10000, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The three permissions are requested together with code 10000, in the order read storage,
        // phone state, write storage.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(-1, SQNativeHelper.checkAllPermission());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(1, SQNativeHelper.checkAllPermission());
    }

    @Test
    public void noRequestWhenAllGranted() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SQNativeHelper.getPermissions();
        // When everything is granted, getPermissions asks for nothing.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void sdkInitLoginLogout() {
        SQNativeHelper.initSDK();
        assertEquals("init", sdk.lastCall);
        // Each SDK call receives the activity held by SDKWrapper.
        assertSame(activity, sdk.activity);
        SQNativeHelper.login();
        assertEquals("login", sdk.lastCall);
        assertSame(activity, sdk.activity);
        SQNativeHelper.loginOut();
        assertEquals("logout", sdk.lastCall);
        assertSame(activity, sdk.activity);
        // Login succeeded during the call, yet its emit lands only on idle; init and logout emit
        // nothing, so there is exactly one script.
        shadowOf(getMainLooper()).idle();
        assertEquals(Collections.singletonList("cc.director.emit('loginOver')"), Cocos2dxJavascriptJavaBridge.scripts);
    }

    @Test
    public void sdkIds() {
        assertEquals("client-1", SQNativeHelper.getClientId());
        assertEquals("child-2", SQNativeHelper.getChildGameId());
        assertEquals("platform-3", SQNativeHelper.getPlatFormId());
    }

    @Test
    public void rechargeDiamondPaysOnUiThread() throws Exception {
        GameUSDK.setPaid(true);
        // Called off the main thread, as the engine would.
        Thread gl = new Thread(() -> SQNativeHelper.rechargeDiamond(ORDER));
        gl.start();
        gl.join();
        // pay has not run yet, because rechargeDiamond posts it to the main thread.
        assertNull(sdk.lastCall);
        shadowOf(getMainLooper()).idle();
        assertEquals("pay", sdk.lastCall);
        assertSame(activity, sdk.activity);
        GameUOrder order = (GameUOrder) sdk.lastArg;
        // Every order field is checked; radio 10, gameCoin 60, serverId 3 and roleLevel 12 are
        // ints, and price 6.5 becomes the float 6.5f.
        assertEquals(Arrays.asList("o-1", "g-6", "60 diamonds", 6.5f, 10, 60, 3, "S3", "r-9", "Ann", 12, "0", "Guild",
                "1700000000", "abc", "child-2", "x"), Arrays.asList(order.cpOrderId, order.productId,
                order.productName, order.realPayMoney, order.radio, order.gameCoin, order.serverId, order.serverName,
                order.roleId, order.roleName, order.roleLevel, order.roleBronLevel, order.partyName, order.orderTime,
                order.sign, order.childGameId, order.ext));

        GameUSDK.setPaid(false);
        // Even on the test's own thread pay stays queued, so the looper is idled before lastArg is
        // read.
        SQNativeHelper.rechargeDiamond(ORDER.replace("o-1", "o-2"));
        shadowOf(getMainLooper()).idle();
        assertEquals("o-2", ((GameUOrder) sdk.lastArg).cpOrderId);
        // Paid then unpaid gives rechargeOver then rechargeFail, in call order.
        assertEquals(Arrays.asList("cc.director.emit('rechargeOver')", "cc.director.emit('rechargeFail')"),
                Cocos2dxJavascriptJavaBridge.scripts);
    }

    @Test
    public void sendGameEventReportsRoleData() {
        SQNativeHelper.sendGameEvent(ROLE);
        GameUGameData data = (GameUGameData) sdk.lastArg;
        assertEquals("reportData", sdk.lastCall);
        assertEquals(Arrays.asList(2, "3", "S3", "r-9", "Ann", "Guild", "0", 120f, "", 12, "0", 0, "1690000000",
                "1700000000", "600", "480"), Arrays.asList(data.dataType, data.zoneId, data.zoneName, data.roleId,
                data.roleName, data.partyName, data.vipLevel, data.balance, data.roleType, data.roleLevel,
                data.roleBronLevel, data.power, data.roleCTime, data.roleLevelMTime, data.totleCoin, data.consumeCoin));

        SQNativeHelper.sendGameEvent(ROLE.replace("'dataType':2", "'dataType':3"));
        assertEquals(3, ((GameUGameData) sdk.lastArg).dataType);
    }

    @Test
    public void missingNumericKeyThrows() {
        // A missing numeric key throws NullPointerException on the calling thread before anything
        // is posted or sent, so lastCall stays null.
        assertThrows(NullPointerException.class, () -> SQNativeHelper.rechargeDiamond(ORDER.replace("'radio'", "'r'")));
        assertThrows(NullPointerException.class, () -> SQNativeHelper.sendGameEvent(ROLE.replace("'roleLv'", "'r'")));
        assertNull(sdk.lastCall);
    }

    @Test
    public void agreementAndPrivacyWhenSupported() {
        SQNativeHelper.onUserAgreement();
        // onUserAgreement performs feature 9 and onPrivacyPolicy performs feature 10, as the
        // recorded argument shows.
        assertEquals(9, sdk.lastArg);
        SQNativeHelper.onPrivacyPolicy();
        assertEquals(10, sdk.lastArg);

        sdk.features.clear();
        sdk.lastCall = null;
        SQNativeHelper.onUserAgreement();
        SQNativeHelper.onPrivacyPolicy();
        // With neither feature supported, both return without calling the SDK.
        assertNull(sdk.lastCall);
    }
}
