package unnamed;

import java.util.Objects;

/**
 * Option whose value is an integer percentage; isInRange accepts 0 through 99, so 100 itself is
 * out of range.
 */
public final class PercentOption extends Option
{
    public final int percent;

    /**
     * isDefault is accepted but never stored.
     */
    public PercentOption(String name, int percent, boolean copying, boolean isDefault) {
        super(Objects.requireNonNull(name), copying);
        this.percent = percent;
    }

    public static final void register(int percent, String name) {
        Objects.requireNonNull(name);
        final PercentOption instance = new PercentOption(name, percent, false, false);
        OptionRegistry.register(name, instance);
    }

    @Override
    public final Option copy() {
        // Copies are always marked as copying and keep the same percent.
        return new PercentOption(Objects.requireNonNull(name), this.percent, true, false);
    }

    @Override
    public final boolean isInRange()
    {
        final boolean nonNegative = this.percent >= 0;
        final boolean inRange;
        if (nonNegative && (this.percent < 100)) {
            inRange = true;
        } else {
            inRange = false;
        }
        return inRange;
    }
}
