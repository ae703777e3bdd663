/*
 * Supplies a minutes limit that is read lazily from a LongVideoLimitDialog's arguments and
 * returned as a boxed Integer; the mode fixed at construction picks which argument key is read.
 */
package unnamed;

public final class ArgumentMinutesSupplier implements kotlin.jvm.functions.Function0<Object> {

    public final int mode;
    public final LongVideoLimitDialog fragment;

    public ArgumentMinutesSupplier(LongVideoLimitDialog fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    // mode 0 reads the free limit, any other mode the premium limit
    @Override
    public final Object invoke() {
        int minutes;
        switch (mode) {
            case 0:
                // A missing key falls back to 5 here and to -1 for the premium key;
                // requireArguments throws IllegalStateException when the fragment has no arguments
                // bundle.
                minutes = fragment.requireArguments().getInt("max_free_minutes", 5);
                break;
            default:
                minutes = fragment.requireArguments().getInt("max_premium_minutes", -1);
                break;
        }
        return minutes;
    }
}
