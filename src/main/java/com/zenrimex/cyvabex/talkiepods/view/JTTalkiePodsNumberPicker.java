/*
 * A NumberPicker that restyles its text field. Every child added through the two overridden
 * addView methods is passed to styleChildEditText, which gives an EditText the theme's primary
 * text colour, 16 dp text and a bold sans-serif-medium typeface. On API 29 and later the
 * constructor also calls a helper that resets the picker's divider height.
 */
package com.zenrimex.cyvabex.talkiepods.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import unnamed.GraphicsLayerUtil;
import unnamed.ThemeUtils;

public final class JTTalkiePodsNumberPicker extends NumberPicker {
    public JTTalkiePodsNumberPicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            GraphicsLayerUtil.resetPickerDividerHeight(this);
        }
    }

    /**
     * Children that are not an EditText pass through unchanged.
     */
    public final void styleChildEditText(View child) {
        if (child instanceof EditText) {
            EditText editText = (EditText) child;
            Context context = getContext();
            editText.setTextColor(ThemeUtils.resolveThemeInt(context, android.R.attr.textColorPrimary));
            editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            editText.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
        }
    }

    @Override // android.widget.NumberPicker, android.view.ViewManager, android.view.ViewGroup
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup routes its other addView overloads through this three-argument one, so
        // children added those ways are styled here as well.
        super.addView(child, index, params);
        styleChildEditText(child);
    }

    @Override // android.widget.NumberPicker, android.view.ViewGroup
    public final void addView(View child) {
        super.addView(child);
        styleChildEditText(child);
    }
}
