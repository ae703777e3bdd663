/*
 * Draws a circular avatar in three layers: an optional filled disc, then either a bitmap clipped
 * to the circle or one centered character, then an optional ring. Each setter stores its value and
 * calls updatePaints, which pushes every value into the four Paint objects, rebuilds the bitmap
 * shader and requests a redraw. onLayout derives the square, both radii and the shader offset, so
 * drawing relies on a layout pass having run. setName chooses between a default picture and a
 * colored letter.
 */
package com.cyvabex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cyvabex.R;

public class CircleAvatarView extends View {
    /**
     * Null, empty or exactly one character, as setNameCharacter enforces; drawn only while no
     * bitmap is set.
     */
    private String nameCharacter;
    private Bitmap avatarBitmap;
    private BitmapShader avatarShader;

    private Paint borderPaint;
    private Paint fillPaint;
    private Paint bitmapPaint;
    private Paint textPaint;

    private int borderWidth;
    private int borderColor;
    private int fillColor;
    private int characterSize;
    private int characterColor;

    private float circleRadius;
    /**
     * Center-line radius of the border stroke; the stroke spreads half its width each way, so its
     * outer edge meets outerRect. Example: side 100 and width 4 give radius 48, outer edge 50.
     */
    private float borderRadius;
    private RectF contentRect;
    private RectF outerRect;

    public CircleAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Missing attributes fall back to no border, black border color, transparent fill, 96 px
        // character size and white character.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleAvatarView, defStyle, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleAvatarView_cav_border_width, 0);
        borderColor = a.getColor(R.styleable.CircleAvatarView_cav_border_color, 0xFF000000);
        fillColor = a.getColor(R.styleable.CircleAvatarView_cav_fill_color, 0);
        characterSize = a.getDimensionPixelSize(R.styleable.CircleAvatarView_cav_character_size, 96);
        characterColor = a.getColor(R.styleable.CircleAvatarView_cav_character_color, 0xFFFFFFFF);
        a.recycle();

        contentRect = new RectF();
        outerRect = new RectF();

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        updatePaints();
    }

    /**
     * AvatarUtils reduces the name to one character; empty yields the default picture on the
     * default background, otherwise the letter on a color derived from it.
     */
    public void setName(String name) {
        String nameCharacter = AvatarUtils.getNameCharacter(name);
        if (TextUtils.isEmpty(nameCharacter)) {
            setNameCharacter("");
            setAvatarBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_avatar_default));
            setFillColor(getResources().getColor(R.color.avatar_background_color_default));
        } else {
            setNameCharacter(nameCharacter);
            setFillColor(AvatarUtils.getAvatarColor(getResources(), nameCharacter));
            // The bitmap must be cleared because onDraw prefers it over the letter.
            setAvatarBitmap(null);
        }
    }


    /**
     * Geometry is recomputed only when the bounds change; the setters never touch it.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            RectF outer = outerRect;

            final int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            final int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();

            // Largest square that fits the padded area, centered on the longer axis. Example: 200
            // by 120 with no padding gives side 120, left 40, top 0.
            final int sideLength = Math.min(availableWidth, availableHeight);

            final float rectLeft = getPaddingLeft() + (availableWidth - sideLength) / 2f;
            final float rectTop = getPaddingTop() + (availableHeight - sideLength) / 2f;
            outer.set(new RectF(rectLeft, rectTop, rectLeft + sideLength, rectTop + sideLength));
            borderRadius = Math.min((outerRect.height() - borderWidth) / 2.0f, (outerRect.width() - borderWidth) / 2.0f);
            contentRect.set(outerRect);
            if (borderWidth > 0) {
                // Insetting one pixel less than the border width lets the content circle run under
                // the ring, which is drawn on top.
                contentRect.inset(borderWidth - 1.0f, borderWidth - 1.0f);
            }
            circleRadius = Math.min(contentRect.height() / 2.0f, contentRect.height() / 2.0f);
            // The shader offset uses contentRect's position, so it is realigned whenever the rect
            // moves.
            updateShaderMatrix();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fill color 0, the default, skips the disc entirely.
        if (fillColor != 0x00000000) {
            canvas.drawCircle(contentRect.centerX(), contentRect.centerY(), circleRadius, fillPaint);
        }
        if (null != avatarBitmap) {
            // The paint's shader supplies the pixels, so drawing a circle with it clips the bitmap
            // to the disc.
            canvas.drawCircle(contentRect.centerX(), contentRect.centerY(), circleRadius, bitmapPaint);
        } else if (!TextUtils.isEmpty(nameCharacter)) {
            // Centered on the canvas, not contentRect; the baseline moves down by half of minus
            // (ascent plus descent). Example: ascent -30 and descent 8 put it at height/2 + 11.
            canvas.drawText(nameCharacter, canvas.getWidth() / 2, canvas.getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2.0f, textPaint);
        }

        if (borderWidth > 0) {
            // Drawn last so the ring covers the content's edge.
            canvas.drawCircle(outerRect.centerX(), outerRect.centerY(), borderRadius, borderPaint);
        }
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        updatePaints();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        updatePaints();
    }

    public void setFillColor(int color) {
        fillColor = color;
        updatePaints();
    }

    public void setNameCharacter(String text) {
        // Longer text throws before anything changes; null and empty clear the letter.
        if (TextUtils.isEmpty(text) || text.length() == 1) {
            nameCharacter = text;
        } else {
            throw new RuntimeException("CircleAvatarView only support single character text.");
        }
        updatePaints();
    }

    public void setCharacterSize(int size) {
        characterSize = size;
        updatePaints();
    }

    public void setCharacterColor(int color) {
        characterColor = color;
        updatePaints();
    }

    public void setAvatarBitmap(Bitmap bitmap) {
        avatarBitmap = bitmap;
        updatePaints();
    }

    /**
     * Reapplies every style value rather than only the changed one, so each setter can simply call
     * it.
     */
    private void updatePaints() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(characterSize);
        textPaint.setColor(characterColor);

        if (null != avatarBitmap) {
            avatarShader = new BitmapShader(avatarBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapPaint.setShader(avatarShader);
            updateShaderMatrix();
        }

        postInvalidate();
    }

    // Centers the unscaled bitmap inside the content circle.
    private void updateShaderMatrix() {
        if (null != avatarBitmap) {
            int bitmapWidth = avatarBitmap.getWidth();
            int bitmapHeight = avatarBitmap.getHeight();
            Matrix shaderMatrix = new Matrix();
            shaderMatrix.set(null);

            // Example: content 100 wide and bitmap 60 wide give dx 20; adding 0.5 before the int
            // cast rounds it.
            float dx = (contentRect.width() - bitmapWidth * 1.0f) * 0.5f;
            float dy =  (contentRect.height() - bitmapHeight * 1.0f) * 0.5f;
            shaderMatrix.setScale(1.0f, 1.0f);
            shaderMatrix.postTranslate((int) (dx + 0.5f) + contentRect.left, (int) (dy + 0.5f) + contentRect.top);
            avatarShader.setLocalMatrix(shaderMatrix);
        }
    }
}
