/*
 * Builds drawables: tinted copies, bitmaps decoded from raw resources, and pre-sized circular
 * progress spinners.
 */
package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import java.io.InputStream;
import java.util.Arrays;

public class DrawableUtils {

    public static Drawable tintColor(Drawable drawable, int color) {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        // mutate gives the wrapper its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        wrappedDrawable.mutate();
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    public static Drawable getDrawable(Context context, int id) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel and drops alpha, halving memory compared with
        // ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(id);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    @NonNull
    public static CircularProgressDrawable generateProgressDrawable(final Context context, @NonNull int[] colors) {
        CircularProgressDrawable drawable = new CircularProgressDrawable(context);
        drawable.setStyle(CircularProgressDrawable.DEFAULT);
        // An empty array keeps the drawable's default colors; otherwise a copy is passed, so later
        // changes to the caller's array have no effect.
        if (colors.length != 0) {
            drawable.setColorSchemeColors(Arrays.copyOf(colors, colors.length));
        }

        // The cast binds before the multiply: radius 7.5 plus stroke 2.5 gives 10, so the bounds
        // are 20 by 20.
        int bgCircleSize = (int) (drawable.getCenterRadius() + drawable.getStrokeWidth()) * 2;
        drawable.setBounds(0, 0, bgCircleSize, bgCircleSize);

        return drawable;
    }
}
