/*
 * Collects view helpers for hit testing, margins, backgrounds and detaching, and for sizing
 * dialog, toast and avatar areas from screen metrics. The three width methods share one rule: a
 * fixed pad width on tablets, otherwise the screen's width in portrait or its height in landscape,
 * minus a margin. Each writes the width back with setLayoutParams so the change takes effect.
 */
package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;

import com.zenrimex.cyvabex.JTUtilsKt;
import com.cyvabex.R;
import com.cyvabex.ui.MtcUtils;

public class ViewUtils {

    public static boolean isPointInsideView(@NonNull View view, @NonNull MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        //得到view在在window的位置
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int left = location[0];
        int right = left + view.getWidth();
        int top = location[1];
        int bottom = top + view.getHeight();
        // Comparisons are strict, so a touch exactly on an edge counts as outside; for example,
        // left 10 and width 100 accept only x values strictly between 10 and 110.
        return (x > left && x < right && y > top && y < bottom);
    }

    public static void setCircleBackground(View view, boolean light) {
        ViewCompat.setBackground(view, AppCompatResources.getDrawable(view.getContext(), R.drawable.bg_ripple_24dp));
    }

    public static void setViewTopMargin(View view, int topMargin) {
        // Throws ClassCastException if the layout params carry no margins, and needs the view to
        // already have layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = topMargin;
        // Setting the params again requests a new layout; changing the field alone would not.
        view.setLayoutParams(params);
    }

    /** Tints the view's background with the given color (DialogUtils' bottom-sheet rows). */
    public static void setTint(View view, int color) {
        ViewCompat.setBackgroundTintList(view, android.content.res.ColorStateList.valueOf(color));
    }

    public static boolean isLandscape(Context context) {
        int rotation = ContextUtils.getRotation(context);
        // Reads the display rotation, so only 90 and 270 degrees count as landscape, whatever the
        // window size.
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }

    public static View removeFromParentIfNeed(View child) {
        ViewGroup parent = (ViewGroup)child.getParent();
        // Returns the child so the call can be chained into addView, which throws
        // IllegalStateException for a view that still has a parent.
        if(parent != null) parent.removeView(child);
        return child;
    }

    public static void setJTDialogWidth(View jtDialog) {
        ViewGroup.LayoutParams lp = jtDialog.getLayoutParams();
        Context context = jtDialog.getContext();
        if (JTUtilsKt.isPad(context)) {
            lp.width = context.getResources().getDimensionPixelOffset(R.dimen.dialog_pad_width);
        } else {
            if (MtcUtils.isPortrait(context)) {
                lp.width = context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelOffset(R.dimen.dialog_width_margin);
            } else {
                // In landscape heightPixels is the short edge, so the dialog keeps its portrait
                // width: a 1080x2340 screen with a 64px margin gives 1016 in both orientations.
                lp.width = context.getResources().getDisplayMetrics().heightPixels - context.getResources().getDimensionPixelOffset(R.dimen.dialog_width_margin);
            }
        }
        jtDialog.setLayoutParams(lp);
    }

    public static void setDialogWindowWidth(@Nullable View view){
        // Unlike setJTDialogWidth, a null view or a missing root child leaves everything
        // unchanged.
        if (view == null) return;
        View rootView = view.findViewById(R.id.view_dialog_root_view);
        if (rootView == null) return;
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        Context context = rootView.getContext();
        if (JTUtilsKt.isPad(context)) {
            lp.width = context.getResources().getDimensionPixelOffset(R.dimen.dialog_pad_width);
        } else {
            if (MtcUtils.isPortrait(context)) {
                lp.width = context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelOffset(R.dimen.dialog_width_margin);
            } else {
                lp.width = context.getResources().getDisplayMetrics().heightPixels - context.getResources().getDimensionPixelOffset(R.dimen.dialog_width_margin);
            }
        }
        rootView.setLayoutParams(lp);
    }

    public static void setToastWidth(@NonNull View view){
        View rootView = view.findViewById(R.id.view_dialog_root_view);
        if (rootView == null) return;
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        Context context = rootView.getContext();
        if (JTUtilsKt.isPad(context)) {
            lp.width = context.getResources().getDimensionPixelOffset(R.dimen.dialog_pad_width);
        } else {
            if (MtcUtils.isPortrait(context)) {
                // Division binds before subtraction, so only half the margin is taken off: 1080
                // minus 64/2 gives 1048, wider than the dialog's 1016.
                lp.width = context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelOffset(R.dimen.dialog_width_margin) / 2;
            } else {
                lp.width = context.getResources().getDisplayMetrics().heightPixels - context.getResources().getDimensionPixelOffset(R.dimen.dialog_width_margin) / 2;
            }
        }
        rootView.setLayoutParams(lp);
    }

    /**
     * 获取头像裁剪区域的大小
     */
    public static int getAvatarCropSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = ServiceUtilKt.getWindowManager(context);
        wm.getDefaultDisplay().getMetrics(dm);
        // Uses the shorter screen edge, then subtracts 40dp rounded to pixels: at density 3.0,
        // 120.5 truncates to 120, so a 1080px edge gives 960.
        int size = Math.min(dm.widthPixels, dm.heightPixels);
        // 减去两侧各20dp
        return size - (int) (20 * 2 * dm.density + 0.5f);
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
