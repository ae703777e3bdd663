package com.zenrimex.cyvabex.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

/** Hands the user over to other apps: the store, SMS, the camera, Weibo, any intent. */
public final class ThirdPartAppUtils {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private ThirdPartAppUtils() {
    }

    /** Starts the intent; false when no app on the device handles it. */
    public static boolean startActivity(Context context, Intent intent) {
        // A non-Activity context must start activities with NEW_TASK, or startActivity throws. The
        // flag is added to the caller's own intent.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e("ThirdPartAppUtils", "no activity for " + intent, e);
            return false;
        }
    }

    /** Starts the intent for a result; false when no app on the device handles it. */
    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        // No NEW_TASK here, because a result is delivered only to a caller in the same task.
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e("ThirdPartAppUtils", "no activity for " + intent, e);
            return false;
        }
    }

    /** Opens this app's page in the store app. */
    public static void jump2CyvaBexMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        startActivity(context, intent);
    }

    /** Opens the SMS app with a message to the number. */
    public static void jump2SmsView(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        startActivity(context, intent);
    }

    /** Opens the app of the package, or its store page when it isn't installed. */
    public static void openThirdApp(Context context, String packageName) {
        // Null when the package isn't installed, has no launcher activity, or isn't visible to
        // this app from Android 11 on.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A launch intent that fails to start also falls through to the store page.
        if (launch != null && startActivity(context, launch)) {
            return;
        }
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /** Opens the camera app to take a picture, answered under the request code. */
    public static void jump2CameraView(Activity activity, int requestCode) {
        startActivityForResult(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    /** Opens a Weibo link in the Weibo app; false when that app isn't there (the page loads instead). */
    public static boolean jump2WeiboApp(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // setPackage narrows resolution to that one app, so a null result means it is absent or
        // doesn't handle the link.
        intent.setPackage(WEIBO_PACKAGE);
        // Checking first lets the caller load the page itself without an error being logged.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        return startActivity(context, intent);
    }
}
