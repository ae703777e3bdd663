/*
 * Data-binding class for a contact list row that collects nine views from an inflated layout and
 * exposes eight of them as typed fields. The public constructor resolves view IDs to array slots
 * through ID_INDEX_MAP, clears the root layout's tag and tags the root view with this binding. It
 * then marks everything dirty. No variables or expressions are bound, so executeBindings only
 * resets dirtyFlags. hasPendingBindings and invalidateAll read and write the same flag under this
 * object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

public final class ItemContactBinding extends ViewDataBinding {
    public final AvatarView avatarView;
    public final Guideline guideline;
    public final View firstView;
    public final View secondView;
    public final AppCompatTextView firstLabel;
    public final AppCompatTextView secondLabel;
    public final JTNameTextView nameView;
    public final AppCompatTextView thirdLabel;
    public long dirtyFlags;

    public ItemContactBinding(View rootView) {
        // The array has nine slots: slot 0 gets the root layout and slots 1 to 8 are filled by the
        // view IDs in ID_INDEX_MAP.
        this(rootView, mapBindings(null, rootView, 9, null, ID_INDEX_MAP));
    }

    private ItemContactBinding(View rootView, Object[] bindings) {
        super(null, rootView, 0);
        this.avatarView = (AvatarView) bindings[3];
        this.guideline = (Guideline) bindings[8];
        this.firstView = (View) bindings[1];
        this.secondView = (View) bindings[2];
        this.firstLabel = (AppCompatTextView) bindings[6];
        this.secondLabel = (AppCompatTextView) bindings[7];
        this.nameView = (JTNameTextView) bindings[4];
        this.thirdLabel = (AppCompatTextView) bindings[5];
        // -1 sets every dirty bit; invalidateAll below then replaces it with 1 and schedules the
        // first pass.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing this binding on the root view under R.id.dataBinding lets the data binding
        // library get it back from that view.
        rootView.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // With nothing to apply, a binding pass only clears the pending state, so
            // hasPendingBindings turns false afterwards.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // There are no layout variables, so every variable ID is reported as not handled.
        return false;
    }

    /**
     * Maps each child view ID to its slot in the bindings array; for example R.id.friend_avatar
     * goes to slot 3, which the private constructor casts into avatarView.
     */
    public static final SparseIntArray ID_INDEX_MAP;

    static {
        ID_INDEX_MAP = new SparseIntArray();
        SparseIntArray map = ItemContactBinding.ID_INDEX_MAP;
        map.put(R.id.variable_item_contact_binding_2, 1);
        map.put(R.id.variable_item_contact_binding_3, 2);
        map.put(R.id.friend_avatar, 3);
        map.put(R.id.item_name_view, 4);
        map.put(R.id.remark_label, 5);
        map.put(R.id.member_alias_label, 6);
        map.put(R.id.verify_view, 7);
        map.put(R.id.friend_profile_guideline, 8);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never asks for a rebind.
        return false;
    }
}
