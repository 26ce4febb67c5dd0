/*
 * Opens this app's page in system settings, where the user can grant permissions.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionPageManager {

        //打开本应用的设置页面，用户可在其中开启权限
        public static void goToSetting(Activity context) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI tells settings which app's details page to show.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
        }
}
