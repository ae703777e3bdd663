/*
 * A Function1 over MotionEvents with two modes that share a counter (timing.value) and a timestamp
 * (state.value). Mode 0 records one tap, and mode 1 resets both fields. The order of constructor
 * arguments selects the mode. Both modes return Unit and read nothing from the event beyond the
 * cast.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class TapCounter implements Function1 {
   public final int mode;
   public final BufferCursor timing;
   public final ArrayListSupplier state;

   public TapCounter(BufferCursor timing, ArrayListSupplier state) {
      this.mode = 1;
      this.timing = timing;
      this.state = state;
   }

   public TapCounter(ArrayListSupplier state, BufferCursor timing) {
      this.mode = 0;
      this.state = state;
      this.timing = timing;
   }

   @Override
   public final Object invoke(Object arg) {
      MotionEvent event = (MotionEvent) arg;
      switch (this.mode) {
         case 0: {
            // Counts consecutive taps; the count restarts when taps are further apart than the double-tap timeout.
            long now = SystemClock.elapsedRealtime();
            // For example, with a 300 ms timeout: the first tap sees a zero timestamp and starts
            // at 1. A tap 200 ms later makes it 2, and a tap 400 ms after that resets the count to
            // 1.
            if (now - this.state.value > ViewConfiguration.getDoubleTapTimeout()) {
               this.timing.value = 0;
               this.state.value = 0L;
            }

            this.timing.value++;
            this.state.value = now;
            return Unit.INSTANCE;
         }
         default:
            // Clears the count and the timestamp, so the next tap in mode 0 starts a new sequence.
            this.timing.value = 0;
            this.state.value = 0L;
            return Unit.INSTANCE;
      }
   }
}
