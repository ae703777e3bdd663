/*
 * Lets a text view hand its measuring to an adaptation strategy picked from a styled attribute:
 * value 0 builds a LineClampStrategy, value 1 a FontScaleStrategy, and any other value or no
 * attribute leaves plain measuring. In onMeasure the strategy is called before the first pass and
 * may ask for a second pass. The measuring flag blocks layout requests during those passes. Text
 * changes are passed to the strategy only when the new text differs from the old.
 */
package com.yandex.zenkit.feed.adaptivetextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cyvabex.R;
import com.yandex.zenkit.feed.ZenTextView;

import zen.AdCardData;
import zen.FontScaleStrategy;
import zen.LineClampStrategy;

public class AdaptiveTextView extends ZenTextView {
    private AdCardData adaptationStrategy;
    /**
     * True only between the strategy's beforeMeasure call and the end of the last measure pass;
     * requestLayout reads it.
     */
    private boolean measuring;

    public AdaptiveTextView(Context context) {
        this(context, null);
    }

    public AdaptiveTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.AdaptiveTextView,
                defStyle, 0);
        if (typedArray.hasValue(R.styleable.AdaptiveTextView_text_adaptation_strategy)) {
            // The default of -1 reaches the empty branch, leaving the strategy null so onMeasure
            // takes the plain path.
            switch (typedArray.getInteger(R.styleable.AdaptiveTextView_text_adaptation_strategy, -1)) {
                case 0:
                    adaptationStrategy = new LineClampStrategy(this, attrs, defStyle);
                    break;
                case 1:
                    adaptationStrategy = new FontScaleStrategy(this, attrs, defStyle);
                    break;
                default:
                    break;
            }
        }
        // The attribute value has already been read, so the array can go back to the framework.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adaptationStrategy == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            measuring = true;
            adaptationStrategy.beforeMeasure(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The strategy may have changed the text appearance and ask for one more pass
            if (adaptationStrategy.afterMeasure()) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            measuring = false;
        }
    }

    @Override
    public void requestLayout() {
        // Changes made by the strategy while measuring must not trigger another layout
        if (!measuring) {
            super.requestLayout();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Captured before super.setText replaces it. TextUtils.equals compares contents, so
        // setting equal text does not notify. The null check also matters because the superclass
        // constructor can run before adaptationStrategy is assigned.
        final CharSequence previousText = getText();
        super.setText(text, type);
        if (adaptationStrategy != null && !TextUtils.equals(previousText, text)) {
            adaptationStrategy.onTextChanged();
        }
    }
}
