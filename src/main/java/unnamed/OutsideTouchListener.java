/*
 * Lets touches inside a dialog's content area through, and forwards touches outside it to the
 * dialog's onTouchEvent.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {

    public final int touchSlop;
    public final Dialog dialog;
    public final int left;
    public final int top;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        left = rect.left;
        top = rect.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View content = view.findViewById(android.R.id.content);
        // The content bounds are offset by the rect's left and top. With left 10, content left 5
        // and width 100, the box spans x 15 to 115.
        RectF rectF = new RectF(left + content.getLeft(), top + content.getTop(), left + content.getLeft() + content.getWidth(), top + content.getTop() + content.getHeight());
        if (rectF.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        } else {
            // The event is copied so the original is left unchanged. Before Android P the copy
            // becomes a DOWN event placed one pixel beyond the window touch slop, so a slop of 8
            // gives (-9, -9).
            MotionEvent event = MotionEvent.obtain(motionEvent);

            if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                event.setAction(MotionEvent.ACTION_OUTSIDE);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                event.setAction(MotionEvent.ACTION_DOWN);
                event.setLocation(-touchSlop - 1, -touchSlop - 1);
            }

            view.performClick();
            return dialog.onTouchEvent(event);
        }
    }
}
