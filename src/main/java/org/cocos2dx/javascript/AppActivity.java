/*
 * Sets up the game activity: after the engine's onCreate it records the activity in SDKWrapper,
 * lays the splash layout over the content view and registers the splash image with NativeHelper.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.telderex.micro.R;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKWrapper.getInstance().init(this);
        // The splash covers the game until the script calls NativeHelper.hideSplash.
        getLayoutInflater().inflate(R.layout.splash, findViewById(android.R.id.content));
        NativeHelper.setImageView(findViewById(R.id.splash));
    }
}
