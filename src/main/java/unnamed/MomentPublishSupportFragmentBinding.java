package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout moment_publish_support_fragment (the app mapper's class for it): its views with ids, nothing to bind.
 */
public class MomentPublishSupportFragmentBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The numbers are slots in the array mapBindings returns; the array is sized 9, one more
        // than the highest slot used here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.indicator, 1);
        sViewsWithIds.put(R.id.input, 2);
        sViewsWithIds.put(R.id.moment_link_container, 3);
        sViewsWithIds.put(R.id.photos_info, 4);
        sViewsWithIds.put(R.id.select_image, 5);
        sViewsWithIds.put(R.id.select_photos_container, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
    }

    @NonNull
    public final android.view.View indicator;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText input;

    @NonNull
    public final android.view.View momentLinkContainer;

    @NonNull
    public final android.view.View photosInfo;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView selectImage;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView selectPhotosContainer;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;

    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    public MomentPublishSupportFragmentBinding(@NonNull View root) {
        this(null, root);
    }

    public MomentPublishSupportFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and collects every listed view into its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MomentPublishSupportFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked, so onFieldChange never has a field to report.
        super(bindingComponent, root, 0);
        // Each cast must match the view's class in the layout, or construction throws
        // ClassCastException.
        this.indicator = (android.view.View) bindings[1];
        this.input = (androidx.appcompat.widget.AppCompatEditText) bindings[2];
        this.momentLinkContainer = (android.view.View) bindings[3];
        this.photosInfo = (android.view.View) bindings[4];
        this.selectImage = (androidx.appcompat.widget.AppCompatImageView) bindings[5];
        this.selectPhotosContainer = (androidx.recyclerview.widget.RecyclerView) bindings[6];
        this.title = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.toolbar = (com.google.android.material.appbar.MaterialToolbar) bindings[8];
        // Tags the root with this binding, so DataBindingUtil.getBinding(root) can find it again.
        setRootTag(root);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // A rebind runs executeBindings, which has nothing to do.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every set is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Empty: the layout has no expressions to evaluate.
     */
    @Override
    protected void executeBindings() {
    }
}
