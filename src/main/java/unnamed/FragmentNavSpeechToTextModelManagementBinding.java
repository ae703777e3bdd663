package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout fragment_nav_speech_to_text_model_management (the app mapper's class for it): its views with ids, nothing to bind.
 */
public class FragmentNavSpeechToTextModelManagementBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The constructor reads slots back by these numbers, not by the ids' order in the layout.
        sViewsWithIds.put(R.id.progress_title, 1);
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.action_icon, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
    }

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView progressTitle;

    @NonNull
    public final android.widget.ProgressBar progress;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView actionIcon;

    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    public FragmentNavSpeechToTextModelManagementBinding(@NonNull View root) {
        this(null, root);
    }

    public FragmentNavSpeechToTextModelManagementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the four ids plus slot 0 for the root; an added id must raise it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentNavSpeechToTextModelManagementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.progressTitle = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        // progress must be a ProgressBar or a subclass in the layout; any other type throws
        // ClassCastException here.
        this.progress = (android.widget.ProgressBar) bindings[2];
        this.actionIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        // This needs a MaterialToolbar in the layout; a plain Toolbar would fail the cast.
        this.toolbar = (com.google.android.material.appbar.MaterialToolbar) bindings[4];
        setRootTag(root);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Only asks for a rebind; with no variables there is nothing to recompute.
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
