/*
 * Pairs a Cronet provider with its config. Equality and hashing use only the provider, so two
 * holders with different configs count as equal. The provider must be set before either method is
 * called.
 */
package unnamed;

import org.chromium.net.CronetProvider;

public final class CronetProviderHolder {
    public CronetConfig cronetConfig;
    public CronetProvider provider;

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CronetProviderHolder) {
            return this.provider.equals(((CronetProviderHolder) obj).provider);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.provider.hashCode();
    }
}
