/*
 * Static helpers for an Android app covering storage paths, process lookup, manifest metadata,
 * toolbar and menu setup, screen metrics, SIM and phone-number checks, service start and stop, and
 * display names for contacts. They share no instance state; the only shared state is three static
 * caches (the launcher bitmap and the screen width and height), each filled on its first call and
 * never reset. Some helpers build on others: getSavedDir on checkPathAvailableBlocks, the
 * screen-size getters on isPortrait and getRealDisplayMetrics, calculateVideoWidthFromHeight on
 * those getters, and getUserAgentSuffix on getMeta. Many methods swallow exceptions and return
 * false, null or an empty string instead.
 */
package com.cyvabex.ui;

import unnamed.ServerFriendUtils;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.base.BaseForegroundNotificationService;
import com.zenrimex.cyvabex.contact.ContactInfo;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;

import io.realm.Realm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class MtcUtils {

    public static String getDataDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * 获取存储文件的目录，默认在外部存储
     *
     * @return 存储文件的目录
     */
    public static String getSavedDir() {
        // External storage is used only when it is mounted and checkPathAvailableBlocks reports at
        // least 100 free blocks. A null directory, a StatFs failure or too little space all fall
        // back to the app's internal files directory.
        String state = Environment.getExternalStorageState();
        File savedDir;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File externalStorage = Environment.getExternalStorageDirectory();
            savedDir = (externalStorage != null && checkPathAvailableBlocks(externalStorage.getPath(), 100)) ? externalStorage : JApplication.instance.getFilesDir();
        } else {
            savedDir = JApplication.instance.getFilesDir();
        }
        return savedDir.getAbsolutePath();
    }

    public static String getProcessName(Context context) {
        // From Android P the platform reports the process name directly. Older versions try the
        // running-process list first and then the /proc fallback.
        if (SdkUtils.hasP()) {
            return Application.getProcessName();
        }

        int pid = android.os.Process.myPid();
        ActivityManager am = ServiceUtilKt.getActivityManager(context);
        List<ActivityManager.RunningAppProcessInfo> procInfos = null;
        // A failure here leaves procInfos null, so the loop below is skipped and the /proc lookup
        // runs instead.
        try {
            procInfos = am.getRunningAppProcesses();
        } catch (Throwable ignored) {
        }

        for (int i = 0; procInfos != null && i < procInfos.size(); i++) {
            if (procInfos.get(i).pid == pid) {
                return procInfos.get(i).processName;
            }
        }
        return getProcessName(pid);
    }

    public static String getProcessName(int pid) {
        try {
            // cmdline holds NUL-separated arguments. readLine returns the whole content when there
            // is no newline, and trim strips the trailing NUL characters because they are below
            // the space character.
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
                String processName = reader.readLine();
                if (!TextUtils.isEmpty(processName)) {
                    processName = processName.trim();
                }
                // An empty cmdline file makes readLine return null, so null can be returned here.
                // Only an exception yields the empty string.
                return processName;
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * 获取 meta 常量
     *
     * @param context context
     * @param key     key
     * @return meta 常量值
     */
    public static String getMeta(Context context, String key) {
        try {
            // Returns null when the manifest has no meta-data bundle, when the key is absent, or
            // when any exception is thrown. Bundle.getString also gives null if the stored value
            // is not a String.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle != null) return bundle.getString(key);
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * 获取应用安装用户的包名（比如 Google Play）
     *
     * @param context context
     * @return 安装用户的包名
     */
    public static String getInstaller(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    /**
     * 是否有安装能处理对应 Intent 的 Activity
     *
     * @param context context
     * @param intent  intent
     * @return 是否有安装能处理对应 Intent 的 Activity
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        try {
            // MATCH_DEFAULT_ONLY counts only activities that declare CATEGORY_DEFAULT, which are
            // the ones startActivity can resolve implicitly.
            List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return resolveInfoList.size() > 0;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Deletes depth-first: children go before their parent, because File.delete fails on a
     * non-empty directory. The first failed child stops the walk and leaves the remaining entries
     * in place. A plain file is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; children != null && i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static void setupToolbar(AppCompatActivity activity, String title) {
        setupToolbar(activity, title, 0);
    }

    /**
     * Does nothing for a null activity or a layout without R.id.toolbar. An indicator id of 0 or
     * less keeps the default up arrow.
     */
    public static void setupToolbar(AppCompatActivity activity, String title, int homeAsUpIndicatorResId) {
        if (activity == null) {
            return;
        }
        // The toolbar must be installed as the support action bar before the title is set, because
        // setActionBarTitle reads getSupportActionBar.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        setActionBar(activity, toolbar, homeAsUpIndicatorResId);
        setActionBarTitle(activity, title);
    }

    public static void setActionBar(AppCompatActivity activity, Toolbar toolbar, int homeAsUpIndicatorResId) {
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (homeAsUpIndicatorResId > 0) {
                actionBar.setHomeAsUpIndicator(homeAsUpIndicatorResId);
            }
        }
    }

    public static void setActionBarTitle(AppCompatActivity activity, CharSequence title) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public static void setToolbarNavigationIconColor(AppCompatActivity activity, @ColorInt int color) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        Drawable drawable = toolbar.getNavigationIcon();
        if (drawable != null) {
            toolbar.setNavigationIcon(DrawableUtils.tintColor(drawable, color));
        }
    }


    public static void setToolbarVisible(Activity activity, boolean isVisible) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        toolbar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Requires the activity layout to contain R.id.toolbar. Returns the first direct TextView
     * child, or null when the toolbar has none.
     */
    public static TextView getTitleTextView(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        TextView title = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                title = (TextView) child;
                break;
            }
        }
        return title;
    }

    public static void tintMenuItemIcons(Context context, Menu menu) {
        tintMenuItemIcons(menu, MtcThemeColor.getThemeColor(context));
    }

    /**
     * Only top-level items are visited; icons inside submenus are left untinted. A null menu is
     * ignored.
     */
    public static void tintMenuItemIcons(Menu menu, int tintColor) {
        if (menu == null) {
            return;
        }
        for (int i = 0, size = menu.size(); i < size; i++) {
            MenuItem item = menu.getItem(i);
            Drawable drawable = item.getIcon();
            if (drawable != null) {
                item.setIcon(DrawableUtils.tintColor(drawable, tintColor));
            }
        }
    }

    public static void enableMenuItem(MenuItem menuItem, int tintColor, boolean enable) {
        menuItem.setEnabled(enable);
        Drawable drawable = menuItem.getIcon();
        if (drawable != null) {
            // A disabled item keeps its tint colour at half alpha (0.5), and an enabled item at
            // full alpha, so the icon shows the item's state.
            menuItem.setIcon(DrawableUtils.tintColor(drawable, MtcThemeColor.getColorAlpha(tintColor, enable ? 1f : 0.5f)));
        }
    }


    /**
     * 安卓的 getSimCountryIso() 有可能返回除 ISO3166 编码以外的字符（例如 null）
     */
    @SuppressLint("MissingPermission")
    @Nullable
    public static String getSimCountryIso(Context context) {
        TelephonyManager tm = ServiceUtilKt.getTelephonyManager(context);
        String countryIso = tm.getSimCountryIso();
        if (countryIso == null) {
            return null;
        }
        // Every "null" substring is removed first. Letters are then upper-cased and copied up to
        // the first non-letter. For example, "us" gives "US", "nullcn" gives "CN" and "us,cn"
        // gives "US"; a value that starts with a non-letter gives an empty string, not null.
        countryIso = countryIso.replace("null", "");
        StringBuilder validIso = new StringBuilder();
        for (int i = 0; i < countryIso.length(); i++) {
            char upperCase = Character.toUpperCase(countryIso.charAt(i));
            if (upperCase >= 'A' && upperCase <= 'Z') {
                validIso.append(upperCase);
            } else {
                break;
            }
        }
        return validIso.toString();
    }

    /**
     * 是否已经插入sim卡并可用
     */
    public static boolean isSimCardReady(Context context) {
        TelephonyManager tm = ServiceUtilKt.getTelephonyManager(context);
        // Any state other than SIM_STATE_READY, including absent, locked or unknown, counts as not
        // ready.
        return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * 查找未被创建的文件，模板为 “Log(%d)”, 则返回如 Log(1)、Log(2)、...等文件
     *
     * @param folder         所在目录
     * @param nameTemplate   文件名模板
     * @return 指定目录下的第一个未被创建的名字匹配模板的文件
     */
    public static File findAvailableFile(String folder, String nameTemplate) {
        File file;
        // Numbering starts at 1 and goes up until a path does not exist. With "Log(%d)" and an
        // existing Log(1), the result is Log(2). The file is only named here and is not created.
        int i = 1;
        do {
            String path = folder + File.separator + String.format(nameTemplate, i++);
            file = new File(path);
        } while (file.exists());
        return file;
    }

    /**
     * 验证是否是有效的电话号码
     * 只对有国家前缀的进行处理
     *
     * @param phoneNumber 要验证的电话号码
     * @return 是否是有效的电话号码
     */
    public static boolean isValidNumber(String phoneNumber) {
        try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            // A null default region means only numbers in international form with a leading "+"
            // parse. Anything else throws, and the catch turns that into false.
            Phonenumber.PhoneNumber number = phoneUtil.parse(phoneNumber, null);
            return phoneUtil.isValidNumber(number);
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Lazily decoded cache of the launcher icon, shared by every caller and never recycled or
     * reset.
     */
    public static Bitmap sLaunchIconBitmap;

    /**
     * 创建应用 Icon 的 Bitmap，只解码一次
     *
     * @return 创建好的 Bitmap
     */
    public static Bitmap getLaunchIconBitmap() {
        if (sLaunchIconBitmap == null) {
            sLaunchIconBitmap = BitmapFactory.decodeResource(JApplication.instance.getResources(), R.mipmap.ic_launcher);
        }
        return sLaunchIconBitmap;
    }


    /**
     * Recurses through view groups but changes only leaf views; the containers themselves keep
     * their enabled state. Null views are skipped.
     */
    public static void setViewEnabled(View view, boolean enabled) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                setViewEnabled(child, enabled);
            }
        } else {
            if (view != null) {
                view.setEnabled(enabled);
            }
        }
    }

    public static void setMultipleViewsEnabled(boolean enabled, View... views) {
        for (View view : views) {
            setViewEnabled(view, enabled);
        }
    }

    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes areas taken by system decorations such as the navigation bar,
        // unlike getCurrentDisplayMetrics below.
        ServiceUtilKt.getWindowManager(context).getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /**
     * Cached screen size in portrait terms. -1 means not yet measured, and the first value stays
     * for the life of the process.
     */
    public static int sScreenWidth = -1;
    public static int sScreenHeight = -1;

    public static int getScreenWidth(Context context) {
        if (sScreenWidth == -1) {
            // When the landscape resource flag is set, the real width and height are swapped. The
            // cached width is therefore always the portrait-orientation width, whatever the
            // current orientation.
            if (isPortrait(context)) {
                sScreenWidth = getRealDisplayMetrics(context).widthPixels;
            } else {
                sScreenWidth = getRealDisplayMetrics(context).heightPixels;
            }
        }
        return sScreenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (sScreenHeight == -1) {
            if (isPortrait(context)) {
                sScreenHeight = getRealDisplayMetrics(context).heightPixels;
            } else {
                sScreenHeight = getRealDisplayMetrics(context).widthPixels;
            }
        }
        return sScreenHeight;
    }

    @SuppressWarnings("deprecation")
    public static DisplayMetrics getCurrentDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics reports the area available to the app, excluding system decorations, so it
        // can be smaller than the real metrics.
        ServiceUtilKt.getWindowManager(context).getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int getDisplayWidth(Context context) {
        return getCurrentDisplayMetrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return getCurrentDisplayMetrics(context).heightPixels;
    }

    /**
     * 检查路径下是否有足够的空间
     *
     * @param path      路径
     * @param minBlocks 最小空间需求（一个 block 一般为 4KB）
     * @return 路径下是否有足够的空间
     */
    public static boolean checkPathAvailableBlocks(String path, int minBlocks) {
        try {
            StatFs statFs = new StatFs(path);
            // The limit is counted in blocks, not bytes, so the byte threshold depends on the
            // filesystem's block size. An invalid path throws inside StatFs and yields false.
            long availableBlocks = statFs.getAvailableBlocksLong();
            return availableBlocks >= minBlocks;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * 根据 Realm 数据库实例，userKey 和用户账号（电话号码、邮箱）信息
     * 得到对应应该显示的用户名
     * 1、如果有服务器好友数据，显示好友昵称
     * 2、否则，如果是电话号码并且已经读取了联系人，展示联系人名字
     * 3、否则，显示默认的用户名
     *
     * @param realm     Realm 数据库实例
     * @param userKey   用户 userKey
     * @param uriScheme 用户账号的 scheme
     * @param address   用户账号（电话号码、邮箱）
     * @param contact   读取手机联系人后，对应账号的联系人实体
     * @param defaultName 默认的用户名
     * @return userKey 对应应该显示的用户名
     */
    public static String getNameByAccount(Realm realm, String userKey, String uriScheme, String address, ContactInfo contact, String defaultName) {
        // Priority rises step by step: defaultName, then the contact name for the "phone" scheme,
        // then the server friend's display name when the database is open.
        String name = defaultName;
        if ("phone".equals(uriScheme) && contact != null) {
            name = contact.getName();
        }

        ServerFriend serverFriend = null;
        if (realm != null && !realm.isClosed()) {
            // When address or scheme is missing, the person gets a null account URI and is matched
            // only by userKey and name.
            Person person = Person.create(address != null && uriScheme != null ? MtcExtUtils.Mtc_UserFormUriX(uriScheme, address) : null, userKey, name);
            serverFriend = ServerFriendUtils.findOrCreateServerFriend(realm, person, false);
        }
        if (serverFriend != null) {
            // A found friend's display name replaces the contact name even if it is empty. In that
            // case the empty check below returns defaultName, not the contact name.
            name = serverFriend.getDisplayName();
        }

        if (!TextUtils.isEmpty(name)) {
            return name;
        }

        return defaultName;
    }

    public static boolean isPortrait(Context context) {
        // Orientation comes from a boolean resource selected by resource qualifiers, not from
        // measuring the current display.
        return !context.getResources().getBoolean(R.bool.landscape);
    }

    /**
     * 旋转bitmap的matrix
     *
     * @param rotate    rotate (0: 不翻转, 1: 顺时针90°, 2: 顺时针180°, 3: 顺时针270°)
     * @param outWidth  outWidth
     * @param outHeight outHeight
     * @return Matrix
     */
    public static Matrix createRotationMatrixForBitmap(int rotate, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        // Each case rotates about the origin and then translates (preRotate applies before the
        // translation), so the rotated bitmap lands back in positive coordinates; values outside 1
        // to 3 leave the identity matrix.
        switch (rotate) {
            case 3:
                matrix.postTranslate(0, outHeight);
                matrix.preRotate(-90);
                break;
            case 2:
                matrix.postTranslate(outWidth, outHeight);
                matrix.preRotate(180);
                break;
            // Example for case 1 with outWidth 100: the source point (0, 100) rotates 90 degrees
            // clockwise to (-100, 0), and the translation moves it to (0, 0).
            case 1:
                matrix.postTranslate(outWidth, 0);
                matrix.preRotate(90);
                break;
            case 0:
            default:
                break;
        }
        return matrix;
    }

    public static boolean removePreferenceByKey(PreferenceGroup preferenceGroup, String key) {
        // Searches depth-first: each preference's key is checked before its children are searched.
        // Only the first match is removed, and the method stops there. TextUtils.equals lets a
        // null key match a preference whose key is null.
        for (int i = 0, size = preferenceGroup.getPreferenceCount(); i < size; i++) {
            Preference preference = preferenceGroup.getPreference(i);
            if (TextUtils.equals(key, preference.getKey())) {
                preferenceGroup.removePreference(preference);
                return true;
            }
            if (preference instanceof PreferenceGroup
                    && removePreferenceByKey((PreferenceGroup) preference, key)) {
                return true;
            }
        }
        return false;
    }

    public static int calculateVideoWidthFromHeight(Context context, int height) {
        int portraitWidth = getScreenWidth(context);
        int portraitHeight = getScreenHeight(context);
        int max = Math.max(portraitWidth, portraitHeight);
        // Scales the height by the portrait aspect ratio and then rounds down to a multiple of 16.
        // For example, on a 1080x1920 screen a height of 720 gives 720 * 1080 / 1920 = 405, which
        // becomes 400. The multiplication comes before the division to keep integer precision.
        int ratioWidth = height * Math.min(portraitWidth, portraitHeight) / max;
        return ratioWidth / 16 * 16;
    }

    public static boolean startService(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        return startService(context, intent);
    }

    public static boolean startService(Context context, Intent intent) {
        return startService(context, intent, false);
    }

    public static boolean startForegroundService(Context context, Intent intent) {
        return startService(context, intent, true);
    }

    public static boolean startService(Context context, Intent intent, boolean isForeground) {
        boolean success = false;
        try {
            // startForegroundService exists only from Android O; older versions use a plain
            // startService even when foreground is requested.
            if (isForeground && SdkUtils.hasO()) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            // True only means the start call did not throw. On newer Android versions a background
            // start can throw (for example, IllegalStateException), and that is reported as false.
            success = true;
        } catch (Throwable ignore) {
        }
        return success;
    }

    public static void stopService(Context context, Intent intent) {
        try {
            context.stopService(intent);
        } catch (Throwable ignore) {
        }
    }

    @Nullable
    public static InetAddress getLocal() {
        try {
            // Returns the first address, IPv4 or IPv6, that is neither loopback nor link-local, in
            // the order the interfaces are enumerated. If getNetworkInterfaces returns null, the
            // resulting exception is caught and null is returned.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress;
                    }
                }
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    public static String getUserAgentSuffix(Context context) {
        int code = JTUtilsKt.getVersionCode(context);
        String channel = getMeta(context, "APP_CHANNEL");
        // Produces text like " CyvaBex/android.123 (channel)", with a leading space so it can be
        // appended directly to an existing agent string; the channel reads "null" when the
        // metadata is missing.
        return " CyvaBex/android." + code + " (" + channel + ")";
    }

    /**
     * 获取指定名字的 String 资源
     *
     * @param context context
     * @param name    资源名
     * @return 获取指定 name 的 String 资源
     */
    @Nullable
    public static String getString(Context context, String name) {
        String string = null;
        // getIdentifier returns 0 when no string resource has that name, so an unknown name yields
        // null.
        int resId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (resId > 0) {
            string = context.getString(resId);
        }
        return string;
    }

    public static void setMenuVisibleSafely(Menu menu, int menuId, boolean isVisible) {
        if (menu == null) {
            return;
        }
        // Menu.findItem also searches submenus. A null menu or a missing id makes the call a
        // no-op.
        MenuItem item = menu.findItem(menuId);
        if (item == null) {
            return;
        }
        item.setVisible(isVisible);
    }

    public static void setMenuIconSafely(Menu menu, int menuId, Drawable drawable) {
        if (menu == null) {
            return;
        }
        // Same null-menu and missing-item guards as setMenuVisibleSafely, so callers can run this
        // before the menu is inflated.
        MenuItem item = menu.findItem(menuId);
        if (item == null) {
            return;
        }
        item.setIcon(drawable);
    }

    public static boolean hasForegroundService() {
        return BaseForegroundNotificationService.hasForegroundService();
    }

    public static int getTaskNumActivities() {
        return JApplication.getAliveNumActivities();
    }

    public static boolean isTaskRootActivity(Activity activity) {
        return activity.isTaskRoot();
    }

    public static boolean isAppOnVisible() {
        return JApplication.isActivityStarted();
    }

    public static int checkImmutablePendingIntent(int flags) {
        // FLAG_IMMUTABLE exists only from Android M, so the flags pass through unchanged on older
        // versions.
        return SdkUtils.hasM() ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
    }

    public static boolean checkFlag(int flags, int checkFlag) {
        // True only when every bit of checkFlag is set. For example, flags 0b0110 with check
        // 0b0010 gives true, but with check 0b1010 gives false. A checkFlag of 0 is always true.
        return (flags & checkFlag) == checkFlag;
    }
}
