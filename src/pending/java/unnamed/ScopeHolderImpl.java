/*
 * Scope holder that returns the context given at construction and always reports itself inactive.
 */
package unnamed;

public final class ScopeHolderImpl implements ScopeHolder {
    public final ScopeContext context;

    @Override
    public final boolean isActive() {
        return false;
    }

    public ScopeHolderImpl(ScopeContext scopeContext) {
        this.context = scopeContext;
    }

    @Override
    public final ScopeContext getContext() {
        return this.context;
    }
}
