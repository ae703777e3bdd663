/*
 * Runs one call on the provider when the Callable is executed: code 0 calls d(), any other code
 * calls a(), and the result is returned unchanged.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ProviderCall implements Callable {
    public final int type;
    public final dramerex.l23 provider;

    public ProviderCall(dramerex.l23 provider, int i) {
        this.type = i;
        this.provider = provider;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                return this.provider.d();
            default:
                return this.provider.a();
        }
    }
}
