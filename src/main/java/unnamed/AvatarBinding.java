package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout layout_avatar_view (the app mapper's class for it): its views with ids, nothing to bind.
 */
public class AvatarBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The keys are binding slots: avatar_images 1 and badge 2, out of the 3 that mapBindings
        // fills.
        sViewsWithIds.put(R.id.avatar_images, 1);
        sViewsWithIds.put(R.id.badge, 2);
    }

    @NonNull
    public final com.zenrimex.cyvabex.view.MultipleImageView avatarImages;

    @NonNull
    public final android.widget.ImageView badge;

    public AvatarBinding(@NonNull View root) {
        this(null, root);
    }

    public AvatarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds the views by id under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AvatarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.avatarImages = (com.zenrimex.cyvabex.view.MultipleImageView) bindings[1];
        this.badge = (android.widget.ImageView) bindings[2];
        setRootTag(root);
        // With no expressions the requested rebind writes nothing, and hasPendingBindings stays
        // false.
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
