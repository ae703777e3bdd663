package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout fragment_name_card_preview (the app mapper's class for it): its views with ids, nothing to bind.
 */
public class FragmentNameCardPreviewBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is the slot in the bindings array that the constructor reads. Keep them
        // distinct and below the count given to mapBindings.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.description_text, 2);
        sViewsWithIds.put(R.id.display_name, 3);
        sViewsWithIds.put(R.id.name_text, 4);
        sViewsWithIds.put(R.id.primary_action, 5);
        sViewsWithIds.put(R.id.secondary_action, 6);
    }

    @NonNull
    public final android.view.View avatar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView descriptionText;

    @NonNull
    public final android.view.View displayName;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView nameText;

    @NonNull
    public final android.widget.TextView primaryAction;

    @NonNull
    public final android.widget.TextView secondaryAction;

    public FragmentNameCardPreviewBinding(@NonNull View root) {
        this(null, root);
    }

    public FragmentNameCardPreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is slot 0 for the root plus the six ids above. A new id needs this raised, or its
        // index falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentNameCardPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast holds only if the view with that id is of this type; otherwise it throws
        // ClassCastException.
        this.avatar = (android.view.View) bindings[1];
        this.descriptionText = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.displayName = (android.view.View) bindings[3];
        this.nameText = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.primaryAction = (android.widget.TextView) bindings[5];
        this.secondaryAction = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // Schedules a first bind pass, which does nothing here.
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
