/*
 * Keeps the status bar readable while a bottom sheet moves under it. The constructor decides once
 * whether the sheet's background is light, and setWindow records the window's own light-status-bar
 * setting. Every slide, layout and state callback runs applyInsetPadding. Once the sheet's top
 * passes above the inset, that method switches the status bar appearance to suit the sheet and
 * pads the sheet's top by the overlap; when the sheet moves back down, it restores the recorded
 * setting and clears the padding.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class StatusBarAppearanceCallback extends BottomSheetCallbackBase {
    public final InsetsProvider insets;

    /**
     * Null when no color could be found, in which case the recorded window setting is applied
     * instead.
     */
    public final Boolean lightBackground;

    /**
     * Light-status-bar state read from the window when setWindow gets a different window, and
     * restored once the sheet leaves the inset.
     */
    public boolean lightStatusBars;

    public Window window;

    public StatusBarAppearanceCallback(View view, InsetsProvider insets) {
        this.insets = insets;
        SheetShapeDrawable shapeDrawable = BottomSheetBehavior.from(view).j;
        ColorStateList tint;
        // Color sources in order: the behavior's SheetShapeDrawable fill color, then the view's
        // background tint, then its background drawable's color.
        if (shapeDrawable != null) {
            tint = shapeDrawable.drawableState.fillColor;
        } else {
            tint = view.getBackgroundTintList();
        }
        if (tint != null) {
            lightBackground = ColorTools.isLight(tint.getDefaultColor());
        } else {
            ColorStateList background = DrawableColors.toColorStateList(view.getBackground());
            Integer color = background != null ? background.getDefaultColor() : null;
            lightBackground = color != null ? ColorTools.isLight(color) : null;
        }
    }

    @Override
    public final void onSlide(View view) {
        applyInsetPadding(view);
    }

    @Override
    public final void onLayoutChanged(View view) {
        applyInsetPadding(view);
    }

    @Override
    public final void onStateChanged(View view, int newState) {
        applyInsetPadding(view);
    }

    public final void applyInsetPadding(View view) {
        // A top above the inset means the sheet overlaps the status bar area; e.g. inset 72 and
        // top 20 give a top padding of 52.
        if (view.getTop() < insets.getInset()) {
            Window window = this.window;
            if (window != null) {
                boolean light;
                if (lightBackground == null) {
                    light = lightStatusBars;
                } else {
                    light = lightBackground;
                }
                View decorView = window.getDecorView();
                KeyboardController keyboardController = new KeyboardController(decorView);
                int sdk = Build.VERSION.SDK_INT;
                // insets controller implementation depends on the running API level
                (sdk >= 35 ? new InsetsController35(window, keyboardController)
                        : sdk >= 30 ? new InsetsController30(window, keyboardController)
                        : sdk >= 26 ? new InsetsController26(window, keyboardController)
                        : new InsetsController20(window, keyboardController)).setLightStatusBars(light);
            }
            view.setPadding(view.getPaddingLeft(), insets.getInset() - view.getTop(),
                    view.getPaddingRight(), view.getPaddingBottom());
        } else if (view.getTop() != 0) {
            // Reached when the top is at or below the inset but not 0; a top of 0 with a zero
            // inset changes nothing.
            if (window != null) {
                View decorView = window.getDecorView();
                KeyboardController keyboardController = new KeyboardController(decorView);
                int sdk = Build.VERSION.SDK_INT;
                (sdk >= 35 ? new InsetsController35(window, keyboardController)
                        : sdk >= 30 ? new InsetsController30(window, keyboardController)
                        : sdk >= 26 ? new InsetsController26(window, keyboardController)
                        : new InsetsController20(window, keyboardController)).setLightStatusBars(lightStatusBars);
            }
            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(),
                    view.getPaddingBottom());
        }
    }

    public final void setWindow(Window window) {
        // Only a different window is read, so repeated calls with the same window keep the first
        // recorded state; a null window clears the field but keeps lightStatusBars.
        if (this.window != window) {
            this.window = window;
            if (window != null) {
                View decorView = window.getDecorView();
                KeyboardController keyboardController = new KeyboardController(decorView);
                int sdk = Build.VERSION.SDK_INT;
                lightStatusBars = (sdk >= 35 ? new InsetsController35(window, keyboardController)
                        : sdk >= 30 ? new InsetsController30(window, keyboardController)
                        : sdk >= 26 ? new InsetsController26(window, keyboardController)
                        : new InsetsController20(window, keyboardController)).isLightStatusBars();
            }
        }
    }
}
