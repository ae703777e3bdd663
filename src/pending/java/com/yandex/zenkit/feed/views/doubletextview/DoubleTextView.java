/*
 * A view that draws a title and an optional body as two prebuilt text Layouts stacked with a fixed
 * spacing. The constructor turns styled attributes into two TextPaints held in a TextParams.
 * setTexts and onLayout call loadLayouts, which, once the view has a nonzero measured size,
 * cancels this view's pending task in the shared LayoutCache and either applies a cached result or
 * starts a new LayoutTask on a single-thread executor. titleLayout and bodyLayout are public
 * fields; onDraw paints nothing until titleLayout is non-null, then applies per-text color and
 * alpha and, for gravity 1, shifts the block down by gravityCoefficient of the spare height.
 */
package com.yandex.zenkit.feed.views.doubletextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cyvabex.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zen.AdCardData;
import zen.DisplayUtils;
import zen.LayoutCache;
import zen.LayoutResult;
import zen.LayoutTask;
import zen.LayoutThreadFactory;
import zen.StatesAdapter;
import zen.TextParams;

public class DoubleTextView extends View implements AdCardData {
    private int bodyAlpha;
    private int bodyColor;
    private int gravity;
    /**
     * Fraction of the free vertical space used as the top offset when gravity is 1: 0 keeps the
     * text at the top and 1 pushes it to the bottom. It starts at 1.0.
     */
    private float gravityCoefficient;
    private final StatesAdapter statesAdapter;
    public TextParams textParams;
    private int titleAlpha;
    private int titleColor;
    /**
     * When true, onLayout skips rebuilding layouts; setTexts still rebuilds them.
     */
    private boolean blockUpdates = false;
    private String titleText = "";
    private String bodyText = "";
    /**
     * Treated as part of the text state in setTexts, so a change alone triggers a relayout.
     */
    private int titleMarginRight = 0;
    public Layout titleLayout = null;
    public Layout bodyLayout = null;

    public DoubleTextView(Context context) {
        this(context, null);
    }

    public DoubleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gravityCoefficient = 1.0f;
        this.titleAlpha = 255;
        this.bodyAlpha = 255;
        this.titleColor = -16777216;
        this.bodyColor = -16777216;
        this.statesAdapter = new StatesAdapter(this, attrs);
        int titleTextSize = DisplayUtils.getTextSize(context, android.R.style.TextAppearance_DeviceDefault_Large);
        int bodyTextSize = DisplayUtils.getTextSize(context, android.R.style.TextAppearance_DeviceDefault_Medium);
        String titleFontFamily = "sans-serif";
        String titleFontPath = null;
        int titleTextColor = -16777216;
        int titleTextStyle = 0;
        String bodyFontFamily = "sans-serif";
        String bodyFontPath = null;
        int bodyTextColor = -16777216;
        int bodyTextStyle = 0;
        int titleLineHeight = -1;
        int bodyLineHeight = -1;
        int titleMaxLines = 0;
        int spacing = 0;
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.DoubleTextView);
        if (attrsArray != null) {
            int itemCount = attrsArray.getIndexCount();
            // Iterates only over the attributes actually set, so unset ones keep the defaults
            // above.
            for (int i = 0; i < itemCount; i++) {
                int attr = attrsArray.getIndex(i);
                if (attr == R.styleable.DoubleTextView_zenTitleTextSize) {
                    titleTextSize = attrsArray.getDimensionPixelSize(attr, -1);
                } else if (attr == R.styleable.DoubleTextView_zenTitleTextColor) {
                    titleTextColor = attrsArray.getColor(attr, -16777216);
                } else if (attr == R.styleable.DoubleTextView_zenTitleLineHeight) {
                    titleLineHeight = attrsArray.getDimensionPixelSize(attr, -1);
                } else if (attr == R.styleable.DoubleTextView_zenTitleFontFamily) {
                    titleFontFamily = attrsArray.getString(attr);
                } else if (attr == R.styleable.DoubleTextView_zenTitleFontPath) {
                    titleFontPath = attrsArray.getString(attr);
                } else if (attr == R.styleable.DoubleTextView_zenTitleMaxLines) {
                    titleMaxLines = attrsArray.getInteger(attr, 0);
                } else if (attr == R.styleable.DoubleTextView_zenTitleTextStyle) {
                    titleTextStyle = attrsArray.getInteger(attr, -1);
                } else if (attr == R.styleable.DoubleTextView_zenTitleTextAlpha) {
                    // The float attribute, from 0 to 1, becomes a 0 to 255 paint alpha. Example:
                    // 0.5 gives 127.5, which the int cast truncates to 127.
                    this.titleAlpha = (int) (attrsArray.getFloat(attr, 1.0f) * 255.0f);
                } else if (attr == R.styleable.DoubleTextView_zenSpacing) {
                    spacing = attrsArray.getDimensionPixelSize(attr, -1);
                } else if (attr == R.styleable.DoubleTextView_zenBodyTextSize) {
                    bodyTextSize = attrsArray.getDimensionPixelSize(attr, -1);
                } else if (attr == R.styleable.DoubleTextView_zenBodyTextColor) {
                    bodyTextColor = attrsArray.getColor(attr, -16777216);
                } else if (attr == R.styleable.DoubleTextView_zenBodyLineHeight) {
                    bodyLineHeight = attrsArray.getDimensionPixelSize(attr, -1);
                } else if (attr == R.styleable.DoubleTextView_zenBodyFontFamily) {
                    bodyFontFamily = attrsArray.getString(attr);
                } else if (attr == R.styleable.DoubleTextView_zenBodyFontPath) {
                    bodyFontPath = attrsArray.getString(attr);
                } else if (attr == R.styleable.DoubleTextView_zenBodyTextStyle) {
                    bodyTextStyle = attrsArray.getInteger(attr, -1);
                } else if (attr == R.styleable.DoubleTextView_zenBodyTextAlpha) {
                    this.bodyAlpha = (int) (attrsArray.getFloat(attr, 1.0f) * 255.0f);
                } else if (attr == R.styleable.DoubleTextView_zenGravity) {
                    this.gravity = attrsArray.getInteger(attr, 0);
                } else if (attr == R.styleable.DoubleTextView_zenTitleMarginRight) {
                    this.titleMarginRight = attrsArray.getDimensionPixelSize(attr, 0);
                }
            }
            attrsArray.recycle();
        }
        TextPaint titlePaint = DisplayUtils.createTextPaint(context, titleTextColor, titleTextSize, titleFontFamily, titleFontPath, titleTextStyle);
        TextPaint bodyPaint = DisplayUtils.createTextPaint(context, bodyTextColor, bodyTextSize, bodyFontFamily, bodyFontPath, bodyTextStyle);
        // Both paints and the spacing, max-lines and line-height values are bundled here for the
        // layout task to read.
        this.textParams = new TextParams(titlePaint, titleMaxLines, titleLineHeight, bodyPaint, spacing, bodyLineHeight);
    }

    public StatesAdapter getStatesAdapter() {
        return this.statesAdapter;
    }

    @Override
    public void setTitleColor(int color) {
        this.titleColor = color;
        invalidate();
    }

    @Override
    public void setBodyColor(int color) {
        this.bodyColor = color;
        invalidate();
    }

    public void setBlockUpdates(boolean blockUpdates) {
        this.blockUpdates = blockUpdates;
    }

    public TextParams getTextParams() {
        return this.textParams;
    }

    public String getTitleText() {
        return this.titleText;
    }

    public String getBodyText() {
        return this.bodyText;
    }

    public int getTitleMarginRight() {
        return this.titleMarginRight;
    }

    @Override
    public final void setTexts(String titleText, String bodyText) {
        setTexts(titleText, bodyText, 0);
    }

    /**
     * Does nothing when title, body and margin are all unchanged. Null is compared before it is
     * turned into "", so moving from "" to null still counts as a change and clears the layouts.
     * Clearing both layouts makes onDraw draw nothing until new ones are set.
     */
    @Override
    public final void setTexts(String titleText, String bodyText, int titleMarginRight) {
        if (!TextUtils.equals(titleText, this.titleText) || !TextUtils.equals(bodyText, this.bodyText) || this.titleMarginRight != titleMarginRight) {
            titleText = titleText == null ? "" : titleText;
            bodyText = bodyText == null ? "" : bodyText;
            this.titleText = titleText;
            this.bodyText = bodyText;
            this.titleMarginRight = titleMarginRight;
            this.titleLayout = null;
            this.bodyLayout = null;
            loadLayouts();
            invalidate();
        }
    }

    /**
     * Returns without work before measurement, when the width or height is 0. It also returns when
     * both texts are empty, which leaves the layouts as setTexts left them.
     */
    private void loadLayouts() {
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        if (height != 0 && width != 0) {
            boolean hasTitle = !TextUtils.isEmpty(getTitleText());
            boolean hasBody = !TextUtils.isEmpty(getBodyText());
            if (hasTitle || hasBody) {
                this.titleLayout = null;
                this.bodyLayout = null;
                // The shared cache is created lazily on first use.
                if (LayoutCache.instance == null) {
                    LayoutCache.instance = new LayoutCache();
                }
                LayoutCache layoutCache = LayoutCache.instance;
                // Any task still pending for this view is cancelled so it cannot finish for text
                // that has since been replaced.
                LayoutTask task = (LayoutTask) layoutCache.tasks.remove(this);
                if (task != null) {
                    task.cancel(true);
                }
                // A cache hit is applied immediately and no background task is started.
                LayoutResult result = layoutCache.getCached(this);
                if (result != null) {
                    LayoutCache.applyResult(this, result);
                    return;
                }
                LayoutTask task2 = new LayoutTask(this, layoutCache);
                layoutCache.tasks.put(this, task2);
                ExecutorService executor;
                if (layoutCache.executor != null) {
                    executor = layoutCache.executor;
                } else {
                    // A single-thread executor makes layout tasks run one at a time in the order
                    // they were submitted.
                    layoutCache.executor = Executors.newSingleThreadExecutor(new LayoutThreadFactory());
                    executor = layoutCache.executor;
                }
                task2.executeOnExecutor(executor, new Void[0]);
            }
        }
    }

    @Override
    public void setGravityCoefficient(float gravityCoefficient) {
        this.gravityCoefficient = gravityCoefficient;
        invalidate();
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.titleLayout != null) {
            canvas.save(1);
            if (this.gravity == 1) {
                // Example: a view 200 px tall, a title 60 px, a body 80 px and spacing 10 leave 50
                // px free. With a coefficient of 0.5, the text moves 25 px down.
                int height = this.bodyLayout != null ? this.bodyLayout.getHeight() + this.textParams.spacing : 0;
                float coef = this.gravityCoefficient;
                canvas.translate(0.0f, (int) ((getHeight() - (height + this.titleLayout.getHeight())) * coef));
            }
            this.titleLayout.getPaint().setAlpha(this.titleAlpha);
            this.titleLayout.getPaint().setColor(this.titleColor);
            this.titleLayout.draw(canvas);
            if (this.bodyLayout != null) {
                // The body starts below the title's height plus the configured spacing.
                canvas.translate(0.0f, this.textParams.spacing + this.titleLayout.getHeight());
                this.bodyLayout.getPaint().setAlpha(this.bodyAlpha);
                this.bodyLayout.getPaint().setColor(this.bodyColor);
                this.bodyLayout.draw(canvas);
            }
            canvas.restore();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Relayout happens only when size or position actually changed and updates are not
        // blocked.
        if (changed && !this.blockUpdates) {
            loadLayouts();
        }
    }
}
