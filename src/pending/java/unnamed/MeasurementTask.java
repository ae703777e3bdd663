/*
 * Runnable that fills, or asks the service to fill, a shared AtomicReference, with taskType
 * choosing the work. Types 0 and 1 build a request payload, prepare the ServiceHolder and queue a
 * ProcessTask that carries the same reference. Type 2 and every other value read a config value on
 * the current thread and store it directly. Those direct reads hold the reference's monitor and
 * notify it, so a thread waiting on that reference wakes once the value is set.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzpc;
import com.google.android.gms.measurement.internal.zzr;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class MeasurementTask implements Runnable {
   public final int taskType;
    public final MeasurementService service;
    public final AtomicReference result;

   public MeasurementTask(MeasurementService service, AtomicReference result, int taskType) {
      this.taskType = taskType;
      this.service = service;
      this.result = result;
   }

    /**
     * Reads FLAG_KEY for the current app id while holding the reference's lock. The default branch
     * of run uses the same pattern with readSetting.
     */
    private final void fetchIntoResult() {
      AtomicReference reference = this.result;
      synchronized (reference) {
         try {
            SeekController controller = (SeekController) this.service.host;
            ConfigFlag flagKey = ConfigFlag.FLAG_KEY;
            MeasurementHelper helper = controller.config;
            String appId = controller.getIdentity().getAppId();
            Object value = helper.readFlag(appId, flagKey);
            reference.set(value);
         } finally {
            // notify sits in finally so a waiter wakes even when the read throws. It must stay
            // inside the synchronized block, because notify without the monitor throws
            // IllegalMonitorStateException.
            reference.notify();
         }
      }
   }

   @Override
   public final void run() {
      // 0 sends the logger's stored Bundle with code 8, 1 sends a one-client list with code 9, 2
      // reads a flag, and every other value reads a setting.
      switch (this.taskType) {
         case 0: {
            BaseDelegate delegate = this.service;
            ServiceLogger logger = ((SeekController) delegate.host).logger;
            // The logger is checked before its store is read for the Bundle.
            SeekController.checkInitialized(logger);
            Bundle bundle = logger.store.getBundle();
          ServiceHolder holder = ((SeekController) delegate.host).getServiceHolder();
            AtomicReference ref = this.result;
            // In both queued branches, ensureReady and ensureStarted run in this order before
            // buildAppInfo and runOnService.
            holder.ensureReady();
            holder.ensureStarted();
            zzr appInfo = holder.buildAppInfo(false);
            ProcessTask task = new ProcessTask(holder, ref, appInfo, bundle, 8, false);
            holder.runOnService(task);
            return;
         }
         case 1: {
            ServiceHolder holder = ((SeekController) this.service.host).getServiceHolder();
            // The payload is a list holding one Integer, the SGTM_CLIENT value, wrapped in zzpc.
            ClientType[] clientTypes = new ClientType[]{ClientType.SGTM_CLIENT};
            ArrayList list = new ArrayList(1);
            int clientValue = clientTypes[0].getValue();
            Integer boxedValue = clientValue;
            list.add(boxedValue);
            zzpc clients = new zzpc(list);
            AtomicReference ref = this.result;
            holder.ensureReady();
            holder.ensureStarted();
            zzr appInfo = holder.buildAppInfo(false);
            ProcessTask task = new ProcessTask(holder, ref, appInfo, clients, 9, false);
            holder.runOnService(task);
            return;
         }
         case 2: {
            this.fetchIntoResult();
            return;
         }
         default: {
            AtomicReference reference = this.result;
            // Same locked set-and-notify sequence as fetchIntoResult, but it reads SETTING_KEY
            // through readSetting.
            synchronized (reference) {
               try {
                  SeekController controller = (SeekController) this.service.host;
                  ConfigFlag settingKey = ConfigFlag.SETTING_KEY;
                  MeasurementHelper helper = controller.config;
                  String appId = controller.getIdentity().getAppId();
                  Object value = helper.readSetting(appId, settingKey);
                  reference.set(value);
               } finally {
                  reference.notify();
               }
            }
         }
      }
   }
}
