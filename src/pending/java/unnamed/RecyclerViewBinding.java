/*
 * Data binding for a bottom-sheet layout made of a ConstraintLayout root and one RecyclerView. The
 * binding has no variables and observes no fields, so executeBindings only clears the dirty flag,
 * while setVariable and onFieldChange always return false.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.databinding.FragmentBottomSheetDialogSingleChoiceBinding;

// fragment_bottom_sheet_dialog_single_choice: its screen reads the binding as the layout's base class.
public final class RecyclerViewBinding extends FragmentBottomSheetDialogSingleChoiceBinding {

    public static final SparseIntArray sViewsWithIds;
    public final RecyclerView recyclerView;

    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the RecyclerView's view id to slot 1 of the array that mapBindings fills; slot 0
        // holds the root.
        sViewsWithIds.put(2131363516, 1);
    }

    public RecyclerViewBinding(View parent) {
        // Asks for two slots: index 0 for the root and index 1 for the RecyclerView.
        this(parent, mapBindings(null, parent, 2, null, sViewsWithIds));
    }

    private RecyclerViewBinding(View parent, Object[] res) {
        super(null, parent, 0, (RecyclerView) res[1]);
        recyclerView = (RecyclerView) res[1];
        // -1 marks everything dirty; invalidateAll then sets the flag to 1 and requests a rebind.
        dirtyFlags = -1;
        ((ConstraintLayout) res[0]).setTag(null);
        // Stores this binding on the parent view under a fixed tag id, so it can later be looked
        // up from the view.
        parent.setTag(2131362417, this);
        this.invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial -1, counts as pending.
            if(dirtyFlags == 0) 
            	return false;
            else 
            	return true;
        }
    }

    @Override
    public final void invalidateAll() {
    	synchronized(this) {
            dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int param, Object value) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
