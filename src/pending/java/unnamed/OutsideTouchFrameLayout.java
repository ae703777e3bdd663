/*
 * Content frame that gives its owner the first chance at key events. When a touch begins outside
 * the view, it closes the owner's panel 0 and keeps the gesture from reaching its children.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class OutsideTouchFrameLayout extends ContentFrameLayout {
    public final ContextHost owner;

    public OutsideTouchFrameLayout(ContextHost owner, LayoutContext layoutContext) {
        super(layoutContext);
        this.owner = owner;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // The owner's handler runs first, and normal dispatch runs only when the owner returns
        // false.
        return owner.handleKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, so only the start of a gesture is tested. For example, with a
        // width of 100, x = 106 closes the panel but x = 105 does not.
        if (motionEvent.getAction() == 0) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // a touch down outside the bounds (with a 5px margin) closes the panel
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                ContextHost windowDecorActionBar = owner;
                windowDecorActionBar.closePanel(windowDecorActionBar.getPanel(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void setBackgroundResource(int i) {
        // Resolves the drawable through DrawableUtils3 using this view's context, then sets it as
        // the background.
        setBackgroundDrawable(DrawableUtils3.getDrawable(getContext(), i));
    }
}
