/*
 * Drives one view's MotionLayout transition frame by frame. Each update turns the nanoseconds
 * since the last call into milliseconds and scales them by speed. It moves progress toward 1, or
 * toward 0 once startReverse has run, clamps it, passes it through the optional interpolator and
 * applies it with viewHolder.applyProgress. The ticker adds itself to owner.tickers when built and
 * to owner.finishedTickers when it reaches its end. It invalidates the layout while progress
 * remains or applyProgress asks for more. When it ends, it stamps the view's endTagKey tag with
 * the time and clears its startTagKey tag.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.ArrayList;

public final class TransitionTicker {
    /**
     * Passed to every applyProgress call, so the same holder is reused across this ticker's
     * frames.
     */
    public final MultiTypeHolder2 holder = new MultiTypeHolder2((byte) 0, 9);
    public float progress;
    public boolean started = false;
    public final Rect bounds = new Rect();
    public TransitionTicker(
            VoiceTask owner,
            MotionViewState transitionState,
            int fps,
            int duration,
            int direction,
            Interpolator interpolator,
            int startTagKey,
            int endTagKey) {
        this.owner = owner;
        this.viewHolder = transitionState;
        this.durationMs = duration;
        this.lastNanos = System.nanoTime();

        // The owner's list is created on first use, so the first ticker of an owner allocates it.
        ArrayList objects = (ArrayList) this.owner.tickers;
        if (objects == null) {
            this.owner.tickers = new ArrayList<TransitionTicker>();
        }
        ((ArrayList) this.owner.tickers).add(this);
        this.interpolator = interpolator;
        this.endTagKey = startTagKey;
        this.startTagKey = endTagKey;
        // Direction 3 keeps the ticker out of owner.finishedTickers when it reaches 1, leaving it
        // for startReverse to run back to 0.
        if (direction == 3) {
            this.reverse = true;
        }
        // Progress moves 1/fps per millisecond, so fps 300 takes 300 ms from 0 to 1. fps 0 gives
        // Float.MAX_VALUE, which reaches the end on the first update with any elapsed time.
        this.speed = (fps == 0) ? Float.MAX_VALUE : (1.0f / fps);
        // Runs last because update reads speed, interpolator and viewHolder, which must already be
        // set; the first frame is applied at once.
        update();
    }
    public long lastNanos;
    public boolean reverse = false;
    public final VoiceTask owner;
    public float speed;
    public final Interpolator interpolator;
    public final int endTagKey;
    public final int startTagKey;
    public final int durationMs;
    public final MotionViewState viewHolder;
    /**
     * Switches update to counting down and restarts the clock, so time spent before reversing is
     * not counted. durationMs -1 keeps the current speed, and 0 finishes on the next update with
     * any elapsed time.
     */
    public void startReverse() {
        started = true;
        if (durationMs != -1) {
            speed = (durationMs == 0) ? Float.MAX_VALUE : (1.0f / durationMs);
        }
        ((MotionLayout) owner.motionLayout).invalidate();
        lastNanos = System.nanoTime();
    }
    public void update() {
        if (started) {
            long currentNanos = System.nanoTime();
            long elapsedNanos = currentNanos - lastNanos;
            lastNanos = currentNanos;
            // Elapsed nanoseconds times 1e-6 are milliseconds; for example, 16 ms at speed 1/300
            // lowers progress by about 0.053.
            progress -= (float) (elapsedNanos * 1.0e-6) * speed;
            if (progress < 0) {
                progress = 0;
            }
            float t = progress;
            if (interpolator != null) {
                t = interpolator.getInterpolation(progress);
            }
            View v = viewHolder.view;
            boolean continue_motion = viewHolder.applyProgress(t, currentNanos, holder, v);

            // At 0 the reverse run always finishes, unlike the forward run, which holds back when
            // reverse is set.
            if (progress <= 0) {
                if (endTagKey != -1) {
                    viewHolder.view.setTag(endTagKey, (long) System.nanoTime());
                }
                if (startTagKey != -1) {
                    viewHolder.view.setTag(startTagKey, null);
                }
                ((ArrayList) owner.finishedTickers).add(this);
            }
            // Redraws continue while progress remains or applyProgress reports the motion still
            // going.
            if (progress > 0 || continue_motion) {
                ((MotionLayout) owner.motionLayout).invalidate();
            }
        } else {
            long currentNanos = System.nanoTime();
            long elapsedNanos = currentNanos - lastNanos;
            lastNanos = currentNanos;
            progress += (float) (elapsedNanos * 1.0e-6) * speed;
            if (progress >= 1.0) {
                progress = 1;
            }

            float t = progress;
            if (interpolator != null) {
                t = interpolator.getInterpolation(progress);
            }
            View v = viewHolder.view;
            boolean continue_motion = viewHolder.applyProgress(t, currentNanos, holder, v);

            if (progress >= 1) {
                if (endTagKey != -1) {
                    viewHolder.view.setTag(endTagKey, System.nanoTime());
                }
                if (startTagKey != -1) {
                    viewHolder.view.setTag(startTagKey, null);
                }
                if (!reverse) {
                    ((ArrayList) owner.finishedTickers).add(this);
                }
            }
            if (progress < 1 || continue_motion) {
                ((MotionLayout) owner.motionLayout).invalidate();
            }
        }
    }
}
