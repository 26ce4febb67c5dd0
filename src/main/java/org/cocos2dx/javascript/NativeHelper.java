/*
 * Static bridge methods that the game's JavaScript calls into; most fetch the current Activity
 * from SDKWrapper.getInstance().getContext() and cast it to AppActivity, Cocos2dxActivity or
 * Activity, so that context must already be such an activity. Dialog and splash work hops to the
 * UI thread, and replies reach script by hopping to the GL thread and running
 * Cocos2dxJavascriptJavaBridge.evalString to emit cc.director events. The splash ImageView is
 * stored by setImageView and read by hideSplash. The other methods read package, Build and network
 * data, derive a device id, and hand permission work to PermissionUtils and PermissionPageManager.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeHelper {

    /**
     * Splash image handed over by setImageView; hideSplash only acts when this is non-null, so
     * calling it before setImageView does nothing.
     */
    private static ImageView imageView;
    private static String URL = "http://receiver.ta.thinkingdata.cn/sync_data";

    public static void setImageView(ImageView i) {
        imageView = i;
    }

    /**
     * Reads versionName for the running package. When the package manager throws
     * NameNotFoundException, it prints the stack trace and returns null.
     */
    public static String getAppVersion() {
        Context context = SDKWrapper.getInstance().getContext();
        try {
            String pkName = context.getPackageName();
            return context.getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取App的versionCode
     *
     * @return App版本号，获取失败时为空字符串
     */
    public String getAppVerCode() {
        // Starts empty so that a failed lookup returns "" rather than null; unlike its neighbours
        // this method needs an instance to be called.
        String versionCode = "";
        try {
            Context context = SDKWrapper.getInstance().getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // Concatenation turns the int versionCode into text, e.g. versionCode 12 gives "12".
            versionCode += packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Shows a dialog titled msg that cannot be cancelled, with yes and no buttons; the choice
     * reaches script as the cc.director event 'showYeNoDialog' with argument 'yes' or 'no'. The
     * dialog must be built on the UI thread, while evalString must run on the GL thread, which is
     * why each click hops threads again.
     */
    public static void showYeNoDialog(final String yesTitle, final String noTitle, final String msg) {
        final AppActivity instance = (AppActivity) SDKWrapper.getInstance().getContext();
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(instance).setTitle(msg)
                        .setPositiveButton(yesTitle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                instance.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxJavascriptJavaBridge.evalString("cc.director.emit('showYeNoDialog', 'yes')");
                                    }
                                });
                            }
                        })
                        .setNegativeButton(noTitle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                instance.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxJavascriptJavaBridge.evalString("cc.director.emit('showYeNoDialog', 'no')");
                                    }
                                });
                            }
                        }).setCancelable(false).show();
            }
        });
    }

    public static void log(String print) {
        Log.d("game", print);
    }

    /**
     * Finishes the activity and then ends the whole process with status 0, so no code after this
     * call runs.
     */
    public static void exitGame() {
        AppActivity instance = (AppActivity) SDKWrapper.getInstance().getContext();
        instance.finish();
        System.exit(0); //0表示正常退出
    }

    /**
     * Opens url with an ACTION_VIEW intent from the stored context; startActivity throws
     * ActivityNotFoundException when no app can handle the URI.
     */
    public static void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent();
        it.setAction(Intent.ACTION_VIEW);
        it.setData(uri);
        SDKWrapper.getInstance().getContext().startActivity(it);
    }

    /**
     * Returns the UUID string that getUUID builds from Build fields; no telephony identifier is
     * read here.
     */
    public static String getIMEI() {
        return getUUID(SDKWrapper.getInstance().getContext());
    }

    // 根据设备信息生成伪唯一id
    private static String getUUID(Context context) {
        // ABI names are joined with no separator; only the length of the joined text is used
        // later.
        String abi = "";
        String[] abis;
        // SUPPORTED_ABIS exists from Lollipop on; older devices fall back to the single CPU_ABI
        // value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Build.SUPPORTED_ABIS;
        } else {
            abis = new String[]{Build.CPU_ABI};
        }
        try {
            StringBuilder result = new StringBuilder();
            for (String a : abis) {
                result.append(a);
            }
            abi = String.valueOf(result);
        } catch (Exception e) {
        }

        // Each non-null Build field appends one digit, its length mod 10, after the fixed "35"
        // prefix. Example: BRAND "google" (6 chars) appends 6, and MODEL "Pixel 5" (7 chars)
        // appends 7; a null field is skipped, so the string gets shorter.
        String m_szDevIDShort = "35";
        if (Build.BOARD != null) {
            m_szDevIDShort += Build.BOARD.length() % 10;
        }
        if (Build.BRAND != null) {
            m_szDevIDShort += Build.BRAND.length() % 10;
        }
        if (abi != null) {
            m_szDevIDShort += abi.length() % 10;
        }
        if (Build.DEVICE != null) {
            m_szDevIDShort += Build.DEVICE.length() % 10;
        }
        if (Build.MANUFACTURER != null) {
            m_szDevIDShort += Build.MANUFACTURER.length() % 10;
        }
        if (Build.MODEL != null) {
            m_szDevIDShort += Build.MODEL.length() % 10;
        }
        if (Build.PRODUCT != null) {
            m_szDevIDShort += Build.PRODUCT.length() % 10;
        }

        String serial;
        try {
            // Reads Build.SERIAL by reflection; if the lookup or toString throws, the text
            // "serial" is hashed instead.
            serial = Build.class.getField("SERIAL").get(null).toString();

            // The high 64 bits come from the prefix string's hashCode and the low 64 bits from
            // serial's hashCode, each int widened to long, so the same Build values always give
            // the same string.
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception exception) {
            serial = "serial";
        }

        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取ip
     */
    public static String getIPAddress() {
        // Uses the Wi-Fi address when Wi-Fi is on and reports a nonzero address. Otherwise it
        // scans the network interfaces and returns the first non-loopback address, which may be
        // IPv6. It returns "" when none is found or a SocketException occurs.
        Context context = SDKWrapper.getInstance().getContext();
        String ip = "";
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        if (wifiMgr.isWifiEnabled() && wifiInfo.getIpAddress() != 0) {
            ip = formatIpAddress(wifiInfo.getIpAddress());

        } else {
            try {
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                ip = "";
                while (en.hasMoreElements()) {
                    NetworkInterface intf = en.nextElement();
                    Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            ip = inetAddress.getHostAddress();
                            break;
                        }
                    }
                    // The inner break only leaves the address loop; this stops the interface loop
                    // once an address has been found.
                    if (!ip.equals("")) break;
                }
            } catch (SocketException ex) {

            }
        }
        return ip;
    }

    public static String formatIpAddress(int ipAddress) {
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF)
                + "." + (ipAddress >> 24 & 0xFF);
    }

    /**
     * Formats the current time as yyyy-MM-dd HH:mm:ss in the device's default time zone.
     */
    private static String getCurTime() {
        Date date = new Date();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return f.format(date);
    }

    private static void reportEvent(String eventName, String eventParams, String popId) {
    }

    /**
     * Runs str as script on the GL thread, so it can be called from any thread; SQNativeHelper's
     * pay callbacks use it to emit events.
     */
    public static void evalString(final String str) {

        //使用js的执行环境，进行执行
        Context context = SDKWrapper.getInstance().getContext();
        ((Cocos2dxActivity) context).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(str);
            }
        });
    }

    // --------------------------------------------------------------------

    private static int checkReadWritePermission() {
        Context context = SDKWrapper.getInstance().getContext();
        // 0 (PERMISSION_GRANTED) means granted.
        return PermissionUtils.checkPermission((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Asks for read and write storage together; PermissionUtils drops the ones already granted
     * before it requests.
     */
    private static void getReadWritePermission() {
        Context context = SDKWrapper.getInstance().getContext();
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionUtils.getPermission((Activity) context, permissions);
    }

    //引导去设置界面
    private static void jumpToPermissionPage() {
        Context context = SDKWrapper.getInstance().getContext();
        PermissionPageManager.goToSetting((Activity) context);
    }

    //获取系统版本
    public static String getSystemVer() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Visibility is changed on the UI thread, since views may only be touched there; GONE also
     * frees the image's layout space.
     */
    public static void hideSplash() {
        Context context = SDKWrapper.getInstance().getContext();
        ((Cocos2dxActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * True only when an active network exists and its type is Wi-Fi; with no active network the
     * result is false.
     */
    public static boolean isWifi() {
        Context ctx = SDKWrapper.getInstance().getContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }
}
