/*
 * Stand-in for the Cocos2d-x engine's activity; the engine is not here. Its GL thread is not
 * either: the main looper stands in for it, so runOnGLThread queues the runnable to run after
 * the call returns.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
