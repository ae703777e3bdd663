/*
 * A data binding for a layout with no variables. The constructor tags the root view with this
 * binding, and the static table maps one view id to slot 1. Setting a variable, field changes and
 * executeBindings all do nothing. invalidateAll only marks everything dirty and asks for a rebind
 * that then binds nothing.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout footer_discover in the form the app mapper builds it in place (its view table,
 * dirtyFlags, the constructor it calls); nothing to bind.
 */
public class FooterDiscoverBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds;
    static {
        // Built once at class load and shared by every instance.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.discover_banner_image, 1);
    }

    public long dirtyFlags;


    public FooterDiscoverBinding(int localFieldCount, View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, localFieldCount);
        // setRootTag stores this binding on the root view, which is how DataBindingUtil.getBinding
        // finds it later.
        setRootTag(root);
    }


    @Override
    public void invalidateAll() {
        // -1L sets all 64 dirty bits, so every binding counts as changed.
        dirtyFlags = -1L;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no variables, nothing can be pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused, so nothing is ever stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
