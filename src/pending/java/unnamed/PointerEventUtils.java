/*
 * Runs an action on the MotionEvent behind a classifier's pending event. The event is shifted by a
 * packed offset and can be marked as cancelled first; afterward its location and action are put
 * back. The event is shared, so those restores are what keep it unchanged for later readers.
 */
package unnamed;

import android.view.MotionEvent;

import kotlin.jvm.functions.Function1;

public abstract class PointerEventUtils {
  public static final ConcurrentQueue pool = new ConcurrentQueue(10);

  public static final void applyToMotionEvent(
	  TouchActionClassifier classifier,
	  long delta,
	  Function1 action,
	  boolean forceCancellation) 
  {
	PendingSlot ev = classifier.event;
	MotionEvent motionEvent;
	if (ev != null) {
	  motionEvent = (MotionEvent) ((LazyHolder) ev.source).event;
	} else {
	  motionEvent = null;
	}

	if (motionEvent != null) {
	  int originalAction = motionEvent.getAction();
	  if (forceCancellation) {
		motionEvent.setAction(MotionEvent.ACTION_CANCEL);
	  }

	  // The x offset's float bits are in the high 32 bits and the y offset's float bits are in the
	  // low 32 bits. The event is moved by the negative of both.
	  int xBits = (int) (delta >> 32);
	  int yBits = (int) (delta & 0xffffffffL);
	  motionEvent.offsetLocation(-Float.intBitsToFloat(xBits), -Float.intBitsToFloat(yBits));

	  action.invoke(motionEvent);
	  // Restore the original location and action.
	  motionEvent.offsetLocation(Float.intBitsToFloat(xBits), Float.intBitsToFloat(yBits));
	  motionEvent.setAction(originalAction);
	  return;
	}
	// This point is reached only when there is no event to pass to the action.
	ErrorReporter.illegalState("The PointerEvent receiver cannot have a null MotionEvent.");
  }
}
