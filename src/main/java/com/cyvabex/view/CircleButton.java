package com.cyvabex.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.ImageViewCompat;

/**
 * A round icon button whose circle takes one colour per state (normal, pressed, selected,
 * selected and pressed, disabled) and may have a stroke, with a separate one when disabled.
 */
public class CircleButton extends AppCompatImageButton {

    /**
     * The field is public, but refresh overwrites its colour and stroke on every state change.
     */
    public final GradientDrawable backgroundDrawable = new GradientDrawable();
    private int normalColor = Color.TRANSPARENT;
    /**
     * Null means not set, and that state falls back down the order in refresh.
     */
    private Integer pressedColor;
    private Integer selectedColor;
    private Integer selectedPressedColor;
    private Integer disabledColor;
    private int strokeWidth;
    private int strokeColor;
    /**
     * -1 means no disabled stroke was set. A width of 0 is valid and drops the stroke while
     * disabled.
     */
    private int disabledStrokeWidth = -1;
    private int disabledStrokeColor;

    public CircleButton(Context context) {
        this(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundDrawable.setShape(GradientDrawable.OVAL);
        setBackground(backgroundDrawable);
        refresh();
    }

    public void setBackgroundNormalColor(int color) {
        normalColor = color;
        refresh();
    }

    public void setBackgroundPressedColor(int color) {
        pressedColor = color;
        refresh();
    }

    public void setBackgroundSelectedColor(int color) {
        selectedColor = color;
        refresh();
    }

    public void setBackgroundSelectedPressedColor(int color) {
        selectedPressedColor = color;
        refresh();
    }

    public void setBackgroundDisabledColor(int color) {
        disabledColor = color;
        refresh();
    }

    public void setStroke(int width, int color) {
        strokeWidth = width;
        strokeColor = color;
        refresh();
    }

    public void setDisabledStroke(int width, int color) {
        disabledStrokeWidth = width;
        disabledStrokeColor = color;
        refresh();
    }

    /**
     * This tints only the icon; the circle's colours are separate.
     */
    public void setIconColor(int color) {
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Pressed, selected and enabled changes all come through here, so each one repaints the
        // circle.
        refresh();
    }

    private void refresh() {
        // The superclass constructors can call drawableStateChanged before this class's field
        // initializers run, and backgroundDrawable is still null then.
        if (backgroundDrawable == null) return;
        boolean pressed = isPressed();
        boolean selected = isSelected();
        int color;
        // The order is disabled, selected and pressed, selected, pressed, normal; a state without
        // a colour falls to the next. For example, a selected and pressed button with only
        // pressedColor set shows pressedColor.
        if (!isEnabled() && disabledColor != null) {
            color = disabledColor;
        } else if (selected && pressed && selectedPressedColor != null) {
            color = selectedPressedColor;
        } else if (selected && selectedColor != null) {
            color = selectedColor;
        } else if (pressed && pressedColor != null) {
            color = pressedColor;
        } else {
            color = normalColor;
        }
        backgroundDrawable.setColor(color);
        // The disabled stroke applies only once set; until then, a disabled button keeps the
        // normal stroke.
        if (!isEnabled() && disabledStrokeWidth >= 0) {
            backgroundDrawable.setStroke(disabledStrokeWidth, disabledStrokeColor);
        } else {
            backgroundDrawable.setStroke(strokeWidth, strokeColor);
        }
    }
}
