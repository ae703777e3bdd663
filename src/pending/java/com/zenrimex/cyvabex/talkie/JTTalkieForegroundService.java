package com.zenrimex.cyvabex.talkie;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;

import java.lang.ref.Reference;
import java.util.ArrayList;

import unnamed.AudioDevice;
import unnamed.AudioChecks;
import unnamed.BleConnectionManager;
import unnamed.BuildVersion;
import unnamed.ByteCommands;
import unnamed.CapturePipelineTask;
import kotlinx.coroutines.BuildersKt;
import unnamed.CoroutineRunner;
import unnamed.CoroutineScope;
import unnamed.ContextCombiner;
import unnamed.Defaults5;
import unnamed.FeatureFlags3;
import unnamed.KidsTalkiePodsManager;
import unnamed.MainDispatcherLoader;
import unnamed.RecordStateListener;
import unnamed.ScopeFactory;
import unnamed.StateHolder;
import unnamed.SuspendTaskLambda;
import unnamed.TalkieHelper;
import unnamed.TalkieServiceBase;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * Foreground service that keeps talkie audio routing alive and connects the pods over BLE once a
 * Bluetooth output is active.
 */
public final class JTTalkieForegroundService extends TalkieServiceBase implements RecordStateListener {

  public static final int $stable = 0;

  private static final String TAG = "JTTalkieForegroundService";

  public final CoroutineScope scope = ScopeFactory.create(ContextCombiner.combine(CoroutineRunner.createJob(), MainDispatcherLoader.MAIN_DISPATCHER));
  public boolean bleConnected;
  /**
   * Guards the startup coroutine so repeated start commands launch it only once per service
   * instance.
   */
  public boolean startPending = true;
  public boolean foregroundStarted;

  @Override
  public final String getTag() {
    return TAG;
  }

  @Override
  public final int getNotificationId() {
    return 190741;
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    super.onStartCommand(intent, flags, startId);

    // A null intent would throw here; START_NOT_STICKY means the system does not restart the
    // service with one.
    if ("action_start_foreground".equals(intent.getAction())) {
      // Captured before the type check so the listener is registered only on the first successful
      // foreground start.
      boolean wasStarted = foregroundStarted;
      // 验证 FGS type 是否满足，不满足时跳过注册
      if (BuildVersion.isAtLeast(Build.VERSION_CODES.Q)
          && (getForegroundServiceType() & ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE) == 0) {
        LogUtils.printLog(3, TAG, "FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE not granted");
      } else {
        foregroundStarted = true;
        LogUtils.printLog(3, TAG, "FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE granted");

        if (!wasStarted) {
          registerAudioDeviceListener();
        }
      }

      if (startPending) {
        startPending = false;
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskLambda(this, null,25));
      }
    }

    return START_NOT_STICKY;
  }

  @Override
  public final void onDestroy() {
    // Cancels the scope first so no pending coroutine starts a BLE action after teardown.
    ScopeFactory.cancel(scope, null);
    StateHolder manager = TalkieHelper.audioDeviceManager;
    if (manager != null) {
      ((ArrayList) manager.listeners).remove(this);
    }
    LogUtils.printLog(3, "JTTalkiePodsBLEManager", "Executing set bluetooth events command: true");
    // Restores the pods' Bluetooth events setting before the service goes away, as the log line
    // states.
    byte[] command = ByteCommands.build((byte) 16, (byte) 0);
    Defaults5.prepare();
    BleConnectionManager.writeData(command);
    super.onDestroy();
  }

  @Override
  public final void onAudioOutputChanged(AudioDevice device) {
    LogUtils.printLog(3, TAG, "onAudioOutputChanged:" + device);
    if (AudioChecks.isBluetoothDevice(device)) {
      // bleConnected avoids a second connect while one is already up.
      if (!bleConnected) {
        connectBle();
      } else {
        LogUtils.printLog(3, TAG, "BLE already connected, ignore");
      }
    }
  }

  /**
   * Adds this service once as an output listener, then checks the current output so an
   * already-active Bluetooth device is handled without waiting for a change.
   */
  private void registerAudioDeviceListener() {
    StateHolder manager = TalkieHelper.audioDeviceManager;
    if (manager != null) {
      ArrayList listeners = (ArrayList) manager.listeners;
      if (!listeners.contains(this)) {
        listeners.add(this);
      }
    }
    manager = TalkieHelper.audioDeviceManager;
    if (manager != null) {
      AudioDevice device = manager.getCurrentOutputDevice();
      if (device != null) {
        LogUtils.printLog(3, TAG, "onAudioOutput:" + device);
        if (AudioChecks.isBluetoothDevice(device)) {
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
   * With the flag on, only syncs pods when the manager is still alive and has not loaded them;
   * otherwise runs the capture task in the service scope.
   */
  public final void connectBle() {
    if (FeatureFlags3.enabled) {
      Reference reference = KidsTalkiePodsManager.instanceRef;
      if (reference != null) {
        KidsTalkiePodsManager manager = (KidsTalkiePodsManager) reference.get();
        if (manager != null && !manager.podsLoaded) {
          manager.checkAndSyncPods();
        }
      }
    } else {
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CapturePipelineTask(2, null));
    }
  }
}
