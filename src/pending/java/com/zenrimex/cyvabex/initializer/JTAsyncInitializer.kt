/*
 * Runs app-start work, most of it off the caller's thread. A startup task is launched only when a
 * stored auto-login value is non-empty. One IO-scope coroutine then builds a single-stream sound
 * pool and loads sounds into it, removes the log directory, and registers the player and proxy
 * classes. It then logs storage, low-RAM, exit and start, full-screen-intent and keyboard
 * diagnostics. Those shared fields are set inside that coroutine, so onCreate can return before
 * they hold their new values. The family relation task is launched independently, based on cached
 * camera support flags.
 */
package com.zenrimex.cyvabex.initializer

import android.Manifest
import android.app.ApplicationStartInfo
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.zenrimex.cyvabex.video.JTProxyCacheManager
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import unnamed.ActivityStartHelper
import unnamed.ApplicationScopes
import unnamed.AppPrefs
import unnamed.CameraManager2
import unnamed.ChatMessageHelper
import unnamed.CoroutineLauncher
import kotlinx.coroutines.launch
import unnamed.DeviceInfo2
import unnamed.ExitReasonHelper
import unnamed.FamilyRelationTask
import unnamed.FileSizes
import unnamed.FileUtils
import unnamed.FullScreenPermission
import unnamed.LogFileFactory
import unnamed.Logger8
import unnamed.NotificationHelper
import unnamed.PlayerRegistry
import unnamed.ProxyRegistry
import unnamed.SdkVersion
import unnamed.SizeUtils
import unnamed.SoundPoolManager
import unnamed.StartupTask
import unnamed.WindowManagerProvider

/**
 * Holds no state of its own; every effect goes to the shared helpers it writes to or launches work
 * on.
 */
object JTAsyncInitializer {
    fun onCreate(context: Context) {
        // An empty auto-login value skips both the chat helper access and the startup task.
        if (AppPrefs.getAutoLogin().isNotEmpty()) {
            // Value unused; only read so the class gets initialized
            ChatMessageHelper.imRefreshing
            // Launched on the default scope, not the IO scope used below.
            CoroutineLauncher.launch(ApplicationScopes.getDefaultScope(), StartupTask.getInstance())
        }
        // Steps in this block run in order inside one coroutine; exceptions outside the try blocks
        // are not caught here and end the remaining steps.
        ApplicationScopes.getIoScope().launch {
            // Init sound pool
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            // With one stream, only one sound from this pool plays at a time.
            SoundPoolManager.soundPool = SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(audioAttributes)
                .build()
            SoundPoolManager.sounds.forEach {
                // SoundPool.load returns an id at once while loading continues in the background;
                // 1 is the load priority.
                it.soundId = SoundPoolManager.soundPool.load(context, it.resId, 1)
            }
            // Delete the log directory if it exists
            try {
                // Guarded so a failure to find or delete the directory does not stop the steps
                // after it.
                val oldLogDir = LogFileFactory.getLogDirectory(context)
                if (oldLogDir.exists()) {
                    FileUtils.deleteFile(oldLogDir)
                }
            } catch (ignored: Throwable) {
            }
            PlayerRegistry.playerClass = Exo2PlayerManager::class.java
            ProxyRegistry.proxyClass = JTProxyCacheManager::class.java

            // Log storage infomation
            var internalAvailable = -1L
            // Each value stays -1 when its measurement throws, and that -1 is still passed to
            // SizeUtils.format.
            var appUseable = -1L
            var appUsed = -1L
            // internal
            try {
                // Free bytes on the volume holding the system data directory.
                internalAvailable = StatFs(Environment.getDataDirectory().path).availableBytes
            } catch (ignored: Throwable) {
            }
            // app
            try {
                appUseable = StatFs(context.filesDir.path).availableBytes
            } catch (ignored: Throwable) {
            }
            // app
            try {
                // Sums four app directories, with a null external files dir counted as 0; e.g. 10
                // MB + 2 MB + 1 MB + 0 gives 13 MB. Any throw loses the whole sum.
                appUsed = FileSizes.dirSize(context.filesDir) +
                    FileSizes.dirSize(context.cacheDir) +
                    FileSizes.dirSize(context.externalCacheDir) +
                    (context.getExternalFilesDir(null)?.let(FileSizes::dirSize) ?: 0L)
            } catch (ignored: Throwable) {
            }
            // Every diagnostic in this block uses level 3 and tag JTApp.
            Logger8.log(
                3,
                "JTApp",
                "StorageInfo" +
                    "(internal_available=${SizeUtils.format(internalAvailable)}, " +
                    "app_available=${SizeUtils.format(appUseable)}, " +
                    "app_used=${SizeUtils.format(appUsed)})",
            )

            // Log about low-ram device
            val activityManager = WindowManagerProvider.getActivityManager(context)
            if (activityManager.isLowRamDevice) {
                Logger8.log(3, "JTApp", "This is a low-RAM device")
            }

            // Log about exit reasons
            if (SdkVersion.atLeast(Build.VERSION_CODES.R)) {
                // One try covers both lookups, so an exception while reading exit reasons also
                // skips the start-info logging.
                try {
                    // App exit
                    val processName = DeviceInfo2.getProcessName(context)
                    val exitReasons = ExitReasonHelper.getExitReasons(activityManager, processName)
                    loop@ for (exitInfo in exitReasons) {
                        // Logs only the first entry whose process name matches this process, then
                        // stops.
                        if (exitInfo.processName == processName) {
                            Logger8.log(3, "JTApp", "ApplicationExitInfo:$exitInfo")
                            break@loop
                        }
                    }

                    // App start
                    if (SdkVersion.atLeast(Build.VERSION_CODES.VANILLA_ICE_CREAM)) {
                        // Start info is read only on API 35 and later.
                        val startInfos = ActivityStartHelper.getStartInfos(activityManager)
                        loop@ for (startInfo in startInfos) {
                            if (startInfo.processName == processName) {
                                Logger8.log(3, "JTApp", "ApplicationStartInfo:" +
                                    "reason=${startReasonToString(startInfo.reason)}, " +
                                    "timestamps=${startInfo.startupTimestamps}")
                                break@loop
                            }
                        }
                    }
                } catch (ignored: Throwable) {
                }
            }
            // Log about full screen intent
            val notificationHelper = NotificationHelper(context)
            // Below Q the result is simply true. From Q up to U it checks whether
            // USE_FULL_SCREEN_INTENT is granted. From U on it asks FullScreenPermission with the
            // notification manager.
            val canPost = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    FullScreenPermission.canUse(notificationHelper.manager)
                } else {
                    context.checkSelfPermission(Manifest.permission.USE_FULL_SCREEN_INTENT) ==
                        PackageManager.PERMISSION_GRANTED
                }
            } else {
                true
            }
            // Only the denied case is logged.
            if (!canPost) {
                Logger8.log(3, "JTApp", "App can't send fullscreen intents")
            }
            // Log about keyboard
            if (context.resources.configuration.keyboard == Configuration.KEYBOARD_QWERTY) {
                // A QWERTY keyboard configuration is taken as a hint, not proof, of a hardware
                // keyboard.
                Logger8.log(3, "JTApp", "This device may has hardware keyboard")
            }
        }

        // Launch unless support is known to be absent, or it is present together with outer display support
        val supportsDualCamera: Boolean? = CameraManager2.dualCameraSupport
        // Cases: null launches; false skips; true with outer display false launches; true with
        // outer display true skips. Runs outside the IO coroutine, so the task starts without
        // waiting for the diagnostics.
        if (supportsDualCamera != false && !(supportsDualCamera == true && CameraManager2.isOuterDisplaySupported)) {
            CoroutineLauncher.launch(ApplicationScopes.getIoScope(), FamilyRelationTask.newInstance())
        }
    }

    /**
     * Unknown codes fall through to a numeric label, e.g. 99 gives "ApplicationStartInfo#99".
     * Called only inside the API 35 branch.
     */
    private fun startReasonToString(reason: Int): String {
        return when (reason) {
            ApplicationStartInfo.START_REASON_ALARM -> "ALARM"
            ApplicationStartInfo.START_REASON_BACKUP -> "BACKUP"
            ApplicationStartInfo.START_REASON_BOOT_COMPLETE -> "BOOT COMPLETE"
            ApplicationStartInfo.START_REASON_BROADCAST -> "BROADCAST"
            ApplicationStartInfo.START_REASON_CONTENT_PROVIDER -> "CONTENT PROVIDER"
            ApplicationStartInfo.START_REASON_JOB -> "JOB"
            ApplicationStartInfo.START_REASON_LAUNCHER -> "LAUNCHER"
            ApplicationStartInfo.START_REASON_LAUNCHER_RECENTS -> "LAUNCHER RECENTS"
            ApplicationStartInfo.START_REASON_OTHER -> "OTHER"
            ApplicationStartInfo.START_REASON_PUSH -> "PUSH"
            ApplicationStartInfo.START_REASON_SERVICE -> "SERVICE"
            ApplicationStartInfo.START_REASON_START_ACTIVITY -> "START ACTIVITY"
            else -> "ApplicationStartInfo#$reason"
        }
    }
}
