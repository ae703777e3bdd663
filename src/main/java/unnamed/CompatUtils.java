/*
 * Static one-line helpers around ICU time zones and date formats, the display locale, toolbar
 * margins, map putIfAbsent and executor shutdown. Four of them forward a value to a BiConsumer
 * under a fixed integer key from 0 to 3. The methods share no state and can be called in any
 * order.
 */
package unnamed;

import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;
import android.os.Build;
import android.widget.Toolbar;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

public abstract class CompatUtils {
   public static TimeZone utcTimeZone() {
      return TimeZone.getTimeZone("UTC");
   }

   public static void intSetEnd(BiConsumer consumer, Object value) {
      // The four int helpers differ only in this key: intSetStart 0, intGetStart 1, intGetEnd 2,
      // intSetEnd 3.
      consumer.accept(3, value);
   }

   public static Locale displayLocale() {
      return Locale.getDefault(Locale.Category.DISPLAY);
   }

   public static void setStandaloneCapitalization(DateFormat dateFormat) {
      dateFormat.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
   }

   public static void resetTitleMarginStart(Toolbar toolbar) {
      toolbar.setTitleMarginStart(0);
   }

   public static void putIfAbsentEntry(String key, String value, Map v) {
      v.putIfAbsent(key, value);
   }

   public static void shutdownExecutor(ExecutorService executorService) {
      // On SDK levels above 23 the common ForkJoinPool is left running. Any other executor, or any
      // executor on level 23 or lower, goes through the shutdown and wait below.
      if (Build.VERSION.SDK_INT <= 23 || executorService != ForkJoinPool.commonPool()) {
         boolean terminated = executorService.isTerminated();
         if (!terminated) {
            executorService.shutdown();
            boolean interrupted = false;

            // Waits in one-day slices until termination. The first interrupt escalates to
            // shutdownNow, and later interrupts just keep the loop waiting.
            while(!terminated) {
               try {
                  terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
               } catch (InterruptedException e) {
                  if (!interrupted) {
                     executorService.shutdownNow();
                     interrupted = true;
                  }
               }
            }

            // Restores the interrupt flag cleared by the caught InterruptedException, so the
            // caller still sees it.
            if (interrupted) {
               Thread.currentThread().interrupt();
            }
         }
      }

   }

   public static void intGetEnd(BiConsumer consumer, Boolean value) {
      consumer.accept(2, value);
   }

   public static void intSetStart(BiConsumer consumer, Integer value) {
      consumer.accept(0, value);
   }

   public static void intGetStart(BiConsumer consumer, Object value) {
      consumer.accept(1, value);
   }
}
