package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout fragment_support_new_chat_members (the app mapper's class for it): its views with ids, nothing to bind.
 */
public class FragmentSupportNewChatMembersBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Seven ids fill slots 1 to 7 in the order read below. av, tv_name and v_mask must be
        // FrameLayouts in the layout, while iv and bottom_bar may be any View.
        sViewsWithIds.put(R.id.av, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.iv, 3);
        sViewsWithIds.put(R.id.v_mask, 4);
        sViewsWithIds.put(R.id.bottom_bar, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
    }

    @NonNull
    public final android.widget.FrameLayout av;

    @NonNull
    public final android.widget.FrameLayout tvName;

    @NonNull
    public final android.view.View iv;

    @NonNull
    public final android.widget.FrameLayout vMask;

    @NonNull
    public final android.view.View bottomBar;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    public FragmentSupportNewChatMembersBinding(@NonNull View root) {
        this(null, root);
    }

    public FragmentSupportNewChatMembersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the highest slot, 7, plus one. A smaller value makes the last casts throw.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentSupportNewChatMembersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.av = (android.widget.FrameLayout) bindings[1];
        // tv_name is taken as a FrameLayout, not a text view, so a TextView under this id throws
        // ClassCastException.
        this.tvName = (android.widget.FrameLayout) bindings[2];
        this.iv = (android.view.View) bindings[3];
        this.vMask = (android.widget.FrameLayout) bindings[4];
        this.bottomBar = (android.view.View) bindings[5];
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[6];
        this.toolbar = (com.google.android.material.appbar.MaterialToolbar) bindings[7];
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
