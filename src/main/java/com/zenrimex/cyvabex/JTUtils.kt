@file:JvmName("JTUtilsKt")

package com.zenrimex.cyvabex

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat

/** The app's version code, as the package manager has it. */
fun getVersionCode(context: Context = JApplication.instance): Int =
    PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()

/**
 * Defaults to the application, whose package name is the same for every context of this app.
 */
fun getPackageName(context: Context = JApplication.instance): String = context.packageName

/** The device's id for this app (Android's ANDROID_ID). */
fun getDeviceId(): String =
    Settings.Secure.getString(JApplication.instance.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

/** A device with little memory, where the app keeps its video and caches small. */
fun isLowMemory(context: Context): Boolean =
    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice

/** A tablet: its smallest side is at least 600dp (the app's sw600dp layouts). */
fun isPad(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

/** Opens this app's page in the system settings (where its permissions are granted). */
fun startApplicationSettingsActivity(context: Context) {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
    // A context that is no activity (application, service) needs a new task, else startActivity
    // throws.
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}
