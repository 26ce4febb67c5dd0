/*
 * Forwards SDK calls from SQNativeHelper to GameUSDK, casting the passed context to the Activity
 * that GameUSDK takes. Login results come back through a listener. The listener tells the script
 * side by emitting a director event with NativeHelper.evalString. Init and logout report nothing
 * back.
 */
package org.cocos2dx.javascript.service;

import android.app.Activity;
import android.content.Context;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameULoginListener;

import org.cocos2dx.javascript.NativeHelper;

/**
 * Hands each call to GameUSDK with the activity that SQNativeHelper passes in.
 */
public class SQSDK {

        // 初始化SDK
        public static void initSDK(Context context) {
                // Each method casts, so a Context that is not an Activity throws
                // ClassCastException.
                GameUSDK.getInstance().init((Activity) context);
        }

        // 登陆：成功与失败各向JS发一个事件，'loginOver' 或 'loginFail'
        public static void login(Context context) {
                GameUSDK.getInstance().login((Activity) context, new GameULoginListener() {
                        @Override
                        public void loginSuccess() {
                                NativeHelper.evalString("cc.director.emit('loginOver')");
                        }

                        @Override
                        public void loginFail(int errCode, String errMsg) {
                                // Only the event name reaches the script; errCode and errMsg are
                                // not passed on.
                                NativeHelper.evalString("cc.director.emit('loginFail')");
                        }
                });
        }

        // 退出登陆
        public static void loginOut(Context context) {
                GameUSDK.getInstance().logout((Activity) context);
        }
}
