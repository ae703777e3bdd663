/*
 * Detects whether Amap and Google Maps are installed, stores the last known coordinates in MMKV as
 * strings, and opens a map at a point through a view intent. getInstance builds one shared
 * instance, and its constructor fills the two static install flags. openGaodeMap and openGoogleMap
 * pass those flags to selsectAMap and selectGoogleMap. Each of those chooses between the installed
 * app and the Amap web marker page, which the system opens in a browser. The flags reflect what
 * was installed when the instance was built.
 */
package com.zenrimex.cyvabex.ui.location;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;

public class LocationUtils {

    public static LocationUtils sInstance;
    public static boolean isAmapInstall;//是否安装高德地图
    public static boolean isGoogleAppInstall;//是否安装了谷歌地图

    /**
     * Uses double-checked locking, so only the first caller's context is used to probe packages;
     * later calls get the same instance whatever context they pass.
     */
    public static LocationUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LocationUtils.class) {
                if (sInstance == null) {
                    sInstance = new LocationUtils(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Writes static fields rather than instance fields, so any direct construction also overwrites
     * the flags the singleton reports.
     */
    public LocationUtils(Context context) {
        isAmapInstall = checkMapAppsIsExist(context, "com.autonavi.minimap");
        isGoogleAppInstall = checkMapAppsIsExist(context, "com.google.android.apps.maps");
    }

    /**
     * 是否安装了谷歌地图
     *
     * @return true / false
     */
    public boolean getIsGoogleAppInstall() {
        return isGoogleAppInstall;
    }

    /**
     * 是否安装了高德地图
     *
     * @return true / false
     */
    public boolean getIsAmapInstall() {
        return isAmapInstall;
    }

    /**
     * 最后一次获取到的经纬度
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public static void setLastLocation(double latitude, double longitude) {
        // Each coordinate is stored as text under its own key, for example 31.2304 becomes
        // "31.2304"; the two getters below parse these back.
        MMKVUtils.setString("key_last_lation_latitude", String.valueOf(latitude));
        MMKVUtils.setString("key_last_lation_longitude", String.valueOf(longitude));
    }

    public static Double getLastLocationLatitude() {
        String s = MMKVUtils.getString("key_last_lation_latitude");
        // A null or empty stored string, as before any setLastLocation, yields null; text that is
        // not numeric makes parseDouble throw NumberFormatException.
        if (TextUtils.isEmpty(s)) return null;
        return Double.parseDouble(s);
    }

    public static Double getLastLocationLongitude() {
        String s = MMKVUtils.getString("key_last_lation_longitude");
        if (TextUtils.isEmpty(s)) return null;
        return Double.parseDouble(s);
    }

    /**
     * 判断设备上是否存在指定应用
     *
     * @param context     上下文
     * @param packageName 应用包名
     * @return 布尔值
     */
    public static boolean checkMapAppsIsExist(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws when the package is absent; every exception is swallowed, so
            // packageInfo stays null and the result is false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception ignored) {
        }
        return packageInfo != null;
    }

    /**
     * 唤起高德APP跳转，如果用户手机没有安装高德地图APP，则使用浏览器唤起高德web地图
     *
     * @param context 上下文
     * @param lat     纬度
     * @param lon     经度
     * @param name    名称
     */
    public void openGaodeMap(Context context, double lat, double lon, String name) {
        selsectAMap(context, lat, lon, name, isAmapInstall);
    }

    /**
     * 跳转到谷歌地图
     *
     * @param context 上下文
     * @param lat     纬度
     * @param lon     经度
     * @param name    名称
     */
    public void openGoogleMap(Context context, double lat, double lon, String name) {
        selectGoogleMap(context, lat, lon, name, isGoogleAppInstall);
    }

    public final void selsectAMap(Context context, double lat, double lon, String name, boolean isAMapInstalled) {

        // The name is URL-encoded, so characters like & or # in it cannot split or cut the query.
        Intent intent = new Intent("android.intent.action.VIEW");
        StringBuilder sb = new StringBuilder();
        if (!isAMapInstalled) {
            //若未安装则使用 高德web地图方案（使用浏览器打开）传递点位信息，由系统选择浏览器打开。
            sb.append("https://uri.amap.com/marker?");
            sb.append("position=").append(lat).append(",").append(lon);
            sb.append("&name=").append(Uri.encode(name));
            sb.append("&src=mypage&coordinate=gaode&callnative=0");
        } else {
            //使用高德scheme调起应用。
            // 只展示
            sb.append("androidamap://viewMap?");

            sb.append("sourceApplication=");

            sb.append("&poiname=").append(Uri.encode(name));
            sb.append("&lat=").append(lat);
            sb.append("&lon=").append(lon);
            sb.append("&dev=0");
        }

        intent.setData(Uri.parse(sb.toString()));

        context.startActivity(intent);
    }

    public final void selectGoogleMap(Context context, double lat, double lon, String name, boolean isGoogleAppInstalled) {
        // Gives a URI such as geo:39.9,116.4; the name is not part of it.
        Uri gmmIntentUri = Uri.parse("geo:" + lat + "," + lon);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        if (isGoogleAppInstalled) {
            mapIntent.setPackage("com.google.android.apps.maps");
        } else {
            // Without Google Maps, the geo intent is discarded and replaced by the same Amap web
            // marker URL that selsectAMap builds when Amap is absent.
            mapIntent = new Intent("android.intent.action.VIEW");
            StringBuilder sb = new StringBuilder();
            sb.append("https://uri.amap.com/marker?");
            sb.append("position=").append(lat).append(",").append(lon);
            sb.append("&name=").append(Uri.encode(name));
            sb.append("&src=mypage&coordinate=gaode&callnative=0");
            mapIntent.setData(Uri.parse(sb.toString()));
        }
        try {
            // If no activity handles the intent, the exception is swallowed and the call does
            // nothing.
            context.startActivity(mapIntent);
        } catch (ActivityNotFoundException ignored) {
            // Do nothing
        }
    }
}
