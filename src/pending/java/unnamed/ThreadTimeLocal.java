/*
 * Gives each thread, on its first get, a ThreadTimeRecord stamped with that thread's CPU time,
 * also stored in SignalRegistry.threadRecords under the thread as a weak key.
 */
package unnamed;

import android.os.SystemClock;

import dramerex.SignalRegistry;
import dramerex.ThreadTimeRecord;

import java.util.WeakHashMap;

public final class ThreadTimeLocal extends ThreadLocal {
   @Override
   public final Object initialValue() {
      WeakHashMap registry = SignalRegistry.threadRecords;
      ThreadTimeRecord record = new ThreadTimeRecord(null, SystemClock.currentThreadTimeMillis(), null);
      Thread thread = Thread.currentThread();
      WeakHashMap map = SignalRegistry.threadRecords;
      // WeakHashMap is not synchronized, and threads may run initialValue at the same time.
      synchronized (map) {
         ThreadTimeRecord previous = (ThreadTimeRecord) map.put(thread, record);
      }
      return record;
   }
}
