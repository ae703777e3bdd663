/*
 * Touch listener that drags a view around the screen by rewriting its margins, and turns a short,
 * still touch into a click. Kind 0 moves the touched view itself; kind 1 moves the touched view's
 * parent and is always built with gravity 2. Both constructors read the default display's pixel
 * size once and swap width and height when the config object reports rotation or landscape. A down
 * event records the time, the touch point and offsets from the touch to the view's edges; move
 * events apply those offsets; an up event may click, then clears all drag state.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class DraggableTouchListener implements View.OnTouchListener {
    /**
     * Selects the branch of onTouch: 0 for the ReadyCheck constructor, 1 for the ImageShareHandler
     * one.
     */
    public final int kind;
    public final int boundsX;
    public final int boundsY;
    /**
     * Decides which margins a drag is measured from on down: 3 and 4 measure horizontally from the
     * right margin, 2 and 4 vertically from the bottom margin, and any other value uses left and
     * top.
     */
    public final int gravity;
    public final Object config;

    public DraggableTouchListener(Context context, ReadyCheck readyCheck, int gravity) {
        this.kind = 0;
        this.lastDownTime = 0L;
        this.downX = 0;
        this.downY = 0;
        this.dragOffsetX = 0;
        this.dragOffsetY = 0;
        WindowManager windowManager = AudioManagerProvider.getWindowManager(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // The bounds are fixed at construction, so a later rotation does not change them.
        this.boundsX = readyCheck.isRotated() ? displayMetrics.heightPixels : displayMetrics.widthPixels;
        this.boundsY = readyCheck.isRotated() ? displayMetrics.widthPixels : displayMetrics.heightPixels;
        this.config = readyCheck;
        this.gravity = gravity;
    }

    /**
     * Drag state shared by the down, move and up events of one gesture; an up event resets all
     * five fields to zero.
     */
    public long lastDownTime = 0;

    public int downX = 0;
    public int downY = 0;

    public int dragOffsetX = 0;
    public int dragOffsetY = 0;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int kind = this.kind;
        int gravity = this.gravity;
        int boundsX = this.boundsX;
        int boundsY = this.boundsY;
        Object config = this.config;
        switch (kind) {
            case 0:
                ReadyCheck readyCheck = (ReadyCheck) config;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Without margin layout params the view cannot be positioned this way, so the
                // event is not consumed.
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    int action = motionEvent.getAction();
                    int rawX = (int) motionEvent.getRawX();
                    int rawY = (int) motionEvent.getRawY();
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    // Action values 0, 1 and 2 are MotionEvent.ACTION_DOWN, ACTION_UP and
                    // ACTION_MOVE; any other action is consumed but changes nothing.
                    if (action != 0) {
                        if (action != 1) {
                            // Moves are skipped while either bound is zero. The new left and top
                            // edges are the raw touch point plus the offsets saved on down, and
                            // the opposite margins are whatever remains of the screen extent after
                            // the view's size. Example: offset -50, rawX 180, extent 1080 and view
                            // width 200 give leftMargin 130 and rightMargin 880 - 130 = 750.
                            if (action == 2 && boundsX != 0 && boundsY != 0) {
                                int left = this.dragOffsetX + rawX;
                                int top = this.dragOffsetY + rawY;
                                // When rotated, the horizontal extent comes from boundsY and the
                                // vertical one from boundsX.
                                int width = readyCheck != null && readyCheck.isRotated() ? boundsY - view.getWidth() : boundsX - view.getWidth();
                                int height = readyCheck != null && readyCheck.isRotated() ? boundsX - view.getHeight() : boundsY - view.getHeight();
                                marginLayoutParams.leftMargin = left;
                                marginLayoutParams.rightMargin = width - left;
                                marginLayoutParams.topMargin = top;
                                marginLayoutParams.bottomMargin = height - top;
                                view.setLayoutParams(marginLayoutParams);
                            }
                        } else {
                            // A tap is an up event within 200 ms of the down and within 20 px of
                            // it on each axis. If no down was seen, lastDownTime is 0, the elapsed
                            // time is far above 200, and no click fires.
                            if (SystemClock.elapsedRealtime() - this.lastDownTime < 200 && Math.abs(rawX - this.downX) < 20 && Math.abs(rawY - this.downY) < 20) {
                                view.performClick();
                            }
                            this.lastDownTime = 0L;
                            this.downX = 0;
                            this.downY = 0;
                            this.dragOffsetX = 0;
                            this.dragOffsetY = 0;
                        }
                    } else {
                        this.lastDownTime = SystemClock.elapsedRealtime();
                        // The offsets are chosen so that adding the raw touch point gives the
                        // view's left and top edges. Right-anchored example: extent 1080, width
                        // 200 and rightMargin 80 put the left edge at 800; touching at rawX 900
                        // stores -100, so a move to 950 gives left 850 and rightMargin 30.
                        if (gravity != 3 && gravity != 4) {
                            this.dragOffsetX = marginLayoutParams.leftMargin - rawX;
                        } else {
                            this.dragOffsetX = (readyCheck != null && readyCheck.isRotated() ? boundsY : boundsX) - view.getWidth() - marginLayoutParams.rightMargin - rawX;
                        }
                        if (gravity != 2 && gravity != 4) {
                            this.dragOffsetY = marginLayoutParams.topMargin - rawY;
                        } else {
                            this.dragOffsetY = (readyCheck == null || !readyCheck.isRotated() ? boundsY : boundsX) - view.getHeight() - marginLayoutParams.bottomMargin - rawY;
                        }
                        this.downX = rawX;
                        this.downY = rawY;
                    }
                    return true;
                }
                return false;
            default:
                // Same drag logic as kind 0, but it positions the touched view's parent and asks
                // the ImageShareHandler about landscape; the click still goes to the touched view.
                boolean rotated = true;
                ImageShareHandler shareHandler = (ImageShareHandler) config;
                View parent = (View) view.getParent();
                // A view with no parent has nothing to move, so the event is not consumed.
                if (parent == null) {
                    return false;
                }
                ViewGroup.LayoutParams layoutParams2 = parent.getLayoutParams();
                if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                    int action2 = motionEvent.getAction();
                    int rawX2 = (int) motionEvent.getRawX();
                    int rawY2 = (int) motionEvent.getRawY();
                    ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams2;
                    if (action2 != 0) {
                        if (action2 != 1) {
                            if (action2 == 2 && boundsX != 0 && boundsY != 0) {
                                int left2 = this.dragOffsetX + rawX2;
                                int top2 = this.dragOffsetY + rawY2;
                                int width2 = shareHandler != null && shareHandler.isLandscape() ? boundsY - parent.getWidth() : boundsX - parent.getWidth();
                                int height2 = shareHandler != null && shareHandler.isLandscape() ? boundsX - parent.getHeight() : boundsY - parent.getHeight();
                                marginLayoutParams2.leftMargin = left2;
                                marginLayoutParams2.rightMargin = width2 - left2;
                                marginLayoutParams2.topMargin = top2;
                                marginLayoutParams2.bottomMargin = height2 - top2;
                                parent.setLayoutParams(marginLayoutParams2);
                            }
                        } else {
                            if (SystemClock.elapsedRealtime() - this.lastDownTime < 200 && Math.abs(rawX2 - this.downX) < 20 && Math.abs(rawY2 - this.downY) < 20) {
                                view.performClick();
                            }
                            this.lastDownTime = 0L;
                            this.downX = 0;
                            this.downY = 0;
                            this.dragOffsetX = 0;
                            this.dragOffsetY = 0;
                        }
                    } else {
                        this.lastDownTime = SystemClock.elapsedRealtime();
                        if (gravity != 3 && gravity != 4) {
                            this.dragOffsetX = marginLayoutParams2.leftMargin - rawX2;
                        } else {
                            // rotated starts true and is cleared when the handler is absent or not
                            // landscape, picking the extent the same way kind 0 does.
                            if (shareHandler == null || !shareHandler.isLandscape()) {
                                rotated = false;
                            }
                            this.dragOffsetX = (rotated ? boundsY : boundsX) - parent.getWidth() - marginLayoutParams2.rightMargin - rawX2;
                        }
                        if (gravity != 2 && gravity != 4) {
                            this.dragOffsetY = marginLayoutParams2.topMargin - rawY2;
                        } else {
                            // Reassigning the local boundsX leaves the field untouched; it only
                            // selects the vertical extent for this offset.
                            if (shareHandler == null || !shareHandler.isLandscape()) {
                                boundsX = boundsY;
                            }
                            this.dragOffsetY = (boundsX - parent.getHeight()) - marginLayoutParams2.bottomMargin - rawY2;
                        }
                        this.downX = rawX2;
                        this.downY = rawY2;
                    }
                    return true;
                }
                return false;
        }
    }

    public DraggableTouchListener(Context context, ImageShareHandler shareHandler) {
        this.kind = 1;
        this.lastDownTime = 0L;
        this.downX = 0;
        this.downY = 0;
        this.dragOffsetX = 0;
        this.dragOffsetY = 0;
        WindowManager windowManager = AudioManagerProvider.getWindowManager(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        this.boundsX = shareHandler.isLandscape() ? displayMetrics.heightPixels : displayMetrics.widthPixels;
        this.boundsY = shareHandler.isLandscape() ? displayMetrics.widthPixels : displayMetrics.heightPixels;
        this.config = shareHandler;
        // Gravity is fixed at 2, so the parent's vertical position is measured from its bottom
        // margin and its horizontal position from its left margin.
        this.gravity = 2;
    }
}
