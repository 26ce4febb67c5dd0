/*
 * Drives AppActivity through Robolectric from the manifest's launch intent. It then inspects the
 * state onCreate leaves in SDKWrapper, the view tree and NativeHelper, reading NativeHelper's
 * private field by reflection.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import com.telderex.micro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** Android starts the manifest's launcher: SDKWrapper holds it, the splash shows and is registered. */
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest names another launcher activity, since everything after this line
        // checks AppActivity.
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so onCreate has run and the
        // splash is attached before the checks.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();

        assertSame(activity, SDKWrapper.getInstance().getContext());
        ImageView splash = activity.findViewById(R.id.splash);
        assertTrue(splash.isShown());
        assertNotNull(splash.getDrawable());
        java.lang.reflect.Field registered = NativeHelper.class.getDeclaredField("imageView");
        registered.setAccessible(true);
        // get(null) because the field is static.
        assertSame(splash, registered.get(null));
        System.out.println("Started " + activity + "; splash shown: " + splash.isShown());
    }
}
