/*
 * Immutable value that pairs two stream output configurations, with equality, hashing and text all
 * built from both.
 */
package unnamed;

public final class DualOutConfig
{

    public final StreamOutConfig primaryOutConfig;
    public final StreamOutConfig secondaryOutConfig;

    public DualOutConfig(StreamOutConfig primaryOutConfig, StreamOutConfig secondaryOutConfig)
    {
        this.primaryOutConfig = primaryOutConfig;
        this.secondaryOutConfig = secondaryOutConfig;
    }

    @Override
    public final boolean equals(Object other)
    {
        boolean result = other == this;

        if (!(other == this))
        {
            result = other instanceof DualOutConfig;
            boolean primEquals = false;
            if (result)
            {
                DualOutConfig config = (DualOutConfig) other;
                // Both fields are compared with equals, so a null field in this instance throws
                // NullPointerException.
                if (this.primaryOutConfig.equals(config.primaryOutConfig) && this.secondaryOutConfig.equals(config.secondaryOutConfig))
                {
                    primEquals = true;
                }
            }

            result = primEquals;
        }

        return result;
    }

    @Override
    public final int hashCode()
    {
        // Multiplication binds tighter than XOR, so this is ((primary ^ 1000003) * 1000003) ^
        // secondary, wrapping on int overflow; configs that are equal under equals give equal
        // hashes.
        return (this.primaryOutConfig.hashCode() ^ 1000003) * 1000003 ^ this.secondaryOutConfig.hashCode();
    }

    @Override
    public final String toString()
    {
        return "DualOutConfig{primaryOutConfig=" + this.primaryOutConfig + ", secondaryOutConfig=" + this.secondaryOutConfig + "}";
    }
}
