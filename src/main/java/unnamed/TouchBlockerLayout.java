package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class TouchBlockerLayout extends FrameLayout{

    /**
     * Consumes every touch event that reaches this layout.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning true means touches never reach views beneath this layout.
        return true;
    }

    /**
     * Consumes every generic motion event that reaches this layout.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent motionEvent) {
        // Generic motion events such as scrolling are blocked too.
        return true;
    }

    public TouchBlockerLayout(Context context) {
        super(context);
    }
}
