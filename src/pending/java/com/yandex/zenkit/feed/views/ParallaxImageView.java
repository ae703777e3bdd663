/*
 * An ImageView that shifts its content vertically by an amount proportional to its own vertical
 * position on screen. Scroll and global-layout listeners, added on attach and removed on detach,
 * call updateParallax, which applies the shift through setScrollY. With scale type MATRIX,
 * onMeasure sizes the image so it covers the view height plus the parallax distance and places it
 * using the configured gravity.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.cyvabex.R;

import zen.DisplayUtils;
import zen.GlobalLayoutListener;
import zen.ScrollChangeListener;

/**
 * Supports parallax <br/> custom gravity
 */
public class ParallaxImageView extends ImageView {
    // image gravity values
    private static final int GRAVITY_CENTER = 0;
    /**
     * These values are matched against the image_gravity attribute; any other value falls back to
     * center.
     */
    private static final int GRAVITY_TOP = 1;
    private static final int GRAVITY_BOTTOM = 2;

    // parallax values
    private int parallaxDistance;

    /**
     * Read once at construction from the display size; updateParallax divides by it.
     */
    private int screenHeight;
    private int imageGravity;
    /**
     * Without XML attributes this stays false; with attributes it defaults to true.
     */
    private boolean parallaxEnabled;

    // onScroll listener holder
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * The listener instances are kept so the same objects can be removed on detach.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public ParallaxImageView(Context context) {
        super(context);
        readAttributes(null, 0);
    }

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public ParallaxImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        // Attributes are skipped in edit mode and when none are given, leaving distance 0 and
        // parallax off.
        if (attrs != null && !isInEditMode()) {
            final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ParallaxImageViewAttrs, defStyle, 0);

            // attrs
            parallaxEnabled = array.getBoolean(R.styleable.ParallaxImageViewAttrs_enable_parallax_y, true);
            parallaxDistance = array.getDimensionPixelSize(R.styleable.ParallaxImageViewAttrs_parallax_distance_y, 0);
            imageGravity = array.getInt(R.styleable.ParallaxImageViewAttrs_image_gravity, 0);

            // don't forget to recycle
            array.recycle();
        }

        // screen size
        final Display display = DisplayUtils.getDisplay(getContext());
        final Point size = new Point();
        display.getSize(size);
        screenHeight = size.y;
    }

    public final void updateParallax() {
        if (parallaxDistance != 0 && parallaxEnabled) {
            // where we are on screen?
            final int[] location = new int[2];
            this.getLocationOnScreen(location);

            // parallax we need
            final float parallaxRatio = (float) location[1] / screenHeight;
            int target = (int) (parallaxRatio * parallaxDistance);
            // do offset
            setScrollY(target);
        }
    }

    public final void refreshParallax() {
        updateParallax();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // set listener and update
        if (!isInEditMode()) {
            // scroll listener
            scrollListener = new ScrollChangeListener(this);

            // global layout listener
            layoutListener = new GlobalLayoutListener(this);

            // New listeners are created on each attach and replace the fields, so detach removes
            // the most recent pair.
            final ViewTreeObserver treeObserver = getViewTreeObserver();
            treeObserver.addOnScrollChangedListener(scrollListener);
            treeObserver.addOnGlobalLayoutListener(layoutListener);
            // The first update runs right away, so the offset is correct before any scroll
            // happens.
            updateParallax();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // remove the listeners upon detaching
        if (!isInEditMode()) {
            final ViewTreeObserver treeObserver = getViewTreeObserver();
            treeObserver.removeOnScrollChangedListener(scrollListener);
            // removeOnGlobalLayoutListener exists only from API 16; older versions use the older
            // removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                treeObserver.removeOnGlobalLayoutListener(layoutListener);
            } else {
                treeObserver.removeGlobalOnLayoutListener(layoutListener);
            }
        }
    }

    /**
     * When set, the scale comes from width plus distance over drawable height, and gravity is
     * ignored.
     */
    private boolean square = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // if parallax is enabled we need to scale
        // image from the start
        if (parallaxEnabled) {
            // calculate
            final Drawable drawable = getDrawable();
            // Without a drawable there is nothing to scale, but the scroll offset is still
            // updated.
            if (drawable == null) {
                updateParallax();
                return;
            }

            // measure
            final float drawableHeight = drawable.getIntrinsicHeight();
            final float drawableWidth = drawable.getIntrinsicWidth();
            final int measuredHeight = getMeasuredHeight();
            final int measuredWidth = getMeasuredWidth();

            // set the drawable position according to scale
            switch (getScaleType()) {
                case MATRIX: {
                    float scale;
                    float dx;
                    float dy = 0;

                    if (square) {
                        scale = (float) (parallaxDistance + measuredWidth) / drawableHeight;
                        dx = (measuredWidth - drawableWidth * scale) * 0.5f;
                    } else {
                        // set the image scale
                        scale = (float) (parallaxDistance + measuredHeight) / drawableHeight;
                        if (drawableWidth * scale < measuredWidth) {
                            scale = (float) measuredWidth / drawableWidth;
                        }

                        // x axes always scaled in the middle
                        dx = (measuredWidth - drawableWidth * scale) * 0.5f;

                        // y axis use custom gravity
                        switch (imageGravity) {
                            case GRAVITY_BOTTOM: {
                                // Bottom: 300 - 480 + 100 = -80, aligning the lower edge with the
                                // view bottom when the offset is largest.
                                dy = measuredHeight - drawableHeight * scale + parallaxDistance;
                                break;
                            }
                            case GRAVITY_TOP: {
                                // Top keeps dy at 0.
                                break;
                            }
                            default:
                            case GRAVITY_CENTER: {
                                // Center: (300 - 480 + 100) * 0.5 = -40.
                                dy = (measuredHeight - drawableHeight * scale + parallaxDistance) * 0.5f;
                                break;
                            }
                        }
                    }

                    // apply matrix
                    final Matrix matrix = getImageMatrix();
                    // setScale resets the matrix before the translation is added, so earlier
                    // passes do not stack up.
                    matrix.setScale(scale, scale);
                    matrix.postTranslate(Math.round(dx), Math.round(dy));
                    setImageMatrix(matrix);
                    break;
                }
            }

            updateParallax();
        }
    }

    /**
     * Nothing is re-measured or updated here; the new value takes effect on the next measure or
     * listener call.
     */
    public void setEnableParallaxY(boolean parallaxEnabled) {
        this.parallaxEnabled = parallaxEnabled;
    }

    public void setSquare(boolean square) {
        this.square = square;
        // forceLayout marks the view for re-measure on the next layout pass, so the square scaling
        // is recomputed.
        forceLayout();
        invalidate();
    }
}
