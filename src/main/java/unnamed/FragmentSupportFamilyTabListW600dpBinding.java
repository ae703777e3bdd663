package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout fragment_support_family_tab_list in the form the app mapper builds it in place (its view table,
 * dirtyFlags, the constructor it calls); nothing to bind.
 */
public class FragmentSupportFamilyTabListW600dpBinding extends ViewDataBinding {
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
    }

    /**
     * Only invalidateAll writes this, and executeBindings never reads it, so it has no effect on
     * what is shown.
     */
    public long dirtyFlags;

    public com.zenrimex.cyvabex.view.AvatarView avatarView;
    public androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public androidx.recyclerview.widget.RecyclerView recyclerView;
    public com.google.android.material.appbar.MaterialToolbar toolbar;
    public androidx.databinding.ViewStubProxy viewStubProxy;
    /**
     * Each of layout, view1, view2 and stubHolder is aliased by a field above. Reassigning one
     * leaves its partner pointing at the old object.
     */
    public androidx.constraintlayout.widget.ConstraintLayout layout;
    public androidx.constraintlayout.widget.Group group;
    public com.zenrimex.cyvabex.view.AvatarView view1;
    public androidx.recyclerview.widget.RecyclerView view2;
    public android.widget.Space space;
    public androidx.databinding.ViewStubProxy stubHolder;
    public com.zenrimex.cyvabex.view.VectorCompatTextView view3;

    /**
     * Views arrive ready-made, so nothing is looked up by id and no argument is checked for null.
     */
    public FragmentSupportFamilyTabListW600dpBinding(DataBindingComponent bindingComponent, View root, androidx.constraintlayout.widget.ConstraintLayout layout, androidx.constraintlayout.widget.Group group, com.zenrimex.cyvabex.view.AvatarView view1, androidx.recyclerview.widget.RecyclerView view2, android.widget.Space space, androidx.databinding.ViewStubProxy stubHolder, com.google.android.material.appbar.MaterialToolbar toolbar, com.zenrimex.cyvabex.view.VectorCompatTextView view3) {
        super(bindingComponent, root, 0);
        this.toolbar = toolbar;
        this.layout = layout;
        this.group = group;
        this.view1 = view1;
        this.view2 = view2;
        this.space = space;
        this.stubHolder = stubHolder;
        this.view3 = view3;
        // The mapper reads these under their own names: the content layout, avatar, list and the stub.
        this.contentLayout = layout;
        this.avatarView = view1;
        this.recyclerView = view2;
        this.viewStubProxy = stubHolder;
        // No rebind is requested here. One happens only through invalidateAll.
        setRootTag(root);
    }


    @Override
    public void invalidateAll() {
        // -1L sets all 64 bits, marking everything dirty.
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
