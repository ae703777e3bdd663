package com.zenrimex.cyvabex.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The app's popup window (RxPopupListView's): content shown next to an anchor, either where the
 * finger touched it or at a side of it, closed by a touch outside.
 * Gravities of showAtAnchorView: x 0 centre, 1 left of the anchor, 2 right of it, 3 left edges
 * aligned, 4 right edges aligned; y 0 centre, 1 above, 2 below, 3 tops aligned, 4 bottoms aligned.
 */
public class EasyPopup {
    private final Context context;
    private final PopupWindow window;

    private EasyPopup(Context context) {
        this.context = context;
        window = new PopupWindow(context);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background. Together with outside-touchable and focusable, a touch outside
        // the content closes the popup.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setFocusable(true);
    }

    public static EasyPopup create(Context context) {
        return new EasyPopup(context);
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        // Zero leaves the window's current animation as it is rather than setting style 0.
        if (animationStyle != 0) {
            window.setAnimationStyle(animationStyle);
        }
        return this;
    }

    public EasyPopup setContentView(View view) {
        window.setContentView(view);
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
        return this;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }

    private int[] measureContent() {
        View content = window.getContentView();
        // UNSPECIFIED specs give the content's natural size before it is shown. The content view
        // must be set before either show method, or getContentView returns nothing to measure.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return new int[]{content.getMeasuredWidth(), content.getMeasuredHeight()};
    }

    /** Shows the popup at the touch point (raw screen coordinates), kept inside the screen. */
    public void showAtTouchPointInAnchorView(View anchor, float rawX, float rawY, float x, float y) {
        int[] size = measureContent();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // The popup flips to the other side of the touch point when it would pass the screen edge.
        // For example, rawX 900, width 300 and screen 1080 give left 600. The result is then
        // clamped at 0.
        int left = (int) rawX + size[0] > screenWidth ? (int) rawX - size[0] : (int) rawX;
        int top = (int) rawY + size[1] > screenHeight ? (int) rawY - size[1] : (int) rawY;
        window.showAtLocation(anchor, Gravity.TOP | Gravity.START, Math.max(0, left), Math.max(0, top));
    }

    /** Shows the popup at a side of the anchor (see the gravities above), moved by x and y. */
    public void showAtAnchorView(View anchor, int xGravity, int yGravity, int x, int y) {
        int[] size = measureContent();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        int dx;
        switch (xGravity) {
            case 1: dx = -size[0]; break;
            case 2: dx = anchorWidth; break;
            case 3: dx = 0; break;
            case 4: dx = anchorWidth - size[0]; break;
            default: dx = (anchorWidth - size[0]) / 2; break;
        }
        int dy;
        switch (yGravity) {
            // showAsDropDown puts the popup under the anchor's bottom edge by default, so every y
            // offset counts from there. "Above" moves up by the anchor's height plus the popup's
            // height.
            case 1: dy = -(anchorHeight + size[1]); break;
            case 2: dy = 0; break;
            case 3: dy = -anchorHeight; break;
            case 4: dy = -size[1]; break;
            // Centred: with anchor height 100 and popup height 60, dy is -80. The popup's top is
            // then 20 below the anchor's top, and both centres line up.
            default: dy = -(anchorHeight + size[1]) / 2; break;
        }
        // The caller's x and y are added after the gravity offset.
        window.showAsDropDown(anchor, dx + x, dy + y, Gravity.TOP | Gravity.START);
    }
}
