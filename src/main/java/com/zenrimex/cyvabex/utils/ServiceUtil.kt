package com.zenrimex.cyvabex.utils

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.hardware.SensorManager
import android.location.LocationManager
import android.media.AudioManager
import android.media.projection.MediaProjectionManager
import android.net.ConnectivityManager
import android.os.PowerManager
import android.os.Vibrator
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.WindowManager

// The system services the app uses, typed.

fun Context.getActivityManager(): ActivityManager =
    getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

/**
 * The cast throws when getSystemService returns null, so each of these fails loudly instead of
 * handing back null.
 */
fun Context.getAudioManager(): AudioManager =
    getSystemService(Context.AUDIO_SERVICE) as AudioManager

fun Context.getConnectivityManager(): ConnectivityManager =
    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

/**
 * Activity has its own getLayoutInflater member, and Kotlin prefers members over extensions, so on
 * an Activity receiver this is never the one called.
 */
fun Context.getLayoutInflater(): LayoutInflater =
    getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

fun Context.getLocationManager(): LocationManager =
    getSystemService(Context.LOCATION_SERVICE) as LocationManager

/**
 * MEDIA_PROJECTION_SERVICE exists only from API 21.
 */
fun Context.getMediaProjectionManager(): MediaProjectionManager =
    getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

fun Context.getNotificationManager(): NotificationManager =
    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

fun Context.getPowerManager(): PowerManager =
    getSystemService(Context.POWER_SERVICE) as PowerManager

fun Context.getSensorManager(): SensorManager =
    getSystemService(Context.SENSOR_SERVICE) as SensorManager

fun Context.getTelephonyManager(): TelephonyManager =
    getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

fun Context.getVibrator(): Vibrator =
    getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

/**
 * As with getLayoutInflater, an Activity receiver reaches Activity's own member, not this
 * extension.
 */
fun Context.getWindowManager(): WindowManager =
    getSystemService(Context.WINDOW_SERVICE) as WindowManager
