/*
 * Puts a full-screen ad overlay straight onto an activity's decor view and takes it off again. A
 * show method stacks an opaque background, the caller's ad view and a small control in that order,
 * so the ad covers the screen and the control sits on top. The hide and query methods find these
 * views again only by id, so the ids set here and on the caller's views must match what they
 * search for.
 */
package com.zenrimex.cyvabex.utils;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.cyvabex.R;
import com.cyvabex.ui.MtcThemeColor;

public class AdUtils {

    /**
     * Builds a padded skip label. It shares the nativeCloseView id with the back icon, so
     * hideAdView removes whichever control was shown.
     */
    public static TextView getCloseTextView(Context context, View.OnClickListener onClickListener) {
        TextView textView = new TextView(context);
        textView.setId(R.id.nativeCloseView);
        textView.setText(R.string.Skip);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_color_secondary));
        int padding = ExtendContextKt.dp2px(context, 8);
        textView.setPadding(padding, padding, padding, padding);
        textView.setOnClickListener(onClickListener);
        ViewCompat.setBackground(textView, MtcThemeColor.getListItemBackground(context));
        return textView;
    }

    /**
     * Builds a back arrow tinted with the theme color over a filled round background that changes
     * to the pressed color. It carries the same nativeCloseView id that hideAdView looks for.
     */
    public static ImageView getBackImageView(Context context, View.OnClickListener onClickListener) {
        ImageView imageView = new ImageView(context);
        imageView.setId(R.id.nativeCloseView);
        imageView.setImageDrawable(DrawableUtils.tintColor(ContextCompat.getDrawable(context, R.drawable.ic_back_small),
                MtcThemeColor.getThemeColor(context)));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(onClickListener);
        TintUtils.drawFillRoundView(imageView, ContextCompat.getColor(context, R.color.background), MtcThemeColor
                .getListItemPressedColor(context));
        return imageView;
    }

    /**
     * The ad view is added with no id of its own, so hideAdView and isAdViewShowing find it only
     * if the caller already gave it nativeAdView or nativeAdViewContainer.
     */
    public static void showAdView(Activity activity, View view, View closeView) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        View backgroundView = new View(activity);
        backgroundView.setId(R.id.nativeAdBackground);
        backgroundView.setBackgroundColor(ContextCompat.getColor(activity, R.color.background));
        // Added first so the ad and the close control draw above it, hiding the activity content
        // underneath.
        rootView.addView(backgroundView, MATCH_PARENT, MATCH_PARENT);
        rootView.addView(view);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        layoutParams.gravity = Gravity.END | Gravity.TOP;
        // Keeps the control below the system bar. For example, 8 dp converting to 16 px with a
        // safe bar height of 48 px gives a top margin of 64 px.
        layoutParams.topMargin = ExtendContextKt.dp2px(activity, 8) + SystemBarUtilsKt.getSafeBarHeight(activity);
        // Left and right margins are swapped by hand for right-to-left layouts, so the 16 dp gap
        // always faces inward from the end edge that gravity pins to.
        layoutParams.rightMargin = ContextUtils.isRtl(activity) ? 0 : ExtendContextKt.dp2px(activity, 16);
        layoutParams.leftMargin = ContextUtils.isRtl(activity) ? ExtendContextKt.dp2px(activity, 16) : 0;
        rootView.addView(closeView, layoutParams);
    }

    public static void showAdViewWithBackView(Activity activity, View view, View backView) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        View backgroundView = new View(activity);
        backgroundView.setId(R.id.nativeAdBackground);
        backgroundView.setBackgroundColor(ContextCompat.getColor(activity, R.color.background));
        rootView.addView(backgroundView, MATCH_PARENT, MATCH_PARENT);
        rootView.addView(view);
        // Fixes the back icon at 24 by 24 dp. No gravity is set, so it lands in the container's
        // default corner, offset 16 dp inward on the side chosen below.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ExtendContextKt.dp2px(activity, 24), ExtendContextKt.dp2px(activity, 24));
        layoutParams.topMargin = ExtendContextKt.dp2px(activity, 16) + SystemBarUtilsKt.getSafeBarHeight(activity);
        layoutParams.leftMargin = ContextUtils.isRtl(activity) ? 0 : ExtendContextKt.dp2px(activity, 16);
        layoutParams.rightMargin = ContextUtils.isRtl(activity) ? ExtendContextKt.dp2px(activity, 16) : 0;
        rootView.addView(backView, layoutParams);
    }

    /**
     * Each lookup is checked for null, so calling this with no ad shown, or calling it twice, does
     * nothing.
     */
    public static void hideAdView(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        View backgroundView = rootView.findViewById(R.id.nativeAdBackground);
        if (backgroundView != null) {
            rootView.removeView(backgroundView);
        }
        View containerView = rootView.findViewById(R.id.nativeAdViewContainer);
        if (containerView != null) {
            rootView.removeView(containerView);
        }
        View view = rootView.findViewById(R.id.nativeAdView);
        if (view != null) {
            rootView.removeView(view);
        }
        View closeView = rootView.findViewById(R.id.nativeCloseView);
        if (closeView != null) {
            rootView.removeView(closeView);
        }
    }

    /**
     * Tells only whether a view with the nativeAdView id is anywhere in the window; the background
     * and close control are not checked.
     */
    public static boolean isAdViewShowing(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        return rootView.findViewById(R.id.nativeAdView) != null;
    }

}
