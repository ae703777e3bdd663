package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout fragment_support_search_friends (the app mapper's class for it): its views with ids, nothing to bind.
 */
public class FragmentSupportSearchFriendsBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 follow the order the constructor reads them. Here the toolbar is slot 1,
        // ahead of the other views.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.search_input, 2);
        sViewsWithIds.put(R.id.tv_empty, 3);
        sViewsWithIds.put(R.id.rv_search_result, 4);
    }

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.EditText searchInput;

    @NonNull
    public final android.widget.TextView tvEmpty;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSearchResult;

    public FragmentSupportSearchFriendsBinding(@NonNull View root) {
        this(null, root);
    }

    public FragmentSupportSearchFriendsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 5 is the highest slot, 4, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentSupportSearchFriendsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The field is declared as the appcompat Toolbar, so a MaterialToolbar or any other
        // subclass in the layout also passes this cast.
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[1];
        this.searchInput = (android.widget.EditText) bindings[2];
        // tv_empty and rv_search_result are both exposed with no binding between them. Nothing in
        // this class switches their visibility.
        this.tvEmpty = (android.widget.TextView) bindings[3];
        this.rvSearchResult = (androidx.recyclerview.widget.RecyclerView) bindings[4];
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
