/*
 * Holds an offset, limit and enabled flag, where a bit mask given to the constructor can replace
 * any argument with its zero default.
 */
package unnamed;

public final class RateLimitConfig
{

    public long offset;
    public final long limit;
    public final boolean enabled;

    // Bits of defaultsMask select the default value for the matching argument
    public RateLimitConfig(int defaultsMask, long offset, long limit, boolean enabled)
    {
        // Bit 1 zeroes offset, bit 2 zeroes limit, bit 4 forces enabled false; e.g. mask 5 with
        // (10, 20, true) gives offset 0, limit 20, enabled false.
        long resolvedOffset = (defaultsMask & 1) != 0 ? 0L : offset;
        long resolvedLimit = (defaultsMask & 2) != 0 ? 0L : limit;
        boolean resolvedEnabled = (defaultsMask & 4) != 0 ? false : enabled;
        this.offset = resolvedOffset;
        this.limit = resolvedLimit;
        this.enabled = resolvedEnabled;
    }

}
