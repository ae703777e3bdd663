/*
 * Backs a screen for one connected Bluetooth device. bind wires up an AudioManager, the
 * activity-scoped JTBTViewModel and a receiver for volume broadcasts, then connects to the active
 * device; once connected, it requests and parses the battery level. Every update is posted as a
 * ViewState to a single LiveData. unbind must follow bind, because it unregisters that receiver
 * and disconnects. deleteDevice calls the API, then removes the device from the profile's stored
 * list.
 */
package com.zenrimex.cyvabex.bt

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.profile.JTProfileManager
import rx.SchedulerProvider
import rx.Schedulers
import ble.BtManager
import ble.BtProtocol
import pk.l
import tk.c_2
import media.AudioServices

class JTBTConnectedDeviceViewModel : ViewModel() {

    /**
     * Each variant is one event for the screen to render; BleDisconnected carries no data, so it
     * is a single object.
     */
    sealed class ViewState {
        data class VolumeUpdate(val value: Int, val maxValue: Int) : ViewState()
        data class BatteryUpdate(val value: Int) : ViewState()
        data object BleDisconnected : ViewState()
    }

    private val volumeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // With -2 as the default, a broadcast lacking the extra never matches STREAM_MUSIC,
            // and other streams are ignored as well.
            val stream = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -2)
            if (stream == AudioManager.STREAM_MUSIC) {
                // Reads the volume fresh from AudioManager instead of the intent, so the posted
                // value is the current one.
                state.value = ViewState.VolumeUpdate(currentVolume, maxVolume)
            }
        }
    }

    private lateinit var audioManager: AudioManager
    private lateinit var activityModel: JTBTViewModel

    /**
     * Lazy because audioManager is only set in bind; reading it earlier throws on the
     * uninitialized lateinit.
     */
    private val maxVolume by lazy {
        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    fun getState() = state

    private val currentVolume: Int
        get() = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    private val state = MutableLiveData<ViewState>()

    /**
     * Throws if the activity model holds no device.
     */
    fun getActiveDevice() = activityModel.bleDevice!!

    fun setVolumePercent(percent: Int) {
        // Scales the percent to the stream's range and truncates. For example, a max of 15 at 50
        // percent gives 7.5, which is set as 7.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (maxVolume * (percent / 100f)).toInt(), AudioManager.FLAG_SHOW_UI)
    }

    fun unbind(fragment: Fragment) {
        // Throws IllegalArgumentException without a matching bind, since the receiver would not be
        // registered.
        fragment.requireContext().unregisterReceiver(volumeReceiver)
        BtManager.disconnect()
        disposable?.dispose()
    }

    // Packets with id 12 answer the battery request
    private fun isBatteryResponse(it: ByteArray): Boolean {
        return BtProtocol.packetId(it) == 12
    }

    private var disposable: c_2? = null

    fun bind(fragment: Fragment) {
        // Activity scope yields the same JTBTViewModel instance that other fragments of that
        // activity get.
        activityModel = ViewModelProvider(fragment.requireActivity()).get(JTBTViewModel::class.java)
        audioManager = AudioServices.getAudioManager(fragment.requireContext())
        // Seeds the state with the current volume before any broadcast arrives.
        state.value = ViewState.VolumeUpdate(currentVolume, maxVolume)
        fragment.requireContext().registerReceiver(
            volumeReceiver,
            IntentFilter("android.media.VOLUME_CHANGED_ACTION")
        )
        // Throws if either the device or its address is null.
        BtManager.connect(getActiveDevice().address!!)
        disposable = BtManager.observeConnection().F0(Schedulers.mainThread()).g0 {
            if (it) {
                // 11 requests the battery level
                BtManager.send(BtProtocol.buildPacket(11.toByte()))
                BtManager.observeData().c0 {
                    isBatteryResponse(it)
                }.F0(Schedulers.mainThread()).T {
                    // Throws if a null packet reaches this step.
                    val value = BtProtocol.parseBattery(it!!)
                    state.value = ViewState.BatteryUpdate(value)
                }
            }else {
                l.u0(false).T {
                    state.value = ViewState.BleDisconnected
                }
            }
        }.e1()
    }

    fun deleteDevice(bleDevice: JTBleDevice): l<Boolean> {
        return ApiClientHelper.getApi().deleteBTDevice(bleDevice)
            .s(SchedulerProvider.io())
            .T {
                val deviceList: MutableList<JTBleDevice?>? = JTProfileManager.getInstance().getBleDevices()
                // A null list stays null and is written back as null.
                deviceList?.remove(bleDevice)
                JTProfileManager.getInstance().setBleDevices(deviceList)
            }
            .L0(false)
    }
}
