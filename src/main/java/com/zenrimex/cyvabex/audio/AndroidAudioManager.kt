/*
 * Wraps one WebRTCAudioApi audio session behind a process-wide singleton and mirrors the library's
 * audio routing state for the UI. start creates and starts the library object only when the
 * CounterManager base accepts the id, and stop tears it down and resets the state under the same
 * rule. Device-change callbacks update activeDevice and devices right away, then notify registered
 * listeners later through a main-looper handler. The same instance also takes the library's log
 * output and forwards it to LogUtils.
 */
package com.zenrimex.cyvabex.audio

import android.annotation.SuppressLint
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.jason.webrtc.WebRTCAudioApi
import com.jason.webrtc.core.util.logging.Log
import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.manager.CounterManager
import com.zenrimex.cyvabex.utils.LogUtils

@SuppressLint("StaticFieldLeak")
class AndroidAudioManager : CounterManager(), WebRTCAudioApi.EventListener, Log.LogInterceptor {

    /**
     * Non-null only between an accepted start and an accepted stop, so setAudioDevice does nothing
     * outside a session.
     */
    private var webRTCAudioApi: WebRTCAudioApi? = null
    /**
     * Queues listener notifications; stop clears every pending post.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Copy of the last set reported by onAudioDeviceChanged; emptied on stop.
     */
    val devices = mutableSetOf<WebRTCAudioApi.AudioDevice>()

    /**
     * EARPIECE both before the first callback and after every accepted stop.
     */
    private var _activeDevice = WebRTCAudioApi.AudioDevice.EARPIECE
    val activeDevice: WebRTCAudioApi.AudioDevice
        get() = _activeDevice

    /**
     * Runs once, when InstanceHelper builds the singleton, so the SDK and log interceptor are set
     * up before any start.
     */
    init {
        WebRTCAudioApi.initSDK(JApplication.instance)
        WebRTCAudioApi.initLogInterceptor(this)
    }

    fun start(id: Int, isVideo: Boolean): Boolean {
        // When the base class rejects the id, no library object is created and the existing one
        // stays in use.
        if (super.start(id)) {

            val webRTCAudioApi = WebRTCAudioApi(JApplication.instance, this)
            webRTCAudioApi.start(isVideo)
            this.webRTCAudioApi = webRTCAudioApi

            return true
        }

        return false
    }

    override fun stop(id: Int?): Boolean {
        // Teardown runs only when the base class accepts the stop for this id.
        if (super.stop(id)) {

            webRTCAudioApi!!.stop()
            webRTCAudioApi = null
            _activeDevice = WebRTCAudioApi.AudioDevice.EARPIECE
            devices.clear()

            // Removes device-change notifications that are still queued, so listeners get none of
            // them after the session ends.
            mainHandler.removeCallbacksAndMessages(null)

            return true
        }

        return false
    }

    override fun onAudioDeviceChanged(activeDevice: WebRTCAudioApi.AudioDevice, devices: Set<WebRTCAudioApi.AudioDevice>) {
        // State changes at once on the calling thread, while listeners see the change only after
        // the posted runnable runs.
        _activeDevice = activeDevice
        this.devices.clear()
        this.devices.addAll(devices)

        mainHandler.post {
            webRTCAudioDeviceChangeListeners.forEach {
                // Listeners get the set the library passed in, not this.devices.
                it.onWebRTCAudioDeviceChanged(activeDevice, devices)
            }
        }
    }

    override fun onBluetoothPermissionDenied() {

    }

    @Suppress("unused")
    fun setSpeakerPhoneOn(speakerOn: Boolean) {
        // Turning the speaker off picks the first available device in this order: BLUETOOTH,
        // WIRED_HEADSET, EARPIECE. For example, with devices {EARPIECE, WIRED_HEADSET} it picks
        // WIRED_HEADSET.
        if (speakerOn) {
            setAudioDevice(WebRTCAudioApi.AudioDevice.SPEAKER_PHONE)
        } else {
            if (devices.contains(WebRTCAudioApi.AudioDevice.BLUETOOTH)) {
                setAudioDevice(WebRTCAudioApi.AudioDevice.BLUETOOTH)
            } else if (devices.contains(WebRTCAudioApi.AudioDevice.WIRED_HEADSET)) {
                setAudioDevice(WebRTCAudioApi.AudioDevice.WIRED_HEADSET)
            } else {
                setAudioDevice(WebRTCAudioApi.AudioDevice.EARPIECE)
            }
        }
    }

    @Suppress("unused")
    fun setAudioDevice(audioDevice: WebRTCAudioApi.AudioDevice) {
        webRTCAudioApi?.selectAudioDevice(audioDevice)
    }

    private val webRTCAudioDeviceChangeListeners = mutableSetOf<OnWebRTCAudioDeviceChangeListener>()
    @Suppress("unused")
    fun addOnWebRTCAudioDeviceChangeListener(l: OnWebRTCAudioDeviceChangeListener) {
        // A listener that is already registered is ignored. A new listener is called synchronously
        // with the current state before any queued update reaches it.
        if (!webRTCAudioDeviceChangeListeners.contains(l)) {
            webRTCAudioDeviceChangeListeners += l
            l.onWebRTCAudioDeviceChanged(activeDevice, devices)
        }
    }

    fun removeOnWebRTCAudioDeviceChangeListener(l: OnWebRTCAudioDeviceChangeListener) {
        webRTCAudioDeviceChangeListeners -= l
    }

    interface OnWebRTCAudioDeviceChangeListener {
        fun onWebRTCAudioDeviceChanged(activeDevice: WebRTCAudioApi.AudioDevice, devices: Set<WebRTCAudioApi.AudioDevice>)
    }

    // com.jason.webrtc.core.util.logging.Log.LogInterceptor
    override fun log(level: Log.LogLevel, message: String?, tr: Throwable?) {
        // WARN and ERROR both go to the error log. A null message is replaced with an empty string
        // only when a throwable is attached.
        when (level) {
            Log.LogLevel.WARN,
            Log.LogLevel.ERROR -> if (tr == null) LogUtils.e("JusAudio.System", message) else LogUtils.e("JusAudio.System", message ?: "", tr)
            else -> LogUtils.d("JusAudio.System",  message)
        }
    }

    /**
     * The nested holder creates the singleton the first time instance is read.
     */
    private object InstanceHelper {
        @SuppressLint("StaticFieldLeak")
        val sInstance = AndroidAudioManager()
    }

    companion object {
        val instance: AndroidAudioManager
            get() = InstanceHelper.sInstance

        fun setMode(am: AudioManager, mode: Int) {
            try {
                // The mode is written and logged only when it differs from the current one.
                if (am.mode != mode) {
                    when (mode) {
                        AudioManager.MODE_NORMAL -> LogUtils.d("JusAudio.System", "setMode:MODE_NORMAL")
                        AudioManager.MODE_RINGTONE -> LogUtils.d("JusAudio.System", "setMode:MODE_RINGTONE")
                        AudioManager.MODE_IN_COMMUNICATION -> LogUtils.d("JusAudio.System", "setMode:MODE_IN_COMMUNICATION")
                        else -> LogUtils.d("JusAudio.System", "setMode:$mode")
                    }
                    am.mode = mode
                }
            } catch (e: Throwable) {
                // Any Throwable from reading or setting the mode is logged and swallowed, so
                // callers continue either way.
                LogUtils.e("JusAudio.System", "setMode fail", e)
            }
        }

    }
}
