/*
 * Runnable that makes one call on the measurement service held by a ServiceHolder, passing the
 * captured request. If no service is connected, it logs a message and makes no call. A
 * RemoteException is caught and logged, so it never leaves run. Each log access first runs
 * AnalyticsScope.checkInitialized on the logger.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzr;

public final class ServiceConnectionTask implements Runnable {
   /**
    * Chosen at construction; only 0 and 1 are distinguished, and every other value takes the
    * default branch.
    */
   public final int mode;
   public final zzr request;
   public final ServiceHolder connection;

   public ServiceConnectionTask(ServiceHolder connection, zzr request, int mode) {
      this.mode = mode;
      this.request = request;
      this.connection = connection;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      zzr request = this.request;
      ServiceHolder connection = this.connection;
      // 0: reset data, 1: app backgrounded, otherwise: consent settings
      switch (mode) {
         case 0: {
            AnalyticsScope host = (AnalyticsScope)connection.host;
            MeasurementService service = connection.service;
            if (service == null) {
               EventLogger logger = host.logger;
               AnalyticsScope.checkInitialized(logger);
               // A missing service is logged as an error for a reset, but only as a warning for
               // the backgrounded case below.
               logger.errorLog.log("Failed to reset data on the service: not connected to service");
            } else {
               try {
                  if (false) {
                     throw (RemoteException)null;
                  }
                  service.resetData(request);
               } catch (RemoteException exception) {
                  EventLogger logger = host.logger;
                  AnalyticsScope.checkInitialized(logger);
                  logger.errorLog.logWithValue(exception, "Failed to reset data on the service: remote exception");
               }
               // For a reset, afterServiceCall runs even after a RemoteException, because it sits
               // after the try/catch. The other two branches call it only when the call succeeds.
               connection.afterServiceCall();
            }
            return;
         }
         case 1: {
            AnalyticsScope host = (AnalyticsScope)connection.host;
            MeasurementService service = connection.service;
            if (service == null) {
               EventLogger logger = host.logger;
               AnalyticsScope.checkInitialized(logger);
               logger.warnLog.log("Failed to send app backgrounded");
            } else {
               try {
                  if (false) {
                     throw (RemoteException)null;
                  }
                  service.sendAppBackgrounded(request);
                  // Runs only when sendAppBackgrounded returns normally; a RemoteException skips
                  // it.
                  connection.afterServiceCall();
               } catch (RemoteException exception) {
                  EventLogger logger = host.logger;
                  AnalyticsScope.checkInitialized(logger);
                  logger.errorLog.logWithValue(exception, "Failed to send app backgrounded to the service");
               }
            }
            return;
         }
         default: {
            MeasurementService service = connection.service;
            AnalyticsScope host = (AnalyticsScope)connection.host;
            if (service == null) {
               EventLogger logger = host.logger;
               AnalyticsScope.checkInitialized(logger);
               logger.errorLog.log("Failed to send consent settings to service");
            } else {
               try {
                  if (false) {
                     throw (RemoteException)null;
                  }
                  service.sendConsentSettings(request);
                  // As in the backgrounded case, afterServiceCall is skipped when the remote call
                  // throws.
                  connection.afterServiceCall();
               } catch (RemoteException exception) {
                  EventLogger logger = host.logger;
                  AnalyticsScope.checkInitialized(logger);
                  logger.errorLog.logWithValue(exception, "Failed to send consent settings to the service");
               }
            }
            return;
         }
      }
   }
}
