package unnamed;

import java.util.Objects;

/**
 * Option whose value is an integer percentage; isInRange accepts 0 through 99, so 100 itself is
 * out of range.
 */
public final class PercentOption extends ProgressUrlState
{
    public final int percent;

    /**
     * isDefault is accepted but never stored.
     */
    public PercentOption(String name, int percent, boolean copying, boolean isDefault) {
        super(Objects.requireNonNull(name));
        this.percent = percent;
    }

    public static final void register(int percent, String name) {
        Objects.requireNonNull(name);
        // R8's OptionRegistry is the IM views' UrlCache: a message's send/receive percent, keyed by its imdn id,
        // as IMPercentView/IMImageMaskView read it (ProgressPercent).
        UrlCache.put(name, new com.zenrimex.cyvabex.im.view.ProgressPercent(name, percent));
    }

    public final PercentOption copy() {
        // Copies are always marked as copying and keep the same percent.
        return new PercentOption(Objects.requireNonNull(url), this.percent, true, false);
    }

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
