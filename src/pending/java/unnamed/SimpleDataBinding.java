/*
 * A data binding with no views, variables or observed fields. The constructor passes the binding
 * component, root view and observable-field count to the base class, and the overrides only track
 * one dirty flag under a lock on this.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public final class SimpleDataBinding extends ViewDataBinding
{

    /**
     * The int comes first here but is passed last to the base constructor.
     */
    public SimpleDataBinding(int i, View view, Object o)
    {
        super(o, view, i);
    }

    @Override
    protected final void executeBindings()
    {
        synchronized (this) {
            dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int i, Object obj)
    {
        return false;
    }

    /**
     * Starts at 0 and no rebind is requested here, so nothing is pending until invalidateAll sets
     * it to 1.
     */
    public long dirtyFlags;

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
