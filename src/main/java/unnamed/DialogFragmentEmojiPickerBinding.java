package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout dialog_fragment_emoji_picker (the app mapper's class for it): its views with ids, nothing to bind.
 */
public class DialogFragmentEmojiPickerBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 1 in the bindings array, because index 0 is the root.
        sViewsWithIds.put(R.id.viewPager, 1);
    }

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    public DialogFragmentEmojiPickerBinding(@NonNull View root) {
        this(null, root);
    }

    public DialogFragmentEmojiPickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots, the root and viewPager; this count must grow with sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DialogFragmentEmojiPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The cast throws if the layout's viewPager view is not a ViewPager2.
        this.viewPager = (androidx.viewpager2.widget.ViewPager2) bindings[1];
        setRootTag(root);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no variables or observables, nothing is ever pending.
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
