package unnamed;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import kotlin.reflect.KProperty;

/**
 * Delegate of a fragment's binding property: the binding of the fragment's current view, made
 * from the view's layout tag through the app's data-binding mapper on first use and made again for
 * a new view. Valid between the fragment's view creation and its destruction.
 */
public final class ViewBindingDelegate {
    private ViewDataBinding binding;

    public ViewBindingDelegate() {
    }

    /** The callers pass the number of their binder; each binds the fragment's view the same way. */
    public ViewBindingDelegate(int binder) {
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Object thisRef, KProperty<?> property) {
        View view = ((Fragment) thisRef).requireView();
        if (binding == null || binding.getRoot() != view) {
            binding = DataBindingUtil.bind(view);
            if (binding == null) {
                throw new IllegalStateException("No binding for the view of " + thisRef.getClass().getName()
                        + "." + property.getName());
            }
        }
        return (T) binding;
    }
}
