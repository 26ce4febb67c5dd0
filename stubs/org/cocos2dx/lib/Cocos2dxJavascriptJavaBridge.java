/*
 * Stand-in for the Cocos2d-x bridge into JavaScript. No JavaScript engine is here, so each
 * script is logged and kept, in order, in scripts, where a run can read it.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {

    public static final List<String> scripts = new ArrayList<>();

    public static void evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", value);
        scripts.add(value);
    }
}
