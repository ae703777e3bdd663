/*
 * A bar graph of recent recording volume, with the newest bar at the start edge. setVolume puts
 * raw values into a three-slot ring buffer. Each draw paints the stored bars; unless stopped, it
 * then adds one sample from the buffer's average and schedules message 101 for 50 ms later. The
 * handler's invalidate on that message causes the next draw, so while the view is drawn it updates
 * about every 50 ms. setStop(true) makes the next draw clear the samples and schedule nothing.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.cyvabex.R;

import lb.TargetHandler;

import vg.LocaleUtils;
import vg.ResUtils;

public class RecordVoiceVolatilityView extends View {

    /**
     * Values of the alignment attribute; drawBars treats any other value as bottom-aligned.
     */
    public final int BAR_BOTTOM_ALIGNED = 0;
    public final int BAR_CENTERED = 1;
    public final int BAR_TOP_ALIGNED = 2;

    public final int alignment;
    public final float maxVolume;
    /**
     * With the defaults, maxVolume 100 and sensitivity 4, addSample's full-scale limit is 100 × (1
     * − 0.4) = 60.
     */
    public final int sensitivity;
    public final float barWidth;
    public final float barGap;
    public final float minBarHeight;
    public final boolean drawMinBars;
    public final boolean mirrored;

    public final Paint paint;
    /**
     * Bar heights in pixels with the newest at index 0; addSample trims the list toward the bar
     * count.
     */
    public final List<Float> volumeSamples = new ArrayList<>();
    public final SampleBuffer buffer = new SampleBuffer();
    public final VolatilityHandler handler = new VolatilityHandler(this);

    public boolean stopped;

    public RecordVoiceVolatilityView(Context context) {
        this(context, null);
    }

    public RecordVoiceVolatilityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordVoiceVolatilityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecordVoiceVolatilityView);
        int color = a.getColor(R.styleable.RecordVoiceVolatilityView_barColor, ResUtils.color(context, R.color.volatility_bar));
        maxVolume = a.getFloat(R.styleable.RecordVoiceVolatilityView_maxVolume, 100);
        sensitivity = a.getInt(R.styleable.RecordVoiceVolatilityView_sensitivity, 4);
        barWidth = a.getDimension(R.styleable.RecordVoiceVolatilityView_barWidth, ResUtils.dp(context, 2f));
        barGap = a.getDimension(R.styleable.RecordVoiceVolatilityView_barGap, ResUtils.dp(context, 3f));
        minBarHeight = a.getDimension(R.styleable.RecordVoiceVolatilityView_minBarHeight, ResUtils.dp(context, 4f));
        alignment = a.getInt(R.styleable.RecordVoiceVolatilityView_alignment, BAR_BOTTOM_ALIGNED);
        drawMinBars = a.getBoolean(R.styleable.RecordVoiceVolatilityView_drawMinBars, true);
        mirrored = a.getBoolean(R.styleable.RecordVoiceVolatilityView_mirrored, false);
        a.recycle();


        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(barWidth);
        // Bars are drawn as lines, so the stroke width is the bar width; round caps add half of it
        // beyond each end.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        clearSamples();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBars(canvas);

        // Bars are drawn before the stop check, so the last frame still shows. When stopped, the
        // samples are cleared and no tick is scheduled, so a later redraw shows only minimum bars,
        // or none if drawMinBars is off.
        if (stopped) {
            clearSamples();
            return;
        }

        // Keeps at most one tick pending, so redraws caused by layout or other invalidations add
        // no extra samples.
        if (!handler.hasMessages(101)) {
            addSample();
            handler.sendEmptyMessageDelayed(101, 50L);
        }
    }

    /**
     * 绘制声柱
     */
    public final void drawBars(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        int barCount = getBarCount(width);
        // The two settings cancel each other: the canvas is flipped horizontally about its centre
        // when exactly one of them holds.
        if (mirrored ^ LocaleUtils.isRtl(getContext())) {
            canvas.scale(-1, 1, width / 2f, height / 2f);
        }
        for (int i = 0; i < barCount; i++) {
            float amplitude;
            if (i < volumeSamples.size()) {
                amplitude = volumeSamples.get(i);
            } else if (drawMinBars) {
                amplitude = minBarHeight;
            } else {
                // Without drawMinBars, drawing stops at the first slot that has no sample, leaving
                // the rest blank.
                return;
            }

            // Centres bar i in its slot of barWidth + barGap; a width of 2 and a gap of 3 put bars
            // at x = 1, 6 and 11.
            float x = i * (barWidth + barGap) + barWidth / 2;
            float startY;
            switch (alignment) {
                case BAR_CENTERED:
                    startY = (height - amplitude) / 2 + barWidth / 2;
                    break;
                case BAR_TOP_ALIGNED:
                    startY = barWidth / 2;
                    break;
                case BAR_BOTTOM_ALIGNED:
                default:
                    startY = height - amplitude + barWidth / 2;
                    break;
            }

            canvas.drawLine(x, startY, x, startY + amplitude, paint);
        }
    }

    /**
     * 根据控件宽度测算一共要显示多少条
     *
     * @param width 控件宽度
     */
    public final int getBarCount(float width) {
        // Example with bar 2 and gap 3: width 100 gives 20 full slots and 0 left over, so 20 bars.
        // Width 103 leaves 3, which is more than 2, so a 21st bar fits without its trailing gap.
        int barCount = (int) (width / (barWidth + barGap));
        float remainingSpace = width - barCount * (barWidth + barGap);
        if (remainingSpace > barWidth) {
            barCount += 1;
        }
        return barCount;
    }

    public void clearSamples() {
        volumeSamples.clear();
        buffer.clear();
    }

    public final void addSample() {
        // 取平均值
        float average = buffer.getAverage();
        // 音量上限由最大音量和灵敏度决定
        float limit = maxVolume * (1f - ((float) sensitivity / 10));
        // 当前采样高度 = 最小高度 + 按音量比例分配的剩余高度
        float sample = minBarHeight + (getHeight() - minBarHeight) * Math.max(0, average / Math.max(average, limit));

        int barCount = getBarCount(getWidth());
        // 达到条数上限时, 移除最后一个值
        if (this.volumeSamples.size() >= barCount) {
            this.volumeSamples.remove(this.volumeSamples.size() - 1);
        }
        this.volumeSamples.add(0, sample);
    }

    public void setStop(boolean stopped) {
        this.stopped = stopped;
    }

    public void setVolume(int volume) {
        buffer.add(volume);
    }

    public static class SampleBuffer {

        /**
         * getAverage divides by all three slots, zeros included, so right after clear() a single
         * volume of 90 averages to 30.
         */
        public final int size = 3;
        public final float[] values = new float[size];
        public int index = 0;

        public float getAverage() {
            float total = 0;
            for (float value: values) {
                total += value;
            }
            return total / size;
        }

        public void clear() {
            Arrays.fill(values, 0);
            index = 0;
        }

        /**
         * Called with each value passed to setVolume; each call overwrites the oldest slot.
         */
        public void add(float volume) {
            values[index] = volume;
            index++;
            // 写满后索引回到开头, 循环覆盖旧的取样
            if (index == size) {
                index = 0;
            }
        }
    }

    /**
     * Turns message 101 into an invalidate of the target view, which runs onDraw and so schedules
     * the next tick.
     */
    public static class VolatilityHandler extends TargetHandler {

        public VolatilityHandler(RecordVoiceVolatilityView view) {
            super(view);
        }

        @Override
        public void handleTargetMessage(Message msg, Object target) {
            handleTick(msg, (RecordVoiceVolatilityView) target);
        }

        public void handleTick(Message msg, RecordVoiceVolatilityView view) {
            if (msg.what == 101) {
                view.invalidate();
            }
        }
    }
}
