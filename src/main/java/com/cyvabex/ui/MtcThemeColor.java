/*
 * Builds colors and backgrounds for views: static helpers turn a resource color, a theme color or
 * a caller's color int into a translucent color int, a RippleDrawable, a state-based drawable from
 * DrawableBuilder, or a plain GradientDrawable. Most helpers derive their translucent fills
 * through getColorAlpha and build state drawables by chaining DrawableBuilder calls, where a state
 * call such as pressed(), disabled() or normal() is followed by the color and stroke for that
 * state. Overloads of getRoundStrokeBackground and getConfFillRoundBackground pass down to one
 * full version, which holds the shared colors and defaults. No fields are kept, and each call
 * reads resources through the given Context and returns a new object.
 */
package com.cyvabex.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.annotation.ColorInt;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.zenrimex.cyvabex.theme.DrawableBuilder;
import com.zenrimex.cyvabex.theme.ThemeManager;
import com.zenrimex.cyvabex.theme.ViewState;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.R;

public class MtcThemeColor implements ViewState {
    public static int getGreyColorAlpha(Context context, final float alpha) {
        // Only the RGB of the pressed grey resource is kept; its alpha is replaced by the given
        // fraction.
        int srcColor = ContextCompat.getColor(context, R.color.pressed_grey_color);
        return getColorAlpha(srcColor, alpha);
    }

    public static int getColorAlpha(int srcColor, final float alpha) {
        // The alpha fraction is scaled to 0–255 and truncated, and the source color's own alpha is
        // discarded. For example, 0.26f gives 66 and 0.5f gives 127. The value is not clamped, so
        // callers pass fractions from 0 to 1.
        return Color.argb((int) (alpha * 255),
                (srcColor >> 16) & 0xFF,
                (srcColor >> 8) & 0xFF,
                srcColor & 0xFF);
    }


    /**
     * 列表项的背景
     */
    public static Drawable getListItemBackground(Context context) {
        // The ColorDrawable is the mask, not the content, so the theme color is never painted; it
        // only bounds the ripple to the view. With null content the view is transparent at rest.
        // The ripple is grey at 0.4 alpha in light mode or 0.1 in dark mode.
        return new RippleDrawable(new ColorStateList(new int[][]{new int[]{}},
                new int[]{getGreyColorAlpha(context, getGreyAlpha(context))}), null,
                new ColorDrawable(getThemeColor(context)));
    }

    /**
     * 有默认颜色的列表项背景(与主题色无关)
     */
    public static Drawable getListItemBackgroundWithNormalColor(Context context,
                                                                int normalColor, int rippleColor) {
        // Here the rectangle is the content and the mask is null, so normalColor shows at rest and
        // the rippleColor ripple draws over it. A single empty state set makes rippleColor match
        // every state.
        return new RippleDrawable(new ColorStateList(new int[][]{new int[]{}},
                new int[]{rippleColor}), new DrawableBuilder(context).shape(
                GradientDrawable.RECTANGLE).normal().color(normalColor).build(), null);
    }

    @SuppressWarnings("unused")
    public static Drawable getSquareViewCircleRippleBackground(Context context) {
        // Returns the same resource as getNonSquareViewCircleRippleBackground.
        return AppCompatResources.getDrawable(context, R.drawable.bg_ripple_22dp);
    }


    /**
     * 泡泡状（4个角都是圆的）背景
     */
    public static Drawable getNonSquareViewCircleRippleBackground(Context context) {
        return AppCompatResources.getDrawable(context, R.drawable.bg_ripple_22dp);
    }

    /**
     * 圆形加边框背景
     * @param context 上下文
     * @param borderColor 边框颜色
     * @return 圆加边框背景
     */
    public static Drawable getRoundStrokeBackground (Context context, @ColorInt int borderColor) {
        // Passing 0, which is Color.TRANSPARENT, makes the disabled border invisible.
        return getRoundStrokeBackground(context, borderColor, 0);
    }

    /**
     * 圆形加边框背景
     * @param context 上下文
     * @param borderColor 边框颜色
     * @param inactiveBackgroundColor 不可用状态下的边框颜色
     * @return 圆加边框背景
     */
    public static Drawable getRoundStrokeBackground (Context context, @ColorInt int borderColor, @ColorInt int inactiveBackgroundColor) {
        // A radius of 1000 px is far larger than most views, so the ends come out fully rounded.
        return getRoundStrokeBackground(context, borderColor, inactiveBackgroundColor, 1000f);
    }

    public static Drawable getRoundStrokeBackground (Context context, @ColorInt int borderColor, @ColorInt int inactiveBackgroundColor, float radius) {
        // Half of 1dp, rounded up, so the stroke is never below 1 px. At density 3, 3/2 = 1.5
        // gives 2 px; at density 1, 0.5 gives 1 px.
        int strokeWidth = (int) Math.ceil(ExtendContextKt.dp2px(context, 1f) / 2d);
        // The border color at 26% alpha (66 of 255) is shared by the pressed fill, the focused
        // fill and the ripple.
        int activeBackgroundColor = getColorAlpha(borderColor, 0.26f);
        // Pressed and focused get the same translucent fill. Disabled and normal both have a
        // transparent fill and differ only in border color. The normal block is declared last.
        Drawable drawable = new DrawableBuilder(context)
                .shape(GradientDrawable.RECTANGLE)
                .radius(radius)
                .pressed()
                .color(activeBackgroundColor)
                .stroke(borderColor, strokeWidth)
                .focused()
                .color(activeBackgroundColor)
                .stroke(borderColor, strokeWidth)
                .disabled()
                .color(Color.TRANSPARENT)
                .stroke(inactiveBackgroundColor, strokeWidth)
                .normal()
                .color(Color.TRANSPARENT)
                .stroke(borderColor, strokeWidth)
                .build();
        // The mask is null, so the ripple takes the shape of the stroked rectangle.
        return new RippleDrawable(ColorStateList.valueOf(activeBackgroundColor),
                drawable, null);
    }

    public static Drawable getFillRoundBackground(Context context,
                                                  int round,
                                                  @ColorInt int backgroundColor,
                                                  @ColorInt int pressedColor) {
        DrawableBuilder builder = new DrawableBuilder(context);
        builder.shape(GradientDrawable.RECTANGLE).radius(round);
        // Press feedback here is a ripple in pressedColor rather than a pressed-state fill.
        builder.ripple(pressedColor);
        // The disabled fill is day_night_black at 12% alpha (30 of 255).
        builder.disabled().color(getColorAlpha(ContextCompat.getColor(context, R.color.day_night_black), 0.12f));
        builder.normal().color(backgroundColor);
        return builder.build();
    }

    @SuppressWarnings("unused")
    public static Drawable getFillRoundBackgroundWithWhite(Context context,
                                                           int round) {
        // The grey is applied at 50% alpha (127) as the ripple color.
        int pressedColor = ContextCompat.getColor(context, R.color.pressed_grey_color);
        return getFillRoundBackground(context, round,
                ContextCompat.getColor(context, R.color.background_secondary),
                getColorAlpha(pressedColor, 0.5f));
    }

    /**
     * 会议背景色
     * @param context 上下文
     * @param round 圆角大小
     * @return 会议背景色
     */
    public static Drawable getConfFillRoundBackground(Context context, int round) {
        // Only the shape and a single radius are set here; the shared overload adds all the
        // colors.
        DrawableBuilder builder = new DrawableBuilder(context);
        builder.shape(GradientDrawable.RECTANGLE).radius(round);
        return getConfFillRoundBackground(context, builder);
    }

    /**
     * 会议背景色
     * @param context 上下文
     * @param topLeft 左上角半径
     * @param topRight 右上角半径
     * @param bottomRight 右下角半径
     * @param bottomLeft 左下角半径
     * @return 会议背景色
     */
    public static Drawable getConfFillRoundBackground(Context context, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        DrawableBuilder builder = new DrawableBuilder(context);
        // Sets the four per-corner radii and hasDiffRadius(true) together.
        builder.shape(GradientDrawable.RECTANGLE)
                .radius(topLeft, topRight, bottomRight, bottomLeft)
                .hasDiffRadius(true);
        return getConfFillRoundBackground(context, builder);
    }

    /**
     * The passed builder must already carry shape and radius. This method adds the ripple, the
     * disabled state and the normal state to that same builder, then builds it.
     */
    public static Drawable getConfFillRoundBackground(Context context, DrawableBuilder builder) {
        int backgroundColor = ContextCompat.getColor(context, R.color.dialog_background_color);
        int pressedColor = ContextCompat.getColor(context, R.color.single_choice_item_selected);
        builder.ripple(pressedColor);
        builder.disabled().color(getColorAlpha(ContextCompat.getColor(context, R.color.day_night_black), 0.12f));
        builder.normal().color(backgroundColor);
        return builder.build();
    }

    @SuppressWarnings("unused")
    public static Drawable getFillRoundBackgroundWithoutRipple(Context context,
                                                  int round,
                                                  @ColorInt int backgroundColor,
                                                  @ColorInt int pressedColor) {
        // Same layout as getFillRoundBackground, but press feedback is a pressed-state fill with
        // no ripple.
        DrawableBuilder builder = new DrawableBuilder(context);
        builder.shape(GradientDrawable.RECTANGLE).radius(round);
        builder.pressed().color(pressedColor);
        builder.disabled().color(getColorAlpha(ContextCompat.getColor(context, R.color.day_night_black), 0.12f));
        builder.normal().color(backgroundColor);
        return builder.build();
    }

    public static Drawable getStrokeRoundBackground(Context context,
                                                    int round,
                                                    int strokeWidth,
                                                    @ColorInt int normalColor,
                                                    @ColorInt int pressFillColor,
                                                    @ColorInt int pressStrokeColor) {
        DrawableBuilder builder = new DrawableBuilder(context);
        builder.shape(GradientDrawable.RECTANGLE).radius(round);
        // pressFillColor serves both as the ripple color and as the fill chained after it, with a
        // pressStrokeColor border.
        builder.ripple(pressFillColor).color(pressFillColor)
                .stroke(pressStrokeColor, strokeWidth);
        // The selected state is filled solid with the stroke color, so border and fill merge.
        builder.selected().color(pressStrokeColor)
                .stroke(pressStrokeColor, strokeWidth);
        // Every state uses pressStrokeColor for the border, so only the fill changes between
        // states.
        builder.normal().color(normalColor).stroke(pressStrokeColor, strokeWidth);
        return builder.build();
    }

    /**
     * 列表项按下时的颜色值
     */
    public static int getListItemPressedColor(Context context) {
        // Grey at 40% alpha (102 of 255).
        return getGreyColorAlpha(context, 0.4f);
    }

    /**
     * 列表项选中的颜色值
     */
    public static int getListItemSelectedColor(Context context) {
        // Grey at 10% alpha (25 of 255).
        return getGreyColorAlpha(context, 0.1f);
    }


    /**
     * 主题色
     * 默认使用Activity的主题色，需要使用application主题的adapter要
     * 值Application需要传值Application
     */
    @Deprecated
    public static int getThemeColor(Context context) {
        // Reads the activity-level theme for this context, while getNotificationColor reads the
        // application-level theme.
        return ThemeManager.getInstance().getActivityTheme(context).getColor();
    }

    public static int getNotificationColor(Context context) {
        return ThemeManager.getInstance().getApplicationTheme(context).getColor();
    }

    public static int getPressedThemeColor(Context context) {
        // White at 70% alpha (178) when the isLight resource is true, otherwise 20% (51).
        return getColorAlpha(ContextCompat.getColor(context,
                android.R.color.white), context.getResources().getBoolean(R.bool.isLight) ? 0.7f : 0.2f);
    }

    /**
     * 主题特定的背景
     * 默认使用Activity的主题色，需要使用application主题的adapter要
     * 值Application需要传值Application
     */
    public static Drawable getThemeCallBackgroundDrawable(Context context) {
        return ThemeManager.getInstance().getActivityTheme(context).getCallBackgroundDrawable(context);
    }

    public static Drawable getSpanTextViewBackgroundDrawable(Context context) {
        // The corner radius comes from a dimension resource already converted to pixels. The
        // selected fill uses the activity theme color.
        int radius = context.getResources().getDimensionPixelSize(R.dimen.span_text_view_corner);
        int color = getThemeColor(context);
        DrawableBuilder builder = new DrawableBuilder(context);
        builder.shape(GradientDrawable.RECTANGLE).radius(radius);
        builder.selected().color(color);
        builder.normal().color(ContextCompat.getColor(context, R.color.span_text_view_background));
        return builder.build();
    }

    /**
     * colorId is a color resource id resolved here, unlike the other helpers, which take color
     * ints.
     */
    public static Drawable getColoredDrawable(Context context, int resId, int colorId) {
        return new DrawableBuilder(context)
                .resource(resId)
                .normal()
                .color(ContextCompat.getColor(context, colorId))
                .build();
    }

    public static Drawable getImageSelectIndexBackground(Context context) {
        // A white 2dp border in both states. The fill is the themeColor attribute when selected
        // and a fixed resource color otherwise.
        int strokeWidth = ExtendContextKt.dp2px(context, 2f);
        return new DrawableBuilder(context)
                .shape(GradientDrawable.RECTANGLE)
                .radius(1000)
                .selected()
                .stroke(Color.WHITE, strokeWidth)
                .color(ExtendContextKt.getAttrColor(context, R.attr.themeColor))
                .normal()
                .stroke(Color.WHITE, strokeWidth)
                .color(ContextCompat.getColor(context, R.color.select_index_soild_color))
                .build();
    }

    public static Drawable getImIncomingBubbleDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        // The color is read from a theme attribute, so it follows the context's theme.
        drawable.setColor(ExtendContextKt.getAttrColor(context, R.attr.imIncomingBubbleColor));
        drawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.message_background_radius));
        return drawable;
    }

    public static Drawable getImOutgoingBubbleDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ExtendContextKt.getAttrColor(context, R.attr.imOutgoingBubbleColor));
        drawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.message_background_radius));
        return drawable;
    }

    public static Drawable getImIncomingReplyBubbleDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(context, R.color.im_reply_bubble_bg_color));
        float radius = context.getResources().getDimensionPixelSize(R.dimen.message_background_radius);
        // Radii go in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // bottom-left corner is square.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, 0, 0});
        return drawable;
    }

    public static Drawable getImOutgoingReplyBubbleDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(context, R.color.im_reply_bubble_bg_color));
        float radius = context.getResources().getDimensionPixelSize(R.dimen.message_background_radius);
        // Mirrors the incoming reply bubble: here only the bottom-right corner is square.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, radius, radius});
        return drawable;
    }

    public static Drawable getImReactBubbleDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        // Uses the same color as the reply bubbles, but with all four corners rounded.
        drawable.setColor(ContextCompat.getColor(context, R.color.im_reply_bubble_bg_color));
        drawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.message_background_radius));
        return drawable;
    }

    public static float getGreyAlpha(Context context) {
        // The ripple alpha used by getListItemBackground: 0.4 in light mode and 0.1 otherwise,
        // matching the pressed and selected list alphas.
        return context.getResources().getBoolean(R.bool.isLight) ? 0.4f : 0.1f;
    }
}
