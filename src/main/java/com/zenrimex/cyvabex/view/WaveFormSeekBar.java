/*
 * Draws a seek bar as a row of rounded vertical bars, one per waveData value, coloured with the
 * theme primary colour up to the current progress and the inverse colour after it. onLayout sizes
 * the bars, setWaveData swaps the data and redraws, and onDraw places each bar, mirrored for
 * right-to-left layouts.
 */
package com.zenrimex.cyvabex.view;

import com.cyvabex.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.Arrays;

import unnamed.CameraUtils;
import com.zenrimex.cyvabex.utils.ContextUtils;
import unnamed.ThemeUtils;

public final class WaveFormSeekBar extends AppCompatSeekBar {
    public final int inactiveColor;
    public final int progressColor;
    public final Paint paint = new Paint();
    public float[] waveData = new float[0];
    public float minBarHeight;
    public float barWidth;
    public float barSpacing;
    public final float density;
    /**
     * 1 centres bars vertically, 2 pins them to the top, and any other value pins them to the
     * bottom; it stays 1 when the attribute is absent.
     */
    public int alignMode;

    public WaveFormSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressColor = ThemeUtils.resolveThemeInt(context, R.attr.primary_color);
        inactiveColor = context.getColor(R.color.inverse);
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                Resources.getSystem().getDisplayMetrics());
        alignMode = 1;
        setWillNotDraw(false);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        // Obtain attributes.
        var typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveFormSeekBar, 0, 0);
        alignMode = typedArray.getInt(R.styleable.WaveFormSeekBar_alignMode, 1);
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int drawWidth = getWidth() - paddingLeft - getPaddingRight();
        int drawHeight = getHeight() - paddingTop - getPaddingBottom();
        final int count = waveData.length;
        // Subtracting 2 dp leaves a 1 dp margin at top and bottom, which each barY case adds back
        // through density.
        float maxDataHeight = drawHeight - density * 2;
        final boolean isRtl = ContextUtils.isRtl(getContext());
        // The canvas is saved before translating and mirroring, and restored in the finally block,
        // so those transforms never carry over to later drawing.
        final int saveCount = canvas.save();
        canvas.translate(paddingLeft, paddingTop);
        if (isRtl) {
            // Mirror horizontally around the center of the drawing area
            canvas.scale(-1, 1, drawWidth / 2f, drawHeight / 2f);
        }
        try {
            for (int i = 0; i < count; i++) {
                float x = i * (barWidth + barSpacing) + barWidth / 2f;
                float dataHeight = CameraUtils.mapValue(drawHeight, minBarHeight, waveData[i], minBarHeight) - density * 2;
                dataHeight = Math.min(dataHeight, maxDataHeight);
                // A bar's centre, as a fraction of drawWidth, is compared with progress/max; with
                // drawWidth 200 and progress 50 of 100, bars centred at x up to 100 take the
                // progress colour.
                paint.setColor((x / drawWidth <= getProgress() / (float) getMax()) ? progressColor : inactiveColor);
                paint.setStrokeWidth(barWidth);
                float barY;
                switch (alignMode) {
                    // With drawHeight 100 and density 2, maxDataHeight is 96; a 40 px bar runs
                    // from 30 to 70 here, and from 58 to 98 in the default case.
                    case 1 -> barY = (maxDataHeight - dataHeight) / 2f + density;
                    case 2 -> barY = density;
                    default -> barY = drawHeight - dataHeight - density;
                }
                canvas.drawLine(x, barY, x, barY + dataHeight, paint);
            }
        } finally {
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // A 254 px wide view gives bars and gaps of 2 px each, so bar i is centred at 4i + 1;
            // minBarHeight is one eighth of the view height.
            float barWidth = (right - left) / 127f;
            this.barWidth = barWidth;
            barSpacing = barWidth;
            minBarHeight = (bottom - top) * 3 / 24f;
            paint.setStrokeWidth(barWidth);
        }
    }

    public void setWaveData(float[] value) {
        final float[] oldValue = waveData;
        // Arrays.equals skips storing an equal array; a changed array is stored and an
        // invalidate is requested so the new data shows at once.
        if (!Arrays.equals(value, oldValue)) {
            waveData = value;
            invalidate();
        }
    }
}
