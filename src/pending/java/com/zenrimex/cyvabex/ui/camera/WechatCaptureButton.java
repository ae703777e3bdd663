/*
 * Draws a round capture control that tells a tap from a press-and-hold and reports both to a
 * WechatCaptureButtonClickListener. A press moves the state field from default to click. A delayed
 * LongPressRunnable may then promote it to long-click, which starts a countdown subscription that
 * feeds updateProgress and animates the rings outward. A release, a cancel or a loss of window
 * focus goes through handleUpEvent, and the end of the countdown calls longClickEnd directly; both
 * reset the state, shrink the rings and notify the listener. onDraw reads state, progress,
 * currentOutsideOffsetSize and buttonInsideRadius, so the animators and updateProgress request a
 * redraw after writing them.
 */
package com.zenrimex.cyvabex.ui.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.ExtendContextKt;

import io.reactivex.functions.Consumer;

/**
 * 模仿微信拍摄按钮控件.
 */
public class WechatCaptureButton extends View {

    /**
     * 进度条颜色
     */
    public static final int PROGRESS_FOREGROUND_COLOR = Color.parseColor("#ff2222");

    /**
     * 按钮中心颜色
     */
    public static final int PROGRESS_CENTER_COLOR = Color.parseColor("#ff2222");

    /**
     * 初始状态
     */
    private static final int STATE_DEFAULT = 1;
    /**
     * 点击
     */
    private static final int STATE_CLICK = 2;
    /**
     * 长按
     */
    private static final int STATE_LONG_CLICK = 3;

    // 当前状态
    public int state = STATE_DEFAULT;

    // 6dp
    public float progressWidth;
    // 32dp
    public float buttonInsideRadius;
    // 36dp
    public float buttonRadius;
    // 0/12dp
    public float currentOutsideOffsetSize;
    // 12dp
    public int maxOutsideOffsetSize;

    // 72dp
    public int buttonSize;

    // View中心
    public float center_X;
    public float center_Y;

    public Paint mPaint;
    public RectF mRectF = new RectF();
    public WechatCaptureButtonClickListener mWechatCaptureButtonClickListener;

    /**
     * Sweep of the red arc in degrees, drawn clockwise from the top; updateProgress sets it and
     * resetStateWhenLongClickEnded returns it to 0.
     */
    public float progress;
    /**
     * A single shared instance, so removeCallbacks in handleUpEvent cancels exactly the runnable
     * that handleDownEvent posted.
     */
    public LongPressRunnable mLongPressRunnable;
    /**
     * Milliseconds recorded so far, derived in updateProgress and handed to onLongClickEnd.
     */
    public int recordedTime;

    /**
     * Last upward finger distance above the view's top, kept only to avoid reporting the same
     * value twice in a row.
     */
    public float offsetY;

    /**
     * With clicks disabled a press never enters the click state, so a release before the
     * long-press timeout does nothing.
     */
    public boolean clickEnabled = true;
    public boolean longClickEnabled = true;

    // 录制视频最大时间长度(ms)
    public int maxDuration = 10 * 1000;

    /**
     * Read when each long press starts its countdown and again on every progress update, so
     * changing it mid-recording also changes the progress scale.
     */
    public void setMaxDuration(int duration) {
        maxDuration = duration;
    }

    public WechatCaptureButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WechatCaptureButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Sizes are converted from dp once here; the footprint leaves maxOutsideOffsetSize on every
     * side so the ring can grow outward during a long press.
     */
    public final void init(Context context) {
        buttonSize = (int) ExtendContextKt.dp2px(context,72);
        buttonRadius = buttonSize / 2f;
        maxOutsideOffsetSize = (int) ExtendContextKt.dp2px(getContext(),12);
        buttonInsideRadius = ExtendContextKt.dp2px(getContext(),32);
        progressWidth = ExtendContextKt.dp2px(getContext(),6);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mLongPressRunnable = new LongPressRunnable();

        progress = 0;
        center_X = (buttonSize + maxOutsideOffsetSize * 2) / 2;
        center_Y = (buttonSize + maxOutsideOffsetSize * 2) / 2;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs and always asks for buttonSize plus twice
        // maxOutsideOffsetSize in both directions.
        setMeasuredDimension(buttonSize + maxOutsideOffsetSize * 2, buttonSize + maxOutsideOffsetSize * 2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 更新外层圆环
        final float outRadius = buttonRadius + currentOutsideOffsetSize - progressWidth / 2;
        // A stroke is centred on its path, so subtracting half the stroke width keeps the ring's
        // outer edge at buttonRadius + currentOutsideOffsetSize; at full offset that equals half
        // the measured size.
        mRectF.set(center_X - outRadius, center_Y - outRadius, center_X + outRadius,
                center_Y + outRadius);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(progressWidth);
        canvas.drawArc(mRectF, 0, 360, false, mPaint);


        // 长按后才发生改变的
        if (state == STATE_LONG_CLICK) {
            // 画内圆
            mPaint.setColor(PROGRESS_CENTER_COLOR);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(center_X, center_Y, buttonInsideRadius, mPaint);

            //外边框
            mPaint.setColor(PROGRESS_FOREGROUND_COLOR);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(progressWidth);
            // Starts at -90 degrees, the top, and sweeps clockwise by progress; for example,
            // progress 90 fills the top-right quarter.
            canvas.drawArc(mRectF, -90, progress, false, mPaint);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!hasWindowFocus) {
            // Losing window focus ends the gesture as if the finger were lifted, but passes true
            // as the handle flag to onLongClickEnd.
            handleUpEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleDownEvent(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                handleUpEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(event);
                break;
        }
        // Always returns true so the view keeps receiving the move and up events after
        // ACTION_DOWN; ACTION_CANCEL is treated exactly like a release.
        return true;
    }

    public final void handleDownEvent(MotionEvent event) {
        // 如果多点触摸就不触发长按事件
        if (event.getPointerCount() > 1 || state != STATE_DEFAULT) {
            // A second finger, or a new press while a click or long click is still active, is
            // ignored.
            return;
        }

        if (clickEnabled) {
            state = STATE_CLICK;
        }
        if (longClickEnabled && mWechatCaptureButtonClickListener != null) {
            // Posted only when a listener exists, because LongPressRunnable.run calls
            // onLongClickStart on it directly; it fires after the system long-press timeout unless
            // handleUpEvent removes it first.
            postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
        }
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void setLongClickEnabled(boolean longClickEnabled) {
        this.longClickEnabled = longClickEnabled;
    }

    /*长按时手指向上移动的距离回调给监听者*/
    public final void handleMoveEvent(MotionEvent event) {
        // getY is measured from the view's top, so a finger above the top gives a positive deltaY;
        // for example, y = -40 gives 40, and any y at or below the top clamps to 0.
        final float deltaY = 0 - event.getY();
        final float clampedDelta = deltaY < 0 ? 0 : deltaY;
        if (offsetY == clampedDelta) {
            return;
        }
        offsetY = clampedDelta;

        if (state == STATE_LONG_CLICK) {
            if (mWechatCaptureButtonClickListener != null) {
                mWechatCaptureButtonClickListener.onMoveWhenLongClick(clampedDelta);
            }
        }
    }

    public final void handleUpEvent(boolean handlerLongClickEnded) {
        // Cancels a long press that has not fired yet, so a quick release stays a click.
        removeCallbacks(mLongPressRunnable);

        // In the default state nothing happens; this covers a release after the countdown has
        // already ended the long click.
        switch (state) {
            case STATE_CLICK:
                if (mWechatCaptureButtonClickListener != null) {
                    mWechatCaptureButtonClickListener.onClicked();
                }
                state = STATE_DEFAULT;
                break;
            case STATE_LONG_CLICK:
                // Disposes of the countdown first so its completion cannot call longClickEnd a
                // second time for the same gesture.
                RxUtilsKt.unSubscribe(this);
                longClickEnd(handlerLongClickEnded);
                break;
        }
    }


    public final void longClickEnd(boolean handlerLongClickEnded) {
        resetStateWhenLongClickEnded();
        if (mWechatCaptureButtonClickListener != null) {
            mWechatCaptureButtonClickListener.onLongClickEnd(recordedTime, handlerLongClickEnded);
        }
    }

    public class LongPressRunnable implements Runnable {

        private LongPressRunnable() {
        }

        @Override
        public void run() {
            // When the listener refuses, the state stays as it was set on press; with clicks
            // enabled, the later release then reports onClicked.
            if (!mWechatCaptureButtonClickListener.onLongClickStart()) {
                return;
            }

            state = STATE_LONG_CLICK;
            // The countdown is registered under this view with addSubscribe, the same key that
            // handleUpEvent passes to unSubscribe. doOnNext sits before observeOn, so
            // updateProgress may run off the main thread. Completion is observed on the main
            // thread and ends the long click with the handle flag false.
            RxUtilsKt.addSubscribe(WechatCaptureButton.this, RxUtilsKt.countDown(40L, maxDuration)
                    .doOnNext((Consumer<Long>) time -> updateProgress(time))
                    .observeOn(RxSchedulers.Companion.mainThread())
                    .doOnComplete(() -> {
                        longClickEnd(false);
                    })
                    .subscribe());
            // Grows the inner circle from 0 to its full radius and the ring offset from 0 to
            // maxOutsideOffsetSize.
            animLongClickState(0, buttonInsideRadius, 0, maxOutsideOffsetSize);
        }
    }

    public final void resetStateWhenLongClickEnded() {
        // The state drops to default first, so the next draw stops painting the inner circle and
        // the red arc.
        state = STATE_DEFAULT;
        progress = 0;
        offsetY = 0;
        invalidate();
        animLongClickState(buttonInsideRadius, 0, maxOutsideOffsetSize, 0);
    }

    public final void animLongClickState(float fromInsideBtnWidth, float toInsideBtnWidth, float fromOutsideOffsetSize, float toOutsideOffsetSize) {
        // Both values animate together for 300 ms on a decelerating curve; each update writes its
        // field and invalidates.
        ValueAnimator insideAnimator = ValueAnimator.ofFloat(fromInsideBtnWidth, toInsideBtnWidth);
        ValueAnimator outsideAnimator = ValueAnimator.ofFloat(fromOutsideOffsetSize, toOutsideOffsetSize);

        insideAnimator.addUpdateListener(animation ->
        {
            buttonInsideRadius = (float) animation.getAnimatedValue();
            invalidate();
        });

        outsideAnimator.addUpdateListener(animation ->
        {
            currentOutsideOffsetSize = (float) animation.getAnimatedValue();
            invalidate();
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores the full inner radius after every run, because the collapse leaves it
                // at 0 and the next long press reads it as its target. The inner circle is drawn
                // only in the long-click state, so the restored value is not visible in between.
                buttonInsideRadius = ExtendContextKt.dp2px(getContext(), 32);
            }
        });
        animatorSet.playTogether(insideAnimator, outsideAnimator);
        animatorSet.setInterpolator(new DecelerateInterpolator(3));
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    public final void updateProgress(final long recorded) {
        // Treats the argument as the remaining milliseconds. With maxDuration 10000 and recorded
        // 7500, recordedTime becomes 2500 and progress becomes 360 - 360 * 0.75 = 90 degrees.
        recordedTime = (int) (maxDuration - recorded);
        progress = (float) (360 - 360 * (recorded / (float) maxDuration));

        // Uses postInvalidate because this can run off the main thread.
        postInvalidate();
    }

    public void setOnWechatCaptureButtonClickListener(WechatCaptureButtonClickListener listener) {
        mWechatCaptureButtonClickListener = listener;
    }
}
