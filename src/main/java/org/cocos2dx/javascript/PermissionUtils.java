/*
 * Thin wrappers over the Android runtime permission API. checkPermission reports the status of one
 * permission, and getPermission uses it to collect the ones not yet granted and request them in
 * one batch. Below API 23 neither makes a runtime call, and both print exceptions instead of
 * throwing.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

        //检查某个权限是否开启了
        public static int checkPermission(Activity context, String permission) {
                // Starts at PERMISSION_GRANTED, so below API 23 or after an exception the
                // permission counts as granted.
                int allow = PackageManager.PERMISSION_GRANTED;
                try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0才用动态权限
                                allow = context.checkSelfPermission(permission);
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
                return allow;
        }

        /**
         * Requests only the permissions that are still missing, so an array that is all granted,
         * or empty, shows no dialog. The answer arrives in the activity's
         * onRequestPermissionsResult with request code 10000.
         */
        public static void getPermission(Activity context, String[] permissionArr) {
                try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                //创建一个mPermissionList，逐个判断哪些权限未授予，未授予的权限存储到mPermissionList中
                                List<String> mPermissionList = new ArrayList<>();
                                for (int i = 0; i < permissionArr.length; i++) {
                                        if (PermissionUtils.checkPermission(context, permissionArr[i]) != PackageManager.PERMISSION_GRANTED) {
                                                mPermissionList.add(permissionArr[i]);
                                        }
                                }
                                //申请权限
                                if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
                                        // Passing a presized array makes toArray return a String[]
                                        // that holds exactly the missing permissions.
                                        context.requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), 10000);
                                }
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

}
