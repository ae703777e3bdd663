/*
 * Overlays a palette image with a draggable circle and a tinted indicator, and turns touch
 * positions into the colour of the palette pixel beneath them. applyStyle must run before touches
 * arrive. It decodes the palette bitmap for a style and, on its first call, builds the child views
 * from the parent's width. On later calls it only resizes them when that width changes.
 * onTouchEvent clamps each touch and samples the bitmap through colorAt. For every action except
 * lift it moves the marker with moveSelector; on lift it reports the colour to the listener.
 */
package com.zenrimex.cyvabex.view.doodle;

import com.zenrimex.cyvabex.utils.DensityUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import android.graphics.BitmapFactory;
import unnamed.DrawableUtils2;
import com.cyvabex.R;

/**
 * 自定义颜色
 */
public class ColorSelectCustomLayout extends FrameLayout {

    /**
     * Displays the palette bitmap inside a rounded CardView. Its size is used to map touch
     * coordinates onto bitmap pixels.
     */
    public ImageView previewView;
    public ColorCircleSelectorView selectorView;
    public ImageView indicatorView;
    public BitmapDrawable indicatorDrawable;
    /**
     * 色盘左右边距
     */
    public int sideMargin = -1;

    /**
     * Source of every sampled colour. It is replaced only when applyStyle receives a different
     * style.
     */
    public Bitmap bitmap;
    public int currentColor = Color.WHITE;
    /**
     * -1 matches no style, so the first applyStyle call always decodes a bitmap.
     */
    public int style = -1;
    /**
     * -1 means the child views have not been created yet. Any other value is the parent width they
     * were last sized for.
     */
    public int lastWidth = -1;
    /** Told the colour picked when the finger lifts (the text dialog's custom colour). */
    public interface OnColorChangeListener {
        void onColorFinish(int color);
    }

    public OnColorChangeListener colorChangeListener;
    public int indicatorWidth;
    public int indicatorHeight;
    /**
     * Vertical space between the bottom of the indicator and the top of the selector circle.
     */
    public final int indicatorGap = DensityUtils.dpToPx(8);
    public float selectorRadius;
    public final int baseMargin = DensityUtils.dpToPx(32);

    public ColorSelectCustomLayout(Context context) {
        this(context, null);
    }

    public ColorSelectCustomLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSelectCustomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Maps a point in this layout to a bitmap pixel. It removes the side margin, scales by bitmap
     * size over preview size, and clamps into range. Example: sideMargin 36, preview 1008 wide,
     * bitmap 504 wide, x 540 gives (540-36)*504/1008 = 252. y gets no offset because the card has
     * no top margin. A zero preview size skips scaling. previewView and bitmap must already exist.
     */
    public final int colorAt(float x, float y) {
        x -= sideMargin;
        if (previewView.getWidth() != 0) {
            x *= bitmap.getWidth();
            x /= previewView.getWidth();
        }
        if (previewView.getHeight() != 0) {
            y *= bitmap.getHeight();
            y /= previewView.getHeight();
        }

        if (x >= bitmap.getWidth()) {
            x = bitmap.getWidth() - 1;
        } else if (x < 0) {
            x = 0;
        }

        if (y >= bitmap.getHeight()) {
            y = bitmap.getHeight() - 1;
        } else if (y < 0) {
            y = 0;
        }

        return bitmap.getPixel((int) x, (int) y);
    }

    public final void applyStyle(int style, Point center) {
        Context themeContext = getContext();
        if (this.style == style) {
            bitmap = bitmap;
        } else {
            this.style = style;
            int resId;
            // Style 1 selects the second palette page and style 2 the third. Any other value falls
            // back to the first.
            switch (style) {
                case 1: {
                    resId = R.drawable.img_doodle_palette_page2;
                    break;
                }
                case 2: {
                    resId = R.drawable.img_doodle_palette_page3;
                    break;
                }
                default:
                    resId = R.drawable.img_doodle_palette_page1;
            }
            bitmap = BitmapFactory.decodeResource(getResources(), resId);
        }

        // The first call builds the children. It needs the parent already laid out, because its
        // width sets every size below.
        if (lastWidth == -1) {
            int width = ((View) getParent()).getWidth();
            lastWidth = width;
            // Example: parent width 1080 and baseMargin 96 give (1080 - 864) / 6 = 36 px on each
            // side.
            sideMargin = (int) ((width - 9.0F * baseMargin) / 6.0F);
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            Bitmap indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_indicator_bitmap);
            indicatorWidth = indicatorBitmap.getWidth();
            indicatorHeight = indicatorBitmap.getHeight();
            indicatorDrawable = new BitmapDrawable(themeContext.getResources(), indicatorBitmap);

            FrameLayout.LayoutParams params;

            // 色盘
            CardView cardView;
            int radius;
            {
                previewView = new ImageView(themeContext);
                previewView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                radius = DensityUtils.dpToPx(8);
                // Scales the 8dp corner radius by displayed width over bitmap width, so the
                // rounding tracks how much the image is stretched.
                radius = (lastWidth - 2 * sideMargin) * radius / bitmap.getWidth();
                cardView = new CardView(themeContext);
                cardView.setRadius(radius);
                cardView.setCardElevation(0f);
                params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                cardView.addView(previewView, params);

                params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                params.rightMargin = params.leftMargin = sideMargin;
                // The children are added as card, then selector, then indicator. That order puts
                // the indicator on top and the selector above the palette.
                addView(cardView, params);
            }

            // 圆形颜色选择指示器
            {
                params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                selectorView = new ColorCircleSelectorView(themeContext);
                selectorRadius = selectorView.getSelectorRadius();
                addView(selectorView, params);
            }

            // 指示器
            {
                params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                indicatorView = new ImageView(themeContext);
                indicatorView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                indicatorView.setBackgroundResource(R.drawable.bg_doodle_color_indicator);
                indicatorView.setForeground(indicatorDrawable);
                addView(indicatorView, params);
            }
        } else {
            // The views are kept and reused. Only the margin and the corner radius are recomputed,
            // using the same formulas as the first call.
            if (lastWidth != ((View) getParent()).getWidth()) {
                int width = ((View) getParent()).getWidth();
                lastWidth = width;
                sideMargin = (int) ((width - 9.0F * baseMargin) / 6.0F);

                int radius = DensityUtils.dpToPx(8);
                radius = (lastWidth - 2 * sideMargin) * radius / bitmap.getWidth();
                CardView cardView = (CardView) previewView.getParent();
                cardView.setRadius(radius);
                FrameLayout.LayoutParams params = (LayoutParams) cardView.getLayoutParams();
                params.rightMargin = params.leftMargin = sideMargin;
                cardView.setLayoutParams(params);
            }
        }
        previewView.setImageBitmap(bitmap);
        // Samples the colour at the given centre before moving, so the marker and indicator are
        // drawn in that colour.
        currentColor = colorAt(center.x, center.y);
        moveSelector(center.x, center.y);
    }

    /**
     * Moves the circle to (x, y) and recolours its fill. It also places the indicator so it is
     * centred on x and sits above the circle. Example: y 300, indicatorHeight 60, selectorRadius
     * 18, gap 24 gives a top margin of 198.
     */
    public final void moveSelector(float x, float y) {
        {
            ColorCircleSelectorView selectorView = this.selectorView;
            PointF p = selectorView.point;
            p.x = x;
            p.y = y;
            selectorView.invalidate();
            selectorView.setCurrentPointColor(currentColor);
        }
        {
            LayoutParams params = (FrameLayout.LayoutParams) indicatorView.getLayoutParams();
            params.leftMargin = (int) (x - indicatorWidth / 2);
            params.rightMargin = (int) (getWidth() - x - indicatorWidth / 2);
            params.topMargin = (int) (y - indicatorHeight - selectorRadius - indicatorGap);
            indicatorView.setLayoutParams(params);

            BitmapDrawable drawable = indicatorDrawable;
            // Tints the shared indicator drawable with the current colour, then sets it again as
            // the foreground.
            DrawableUtils2.tintDrawable(currentColor, drawable);
            indicatorView.setForeground(drawable);
        }
    }

    public int getCurrentColor() {
        return currentColor;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL: {
                float x = event.getX();
                float y = event.getY();
                // Keeps the whole circle inside the palette horizontally and inside this layout
                // vertically, so the sampled pixel stays under the marker.
                float leftX = sideMargin + selectorRadius;
                float rightX = getWidth() - selectorRadius - sideMargin;
                float topY = selectorRadius;
                float bottomY = getHeight() - selectorRadius;
                if (x < leftX) {
                    x = leftX;
                } else if (x > rightX) {
                    x = rightX;
                }
                if (y < topY) {
                    y = topY;
                } else if (y > bottomY) {
                    y = bottomY;
                }
                currentColor = colorAt(x, y);
                // On lift the colour is recomputed and reported, but the marker is not moved.
                // Every other handled action moves the marker and reports nothing.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (colorChangeListener != null) {
                        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                            colorChangeListener.onColorFinish(currentColor);
                        }
                    }
                } else {
                    moveSelector(x, y);
                }
                // Consumes down, move, up and cancel. Other actions fall through to the default
                // handling.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnColorChangeListener(OnColorChangeListener colorChangeListener) {
        this.colorChangeListener = colorChangeListener;
    }
}
