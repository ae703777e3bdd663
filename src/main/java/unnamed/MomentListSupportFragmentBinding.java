package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout moment_list_support_fragment (the app mapper's class for it): its views with ids, nothing to bind.
 */
public class MomentListSupportFragmentBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot in the bindings array. Slot 0 is the root, so slots 1 to 6
        // match the casts in the constructor.
        sViewsWithIds.put(R.id.banner_card, 1);
        sViewsWithIds.put(R.id.banner_text, 2);
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.refresh_layout, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
    }

    @NonNull
    public final com.google.android.material.card.MaterialCardView bannerCard;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView bannerText;

    /**
     * This is typed as plain View, so the layout may use any view class for content_layout.
     */
    @NonNull
    public final android.view.View contentLayout;

    @NonNull
    public final com.zenrimex.cyvabex.view.JTRecyclerView recyclerView;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    public MomentListSupportFragmentBinding(@NonNull View root) {
        this(null, root);
    }

    public MomentListSupportFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 7 slots: the root plus the six views with ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MomentListSupportFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the widget class in the layout; a different class there throws
        // ClassCastException when the binding is built.
        this.bannerCard = (com.google.android.material.card.MaterialCardView) bindings[1];
        this.bannerText = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.contentLayout = (android.view.View) bindings[3];
        this.recyclerView = (com.zenrimex.cyvabex.view.JTRecyclerView) bindings[4];
        this.refreshLayout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5];
        this.toolbar = (com.google.android.material.appbar.MaterialToolbar) bindings[6];
        setRootTag(root);
        // No variables exist, so this rebind runs an empty executeBindings.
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
