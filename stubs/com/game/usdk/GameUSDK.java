/*
 * Stand-in for the game SDK, a sign-in and billing service that is not here. It logs each call
 * and keeps the last one (name, activity, argument) where a run can read it. Login succeeds; pay
 * answers unpaid unless a test's own call to setPaid says otherwise; features 9 and 10 are
 * supported.
 */
package com.game.usdk;

import android.app.Activity;
import android.util.Log;

import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GameUSDK {

    private static final GameUSDK instance = new GameUSDK();
    private static boolean paid;

    public final Set<Integer> features = new HashSet<>(Arrays.asList(9, 10));
    public String lastCall;
    public Activity activity;
    public Object lastArg;

    public static GameUSDK getInstance() {
        return instance;
    }

    /** Only tests call this. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public String getClientId() {
        return "client-1";
    }

    public String getChildGameId() {
        return "child-2";
    }

    public String getPlatformId() {
        return "platform-3";
    }

    public void init(Activity activity) {
        record("init", activity, null);
    }

    public void login(Activity activity, GameULoginListener listener) {
        record("login", activity, null);
        listener.loginSuccess();
    }

    public void logout(Activity activity) {
        record("logout", activity, null);
    }

    public void pay(Activity activity, GameUOrder order, GameUPayListener listener) {
        record("pay", activity, order);
        if (paid) {
            listener.paySuccess();
        } else {
            listener.payFail(-1, "unpaid");
        }
    }

    public void reportData(GameUGameData data) {
        record("reportData", null, data);
    }

    public boolean isFeatureSupported(int feature) {
        return features.contains(feature);
    }

    public void performFeature(int feature) {
        record("performFeature", null, feature);
    }

    private void record(String call, Activity activity, Object arg) {
        Log.d("GameUSDK", call + " " + arg);
        lastCall = call;
        this.activity = activity;
        lastArg = arg;
    }
}
