/*
 * Static helpers for views: bounds of one view relative to another, an insets listener fed a
 * snapshot of the starting padding, dp conversion, content-root lookup, rendering multiline text
 * to a bitmap, a layout-direction check and mapping integer codes to PorterDuff modes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import kotlin.text.StringsKt;

public abstract class ViewHelpers {

    public static Rect getRelativeBounds(View target, View origin) {
        // targetPos receives origin's screen position, and the result is origin's rectangle in
        // target's coordinates: origin at (300, 500) sized 100x40 with target at (100, 200) gives
        // Rect(200, 300, 300, 340).
        int[] targetPos = new int[2];

        origin.getLocationOnScreen(targetPos);

        int originX = targetPos[0]; // Origin (x)
        int originY = targetPos[1]; // Origin (y)

        // Target origin
        int[] origin2 = new int[2];
        target.getLocationOnScreen(origin2);

        int targetX = origin2[0];
        int targetY = origin2[1];

        int targetLeft = originX - targetX;
        int targetTop = originY - targetY;
        int targetRight = origin.getWidth() + targetLeft;
        int targetBottom = origin.getHeight() + targetTop;

        return new Rect(targetLeft, targetTop, targetRight, targetBottom);
    }

    public static void applyPaddingInsets(View view, InsetsCallback listener) {

        int startPadding = view.getPaddingStart();
        int topPadding = view.getPaddingTop();
        int endPadding = view.getPaddingEnd();
        int bottomPadding = view.getPaddingBottom();

        // Padding is captured once, at call time, and handed with the listener to the insets
        // listener, so later padding changes do not alter the snapshot.
        VersionNumber paddingSnapshot = new VersionNumber(2);
        paddingSnapshot.start = startPadding;
        paddingSnapshot.top = topPadding;
        paddingSnapshot.end = endPadding;
        paddingSnapshot.bottom = bottomPadding;

        Client
                inOneGo =
                new Client(
                        10,
                        listener,
                        paddingSnapshot
                );

        WeakHashMap viewMap = ViewPropertyStore.viewMap;
        ViewCompatUtils.setInsetsListener(view, inOneGo);

        // Insets are only dispatched to attached views, so an unattached view gets an attach-state
        // listener instead of an immediate request.
        if (view.isAttachedToWindow()) {
            view.requestApplyInsets();
        } else {
            view.addOnAttachStateChangeListener(new AttachStateListener2(2));
        }
    }

    public static float dpToPx(Context context, int dpValue) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by display density: 16 dp at density 2.0 gives 32.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics);
    }

    public static ViewGroup findContentRoot(com.google.android.material.slider.b slider) {
        View root = slider.getRootView();

        // Prefers the android.R.id.content container under the root; failing that, it returns the
        // root itself if that is a ViewGroup other than the argument, and otherwise null.
        ViewGroup content = (ViewGroup) root.findViewById(android.R.id.content);
        if (content != null) {
            return content;
        }

        if (root != slider && root instanceof ViewGroup) {
            return (ViewGroup) root;
        }

        return null;
    }

    public static Bitmap renderMultilineText(String text, float textSize, int color) {

        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(color);

        // Empty pieces are kept, so a text ending in a newline gets a trailing empty line with its
        // own bounds and height.
        List<String> lines = StringsKt.split(text, new String[]{"\n"}, false, 0);
        ArrayList<Rect> bounds = new ArrayList<Rect>();

        for (String line : lines) {
            Rect textBounds = new Rect();
            paint.getTextBounds(line, 0, line.length(), textBounds);

            // Blank lines take the bounds of the previous line
            if (StringsKt.isBlank(line) && !bounds.isEmpty()) {

                textBounds.set((Rect) CollectionUtils.last(bounds));

            }

            // A blank first line has no predecessor, so it keeps the empty bounds measured for it.
            bounds.add(textBounds);
        }

        int totalWidth = 0;
        int totalHeight = 0;

        for (Rect lineBounds : bounds) {
            // Per-line size is bottom plus height: with top -30 and bottom 8 the line takes 46 px.
            // The width or height alone is used when that sum is not positive.
            int width = lineBounds.left + lineBounds.width();
            int height = lineBounds.bottom + lineBounds.height();
            if (width <= 0) width = lineBounds.width();

            if (height <= 0) height = lineBounds.height();

            // Width is the widest line; height is the sum of all lines.
            if (totalWidth < width) totalWidth = width;
            totalHeight += height;
        }

        Bitmap bitmap =
                ServerFriendUtils.createBitmapSafely(
                        totalWidth,
                        totalHeight
                );

        Canvas canvas = new Canvas(bitmap);

        float y = 0.0f;
        for (int i = 0, size2 = lines.size(); i < size2; i++) {
            String line = lines.get(i);
            Rect textBounds = bounds.get(i);
            // The baseline sits at y + height - bottom, which is y + 30 for the line above, and y
            // then advances by the same 46 used in the total.
            canvas.drawText(line, 0.0f, (float) textBounds.height() - (float) textBounds.bottom + y, paint);
            y += (float) (textBounds.height() + textBounds.bottom);
        }

        return bitmap;
    }

    public static boolean isRtl(View view) {
        // 1 is View.LAYOUT_DIRECTION_RTL.
        return view.getLayoutDirection() == 1;
    }

    public static PorterDuff.Mode toBlendMode(int blendMode, PorterDuff.Mode fallbackMode) {
        // Listed codes map to fixed modes; every other code, for example 0, returns fallbackMode.
        return switch (blendMode) {
            case 3 -> PorterDuff.Mode.SRC_OVER;
            case 5 -> PorterDuff.Mode.SRC_IN;
            case 9 -> PorterDuff.Mode.SRC_ATOP;
            case 14 -> PorterDuff.Mode.MULTIPLY;
            case 15 -> PorterDuff.Mode.SCREEN;
            case 16 -> PorterDuff.Mode.ADD;
            default -> fallbackMode;
        };
    }
}
