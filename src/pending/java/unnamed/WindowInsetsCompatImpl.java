/*
 * Supplies the fallback behaviour of a window-insets wrapper: every query returns empty insets or
 * a fixed default, and each consume call returns the wrapping provider unchanged. inset returns
 * the shared CONSUMED provider. The derived getters, equals and hashCode all go through
 * overridable methods, so one override in a subclass changes them too.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Objects;

public class WindowInsetsCompatImpl {

    /**
     * Built once per process at class load, using the builder that matches the running API level.
     */
    public static final InsetsProvider CONSUMED;

    public final InsetsProvider host;

    static {
        // Built empty for the running API level, then fully consumed.
        CONSUMED = (Build.VERSION.SDK_INT >= 34 ? new InsetsBuilder34() : Build.VERSION.SDK_INT >= 30 ? new InsetsBuilder30() : Build.VERSION.SDK_INT >= 29 ? new InsetsBuilder29() : new InsetsBuilder()).build().impl.consumeDisplayCutout().impl.consumeStableInsets().impl.consumeSystemWindowInsets();
    }

    public WindowInsetsCompatImpl(InsetsProvider insetsProvider) {
        this.host = insetsProvider;
    }

    public CutoutInfo getDisplayCutout() {
        return null;
    }

    public Insets2 getInsets(int i) {
        return Insets2.NONE;
    }

    public Insets2 getMaxInsetsForIme(int i) {
        // A mask with bit 8 set, e.g. 8 or 9, goes to CaseDispatcher.throwIllegalArgument; a mask
        // such as 7 gets Insets2.NONE.
        if ((i & 8) == 0) {
            return Insets2.NONE;
        }
        CaseDispatcher.throwIllegalArgument("Unable to query the maximum insets for IME");
        return null;
    }

    /**
     * Returns the wrapping provider itself, since this base holds nothing that could be consumed.
     */
    public InsetsProvider consumeDisplayCutout() {
        return host;
    }

    public InsetsProvider consumeStableInsets() {
        return host;
    }

    public InsetsProvider consumeSystemWindowInsets() {
        return host;
    }

    public void setOverrideInsets(Insets2[] insets2Arr) {
    }

    public void setRootInsets(InsetsProvider insetsProvider) {
    }

    public void setRootWindowInsets(InsetsProvider insetsProvider) {
    }

    public void setStableInsets(Insets2 insets2) {
    }

    public void setSystemWindowInsets(Insets2 insets2) {
    }

    public void setVisibility(int i) {
    }

    public boolean isRound() {
        return false;
    }

    /**
     * This delegates to getSystemInsets, as do the gesture and waterfall getters, so overriding
     * that one method changes all three.
     */
    public Insets2 getSystemWindowInsets() {
        return getSystemInsets();
    }

    public Insets2 getTappableElementInsets() {
        return Insets2.NONE;
    }

    public Insets2 getSystemGestureInsets() {
        return getSystemInsets();
    }

    public Insets2 getSystemInsets() {
        return Insets2.NONE;
    }

    public Insets2 getWaterfallInsets() {
        return getSystemInsets();
    }

    /**
     * Any offsets, including all zeros, yield CONSUMED.
     */
    public InsetsProvider inset(int i, int i2, int i3, int i4) {
        return CONSUMED;
    }

    public boolean isConsumed() {
        return false;
    }

    public boolean isVisible(int i) {
        return true;
    }

    public void applyToView(View view) {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsCompatImpl)) {
            return false;
        }
        WindowInsetsCompatImpl windowInsetsCompatImpl = (WindowInsetsCompatImpl) obj;
        // Equality uses five overridable getters; gesture, waterfall and the max IME insets are
        // not compared.
        return isConsumed() == windowInsetsCompatImpl.isConsumed() && isRound() == windowInsetsCompatImpl.isRound() && Objects.equals(getSystemInsets(), windowInsetsCompatImpl.getSystemInsets()) && Objects.equals(getTappableElementInsets(), windowInsetsCompatImpl.getTappableElementInsets()) && Objects.equals(getDisplayCutout(), windowInsetsCompatImpl.getDisplayCutout());
    }

    public int hashCode() {
        // The hash covers the same five values as equals, so objects that are equal always hash
        // alike.
        return Objects.hash(Boolean.valueOf(isConsumed()), Boolean.valueOf(isRound()), getSystemInsets(), getTappableElementInsets(), getDisplayCutout());
    }
}
