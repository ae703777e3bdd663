package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout tab_family_add_members in the form the app mapper builds it in place (its view table,
 * dirtyFlags, the constructor it calls); nothing to bind.
 */
public class TabFamilyAddMembersBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds;
    static {
        // Left empty, so no view inside the layout is looked up by id.
        viewsWithIds = new SparseIntArray();
    }

    public long dirtyFlags;


    /**
     * The argument order differs from the superclass: localFieldCount comes first here but third
     * in super.
     */
    public TabFamilyAddMembersBinding(int localFieldCount, View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, localFieldCount);
        setRootTag(root);
    }


    @Override
    public void invalidateAll() {
        // -1L sets every dirty bit, so the next pass treats all bindings as changed.
        dirtyFlags = -1L;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
