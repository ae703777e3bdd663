package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public final class SimpleDataBinding extends ViewDataBinding
{

    public SimpleDataBinding(int i, View view, Object o)
    {
        super(i, view, o);
    }

    @Override
    public final void executeBindings()
    {
        // Nothing is bound, so executing just clears the dirty flag.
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
        // The rebind is requested outside the lock so the lock is not held while scheduling.
        requestRebind();
    }

    @Override
    public final boolean setVariable(int i, Object obj)
    {
        return false;
    }

    public long dirtyFlags;
}
