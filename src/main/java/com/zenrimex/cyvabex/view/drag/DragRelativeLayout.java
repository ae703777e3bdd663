package com.zenrimex.cyvabex.view.drag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A full-screen media page that is dragged down to close: while dragged the content follows the
 * finger and shrinks, let go far enough it leaves (toward the region it was opened from, when the
 * page was given one), else it springs back. Opening and closing animate from and to that region
 * (startTransitions/endTransitions; startEnterAnimation/startExitAnimation are the same two).
 * Written from its pages' calls (avatar preview, chat image/video preview, media viewer).
 */
public class DragRelativeLayout extends RelativeLayout {

    /**
     * Used for enter, exit and spring back alike.
     */
    private static final long DURATION = 250L;
    /** Let go after a drag of more than this part of the height, the page leaves. */
    private static final float EXIT_RATIO = 0.15f;

    /**
     * Pixels a finger must move down before a move counts as a drag; scaled to the device.
     */
    private final int touchSlop;
    private OnJTDragListener listener;
    private boolean dragEnable = true;
    private boolean startDrag;
    private float downX;
    private float downY;
    private int regionLeft;
    private int regionTop;
    private int regionWidth;
    private int regionHeight;
    private ValueAnimator animator;

    public DragRelativeLayout(Context context) {
        this(context, null);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnJTDragListener(OnJTDragListener listener) {
        this.listener = listener;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public boolean isStartDrag() {
        return startDrag;
    }

    /** The rectangle (window pixels) of the view the page was opened from. */
    public void setTransitionsRegion(int left, int top, int width, int height) {
        regionLeft = left;
        regionTop = top;
        regionWidth = width;
        regionHeight = height;
    }

    public void startEnterAnimation() {
        startTransitions();
    }

    public void startExitAnimation() {
        endTransitions();
    }

    /** The enter transition: from the opening region (or transparent) to full size. */
    public void startTransitions() {
        // Called before the layout has a size, hasRegion fails and the enter is a fade.
        if (listener != null) {
            listener.onEnterStart();
        }
        animate(0f, 1f, () -> {
            if (listener != null) {
                listener.onEnterEnd();
            }
        });
    }

    /** The exit transition: to the opening region (or transparent), then onExitEnd. */
    public void endTransitions() {
        if (listener != null) {
            listener.onExitStart();
        }
        float from = startDrag ? Math.max(0f, getScaleX()) : 1f;
        // Cleared before animating, so touches during the exit are no longer treated as a drag.
        startDrag = false;
        animate(from, 0f, () -> {
            if (listener != null) {
                listener.onExitEnd();
            }
        });
    }

    private boolean hasRegion() {
        // The scales divide by the layout's size, so it must be laid out; without a region
        // transitions change alpha only.
        return regionWidth > 0 && regionHeight > 0 && getWidth() > 0 && getHeight() > 0;
    }

    /**
     * Shows the content at progress p: 1 in place at full size, 0 on the opening region (or
     * transparent without one).
     */
    private void applyProgress(float p) {
        if (hasRegion()) {
            int[] location = new int[2];
            getLocationInWindow(location);
            // The translation is undone first, so the location is the layout's own.
            float left = location[0] - getTranslationX();
            float top = location[1] - getTranslationY();
            // Pivot at the top-left corner, so the translation places that corner. Example: region
            // 200x100 at (40,300), layout 1000x2000 at (0,0); at p=0 the scales are 0.2 and 0.05
            // and the translation (40,300).
            setPivotX(0f);
            setPivotY(0f);
            float scaleX = (float) regionWidth / getWidth();
            float scaleY = (float) regionHeight / getHeight();
            setScaleX(scaleX + (1f - scaleX) * p);
            setScaleY(scaleY + (1f - scaleY) * p);
            setTranslationX((regionLeft - left) * (1f - p));
            setTranslationY((regionTop - top) * (1f - p));
        } else {
            // Scale and translation are left as they are.
            setAlpha(p);
        }
        if (listener != null) {
            listener.onScaleChange(p);
        }
    }

    private void animate(float from, float to, Runnable end) {
        // Cancelling still calls onAnimationEnd, so the previous transition's end callback runs
        // too.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> applyProgress((Float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                end.run();
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A disabled drag, a disabled view or several pointers pass events through unchanged.
        if (!dragEnable || !isEnabled() || ev.getPointerCount() > 1) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, so the content's own translation while dragged does not
                // move the reference point.
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // A downward move, more down than sideways, starts the drag.
                if (dy > touchSlop && dy > Math.abs(dx)) {
                    startDrag = true;
                    if (listener != null) {
                        listener.onDragStart();
                    }
                    // Returning true takes the gesture from the children; the rest of it arrives
                    // in onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a started drag, touches are handled as in a plain RelativeLayout.
        if (!startDrag) {
            return super.onTouchEvent(ev);
        }
        float dx = ev.getRawX() - downX;
        float dy = ev.getRawY() - downY;
        // At least 1, so the ratio never divides by zero before layout.
        int height = Math.max(1, getHeight());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // Down to half size at a full height's drag; moving up keeps full size.
                float ratio = Math.min(1f, Math.max(0f, dy / height));
                // Example: a 500px drag on a 2000px height gives ratio 0.25, scale 0.875, and 0.75
                // to the listener.
                float scale = 1f - ratio / 2f;
                setPivotX(getWidth() / 2f);
                setPivotY(getHeight() / 2f);
                setScaleX(scale);
                setScaleY(scale);
                setTranslationX(dx);
                setTranslationY(dy);
                if (listener != null) {
                    listener.onScaleChange(1f - ratio);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: at height 2000 a drag past 300px leaves. An upward drag has a negative
                // dy and always springs back.
                if (dy > height * EXIT_RATIO) {
                    endTransitions();
                } else {
                    springBack();
                }
                return true;
            default:
                // Every other action is consumed while dragging.
                return true;
        }
    }

    private void springBack() {
        startDrag = false;
        // Taken before the animation starts, so the content eases back from where the finger let
        // go.
        float startScale = getScaleX();
        float startX = getTranslationX();
        float startY = getTranslationY();
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            float t = (Float) a.getAnimatedValue();
            float scale = startScale + (1f - startScale) * t;
            setScaleX(scale);
            setScaleY(scale);
            setTranslationX(startX * (1f - t));
            setTranslationY(startY * (1f - t));
            if (listener != null) {
                listener.onScaleChange(scale);
            }
        });
        animator.start();
        if (listener != null) {
            // Reported as the spring back starts, not when it ends.
            listener.onDragResume();
        }
    }
}
