package unnamed;

import android.view.MotionEvent;

/* Extensions for [MotionEvent].
 */
public final class TouchEventHelper {
  public static final TouchEventHelper INSTANCE = new TouchEventHelper();

  /**
   * Returns true whenever the pointer's raw coordinates are finite, i.e. not NaN and not Inf or -Inf
   */
  public final boolean isValidPointer(MotionEvent $this$isValidPointer, int pointerIndex) {
    // The abs compare rejects NaN too, because any comparison with NaN is false.
    return Math.abs($this$isValidPointer.getRawX(pointerIndex)) < Float.POSITIVE_INFINITY &&
        Math.abs($this$isValidPointer.getRawY(pointerIndex)) < Float.POSITIVE_INFINITY;
  }
}
