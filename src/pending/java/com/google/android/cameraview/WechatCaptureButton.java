/*
 * A circular capture button that reports a photo on a tap and a recording of up to 10 seconds on a
 * long press. An int state runs idle, pressed, recording. A delayed runnable moves pressed to
 * recording and starts a countdown timer, which drives a red progress arc. Release, cancel or the
 * timer finishing all go through resetState, which reports elapsed milliseconds and animates the
 * ring back. Upward drags while recording are reported as zoom distances; each listener call is
 * skipped when no listener is set.
 */
package com.google.android.cameraview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

public class WechatCaptureButton extends View {

    private static final int circleColor = Color.parseColor("#ff2222");
    private static final int arcColor = Color.parseColor("#ff2222");

    private WechatCaptureListener listener;
    private int state = ButtonState.IDLE;

    private Paint paint;
    private float centerX;
    private float centerY;
    private float strokeWidth;

    private RectF arcBounds = new RectF();

    private float circleRadius;
    private float sweepAngle;
    private float swipeOffset;

    private int remainingTime;
    private int maxDuration;

    private float radius;
    private float radiusOffset;

    private RecordTimer recordTimer;
    private LongPressRunnable longPressRunnable;

    private int buttonSize;

    private int padding;

    public WechatCaptureButton(Context context) {
        this(context, null);
    }

    public WechatCaptureButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WechatCaptureButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All sizes are converted from dp to pixels once; the 12dp padding leaves room for the
        // ring to grow outward while recording.
        buttonSize = DisplayUtils.dp2px(context, 72.0f);
        radius = buttonSize / 2.0f;
        padding = DisplayUtils.dp2px(getContext(), 12.0f);
        circleRadius = DisplayUtils.dp2px(getContext(), 32.0f);
        strokeWidth = DisplayUtils.dp2px(getContext(), 6.0f);
        paint = new Paint();
        paint.setAntiAlias(true);

        longPressRunnable = new LongPressRunnable();

        sweepAngle = 0;
        maxDuration = 10000;
        // This is integer division, so an odd total size such as 217 puts the center at 108 rather
        // than 108.5.
        centerX = (buttonSize + padding * 2) / 2;
        centerY = (buttonSize + padding * 2) / 2;
        // With a tick interval of 10000 / 360 = 27 ms, the arc advances about one degree per tick.
        recordTimer = new RecordTimer(maxDuration, maxDuration / 360);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The incoming measure specs are ignored; the view is always the button plus padding on
        // both sides, square.
        int size = buttonSize + padding * 2;
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float ringOuterRadius = radius + radiusOffset;
        float halfStroke = strokeWidth / 2f;
        // The arc is inset by half the stroke so the stroke's outer edge sits exactly at
        // ringOuterRadius. While recording, radiusOffset reaches padding, so that edge touches the
        // view's bounds.
        float arcRadius = ringOuterRadius - halfStroke;
        arcBounds.set(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawArc(arcBounds, 0, 360, false, paint);

        // The red disc and progress arc appear only while recording; the arc starts at the top
        // (-90 degrees) and sweeps clockwise over the white ring.
        if (state == ButtonState.RECORDING) {
            paint.setColor(circleColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, circleRadius, paint);

            paint.setColor(arcColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Extra pointers, and any down that arrives while not idle, are ignored.
                if (event.getPointerCount() > 1 || state != ButtonState.IDLE)
                    break;
                state = ButtonState.PRESSED;
                // If the finger stays down past the system long-press timeout, LongPressRunnable
                // switches to recording.
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // The distance is how far the finger is above the view's top edge; for example, y
                // = -50 gives 50, and any point below the top clamps to 0.
                float distance = 0 - y;
                if (distance < 0) {
                    distance = 0;
                }
                if (swipeOffset != distance) {
                    swipeOffset = distance;
                    if (state == ButtonState.RECORDING && listener != null) {
                        listener.onZoom(swipeOffset);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Removing the runnable means a release before the timeout never starts recording.
                removeCallbacks(longPressRunnable);
                switch (state) {
                    case ButtonState.PRESSED:
                        if (listener != null)
                            listener.onTakePicture();
                        state = ButtonState.IDLE;
                        break;
                    case ButtonState.RECORDING:
                        // Cancelling first keeps the timer's onFinish from running resetState a
                        // second time.
                        recordTimer.cancel();
                        resetState();
                        break;
                    default:
                        break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                if (state == ButtonState.RECORDING) {
                    recordTimer.cancel();
                    resetState();
                } else {
                    state = ButtonState.IDLE;
                }
                break;
        }
        // Returning true for every event keeps the move and up events coming to this view.
        return true;
    }

    /**
     * Reports elapsed time, clears progress and swipe, then shrinks the disc to 0 and the ring
     * offset from padding back to 0.
     */
    private void resetState() {
        if (listener != null)
            listener.onRecordEnd(remainingTime);
        state = ButtonState.IDLE;
        sweepAngle = 0;
        swipeOffset = 0;
        invalidate();
        animateRing(circleRadius, 0, padding, 0);
    }

    /**
     * Both values animate together over 300 ms with a strong deceleration, and each update
     * redraws.
     */
    private void animateRing(float circleStart, float circleEnd, float offsetStart, float offsetEnd) {
        ValueAnimator circleAnimator = ValueAnimator.ofFloat(circleStart, circleEnd);
        ValueAnimator ringAnimator = ValueAnimator.ofFloat(offsetStart, offsetEnd);

        circleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circleRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ringAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radiusOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The shrink leaves circleRadius at 0, and LongPressRunnable uses circleRadius as
                // the grow target. Restoring 32dp here keeps the next recording's disc from
                // growing to 0.
                circleRadius = DisplayUtils.dp2px(getContext(), 32.0f);
            }
        });
        set.playTogether(circleAnimator, ringAnimator);
        set.setInterpolator(new DecelerateInterpolator(3));
        set.setDuration(300);
        set.start();
    }

    public void setOnWechatCaptureButtonClickListener(WechatCaptureListener listener) {
        this.listener = listener;
    }

    private static final class ButtonState {
        static final int IDLE = 1;
        static final int PRESSED = 2;
        static final int RECORDING = 3;
    }

    private final class RecordTimer extends CountDownTimer {
        RecordTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Despite its name, this holds the elapsed milliseconds, not the time left.
            remainingTime = (int) (maxDuration - millisUntilFinished);
            // For example, 7500 ms left out of 10000 gives 360 - 0.75 * 360 = 90 degrees.
            sweepAngle = 360 - (float) millisUntilFinished / maxDuration * 360;
            invalidate();
        }

        @Override
        public void onFinish() {
            // A final tick sets the elapsed time to the full maxDuration, so that value is what
            // resetState reports.
            onTick(0);
            resetState();
        }
    }

    private final class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            if (listener != null)
                listener.onRecordStart();
            state = ButtonState.RECORDING;
            recordTimer.start();
            // The disc grows from 0 to its 32dp radius while the ring expands outward by padding.
            animateRing(0, circleRadius, 0, padding);
        }
    }
}
