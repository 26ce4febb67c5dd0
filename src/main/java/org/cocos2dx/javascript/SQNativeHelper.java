/*
 * Connects the game's script side to GameUSDK and the SQSDK service. Init, login and logout go
 * through SQSDK with the stored context; ids, payment, data reports and feature calls go straight
 * to GameUSDK.getInstance(). Payment and report methods parse a JSON string from script with
 * fastjson and copy named keys into GameUOrder or GameUGameData, using fixed values for fields
 * that script does not send. Payment results return to script as the cc.director events
 * rechargeOver or rechargeFail. Both permission methods work from one shared list of three
 * permissions.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;

import org.cocos2dx.javascript.service.SQSDK;

public class SQNativeHelper {

        // 初始化SDK
        public static void initSDK() {
                Context context = SDKWrapper.getInstance().getContext();
                SQSDK.initSDK(context);
        }

        /**
         * Shared by getPermissions and checkAllPermission, so a permission added here is both
         * requested and checked.
         */
        private static String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // 获取客户端id
        public static String getClientId() {
                return GameUSDK.getInstance().getClientId();
        }

        // 登陆
        public static void login() {
                Context context = SDKWrapper.getInstance().getContext();
                SQSDK.login(context);
        }

        // 退出登陆
        public static void loginOut() {
                Context context = SDKWrapper.getInstance().getContext();
                SQSDK.loginOut(context);
        }

        /**
         * Expects keys oid, shopGoodId, shopName, price, radio, rechargeDiamondCt, serverId,
         * roleLv, serverName, roleId, roleName, union, orderTime, sign and ext. Numeric values are
         * unboxed into primitives, so a missing numeric key throws NullPointerException before any
         * payment starts. A missing string key only leaves that field null, but a string key
         * holding a number throws ClassCastException.
         */
        public static void rechargeDiamond(String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                String orderId = (String) jsonObject.get("oid");
                String productId = (String) jsonObject.get("shopGoodId");
                String productName = (String) jsonObject.get("shopName");
                float realPayMoney = jsonObject.getFloat("price");
                int radio = jsonObject.getInteger("radio");
                int gameCoin = jsonObject.getInteger("rechargeDiamondCt");
                int serverId = jsonObject.getInteger("serverId");
                int roleLevel = jsonObject.getInteger("roleLv");
                String serverName = (String) jsonObject.get("serverName");
                String roleId = (String) jsonObject.get("roleId");
                String roleName = (String) jsonObject.get("roleName");
                String union = (String) jsonObject.get("union");
                String orderTime = (String) jsonObject.get("orderTime");
                String sign = (String) jsonObject.get("sign");
                String ext = (String) jsonObject.get("ext");
                // The child game id comes from the SDK, not from the script's JSON.
                String childGameId = GameUSDK.getInstance().getChildGameId();
                GameUOrder gameUOrder = new GameUOrder();
                gameUOrder.setCpOrderId(orderId);
                gameUOrder.setProductId(productId);
                gameUOrder.setProductName(productName);
                gameUOrder.setRealPayMoney(realPayMoney);
                gameUOrder.setRadio(radio);
                gameUOrder.setGameCoin(gameCoin);
                gameUOrder.setServerId(serverId);
                gameUOrder.setServerName(serverName);
                gameUOrder.setRoleId(roleId);
                gameUOrder.setRoleName(roleName);
                gameUOrder.setRoleLevel(roleLevel);
                // Role rank is always sent as "0", because script has no key for it.
                gameUOrder.setRoleBronLevel("0");

                gameUOrder.setPartyName(union);
                gameUOrder.setOrderTime(orderTime);
                gameUOrder.setSign(sign);
                gameUOrder.setChildGameId(childGameId);
                gameUOrder.setExt(ext);

                // pay is started on the UI thread. Its callbacks go through
                // NativeHelper.evalString, so the events run on the GL thread whatever thread the
                // SDK calls them on.
                AppActivity context = (AppActivity) SDKWrapper.getInstance().getContext();
                context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                GameUSDK.getInstance().pay(context, gameUOrder,
                                        new GameUPayListener() {
                                                @Override
                                                public void paySuccess() {
                                                        NativeHelper.evalString("cc.director.emit('rechargeOver')");
                                                }

                                                @Override
                                                public void payFail(int errCode, String errMsg) {
                                                        // errCode and errMsg are not forwarded, so script
                                                        // only learns that the payment failed.
                                                        NativeHelper.evalString("cc.director.emit('rechargeFail')");
                                                }
                                        });
                        }
                });

        }

        /**
         * Expects keys dataType, sId, sName, roleId, roleName, union, buyDiamond, roleLv, rcTime,
         * lvUpTime, allDiamond and costDiamond. dataType, buyDiamond and roleLv must be present
         * because they unbox to primitives, and allDiamond and costDiamond must be JSON strings
         * for the casts to succeed.
         */
        public static void sendGameEvent(String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                int dataType = jsonObject.getInteger("dataType");
                String zoneId = (String) jsonObject.get("sId");
                String zoneName = (String) jsonObject.get("sName");
                String roleId = (String) jsonObject.get("roleId");
                String roleName = (String) jsonObject.get("roleName");
                String union = (String) jsonObject.get("union");
                float balance = jsonObject.getFloat("buyDiamond");
                int roleLevel = jsonObject.getInteger("roleLv");
                String roleCTime = (String) jsonObject.get("rcTime");
                String roleLevelMTime = (String) jsonObject.get("lvUpTime");
                String totleCoin = (String) jsonObject.get("allDiamond");
                String consumeCoin = (String) jsonObject.get("costDiamond");
                GameUGameData gameUGameData = new GameUGameData();
//      数据类型
                gameUGameData.setDataType(dataType);
//      区服id
                gameUGameData.setZoneId(zoneId);
//      区服名称
                gameUGameData.setZoneName(zoneName);
//      角色id
                gameUGameData.setRoleId(roleId);
//      角色名称
                gameUGameData.setRoleName(roleName);
//      工会名称
                gameUGameData.setPartyName(union);
//      vip等级
                gameUGameData.setVipLevel("0");
//                当前钻石余额
                gameUGameData.setBalance(balance);
//                角色类型
                gameUGameData.setRoleType("");
//                角色等级
                gameUGameData.setRoleLevel(roleLevel);
//        分阶
                gameUGameData.setRoleBronLevel("0");
//        当前战力
                gameUGameData.setPower(0);
//        角色创建时间
                gameUGameData.setRoleCTime(roleCTime);
//        角色升级时间
                gameUGameData.setRoleLevelMTime(roleLevelMTime);
//                累计充值
                gameUGameData.setTotleCoin(totleCoin);
//                累计消费
                gameUGameData.setConsumeCoin(consumeCoin);
                // Sent once every field is set; VIP level, role type, rank and power hold fixed
                // values above instead of values from data.
                GameUSDK.getInstance().reportData(gameUGameData);

        }

        /**
         * Requests whichever of the three shared permissions are still missing; below API 23 it
         * does nothing.
         */
        public static void getPermissions() {
                Context context = SDKWrapper.getInstance().getContext();
                PermissionUtils.getPermission((Activity) context, permissions);
        }

        /**
         * Returns 1 only when every entry in permissions is granted; otherwise returns -1 at the
         * first one that is not.
         */
        public static int checkAllPermission() {
                Context context = SDKWrapper.getInstance().getContext();
                for (int i = 0; i < permissions.length; i++) {
                        // Below API 23 checkPermission always reports granted, so on those devices
                        // the method returns 1.
                        int allow = PermissionUtils.checkPermission((Activity) context, permissions[i]);
                        if (allow != PackageManager.PERMISSION_GRANTED) {
                                return -1;
                        }
                }
                return 1;
        }


        /**
         * Runs SDK feature 9 only when the SDK reports support for it; otherwise the call does
         * nothing.
         */
        public static void onUserAgreement() {
                if (GameUSDK.getInstance().isFeatureSupported(9)) {
                        GameUSDK.getInstance().performFeature(9);
                }
        }

        /**
         * Runs SDK feature 10 only when the SDK reports support for it; otherwise the call does
         * nothing.
         */
        public static void onPrivacyPolicy() {
                if (GameUSDK.getInstance().isFeatureSupported(10)) {
                        GameUSDK.getInstance().performFeature(10);
                }
        }

        /**
         * Asks the SDK on each call; nothing is cached here.
         */
        public static String getChildGameId() {
                return GameUSDK.getInstance().getChildGameId();
        }

        public static String getPlatFormId() {
                return GameUSDK.getInstance().getPlatformId();
        }
}
