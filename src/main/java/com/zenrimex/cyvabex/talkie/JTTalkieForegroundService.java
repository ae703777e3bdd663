/*
 * Foreground service that ties the pods' BLE link to the phone's audio output. A start intent with
 * action_start_foreground registers the service as an audio output listener once the
 * connected-device service type is present. The same intent starts collecting the BLE connection
 * state into bleConnected inside scope. Whenever the output is, or becomes, Bluetooth while BLE is
 * not connected, connectBle runs. onDestroy cancels scope, unregisters the listener and writes a
 * command to the pods before the base class tears down.
 */
package com.zenrimex.cyvabex.talkie;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.text.TextUtils;

import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

import java.lang.ref.Reference;
import java.util.ArrayList;

import com.zenrimex.cyvabex.base.JTBaseForegroundService;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import unnamed.AudioDevice;
import unnamed.AudioDeviceListener;
import unnamed.AudioOutputDeviceManager;
import unnamed.AudioRoutes;
import unnamed.BleConnectionManager;
import kotlinx.coroutines.BuildersKt;
import unnamed.BuildFlags;
import unnamed.KidsTalkiePodsManager;
import unnamed.TalkieHelper;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class JTTalkieForegroundService extends JTBaseForegroundService implements AudioDeviceListener {

  public static final int $stable = 0;

  private static final String TAG = "JTTalkieForegroundService";

  /** The pods' frame for command 16 with value 0 (ByteCommands.build). Value lost: in no source. */
  private static final byte[] SET_BLUETOOTH_EVENTS_COMMAND = new byte[0];

  /**
   * Main-thread scope with its own Job; cancelling it in onDestroy stops the connection state
   * collection.
   */
  public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(Dispatchers.getMain()));
  /**
   * Latest value from the BLE connection flow; it stays false until the first emission.
   */
  public boolean bleConnected;
  /**
   * True until the first start intent launches the connection flow, so later start intents do not
   * launch it again on this instance.
   */
  public boolean startPending = true;
  /**
   * Set once the service type check passes. Its earlier value is compared so that the listener is
   * registered only on the first start that passes.
   */
  public boolean foregroundStarted;

  @Override
  public final String getServiceName() {
    return TAG;
  }

  @Override
  public final int getNotificationId() {
    return 190741;
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    super.onStartCommand(intent, flags, startId);

    // Intents with any other action get only the base class handling.
    if ("action_start_foreground".equals(intent.getAction())) {
      boolean wasStarted = foregroundStarted;
      // 验证 FGS type 是否满足，不满足时跳过注册
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
          && (getForegroundServiceType() & ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE) == 0) {
        LogUtils.printLog(3, TAG, "FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE not granted");
      } else {
        foregroundStarted = true;
        LogUtils.printLog(3, TAG, "FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE granted");

        if (!wasStarted) {
          registerAudioDeviceListener();
        }
      }

      // This runs whether or not the type check passed, so the connection state is tracked even
      // when the listener was not registered.
      if (startPending) {
        startPending = false;
        // SuspendTaskLambda #25 (exists nowhere; body lost, written from its sites: bleConnected is
        // read by the connect paths and set nowhere else): the service follows the pods' BLE
        // connection state for as long as its scope lives.
        kotlinx.coroutines.flow.FlowKt.launchIn(kotlinx.coroutines.flow.FlowKt.onEach(
            BleConnectionManager.INSTANCE.createConnectionFlow(), (connected, continuation) -> {
              // Boolean.TRUE.equals treats a null emission as not connected.
              bleConnected = Boolean.TRUE.equals(connected);
              return kotlin.Unit.INSTANCE;
            }), scope);
      }
    }

    // START_NOT_STICKY: after killing the service, the system does not recreate it unless a new
    // start intent arrives.
    return START_NOT_STICKY;
  }

  @Override
  public final void onDestroy() {
    // Cancelling first stops the connection flow collection before the rest of the teardown.
    CoroutineScopeKt.cancel(scope, null);
    AudioOutputDeviceManager manager = TalkieHelper.audioDeviceManager;
    if (manager != null) {
      // Removing the service stops the manager from calling onModeChanged on a destroyed instance.
      manager.outputListeners.remove(this);
    }
    LogUtils.printLog(3, "JTTalkiePodsBLEManager", "Executing set bluetooth events command: true");
    byte[] command = SET_BLUETOOTH_EVENTS_COMMAND;
    // (R8's Defaults5.prepare() call before the write names a member in no source.)
    BleConnectionManager.INSTANCE.writeData(command);
    super.onDestroy();
  }

  @Override
  public final void onModeChanged(AudioDevice device) {
    LogUtils.printLog(3, TAG, "onAudioOutputChanged:" + device);
    if (AudioRoutes.isBluetooth(device)) {
      if (!bleConnected) {
        connectBle();
      } else {
        LogUtils.printLog(3, TAG, "BLE already connected, ignore");
      }
    }
  }

  /**
   * The contains check keeps the service in the list at most once. The current device is then
   * checked at once, so a Bluetooth output that was already active before registration still leads
   * to connectBle without waiting for a change.
   */
  private void registerAudioDeviceListener() {
    AudioOutputDeviceManager manager = TalkieHelper.audioDeviceManager;
    if (manager != null) {
      ArrayList<AudioDeviceListener> listeners = manager.outputListeners;
      if (!listeners.contains(this)) {
        listeners.add(this);
      }
    }
    manager = TalkieHelper.audioDeviceManager;
    if (manager != null) {
      AudioDevice device = manager.currentDevice;
      if (device != null) {
        LogUtils.printLog(3, TAG, "onAudioOutput:" + device);
        if (AudioRoutes.isBluetooth(device)) {
          if (!bleConnected) {
            connectBle();
          } else {
            LogUtils.printLog(3, TAG, "BLE already connected, ignore");
          }
        }
      }
    }
  }

  /**
   * With BuildFlags.enabled, hands off to KidsTalkiePodsManager when its reference is still set
   * and its pods are not loaded. Otherwise it connects to the MAC of the first stored
   * ROTalkiePods. Nothing happens when the reference is cleared, the pods are already loaded, no
   * pods are stored, or the stored MAC is empty.
   */
  public final void connectBle() {
    if (BuildFlags.enabled) {
      Reference reference = KidsTalkiePodsManager.instance;
      if (reference != null) {
        // get() returns null once the referent is cleared, which is why there is a second null
        // check.
        KidsTalkiePodsManager manager = (KidsTalkiePodsManager) reference.get();
        if (manager != null && !manager.podsLoaded) {
          manager.checkAndSyncPods();
        }
      }
    } else {
      // Body lost (CapturePipelineTask(2, null) names no constructor of that class: a name clash),
      // written from the site: connect to the stored pods over BLE.
      ROTalkiePods pods = RealmHelper.getInstance().where(ROTalkiePods.class).findFirst();
      if (pods != null && !TextUtils.isEmpty(pods.getBluetoothMac())) {
        BleConnectionManager.INSTANCE.connect(pods.getBluetoothMac());
      }
    }
  }
}
