/*
 * A DownloadService that takes its DownloadManager from getExoDownloadManager and registers itself
 * as that manager's listener from onCreate to onDestroy. It passes each manager event on to
 * listeners kept in a static map keyed by URL. Events about one download (a change or a removal)
 * reach only the listener stored under that download's request URI string. Manager-wide events
 * reach every stored listener. onDestroy clears the map, so callers must register their listeners
 * again after the service is destroyed.
 */
package com.zenrimex.cyvabex.video

import android.app.Notification
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.scheduler.Scheduler
import com.zenrimex.cyvabex.utils.LogUtils

class JusExoDownloadService(
        foregroundNotificationId: Int = 0,
        foregroundNotificationUpdateInterval: Long = DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
        channelId: String? = null,
        channelName: Int = 0,
        channelDescription: Int = 0
) : DownloadService(foregroundNotificationId, foregroundNotificationUpdateInterval, channelId, channelName, channelDescription), DownloadManager.Listener {
    companion object {
        private const val TAG = "JusExoDownloadService"

        /**
         * Keys must match download.request.uri.toString() exactly for per-download events to be
         * delivered. Each URL holds one listener, and adding another for the same URL replaces the
         * first.
         */
        private val sDownloadListenerMap = HashMap<String, DownloadManager.Listener>()

        fun addDownloadListener(url: String, listener: DownloadManager.Listener) {
            sDownloadListenerMap[url] = listener
        }

        fun removeDownloadListener(url: String) {
            sDownloadListenerMap.remove(url)
        }

        /**
         * Turns Download state constants into readable names for the log lines. Any value not
         * listed becomes STATE_UNKNOWN.
         */
        fun downloadState2Sting(state: Int): String {
            return when (state) {
                Download.STATE_FAILED -> "STATE_FAILED"
                Download.STATE_COMPLETED -> "STATE_COMPLETED"
                Download.STATE_DOWNLOADING -> "STATE_DOWNLOADING"
                Download.STATE_QUEUED -> "STATE_QUEUED"
                Download.STATE_REMOVING -> "STATE_REMOVING"
                Download.STATE_RESTARTING -> "STATE_RESTARTING"
                Download.STATE_STOPPED -> "STATE_STOPPED"
                else -> "STATE_UNKNOWN"
            }
        }
    }

    /**
     * This is set when the service object is constructed, so it already exists by the time
     * onCreate adds the listener.
     */
    private val downloadManager: DownloadManager = getExoDownloadManager()

    override fun getDownloadManager(): DownloadManager = downloadManager

    override fun onCreate() {
        LogUtils.d(TAG, "onCreate")
        // The listener is added before the base class's onCreate runs.
        downloadManager.addListener(this)
        super.onCreate()
    }

    override fun onDestroy() {
        LogUtils.d(TAG, "onDestroy")
        // Clearing the map drops every caller's registration, not only the ones tied to this
        // service instance.
        sDownloadListenerMap.clear()
        downloadManager.removeListener(this)
        super.onDestroy()
    }

    /**
     * Returning null means the base service is given no Scheduler.
     */
    override fun getScheduler(): Scheduler? = null

    override fun getForegroundNotification(downloads: MutableList<Download>): Notification {
        throw UnsupportedOperationException("getForegroundNotification ot implement")
    }

    override fun onInitialized(downloadManager: DownloadManager) {
        LogUtils.d(TAG, "onInitialized")
        sDownloadListenerMap.values.forEach {
            it.onInitialized(downloadManager)
        }
    }

    override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
        LogUtils.d(TAG, "onDownloadChanged, state:${downloadState2Sting(download.state)}, uri:${download.request.uri}, exception:$finalException")
        // If no listener is registered for this URI, the event is only logged.
        sDownloadListenerMap[download.request.uri.toString()]?.onDownloadChanged(downloadManager, download,finalException)
    }

    override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
        LogUtils.d(TAG, "onDownloadRemoved, uri:${download.request.uri}")
        // The lookup is the same as in onDownloadChanged, so a removal reaches only the listener
        // stored under that exact URI string.
        sDownloadListenerMap[download.request.uri.toString()]?.onDownloadRemoved(downloadManager, download)
    }

    override fun onDownloadsPausedChanged(downloadManager: DownloadManager, downloadsPaused: Boolean) {
        LogUtils.d(TAG, "onDownloadsPausedChanged, downloadsPaused:$downloadsPaused")
        sDownloadListenerMap.values.forEach {
            it.onDownloadsPausedChanged(downloadManager, downloadsPaused)
        }
    }

    override fun onIdle(downloadManager: DownloadManager) {
        LogUtils.d(TAG, "onIdle")
        sDownloadListenerMap.values.forEach {
            it.onIdle(downloadManager)
        }
    }

    override fun onRequirementsStateChanged(downloadManager: DownloadManager, requirements: Requirements, notMetRequirements: Int) {
        LogUtils.d(TAG, "onRequirementsStateChanged, requirements:${requirements.requirements}, notMetRequirements:$notMetRequirements")
        sDownloadListenerMap.values.forEach {
            it.onRequirementsStateChanged(downloadManager, requirements, notMetRequirements)
        }
    }

    override fun onWaitingForRequirementsChanged(downloadManager: DownloadManager, waitingForRequirements: Boolean) {
        LogUtils.d(TAG, "onWaitingForRequirementsChanged, waitingForRequirements:$waitingForRequirements")
        sDownloadListenerMap.values.forEach {
            it.onWaitingForRequirementsChanged(downloadManager, waitingForRequirements)
        }
    }
}
