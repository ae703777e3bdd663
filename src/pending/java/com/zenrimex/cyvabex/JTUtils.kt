@file:JvmName("JTUtilsKt")

package com.zenrimex.cyvabex

import android.app.ActivityManager
import android.content.Context
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat

/** The app's version code, as the package manager has it. */
fun getVersionCode(context: Context = JApplication.instance): Int =
    PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()

fun getPackageName(context: Context = JApplication.instance): String = context.packageName

/** The device's id for this app (Android's ANDROID_ID). */
fun getDeviceId(): String =
    Settings.Secure.getString(JApplication.instance.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

/** A device with little memory, where the app keeps its video and caches small. */
fun isLowMemory(context: Context): Boolean =
    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice

/** A tablet: its smallest side is at least 600dp (the app's sw600dp layouts). */
fun isPad(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
