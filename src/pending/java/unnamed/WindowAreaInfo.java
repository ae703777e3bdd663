/*
 * A value holder for a window area, made up of its metrics, a binder token and a capability map.
 * Equality and hashing use the metrics and the capabilities.
 */
package unnamed;

import android.os.Binder;

import androidx.window.extensions.area.WindowAreaComponent;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class WindowAreaInfo {
   public WindowMetrics2 metrics;
   public final Binder token;
   /**
    * Always created empty in the constructor. The component argument is not kept.
    */
   public final HashMap capabilities;

   public WindowAreaInfo(WindowMetrics2 metrics, Binder token, WindowAreaComponent component) {
      this.metrics = metrics;
      this.token = token;
      this.capabilities = new HashMap();
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof WindowAreaInfo) {
         WindowAreaInfo info = (WindowAreaInfo)other;
         // The token takes no part in equality, and capability maps are compared by their entry
         // sets.
         if (this.metrics.equals(info.metrics) && Intrinsics.areEqual(this.capabilities.entrySet(), info.capabilities.entrySet())) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      int metricsHash = this.metrics.hashCode() * 31;
      // TalkiePodsController.TYPE_5 is the same for every instance. It shifts the hash without
      // breaking agreement with equals.
      int typeHash = (TalkiePodsController.TYPE_5.hashCode() + metricsHash) * 31;
      return this.capabilities.entrySet().hashCode() + typeHash;
   }

   @Override
   public final String toString() {
      return "WindowAreaInfo{ Metrics: " + this.metrics + ", type: " + TalkiePodsController.TYPE_5 + ", Capabilities: " + this.capabilities.entrySet() + " }";
   }
}
