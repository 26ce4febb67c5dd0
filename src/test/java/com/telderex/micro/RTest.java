/*
 * Checks under Robolectric that the app's resources resolve: the splash layout id matches the
 * other generated R class, the app name is Game, and R.id.splash is named splash.
 */
package com.telderex.micro;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {

    @Test
    public void sameIdsAsAppR() {
        assertEquals(com.sqw.tsdl.tsdl_tap.R.layout.splash, R.layout.splash);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("Game", app.getString(R.string.app_name));
        assertEquals("splash", app.getResources().getResourceEntryName(R.id.splash));
    }
}
