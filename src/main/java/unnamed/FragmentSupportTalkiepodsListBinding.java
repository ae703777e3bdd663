package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout fragment_support_talkiepods_list (the app mapper's class for it): its views with ids, nothing to bind.
 */
public class FragmentSupportTalkiepodsListBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The number paired with each id is its index into bindings in the constructor. Keep the
        // two in step.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_banner, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_desc, 3);
        sViewsWithIds.put(R.id.recycler, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
    }

    @NonNull
    public final android.widget.FrameLayout imgBanner;

    @NonNull
    public final android.widget.FrameLayout tvTitle;

    @NonNull
    public final android.widget.FrameLayout tvDesc;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recycler;

    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    public FragmentSupportTalkiepodsListBinding(@NonNull View root) {
        this(null, root);
    }

    public FragmentSupportTalkiepodsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root's slot plus the five ids above. A new id needs a put and a count one
        // higher.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentSupportTalkiepodsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the class of the view with that id in the layout, or construction
        // throws ClassCastException.
        this.imgBanner = (android.widget.FrameLayout) bindings[1];
        this.tvTitle = (android.widget.FrameLayout) bindings[2];
        this.tvDesc = (android.widget.FrameLayout) bindings[3];
        this.recycler = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.toolbar = (com.google.android.material.appbar.MaterialToolbar) bindings[5];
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
        // No variables: false for any id.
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
