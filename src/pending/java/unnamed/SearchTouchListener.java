/*
 * Touch listener whose behaviour is chosen by an integer mode. Mode 0 hands the event to the float
 * window's scaling routine, mode 1 lets a focused view keep its gesture by stopping its parent
 * from intercepting until the finger lifts, and any other mode consumes the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.google.android.material.search.SearchView;

public final class SearchTouchListener implements View.OnTouchListener {
    // 0: float window scaling, 1: a focused view keeps its touch stream, otherwise the event is consumed
    public final int mode;

    public SearchTouchListener(int i) {
        this.mode = i;
    }

    /**
     * The window argument is not stored; only mode 0 is set.
     */
    public SearchTouchListener(TalkieFloatWindow talkieFloatWindow) {
        this.mode = 0;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                TalkieFloatWindow.scaleOnTouch(view, motionEvent);
                return false;
            case 1:
                PermissionHelper2 permissionHelper2 = OrderFragment.permissionHelper;
                if (view.hasFocus()) {
                    ViewParent parent = view.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    // Masking with 255 keeps the action code; 1 is ACTION_UP, after which the
                    // parent may intercept again.
                    if ((motionEvent.getAction() & 255) == 1) {
                        ViewParent parent2 = view.getParent();
                        if (parent2 != null) {
                            parent2.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            default:
                int i = SearchView.G;
                return true;
        }
    }
}
