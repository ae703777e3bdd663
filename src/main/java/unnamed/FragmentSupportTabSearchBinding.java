package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout fragment_support_tab_search (the app mapper's class for it): its views with ids, nothing to bind.
 */
public class FragmentSupportTabSearchBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id's number is its slot in the bindings array, and the constructor reads the same
        // slots back, so both places must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search, 1);
        sViewsWithIds.put(R.id.search_src_text, 2);
        sViewsWithIds.put(R.id.avatarView, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
    }

    @NonNull
    public final android.widget.FrameLayout search;

    @NonNull
    public final android.view.View searchSrcText;

    @NonNull
    public final android.widget.FrameLayout avatarView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    public FragmentSupportTabSearchBinding(@NonNull View root) {
        this(null, root);
    }

    public FragmentSupportTabSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root's slot 0 plus the five ids above. Adding an id needs both a new put and a
        // larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentSupportTabSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the view's class in the layout, or construction throws
        // ClassCastException.
        this.search = (android.widget.FrameLayout) bindings[1];
        this.searchSrcText = (android.view.View) bindings[2];
        this.avatarView = (android.widget.FrameLayout) bindings[3];
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[5];
        setRootTag(root);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No layout variables: false for any id.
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
