/*
 * TextView that cuts its text down to the lines that fit both its height and maxLines, ends it
 * with "…", and keeps the untruncated text. Setting text, line spacing or max lines marks the
 * layout dirty. With unlimited maxLines, padding or size changes do so too. The next onDraw counts
 * the lines that fit, swaps in trimmed text, and drops whole words until it fits. During trimming
 * the truncating flag stops onTextChanged from overwriting fullText and suppresses invalidate and
 * requestLayout, which then run once at the end. getText returns the full text unless
 * return_full_text is false.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.BoringLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cyvabex.R;
import com.yandex.zenkit.feed.views.TextViewWithFonts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zen.ViewUtils2;

public class ZenTextView extends TextViewWithFonts {
    /**
     * Matches the run of periods, commas, ellipses, semicolons, colons and whitespace at the very
     * end of the text; the run may be empty.
     */
    private static Pattern TRAILING_PUNCTUATION_PATTERN = Pattern.compile("[\\.,…;\\:\\s]*$", Pattern.DOTALL);
    private Pattern trailingPattern = TRAILING_PUNCTUATION_PATTERN;

    private boolean returnFullText = true;
    /**
     * Mirrors the last value passed to setMaxLines and stays 0 until that is called.
     */
    private int maxLines;
    private CharSequence fullText;
    private boolean layoutDirty;
    private boolean truncating;

    // replaces trailing punctuation with "…"; a text that is only "…" becomes ""
    private void setTruncatedText(CharSequence text) {
        CharSequence fixedText;

        if (text instanceof Spannable) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            fixedText = builder;

            Matcher matcher = trailingPattern.matcher(text);

            if (matcher.find()) {
                int start = matcher.start();
                int end = text.length();
                builder.replace(start, end, "…");
            }
        } else {
            fixedText = trailingPattern
                    .matcher(text)
                    .replaceFirst("")
                    + "…";
        }

        if (fixedText.equals("…")) {
            fixedText = "";
        }

        setText(fixedText);
    }

    private boolean isMaxLinesUnlimited() {
        return this.maxLines == Integer.MAX_VALUE;
    }

    public ZenTextView(Context context) {
        this(context, null);
    }

    public ZenTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Built-in ellipsizing is turned off through super, because this class's own setEllipsize
        // ignores all calls.
        super.setEllipsize(null);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZenTextView, defStyleAttr, 0);
        this.returnFullText = a.getBoolean(R.styleable.ZenTextView_return_full_text, true);
        a.recycle();
    }

    @Override
    public int getMaxLines() {
        return this.maxLines;
    }

    @Override
    public CharSequence getText() {
        return this.returnFullText
                ? this.fullText
                : super.getText();
    }

    @Override
    public void invalidate() {
        if (!this.truncating) {
            super.invalidate();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Setting the full text again marks the layout dirty, so truncation is redone for the new
        // configuration.
        setText(this.fullText);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.layoutDirty && getLayout() != null) {
            int calculableHeight = getHeight() - getPaddingTop() - getPaddingBottom();

            if (!(getLayout() instanceof BoringLayout)) {
                int extraLines = Math.min(getLayout().getLineCount(), maxLines);
                int canDrawLines;

                // Counts the lines whose bottom fits. With inner height 100, line bottoms 30, 60,
                // 90, 120 and maxLines 10, the loop stops at 3. If every line fits, as with 2
                // lines, the count becomes min(lineCount, maxLines).
                for (canDrawLines = 0; ; ++canDrawLines) {
                    if (canDrawLines >= getLayout().getLineCount() || canDrawLines >= maxLines) {
                        canDrawLines = extraLines;
                        break;
                    }
                    if (getLayout().getLineBottom(canDrawLines) > calculableHeight) {
                        break;
                    }
                }

                if (getLayout().getLineCount() > canDrawLines) {
                    int i;

                    this.truncating = true;

                    // Cuts the full text right after the last line that fits. The loop below then
                    // drops text from the last space onward until the line count falls to
                    // canDrawLines or no space is left.
                    CharSequence trimText = this.fullText.subSequence(0, getLayout().getLineEnd(canDrawLines - 1));
                    setTruncatedText(trimText);

                    // getLayout is read again on each pass because setting text may replace the
                    // layout.
                    while (getLayout() != null && getLayout().getLineCount() > canDrawLines) {
                        String trimString = trimText.toString();
                        i = trimString.lastIndexOf(' ');

                        if (i == -1) {
                            break;
                        }

                        trimText = trimText.subSequence(0, i);
                        setTruncatedText(trimText);
                    }

                    this.truncating = false;
                    // Layout and redraw were suppressed while trimming, so they are requested once
                    // now that truncating is false.
                    requestLayout();
                    invalidate();
                }

                this.layoutDirty = false;
            } else {
                // Height of the single line, adjusted by the layout's paddings; if it exceeds the
                // inner height, the text is cleared instead of being shortened.
                int i = getLayout().getLineBottom(0) - getLayout().getBottomPadding() + getLayout().getTopPadding();
                if (i > calculableHeight) {
                    this.truncating = true;
                    setText("");
                    this.truncating = false;
                    requestLayout();
                    invalidate();
                }

                this.layoutDirty = false;
            }
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only marks the layout dirty when maxLines is Integer.MAX_VALUE; with a finite maxLines a
        // size change alone does not trigger truncation again.
        if (isMaxLinesUnlimited()) {
            this.layoutDirty = true;
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);

        // Text set during truncation must not replace fullText, or the next pass would trim text
        // that is already shortened.
        if (!this.truncating) {
            this.fullText = text;
            this.layoutDirty = true;
        }
    }

    public void requestLayout() {
        if (!this.truncating) {
            super.requestLayout();
        }
    }

    public void setEllipsize(TextUtils.TruncateAt where) {
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        this.layoutDirty = true;
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        this.maxLines = maxlines;
        this.layoutDirty = true;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        if (isMaxLinesUnlimited()) {
            this.layoutDirty = true;
        }
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);

        // Reapplies the library font after the appearance change, in the same way as
        // ZenTextButton.
        ViewUtils2.applyFont(this, null, resid);
    }
}
