package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout dialog_fragment_talkiepods_change_time (the app mapper's class for it): its views with ids, nothing to bind.
 */
public class DialogFragmentTalkiepodsChangeTimeBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 1 to 5 must match the casts in the private constructor; 0 is the root.
        sViewsWithIds.put(R.id.half_hour_picker, 1);
        sViewsWithIds.put(R.id.hour_picker, 2);
        sViewsWithIds.put(R.id.minute_picker, 3);
        sViewsWithIds.put(R.id.sb_confirm, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
    }

    @NonNull
    public final android.widget.NumberPicker halfHourPicker;

    @NonNull
    public final android.widget.NumberPicker hourPicker;

    @NonNull
    public final android.widget.NumberPicker minutePicker;

    @NonNull
    public final com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton sbConfirm;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTitle;

    public DialogFragmentTalkiepodsChangeTimeBinding(@NonNull View root) {
        this(null, root);
    }

    public DialogFragmentTalkiepodsChangeTimeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogFragmentTalkiepodsChangeTimeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast must match the layout's view type at that index, or construction throws
        // ClassCastException.
        this.halfHourPicker = (android.widget.NumberPicker) bindings[1];
        this.hourPicker = (android.widget.NumberPicker) bindings[2];
        this.minutePicker = (android.widget.NumberPicker) bindings[3];
        this.sbConfirm = (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[4];
        this.tvTitle = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        setRootTag(root);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No variables, so nothing is pending; invalidateAll only schedules a rebind that binds
        // nothing.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable is refused, because the layout declares none.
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
