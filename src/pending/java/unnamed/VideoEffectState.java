/*
 * Immutable value holding a video effect setup: background mode, blur flag, filter, appearance and
 * foreground sticker. States come from the full constructor or from copy, which takes each field
 * from its arguments unless a mask bit keeps the existing one. The mask constructor instead resets
 * chosen fields to defaults and builds DEFAULT. isDefault, equals and hashCode let callers detect
 * a reset state and compare two states.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class VideoEffectState {

    public static final VideoEffectState DEFAULT;
    public final BackgroundMode background;
    public final boolean backgroundBlurEnabled;
    public final FilterType filter;
    public final Appearance appearance;
    public final HalloweenSticker foreground;

    static {
        // Mask 31 defaults every field: original background, blur off, and null filter, appearance
        // and foreground.
        DEFAULT=new VideoEffectState(null,false,null,31);
    }
    public VideoEffectState(BackgroundMode background, boolean backgroundBlurEnabled, FilterType filter, Appearance appearance, HalloweenSticker foreground) {
        super();
        this.background = background;
        this.backgroundBlurEnabled = backgroundBlurEnabled;
        this.filter = filter;
        this.appearance = appearance;
        this.foreground = foreground;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public VideoEffectState(BackgroundMode background, boolean backgroundBlurEnabled, HalloweenSticker foreground, int mask) {
        // Filter and appearance are passed as null whatever the mask, so bits 4 and 8 are never
        // read here. For example, mask 1 with a blur argument of true gives background ORIGINAL
        // with blur still true.
        this((mask & 1) != 0 ? BackgroundMode.ORIGINAL : background,
                (mask & 2) != 0 ? false : backgroundBlurEnabled,
                null, null,
                (mask & 16) != 0 ? null : foreground);
    }

    /**
     * Each set mask bit keeps the existing field from state instead of the argument, e.g. mask
     * 0x1E changes only the background.
     */
    public static VideoEffectState copy(VideoEffectState state, BackgroundMode background, boolean backgroundBlurEnabled, FilterType filter, Appearance appearance, HalloweenSticker foreground, int mask) {
        BackgroundMode newBackground;
        boolean blurEnabled;
        FilterType newFilter;
        Appearance newAppearance;
        HalloweenSticker newForeground;
        // With mask 0 all five arguments are used, so copy behaves like the full constructor. With
        // mask 0x1F every field comes from state, giving an equal but separate object.
        newBackground = (mask & 1) != 0 ? state.background : background;
        blurEnabled = (mask & 2) != 0 ? state.backgroundBlurEnabled : backgroundBlurEnabled;
        newFilter = (mask & 4) != 0 ? state.filter : filter;
        newAppearance = (mask & 8) != 0 ? state.appearance : appearance;
        newForeground= (mask & 0x10) != 0 ? state.foreground : foreground;

        return new VideoEffectState(newBackground, blurEnabled, newFilter, newAppearance, newForeground);
    }

    /**
     * True only for the same values that the DEFAULT constructor produces.
     */
    public final boolean isDefault() {
        // Background is checked by identity against ORIGINAL. A state copied from DEFAULT with
        // mask 0x1F also passes.
        return this.background == BackgroundMode.ORIGINAL && !this.backgroundBlurEnabled && this.filter == null && this.appearance == null && this.foreground == null;
    }

    public boolean equals(Object other) {
        // Returns true at once for the same reference. Otherwise the fields are checked in
        // declaration order, and the first mismatch returns false.
        if (this != other) {
            if (!(other instanceof VideoEffectState)) {
                return false;
            }
            VideoEffectState state = (VideoEffectState) other;
            if (this.background != state.background) {
                return false;
            }
            if (this.backgroundBlurEnabled != state.backgroundBlurEnabled) {
                return false;
            }
            if (this.filter != state.filter) {
                return false;
            }
            // Appearance is compared by value; the other fields are compared by reference.
            if (!Intrinsics.areEqual(this.appearance, state.appearance)) {
                return false;
            }
            if (this.foreground != state.foreground) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        // Throws if background is null; 1231 and 1237 are the Boolean.hashCode values.
        int result = (this.background.hashCode() * 31 + (this.backgroundBlurEnabled ? 1231 : 1237)) * 31;
        FilterType filter = this.filter;
        result = (result + (filter == null ? 0 : filter.hashCode())) * 31;
        Appearance appearance = this.appearance;
        result = (result + (appearance == null ? 0 : appearance.hashCode())) * 31;
        HalloweenSticker halloweenSticker = this.foreground;
        return result + (halloweenSticker != null ? halloweenSticker.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Null fields print as the text null through string concatenation.
        return "JTVideoEffectState(background=" + this.background + ", backgroundBlurEnabled=" + this.backgroundBlurEnabled + ", filter=" + this.filter + ", appearance=" + this.appearance + ", foreground=" + this.foreground + ")";
    }
}
