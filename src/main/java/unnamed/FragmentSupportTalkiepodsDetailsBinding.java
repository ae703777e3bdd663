package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout fragment_support_talkiepods_details (the app mapper's class for it): its views with ids, nothing to bind.
 */
public class FragmentSupportTalkiepodsDetailsBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 below must stay in step with the bindings indices read in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.battery_view, 1);
        sViewsWithIds.put(R.id.details_extra_view, 2);
        sViewsWithIds.put(R.id.details_primary_view, 3);
        sViewsWithIds.put(R.id.details_secondary_view, 4);
        sViewsWithIds.put(R.id.drawable_text_view, 5);
        sViewsWithIds.put(R.id.tip_view, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
    }

    @NonNull
    public final com.zenrimex.cyvabex.talkiepods.view.JTTalkiePodsBatteryView batteryView;

    @NonNull
    public final android.view.View detailsExtraView;

    @NonNull
    public final android.view.View detailsPrimaryView;

    @NonNull
    public final android.view.View detailsSecondaryView;

    @NonNull
    public final android.view.View drawableTextView;

    @NonNull
    public final android.view.View tipView;

    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    public FragmentSupportTalkiepodsDetailsBinding(@NonNull View root) {
        this(null, root);
    }

    public FragmentSupportTalkiepodsDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root's slot 0 plus the seven ids above. Adding an id means a new put and a
        // count one larger.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentSupportTalkiepodsDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The casts must match each view's class in the layout. A differing view, such as one not
        // of JTTalkiePodsBatteryView, throws ClassCastException here.
        this.batteryView = (com.zenrimex.cyvabex.talkiepods.view.JTTalkiePodsBatteryView) bindings[1];
        this.detailsExtraView = (android.view.View) bindings[2];
        this.detailsPrimaryView = (android.view.View) bindings[3];
        this.detailsSecondaryView = (android.view.View) bindings[4];
        this.drawableTextView = (android.view.View) bindings[5];
        this.tipView = (android.view.View) bindings[6];
        this.toolbar = (com.google.android.material.appbar.MaterialToolbar) bindings[7];
        // Tagging the root lets a binding lookup on the view return this instance.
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
        // No layout variables, so false for every id.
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
