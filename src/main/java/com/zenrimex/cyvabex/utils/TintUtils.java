/*
 * Builds and installs background drawables and tints for views, edit texts and image icons from
 * the app's theme colors. Most methods read colors and radii from the view's own context and
 * convert dp to pixels with ExtendContextKt.dp2px. They pass these to an MtcThemeColor factory and
 * install the result with ViewCompat.setBackground, which replaces any earlier background. The
 * three drawFillRoundView overloads all narrow down to the same factory call, filling in the theme
 * color and pressed theme color when the caller omits them.
 */
package com.zenrimex.cyvabex.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.cyvabex.R;
import com.cyvabex.ui.MtcThemeColor;

import java.util.Objects;

public class TintUtils {

    public static void drawEditText(EditText editText) {
        // States are matched in the order they are added and the first match wins, so the focused
        // state must go in before the empty catch-all set; reversed, the default drawable would
        // match every state and the focused look would never show.
        StateListDrawable drawable = new StateListDrawable();

        Drawable focusedDrawable = AppCompatResources.getDrawable(editText.getContext(), R.drawable.textfield_focused);
        // Fails fast with a NullPointerException if the focused resource cannot be loaded; the
        // default drawable below is not checked.
        Objects.requireNonNull(focusedDrawable);
        focusedDrawable = DrawableUtils.tintColor(focusedDrawable, MtcThemeColor.getThemeColor(editText.getContext()));
        drawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);

        Drawable defaultDrawable = AppCompatResources.getDrawable(editText.getContext(), R.drawable.textfield_default);
        drawable.addState(new int[]{}, defaultDrawable);

        ViewCompat.setBackground(editText, drawable);
    }

    public static void drawFillRoundView(View view) {
        // Delegates with both the normal and pressed colors taken from the theme.
        drawFillRoundView(view, MtcThemeColor.getThemeColor(view.getContext()), MtcThemeColor.getPressedThemeColor(view.getContext()));
    }

    public static void drawFillRoundView(View view, @ColorInt int color) {
        // The radius is 100dp converted to pixels, and the pressed color always comes from the
        // theme here.
        ViewCompat.setBackground(view, MtcThemeColor.getFillRoundBackground(view.getContext(), ExtendContextKt.dp2px(view.getContext(), 100), color, MtcThemeColor.getPressedThemeColor(view.getContext())));
    }

    public static void drawFillRoundView(View view, @ColorInt int color, @ColorInt int pressedColor) {
        ViewCompat.setBackground(view, MtcThemeColor.getFillRoundBackground(view.getContext(), ExtendContextKt.dp2px(view.getContext(), 100), color, pressedColor));
    }

    /**
     * radius is passed through unchanged, in pixels, unlike the 100dp radius of the overloads
     * above.
     */
    public static void drawFillRoundViewCustomRadius(View view, @ColorInt int color, @Dimension int radius) {
        ViewCompat.setBackground(view, MtcThemeColor.getFillRoundBackground(view.getContext(), radius, color, MtcThemeColor.getPressedThemeColor(view.getContext())));
    }

    public static void drawStrokeRoundView(View view, @ColorInt int themeColor, float width) {
        // Only the radius and outline width are converted from dp. The fill comes from
        // R.color.button_normal_color, and themeColor is passed both unchanged and as its 0.26f
        // variant from getColorAlpha.
        ViewCompat.setBackground(view, MtcThemeColor.getStrokeRoundBackground(view.getContext(), ExtendContextKt.dp2px(view.getContext(), 100), ExtendContextKt.dp2px(view.getContext(), width), ContextCompat.getColor(view.getContext(), R.color.button_normal_color), MtcThemeColor.getColorAlpha(themeColor, 0.26f), themeColor));
    }

    public static void drawFillAndStrokeRoundView(View view, @ColorInt int fillColor, @ColorInt int themeColor, float width) {
        ViewCompat.setBackground(view, MtcThemeColor.getStrokeRoundBackground(view.getContext(), ExtendContextKt.dp2px(view.getContext(), 100), ExtendContextKt.dp2px(view.getContext(), width), fillColor, MtcThemeColor.getColorAlpha(themeColor, 0.26f), themeColor));
    }

    public static void drawCardViewContentView(View view, @ColorInt int color, @ColorInt int pressedColor, boolean isLarge) {
        // isLarge picks between the two card radius dimens, and getDimensionPixelOffset truncates
        // the pixel value to an int.
        ViewCompat.setBackground(view, MtcThemeColor.getFillRoundBackground(view.getContext(), view.getContext().getResources().getDimensionPixelOffset(isLarge ? R.dimen.card_view_radius : R.dimen.card_view_radius_small), color, pressedColor));
    }

    public static void drawCardViewContentViewWithWhite(View view, boolean isLarge) {
        ViewCompat.setBackground(view, MtcThemeColor.getFillRoundBackgroundWithWhite(view.getContext(), view.getContext().getResources().getDimensionPixelOffset(isLarge ? R.dimen.card_view_radius : R.dimen.card_view_radius_small)));
    }

    public static void drawConfListItemBackground(View view) {
        ViewCompat.setBackground(view, MtcThemeColor.getListItemBackgroundWithNormalColor(view.getContext(), ContextCompat.getColor(view.getContext(), R.color.dialog_background_color), ContextCompat.getColor(view.getContext(), R.color.single_choice_item_selected)));
    }

    public static void tintImageIcon(ImageView view, @ColorInt int color) {
        // The check is an exact int comparison, so only opaque white (0xFFFFFFFF) skips tinting
        // and leaves the current drawable untouched; any other color, even semi-transparent white,
        // is applied.
        if (color != Color.WHITE){
            view.setImageDrawable(DrawableUtils.tintColor(view.getDrawable(), color));
        }
    }
}
