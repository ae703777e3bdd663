/*
 * Single-method callback that receives an Android touch event and returns a boolean.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchListener {
    boolean onTouch(MotionEvent motionEvent);
}
