/*
 * Provides one View.OnTouchListener shared by several screens, with the behaviour chosen by the
 * type code passed in with the target. The cases cover: detecting touches outside a popup; routing
 * call-screen gestures between a small video view, the large video and a view pager, including tap
 * detection; drawing doodle strokes; spacing taps; feeding a game session; clearing focus in a
 * SearchView; and flagging two-finger touches. Each onTouch call casts target to the class its
 * case expects, so the code and the target must be paired at construction. The return value tells
 * Android whether the event was consumed.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.search.SearchView;
import com.zenrimex.cyvabex.Statistics;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.doodle.DoodleDrawer;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.doodle.DoodleView;
import com.zenrimex.cyvabex.view.NoScrollViewPager;

public final class MultiTouchListener implements View.OnTouchListener {

    /**
     * Selects the branch in onTouch. Codes 0 to 8 have their own handling, and any other value
     * goes to the default branch.
     */
    public final int type;

    /**
     * Cast to a different class in each case, so a mismatched type and target throws
     * ClassCastException on the first touch.
     */
    public final Object target;

    public MultiTouchListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.type) {
            case 0: {
                androidx.fragment.app.g sheet = (OverlayDialogFragment) this.target;

                if (sheet.g) sheet.Z();

                // Every touch is consumed, whether or not the condition above held.
                return true;
            }
            case 1: {
                AnchoredPopupController popup = (AnchoredPopupController) this.target;
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Consumes an ACTION_DOWN outside the [0, width) by [0, height) box, and any
                // ACTION_OUTSIDE. With popupWidth 200, a down at x 200 counts as outside while x
                // 199 does not. All other events pass through.
                return (
                    (event.getAction() == MotionEvent.ACTION_DOWN &&
                        (
                            x < 0 ||
                            x >= popup.popupWidth ||
                            y < 0 ||
                            y >= popup.popupHeight
                        )
                    ) ||
                    event.getAction() == MotionEvent.ACTION_OUTSIDE
                );
            }
            case 2: {
                final CallMainFragment fragment = (CallMainFragment) target;
                JTCallTarget routedTarget;
                // Only a CallActivity that has a videoLayoutController can route touches.
                // Otherwise the target is NONE and only the tap detection below runs.
                FragmentActivity act = fragment.getActivity();
                if (act instanceof CallActivity) {
                    CallActivity ca = (CallActivity) act;
                    NoScrollViewPager pager = fragment.layoutPager;
                    SmallVideoController controller = ca.videoLayoutController;
                    if (controller == null) {
                        routedTarget = JTCallTarget.NONE;
                    } else {
                        int touchSlop = controller.touchSlop;
                        TouchState touchState = controller.touchState;
                        int[] viewLoc = controller.viewLocation;
                        int[] pagerLoc = controller.pagerLocation;
                        View videoView = controller.remoteView;

                        // When isActive() holds or a touch has already started here, routing uses
                        // the container chosen at ACTION_DOWN instead of remoteView.
                        if (controller.isActive() || controller.touchActive) {
                            int i = event.getActionMasked();
                            if (i == MotionEvent.ACTION_DOWN) {
                                // hitTestView maps the raw screen point to a position. If no
                                // container maps to that position, positions 0, 1 and 2 fall back
                                // to the primary, secondary and tertiary views. Any other position
                                // leaves no view, so the gesture is not tracked.
                                int which = controller.hitTestView(event.getRawX(), event.getRawY());
                                controller.activeTouchView = controller.getContainerForPosition(which);
                                if (controller.activeTouchView == null) {
                                    if (which == 0) controller.activeTouchView = controller.primaryView;
                                    else if (which == 1) controller.activeTouchView = controller.secondaryView;
                                    else if (which == 2) controller.activeTouchView = controller.tertiaryView;
                                }
                                controller.touchActive = controller.activeTouchView != null;
                            }

                            if (!controller.touchActive) {
                                routedTarget = JTCallTarget.NONE;
                            } else if (!controller.isActive()) {
                                controller.cancelTouch();
                                if (i == MotionEvent.ACTION_UP || i == MotionEvent.ACTION_CANCEL) {
                                    controller.touchActive = false;
                                }
                                routedTarget = JTCallTarget.LARGE_VIDEO;
                            } else {
                                int[] activeLoc = new int[2];
                                controller.activeTouchView.getLocationOnScreen(activeLoc);
                                TouchAction action = SmallVideoController.toAction(event);
                                TouchState activeTouchState = controller.touchState;
                                // The visibility argument is always true here. The bounds are the
                                // active view's screen rectangle, compared against raw screen
                                // coordinates.
                                VideoRouteDecision decision = activeTouchState.route(
                                    action,
                                    true,
                                    event.getPointerCount(),
                                    event.getRawX(),
                                    event.getRawY(),
                                    activeLoc[0],
                                    activeLoc[1],
                                    activeLoc[0] + controller.activeTouchView.getWidth(),
                                    activeLoc[1] + controller.activeTouchView.getHeight(),
                                    touchSlop
                                );
                                if (decision.cancelPrevious) controller.cancelTouch();
                                if (decision.dispatchToVideo) {
                                    // The touch state locks on a down that lands in a container,
                                    // on an up, or while more than one pointer is down. In every
                                    // dispatch case the event then goes to the controller.
                                    if (i == MotionEvent.ACTION_DOWN
                                            && controller.getContainerForPosition(
                                                controller.hitTestView(event.getRawX(), event.getRawY())) != null
                                            || i == MotionEvent.ACTION_UP
                                            || event.getPointerCount() > 1) {
                                        touchState.lock();
                                    }
                                    controller.onTouch(event);
                                }
                                routedTarget = touchState.currentTarget;
                                // When the gesture is held by LARGE_VIDEO but this event's
                                // decision points elsewhere, the pager gets a copied ACTION_CANCEL
                                // so it drops its own tracking. The copy is recycled even if the
                                // pager throws.
                                if (routedTarget == JTCallTarget.LARGE_VIDEO &&
                                    decision.target != JTCallTarget.LARGE_VIDEO) {
                                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                                    try {
                                        pager.onTouchEvent(cancelEvent);
                                    } finally {
                                        cancelEvent.recycle();
                                    }
                                }
                                // The target and the lock are cleared only after routedTarget was
                                // read, so the final up or cancel is still routed to the gesture's
                                // owner.
                                if (action == TouchAction.UP || action == TouchAction.CANCEL) {
                                    touchState.currentTarget = JTCallTarget.NONE;
                                    touchState.locked = false;
                                }
                                if (i == MotionEvent.ACTION_UP || i == MotionEvent.ACTION_CANCEL) {
                                    controller.touchActive = false;
                                    controller.activeTouchView = null;
                                }
                            }
                        } else {
                            // Without an active container, routing uses remoteView. Both locations
                            // are refreshed on every event. contentX and contentY turn the first
                            // pointer's pager-local position into screen coordinates, so it can be
                            // compared with the view's screen bounds.
                            pager.getLocationOnScreen(pagerLoc);
                            videoView.getLocationOnScreen(viewLoc);
                            float contentX = event.getPointerCount() > 0
                                ? pagerLoc[0] + event.getX(0)
                                : 0f;
                            float contentY = event.getPointerCount() > 0
                                ? pagerLoc[1] + event.getY(0)
                                : 0f;
                            TouchAction action = SmallVideoController.toAction(event);
                            TouchState activeTouchState = controller.touchState;
                            // The small video only counts as hittable when the controller reports
                            // it shown and remoteView itself is shown.
                            VideoRouteDecision decision = activeTouchState.route(
                                action,
                                controller.isSmallVideoShown() && videoView.isShown(),
                                event.getPointerCount(),
                                contentX,
                                contentY,
                                viewLoc[0],
                                viewLoc[1],
                                viewLoc[0] + videoView.getWidth(),
                                viewLoc[1] + videoView.getHeight(),
                                touchSlop
                            );

                            // The previous recipient is cancelled by sending a copy marked
                            // ACTION_CANCEL through the controller. The overlay helper is flagged
                            // as cancelled first.
                            if (decision.cancelPrevious) {
                                MotionEvent cancelEvent = MotionEvent.obtain(event);
                                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                                try {
                                    controller.overlayHelper.setTouchCancelled(true);
                                    controller.dispatchTouch(cancelEvent);
                                } finally {
                                    cancelEvent.recycle();
                                }
                            }

                            if (decision.dispatchToVideo) {
                                // Shifts the event from pager-local to video-local coordinates.
                                // For example, with the pager at (0, 100) and the video at (300,
                                // 400), a touch at (320, 350) becomes (20, 50).
                                MotionEvent offsetEvent = MotionEvent.obtain(event);
                                offsetEvent.offsetLocation(
                                    pagerLoc[0] - viewLoc[0],
                                    pagerLoc[1] - viewLoc[1]
                                );
                                try {
                                    videoView.dispatchTouchEvent(offsetEvent);
                                } finally {
                                    offsetEvent.recycle();
                                }
                            }

                            JTCallTarget decisionTarget = touchState.currentTarget;

                            // Unlike the active-container branch, this cancel is skipped on
                            // ACTION_DOWN. So a gesture that the large video takes on its first
                            // event sends the pager no cancel.
                            if (decision.target != JTCallTarget.LARGE_VIDEO &&
                                decisionTarget == JTCallTarget.LARGE_VIDEO &&
                                event.getActionMasked() != MotionEvent.ACTION_DOWN) {
                                MotionEvent cancelEvent = MotionEvent.obtain(event);
                                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                                try {
                                    pager.onTouchEvent(cancelEvent);
                                } finally {
                                    cancelEvent.recycle();
                                }
                            }

                            // A held target wins; with none held, this event's own decision is
                            // used. For example, NONE held with a VIEW_PAGER decision gives
                            // VIEW_PAGER.
                            routedTarget = decisionTarget == JTCallTarget.NONE
                                ? decision.target
                                : decisionTarget;
                            if (action == TouchAction.UP || action == TouchAction.CANCEL) {
                                touchState.currentTarget = JTCallTarget.NONE;
                                touchState.locked = false;
                            }
                        }
                    }
                } else {
                    routedTarget = JTCallTarget.NONE;
                }

                // Events owned by the large video are consumed before tap tracking, so they never
                // count toward a tap.
                if (routedTarget == JTCallTarget.LARGE_VIDEO) {
                    return true;
                }
                // Pager-routed events mark the gesture as moved, so its release is not taken as a
                // tap. An ACTION_DOWN below clears the flag again.
                if (routedTarget == JTCallTarget.VIEW_PAGER) {
                    fragment.moved = true;
                }
                // handle tap
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    fragment.downX = event.getX();
                    fragment.downY = event.getY();
                    fragment.downTime = SystemClock.elapsedRealtime();
                    fragment.moved = false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // The tap slop is twice the scaled system touch slop. For example, a scaled
                    // slop of 8 px treats any move of more than 16 px on either axis from the down
                    // point as a move.
                    int slop = ViewConfiguration.get(fragment.getContext()).getScaledTouchSlop() * 2;
                    if (Math.abs(event.getX() - fragment.downX) > slop ||
                        Math.abs(event.getY() - fragment.downY) > slop) {
                        fragment.moved = true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP &&
                    SystemClock.elapsedRealtime() - fragment.downTime < ViewConfiguration.getTapTimeout() * 2 &&
                    !fragment.moved) {
                    // A tap is an up within twice the tap timeout of the down, with no move. A
                    // PENDING target leaves the tap unconsumed; otherwise CallActivity.handleTap
                    // handles it and the event is consumed.
                    if (routedTarget == JTCallTarget.PENDING) {
                        return false;
                    }
                    if (act instanceof CallActivity) {
                        ((CallActivity) act).handleTap();
                        return true;
                    }
                }
                return false;
            }
            case 3: {
                ChatDoodleSupportFragment doodleFragment = (ChatDoodleSupportFragment) target;
                DelegatedProperty[] properties = ChatDoodleSupportFragment.delegatedProperties;

                // The whole event is forwarded to the binding's touchRoot view, and that view's
                // result is returned.
                return doodleFragment.getBinding().touchRoot.dispatchTouchEvent(event);
            }
            case 4: {
                DoodleLayout layout = (DoodleLayout) target;
                // With doodleStyle 3 the layout leaves every touch unconsumed.
                if (layout.doodleStyle == 3) {
                    return false;
                }
                DoodleTouchHandler handler = layout.strokeState;
                // Copied on every event, so the handler sees the layout's current canvasLength.
                handler.canvasLength = layout.canvasLength;
                final int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        handler.handleTouchUp(event);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // Mode 0 is promoted to 1 on a down. Only modes 1 and 3 start and extend
                        // strokes.
                        if (handler.touchMode == 0) {
                            handler.touchMode = 1;
                        }
                        if (handler.touchMode == 1 || handler.touchMode == 3) {
                            // The start and last points both take the down position in canvas
                            // coordinates. Later moves are measured from last.
                            handler.lastX = handler.startX = handler.toCanvas(event.getX());
                            final float y = handler.toCanvas(event.getY());
                            handler.startY = y;
                            handler.lastY = y;
                            DoodleDrawer drawer = handler.touchHandler;
                            if (drawer != null) {
                                final float startX = handler.startX;
                                drawer.downX = startX;
                                drawer.downY = y;
                                // The drawer's offsets restart at zero for each new stroke.
                                drawer.offsetX = 0.0F;
                                drawer.offsetY = 0.0F;
                                DoodleLayout owner = drawer.layout;
                                DoodleLayout.Tool tool = owner.tool;
                                Path path = owner.path;
                                // Brush and eraser begin a path at the down point. A new down with
                                // the shape tool finishes the pending shape. Any other tool does
                                // nothing here.
                                if (tool != DoodleLayout.Tool.BRUSH && tool != DoodleLayout.Tool.ERASE) {
                                    if (tool == DoodleLayout.Tool.SHAPE) {
                                        owner.finishShape();
                                        owner.refreshState(false);
                                    }
                                } else {
                                    path.moveTo(startX, y);
                                    if (owner.tool == DoodleLayout.Tool.BRUSH) {
                                        DoodleView doodleView = owner.doodleView;
                                        Paint paint = owner.brushPaint;
                                        if (paint != null) {
                                            // The new Paint is copied from brushPaint and keyed by
                                            // the path, so this stroke keeps its colour and width
                                            // if brushPaint changes later.
                                            doodleView.pathPaints.put(path, new Paint(paint));
                                            doodleView.postInvalidate();
                                        }
                                    }
                                    DoodleStrokeSender sender = owner.strokeSender;
                                    if (sender != null) {
                                        // When a stroke sender exists, it mirrors the stroke. It
                                        // uses style 1 with the eraser paint or style 0 with the
                                        // brush paint, then sends the same start point.
                                        sender.beginStroke();
                                        if (owner.tool == DoodleLayout.Tool.ERASE) {
                                            owner.strokeSender.setStyle(1, owner.eraserPaint.getStrokeWidth(),
                                                    owner.eraserPaint.getColor());
                                        } else {
                                            owner.strokeSender.setStyle(0, owner.brushPaint.getStrokeWidth(),
                                                    owner.brushPaint.getColor());
                                        }
                                        owner.strokeSender.moveTo(startX, y);
                                    }
                                    owner.refreshState(false);
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (handler.touchMode == 1 || handler.touchMode == 3) {
                            final float x = handler.toCanvas(event.getX());
                            final float y = handler.toCanvas(event.getY());
                            // Moves within the slop are not forwarded and do not update last.
                            // Small moves therefore add up until they pass the slop from the last
                            // forwarded point.
                            if (DoodleTouchHandler.isBeyondSlop(handler.lastX, handler.lastY, x, y)) {
                                if (handler.touchHandler != null) {
                                    handler.touchHandler.onMove(handler.lastX, handler.lastY, x, y);
                                }
                                handler.lastX = x;
                                handler.lastY = y;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // A second finger ends the current stroke as if it were lifted, so a
                        // multi-finger gesture does not keep drawing.
                        if (event.getPointerCount() > 1) {
                            if (handler.touchMode == 1 || handler.touchMode == 3) {
                                handler.handleTouchUp(event);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Every event is consumed, except in the style-3 case above.
                return true;
            }
            case 5: {
                final TapGuard guard = (TapGuard) target;
                final int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    final long passed = SystemClock.uptimeMillis() - guard.lastUpTime;
                    // recentTap is cleared when the last up was more than 300 ms ago, or when the
                    // uptime difference is negative. handleTap runs before recentTap is set. So
                    // ups at 1000 ms and 1200 ms leave it true during the second handleTap, while
                    // ups 400 ms apart clear it.
                    if (passed < 0 || passed > 300L) {
                        guard.recentTap = false;
                    }
                    guard.handleTap();
                    guard.recentTap = true;
                    guard.lastUpTime = SystemClock.uptimeMillis();
                }
                // Taps are observed but never consumed.
                return false;
            }
            case 6: {
                FlappyGameController game = (FlappyGameController) this.target;
                // Only a masked ACTION_DOWN is sent, always with (0, 0) coordinates, and only that
                // event is consumed.
                if (game.session.acceptsTouch && (event.getAction() & 0xFF) == MotionEvent.ACTION_DOWN) {
                    game.session.send(new TouchDownEvent(0f, 0f));
                    return true;
                }
                return false;
            }
            case 7: {
                SearchView searchView = (SearchView) target;
                int i = SearchView.G;
                if (searchView.g()) {
                    searchView.k.clearFocus();
                }
                // The event is never consumed, so the view's own handling still runs after any
                // focus change.
                return false;
            }
            case 8: {
                final Statistics statistics = (Statistics) this.target;
                // With viewType 3, a masked action that shares a bit with ACTION_POINTER_DOWN,
                // plus exactly two pointers, sets pinchDetected and consumes the event. Three or
                // more pointers do not.
                if (statistics.viewType == 3 && (event.getActionMasked() & MotionEvent.ACTION_POINTER_DOWN) != 0) {
                    if (event.getPointerCount() == 2) {
                        statistics.pinchDetected = true;
                        return true;
                    }
                }
                return false;
            }
            default:
                // Unknown type codes cast target to dramerex.lv2 and return whatever
                // dramerex.r00.a returns.
                return dramerex.r00.a((dramerex.lv2) this.target, view, event);
        }
    }
}
