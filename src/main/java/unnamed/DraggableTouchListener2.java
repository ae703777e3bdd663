/*
 * Lets the user drag an ImageView by raw screen coordinates, and treats a touch that stays within
 * touchSlop of its down point as a tap that ends in performClick(). Down (0) records the start
 * point and grab offset. Move (2) either keeps tap tracking or repositions the view. Up (1) and
 * cancel (3) end the gesture. view and touchSlop must be set before the first event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class DraggableTouchListener2 implements View.OnTouchListener {
    public ImageView view;
    public float offsetX;
    public float offsetY;
    public float downX;
    public float downY;
    public int touchSlop;
    public boolean tracking;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        int i = this.touchSlop;
        View view = this.view;
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        int action = event.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    // Movement within the touch slop still counts as a tap
                    if (Math.abs(rawX - this.downX) < i && Math.abs(rawY - this.downY) < i && this.tracking) {
                        this.tracking = true;
                        return true;
                    }
                    this.tracking = false;
                    view.setX(event.getRawX() + this.offsetX);
                    view.setY(event.getRawY() + this.offsetY);
                    return true;
                }
                if (action != 3) {
                    return false;
                }
            }
            // Once a move has gone past the slop, tracking is false and no click fires; cancel
            // never clicks.
            if (action == 1 && rawX - this.downX < i && this.tracking) {
                view.performClick();
            }
            return true;
        }
        this.tracking = true;
        this.downX = rawX;
        this.downY = rawY;
        // The offset keeps the grab point under the finger: a view at x=100 touched at raw 130
        // gives -30, so a move to 180 places it at 150.
        this.offsetX = view.getX() - event.getRawX();
        this.offsetY = view.getY() - event.getRawY();
        return true;
    }
}
