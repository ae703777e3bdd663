/*
 * Factory that holds a dispatch function and config and builds a new ContextProvider from them for
 * each context it is given. The boolean argument of create is not used.
 */
package unnamed;

import android.content.Context;

public final class ProviderFactory2 implements ProviderFactory {
    public final DispatchFunction2 dispatchFunction;
    public final ProviderConfig config;

    public ProviderFactory2(DispatchFunction2 dispatchFunction, ProviderConfig config) {
        this.dispatchFunction = dispatchFunction;
        this.config = config;
    }

    @Override
    public final Provider create(Context context, boolean flag) {
        return new ContextProvider(context, this.dispatchFunction, this.config);
    }
}
