/*
 * Touch listener with two behaviors chosen by mode. In mode 0 the target is a PopupHolder, and its
 * dismissTask runs only if a press inside the showing popup is held for 250 ms. Any other mode
 * treats the target as a GestureDetector that sees events only while the touched view, which must
 * be Checkable, is checked.
 */
package unnamed;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.PopupWindow;

public final class PopupTouchListener implements View.OnTouchListener {

    public final int mode;
    public final Object target;

    public PopupTouchListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        Object target = this.target;
        switch (this.mode) {
            case 0:
                // Posts the task on a press inside the popup and cancels it on release.
                PopupHolder holder = (PopupHolder) target;
                DismissTask dismissTask = holder.dismissTask;
                Handler handler = holder.handler;
                PopupWindow popupWindow = holder.popupWindow;
                int action = event.getAction();
                // getX and getY are relative to the touched view and are tested against the
                // popup's size. The press must therefore fall within 0 <= x < width and 0 <= y <
                // height.
                int eventX = (int) event.getX();
                int eventY = (int) event.getY();
                if (action == MotionEvent.ACTION_DOWN
                        && popupWindow != null
                        && popupWindow.isShowing()
                        && eventX >= 0
                        && eventX < popupWindow.getWidth()
                        && eventY >= 0
                        && eventY < popupWindow.getHeight()) {
                    handler.postDelayed(dismissTask, 250L);
                } else if (action == MotionEvent.ACTION_UP) {
                    handler.removeCallbacks(dismissTask);
                }
                // Returning false leaves the event unconsumed, so the view still handles the touch
                // itself.
                return false;
            default:
                if (((Checkable) view).isChecked()) {
                    handled = ((GestureDetector) target).onTouchEvent(event);
                }
                return handled;
        }
    }
}
